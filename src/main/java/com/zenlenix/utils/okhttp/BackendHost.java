package com.zenlenix.utils.okhttp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one host setting: with the system property backend.url set (e.g. http://127.0.0.1:8123), a
 * request to any backend host the app names goes to that scheme, host and port instead, path and
 * query kept. Without the property requests are left alone.
 */
public class BackendHost implements Interceptor {

    public static final String PROPERTY = "backend.url";

    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "m.app-server.example", "m.app.example", "m.feedback-host.example",
            "m.divelog.example", "api.divelog.example"));

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty(PROPERTY);
        HttpUrl target = backend == null ? null : HttpUrl.parse(backend);
        if (target != null && HOSTS.contains(request.url().host())) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
