/*
 * Shows one picked photo or video, colour-corrects it in the background, lets the user tune the
 * strength, compare against the original and save the result. The media item arrives as the "img"
 * intent extra, and init chooses the photo or video branch and wires every button. CorrectionTask
 * calls correction() off the main thread, which writes cBitmap for a committed run or
 * cAdjustBitmap while the adjust bar is open, and onPostExecute hands the result to setImgCbitmap.
 * gain holds the committed strength and progress holds the value tried on the seek bar. OK copies
 * progress into gain, and Cancel copies gain back into progress.
 */
package com.zalletia.qianshuiapplication.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.databinding.ActivityColorCorrectionDetailBinding;
import com.zalletia.qianshuiapplication.utils.WaterImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

public class ColorCorrectionDetailActivity extends AppCompatActivity {

    /**
     * Preview made while adjust mode is on; null until the seek bar has been released once in this
     * mode, and set back to null by Cancel.
     */
    private Bitmap cAdjustBitmap;
    /**
     * Committed corrected picture, shown when not adjusting and saved by the download button; OK
     * replaces it with a copy of cAdjustBitmap.
     */
    private Bitmap cBitmap;
    private boolean isVideo;
    private LocalMedia img;
    /**
     * True only while the adjust bar is open; it picks both the strength correction() uses and the
     * bitmap setImgCbitmap shows.
     */
    private Boolean isAdjustMode = false;
    private float gain;
    /**
     * Strength from the left seek-bar thumb at the last release, used by correction() only in
     * adjust mode.
     */
    private float progress;
    private ActivityColorCorrectionDetailBinding binding;
    private Context mContext;
    private ImageView thumbImageView;
    /**
     * Video file under the app's files directory (external first) that resetVideoUrl(true) plays
     * and thumbnails.
     */
    private String pathVideoTemp = PathUtils.getFilesPathExternalFirst() + "/video_temp.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = ActivityColorCorrectionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init reads binding views and the intent, so it has to run after setContentView.
        init();
    }

    /**
     * Starts both strengths at 1.0, reads the media item and picks the branch by MIME type: a
     * video shows the player and hides the image view, while a photo shows the untouched file.
     * Download starts hidden and is revealed by CorrectionTask after the first committed run.
     */
    public void init() {
        gain = 1.0f;
        progress = 1.0f;
        // img is dereferenced in both branches below, so the "img" extra has to be present.
        img = getIntent().getParcelableExtra("img");
        binding.toolbar.setNavigationOnClickListener(view -> finish());

        binding.colorDownload.setVisibility(View.GONE);
        if (PictureMimeType.isHasVideo(img.getMimeType())) {
            isVideo = true;

            binding.adjustRes.setVisibility(View.INVISIBLE);
            binding.detailPlayer.setVisibility(View.VISIBLE);
            initVideoPlayer();
        } else {
            isVideo = false;

            binding.adjustRes.setVisibility(View.VISIBLE);
            binding.detailPlayer.setVisibility(View.INVISIBLE);
            setImgUrl();
        }
        // 对比图片是否显示
        if (cBitmap != null && !isAdjustMode && !isVideo) {
            binding.colorCompareBtn.setVisibility(View.VISIBLE);
        } else {
            binding.colorCompareBtn.setVisibility(View.GONE);
        }
        // 下载图片方法
        binding.colorDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only photos are saved; for a video the click does nothing.
                if (!isVideo) {
                    ImageUtils.save2Album(cBitmap, Bitmap.CompressFormat.JPEG);
                    ToastUtils.showShort(App.sApp.getResources().getString(R.string.text_successfully_op));
                }
            }
        });
        // 图片纠色按钮
        binding.colorCorrectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside adjust mode this run uses gain, so the first correction uses the
                // starting strength of 1.0.
                new CorrectionTask().execute();
            }
        });
        // 调整纠色按钮
        binding.colorAdjustBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From here on, each seek-bar release writes cAdjustBitmap rather than cBitmap,
                // and the bar is moved back to the last tried value.
                isAdjustMode = true;
                binding.colorSeekbar.setProgress(progress);
                binding.opBarAdjust.setVisibility(View.VISIBLE);//显示选中项的布局
                binding.colorAdjustBtn.setVisibility(View.GONE);
            }
        });
        // 对比图按钮
        binding.colorCompareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // 纠色确定按钮
        binding.colorSeekbarOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAdjustMode = false;
                // Commits the tried value: releasing at 1.4 and pressing OK sets gain to 1.4, so
                // any later committed run also uses 1.4.
                gain = progress;
                binding.opBarAdjust.setVisibility(View.INVISIBLE);
                binding.colorAdjustBtn.setVisibility(View.VISIBLE);
                if (isVideo) {
                    // A video is rebuilt to play from pathVideoTemp rather than the original file.
                    resetVideoUrl(true);
                } else {
                    // 未拖动过 seekbar 时没有调整后的图片
                    if (cAdjustBitmap != null) {
                        // A mutable ARGB_8888 copy is stored, so cBitmap is a separate object from
                        // the preview.
                        cBitmap = cAdjustBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    setImgCbitmap();
                }
            }
        });
        // 纠色取消按钮
        binding.colorSeekbarCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.opBarAdjust.setVisibility(View.INVISIBLE);
                binding.colorAdjustBtn.setVisibility(View.VISIBLE);
                isAdjustMode = false;
                // Drops the tried value and its preview. Clearing isAdjustMode first makes
                // setImgCbitmap show the committed cBitmap.
                progress = gain;
                cAdjustBitmap = null;
                if (isVideo) {
                    resetVideoUrl(false);
                } else {
                    setImgCbitmap();
                }
            }
        });
        // 按下显示原图，松开显示 cBitmap
        binding.colorCompareBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.iTag("333", event.getAction());
                // Only the plain down and up actions switch pictures. Returning false leaves the
                // touch unconsumed for the button's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下去事件
                        setImgUrl();
                        break;
                    case MotionEvent.ACTION_UP://松开事件
                        setImgCbitmap();
                        break;
                }
                return false;
            }
        });
        // seekbar 改变监听事件
        binding.colorSeekbar.setProgress(gain);
        binding.colorSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                LogUtils.iTag("333", leftValue);
                LogUtils.iTag("333", rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.iTag("333", isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Only the left thumb is read. Each release starts a new task, and
                // AsyncTask.execute runs them one after another on its serial executor.
                progress = view.getLeftSeekBar().getProgress();
                new CorrectionTask().execute();
            }
        });
    }

    /**
     * Sets up the player for the original file, with rotation following disabled. Its cover comes
     * from Glide at frame(1000000), a time in microseconds, so it shows the frame at one second.
     */
    private void initVideoPlayer() {

        OrientationUtils orientationUtils = new OrientationUtils(this, binding.detailPlayer);
        orientationUtils.setEnable(false);

        //增加封面
        thumbImageView = new ImageView(mContext);
        Glide.with(Utils.getApp()).setDefaultRequestOptions(new RequestOptions().frame(1000000)).load(img.getRealPath()).into(thumbImageView);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(thumbImageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setUrl(img.getRealPath())
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .build(binding.detailPlayer);

        binding.detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        binding.detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏键
        binding.detailPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
        //设置自动全屏
        binding.detailPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        binding.detailPlayer.setReleaseWhenLossAudio(false);

        //set some property
        binding.detailPlayer.setShowFullAnimation(true);
        binding.detailPlayer.setIsTouchWiget(false);

        // 不提示非 wifi 网络的流量问题
        binding.detailPlayer.setNeedShowWifiTip(false);
    }

    /**
     * Rebuilds the player with a fresh one-second cover, from pathVideoTemp when true or from the
     * original file when false. Only the false branch also changes the static GSYVideoType render
     * type to 2.
     */
    private void resetVideoUrl(boolean isNeedAdjust) {
        if (isNeedAdjust) {
            OrientationUtils orientationUtils = new OrientationUtils(this, binding.detailPlayer);
            orientationUtils.setEnable(false);
            //增加封面
            thumbImageView = new ImageView(mContext);
            Glide.with(Utils.getApp()).setDefaultRequestOptions(new RequestOptions().frame(1000000)).load(Uri.fromFile(new File(pathVideoTemp))).into(thumbImageView);

            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            gsyVideoOption.setThumbImageView(thumbImageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setUrl(pathVideoTemp)
                    .setCacheWithPlay(false)
                    .setVideoTitle("")
                    .build(binding.detailPlayer);
        } else {

            OrientationUtils orientationUtils = new OrientationUtils(this, binding.detailPlayer);
            orientationUtils.setEnable(false);
            //增加封面
            thumbImageView = new ImageView(mContext);
            Glide.with(Utils.getApp()).setDefaultRequestOptions(new RequestOptions().frame(1000000)).load(img.getRealPath()).into(thumbImageView);

            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            gsyVideoOption.setThumbImageView(thumbImageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setUrl(img.getRealPath())
                    .setCacheWithPlay(false)
                    .setVideoTitle("")
                    .build(binding.detailPlayer);
            //切换渲染模式
            GSYVideoType.setRenderType(2);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every player held by GSYVideoManager, then recycles each bitmap only if it
        // exists and is not already recycled.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (cAdjustBitmap != null && !cAdjustBitmap.isRecycled()) {
            cAdjustBitmap.recycle();
        }
        if (cBitmap != null && !cBitmap.isRecycled()) {
            cBitmap.recycle();
        }
    }

    /**
     * Shows cAdjustBitmap in adjust mode and cBitmap otherwise, with Glide's disk cache turned off
     * for these in-memory bitmaps. It also reveals the compare button, so every displayed result
     * can be compared.
     */
    private void setImgCbitmap() {
        if (isAdjustMode) {
            Glide.with(mContext)
                    .load(cAdjustBitmap)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.edit_pic)
                            .fitCenter())
                    .into(binding.adjustRes);
        } else {
            Glide.with(mContext)
                    .load(cBitmap)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.edit_pic)
                            .fitCenter())
                    .into(binding.adjustRes);
        }
        binding.colorCompareBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the untouched file from img's real path; used for the first photo display and while
     * the compare button is held down.
     */
    private void setImgUrl() {
        Glide.with(mContext)
                .load(img.getRealPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.edit_pic)
                        .fitCenter())
                .into(binding.adjustRes);
    }

    /**
     * 纠色处理
     */
    private void correction() {
        // Runs on the AsyncTask worker thread. The strength is progress in adjust mode and gain
        // otherwise: sliding to 1.3 in adjust mode processes with 1.3 while gain stays 1.0.
        LogUtils.iTag("333", "gain=" + gain);
        WaterImageUtils waterImageUtils = new WaterImageUtils();
        if (isVideo) {
            // The frame is taken at half of img.getDuration() (milliseconds; frameOf takes
            // microseconds), and OPTION_CLOSEST decodes the exact closest frame rather than the
            // nearest key frame.
            LogUtils.iTag("222", 11111111);
            //使用Glide获取视频中间的一帧
            RequestOptions requestOptions = RequestOptions.frameOf(img.getDuration() * 1000 / 2);
            //设置精准模式
            requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
            // The transformation returns the frame unchanged and only logs its size. Its cache key
            // hashes a fixed string, so every use shares one key.
            requestOptions.transform(new BitmapTransformation() {
                @Override
                protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                    LogUtils.iTag("222", "--使用glide方式--", "高度为" + toTransform.getHeight() + "宽度为" + toTransform.getWidth());
                    return toTransform;
                }

                @Override
                public void updateDiskCacheKey(MessageDigest messageDigest) {
                    try {
                        messageDigest.update((mContext.getPackageName() + "RotateTransform").getBytes("utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Asks for the frame at the media's recorded width and height, and get() blocks this
            // worker thread until Glide has decoded it.
            FutureTarget<Bitmap> futureTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(img.getRealPath())
                    .apply(requestOptions)
                    .submit(img.getWidth(), img.getHeight());
            Bitmap bitmap = null;
            try {
                bitmap = futureTarget.get();//同步Api方式才能得到 Bitmap!!
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtils.iTag("222", bitmap);
            float[] matrix = new float[0];
            LogUtils.iTag("222", matrix);
            // The frame's own pixels and size go in, as in the photo branch, and the result is kept
            // where setImgCbitmap shows it.
            ByteBuffer frame = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
            bitmap.copyPixelsToBuffer(frame);
            // The result bitmap reuses the frame's size and config, so the processed array has to
            // match that pixel layout for copyPixelsFromBuffer.
            Bitmap corrected = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            corrected.copyPixelsFromBuffer(ByteBuffer.wrap(waterImageUtils.doProcessRgba(frame.array(), bitmap.getWidth(), bitmap.getHeight(), isAdjustMode ? progress : gain, matrix)));
            if (isAdjustMode) {
                cAdjustBitmap = corrected;
            } else {
                cBitmap = corrected;
            }
            LogUtils.iTag("222", matrix);

            LogUtils.iTag("222", 22222222);
            // These view changes are posted to the main thread because this code runs in the
            // background.
            runOnUiThread(() -> {
                binding.adjustRes.setVisibility(View.VISIBLE);
                binding.detailPlayer.setVisibility(View.INVISIBLE);
            });
        } else {
            // Decodes the photo at full size, and its raw pixel bytes, in the bitmap's own config,
            // go to the processor along with its width and height.
            Bitmap bitmap = BitmapFactory.decodeFile(img.getRealPath());
            int mBitmapWidth = bitmap.getWidth();
            int mBitmapHeight = bitmap.getHeight();

            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
            bitmap.copyPixelsToBuffer(buffer);
            byte[] data = buffer.array();
            byte[] data_result = null;
            // Uses the same strength rule as the video branch: progress while adjusting, gain
            // otherwise.
            if (isAdjustMode) {
                data_result = waterImageUtils.doProcessByPhoto(data, mBitmapWidth, mBitmapHeight, progress);
            } else {
                data_result = waterImageUtils.doProcessByPhoto(data, mBitmapWidth, mBitmapHeight, gain);
            }
            Bitmap.Config config = bitmap.getConfig();
            ByteBuffer bf = ByteBuffer.wrap(data_result);
            if (isAdjustMode) {
                // copyPixelsFromBuffer needs data_result to hold at least width times height
                // pixels in this config, or it throws.
                cAdjustBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, config);
                cAdjustBitmap.copyPixelsFromBuffer(bf);
            } else {

                cBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, config);
                cBitmap.copyPixelsFromBuffer(bf);
            }
            // Only the decoded source is recycled; the stored result is a separate bitmap made
            // above.
            bitmap.recycle();
        }
    }

    /**
     * Shows the loading view, runs correction() in the background, and then displays the result
     * unless the activity has already been destroyed.
     */
    private class CorrectionTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            correction();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Glide refuses a load for a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            // A video shows its corrected middle frame in the image view.
            setImgCbitmap();
            binding.loadingView.setVisibility(View.GONE);
            // After a committed run the correct button is swapped for adjust and download. An
            // adjust-mode preview leaves the buttons as they are.
            if (!isAdjustMode) {
                binding.colorCorrectBtn.setVisibility(View.INVISIBLE);
                binding.colorAdjustBtn.setVisibility(View.VISIBLE);
                binding.colorDownload.setVisibility(View.VISIBLE);
            }
        }
    }


}
