package com.zalletia.qianshuiapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.zalletia.qianshuiapplication.host.BackendServer;
import com.zalletia.qianshuiapplication.host.MediaStoreHost;
import com.zalletia.qianshuiapplication.ui.MainActivity;
import com.zalletia.qianshuiapplication.user.LoginActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.zenlenix.utils.ActivityUtil;
import com.zenlenix.utils.DeviceUtils;
import com.zenlenix.utils.okhttp.BackendHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in a Robolectric test the way a user starts it: the backend stand-in on this
 * machine (backend.url), the phone's media provider, the launcher, the welcome pages, the login,
 * the main screen's tabs.
 * <pre>
 * AppFlow app = AppFlow.start();          // in @Before
 * MainActivity main = app.mainScreen();   // a registered account, logged in
 * MeFragment me = (MeFragment) AppFlow.tab(main, 2);
 * app.stop();                             // in @After
 * </pre>
 */
public class AppFlow {

    public static final String ACCOUNT = "diver", EMAIL = "diver@example.com", PASSWORD = "deep123";

    public final BackendServer server;
    private final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();

    private AppFlow(BackendServer server) {
        this.server = server;
    }

    /** Starts the backend and points the app at it; the app starts as freshly installed. */
    public static AppFlow start() throws Exception {
        // what statics keep from earlier tests: open activities, the utilcode library's app and the
        // preference files it caches (the login's id and token, the unit settings), App's dive settings
        ActivityUtil.activities.clear();
        Field spUtils = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spUtils.setAccessible(true);
        ((Map<?, ?>) spUtils.get(null)).clear();
        Utils.init(RuntimeEnvironment.getApplication());
        App.modeSetting = null;
        App.sApp.getDiveModeSetting();
        MediaStoreHost.install();
        AppFlow app = new AppFlow(new BackendServer().start());
        System.setProperty(BackendHost.PROPERTY, app.server.url());
        return app;
    }

    /** Closes the screens shown here and stops the backend. */
    public void stop() {
        for (ActivityController<?> controller : controllers.values()) close(controller);
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    /** Registers an account on the backend, as the app's register screen sends it. */
    public void register(String account, String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/user/regUser.hd").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("account=" + URLEncoder.encode(account, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&password=" + DeviceUtils.toMD5(password) + "&language=1").getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"code\":200"));
    }

    /** The activity the launcher icon opens. */
    public Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", intent);
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Launcher, swipe to the last welcome page, its "go" card: the login screen. */
    public LoginActivity toLogin() throws Exception {
        Activity start = launch();
        ViewPager pages = (ViewPager) ((ViewGroup) start.findViewById(R.id.xbanner)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        start.findViewById(R.id.cv_go).performClick();
        return started(start, LoginActivity.class);
    }

    /** Types the account and password and taps "log in" (the answer comes later: see await). */
    public static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_user)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Logs in and waits for the main screen. */
    public MainActivity logIn(LoginActivity login, String account, String password) {
        submit(login, account, password);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login, MainActivity.class);
    }

    /** Registers ACCOUNT and logs in from the launcher: the running main screen. */
    public MainActivity mainScreen() throws Exception {
        register(ACCOUNT, EMAIL, PASSWORD);
        return logIn(toLogin(), ACCOUNT, PASSWORD);
    }

    /** Selects tab 0 edit, 1 device or 2 me by tapping it, and returns its fragment. */
    public static Fragment tab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(index, pager.getCurrentItem());
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** Shows the activity that `from` started last, which must be a `type`; `from` is destroyed if it finished. */
    public <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        idle();
        ActivityController<?> old = from.isFinishing() ? controllers.remove(from) : null;
        if (old != null && !old.get().isDestroyed()) {
            old.pause().stop().destroy();
        }
        return show(type, intent);
    }

    /** As started, where `from` stays behind the new screen: paused and stopped, as the system does. */
    public <T extends Activity> T startedOver(Activity from, Class<T> type) {
        controllers.get(from).pause().stop();
        return started(from, type);
    }

    /** Re-creates the screen, as turning the phone does; the new instance. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreated(T activity) {
        ActivityController<?> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        return (T) controller.get();
    }

    /** Destroys a screen that finished, as the system does. */
    public void finished(Activity activity) {
        assertTrue(activity.isFinishing());
        close(controllers.remove(activity));
    }

    /** Destroys the screen, pausing and stopping it first unless it is stopped already. */
    private static void close(ActivityController<?> controller) {
        Activity activity = controller.get();
        if (activity.isDestroyed()) return;
        if (((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) controller.pause().stop();
        controller.destroy();
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the backend answers on other threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
