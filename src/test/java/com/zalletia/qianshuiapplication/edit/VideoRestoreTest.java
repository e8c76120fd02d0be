package com.zalletia.qianshuiapplication.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.edit.activity.VideoRevertColorActivity;
import com.zalletia.qianshuiapplication.utlis.FileUtils;
import com.zalletia.qianshuiapplication.widget.dialog.SaveCompleteFragment;
import com.zalletia.qianshuiapplication.widget.dialog.SaveProgressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoRestoreTest {

    /** A half-second clip of water colour at 10 fps, as the media framework of the phone reads it. */
    static String waterClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getExternalFilesDir("DCIM"), "dive.mp4");
        byte[] samples = new byte[5 * 64];
        Files.write(f.toPath(), samples);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 32, 24);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        format.setLong(MediaFormat.KEY_DURATION, 500_000);
        for (String path : new String[]{f.getPath(), FileUtils.getVideoCacheFilePath()}) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, samples);
        }
        DataSource source = DataSource.toDataSource(f.getPath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "24");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "500");
        for (int i = 0; i < 5; i++) {
            Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(30 + i, 120, 150));
            ShadowMediaMetadataRetriever.addFrame(source, i * 100_000L, frame);
        }
        return f.getPath();
    }

    @Test
    public void restoreAndSaveVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String clip = waterClip();
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(VideoRevertColorActivity.class,
                VideoRevertColorActivity.intentFor(app, clip)).setup().get();
        SeekBar bar = screen.findViewById(R.id.seekBar);
        assertEquals(84, bar.getProgress());
        screen.findViewById(R.id.image_view4).performClick();
        assertEquals(85, bar.getProgress());
        screen.findViewById(R.id.video_player).performClick();

        screen.findViewById(R.id.toolbar_save).performClick();
        PhotoRestoreTest.await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SaveCompleteFragment));
        System.out.println("PROBE frags " + screen.getSupportFragmentManager().getFragments());
        System.out.println("PROBE bc " + shadowOf(app).getBroadcastIntents());
    }
}
