/*
 * Drives the camera screen end to end through DiveFlow, each test starting from a fresh app that
 * reaches the camera screen with a connected, simulated dive computer. Keys are sent as the
 * computer's key strings, and f.press or f.idle runs the main looper plus any services started
 * meanwhile, while f.until polls for work on other threads such as camera capture, MediaStore
 * writes, the upload and its service stopping. Results are checked in the binding's views,
 * MediaStore rows, shown toasts, the local dive log database and the test backend's HTTP API.
 */
package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.adapter.ViewAdapter;
import com.zalletia.qianshuiapplication.bean.DBManager;
import com.zalletia.qianshuiapplication.bean.Imag;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zalletia.qianshuiapplication.host.ParcelledBroadcasts;
import com.zalletia.qianshuiapplication.service.UploadDiveLogService;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.UserUtils;
import com.zenlenix.utils.okhttp.BackendHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The camera screen and what it opens, from the app's start: main screen, device tab, scan, connect, the device's f10b key. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication", shadows = ParcelledBroadcasts.class)
public class VideoActivityTest {
    /**
     * Both collections are read through DiveFlow.media, which only returns rows with a nonzero
     * _size, so a half-written file is not counted.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI, VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private DiveFlow f;

    @Before
    public void start() throws Exception {
        // A new DiveFlow per test starts the app and logs in, so no database, settings or
        // MediaStore rows carry over between tests.
        f = new DiveFlow();
    }

    @After
    public void stop() {
        // Closes screens first, then services, then the backend, the order DiveFlow.stop keeps.
        f.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The word under a button's image reads on one line below the image's shape; a tap on it reaches the image. */
    private static void tapWord(View image, String word) {
        // The label is expected as the second child of the image's parent frame, so this helper
        // only fits buttons laid out as image then word in one frame.
        ViewGroup frame = (ViewGroup) image.getParent();
        TextView label = (TextView) frame.getChildAt(1);
        assertEquals(word, label.getText().toString());
        assertEquals(1, label.getLineCount());
        // The label's top must be at or below the bottom of the image's drawn content (its height
        // minus bottom padding), so the word does not overlap the shape.
        assertTrue(label.getTop() >= image.getHeight() - image.getPaddingBottom());
        float x = label.getLeft() + label.getWidth() / 2f, y = label.getTop() + label.getHeight() / 2f;
        // Down and up go to the frame at the label's centre with 50 ms between them, a short tap,
        // so the assertions after it show the touch reaches the image's click rather than stopping
        // at the label.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppFlow.idle();
    }

    @Test
    public void keysTakeAPhotoZoomChooseTheVideoSizeAndRecord() {
        VideoActivity camera = f.camera();
        f.press("f10b");
        f.until(() -> f.media(IMAGES, "_id").size() == 1);
        // The photo is expected as a 1600 by 1200 JPEG.
        assertArrayEquals(new String[]{"1600", "1200", "image/jpeg"}, f.media(IMAGES, "width", "height", "mime_type").get(0));
        f.press("f101");
        f.until(() -> DiveFlow.toasts().contains("Focused"));

        f.press("f105");
        f.press("f105");
        // Two f105 presses are expected to give a linear zoom of 0.2 and one f109 to step it back
        // to 0.1, so each press moves the zoom by 0.1.
        assertEquals(0.2f, camera.camera.getCameraInfo().getZoomState().getValue().getLinearZoom(), 1e-4);
        f.press("f109");
        assertEquals(0.1f, camera.camera.getCameraInfo().getZoomState().getValue().getLinearZoom(), 1e-4);

        f.press("f103");
        assertEquals(View.VISIBLE, camera.binding.recordTimeLl.getVisibility());
        // the options: More, down to the video size, select, one size smaller, confirm, back
        f.press("f107");
        assertEquals(View.VISIBLE, camera.binding.moreMenuLl.getVisibility());
        assertEquals("4K", camera.binding.moreMenuItem4Tv.getText().toString());
        // From the More menu, three f109 presses move down to the video size row, f107 selects it,
        // f10a steps one size smaller and f107 confirms, turning 4K into 1080P, stored as video
        // size 1.
        for (String key : new String[]{"f109", "f109", "f109", "f107", "f10a", "f107"}) f.press(key);
        assertEquals("1080P", camera.binding.moreMenuItem4Tv.getText().toString());
        assertEquals(1, CommonUtils.getModeSetting().getVideoSize());
        f.press("f10b");
        assertEquals(View.GONE, camera.binding.moreMenuLl.getVisibility());

        f.press("f10b");
        f.until(() -> camera.isVideoRecording);
        // After 2.5 s of the main clock the timer shows whole seconds only, so it reads 00:00:02.
        f.idle(2500);
        assertEquals("00:00:02", camera.binding.recordTimeTv.getText().toString());
        f.press("f10b");
        f.until(() -> f.media(VIDEOS, "_id").size() == 1);
        // Recording stopped after about 2 s, so the video is 1920 by 1080 MP4 with a 2000 ms
        // duration.
        assertArrayEquals(new String[]{"1920", "1080", "2000", "video/mp4"}, f.media(VIDEOS, "width", "height", "duration", "mime_type").get(0));
        f.until(() -> DiveFlow.toasts().contains("Video saved"));
    }

    @Test
    public void freeDiveShowsBatteryDepthAndTemperatureInTheChosenUnits() {
        f.feet(true);
        VideoActivity camera = f.camera();
        // The left depth panel stays hidden until the computer sends dive data.
        assertEquals(View.GONE, camera.binding.leftViewsFrame.getVisibility());
        // More, select the dive mode, switch it to free, back twice
        for (String key : new String[]{"f107", "f107", "f107", "f101", "f10b", "f10b", "f10b"}) f.press(key);
        assertEquals("free", CommonUtils.getModeSetting().getMode());

        f.computer.setBattery(55);
        // Two frames 1.1 s apart, each at 3.0 m and 25 °C, and 2.2 s of idling delivers both.
        f.computer.dive(1100, new double[]{3.0, 25}, new double[]{3.0, 25});
        f.idle(2200);
        assertEquals(View.VISIBLE, camera.binding.leftViewsFrame.getVisibility());
        assertEquals("55 % ", camera.binding.dianliangTv.getText().toString());
        // With feet chosen, 3.0 m reads 9.8 ft (3 × 3.28 = 9.84), and with Fahrenheit 25 °C reads
        // 77.0 °F (25 × 9/5 + 32).
        assertEquals("9.8 ft", camera.binding.shenduTv.getText().toString());
        assertEquals("77.0 °F", camera.binding.temperatureTv.getText().toString());
        assertEquals("9.8 ft", camera.binding.maxshenduTv.getText().toString());
        tapWord(camera.binding.guanbiImg, "Close");
        assertTrue(camera.isFinishing());
    }

    /** Down to 3 m and up in 1 m steps, a frame each 1.1 s: surfaced at 7.7 s the log is saved, then an upload pass starts. */
    private void dive(int logs) {
        // The eighth sample, 0.4 m at 7.7 s (seven steps of 1.1 s), counts as surfaced, which is
        // why 7.7 s of idling ends the dive.
        f.computer.dive(1100, new double[][]{{0, 24}, {1, 24}, {2, 23}, {3, 22}, {3, 22}, {2, 23}, {1, 23}, {0.4, 24}});
        f.idle(7700);
        // The logs parameter is the number of logs expected in the local database once this dive
        // is saved, counting any kept from an earlier failed upload.
        f.until(() -> new DBManager().queryAllDiveLogData().size() == logs);
        f.idle(600);
        // The upload pass is done only when its service stops itself, so the next step sees its
        // final outcome.
        f.until(() -> shadowOf(f.services.get(UploadDiveLogService.class)).isStoppedBySelf());
    }

    @Test
    public void aDiveIsSavedUploadedAndItsDetailShown() throws Exception {
        f.feet(false);
        VideoActivity camera = f.camera();
        // the backend can't be reached: the log stays on the phone
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:1");
        dive(1);
        assertEquals(1, new DBManager().queryAllDiveLogData().size());
        DiveJournalDetailActivity detail = f.app.startedOver(camera, DiveJournalDetailActivity.class);
        assertEquals("9.8 ft\nMax depth", text(detail, R.id.tv_max_dive_depth));
        // Dive time is matched as 5 or 6 seconds because the frames below the surface span about
        // that long and rounding may fall either way.
        assertTrue(text(detail, R.id.tv_avg_water_temperature).matches("00:0[5-6]\nDive time"));
        assertEquals(10f, ((LineChart) detail.findViewById(R.id.lineChart)).getAxisRight().getAxisMaximum(), 0);

        // reached again, the next dive's upload pass sends both
        System.setProperty(BackendHost.PROPERTY, f.app.server.url());
        dive(2);
        f.until(() -> new DBManager().queryAllDiveLogData().isEmpty());
        UserBean user = UserUtils.getUser();
        // The backend is queried directly with the logged-in user's id and token headers, as the
        // app's own requests would carry them.
        HttpURLConnection c = (HttpURLConnection) new URL(f.app.server.url() + "/dive/list?page=1&limit=10").openConnection();
        c.setRequestProperty("user_id", user.getUserId());
        c.setRequestProperty("token", user.getToken());
        JSONObject list = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        assertEquals(2, list.getInt("diveCount"));
        // The backend keeps metres: the max depth begins with 3 though the screen showed 9.8 ft.
        assertTrue(list.getJSONArray("list").getJSONObject(0).getString("maxDepth").startsWith("3"));
    }

    @Test
    public void theSafetyStopOpensTheCompassWithHeadingDataAndCountdown() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // An orientation sensor is registered before the camera opens so the compass screen can
        // find it.
        shadowOf(sensors).addSensor(orientation);
        VideoActivity camera = f.camera();

        // scuba: down past 10 m, up to 6 m arms the safety stop and the camera screen opens the compass
        double[][] samples = {{0, 22}, {4, 22}, {8, 21}, {12, 20}, {9, 20}, {6, 21}};
        f.computer.dive(1100, samples);
        // Waits one 1.1 s frame per sample, so every sample reaches the app before the compass
        // screen is looked for.
        f.idle(1100 * samples.length);
        CompassActivity compass = f.app.startedOver(camera, CompassActivity.class);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{300.7f, 0, 0}).build());
        assertEquals("30°", text(compass, R.id.direction_tv));
        // The compass image turns opposite to the heading: 360 − 300.7 = 59.3 degrees.
        assertEquals(59.3f, compass.findViewById(R.id.compass_img).getRotation(), 1e-3);

        f.computer.dive(1100, new double[]{5, 21}, new double[]{5, 21}, new double[]{5, 21}, new double[]{5, 21});
        f.idle(4400);
        assertEquals("5.0 m", text(compass, R.id.shendu_tv));
        assertEquals("12.0 m", text(compass, R.id.maxshendu_tv));
        String left = text(compass, R.id.decompressionTime_tv);
        // After four frames at 5 m (4.4 s) a few seconds of the countdown have gone, so it reads
        // 02:55 to 02:58.
        assertTrue(left, left.matches("02:5[5-8] min"));
        // deeper than 6 m the countdown holds; back at the stop it goes on from there
        f.computer.dive(1100, new double[]{8, 21}, new double[]{8, 21}, new double[]{8, 21});
        f.idle(3300);
        // Only the first four characters are compared (minutes and tens of seconds), leaving room
        // for a second or so of drift during the 3.3 s spent at 8 m.
        assertEquals(left.substring(0, 4), text(compass, R.id.decompressionTime_tv).substring(0, 4));
        tapWord(compass.findViewById(R.id.back_view), "Back");
        assertTrue(compass.isFinishing());
    }

    @Test
    public void theKeysBrowseTheShotsPlayTheVideoAndDeleteOne() {
        VideoActivity camera = f.camera();
        // One photo, then after switching to video with f103, a 2 s recording, giving one image
        // and one video.
        f.press("f10b");
        f.until(() -> f.media(IMAGES, "_id").size() == 1);
        f.idle(1000);
        f.press("f103");
        f.press("f10b");
        f.idle(2000);
        f.press("f10b");
        f.until(() -> f.media(VIDEOS, "_id").size() == 1);

        // More, then Gallery
        f.press("f107");
        f.press("f101");
        PreviewActivity gallery = f.app.startedOver(camera, PreviewActivity.class);
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        ViewAdapter pages = (ViewAdapter) pager.getAdapter();
        f.until(() -> pages.getCount() == 2);
        // Type 1 marks a video entry; the video was taken last, so it comes first.
        assertEquals("newest first", 1, pages.getDatas().get(0).getType());

        Imag video = pages.getDatas().get(0);
        f.idle(0);
        // The video page starts playing on its own once the looper runs, and f107 pauses it.
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, video.getView().getCurrentState());
        f.press("f107");
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, video.getView().getCurrentState());

        f.press("f109");
        assertEquals(1, pager.getCurrentItem());
        f.press("f105");
        assertEquals(0, pager.getCurrentItem());
        // With the video page shown, f101 deletes it from the gallery and from MediaStore, leaving
        // the photo.
        f.press("f101");
        assertNull("the camera screen behind takes no key", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, pages.getCount());
        assertEquals(0, f.media(VIDEOS, "_id").size());
        assertEquals(1, f.media(IMAGES, "_id").size());
        f.press("f103");
        // f103 is expected to close the gallery.
        assertEquals(true, gallery.isFinishing());
    }

    @Test
    public void withoutTheMicrophoneAVideoIsStillRecorded() {
        // The constructor granted the microphone; this takes it back before the camera starts, so
        // recording runs without audio.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VideoActivity camera = f.camera();
        f.press("f103");
        f.press("f10b");
        f.until(() -> camera.isVideoRecording);
        f.press("f10b");
        f.until(() -> f.media(VIDEOS, "_id").size() == 1);
    }
}
