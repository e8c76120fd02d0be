package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.zalletia.qianshuiapplication.R;

import com.zalletia.qianshuiapplication.host.ParcelledBroadcasts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication", shadows = ParcelledBroadcasts.class)
public class CompassActivityTest {
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theSafetyStopOpensTheCompassWithHeadingDataAndCountdown() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        DiveRig rig = new DiveRig();
        rig.start(VideoActivity.class, null);

        // scuba: down past 10 m, up to 6 m arms the safety stop and the camera screen opens the compass
        double[][] samples = {{0, 22}, {4, 22}, {8, 21}, {12, 20}, {9, 20}, {6, 21}};
        rig.computer.dive(1100, samples);
        rig.idle(1100 * samples.length);
        CompassActivity compass = (CompassActivity) rig.next();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{300.7f, 0, 0}).build());
        assertEquals("30°", text(compass, R.id.direction_tv));
        assertEquals(59.3f, compass.findViewById(R.id.compass_img).getRotation(), 1e-3);

        rig.computer.dive(1100, new double[]{5, 21}, new double[]{5, 21}, new double[]{5, 21}, new double[]{5, 21});
        rig.idle(4400);
        assertEquals("5.0 m", text(compass, R.id.shendu_tv));
        assertEquals("12.0 m", text(compass, R.id.maxshendu_tv));
        String left = text(compass, R.id.decompressionTime_tv);
        assertTrue(left, left.matches("02:5[5-8] min"));
        // deeper than 6 m the countdown holds; back at the stop it goes on from there
        rig.computer.dive(1100, new double[]{8, 21}, new double[]{8, 21}, new double[]{8, 21});
        rig.idle(3300);
        assertEquals(left.substring(0, 4), text(compass, R.id.decompressionTime_tv).substring(0, 4));
    }
}
