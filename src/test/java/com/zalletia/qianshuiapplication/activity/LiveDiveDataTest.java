package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication")
public class LiveDiveDataTest {
    @Test
    public void freeDiveShowsBatteryDepthAndTemperatureInTheChosenUnits() {
        DiveRig rig = new DiveRig();
        SPUtils.getInstance("hotdive").put("KeyDepth", "ft/m");
        SPUtils.getInstance("hotdive").put("KeyTemperature", "°F/°C");
        VideoActivity camera = rig.start(VideoActivity.class, null);
        assertEquals(View.GONE, camera.binding.leftViewsFrame.getVisibility());

        // More, select the dive mode, switch it to free, back twice
        for (String key : new String[]{"f107", "f107", "f107", "f101", "f10b", "f10b", "f10b"}) rig.press(key);
        assertEquals("free", com.zalletia.qianshuiapplication.utils.CommonUtils.getModeSetting().getMode());

        rig.computer.setBattery(55);
        rig.computer.dive(1100, new double[]{3.0, 25}, new double[]{3.0, 25});
        rig.idle(2200);
        assertEquals(View.VISIBLE, camera.binding.leftViewsFrame.getVisibility());
        assertEquals("55 % ", camera.binding.dianliangTv.getText().toString());
        assertEquals("9.8 ft", camera.binding.shenduTv.getText().toString());
        assertEquals("77.0 °F", camera.binding.temperatureTv.getText().toString());
        assertEquals("9.8 ft", camera.binding.maxshenduTv.getText().toString());
    }
}
