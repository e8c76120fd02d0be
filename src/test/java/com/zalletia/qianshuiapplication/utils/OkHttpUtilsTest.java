/*
 * Runs OkHttpUtils against a local HttpServer on a free port, which the BackendHost system
 * property points the client to. The handler logs each request as its URI, its URL-decoded body
 * and its header map, and answers 200 with whatever reply holds. The test saves one user, sends a
 * good JSON reply and then a non-JSON one. It checks the login headers, and that each callback ran
 * on the main looper. await pumps that looper until a callback stores a result.
 */
package com.zalletia.qianshuiapplication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zenlenix.UserPreferences;
import com.zenlenix.base.BaseApplication;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.utils.okhttp.BackendHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Generation B's client sends the one login in its headers, and a reply that is not JSON reaches
 * onFailure on the UI thread instead of crashing the HTTP thread.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    /**
     * Started before each test and stopped after it, so every test gets a new port.
     */
    private HttpServer server;
    /**
     * One entry per request the server handled, in order.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * volatile because the test thread writes it and the server's handler thread reads it; it must
     * be set before each request is sent.
     */
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Header entries print as name=[value], which is the form the assertion looks for.
            requests.add(exchange.getRequestURI() + " " + URLDecoder.decode(body, "UTF-8")
                    + " " + exchange.getRequestHeaders().entrySet());
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // Declares the exact body length, so the client reads a fixed-length reply.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The base URL includes the port chosen above.
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so later tests do not send requests to a server that is stopped.
        System.clearProperty(BackendHost.PROPERTY);
        server.stop(0);
    }

    @Test
    public void sendsTheOneLoginAndSurvivesAReplyThatIsNotJson() {
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken("tok");
        // Saved both in the Application and in UserPreferences, so the headers read the same id
        // and token whichever store the client uses.
        BaseApplication.getApplication().saveUser(user);
        UserPreferences.saveUser(user);
        AtomicReference<Object> result = new AtomicReference<>();
        OkHttpUtils.OkCallback callback = new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(BaseBean baseBean) {
                // Stores the bean only when it arrives on the main looper; otherwise a marker
                // string is stored, and the cast below fails.
                result.set(Looper.myLooper() == Looper.getMainLooper() ? baseBean : "off main thread");
            }

            @Override
            public void onFailure(Exception e) {
                result.set(Looper.myLooper() == Looper.getMainLooper() ? e : "off main thread");
            }
        };
        reply = "{\"code\":1,\"info\":\"ok\",\"data\":{\"nickName\":\"N\"}}";
        OkHttpUtils.getInstance().get("user/info", null, callback);
        // If the callback ran off the main thread, result holds a String and this cast throws.
        BaseBean bean = (BaseBean) await(result);
        assertEquals(1, bean.getCode());
        // data is kept as raw JSON text, not parsed into an object.
        assertEquals("{\"nickName\":\"N\"}", bean.getData());
        // Lower-cased because HttpServer capitalises header names its own way, so matching ignores
        // case.
        String request = requests.get(0).toLowerCase();
        assertTrue(request, request.contains("user_id=[7]") && request.contains("token=[tok]")
                && request.contains("login_type=[user]"));

        // Cleared so await waits for the second callback rather than returning the first result.
        result.set(null);
        reply = "not json";
        OkHttpUtils.getInstance().get("user/info", null, callback);
        // A non-JSON body must reach onFailure on the main thread; a marker string would fail this
        // instanceof check.
        assertTrue(await(result) instanceof Exception);
    }

    /**
     * Polls for up to 10 s, running main-looper tasks each round so callbacks posted there can
     * fire.
     */
    private static Object await(AtomicReference<Object> result) {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the HTTP threads move forward between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with "no reply" when the deadline passes and no callback has set a result.
        assertNotNull("no reply", result.get());
        return result.get();
    }
}
