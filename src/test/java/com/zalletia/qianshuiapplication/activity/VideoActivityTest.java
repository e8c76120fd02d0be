package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.host.DiveComputer;
import com.zalletia.qianshuiapplication.host.MediaStoreHost;
import com.zalletia.qianshuiapplication.host.ServiceHost;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final ServiceHost services = new ServiceHost();

    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            services.run();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private int count(android.net.Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void photo() throws Exception {
        MediaStoreHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DiveComputer dc = new DiveComputer();
        BleController.getInstance().initble(RuntimeEnvironment.getApplication()).Connect(DiveComputer.ADDRESS, new ConnectCallback() {
            public void onConnSuccess() {}
            public void onConnFailed() {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dc.isSubscribed());
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity a = c.get();
        services.run();
        shadowOf(Looper.getMainLooper()).idle();
        dc.press("f10b");
        until(() -> count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 1);
        dc.sample(3.0, 24);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dianliang " + a.binding.dianliangTv.getText());
        c.pause().stop().destroy();
        services.run();
    }
}
