/*
 * Shows a single video, whose path comes from the launching intent, in a GSY player with its
 * adjust panel open. A frame one second in is loaded as the cover. Saving does not process the
 * video: it opens the completion dialog with the unchanged path as both the saved and the original
 * entry. The player manager taken during setup is paused in onPause and stopped in onStop.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.widget.dialog.SaveCompleteFragment;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ColorReproductionVideoActivity extends BaseActivity {
    /**
     * Intent extra key for the video path that init reads back.
     */
    private static final String KEY_PATH = "keyVideoPath";
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarSave;
    private StandardGSYVideoPlayer videoPlayer;
    private AppCompatTextView tvAdjust;
    private AppCompatTextView tvEdit;
    private AppCompatTextView tvDelWatermark;
    private TextView tvOkAdjust;
    private TextView tvCancelAdjust;
    private ConstraintLayout clAdjust;
    private LinearLayout llDefault;
    private SeekBar seekBar;
    private IPlayerManager playerManager;
    private SaveCompleteFragment mSaveCompleteFragment;
    private String mVideoPath;

    public static Intent intentFor(Context context, String videoPath) {
        // The intent is addressed to VideoRevertColorActivity and carries the path under this
        // class's KEY_PATH key.
        Intent intent = new Intent(context, VideoRevertColorActivity.class);
        intent.putExtra(KEY_PATH, videoPath);
        return intent;
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSave = findViewById(R.id.toolbar_save);
        videoPlayer = findViewById(R.id.video_player);
        llDefault = findViewById(R.id.ll_default);
        tvDelWatermark = findViewById(R.id.tv_del_watermark);
        tvAdjust = findViewById(R.id.tv_adjust);
        tvEdit = findViewById(R.id.tv_edit);
        clAdjust = findViewById(R.id.cl_adjust);
        tvCancelAdjust = findViewById(R.id.tv_cancel_adjust);
        tvOkAdjust = findViewById(R.id.tv_ok_adjust);
        seekBar = findViewById(R.id.seekBar);
        //返回
        toolbar.setNavigationOnClickListener((View v) -> ColorReproductionVideoActivity.this.finish());
        //保存
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The completion dialog is created on the first save and reused after that. Type 1
                // here, where the image screen passes 0.
                if (mSaveCompleteFragment == null) {
                    mSaveCompleteFragment = SaveCompleteFragment.newInstance(1);
                }
                // Both lists hold the same untouched path, because nothing is rendered before the
                // dialog is shown.
                List<String> list = new ArrayList<>();
                list.add(mVideoPath);
                List<String> oList = new ArrayList<>();
                oList.add(mVideoPath);

                mSaveCompleteFragment.setDataList(list,oList).show(getSupportFragmentManager(), "保存成功");

            }
        });

        if (getIntent()!=null){
            // Stays null if the intent has no path extra. The cover load and the player setUp
            // below then receive null.
            mVideoPath = getIntent().getStringExtra(KEY_PATH);
        }

        // The screen opens with the adjust panel showing and the default row hidden.
        onAdjustView();
        tvDelWatermark.setVisibility(View.INVISIBLE);
        //编辑
        tvEdit.setVisibility(View.INVISIBLE);
        tvEdit.setOnClickListener((View v) -> {
            // Opens the trimmer for the same path and finishes this screen, so going back does not
            // return here.
            startActivity(VideoTrimmerActivity.intentFor(v.getContext(), mVideoPath));
            finish();
        });
        tvAdjust.setOnClickListener((View v) -> onAdjustView());
        tvCancelAdjust.setOnClickListener((View v) -> onDefaultView());
        tvOkAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        initVideoPlayer();

        ImageView imageView = new ImageView(this);
        // The cover is loaded into a fresh ImageView, which the player then shows before playback
        // starts.
        loadCover(imageView, mVideoPath);
        //设置封面
        videoPlayer.setThumbImageView(imageView);
        // Passes false for caching while playing and an empty title. The title view is hidden in
        // initVideoPlayer anyway.
        videoPlayer.setUp(mVideoPath, false, "");
    }

    private void onDefaultView() {
        llDefault.setVisibility(View.VISIBLE);
        clAdjust.setVisibility(View.GONE);
    }

    private void onAdjustView() {
        llDefault.setVisibility(View.GONE);
        clAdjust.setVisibility(View.VISIBLE);
    }


    /**
     * 设置视频播放器
     */
    private void initVideoPlayer() {
        // GSYVideoType.setShowType is a static setting, so the default scaling applies to every
        // GSY player in the process, not only this one.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        videoPlayer.setPlayTag("com.zalletia.qianshuiapplication");
        videoPlayer.setAutoFullWithSize(false);
        videoPlayer.setReleaseWhenLossAudio(false); //是否失去焦点暂停
        videoPlayer.setShowFullAnimation(true); //全屏动画
        videoPlayer.setIsTouchWiget(false); //是否可以滑动界面改变进度，声音等
        //隐藏标题
        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The player manager is captured once here. The onPause and onStop handlers reuse this
        // same reference.
        playerManager = videoPlayer.getGSYVideoManager().getPlayer();
    }

    private void loadCover(ImageView imageView, String url) {
        // Uses the application context, so the cover load is not tied to this activity's
        // lifecycle. Glide's frame value is in microseconds, so 1000000 picks the frame at one
        // second.
        Glide.with(App.getContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                ).load(Utils.toUtf8(url)
        ).into(imageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        playerManager.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback once the screen is no longer visible. Coming back does not resume
        // playback by itself.
        playerManager.stop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_color_reproduction_video;
    }

}
