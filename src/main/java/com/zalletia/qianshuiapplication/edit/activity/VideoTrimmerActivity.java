/*
 * Trims and optionally rotates a picked video, then hands the result to
 * ColorReproductionVideoActivity. onSave sets one progress listener on the shared VideoEditor,
 * then starts either a cut or a rotation on the disk executor. Each edit replaces mVideoPath with
 * its output. When an edit reports 100%, the main thread rescans the file and then either chains a
 * rotation after a cut, or closes the save dialog, deletes any intermediate file and moves on.
 * Every exit (toolbar, cancel, back key, save) starts the next screen with the current mVideoPath
 * and finishes this one.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.widget.dialog.SaveProgressFragment;
import com.zalletia.yinpin.interfaces.VideoTrimListener;
import com.zalletia.yinpin.widget.VideoTrimmerView;

import java.io.File;

public class VideoTrimmerActivity extends BaseActivity implements VideoTrimListener {
    private static final String VIDEO_PATH_KEY = "video-file-path";
    private static final String STRENGTH_KEY = "strength";

    private Toolbar toolbar;
    private VideoTrimmerView trimmerView;
    private VideoEditor mVideoEditor;
    /**
     * Working file: it starts as the picked path and is overwritten by the output of each cut or
     * rotation, so later steps and the next screen see the latest result.
     */
    private String mVideoPath;
    private boolean isExecute = false;
    /**
     * Set once a rotation starts and never cleared. It stops the 100% handler from rotating a
     * second time and marks that an intermediate file may need deleting.
     */
    private boolean isWhirligigVideo = false;
    /**
     * Input of the rotation, kept so it can be removed once the rotated file exists.
     */
    private String mVideoCachePath;
    private SaveProgressFragment mSaveProgressFragment;


    /**
     * Builds the launch intent with a strength of 0.0f; the other overload lets the caller choose
     * it.
     */
    public static Intent intentFor(Context context, String path) {
        Intent intentTrimmer = new Intent(context, VideoTrimmerActivity.class);
        intentTrimmer.putExtra(VIDEO_PATH_KEY, path);
        intentTrimmer.putExtra(STRENGTH_KEY, 0.0f);
        return intentTrimmer;
    }

    public static Intent intentFor(Context context, String path, float strength) {
        Intent intentTrimmer = new Intent(context, VideoTrimmerActivity.class);
        intentTrimmer.putExtra(VIDEO_PATH_KEY, path);
        intentTrimmer.putExtra(STRENGTH_KEY, strength);
        return intentTrimmer;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trimmer_layout;
    }


    @Override
    protected void init() {
        toolbar = findViewById(R.id.toolbar);
        trimmerView = findViewById(R.id.trimmer_view);

        toolbar.setNavigationOnClickListener(v -> {
            startActivity(ColorReproductionVideoActivity.intentFor(VideoTrimmerActivity.this, mVideoPath));
            finish();
        });

        if (getIntent() != null) {
            mVideoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
            float strength = getIntent().getFloatExtra(STRENGTH_KEY, 0.0f);
        }

        // The trimmer is wired up only when a path arrived. With an empty path the view stays
        // unloaded and no trim callbacks reach this activity.
        if (!TextUtils.isEmpty(mVideoPath) && trimmerView != null) {
            trimmerView.setOnTrimVideoListener(VideoTrimmerActivity.this);
            trimmerView.initVideoByURI(Uri.parse(mVideoPath));
        }

        // 第二个参数为SDK授权码
        LanSoEditor.initSDK(getApplicationContext(), "");

        // VideoEditor 对象用来完成视频合成处理一系列功能、
        mVideoEditor = new VideoEditor();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a layout where the trimmer view was not found; playback is paused
        // before the view is torn down.
        if (trimmerView != null) {
            trimmerView.onVideoPause();
            trimmerView.setRestoreState(true);
            trimmerView.onDestroy();
        }
    }

    @Override
    public void onSave(final int mWhirling, String[] textArray, String pngPath, float startTime, float endTime) {

        mVideoEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) { // 视频合成的进度回调。
                // The percent is shown as reported; for example, 42 gives a label ending in "42%".
                setSaveProgress("视频保存中..." + percent + "%");

                if (percent == 100) {
                    // The edit's output path is stored in mVideoPath only when its call returns on
                    // the disk executor, so the rest runs after that, back on the main thread.
                    App.getAppExecutors().diskIO().execute(() -> App.getAppExecutors().mainThread().execute(() -> {
                        // Announces the finished file to the media scanner so that galleries can
                        // list it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mVideoPath))));

                        // A rotation still pending after a cut starts here; its own 100% callback
                        // then lands in the else branch.
                        if (mWhirling != 0 && !isWhirligigVideo) {
                            doWhirligigVideo(mWhirling);
                        } else {
                            dismissSaveProgress();
                            // After rotation, mVideoCachePath holds the pre-rotation input. Unless it is
                            // the originally picked video, it is deleted and then rescanned so the media
                            // store forgets it.
                            if (isWhirligigVideo) {
                                if (!TextUtils.isEmpty(mVideoCachePath)
                                        && !mVideoCachePath.equals(getIntent().getStringExtra(VIDEO_PATH_KEY))) {
                                    //删除缓存
                                    LanSongFileUtil.deleteFile(mVideoCachePath);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mVideoCachePath))));
                                }
                            }
                            startActivity(ColorReproductionVideoActivity.intentFor(VideoTrimmerActivity.this, mVideoPath));
                            finish();
                        }
                    }));
                }
            }
        });

        // A cut happens only when both text and an image path are given. Otherwise the video is
        // rotated, or with no angle it is passed on untouched and no dialog is shown.
        if (textArray != null && textArray.length != 0 && pngPath != null) {
            doCutOutVideo(startTime, endTime);
        } else {
            if (mWhirling != 0) {
                doWhirligigVideo(mWhirling);
            } else {
                startActivity(ColorReproductionVideoActivity.intentFor(VideoTrimmerActivity.this, mVideoPath));
                finish();
            }
        }
    }

    /**
     * Runs off the main thread. mVideoPath becomes the cut output when the call returns, and the
     * listener's 100% callback continues the flow.
     */
    private void doCutOutVideo(float startTime, float endTime) {
        App.getAppExecutors().diskIO().execute(() -> mVideoPath = mVideoEditor.executeCutVideoExact(mVideoPath, startTime, endTime));
    }

    /**
     * All three assignments run on the disk thread in this order: the flag and the old path are
     * saved before mVideoPath is replaced by the rotated file.
     */
    private void doWhirligigVideo(float mWhirling) {
        App.getAppExecutors().diskIO().execute(() -> {
            isWhirligigVideo = true;
            mVideoCachePath = mVideoPath;
            mVideoPath = mVideoEditor.executeRotateAngle(mVideoPath, mWhirling);
        });
    }

    /**
     * Posts to the main thread before touching fragments. The first call creates and shows the
     * dialog; later calls only update its text.
     */
    private void setSaveProgress(String text) {
        App.getAppExecutors().mainThread().execute(() -> {
            if (mSaveProgressFragment == null) {
                mSaveProgressFragment = SaveProgressFragment.newInstance().setProgress(text);
                mSaveProgressFragment.show(getSupportFragmentManager(), "保存成功");
            }
            mSaveProgressFragment.setProgress(text);
        });
    }

    /**
     * Does nothing when no progress dialog was ever shown.
     */
    private void dismissSaveProgress() {
        if (mSaveProgressFragment != null) {
            mSaveProgressFragment.dismiss();
        }
    }

    @Override
    public void onCancel() {
        startActivity(ColorReproductionVideoActivity.intentFor(this, mVideoPath));
        finish();
    }

    /**
     * Only the back key is consumed. Every other key returns false, reporting it as unhandled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return isCosumenBackKey();
            default:
                return false;
        }
    }

    /**
     * Opens the colour screen with the current path and returns true so the back key counts as
     * handled.
     */
    private boolean isCosumenBackKey() {
        startActivity(ColorReproductionVideoActivity.intentFor(this, mVideoPath));
        finish();
        return true;
    }

}
