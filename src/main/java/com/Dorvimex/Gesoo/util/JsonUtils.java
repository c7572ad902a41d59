/*
 * Parses JSON text into objects with fastjson, returning null instead of throwing when fastjson
 * raises JSONException.
 */
package com.Dorvimex.Gesoo.util;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

public class JsonUtils {

    private JsonUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static <T> T fromJson(String json, Class<T> beanType) {
        T entity;
        try {
            // Casting to Type routes this overload into the same parseObject call as the Type
            // overload below.
            entity = JSONObject.parseObject(json, (Type) beanType);
        } catch (JSONException e) {
            return null;
        }
        return entity;
    }

    public static <T> T fromJson(String json, Type type) {
        T entity;
        try {
            entity = JSONObject.parseObject(json, type);
        } catch (JSONException e) {
            // Only JSONException is turned into null; other runtime exceptions still reach the
            // caller.
            return null;
        }
        return entity;
    }
}
