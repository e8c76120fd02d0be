package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;

import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.adapter.ViewAdapter;
import com.zalletia.qianshuiapplication.bean.Imag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication")
public class PreviewActivityTest {
    @Test
    public void theKeysBrowseTheShotsPlayTheVideoAndDeleteOne() throws Exception {
        DiveRig rig = new DiveRig();
        rig.start(VideoActivity.class, null);
        rig.press("f10b");
        rig.until(() -> rig.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id").size() == 1);
        rig.idle(1000);
        rig.press("f103");
        rig.press("f10b");
        rig.idle(2000);
        rig.press("f10b");
        rig.until(() -> rig.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id").size() == 1);

        // More, then Gallery
        rig.press("f107");
        rig.press("f101");
        PreviewActivity gallery = (PreviewActivity) rig.next();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        ViewAdapter pages = (ViewAdapter) pager.getAdapter();
        rig.until(() -> pages.getCount() == 2);
        assertEquals("newest first", 1, pages.getDatas().get(0).getType());

        Imag video = pages.getDatas().get(0);
        rig.idle(0);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, video.getView().getCurrentState());
        rig.press("f107");
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, video.getView().getCurrentState());

        rig.press("f109");
        assertEquals(1, pager.getCurrentItem());
        rig.press("f105");
        assertEquals(0, pager.getCurrentItem());
        rig.press("f101");
        assertNull("the camera screen behind takes no key", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, pages.getCount());
        assertEquals(0, rig.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id").size());
        assertEquals(1, rig.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id").size());
        rig.press("f103");
        assertEquals(true, gallery.isFinishing());
    }
}
