package com.zalletia.qianshuiapplication.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.edit.activity.CameraRollActivity;
import com.zalletia.qianshuiapplication.edit.activity.ColorReproductionActivity;
import com.zalletia.qianshuiapplication.widget.dialog.SaveCompleteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoRestoreTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** A picture of plain water colour, saved as a JPEG. */
    static String waterPicture(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) for (int x = 0; x < 40; x++) b.setPixel(x, y, Color.rgb(20 + x, 110 + y, 150 + y));
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        return f.getPath();
    }

    static double redOverBlue(Bitmap b) {
        double r = 0, bl = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) {
            int p = b.getPixel(x, y);
            r += Color.red(p);
            bl += Color.blue(p);
        }
        return r / bl;
    }

    static Bitmap shown(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    @Test
    public void restoreTwoPhotosAtTwoStrengthsAndSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String a = waterPicture("a.jpg"), b = waterPicture("b.jpg");

        // The picker ignores a second open within 600 ms of the last, on a clock that restarts with each test.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        Activity roll = Robolectric.buildActivity(CameraRollActivity.class, CameraRollActivity.intentFor(app, 0)).setup().get();
        Intent picker = shadowOf(roll).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(app, a));
        picked.add(LocalMedia.generateLocalMedia(app, b));
        shadowOf(roll).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        Intent next = shadowOf(roll).getNextStartedActivity();
        assertTrue(roll.isFinishing());

        FragmentActivity color = (FragmentActivity) Robolectric.buildActivity(ColorReproductionActivity.class, next).setup().get();
        ViewPager pager = color.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        ImageView page = pager.getChildAt(0).findViewById(R.id.imageView);
        await(() -> shown(page) != null);
        double at84 = redOverBlue(shown(page));
        System.out.println("PROBE 84=" + at84);

        color.findViewById(R.id.tv_reduction).performClick();
        SeekBar bar = color.findViewById(R.id.seekBar);
        assertEquals(84, bar.getProgress());
        bar.setProgress(120);
        Bitmap before = shown(page);
        await(() -> shown(page) != before);
        System.out.println("PROBE 120=" + redOverBlue(shown(page)));

        color.findViewById(R.id.toolbar_save).performClick();
        await(() -> color.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SaveCompleteFragment));
        for (Intent i : shadowOf(app).getBroadcastIntents()) System.out.println("PROBE bc " + i);
    }
}
