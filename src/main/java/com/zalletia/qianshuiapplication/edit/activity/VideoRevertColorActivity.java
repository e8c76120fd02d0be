/*
 * Plays a chosen video through an RColorFactory bound to a GPUImageView and lets the user set the
 * filter strength with a 0..120 seek bar and two step buttons, then writes a filtered copy on a
 * background thread. getStrength turns seek bar progress into the strength used by the preview, by
 * the hand-off to VideoTrimmerActivity and by save. setPath loads the single MediaPlayer field,
 * and the lifecycle callbacks pause and release it. The seek bar and video-tap handlers catch
 * IllegalStateException from a released player and build a new one. Save progress drives a
 * progress dialog, then a completion dialog whose dismissal finishes the activity.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.utils.LanguageSettings;
import com.solreno.GSize;
import com.solreno.color.RColorFactory;
import com.solreno.mediautils.GMediaUtils;
import com.solreno.outputs.GPUImageView;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.utlis.AsyncTaskExecutor;
import com.zalletia.qianshuiapplication.utlis.FileUtils;
import com.zalletia.qianshuiapplication.widget.dialog.SaveCompleteFragment;
import com.zalletia.qianshuiapplication.widget.dialog.SaveProgressFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频调色
 */
public class VideoRevertColorActivity extends BaseActivity {
    /**
     * Intent extra key under which intentFor stores the video path and init reads it back.
     */
    private static final String KEY_PATH = "keyVideoPath";
    String mVideoPath;
    private GPUImageView mVideoView;
    private final RColorFactory factory = new RColorFactory();
    /**
     * Not final because the seek bar and video-tap handlers replace it with a fresh instance after
     * catching IllegalStateException; setPath and the lifecycle methods act on whatever instance
     * the field holds at that moment.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Playback position in milliseconds, saved by onPause and sought to in onPrepared so a
     * reloaded player resumes where it stopped; init resets it to 0.
     */
    private int currentPosition = 0;
    private Toolbar toolbar;
    private TextView tv_save;
    private TextView tvTitle;
    private LinearLayout llDefault;
    private AppCompatTextView tvDelWatermark;
    private AppCompatTextView tvAdjust;
    private AppCompatTextView tvEdit;
    private ConstraintLayout clAdjust;
    private TextView tvCancelAdjust;
    private TextView tvOkAdjust;
    private SeekBar vSeekBar;
    private ImageView imageView3;
    private ImageView imageView4;
    /**
     * Seek bar progress restored when adjusting is cancelled: the value it had when adjusting began.
     */
    private int tempStrn = 100;
    /**
     * Chosen on the save thread and read later by closeProgress on the UI thread.
     */
    String videoRevertFilePath;

    /**
     * A null or empty path is carried through; setPath then logs and loads nothing.
     */
    public static Intent intentFor(Context context, String path) {
        Intent intent = new Intent(context, VideoRevertColorActivity.class);
        intent.putExtra(KEY_PATH, path);
        return intent;
    }

    @Override
    protected void init() {
        currentPosition = 0;
        toolbar = findViewById(R.id.toolbar);
        tv_save = findViewById(R.id.toolbar_save);
        tvTitle = findViewById(R.id.toolbar_title);
        llDefault = findViewById(R.id.ll_default);
        tvDelWatermark = findViewById(R.id.tv_del_watermark);
        tvAdjust = findViewById(R.id.tv_adjust);
        tvEdit = findViewById(R.id.tv_edit);
        clAdjust = findViewById(R.id.cl_adjust);
        tvCancelAdjust = findViewById(R.id.tv_cancel_adjust);
        tvOkAdjust = findViewById(R.id.tv_ok_adjust);
        toolbar.setNavigationOnClickListener(view -> finish());
        vSeekBar = findViewById(R.id.seekBar);
        imageView3 = findViewById(R.id.image_view3);
        imageView4 = findViewById(R.id.image_view4);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(view);
            }
        });
        if (getIntent() != null) {
            mVideoPath = getIntent().getStringExtra(KEY_PATH);
        }
        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
            tvTitle.setText("");
        } else {
            tvTitle.setText("");
        }
        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
            tv_save.setText("保存");
        } else {
            tv_save.setText("Save");
        }
        // Runs before the seek bar gets its max and progress below, so tempStrn keeps whatever
        // progress the layout gave it, and that is the value Cancel restores.
        onAdjustView();
        tvDelWatermark.setVisibility(View.INVISIBLE);
        tvEdit.setVisibility(View.INVISIBLE);
        tvEdit.setOnClickListener(view -> {
            mediaPlayer.pause();
            if (!TextUtils.isEmpty(mVideoPath)) {
                // Passes the current strength to the trimmer and finishes, which leads to onStop
                // and onDestroy releasing this screen's player.
                startActivity(VideoTrimmerActivity.intentFor(view.getContext(), mVideoPath, getStrength()));
                finish();
            }
        });
        tvAdjust.setOnClickListener(view -> {
            onAdjustView();
        });
        // Cancel restores the progress saved when adjusting began; that setProgress fires the seek
        // bar listener, which reapplies the matching strength.
        tvCancelAdjust.setOnClickListener(view -> {
            onDefaultView();

        });
        // OK keeps the current progress and only swaps the panels back.
        tvOkAdjust.setOnClickListener(view -> {
            llDefault.setVisibility(View.VISIBLE);
            clAdjust.setVisibility(View.GONE);
        });
        // Progress 0..120 maps to strength 0..1.2 in getStrength, so 84 starts the filter at 0.84.
        vSeekBar.setMax(120);
        vSeekBar.setProgress(84);

        mVideoView = (GPUImageView) findViewById(R.id.video_player);
        mVideoView.setFillMode(GPUImageView.GPUImageFillModeType.kGPUImageFillModePreserveAspectRatioAndFill);
        // The factory draws the player's frames into this view; strength is set before any video
        // is bound, and the filter stays off until playback starts.
        factory.bindView(mVideoView);
        factory.setStrength(getStrength());
        factory.setFiler(false);
        factory.animateWipeEffect(false);
        if (getIntent() != null) {
            mVideoPath = getIntent().getStringExtra(KEY_PATH);
        }
        // Fires for user drags and for setProgress calls from code alike. Each change reapplies
        // strength and, if the player is paused, turns the filter on and resumes playback. On a
        // released player isPlaying throws IllegalStateException, so a new player is created and
        // reloaded.
        vSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListenerImp() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                factory.setStrength(getStrength());
                try {
                    if (!mediaPlayer.isPlaying()) {
                        factory.setFiler(true);
                        factory.animateWipeEffect(false);
                        mediaPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    factory.setFiler(false);
                    mediaPlayer = new MediaPlayer();
                    setPath(mVideoPath);
                }
            }
        });
        setPath(mVideoPath);

        // A tap toggles play and pause, rebuilding a released player the same way the seek bar
        // listener does.
        mVideoView.setOnClickListener(view -> {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                    factory.setFiler(true);
                }
            } catch (IllegalStateException e) {
                mediaPlayer = new MediaPlayer();
                setPath(mVideoPath);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down one progress unit. At progress 84 this sets strength 0.74, then
                // setProgress(83) fires the seek bar listener, which sets strength from the new
                // progress, 0.83. At progress 0 getStrength returns 0 and the press does nothing.
                float strength = getStrength();
                if (strength > 0) {
                    factory.setStrength(strength - 0.1f);
                    vSeekBar.setProgress(vSeekBar.getProgress() - 1);
                    try {
                        if (!mediaPlayer.isPlaying()) {
                            factory.setFiler(true);
                            factory.animateWipeEffect(false);
                            mediaPlayer.start();
                        }
                    } catch (IllegalStateException e) {
                        factory.setFiler(false);
                        setPath(mVideoPath);
                    }
                }
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps up one unit while below 1.2: progress 119 gives 1.19 and moves to 120. At
                // 120 getStrength returns 1.2, so the press does nothing.
                float strength = getStrength();
                if (strength < 1.2f) {
                    factory.setStrength(strength + 0.1f);
                    vSeekBar.setProgress(vSeekBar.getProgress() + 1);
                    try {
                        if (!mediaPlayer.isPlaying()) {
                            factory.setFiler(true);
                            factory.animateWipeEffect(false);
                            mediaPlayer.start();
                        }
                    } catch (IllegalStateException e) {
                        factory.setFiler(false);
                        setPath(mVideoPath);
                    }
                }
            }
        });
    }

    /**
     * 返回默认布局、返回seekbar之前力度
     */
    private void onDefaultView() {
        vSeekBar.setProgress(tempStrn);
        llDefault.setVisibility(View.VISIBLE);
        clAdjust.setVisibility(View.GONE);
    }

    /**
     * 点详情显示seekbar调节界面
     */
    private void onAdjustView() {
        tempStrn = vSeekBar.getProgress();
        llDefault.setVisibility(View.GONE);
        clAdjust.setVisibility(View.VISIBLE);
    }

    /**
     * reset returns the player to the Idle state that setDataSource requires, so the same instance
     * can be reloaded after it has already played.
     */
    private void setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e("===========", "视频路径不能为空");
            return;
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            // When run, starts playback, reapplies strength, turns the filter on and seeks to the
            // saved position; any error here is only logged.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        try {
                            mp.start();
                            factory.setStrength(getStrength());
                            factory.setFiler(true);
                            mp.seekTo(currentPosition);
                        } catch (Exception e) {
                            Log.d("tag", "视频播放出错：" + e.getMessage());
                        }
                    }
                }
            });
            // prepare is synchronous, so the video width and height read next are known when the
            // player is bound to the factory.
            mediaPlayer.prepare();
            factory.bindMediaPlayer(mediaPlayer, new GSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mVideoView.requestFocus();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_revert_color;
    }

    /**
     * Maps progress to strength at 0.01 per unit: 84 gives 0.84, 120 or more gives 1.2, and 0
     * gives 0.
     */
    private float getStrength() {
        int progress = vSeekBar.getProgress();
        if (progress >= 120) {
            return (float) 1.2;
        }
        if (progress > 0) {
            return (float) progress / 100;
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved before pausing so onPrepared can seek back to it. After onStop
        // the player is released until a tap builds a new one, and then there is nothing to save.
        factory.setFiler(false);
        factory.animateWipeEffect(false);
        try {
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            // released in onStop
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the player each time the activity leaves the screen. Later calls on it throw
     * IllegalStateException, which onPause, save and the handlers in init catch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        factory.setFiler(false);
        factory.animateWipeEffect(false);
        mediaPlayer.release();
    }

    /**
     * The player is released before the factory drops its view and player bindings, and the
     * factory itself is released last.
     */
    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        factory.unbindView(mVideoView);
        factory.unbindMediaPlayer(mediaPlayer);
        factory.release();
        super.onDestroy();
    }

    /**
     * Pauses the preview, then renders the whole file on AsyncTaskExecutor's thread. Strength is
     * read here on the UI thread and captured as a final, so later seek bar moves do not change
     * the output.
     */
    private void save(View view) {
        final String saveName;
        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
            saveName = "保存中... ";
        } else {
            saveName = "Saving... ";
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            // released in onStop
        }
        final float strength = getStrength();
        Thread.currentThread().getId();
        AsyncTaskExecutor.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                // The output path is kept in the field because closeProgress needs it after this
                // runnable ends.
                videoRevertFilePath = FileUtils.getVideoFilePath();
                String videoCacheFilePath = FileUtils.getVideoCacheFilePath();
                String audioCacheFilePath = FileUtils.getAudioCacheFilePath();

                // Blocks this worker until the file is written. Progress arrives as a 0..1 float
                // on the worker thread, so every UI change goes through runOnUiThread; a result
                // other than 0 is handled as failure below.
                int result = RColorFactory.saveFilteredMovie(mVideoPath,
                        videoRevertFilePath,
                        strength,
                        videoCacheFilePath,
                        audioCacheFilePath,
                        new RColorFactory.VideoWaterMarkCalculator() {
                            @Override
                            public Object[] calc(int width, int height) {
                                return null;
                            }
                        }
                        , new GMediaUtils.ProgressListener() {
                            @Override
                            public void progress(float progress) {

                                // Exactly 1 ends the save; other non-negative values show a whole
                                // percent, e.g. 0.456 becomes "Saving... 46%". Negative values are
                                // ignored.
                                if (progress == 1f) {
                                    runOnUiThread(()->closeProgress());
                                } else {
                                    if (progress >= 0) {
                                        String percent = String.format(Locale.CHINESE, "%.0f", progress * 100);
                                        runOnUiThread(()->setSaveProgress(saveName + percent + "%"));

                                    }
                                }
                            }
                        });
                // On failure 1.0 never comes: close the progress and say so.
                if (result != 0) {
                    runOnUiThread(() -> {
                        if (mSaveProgressFragment != null) {
                            mSaveProgressFragment.dismiss();
                            mSaveProgressFragment = null;
                        }
                        showToast(R.string.video_save_failed);
                    });
                }
            }
        });
    }

    /**
     * Null until the first setSaveProgress call creates it.
     */
    private SaveProgressFragment mSaveProgressFragment;

    /**
     * Runs on the UI thread once progress reaches 1, and does nothing unless a progress dialog was
     * opened first. Otherwise it dismisses the dialog, asks the media scanner to index the new
     * file, and shows the completion dialog with the output and source paths; dismissing that
     * dialog finishes the activity.
     */
    final void closeProgress() {
        Log.d("media", " ===== 转换完成==>" + videoRevertFilePath);
        if (mSaveProgressFragment != null) {
            mSaveProgressFragment.dismiss();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoRevertFilePath))));
            List<String> filePaths = new ArrayList<>();
            filePaths.add(videoRevertFilePath);
            List<String> originalPaths = new ArrayList<>();
            originalPaths.add(mVideoPath);
            mSaveCompleteFragment = SaveCompleteFragment
                    .newInstance(1);
            mSaveCompleteFragment.setOnDismissClickListener(view -> {
                finish();
            });
            mSaveCompleteFragment
                    .setDataList(filePaths, originalPaths).show(getSupportFragmentManager(), mSaveCompleteFragment.getTag());
        }


    }

    private SaveCompleteFragment mSaveCompleteFragment;

    /**
     * show save video progress
     */
    final void setSaveProgress(String message) {
        // The first call creates and shows the dialog; each later call only updates its text.
        if (mSaveProgressFragment == null) {
            mSaveProgressFragment = SaveProgressFragment.newInstance().setProgress(message);
            mSaveProgressFragment.show(getSupportFragmentManager(), "保存成功");
        }
        mSaveProgressFragment.setProgress(message);
    }
}
