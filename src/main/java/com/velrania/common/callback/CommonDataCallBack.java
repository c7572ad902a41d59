package com.velrania.common.callback;

/**
 * Hands data from a child (e.g. a fragment) to its host: target says where it goes, api names the
 * action, code is a status and data carries the values.
 */
public interface CommonDataCallBack<T, K> {
    void getData(T target, K api, int code, String... data);
}
