/*
 * Adds Parse's REST headers to a request just before it is sent, and turns the raw reply body into
 * the declared result type with fastjson.
 */
package com.Dorvimex.Gesoo.base;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.parse.ParseUser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Callback of a direct call to a cloud function: sends the Parse headers and the session, and reads
 * the reply into the type the subclass names.
 */
public abstract class ApiCompleteCallBack<T> extends AbsCallback<T> {

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        Context context = OkHttpUtils.getContext();
        request.headers("X-Parse-Application-Id", context.getString(R.string.parse_application_id));
        request.headers("X-Parse-Client-Key", context.getString(R.string.parse_client_key));
        ParseUser user = ParseUser.getCurrentUser();
        // Calls made while logged out go without a session header.
        if (user != null && user.getSessionToken() != null) {
            request.headers("X-Parse-Session-Token", user.getSessionToken());
        }
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // T is read from the subclass's own generic superclass, so the subclass must extend this
        // class directly with a concrete argument, such as
        // ApiCompleteCallBack<BaseModel<StoreInfoBean>>; without one the cast fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSONObject.parseObject(response.body().string(), type);
    }
}
