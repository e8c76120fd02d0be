package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;

import com.zalletia.qianshuiapplication.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication")
public class VideoActivityTest {
    @Test
    public void keysTakeAPhotoZoomChooseTheVideoSizeAndRecord() throws Exception {
        DiveRig rig = new DiveRig();
        VideoActivity camera = rig.start(VideoActivity.class, null);

        rig.press("f10b");
        rig.until(() -> rig.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id").size() == 1);
        assertArrayEquals(new String[]{"1600", "1200", "image/jpeg"}, rig.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "width", "height", "mime_type").get(0));
        rig.press("f101");
        rig.until(() -> DiveRig.toasts().contains("Focused"));

        rig.press("f105");
        rig.press("f105");
        assertEquals(0.2f, camera.camera.getCameraInfo().getZoomState().getValue().getLinearZoom(), 1e-4);
        rig.press("f109");
        assertEquals(0.1f, camera.camera.getCameraInfo().getZoomState().getValue().getLinearZoom(), 1e-4);

        rig.press("f103");
        assertEquals(View.VISIBLE, camera.binding.recordTimeLl.getVisibility());
        // the options: More, down to the video size, select, one size smaller, confirm, back
        rig.press("f107");
        assertEquals(View.VISIBLE, camera.binding.moreMenuLl.getVisibility());
        assertEquals("4K", camera.binding.moreMenuItem4Tv.getText().toString());
        for (String key : new String[]{"f109", "f109", "f109", "f107", "f10a", "f107"}) rig.press(key);
        assertEquals("1080P", camera.binding.moreMenuItem4Tv.getText().toString());
        assertEquals(1, CommonUtils.getModeSetting().getVideoSize());
        rig.press("f10b");
        assertEquals(View.GONE, camera.binding.moreMenuLl.getVisibility());

        rig.press("f10b");
        rig.until(() -> camera.isVideoRecording);
        rig.idle(2500);
        assertEquals("00:00:02", camera.binding.recordTimeTv.getText().toString());
        rig.press("f10b");
        rig.until(() -> rig.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id").size() == 1);
        assertArrayEquals(new String[]{"1920", "1080", "2000", "video/mp4"}, rig.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "width", "height", "duration", "mime_type").get(0));
        rig.until(() -> DiveRig.toasts().contains("Video saved"));
    }
}
