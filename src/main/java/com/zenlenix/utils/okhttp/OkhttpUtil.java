/*
 * Builds form or multipart POST requests and sends them asynchronously on one shared client. A
 * network error goes to the callback's fail; a response goes to deliver, which parses it on
 * OkHttp's thread before posting to the UI thread, and the response is closed as soon as deliver
 * returns.
 */
package com.zenlenix.utils.okhttp;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form posts and file uploads to the backend, answered through a CallBackUtil.
 */
public class OkhttpUtil {

    /**
     * One client for every call shares its connection pool; BackendHost is an application
     * interceptor, so it rewrites the URL before any connection is chosen.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new BackendHost())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * POSTs the params as a form (null values left out).
     */
    public static void okHttpPost(String url, Map<String, String> params, CallBackUtil callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null value send no field at all rather than an empty one.
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    /**
     * POSTs a multipart form: the file under fileKey with the fileType media type (left out when
     * file is null), and the params as text parts.
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                        Map<String, String> params, CallBackUtil callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        if (file != null) {
            // The part's filename is the file's own name, and its body is read from the file when
            // the request is written, so the file must still exist then; a fileType that
            // MediaType.parse cannot read gives null and the part no Content-Type.
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, MediaType.parse(fileType)));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private static void enqueue(Request request, CallBackUtil callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null callBack is allowed: the request still goes out and its outcome is
                // dropped.
                if (callBack != null) {
                    callBack.fail(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing here is safe only because deliver parses the body synchronously and
                // posts just the parsed result.
                try (Response r = response) {
                    if (callBack != null) {
                        callBack.deliver(call, r);
                    }
                }
            }
        });
    }
}
