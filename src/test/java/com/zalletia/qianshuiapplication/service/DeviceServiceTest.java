/*
 * Drives DeviceService through a simulated dive computer and checks what it raises. Each test sets
 * alarms on the app's DiveModeSetting, feeds depth frames 1.1 s apart through DiveFlow, then
 * checks the toasts, the vibrator and the DeviceData broadcasts the service sends. connect() opens
 * the camera screen, which has to start DeviceService. It then registers a receiver that gathers
 * every ACTION_DIVE_DATA broadcast into the list that last() reads. ramp and hold build depth
 * arrays, and dive() turns them into samples and advances the clock until every frame has been
 * handled.
 */
package com.zalletia.qianshuiapplication.service;

import static com.zalletia.qianshuiapplication.activity.DiveFlow.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.activity.DiveFlow;
import com.zalletia.qianshuiapplication.bean.DeviceData;
import com.zalletia.qianshuiapplication.bean.DiveModeSetting;
import com.zalletia.qianshuiapplication.host.ParcelledBroadcasts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DeviceService's dive rules, as the camera screen starts it from the app's start, driven by the dive computer's data frames (one each 1.1 s). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication", shadows = ParcelledBroadcasts.class)
public class DeviceServiceTest {
    /**
     * Holds the simulated computer, the clock and the started services; each test gets a new one,
     * and stop() ends it.
     */
    private DiveFlow f;
    /**
     * Every DeviceData the service broadcast, in order of arrival; last() reads the newest.
     */
    private final List<DeviceData> broadcasts = new ArrayList<>();
    /**
     * Fetched from App.sApp once the camera screen is open; tests change the alarms through it
     * before the first frame.
     */
    private DiveModeSetting setting;

    @Before
    public void connect() throws Exception {
        f = new DiveFlow();
        f.camera();
        // Fails at once if opening the camera screen did not start the service, since nothing
        // below could pass without it.
        assertNotNull(f.services.get(DeviceService.class));
        // Registered after camera(), so the list holds only frames sent from here on;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from inside the app.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The service puts each frame under the "diveData" extra as a Serializable.
                broadcasts.add((DeviceData) intent.getSerializableExtra("diveData"));
            }
        }, new IntentFilter(DeviceService.ACTION_DIVE_DATA), Context.RECEIVER_NOT_EXPORTED);
        setting = App.sApp.getDiveModeSetting();
        // Resets Robolectric's toast record so each test's toast checks start from the dive alone.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        f.stop();
    }

    /** One frame per depth (m, 20 °C), then waits them out. */
    private void dive(double... depths) {
        // Each depth becomes a {depth, 20} pair, so the temperature stays at 20 °C for every
        // frame.
        double[][] samples = new double[depths.length][];
        for (int i = 0; i < depths.length; i++) samples[i] = new double[]{depths[i], 20};
        f.computer.dive(1100, samples);
        // Idles one frame period per depth, so the service has handled the last frame before any
        // assertion; for example, 16 depths idle 17600 ms.
        f.idle(1100L * depths.length);
    }

    /**
     * Whole-metre steps with both ends included: ramp(0, 15) gives 16 values 0..15, and ramp(14,
     * 10) gives 14, 13, 12, 11, 10; equal ends give one value.
     */
    private static double[] ramp(double from, double to) {
        int n = (int) Math.abs(to - from);
        double[] d = new double[n + 1];
        for (int i = 0; i <= n; i++) d[i] = from + Math.signum(to - from) * i;
        return d;
    }

    /**
     * frames copies of one depth; 0 frames gives an empty array and no samples.
     */
    private static double[] hold(double depth, int frames) {
        double[] d = new double[frames];
        Arrays.fill(d, depth);
        return d;
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been broadcast yet.
     */
    private DeviceData last() {
        return broadcasts.get(broadcasts.size() - 1);
    }

    @Test
    public void scubaLimitsAndSafetyStop() {
        setting.setMode("scuba");
        setting.getScubaMaxDepth().setOnOff(true);
        setting.getScubaMaxDepth().setValue(15);
        setting.getScubaMaxTime().setOnOff(true);
        setting.getScubaMaxTime().setValue(1);
        setting.getScubaAscentRate().setOnOff(true);
        setting.getScubaAscentRate().setValue(10);

        // 16 frames end at 15 m, the limit set above, so the depth alarm fires there and not
        // before.
        dive(ramp(0, 15));
        assertEquals(Arrays.asList("当前深度15.0 m"), toasts());
        // The 16 ramp frames plus 45 held frames make 61 × 1.1 s = 67.1 s, past the 1-minute
        // limit, and only one time toast appears.
        dive(hold(15, 45));
        assertEquals("the max time alarm fires once", Arrays.asList("当前深度15.0 m", "当前潜水时间1"), toasts());

        // 1 m a frame up: five checks over 10 m/min make one alarm; the safety stop arms at 6 m
        dive(ramp(14, 10));
        dive(hold(10, 2));
        dive(ramp(9, 6));
        assertEquals(Arrays.asList("当前深度15.0 m", "当前潜水时间1", "上升速度提醒10", "开启安全停留"), toasts());
        // The vibrator total across all the alarms so far is expected to be 5000 ms.
        assertEquals(5000, shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).getMilliseconds());
        // Counts the frames that ask to show the safety-stop view; one means it is asked for only
        // as the stop arms.
        long shown = broadcasts.stream().filter(DeviceData::isShowStaySafe).count();
        assertEquals("the compass is asked for once", 1, shown);
        // State 1 right after arming at 6 m; rising to 8 m moves it to 2.
        assertEquals(1, last().getStaySafeState());
        dive(8, 8);
        assertEquals(2, last().getStaySafeState());
        // Descending to 11 m resets the state to 0 and the stop is no longer running.
        dive(11, 11);
        assertEquals(0, last().getStaySafeState());
        assertTrue(!last().isStaySafeStart());
        // The moves to 8 m and 11 m raise no further toast.
        assertEquals(4, toasts().size());
    }

    @Test
    public void freeDepthMarksAndSurfaceInterval() {
        setting.setMode("free");
        setting.getFreeDepth1().setOnOff(true);
        setting.getFreeDepth2().setOnOff(true);
        setting.getFreeSurfaceInterval().setOnOff(true);
        setting.getFreeSurfaceInterval().setValue(1);

        // 21 frames down to 20 m and 20 back to the surface, crossing both depth marks on the way
        // down.
        dive(ramp(0, 20));
        dive(ramp(19, 0));
        assertEquals("marks at 10 and 20 m", Arrays.asList("当前深度10.0 m", "当前深度20.0 m"), toasts());
        // At least one frame after the dive asks for the journal detail.
        assertTrue(broadcasts.stream().anyMatch(DeviceData::isShowJournalDetail));
        // 61 s at the surface passes the 1-minute interval, so its toast is the third in the list.
        f.idle(61_000);
        assertEquals("水面间隔时间1min", toasts().get(2));

        // switched off, the interval alarm stays silent; a new dive cancels a pending one
        setting.getFreeSurfaceInterval().setOnOff(false);
        // With the alarm off, a dive and 61 s at the surface add no toast.
        dive(5, 0);
        f.idle(61_000);
        setting.getFreeSurfaceInterval().setOnOff(true);
        // Only 30 s pass at the surface before the next dive starts, and that dive ends at 5 m. So
        // this surfacing's interval toast never comes, and the count stays at 3.
        dive(5, 0);
        f.idle(30_000);
        dive(5);
        f.idle(61_000);
        assertEquals(3, toasts().size());
    }
}
