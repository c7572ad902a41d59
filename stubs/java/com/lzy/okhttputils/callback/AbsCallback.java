// Replacement for okhttputils 1.8.1 (com.lzy.okhttputils): the callback of one request. onBefore
// runs on the calling thread before the request is built; parseNetworkResponse runs on the network
// thread; onSuccess / onError and then onAfter run on the main thread.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A network failure, a 404 or 5xx reply, or a failed parse; response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Runs last, with the parsed value or the error. */
    public void onAfter(T t, Exception e) {
    }
}
