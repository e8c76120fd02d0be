package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.host.DiveComputer;
import com.zalletia.qianshuiapplication.host.MediaStoreHost;
import com.zalletia.qianshuiapplication.host.ServiceHost;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The phone with the dive computer connected, its media store and its services, for the camera area's tests. */
public class DiveRig {
    final DiveComputer computer = new DiveComputer();
    final ServiceHost services = new ServiceHost();
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    DiveRig() {
        fresh();
        MediaStoreHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BleController.getInstance().initble(RuntimeEnvironment.getApplication()).Connect(DiveComputer.ADDRESS, new ConnectCallback() {
            public void onConnSuccess() {
            }

            public void onConnFailed() {
            }
        });
        idle(0);
        assertTrue(computer.isSubscribed());
    }

    /** The app's settings as at first start (the settings store and App keep them in statics across tests). */
    public static void fresh() {
        SPUtils.getInstance("hotdive").clear();
        App.modeSetting = null;
        App.sApp.getDiveModeSetting();
    }

    /** Runs the main looper (for ms of its clock) and the services started or stopped meanwhile. */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        while (services.run()) shadowOf(Looper.getMainLooper()).idle();
    }

    void press(String key) {
        computer.press(key);
        idle(0);
    }

    /** Waits (up to 10 s) for work on other threads: the camera's executor, the upload, the media query. */
    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<? extends Activity> top;

    /** Opens a screen as the one in front. */
    <T extends Activity> T start(Class<T> type, android.content.Intent intent) {
        if (top != null) top.pause().stop();
        top = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return type.cast(top.get());
    }

    /** Opens the screen the app started last; the one in front goes to the background. */
    Activity next() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The items written into a MediaStore collection. */
    List<String[]> media(Uri collection, String... columns) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = resolver.query(collection, columns, "_size>0", null, "_id")) {
            while (c.moveToNext()) {
                String[] row = new String[columns.length];
                for (int i = 0; i < columns.length; i++) row[i] = c.getString(i);
                rows.add(row);
            }
        }
        return rows;
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }
}
