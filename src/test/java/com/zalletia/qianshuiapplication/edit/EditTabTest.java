/*
 * Drives the edit tab under Robolectric, from a tap on one of its cards through the gallery picker
 * to the restoring screens and their save dialogs. Each test starts a fresh AppFlow, takes the
 * first tab's view and stops the flow afterwards. Helpers write water-coloured JPEGs into DCIM and
 * announce them to the media scanner, read back the media provider's rows, and measure warmth as a
 * red-to-blue ratio. pick walks the whole selection path and returns the screen the camera roll
 * opens next, so the photo and video tests share it. The video tests register a clip's tracks,
 * metadata and frames with Robolectric's media shadows before picking.
 */
package com.zalletia.qianshuiapplication.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.edit.activity.CameraRollActivity;
import com.zalletia.qianshuiapplication.edit.activity.ColorReproductionActivity;
import com.zalletia.qianshuiapplication.edit.activity.DelWatermarkActivity;
import com.zalletia.qianshuiapplication.edit.activity.VideoRevertColorActivity;
import com.zalletia.qianshuiapplication.ui.MainActivity;
import com.zalletia.qianshuiapplication.utlis.FileUtils;
import com.zalletia.qianshuiapplication.widget.dialog.SaveCompleteFragment;
import com.zalletia.qianshuiapplication.widget.dialog.SaveProgressFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The edit tab's jobs: photos and a video restored and saved, and what the user sees when that fails. */
@RunWith(RobolectricTestRunner.class)
public class EditTabTest {
    /**
     * The Robolectric application, used for permission grants, scanner broadcasts and
     * media-provider queries.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppFlow flow;
    private MainActivity main;
    private View edit;

    @Before
    public void editTab() throws Exception {
        // Rebuilt before each test, so no screen or dialog carries over between tests.
        flow = AppFlow.start();
        main = flow.mainScreen();
        // Tab 0 is the edit tab; its cards are found on this view.
        edit = AppFlow.tab(main, 0).getView();
    }

    @After
    public void stop() {
        flow.stop();
    }

    /**
     * Both the older storage permissions and the per-media ones are granted, so the picker can
     * read media whichever set the app asks for.
     */
    private void allowStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Plain water colour (blue-green, little red) as a JPEG, taken by the phone's camera into DCIM and scanned into the gallery. */
    private File water(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // Red runs 20..59 across x, and blue runs 150..179 down y, so the ratio comes to about
        // 39.5 / 164.5 ≈ 0.24. That sits inside the 0.1–0.5 window pick waits for.
        for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) b.setPixel(x, y, Color.rgb(20 + x / 4, 110 + y / 4, 150 + y / 4));
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // High JPEG quality keeps the decoded colours close to the drawn ones, so warmth read
            // from the file stays near 0.24.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Without this broadcast the media provider has no row for the file, and the picker would
        // not list it.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        return f;
    }

    /** The files of the media provider's rows in a collection: what the phone's gallery shows. */
    private List<File> gallery(Uri collection) {
        List<File> files = new ArrayList<>();
        // Only the DATA column is read, so each row becomes the absolute path of the file behind
        // it.
        try (Cursor c = app.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (c.moveToNext()) files.add(new File(c.getString(0)));
        }
        return files;
    }

    /** Red over blue: how warm a picture looks. */
    private static double warmth(Bitmap b) {
        // Sums every pixel's red and blue. An all-black bitmap gives 0/0 = NaN, which fails both
        // bounds of the picker's check, so a black thumbnail keeps the wait going.
        double red = 0, blue = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) {
            red += Color.red(b.getPixel(x, y));
            blue += Color.blue(b.getPixel(x, y));
        }
        return red / blue;
    }

    private static Bitmap shown(ImageView v) {
        // Returns null while the view has no drawable, or one that is not a BitmapDrawable, so
        // awaits can poll it safely.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    private static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of the type the activity's fragment manager holds, or null
        // when none is attached; dialogs are looked up this way.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Taps the photo (0) or video (1) card; the gallery picker that opens shows the phone's `count` items, and the user picks them all. */
    private <T extends Activity> T pick(int card, Class<T> next, int count) {
        allowStorage();
        // The picker ignores an open within 600 ms of the last one, on a clock that restarts with each test.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        // Card 0 is the photo card and any other value the video card.
        edit.findViewById(card == 0 ? R.id.cv_image : R.id.cv_video).performClick();
        Activity roll = flow.started(main, CameraRollActivity.class);
        // The intent is only peeked, so started() can still take the picker. The same request is
        // answered below, once the picker has its result.
        Intent ask = shadowOf(roll).peekNextStartedActivity();
        Activity picker = flow.started(roll, PictureSelectorSupporterActivity.class);
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.recycler);
        // The grid must hold exactly `count` items, so the gallery must contain no more media than
        // the caller says.
        AppFlow.await(() -> grid.getChildCount() == count);
        for (int i = 0; i < count; i++) {
            ImageView thumb = grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.ivPicture);
            // each picture shows in its own colour (water: more blue than red), not black
            if (card == 0) AppFlow.await(() -> shown(thumb) != null && warmth(shown(thumb)) > 0.1 && warmth(shown(thumb)) < 0.5);
            // Ticks each item in grid order, so all `count` items are selected.
            grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        }
        picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        // Robolectric does not pass results between activities itself. The picker's result code
        // and data are therefore handed to the camera roll as the answer to its request.
        shadowOf(roll).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The camera roll reacts to that result by starting `next`, which is returned typed.
        return flow.started(roll, next);
    }

    @Test
    public void pickedPhotosRestoredAtTwoStrengthsAndSaved() throws Exception {
        // Measured from the decoded file, so the JPEG round trip is already in the baseline.
        double original = warmth(BitmapFactory.decodeFile(water("a.jpg").getPath()));
        water("b.jpg");
        FragmentActivity color = pick(0, ColorReproductionActivity.class, 2);
        ViewPager pager = color.findViewById(R.id.viewPager);
        // One pager page per picked photo.
        assertEquals(2, pager.getAdapter().getCount());
        // Both pages are read as pager children; with two photos the page next to the current one
        // is also kept laid out.
        ImageView first = pager.getChildAt(0).findViewById(R.id.imageView), second = pager.getChildAt(1).findViewById(R.id.imageView);
        AppFlow.await(() -> shown(first) != null && shown(second) != null);
        // The first page shows the default strength, the 84 the bar reports below.
        double at84 = warmth(shown(first));
        // Restoring must raise warmth by more than 0.3; for water at about 0.24 that means above
        // about 0.54.
        assertTrue(original + " < " + at84, at84 > original + 0.3);

        // The second picture at full strength: the bar, then the − and + steps.
        color.findViewById(R.id.tv_reduction).performClick();
        pager.setCurrentItem(1);
        SeekBar bar = color.findViewById(R.id.seekBar);
        // The second page also starts at 84.
        assertEquals(84, bar.getProgress());
        // Traced: 119, then + gives 120, then + again stays at 120 (the top), then − gives 119 and
        // + gives 120. This shows image_view4 steps up, image_view3 steps down, and 120 is the
        // cap.
        bar.setProgress(119);
        color.findViewById(R.id.image_view4).performClick();
        color.findViewById(R.id.image_view4).performClick();
        color.findViewById(R.id.image_view3).performClick();
        assertEquals(119, bar.getProgress());
        color.findViewById(R.id.image_view4).performClick();
        assertEquals(120, bar.getProgress());
        // Applies the adjusted strength to the current page only; the first page stays at 84.
        color.findViewById(R.id.tv_ok_adjust).performClick();

        color.findViewById(R.id.toolbar_save).performClick();
        // Idling the main looper lets the progress dialog attach before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The progress text carries the number of pictures being saved, here 2.
        assertEquals("Save...2Picture", ((TextView) dialog(color, SaveProgressFragment.class).getView().findViewById(R.id.tv_progress)).getText().toString());
        AppFlow.await(() -> dialog(color, SaveCompleteFragment.class) != null);
        // Once the complete dialog is up, the progress dialog must already have been removed.
        assertNull(dialog(color, SaveProgressFragment.class));

        // Both are in the gallery, each at its own strength.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Only the two restored copies are in Pictures; the originals stay in DCIM.
        assertEquals(2, saved.length);
        // Sorting by path is taken to put the first photo's copy first; the pairing of the next
        // lines relies on that.
        java.util.Arrays.sort(saved);
        assertTrue(gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).containsAll(java.util.Arrays.asList(saved)));
        double savedAt84 = warmth(BitmapFactory.decodeFile(saved[0].getPath())), savedAt120 = warmth(BitmapFactory.decodeFile(saved[1].getPath()));
        // The 84 copy must be within 0.05 of what was on screen, and the 120 copy at least 0.1
        // warmer than it.
        assertTrue(at84 + " ~ " + savedAt84 + " < " + savedAt120, Math.abs(savedAt84 - at84) < 0.05 && savedAt120 > savedAt84 + 0.1);

        // The save-complete dialog: both results, side by side with the originals, shared through the system.
        View done = dialog(color, SaveCompleteFragment.class).getView();
        // The complete dialog pages through both results.
        assertEquals(2, ((ViewPager) done.findViewById(R.id.viewPager)).getAdapter().getCount());
        done.findViewById(R.id.tv_contrast).performClick();
        // The contrast tap makes the side-by-side original view visible on the first page.
        assertEquals(View.VISIBLE, ((ViewPager) done.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.imageView_right).getVisibility());
        done.findViewById(R.id.tv_reduction_after).performClick();
        done.findViewById(R.id.iv_share2).performClick(); // WeChat is not installed: nothing opens
        // Nothing was started, so the next share check sees only its own activity.
        assertNull(shadowOf(color).getNextStartedActivity());
        done.findViewById(R.id.iv_share4).performClick();
        // The started intent is a chooser wrapping the real share, which is unwrapped from
        // EXTRA_INTENT.
        Intent share = shadowOf(color).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        done.findViewById(R.id.tv_cancel).performClick();
        // Cancelling the dialog also finishes the restoring screen.
        assertTrue(color.isFinishing());
    }

    @Test
    public void sampleOpensRestoredAndSaves() throws Exception {
        allowStorage();
        edit.findViewById(R.id.cv1).performClick();
        // The sample is written to storage off the main thread, so the screen opens only after
        // some idling.
        AppFlow.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        FragmentActivity color = flow.started(main, ColorReproductionActivity.class);
        // The bundled picture went to the gallery first; it opens on it, restored.
        File sample = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        double original = warmth(BitmapFactory.decodeFile(sample.getPath()));
        ViewPager pager = color.findViewById(R.id.viewPager);
        // The sample opens as a single page.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView page = pager.getChildAt(0).findViewById(R.id.imageView);
        AppFlow.await(() -> shown(page) != null);
        double restored = warmth(shown(page));
        // Restoring the sample must add more than 0.2 to its warmth.
        assertTrue(original + " < " + restored, restored > original + 0.2);

        // Holding the switch shows the original; letting go, the restored picture again.
        View hold = color.findViewById(R.id.iv_switch);
        // A raw down event, not a click, since the switch reacts to being held.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Bitmap before = shown(page);
        // Waits until the drawable's bitmap is a different object, not just repainted.
        AppFlow.await(() -> shown(page) != before);
        assertEquals(original, warmth(shown(page)), 0.02);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Bitmap plain = shown(page);
        AppFlow.await(() -> shown(page) != plain);
        // The tight 0.001 tolerance checks the restored bitmap comes back unchanged, not
        // re-rendered differently.
        assertEquals(restored, warmth(shown(page)), 0.001);

        // The watermark screen opens and closes.
        color.findViewById(R.id.tv_del_watermark).performClick();
        Activity watermark = flow.started(color, DelWatermarkActivity.class);
        watermark.findViewById(R.id.tv_z).performClick();
        Toolbar bar = watermark.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking each such child closes
        // the screen.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(watermark.isFinishing());

        color.findViewById(R.id.toolbar_save).performClick();
        AppFlow.await(() -> dialog(color, SaveCompleteFragment.class) != null);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // The sample plus its restored copy.
        assertEquals(2, saved.length);
        // The copy is whichever of the two is not the sample, whatever their order.
        File copy = saved[0].equals(sample) ? saved[1] : saved[0];
        assertEquals(restored, warmth(BitmapFactory.decodeFile(copy.getPath())), 0.05);
        // Turning the phone re-creates the result dialog with its pages.
        assertNotNull(dialog(flow.recreated(color), SaveCompleteFragment.class));
    }

    @Test
    public void leavingBeforeTheSampleLoadsOpensNothing() throws Exception {
        allowStorage();
        edit.findViewById(R.id.cv1).performClick();
        // Finishing main right after the tap, before the sample is ready, is the case under test.
        main.finish();
        flow.finished(main);
        // Runs pending work for about one second of real time, idling every 10 ms, so the sample's
        // background work can complete.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) AppFlow.idle();
        // Nothing may be started from a finished activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pictureThatCannotBeReadShowsTheMessage() {
        // The user refuses the storage the sample is written to and read from.
        edit.findViewById(R.id.cv2).performClick();
        // Robolectric shows no permission dialog, so the request is read and answered directly.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[ask.requestedPermissions.length];
        // Every requested permission is denied, whatever their number.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, refused);
        // The toast text is checked as-is.
        assertEquals("请检查是否允许SD卡读写权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A clip of water colour that the phone's camera took: in the gallery, one frame (1 s) as the host's scanner
     * reads it, half a second at 10 fps as the phone's media framework reads it (and the copy the encoder writes).
     */
    private void waterClip(boolean readable) throws Exception {
        // The clip file holds JPEG bytes under an .mp4 name; the scanner broadcast still gives it
        // a gallery row.
        File f = water("dive.mp4");
        // An unreadable clip has only the file and no registered tracks or frames, so the media
        // framework finds nothing in it.
        if (!readable) return;
        byte[] samples = Files.readAllBytes(f.toPath());
        DataSource source = DataSource.toDataSource(f.getPath());
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 32, 24);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        // The duration is in microseconds: 500_000 µs is half a second, which at 10 fps is 5
        // frames.
        format.setLong(MediaFormat.KEY_DURATION, 500_000);
        ShadowMediaExtractor.addTrack(source, format, samples);
        // The same track is registered for the video cache path, so the copy written there can be
        // read back too.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(FileUtils.getVideoCacheFilePath()), format, samples);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "24");
        // Here the duration is in milliseconds, the retriever's unit, matching the 500_000 µs
        // above.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "500");
        for (int i = 0; i < 5; i++) {
            Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(30 + i, 120, 150));
            // Frames sit at 0, 100k … 400k µs, one per 100 ms, with red 30..34, so each frame
            // differs slightly.
            ShadowMediaMetadataRetriever.addFrame(source, i * 100_000L, frame);
        }
    }

    private FragmentActivity videoScreen(boolean readable) throws Exception {
        waterClip(readable);
        // Card 1 is the video card, and one clip is picked.
        return pick(1, VideoRevertColorActivity.class, 1);
    }

    @Test
    public void videoRestoredAndSaved() throws Exception {
        FragmentActivity screen = videoScreen(true);
        SeekBar bar = screen.findViewById(R.id.seekBar);
        // The video screen also starts at strength 84, and one + step gives 85.
        assertEquals(84, bar.getProgress());
        screen.findViewById(R.id.image_view4).performClick();
        assertEquals(85, bar.getProgress());
        screen.findViewById(R.id.video_player).performClick();

        screen.findViewById(R.id.toolbar_save).performClick();
        AppFlow.await(() -> dialog(screen, SaveCompleteFragment.class) != null);
        assertNull(dialog(screen, SaveProgressFragment.class));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        // Exactly one saved video, written into Movies.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0 && gallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).contains(saved[0]));
        // The complete dialog for a video shows its player.
        assertEquals(View.VISIBLE, dialog(screen, SaveCompleteFragment.class).getView().findViewById(R.id.video_player).getVisibility());
    }

    @Test
    public void failedVideoSaveClosesTheProgressAndSaysSo() throws Exception {
        FragmentActivity screen = videoScreen(false);
        screen.findViewById(R.id.toolbar_save).performClick();
        // Waits for any toast before checking its text, since the failure is reported
        // asynchronously.
        AppFlow.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The video could not be saved", ShadowToast.getTextOfLatestToast());
        // Both dialogs must be gone: the progress closed and no completion shown.
        assertNull(dialog(screen, SaveProgressFragment.class));
        assertNull(dialog(screen, SaveCompleteFragment.class));
    }
}
