package com.zenlenix.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zenlenix.model.BaseData;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's callback. The reply is parsed on OkHttp's thread; onResponse and onFailure run on
 * the UI thread.
 */
public abstract class CallBackUtil<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    abstract T parse(Response response) throws Exception;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    void deliver(Call call, Response response) {
        T result;
        try {
            result = parse(response);
        } catch (Exception e) {
            fail(call, e);
            return;
        }
        MAIN.post(() -> onResponse(result));
    }

    void fail(Call call, Exception e) {
        MAIN.post(() -> onFailure(call, e));
    }

    /**
     * Hands on the server's envelope as BaseData; an HTTP error or a body that is not the envelope
     * goes to onFailure.
     */
    public abstract static class CallBackData extends CallBackUtil<BaseData> {
        @Override
        BaseData parse(Response response) throws Exception {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return BaseData.parse(response.body().string());
        }
    }
}
