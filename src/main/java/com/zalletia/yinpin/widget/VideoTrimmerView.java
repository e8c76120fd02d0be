/*
 * Builds its whole layout in code: a video filling the spare height, a range label, start and end
 * bars on a 0 to 1000 scale, and a row with cancel, rotate and OK. Bar positions turn into times
 * only after the video is prepared and its duration is known. Call setRestoreState before
 * initVideoByURI when playback should resume. Rotation only turns the view on screen; it is
 * reported in onSave with the range, the labels and a cover frame.
 */
package com.zalletia.yinpin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalletia.yinpin.interfaces.VideoTrimListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Plays a video and lets the user choose a range (two bars: start and end) and a rotation, then
 * hands them to its VideoTrimListener.
 */
public class VideoTrimmerView extends LinearLayout {
    /**
     * Resolution of both bars. Each step is a thousandth of the duration, so on a 90 s clip one
     * step moves 90 ms.
     */
    private static final int STEPS = 1000;

    private final VideoView mVideoView;
    private final TextView mRangeText;
    private final SeekBar mStartBar;
    private final SeekBar mEndBar;
    private VideoTrimListener mListener;
    private Uri mUri;
    /**
     * Stays 0 until the video is prepared, so every time computed before then is 0.
     */
    private int mDurationMs;
    /**
     * Always one of 0, 90, 180 or 270 degrees.
     */
    private int mWhirling;
    private int mPausedAtMs;
    private boolean mRestoreState;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mVideoView = new VideoView(context);
        // A height of 0 with weight 1 gives the video all the height the other rows leave.
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mRangeText = new TextView(context);
        addView(mRangeText);
        // The start at 0 and the end at STEPS select the whole clip at first.
        mStartBar = addBar(0);
        mEndBar = addBar(STEPS);
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, context.getString(android.R.string.cancel), () -> {
            if (mListener != null) mListener.onCancel();
        });
        addButton(buttons, "↻ 90°", () -> {
            // Cycles through 0, 90, 180 and 270. For example, 270 + 90 = 360, and 360 % 360 wraps
            // back to 0.
            mWhirling = (mWhirling + 90) % 360;
            mVideoView.setRotation(mWhirling);
        });
        addButton(buttons, context.getString(android.R.string.ok), this::save);
        addView(buttons);
    }

    private SeekBar addBar(int progress) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(STEPS);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // The clamping setProgress calls below fire this listener again with fromUser
                // false; this return keeps that second call from clamping or seeking again.
                if (!fromUser) return;
                // The start stays before the end.
                if (seekBar == mStartBar && value >= mEndBar.getProgress()) seekBar.setProgress(mEndBar.getProgress() - 1);
                // The end is pushed one step past the start. For example, with the start at 300,
                // dragging the end to 250 leaves it at 301.
                if (seekBar == mEndBar && value <= mStartBar.getProgress()) seekBar.setProgress(mStartBar.getProgress() + 1);
                // Seeks to the bar just moved, so the frame shown is the start or end being
                // chosen.
                mVideoView.seekTo(timeMs(seekBar));
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar);
        return bar;
    }

    private void addButton(LinearLayout row, String text, Runnable action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        // Equal weights split the row into three equal buttons.
        row.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        mListener = listener;
    }

    public void initVideoByURI(Uri uri) {
        mUri = uri;
        // Read when this is called, not at prepare time, so setRestoreState must come before this
        // call.
        int resumeAt = mRestoreState ? mPausedAtMs : 0;
        mVideoView.setOnPreparedListener(player -> {
            mDurationMs = player.getDuration();
            // Looping keeps the preview playing while the user adjusts the bars.
            player.setLooping(true);
            showRange();
            mVideoView.seekTo(resumeAt);
            mVideoView.start();
        });
        mVideoView.setVideoURI(uri);
    }

    public void onVideoPause() {
        // Remembered so a later initVideoByURI with restore state on can seek back here.
        mPausedAtMs = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    /** When true, the next video set resumes where playback was paused. */
    public void setRestoreState(boolean restoreState) {
        mRestoreState = restoreState;
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }

    private int timeMs(SeekBar bar) {
        // Widened to long before the multiply, so a long duration times 1000 cannot overflow an
        // int. For example, 90000 ms at step 250 gives 22500 ms.
        return (int) ((long) mDurationMs * bar.getProgress() / STEPS);
    }

    private String label(int ms) {
        // Minutes, seconds and tenths. For example, 83450 ms gives "01:23.4".
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    private void showRange() {
        mRangeText.setText(label(timeMs(mStartBar)) + " - " + label(timeMs(mEndBar)));
    }

    private void save() {
        if (mListener == null) return;
        int startMs = timeMs(mStartBar);
        int endMs = timeMs(mEndBar);
        // Counts as the whole clip only when both bars sit at their ends; then the label texts and
        // the cover are null.
        boolean whole = mStartBar.getProgress() == 0 && mEndBar.getProgress() == STEPS;
        String[] texts = whole ? null : new String[]{label(startMs), label(endMs)};
        // Milliseconds become float seconds, so 22500 ms is passed as 22.5.
        mListener.onSave(mWhirling, texts, whole ? null : saveCover(startMs), startMs / 1000f, endMs / 1000f);
    }

    /** The frame at the range's start as a PNG in the cache folder, or null if it can't be had. */
    private String saveCover(int startMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), mUri);
            // getFrameAtTime takes microseconds, hence the × 1000. With its default option it
            // returns a sync frame near that time, not necessarily the exact one.
            Bitmap frame = retriever.getFrameAtTime(startMs * 1000L);
            if (frame == null) return null;
            // A fixed name, so each save overwrites the previous cover.
            File file = new File(getContext().getCacheDir(), "trim_cover.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Released in finally whatever happened. Its own exceptions are swallowed so they
                // cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
