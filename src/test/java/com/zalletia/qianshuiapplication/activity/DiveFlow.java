package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.host.DiveComputer;
import com.zalletia.qianshuiapplication.host.ServiceHost;
import com.zalletia.qianshuiapplication.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app from its start with the dive computer beside the phone, the phone's services: the camera area's tests. */
public class DiveFlow {
    public final AppFlow app;
    public final DiveComputer computer = new DiveComputer();
    public final ServiceHost services = new ServiceHost();
    public final MainActivity main;

    /** Starts the app and logs in (the main screen); the user allows the microphone and location, Bluetooth is on. */
    public DiveFlow() throws Exception {
        app = AppFlow.start();
        Application phone = RuntimeEnvironment.getApplication();
        shadowOf(phone).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(phone.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        main = app.mainScreen();
    }

    /** Me tab, settings, units: depth in ft, and temperature in °F if fahrenheit; back to the main screen. */
    public void feet(boolean fahrenheit) {
        AppFlow.tab(main, 2).requireView().findViewById(R.id.toolbar_msg).performClick();
        Activity settings = app.started(main, SettingActivity.class);
        settings.findViewById(R.id.cl_unit_standard).performClick();
        Activity units = app.started(settings, UnitStandardActivity.class);
        if (fahrenheit) units.findViewById(R.id.cl1).performClick();
        units.findViewById(R.id.cl2).performClick();
        units.finish();
        settings.finish();
    }

    /** Device tab: scan, tap the dive computer listed; then its f10b key opens the camera screen. */
    public VideoActivity camera() {
        Fragment device = AppFlow.tab(main, 1);
        device.requireView().findViewById(R.id.ll_scanning).performClick();
        AppFlow.idle();
        computer.advertise();
        AppFlow.idle();
        Fragment list = device.getChildFragmentManager().findFragmentByTag("ScanningListFragment");
        ((RecyclerView) list.requireView().findViewById(R.id.rvRecyclerView)).getChildAt(0).performClick();
        AppFlow.idle();
        assertTrue(computer.isSubscribed());
        computer.press("f10b");
        AppFlow.idle();
        VideoActivity camera = app.startedOver(main, VideoActivity.class);
        idle(0);
        return camera;
    }

    /** Closes the screens, then the services, and stops the backend. */
    public void stop() {
        app.stop();
        services.stopAll();
    }

    /** Runs the main looper (for ms of its clock) and the services started or stopped meanwhile. */
    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        while (services.run()) AppFlow.idle();
    }

    public void press(String key) {
        computer.press(key);
        idle(0);
    }

    /** Waits (up to 10 s) for work on other threads: the camera's executor, the upload, the media query. */
    public void until(BooleanSupplier done) {
        AppFlow.await(() -> {
            idle(0);
            return done.getAsBoolean();
        });
    }

    /** The items written into a MediaStore collection. */
    List<String[]> media(Uri collection, String... columns) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = main.getContentResolver().query(collection, columns, "_size>0", null, "_id")) {
            while (c.moveToNext()) {
                String[] row = new String[columns.length];
                for (int i = 0; i < columns.length; i++) row[i] = c.getString(i);
                rows.add(row);
            }
        }
        return rows;
    }

    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }
}
