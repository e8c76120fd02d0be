/*
 * Sends the app's REST calls through one shared OkHttpClient and delivers results on the main
 * thread. post sends a multipart form and get a query string, both against Constants.BASE_URL,
 * with headers rebuilt for each request from the current language and login state. A successful
 * body is parsed as JSON into a BaseBean holding code, info and data, while a JSON error, a
 * network failure or a non-success status goes to OkCallback.onFailure.
 */
package com.zalletia.qianshuiapplication.utils;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.zalletia.qianshuiapplication.base.BaseBean;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {

    /**
     * Bound to the main looper, so OkCallback methods run on the UI thread rather than on OkHttp's
     * worker thread.
     */
    private final Handler myHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private static OkHttpUtils okHttpUtils;

    private OkHttpUtils() {
        // Every request shares the interceptor and the five-second connect, read and write
        // timeouts set here.
        client = new OkHttpClient.Builder()
                .addInterceptor(new com.zenlenix.utils.okhttp.BackendHost())
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        // Created on first use; the second check inside the lock stops two threads that both
        // passed the first check from each building an instance.
        if (okHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    public void post(String baseUrl, Map<String, String> map, final OkCallback okCallback) {
        String url = Constants.BASE_URL + baseUrl;
        LogUtils.iTag("cofl", url);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                if (key == "avatar") {
                    multipartBodyBuilder.addFormDataPart("avatar", new File(map.get(key)).getName(),
                            RequestBody.create(new File(map.get(key)), MediaType.parse("image/*")));
                } else {
                    multipartBodyBuilder.addFormDataPart(key, map.get(key));
                }
            }
        }
        MultipartBody multipartBody = multipartBodyBuilder.build();

        Request request = new Request.Builder()
                .headers(initHeaders())
                .post(multipartBody)
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (okCallback != null) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            okCallback.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so this path needs no explicit close.
                if (response != null && response.isSuccessful()) {
                    String string = response.body().string();
                    if (okCallback != null) {
                        final BaseBean data = new BaseBean();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(string);
                        } catch (JSONException e) {
                            myHandler.post(() -> okCallback.onFailure(e));
                            return;
                        }
                        // optInt and optString supply 0 or an empty string for missing fields, and
                        // data is kept as text, so a nested object arrives as its JSON string for
                        // the caller to parse.
                        data.setCode(json.optInt("code"));
                        data.setInfo(json.optString("info"));
                        data.setData(json.optString("data"));
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                okCallback.onResponse(data);
                            }
                        });
                        return;
                    }
                }
                // Reached for any non-success status or when no callback was given; an error
                // response body is not read, and the caller only gets a generic exception.
                response.close();
                if (okCallback != null) {
                    myHandler.post(() -> okCallback.onFailure(new Exception("网络异常")));
                }
            }
        });
    }

    public void get(String baseUrl, Map<String, String> map, final OkCallback okCallback) {
        String url = Constants.BASE_URL + baseUrl;
        // Pairs are appended as "&key=value" after one "?", in HashMap order and with values
        // inserted as given, so {page=1} gives "dive/list?&page=1"; a null or empty map adds
        // nothing.
        if (map != null) {
            if (map.size() > 0) {
                url += "?";
            }
            for (String key : map.keySet()) {
                url += "&" + key + "=" + map.get(key);
            }
        }
        LogUtils.iTag("111", url);

        Request request = new Request.Builder().headers(initHeaders()).url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.iTag("111", e.toString());
                if (okCallback != null) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            okCallback.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Response handling here matches post step for step.
                if (response != null && response.isSuccessful()) {
                    String string = response.body().string();
                    if (okCallback != null) {
                        final BaseBean data = new BaseBean();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(string);
                        } catch (JSONException e) {
                            myHandler.post(() -> okCallback.onFailure(e));
                            return;
                        }
                        data.setCode(json.optInt("code"));
                        data.setInfo(json.optString("info"));
                        data.setData(json.optString("data"));
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                okCallback.onResponse(data);
                            }
                        });
                        return;
                    }
                }
                response.close();
                if (okCallback != null) {
                    myHandler.post(() -> okCallback.onFailure(new Exception("网络异常")));
                }
            }
        });
    }

    //设置统一请求头
    private Headers initHeaders() {
        //统一请求头信息
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add("platform", "Android");
        headerBuilder.add("device_id", com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId());
        headerBuilder.add("language", CommonUtils.getCurrentLanguage());
        headerBuilder.add("login_type", UserUtils.getLoginType());
        // user_id and token are sent only when logged in, taken from UserUtils as each request is
        // built.
        if (UserUtils.isLogin()) {
            headerBuilder.add("user_id", UserUtils.getUser().getUserId());
            headerBuilder.add("token", UserUtils.getUser().getToken());
        }
        return headerBuilder.build();
    }


    /**
     * Both methods are called on the main thread through myHandler.
     */
    public interface OkCallback {
        public void onResponse(BaseBean baseBean);

        public void onFailure(Exception e);
    }
}
