/*
 * Runs a full-screen camera screen for a dive app that takes photos and videos, shows a clock, the
 * phone battery and live dive readings, and edits camera and dive-mode settings through five side
 * buttons. The isGoogle flag picks the camera stack: CameraX, bound through startCamera, bindImage
 * and bindVideo, or the CameraView library set up in initCamera. What each side button does
 * depends on three shared fields: right_view_page, more_view_page and selectedViewIndex.
 * resetRightView redraws the buttons after any change to these fields. The same buttons can be
 * pressed remotely: BLE key codes are turned into performClick calls. onResume re-registers the
 * receivers and the BLE listener, and onPause removes them.
 */
package com.zalletia.qianshuiapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Range;
import android.util.Rational;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.bean.DeviceData;
import com.zalletia.qianshuiapplication.bean.DiveModeSetting;
import com.zalletia.qianshuiapplication.databinding.ActivityVideoBinding;
import com.zalletia.qianshuiapplication.service.DeviceService;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.HexUtil;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.bleutils.callback.OnReceiverCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implements both click listeners, so touch presses and BLE key codes share one dispatch path. It
 * is cast to LifecycleOwner when CameraX use cases are bound, so the camera opens and closes with
 * this screen.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, LifecycleOwner ,
        View.OnLongClickListener {
    /**
     * Upper limit for the width and height of CameraView snapshots; only initCamera uses it.
     */
    private static int maxHW = 10000;
    ActivityVideoBinding binding;
    private CameraView cameraView;
    private boolean isCamera = true;
    /**
     * Refreshed from isTakingVideo on each shutter press in the CameraView path and read right
     * away, so it never carries state between presses.
     */
    private boolean startViedeo = false;
    /**
     * True while the right menu is collapsed. The menu_move button toggles it, and with it the
     * 90dp right padding and the arrow icon.
     */
    private boolean menuClose = true;
    /**
     * Page of the side buttons: 1 is camera controls, 2 is a settings list, 3 is the value editor,
     * and 4 is the mode-switch page. Every itemNClick switches on it, and resetRightView relabels
     * the buttons to match.
     */
    private int right_view_page = 1;
    private int select_index = 1;
    /**
     * Message code for the once-per-second clock tick in handlerTime. It must differ from what,
     * because the two loops are stopped separately.
     */
    private int whatTime = 10086;
    /**
     * Message code for the recording-duration tick. It is removed whenever recording stops, while
     * the clock loop keeps running.
     */
    private int what = 10087;
    private Context mContext;
    /**
     * Wall-clock milliseconds taken when recording starts. The duration tick subtracts it from the
     * current time.
     */
    private long startTime;
    private BleController mBleController;
    /**
     * Index of the highlighted row in getMoreViewList(). It must stay between 0 and that list's
     * length minus 1, and it is reset to 0 whenever the list changes.
     */
    private int selectedViewIndex = 0;
    /**
     * Chooses which list page 2 shows: 1 for camera settings, 2 for dive-mode options (free or
     * scuba rows, depending on the mode).
     */
    private int more_view_page = 1;
    private DiveModeSetting modeSetting;
    /**
     * Starts as an empty object, so updateModeSettingData can check the dive state before the
     * first dive-data broadcast replaces it.
     */
    private DeviceData deviceData = new DeviceData();
    /**
     * Fixed to true here, so the CameraX branches run and initCamera is never called. cameraView
     * then stays unset.
     */
    private boolean isGoogle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ScreenUtils.setFullScreen(this);
        isLandscape = true;

        binding = com.zalletia.qianshuiapplication.databinding.ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be loaded before initView, which reads getMode() at once, and before any bindVideo,
        // which reads the saved video size.
        modeSetting = App.sApp.getDiveModeSetting();
        if (isGoogle) {
            // Returns at once. The actual bind runs later on the main thread, so camera stays null
            // for a while; the seekbar listener checks for that.
            startCamera();
        }else {
            initCamera();
        }

        initView();

        // Draws page 1, the camera controls, because right_view_page starts at 1.
        resetRightView();
        startService(new Intent(this , DeviceService.class));
        // Registers the BLE key listener under the key "read". onPause removes it and onResume
        // adds it back, so keys only reach this screen while it is in front.
        initBleController();
    }

    private void initView(){
        binding.paizhaoView.setOnClickListener(this);
        binding.guanbiImg.setOnClickListener(this);
        binding.item1View.setOnClickListener(this);
        binding.item2View.setOnClickListener(this);
        binding.item3View.setOnClickListener(this);
        binding.item4View.setOnClickListener(this);
        binding.item5View.setOnClickListener(this);
        binding.qianshuibiaoView.setOnLongClickListener(this);
        binding.menuMove.setOnClickListener(this);
        binding.ivSeekbarAdd.setOnClickListener(this);
        binding.ivSeekbarReduce.setOnClickListener(this);
        // Any mode other than "free" is labelled as scuba. The same rule appears in updateViewText
        // and in the mode toggle.
        int resId = modeSetting.getMode().equals("free") ? R.string.free_dive : R.string.scuba_dive;
        binding.moreMenuItem1Tv.setText(resId);
        // Delay 0 shows the time at once. The handler then reposts itself every 1000 ms until
        // onDestroy clears its messages.
        handlerTime.sendEmptyMessageDelayed(whatTime , 0);

        // The range 0..1 matches both CameraX linear zoom and CameraView zoom, so the thumb value
        // can be passed through unscaled.
        binding.focusSeekbar.setRange(0 , 1f);
        binding.focusSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The left thumb value min is the zoom. On the CameraX path, moves made before the
                // first bind finishes are ignored.
                if (isGoogle) {
                    if (camera != null) {
                        camera.getCameraControl().setLinearZoom(min);
                    }
                }else {
                    cameraView.setZoom(min);
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // The left panel of dive readings is only shown in free mode. The broadcast receiver and
        // updateViewText keep this rule as well.
        if (modeSetting.getMode().equals("free")) {
            binding.leftViewsFrame.setVisibility(View.VISIBLE);
        }else {
            binding.leftViewsFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so both loops touch views on
     * that thread. Each message reposts itself after handling, so a loop only ends when its code
     * is removed.
     */
    private Handler handlerTime = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == whatTime) {
                binding.timeTv.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm:ss")));
                handlerTime.sendEmptyMessageDelayed(whatTime , 1000);
            }else if (msg.what == what) {
                // Elapsed time since startTime is formatted by stampToDate. For example, a
                // recording started 65000 ms ago is passed as 65000.
                long time = System.currentTimeMillis() - startTime;
                binding.recordTimeTv.setText(CommonUtils.stampToDate(time));
                handlerTime.sendEmptyMessageDelayed(what , 1000);
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                // The battery level is scaled to a percentage. For example, level 45 with scale 50
                // gives 45 * 100 / 50 = 90. If the extras are missing, the defaults give 0 out of
                // 100.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                level = level * 100 / scale;
                binding.electricTv.setText(level + " % ");
                CommonUtils.setBattery(binding.batteryImg, level);
            }else if (action.equalsIgnoreCase("com.zalletia.qianshuiapplication.divedata")){
                deviceData = (DeviceData) intent.getSerializableExtra("diveData");

                binding.dianliangTv.setText(deviceData.getDeviceElectric() + " % ");
                CommonUtils.setBattery(binding.dianliangImg , deviceData.getDeviceElectric());
                if (modeSetting.getMode().equals("free")) {
                    binding.shenduTv.setText(CommonUtils.formatDepth(deviceData.getCurrentDiveDepth()+"" , true));
                    if (deviceData.getDiveState() == DeviceData.DiveState.START) {
                        // getDiveStartTime() is in seconds and is multiplied by 1000 before
                        // subtracting. A dive that began 150 s ago gives 150000 ms for
                        // stampToDate2.
                        long qianshui = System.currentTimeMillis() - deviceData.getDiveStartTime() * 1000L;
                        binding.qianshuitiemTv.setText(CommonUtils.stampToDate2(qianshui)+"min");
                    }

                    binding.temperatureTv.setText(CommonUtils.formatTemp(deviceData.getCurrentTemperature()+"" ,true));
                    binding.maxshenduTv.setText(CommonUtils.formatDepth(deviceData.getMaxDiveDepth()+"" , true));
                    binding.leftViewsFrame.setVisibility(View.VISIBLE);
                }else {
                    binding.leftViewsFrame.setVisibility(View.GONE);
                    // In scuba mode, every broadcast with this flag set starts another
                    // CompassActivity.
                    if (deviceData.isShowStaySafe()) {
                        Intent intent2 = new Intent(context, CompassActivity.class);
                        startActivity(intent2);
                    }
                }
                // In both modes, a set flag opens the journal detail screen and hands it the
                // journal under the key "JD".
                if (deviceData.isShowJournalDetail()) {
                    Intent intent3 = new Intent(context, DiveJournalDetailActivity.class);
                    intent3.putExtra("JD", deviceData.getJournalDetail());
                    startActivity(intent3);
                }
            }
        }
    };
    @Override
    public void onClick(View v) {
        // When resetLight() returns true, the press is consumed here, so neither touch presses nor
        // BLE presses run any action below.
        if (resetLight()){
            return;
        }
        switch (v.getId()) {
            case R.id.paizhao_view://拍照
                if (isGoogle) {
                    // picOrVideo true means photo mode. In video mode the same button starts or
                    // stops recording, depending on isVideoRecording.
                    if (picOrVideo) {
                        paizhao();
                    }else {
                        if (isVideoRecording) {
                            // Stopping only asks the recorder to finish. The Finalize event in
                            // startVideo clears isVideoRecording and resets the time text.
                            recording.stop();
                            handlerTime.removeMessages(what);
                            binding.recordTimeTv.setText("00:00:00");
                        }else{
                            binding.recordTimeTv.setText("00:00:00");
                            // startTime is set before the first tick is sent with delay 0, so the
                            // first shown value is close to 00:00:00.
                            startTime = System.currentTimeMillis();
                            handlerTime.sendEmptyMessageDelayed(what , 0);
                            isVideoRecording = true;
                            startVideo();
                        }
                    }
                }else {
                    if (cameraView.getMode() == Mode.PICTURE) {
                        binding.cameraView.takePicture();
                    }else {
                        // In this branch the library's own recording state decides start or stop,
                        // not isVideoRecording.
                        startViedeo = binding.cameraView.isTakingVideo();
                        if (startViedeo) {
                            cameraView.stopVideo();
                            cameraView.set(Audio.OFF);
                            handlerTime.removeMessages(what);
                            binding.recordTimeTv.setText("00:00:00");
                        }else {
                            cameraView.set(Audio.ON);
                            String saveVideoName = System.currentTimeMillis() + ".mp4";
                            // The file name is the current millisecond count plus ".mp4", in the
                            // external-first files folder. onVideoTaken then adds the finished
                            // file to MediaStore.
                            File videoFIle = new File(PathUtils.getFilesPathExternalFirst() , saveVideoName);
                            LogUtils.iTag("111" ,videoFIle.getAbsolutePath() );
                            // Saved video size 0 records with takeVideo. Any other value records a
                            // preview snapshot with takeVideoSnapshot.
                            if (modeSetting.getVideoSize() == 0) {
                                cameraView.takeVideo(videoFIle);
                            }else {
                                cameraView.takeVideoSnapshot(videoFIle);
                            }
                            binding.recordTimeTv.setText("00:00:00");
                            startTime = System.currentTimeMillis();
                            handlerTime.sendEmptyMessageDelayed(what , 0);
                        }
                    }
                }

                break;
            case R.id.item1_view:
                item1Click();
                break;
            case R.id.item2_view:
                item2Click();
                break;
            case R.id.item3_view:
                item3Click();
                break;
            case R.id.item4_view:
                item4Click();
                break;
            case R.id.item5_view:
                item5Click();
                break;
            case R.id.qianshuibiao_view:
                startActivity(new Intent(this, CompassActivity.class));
                break;
            case R.id.guanbi_img:
                // The screen finishes first, then the device service is stopped. onDestroy also
                // stops DeviceService.
                finish();
                stopDeviceService();
                break;
            case R.id.menu_move:

                if (menuClose) {
                    // Opening the menu leaves 90dp of right padding on the video frame. Closing it
                    // removes the padding and swaps the arrow icon.
                    binding.rlVideoFrame.setPadding(0 ,0 ,ConvertUtils.dp2px(90) ,0);
                    binding.ivMenuMove.setImageResource(R.drawable.menu_close);
                } else {
                    binding.rlVideoFrame.setPadding(0 ,0 ,0 ,0);
                    binding.ivMenuMove.setImageResource(R.drawable.menu_open);
                }
                menuClose = !menuClose;
                break;
            case R.id.iv_seekbar_add:
                if (isGoogle) {
                    // Zoom in by 0.1, capped at 1. For example, 0.95 becomes 1.05, which is
                    // clamped to 1.0. The seekbar is moved too, so it stays in step.
                    float lineZoom = camera.getCameraInfo().getZoomState().getValue().getLinearZoom();
                    float newZoom = lineZoom+0.1f;
                    if (newZoom > 1) {
                        newZoom = 1f;
                    }
                    binding.focusSeekbar.setProgress(newZoom);
                    camera.getCameraControl().setLinearZoom(newZoom);
                }else {
                    float zoom = cameraView.getZoom();
                    float newZoom = zoom+0.1f;
                    if (newZoom > 1) {
                        newZoom = 1f;
                    }
                    binding.focusSeekbar.setProgress(newZoom);
                    cameraView.setZoom(newZoom);
                }
                break;
            case R.id.iv_seekbar_reduce:
                if (isGoogle) {
                    // Zoom out by 0.1, floored at 0. For example, 0.05 becomes -0.05, which is
                    // clamped to 0.
                    float lineZoom = camera.getCameraInfo().getZoomState().getValue().getLinearZoom();
                    float newZoom = lineZoom-0.1f;
                    if (newZoom < 0) {
                        newZoom = 0f;
                    }
                    binding.focusSeekbar.setProgress(newZoom);
                    camera.getCameraControl().setLinearZoom(newZoom);
                }else {
                    float zoom = cameraView.getZoom();
                    float newZoom = zoom-0.1f;
                    if (newZoom < 0) {
                        newZoom = 0;
                    }
                    binding.focusSeekbar.setProgress(newZoom);
                    cameraView.setZoom(newZoom);
                }
                break;

        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.qianshuibiao_view:
                startActivity(new Intent(this, CompassActivity.class));
                break;
        }
        return true;
    }

    private void initCamera(){
        cameraView = binding.cameraView;
        cameraView.setLifecycleOwner(this);

        // The AND of an exact 4:3 ratio (tolerance 0) and biggest picks the largest exactly-4:3
        // size. It is used for the preview, picture and video streams.
        SizeSelector sizeSelector = SizeSelectors.and(
                SizeSelectors.aspectRatio(AspectRatio.of(4 ,3), 0),
                SizeSelectors.biggest());
        cameraView.setPreviewStreamSize(sizeSelector);
        cameraView.setPictureSize(sizeSelector);
        cameraView.setVideoSize(sizeSelector);
        cameraView.setPictureMetering(true);
        cameraView.setSnapshotMaxHeight(maxHW);
        cameraView.setSnapshotMaxWidth(maxHW);
        cameraView.setPictureSnapshotMetering(true);
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);;

                // The bitmap is written to the album on a new thread: saved image size 0 gives
                // PNG, any other value gives JPEG. The success toast runs right after the thread
                // starts, before the write finishes.
                result.toBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (modeSetting.getImageSize() == 0) {
                                    ImageUtils.save2Album(bitmap , Bitmap.CompressFormat.PNG);
                                }else {
                                    ImageUtils.save2Album(bitmap , Bitmap.CompressFormat.JPEG);
                                }
                            }
                        }).start();
                        LogUtils.iTag("111" , 123123);
                        ToastUtils.showShort(App.sApp.getResources().getString(R.string.succeed));
                    }
                });
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                LogUtils.iTag("111" , result.getFile().getAbsolutePath());
                CommonUtils.insertVideoIntoMediaStore(mContext , result.getFile());
                ToastUtils.showShort(App.sApp.getString(R.string.succeed2));
            }

            @Override
            public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();

            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
                // Stops the duration tick and resets the text however the recording ended,
                // including stops started by the library itself.
                handlerTime.removeMessages(what);
                binding.recordTimeTv.setText("00:00:00");
            }

            @Override
            public void onPictureShutter() {
                super.onPictureShutter();
            }

            @Override
            public void onAutoFocusEnd(boolean success, @NonNull PointF point) {
                super.onAutoFocusEnd(success, point);
                // A toast is shown only when autofocus succeeds; failure gives no feedback.
                if (success) {
                    ToastUtils.showShort(R.string.focus_finish);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds with the current picOrVideo and cameraFacing every time the screen returns,
        // since onCreate's bind may not match state changed meanwhile.
        if (isGoogle) {
            startCamera();
        }else {
            cameraView.open();
        }
        mBleController.RegistReciveListener("read", onReceiverCallback);
        // Reloads the settings from App, so changes made on other screens are picked up before any
        // button reads them.
        modeSetting = App.sApp.modeSetting;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("com.zalletia.qianshuiapplication.divedata");
        // Not exported, so only this app and the system can deliver these actions.
        // ACTION_BATTERY_CHANGED is sticky, so the battery text fills in as soon as the receiver
        // is registered.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        startSleepTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // CameraX use cases follow the lifecycle they were bound to, so only the CameraView path
        // is closed by hand.
        if (!isGoogle) {
            cameraView.close();
        }

        unregisterReceiver(broadcastReceiver);
        // The keys belong to the screen in front (Preview, Compass) until this one resumes.
        mBleController.UnregistReciveListener("read");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isGoogle) {
            cameraView.destroy();
        }
        // Removes both the clock and duration loops, so no queued tick touches binding after the
        // screen is gone.
        handlerTime.removeCallbacksAndMessages(null);
        ServiceUtils.stopService(DeviceService.class);
    }

    private void initBleController(){
        // A shared singleton; the listener key "read" is also registered and removed in onResume
        // and onPause.
        mBleController = BleController.getInstance();
        mBleController.RegistReciveListener("read", onReceiverCallback);
    }

    private OnReceiverCallback onReceiverCallback = new OnReceiverCallback() {
        @Override
        public void onReceiver(byte[] bytes) {
            // Only 4-hex-digit (two-byte) payloads are checked. Each code calls performClick on a
            // side button, so a remote key follows the same page-dependent logic as a touch. That
            // includes the resetLight check in onClick.
            String msg = HexUtil.bytesToHexString(bytes);

            if (msg.length() == 4) {
                if (msg.equals("f101")) {
                    binding.item1View.performClick();
                }
                if (msg.equals("f102")) {
                    binding.qianshuibiaoView.performLongClick();
                }

                if (msg.equals("f103")) {
                    binding.item2View.performClick();
                }

                // f10b is the shutter on page 1. On any other page it acts as item2, which is Back
                // on pages 2 to 4.
                if (msg.equals("f10b")) {
                    if (right_view_page == 1) {
                        binding.paizhaoView.performClick();
                    }else {
                        binding.item2View.performClick();
                    }
                }

                if (msg.equals("f105") || msg.equals("f106")) {
                    binding.item3View.performClick();
                }
                if (msg.equals("f107") || msg.equals("f108")) {
                    binding.item4View.performClick();
                }
                if (msg.equals("f109") || msg.equals("f10a")) {
                    binding.item5View.performClick();
                }
            }

        }
    };

    private void resetRightView(){
        // Relabels all five buttons for the current page. Page 4 hides items 3 to 5, so only mode
        // switch and back remain.
        switch (right_view_page) {
            case 1:
                binding.item1View.setVisibility(View.VISIBLE);
                binding.item1Tv.setText(App.sApp.getString(R.string.self_motion_focus));
                binding.item1Img.setImageResource(R.mipmap.diving_view_auto_focus);
                binding.item2View.setVisibility(View.VISIBLE);
                binding.item2Tv.setText(App.sApp.getString(R.string.photographmode));
                binding.item2Img.setImageResource(R.mipmap.photo_mode);
                binding.item3View.setVisibility(View.VISIBLE);
                binding.item3Tv.setText(App.sApp.getString(R.string.fangda));
                binding.item3Img.setImageResource(R.mipmap.dive_camera_view_zoom_in);
                binding.item4View.setVisibility(View.VISIBLE);
                binding.item4Tv.setText(App.sApp.getString(R.string.more));
                binding.item4Img.setImageResource(R.mipmap.d_more);
                binding.item5View.setVisibility(View.VISIBLE);
                binding.item5Tv.setText(App.sApp.getString(R.string.suoxiao));
                binding.item5Img.setImageResource(R.mipmap.dive_camera_view_zoom_out);
                binding.qianshuibiaoView.setVisibility(View.VISIBLE);
                binding.moreMenuLl.setVisibility(View.GONE);
                binding.manualFocusView.setVisibility(View.VISIBLE);

                break;
            case 2:
                binding.manualFocusView.setVisibility(View.INVISIBLE);
                // Page 2 shows either the camera-settings list or the dive-mode panel, and
                // refreshes its texts. updateExposureText reads the bound CameraX camera.
                if (more_view_page == 1) {
                    binding.diveModeFrame.setVisibility(View.GONE);
                    binding.moreMenuLl.setVisibility(View.VISIBLE);
                    updateExposureText();
                    updateSizeText(true);
                    updateSizeText(false);
                }else if (more_view_page == 2) {
                    binding.diveModeFrame.setVisibility(View.VISIBLE);
                    binding.moreMenuLl.setVisibility(View.GONE);
                    updateViewText();
                }

                binding.qianshuibiaoView.setVisibility(View.INVISIBLE);
                binding.item1View.setVisibility(View.VISIBLE);
                binding.item1Tv.setText(App.sApp.getString(R.string.preview));
                binding.item1Img.setImageResource(R.mipmap.preview);
                binding.item2View.setVisibility(View.VISIBLE);
                binding.item2Tv.setText(App.sApp.getString(R.string.back));
                binding.item2Img.setImageResource(R.mipmap.mode_back);
                binding.item3View.setVisibility(View.VISIBLE);
                binding.item3Tv.setText(App.sApp.getString(R.string.up));
                binding.item3Img.setImageResource(R.mipmap.up);
                binding.item4View.setVisibility(View.VISIBLE);
                binding.item4Tv.setText(App.sApp.getString(R.string.select));
                binding.item4Img.setImageResource(R.mipmap.choose);
                binding.item5View.setVisibility(View.VISIBLE);
                binding.item5Tv.setText(App.sApp.getString(R.string.down));
                binding.item5Img.setImageResource(R.mipmap.down);
                break;
            case 3:
                binding.manualFocusView.setVisibility(View.INVISIBLE);
                binding.qianshuibiaoView.setVisibility(View.INVISIBLE);
                binding.item1View.setVisibility(View.VISIBLE);
                // On the editor page the first button resets to auto for camera settings, or
                // toggles on/off for dive options; item1Click keeps the same split.
                if (more_view_page == 1) {
                    binding.item1Tv.setText(App.sApp.getString(R.string.set_self_motion));
                    binding.item1Img.setImageResource(R.mipmap.auto);
                }else {
                    binding.item1Tv.setText(App.sApp.getString(R.string.on_off));
                    binding.item1Img.setImageResource(R.mipmap.mode_offon);
                }
                binding.item2View.setVisibility(View.VISIBLE);
                binding.item2Tv.setText(App.sApp.getString(R.string.back));
                binding.item2Img.setImageResource(R.mipmap.mode_back);
                binding.item3View.setVisibility(View.VISIBLE);
                binding.item3Tv.setText(App.sApp.getString(R.string.add_text));
                binding.item3Img.setImageResource(R.mipmap.mode_add);
                binding.item4View.setVisibility(View.VISIBLE);
                binding.item4Tv.setText(App.sApp.getString(R.string.affirm));
                binding.item4Img.setImageResource(R.mipmap.mode_ok);
                binding.item5View.setVisibility(View.VISIBLE);
                binding.item5Tv.setText(App.sApp.getString(R.string.reduce));
                binding.item5Img.setImageResource(R.mipmap.mode_reduce);
                break;
            case 4:
                binding.manualFocusView.setVisibility(View.INVISIBLE);
                binding.qianshuibiaoView.setVisibility(View.INVISIBLE);
                binding.item1View.setVisibility(View.VISIBLE);
                binding.item1Tv.setText(App.sApp.getString(R.string.mode_switch));
                binding.item1Img.setImageResource(R.mipmap.mode_switch);
                binding.item2View.setVisibility(View.VISIBLE);
                binding.item2Tv.setText(App.sApp.getString(R.string.back));
                binding.item2Img.setImageResource(R.mipmap.mode_back);
                binding.item3View.setVisibility(View.INVISIBLE);
                binding.item4View.setVisibility(View.INVISIBLE);
                binding.item5View.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void moveUp(){

    }
    private void moveDown(){

    }
    private void updateWBText(){

    }
    //当前菜单页可选择项的id列表
    private int[] getMoreViewList(){
        // The order of each array is the up/down navigation order. Index 0 of the camera list is
        // the dive-mode row, which item4Click turns into entry to the dive options.
        int[] cameraSettingIds = {R.id.more_menu_item1_ll, R.id.more_menu_item5_ll,
                R.id.more_menu_item3_ll, R.id.more_menu_item4_ll};
        int[] scubaOptionIds = {R.id.dive_mode_options_mode, R.id.scuba_option_max_depth_frame,
                R.id.scuba_option_max_time_frame,
                R.id.scuba_option_ascent_rate_frame};
        int[] freeOptionIds = {R.id.dive_mode_options_mode, R.id.scuba_option_depth_notify_1_frame,
                R.id.scuba_option_depth_notify_2_frame,
                R.id.scuba_option_depth_notify_3_frame,
                R.id.scuba_option_depth_notify_4_frame,
                R.id.scuba_option_depth_notify_5_frame,
                R.id.scuba_option_surface_interval_frame};
        // Page 2 returns the free or scuba list, based on the mode at call time. Any other page
        // value gives an empty array.
        if(more_view_page==1) return cameraSettingIds;
        else if(more_view_page==2) return modeSetting.getMode().equals("free")?freeOptionIds:scubaOptionIds;
        return new int[0];
    }

    private void setViewSelected(){
        // Marks only the row at selectedViewIndex as selected and clears the rest. Each id must
        // exist in this activity's layout, because findViewById is used on it.
        int id = getMoreViewList()[selectedViewIndex];
        int[] viewList = getMoreViewList();
        for(int id2:viewList){
            if(id2==id) findViewById(id2).setSelected(true);
            else findViewById(id2).setSelected(false);
        }
    }

    private void item1Click(){
        switch (right_view_page) {
            case 1:
                if (isGoogle) {
                    // Starts focus and metering at the centre of the preview. The result arrives
                    // on the single background executor; any exception is swallowed, and only a
                    // success shows a toast.
                    MeteringPoint point = binding.previewView.getMeteringPointFactory().createPoint(binding.previewView.getWidth() / 2f, binding.previewView.getHeight() / 2f);

                    FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
                    ListenableFuture<FocusMeteringResult> future = camera.getCameraControl().startFocusAndMetering(action);
                    future.addListener(() -> {
                        try {
                            FocusMeteringResult result = future.get();
                            if (result.isFocusSuccessful()) {
                                //聚焦成功
                                ToastUtils.showShort(R.string.focus_finish);
                            }
                        } catch (Exception e) {
                        }
                    }, executor);
                }else {
                    cameraView.startAutoFocus(cameraView.getWidth() / 2f, cameraView.getHeight() / 2f);
                }
                break;
            case 2:
                Intent intent = new Intent(this, PreviewActivity.class);
                startActivity(intent);
                break;
            case 3:
                if (more_view_page == 2) {
                    updateModeSettingData(OP_ONOFF);
                }else {
                    // On camera settings the first button resets the selected setting to auto,
                    // saves, and returns to the list. On dive options it only toggles, with saving
                    // left to confirm.
                    updateCameraParams(OP_AUTO);
                    modeSettingConfrim();
                    right_view_page = 2;
                    resetRightView();
                }
                break;
            case 4:
                if (more_view_page == 2) {
                    updateModeSettingData(OP_ONOFF);
                }
                break;
        }
    }
    private void item2Click(){
        switch (right_view_page) {
            case 1:
                if (isGoogle) {
                    if (picOrVideo) {//拍照
                        // Photo to video: changes the icon and shows the record timer. Video to
                        // photo also swaps the lens between front and back before startCamera
                        // rebinds.
                        binding.item2Img.setImageResource(R.mipmap.record_mode);
                        binding.recordTimeLl.setVisibility(View.VISIBLE);
                        picOrVideo = false;
                    }else {//录像
                        binding.item2Img.setImageResource(R.mipmap.photo_mode);
                        binding.recordTimeLl.setVisibility(View.GONE);
                        cameraFacing = cameraFacing == CameraSelector.LENS_FACING_FRONT ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
                        picOrVideo = true;
                    }
                    LogUtils.iTag("222" ,"isVideoRecording"+ isVideoRecording);
                    // An active recording is stopped before startCamera unbinds everything, so its
                    // Finalize event can clear the flag and timer.
                    if (isVideoRecording) {
                        recording.stop();
                        handlerTime.removeMessages(what);
                        binding.recordTimeTv.setText("00:00:00");
                    }
                    startCamera();
                }else {
                    if (cameraView.getMode() == Mode.PICTURE) {
                        binding.item2Img.setImageResource(R.mipmap.record_mode);
                        cameraView.setMode(Mode.VIDEO);
                        binding.recordTimeLl.setVisibility(View.VISIBLE);
                    }else {
                        binding.item2Img.setImageResource(R.mipmap.photo_mode);
                        cameraView.setMode(Mode.PICTURE);
                        binding.recordTimeLl.setVisibility(View.GONE);
                        if (cameraView.getFacing() == Facing.BACK) {
                            cameraView.setFacing(Facing.FRONT);
                        }else {
                            cameraView.setFacing(Facing.BACK);
                        }
                    }
                }
                break;
            case 2:
                // Back from the camera list returns to page 1. Back from dive options returns to
                // the camera list with the first row as the index.
                if (more_view_page == 1) {
                    right_view_page -= 1;
                    resetRightView();
                }else{
                    more_view_page = 1;
                    selectedViewIndex = 0;
                    binding.diveModeFrame.setVisibility(View.GONE);
                    binding.moreMenuLl.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                right_view_page = 2;
                resetRightView();
                break;
            case 4:
                right_view_page = 2;
                resetRightView();
                break;
        }
    }
    private void item3Click(){
        switch (right_view_page) {
            case 1:
                if (isGoogle) {
                    float zoom = camera.getCameraInfo().getZoomState().getValue().getLinearZoom();
                    float newZoom = zoom + 0.1f;
                    if (newZoom > 1) {
                        newZoom = 1;
                    }
                    camera.getCameraControl().setLinearZoom(newZoom);
                    binding.focusSeekbar.setProgress(newZoom);
                }else {
                    float zoom = cameraView.getZoom();
                    float newZoom = zoom + 0.1f;
                    if (newZoom > 1) {
                        newZoom = 1;
                    }
                    cameraView.setZoom(newZoom);
                    binding.focusSeekbar.setProgress(newZoom);
                }

                break;
            case 2:
                // Moves the highlight up one row and stops at index 0; at the top, nothing
                // changes.
                if (selectedViewIndex > 0) {
                    selectedViewIndex--;
                    setViewSelected();
                }
                break;
            case 3:
                if (more_view_page == 2) {
                    updateModeSettingData(OP_INCREASE);
                }else {
                    updateCameraParams(OP_INCREASE);
                }
                break;
        }
    }
    private void item4Click(){
        switch (right_view_page) {
            case 2:
                // Select on the camera list: row 0 opens the dive options list, other rows open
                // the editor. On the dive list, row 0 opens the mode-switch page.
                if(more_view_page==1){
                    if(selectedViewIndex==0){ //模式
                        more_view_page=2;
                        selectedViewIndex=0;
                        setViewSelected();
                    }else{
                        right_view_page=3;
                    }
                    resetRightView();
                }else if(more_view_page==2){
                    if(selectedViewIndex==0){ //模式
                        right_view_page=4;
                    }else{
                        right_view_page=3;
                    }
                    resetRightView();
                }
                break;
            case 3:
                // Confirm saves modeSetting through App and returns to the list, whichever list is
                // active.
                if (more_view_page == 2) {
                    modeSettingConfrim();
                    right_view_page = 2;
                    resetRightView();
                }else {
                    modeSettingConfrim();
                    right_view_page = 2;
                    resetRightView();
                }
                break;
            case 1:
                // The settings list opens with row 0 highlighted. resetRightView runs first, so
                // the right panel is visible before selection.
                right_view_page = 2;
                resetRightView();
                selectedViewIndex = 0;
                setViewSelected();
                break;
        }
    }
    private void item5Click(){
        switch (right_view_page) {
            case 1:
                if (isGoogle) {
                    float zoom = camera.getCameraInfo().getZoomState().getValue().getLinearZoom();
                    float newZoom = zoom - 0.1f;
                    if (newZoom < 0) {
                        newZoom = 0;
                    }
                    camera.getCameraControl().setLinearZoom(newZoom);
                    binding.focusSeekbar.setProgress(newZoom);
                }else {
                    float zoom = cameraView.getZoom();
                    float newZoom = zoom - 0.1f;
                    if (newZoom < 0) {
                        newZoom = 0;
                    }
                    cameraView.setZoom(newZoom);
                    binding.focusSeekbar.setProgress(newZoom);
                }
                break;
            case 2:
                // Moves the highlight down, stopping at the last index of the current list, e.g.
                // index 3 in the four-row camera list.
                if(selectedViewIndex<getMoreViewList().length-1){
                    selectedViewIndex++;
                    setViewSelected();
                }
                break;
            case 3:
                if (more_view_page == 2) {
                    updateModeSettingData(OP_REDUCE);
                }else {
                    updateCameraParams(OP_REDUCE);
                }
                break;
        }
    }



    private void getDiveModeData(){
        modeSetting = App.sApp.modeSetting;
    }
    /**
     * Hands the edited modeSetting to App. Edits to dive options stay unsaved until this runs.
     */
    private void saveDiveModeData(){
        App.sApp.setModeSetting(modeSetting);
    }

    /**
     * The operation codes are shared by updateCameraParams and updateModeSettingData. Each updater
     * ignores any code it has no branch for.
     */
    private static final int OP_INCREASE=2;
    private static final int OP_REDUCE=1;
    private static final int OP_ONOFF=3;
    private static final int OP_AUTO=4;

    private void updateCameraParams(int op){
        // The highlighted row id picks which camera setting the operation changes.
        int id=getMoreViewList()[selectedViewIndex];
        switch(id){
            case R.id.more_menu_item2_ll:
                if(op==OP_INCREASE){
                    // Increase cycles incandescent, fluorescent, daylight, cloudy and back to
                    // incandescent; decrease runs the reverse. Any other balance, such as auto,
                    // jumps to incandescent or cloudy.
                    if(cameraView.getWhiteBalance()== WhiteBalance.INCANDESCENT){
                        cameraView.setWhiteBalance(WhiteBalance.FLUORESCENT);
                    }else if(cameraView.getWhiteBalance()==WhiteBalance.FLUORESCENT){
                        cameraView.setWhiteBalance(WhiteBalance.DAYLIGHT);
                    }else if(cameraView.getWhiteBalance()==WhiteBalance.DAYLIGHT){
                        cameraView.setWhiteBalance(WhiteBalance.CLOUDY);
                    }else{
                        cameraView.setWhiteBalance(WhiteBalance.INCANDESCENT);
                    }
                }else if(op==OP_REDUCE){
                    if(cameraView.getWhiteBalance()== WhiteBalance.CLOUDY){
                        cameraView.setWhiteBalance(WhiteBalance.DAYLIGHT);
                    }else if(cameraView.getWhiteBalance()==WhiteBalance.DAYLIGHT){
                        cameraView.setWhiteBalance(WhiteBalance.FLUORESCENT);
                    }else if(cameraView.getWhiteBalance()==WhiteBalance.FLUORESCENT){
                        cameraView.setWhiteBalance(WhiteBalance.INCANDESCENT);
                    }else{
                        cameraView.setWhiteBalance(WhiteBalance.CLOUDY);
                    }
                }else if(op==OP_AUTO){
                    cameraView.setWhiteBalance(WhiteBalance.AUTO);
                }
                updateWBText();
                break;
            case R.id.more_menu_item3_ll:
                // Image size 0 shows as big and 1 as small. Increase moves 1 to 0 and decrease
                // moves 0 to 1; other cases leave the size unchanged.
                if(op==OP_INCREASE){
                    int v=modeSetting.getImageSize();
                    if(v==1) {
                        resetCameraSize(0,false);
                    }
                }else if(op==OP_REDUCE){
                    int v=modeSetting.getImageSize();
                    if(v==0) {
                        resetCameraSize(1,false);
                    }
                }
                break;
            case R.id.more_menu_item4_ll:
                // Video size is an index into enableQualities. Increase lowers it, decrease raises
                // it up to size minus 1, and auto sets it to 0. For example, with four entries, 2
                // becomes 1 or 3, and 3 stays 3 on decrease.
                int v=modeSetting.getVideoSize();
                if(op==OP_INCREASE){
                    v=v>0?v-1:v;
                }else if(op==OP_REDUCE){
                    v=v<enableQualities.size() - 1?v+1:v;
                }else if(op==OP_AUTO){
                    v=0;
                }
                resetCameraSize(v,true);
                break;
            case R.id.more_menu_item5_ll:
                // Moves the exposure index one step within the checks below, auto sets it to 0,
                // then the camera and label are updated. On devices without support, only a toast
                // is shown.
                if (camera.getCameraInfo().getExposureState().isExposureCompensationSupported()) {
                    Rational exposureCompensationStep = camera.getCameraInfo().getExposureState().getExposureCompensationStep();
                    int exposureCompensationIndex = camera.getCameraInfo().getExposureState().getExposureCompensationIndex();
                    Range<Integer> exposureCompensationRange = camera.getCameraInfo().getExposureState().getExposureCompensationRange();
                    int left = exposureCompensationRange.getLower();
                    int right = exposureCompensationRange.getUpper();
                    int des = exposureCompensationStep.intValue();
                    int value = exposureCompensationIndex;
                    if(op==OP_INCREASE){
                        value = des * exposureCompensationIndex < right? value+1 : value;
                        binding.moreMenuItem5Tv.setText(""+value);
                    }else if(op==OP_REDUCE){
                        value = des * exposureCompensationIndex > left ? value-1 : value;
                    }else if(op==OP_AUTO){
                        value = 0;
                    }
                    camera.getCameraControl().setExposureCompensationIndex(value);
                    updateExposureText();
                }else{
                    ToastUtils.showShort(R.string.phone_not_support);
                }
                break;
        }
    }

    private void updateExposureText(){
        // Index 0 shows the auto label; any other index shows as a plain number, such as "-2".
        int v = camera.getCameraInfo().getExposureState().getExposureCompensationIndex();
        if(v==0) binding.moreMenuItem5Tv.setText(App.sApp.getString(R.string.self_motion));
        else binding.moreMenuItem5Tv.setText(""+v);
    }

    private void updateSizeText(boolean video){
        if(video){
            binding.moreMenuItem4Tv.setText(getQulityName(modeSetting.getVideoSize()));
        }else{
            int v=modeSetting.getImageSize();
            // Only sizes 0 and 1 have labels; any other value leaves the old text.
            if(v==0) binding.moreMenuItem3Tv.setText(R.string.size_big);
            else if(v==1) binding.moreMenuItem3Tv.setText(R.string.size_small);
        }
    }

    /**
     * The lens that startCamera requires. item2Click flips it when leaving video mode.
     */
    int cameraFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * True binds photo use cases and false binds video use cases; startCamera, onClick and
     * resetCameraSize all branch on it.
     */
    boolean picOrVideo = true;
    /**
     * Set by the shutter and the Start event, and cleared by Finalize. The shutter uses it to
     * choose between start and stop.
     */
    boolean isVideoRecording = false;
    ProcessCameraProvider cameraProvider = null;
    CameraSelector cameraSelector;
    Recorder recorder;
    Preview preview;
    ImageCapture imageCapture;
    /**
     * Fixed to true, so paizhao writes photos straight into MediaStore and skips the
     * file-then-album path.
     */
    private boolean newCameraX = true;
    Recording recording;
    Camera camera;

    /**
     * Refreshed after each bind from the bound camera. bindVideo reads it before its own refresh,
     * so the saved video size must be a valid index into the list from the previous bind.
     */
    public List<Quality> enableQualities;

    private void startCamera() {
        // The provider future completes on the main executor. This means binding and the write to
        // camera happen on the UI thread, after this method has returned.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =  ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {

                try {
                    cameraProvider = cameraProviderFuture.get();
                    cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(cameraFacing)
                            .build();

                    // The photo and video use cases are bound separately. Each bind method first
                    // unbinds everything, so only one set is active at a time.
                    if (picOrVideo) {
                        bindImage();
                    }else {
                        bindVideo();
                    }

                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindImage(){
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .build();

        // Uses CAPTURE_MODE as set by resetCameraSize and the current display rotation. Both
        // preview and capture use 4:3, so the saved photo matches the view.
        imageCapture =
                new ImageCapture.Builder()
                        .setCaptureMode(CAPTURE_MODE)
                        .setTargetRotation(((Activity)mContext).getWindowManager().getDefaultDisplay().getRotation())
                        .setTargetAspectRatio(androidx.camera.core.AspectRatio.RATIO_4_3)//设置预览画面和拍摄图片的长宽比例
                        .build();

        preview = new Preview.Builder()
                .setTargetAspectRatio(androidx.camera.core.AspectRatio.RATIO_4_3)
                .build();
        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());

        // Unbinding first releases any video use cases still bound from bindVideo before photo use
        // cases are bound to the same lifecycle.
        cameraProvider.unbindAll();
        camera = cameraProvider.bindToLifecycle(((LifecycleOwner)mContext) ,cameraSelector ,preview  ,imageAnalysis ,imageCapture);


        enableQualities = QualitySelector.getSupportedQualities(camera.getCameraInfo());
    }

    private void paizhao(){
        if (newCameraX) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // The name is a 14-digit local timestamp plus ".jpg", so photos taken in the same
            // second share a display name.
            String filename = formatter2.format(new Date())+".jpg";
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            ImageCapture.OutputFileOptions outputFileOptions =
                    new ImageCapture.OutputFileOptions.Builder(
                            getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues)
                            .build();

            imageCapture.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                    LogUtils.iTag("takePicture" , outputFileResults);
                    // Below API 29 the saved file is also scanned by path, so it shows in the
                    // gallery. Newer versions rely on the MediaStore insert alone.
                    if (Build.VERSION.SDK_INT < 29) {
                        Uri uri = outputFileResults.getSavedUri();
                        File file = UriUtils.uri2File(uri);
                        String photoPath = file.getAbsolutePath();
                        MediaScannerConnection.scanFile(mContext, new String[]{photoPath}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                    }

                    // The callback runs on the background executor, so the toast is posted to the
                    // main looper. Errors are only logged.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(App.sApp.getResources().getString(R.string.succeed));
                        }
                    });
                }

                @Override
                public void onError(@NonNull ImageCaptureException e) {
                    LogUtils.iTag("takePicture" , e);
                }
            });
        }else {
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // This path saves to an app data file, shows the toast, then copies the decoded bitmap
            // into the album as JPEG on the executor thread.
            File photoFile = new File(PathUtils.getAppDataPathExternalFirst(), formatter2.format(new Date()) + ".jpg");
            ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
            imageCapture.takePicture(options, executor, new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(App.sApp.getResources().getString(R.string.succeed));
                        }
                    });

                    Bitmap bitmap = ImageUtils.getBitmap(photoFile);

                    ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                }

                @Override
                public void onError(ImageCaptureException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void bindVideo(){
        // The saved video size picks a Quality from the list found at the last bind. For example,
        // index 1 of a list of four gives its second entry.
        int quality = modeSetting.getVideoSize();
        Quality quality1 = enableQualities.get(quality);
        recorder = new Recorder.Builder().setQualitySelector(QualitySelector.from(quality1)).build();
        videoCapture = VideoCapture.withOutput(recorder);
        videoCapture.setTargetRotation(((Activity)mContext).getWindowManager().getDefaultDisplay().getRotation());
        // Video mode uses a 16:9 preview, while photo mode uses 4:3. The visible frame changes
        // when modes are switched.
        preview = new Preview.Builder()
                .setTargetAspectRatio(androidx.camera.core.AspectRatio.RATIO_16_9)
                .build();
        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());

        LogUtils.iTag(videoCapture.toString());
        cameraProvider.unbindAll();
        // Binds only the preview and video capture. imageCapture keeps its old value, and paizhao
        // is only reached in photo mode.
        camera = cameraProvider.bindToLifecycle((LifecycleOwner)mContext ,cameraSelector ,preview ,videoCapture);

        enableQualities = QualitySelector.getSupportedQualities(camera.getCameraInfo());
    }

    VideoCapture videoCapture;

    private void startVideo(){
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(System.currentTimeMillis()) + ".mp4";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        LogUtils.iTag("222" , contentValues);

        // Writes the recording into MediaStore videos under a 14-digit timestamp name with the mp4
        // type.
        MediaStoreOutputOptions options = new MediaStoreOutputOptions.Builder(
                getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                .setContentValues(contentValues)
                .build();
        PendingRecording pendingRecording = recorder.prepareRecording(mContext, options);
        // Audio is added only when record-audio permission is granted; otherwise the video is
        // saved silently, without asking for permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pendingRecording = pendingRecording.withAudioEnabled();
        }
        recording = pendingRecording
                .start(executor, event -> {
                    if (event instanceof VideoRecordEvent.Start) {
                        // The shutter also sets isVideoRecording before start() is called, so a
                        // second press stops instead of starting again. The shutter and mode
                        // buttons read this flag.
                        isVideoRecording = true;
                    } else if (event instanceof VideoRecordEvent.Pause) {
                    } else if (event instanceof VideoRecordEvent.Resume) {
                    } else if (event instanceof VideoRecordEvent.Finalize) {
                        VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
                        // Finalize clears the flag and stops the timer whether or not there was
                        // an error. The time text is reset only on the success path.
                        isVideoRecording = false;
                        handlerTime.removeMessages(what);

                        if (!finalizeEvent.hasError()) {
                            isVideoRecording = false;
                            handlerTime.removeMessages(what);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.recordTimeTv.setText("00:00:00");
                                    ToastUtils.showShort(App.sApp.getResources().getString(R.string.succeed2));
                                }
                            });
                            // Below API 29 the finished video is scanned by path, so it appears in
                            // the gallery. The path is taken from the output URI.
                            if (Build.VERSION.SDK_INT < 29) {
                                Uri uri = finalizeEvent.getOutputResults().getOutputUri();
                                File file = UriUtils.uri2File(uri);
                                String videoPath = file.getAbsolutePath();
                                MediaScannerConnection.scanFile(mContext, new String[]{videoPath}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                            }

                        }

                    }
                });
    }

    /**
     * One background thread runs the focus listener, photo callbacks and recording events in
     * order, off the main thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private int CAPTURE_MODE = ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY;

    /**
     * Stores the new size, rebinds the mode in use so the camera uses it at once, then persists it. For pictures,
     * CAPTURE_MODE must be set before bindImage, because the ImageCapture builder reads it there.
     * Size 0 maps to CAPTURE_MODE_MAXIMIZE_QUALITY and 1 to CAPTURE_MODE_MINIMIZE_LATENCY.
     */
    private void resetCameraSize(int whichOne,boolean video){
        if(video) {
            modeSetting.setVideoSize(whichOne);
            // The new video quality takes effect at once only in video mode. Otherwise it is read
            // at the next bindVideo.
            if (!picOrVideo) bindVideo();
            updateSizeText(true);
        }else{
            modeSetting.setImageSize(whichOne);
            CAPTURE_MODE = whichOne;
            updateSizeText(false);
            if (picOrVideo) bindImage();
        }
        saveDiveModeData();
    }



    //初始化潜水模式选择项
    private void initModeOptions(){
        // Starts at the first row and highlights it through setViewSelected.
        selectedViewIndex = 0;
        setViewSelected();
    }
    private void initModeControlView(){
        // The dive-mode row shows the switch label and hides add, ok and reduce. Any other row
        // shows the on/off label and all three controls.
        boolean isItemMode = getMoreViewList()[selectedViewIndex] == R.id.dive_mode_options_mode;
        if (isItemMode) {
            ((ImageView)findViewById(R.id.dive_mode_switch_img)).setImageResource(R.mipmap.mode_switch);
            ((TextView)findViewById(R.id.dive_mode_switch_tv)).setText(R.string.mode_switch);
            findViewById(R.id.dive_mode_control_view_add).setVisibility(View.INVISIBLE);
            findViewById(R.id.dive_mode_control_view_ok).setVisibility(View.INVISIBLE);
            findViewById(R.id.dive_mode_control_view_reduce).setVisibility(View.INVISIBLE);
        }else {
            ((ImageView)findViewById(R.id.dive_mode_switch_img)).setImageResource(R.mipmap.mode_offon);
            ((TextView)findViewById(R.id.dive_mode_switch_tv)).setText(R.string.on_off);
            findViewById(R.id.dive_mode_control_view_add).setVisibility(View.VISIBLE);
            findViewById(R.id.dive_mode_control_view_ok).setVisibility(View.VISIBLE);
            findViewById(R.id.dive_mode_control_view_reduce).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Confirming is only a save; the values were already changed in modeSetting as the buttons
     * were pressed.
     */
    private void modeSettingConfrim(){
        saveDiveModeData();
    }

    private String getQulityName(int quality){
        Quality quality1 = enableQualities.get(quality);
        // Maps UHD, FHD, HD and SD to "4K", "1080P", "720P" and "480P". Any other quality also
        // shows as "4k". The index must be valid for enableQualities.
        return quality1.equals(Quality.UHD) ? "4K" : (quality1.equals(Quality.FHD) ?"1080P" : (quality1.equals(Quality.HD) ?"720P" : (quality1.equals(Quality.SD) ? "480P" :"4k" )));
    }

    private void updateModeSettingData(int op){
        int id = getMoreViewList()[selectedViewIndex];
        switch(id){
            case R.id.dive_mode_options_mode:
                if(op==OP_ONOFF) {
                    // Switching modes is refused while deviceData reports an active dive. Only a
                    // toast is shown and the mode is left unchanged.
                    if (deviceData.getDiveState() == DeviceData.DiveState.START) {
                        ToastUtils.showShort("潜水进行中，不能切换潜水模式。");
                    }else {
                        String mode = modeSetting.getMode();
                        String newMode = mode.equals("free") ? "scuba" : "free";
                        // Toggles between "free" and "scuba" and saves at once, unlike the other
                        // rows, which wait for confirm.
                        modeSetting.setMode(newMode);
                        int id2 = modeSetting.getMode().equals("free") ? R.string.free_dive : R.string.scuba_dive;
                        binding.moreMenuItem1Tv.setText(id2);
                        modeSettingConfrim();
                    }
                }
                break;
            case R.id.scuba_option_ascent_rate_frame:
                if(op==OP_ONOFF) {
                    modeSetting.getScubaAscentRate().setOnOff(!modeSetting.getScubaAscentRate().isOnOff());
                    // Turning the ascent rate on with no positive value sets it to 10. Up and down
                    // then step along 10, 15 and 18; a value off that ladder, such as 12, stays as
                    // it is.
                    if (modeSetting.getScubaAscentRate().isOnOff() && modeSetting.getScubaAscentRate().getValue() <= 0) {
                        modeSetting.getScubaAscentRate().setValue(10);
                    }
                }
                else if(op==OP_REDUCE) {
                    if (modeSetting.getScubaAscentRate().isOnOff()) {
                        int v=modeSetting.getScubaAscentRate().getValue();
                        int n=v==15?10:(v==18?15:v);
                        modeSetting.getScubaAscentRate().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getScubaAscentRate().isOnOff()) {
                        int v = modeSetting.getScubaAscentRate().getValue();
                        int n = v == 10 ? 15 : (v == 15 ? 18 : v);
                        modeSetting.getScubaAscentRate().setValue(n);
                    }
                }
                break;
            // All five depth alerts and the maximum depth change only while switched on. Each step
            // is 1 unit, kept in range by depthReduce and depthInc.
            case R.id.scuba_option_depth_notify_1_frame:
                if(op==OP_ONOFF) modeSetting.getFreeDepth1().setOnOff(!modeSetting.getFreeDepth1().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getFreeDepth1().isOnOff()) {
                        int v = modeSetting.getFreeDepth1().getValue();
                        int n = depthReduce(v);
                        modeSetting.getFreeDepth1().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getFreeDepth1().isOnOff()) {
                        int v = modeSetting.getFreeDepth1().getValue();
                        int n = depthInc(v);
                        modeSetting.getFreeDepth1().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_depth_notify_2_frame:
                if(op==OP_ONOFF) modeSetting.getFreeDepth2().setOnOff(!modeSetting.getFreeDepth2().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getFreeDepth2().isOnOff()) {
                        int v = modeSetting.getFreeDepth2().getValue();
                        int n = depthReduce(v);
                        modeSetting.getFreeDepth2().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getFreeDepth2().isOnOff()) {
                        int v = modeSetting.getFreeDepth2().getValue();
                        int n = depthInc(v);
                        modeSetting.getFreeDepth2().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_depth_notify_3_frame:
                if(op==OP_ONOFF) modeSetting.getFreeDepth3().setOnOff(!modeSetting.getFreeDepth3().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getFreeDepth3().isOnOff()) {
                        int v = modeSetting.getFreeDepth3().getValue();
                        int n = depthReduce(v);
                        modeSetting.getFreeDepth3().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getFreeDepth3().isOnOff()) {
                        int v = modeSetting.getFreeDepth3().getValue();
                        int n = depthInc(v);
                        modeSetting.getFreeDepth3().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_depth_notify_4_frame:
                if(op==OP_ONOFF) modeSetting.getFreeDepth4().setOnOff(!modeSetting.getFreeDepth4().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getFreeDepth4().isOnOff()) {
                        int v = modeSetting.getFreeDepth4().getValue();
                        int n = depthReduce(v);
                        modeSetting.getFreeDepth4().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getFreeDepth4().isOnOff()) {
                        int v = modeSetting.getFreeDepth4().getValue();
                        int n = depthInc(v);
                        modeSetting.getFreeDepth4().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_depth_notify_5_frame:
                if(op==OP_ONOFF) modeSetting.getFreeDepth5().setOnOff(!modeSetting.getFreeDepth5().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getFreeDepth5().isOnOff()) {
                        int v = modeSetting.getFreeDepth5().getValue();
                        int n = depthReduce(v);
                        modeSetting.getFreeDepth5().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getFreeDepth5().isOnOff()) {
                        int v = modeSetting.getFreeDepth5().getValue();
                        int n = depthInc(v);
                        modeSetting.getFreeDepth5().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_max_depth_frame:
                if(op==OP_ONOFF) modeSetting.getScubaMaxDepth().setOnOff(!modeSetting.getScubaMaxDepth().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getScubaMaxDepth().isOnOff()) {
                        int v = modeSetting.getScubaMaxDepth().getValue();
                        int n = depthReduce(v);
                        modeSetting.getScubaMaxDepth().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getScubaMaxDepth().isOnOff()) {
                        int v = modeSetting.getScubaMaxDepth().getValue();
                        int n = depthInc(v);
                        modeSetting.getScubaMaxDepth().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_max_time_frame:
                if(op==OP_ONOFF) modeSetting.getScubaMaxTime().setOnOff(!modeSetting.getScubaMaxTime().isOnOff());
                else if(op==OP_REDUCE) {
                    if (modeSetting.getScubaMaxTime().isOnOff()) {
                        int v = modeSetting.getScubaMaxTime().getValue();
                        // Maximum time changes by 1 and stays between 1 and 100. For example, 1
                        // stays 1 on reduce, and 100 stays 100 on increase.
                        int n = v > 1 ? v - 1 : v;
                        modeSetting.getScubaMaxTime().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getScubaMaxTime().isOnOff()) {
                        int v = modeSetting.getScubaMaxTime().getValue();
                        int n = v < 100 ? v + 1 : v;
                        modeSetting.getScubaMaxTime().setValue(n);
                    }
                }
                break;
            case R.id.scuba_option_surface_interval_frame:
                if(op==OP_ONOFF) {
                    modeSetting.getFreeSurfaceInterval().setOnOff(!modeSetting.getFreeSurfaceInterval().isOnOff());
                    // Turning the surface interval on with no positive value sets it to 5. After
                    // that it steps by 1 between 1 and 100.
                    if (modeSetting.getFreeSurfaceInterval().isOnOff() && modeSetting.getFreeSurfaceInterval().getValue() <= 0) {
                        modeSetting.getFreeSurfaceInterval().setValue(5);
                    }
                }
                else if(op==OP_REDUCE) {
                    if (modeSetting.getFreeSurfaceInterval().isOnOff()) {
                        int v = modeSetting.getFreeSurfaceInterval().getValue();
                        int n = v > 1 ? v - 1 : v;
                        modeSetting.getFreeSurfaceInterval().setValue(n);
                    }
                }else if(op==OP_INCREASE) {
                    if (modeSetting.getFreeSurfaceInterval().isOnOff()) {
                        int v = modeSetting.getFreeSurfaceInterval().getValue();
                        int n = v < 100 ? v + 1 : v;
                        modeSetting.getFreeSurfaceInterval().setValue(n);
                    }
                }
                break;
        }
        // Runs after every operation, including ones that changed nothing, so the shown values
        // always match modeSetting.
        updateViewText();
    }
    private int depthReduce(int v){
        // The lower bound is 1 in metres and 5 in any other unit. For example, 6 becomes 5, and 5
        // stays 5 when the unit is not metres.
        int unit = CommonUtils.depthUnitIsMeter() ? 1 : 5;
        return v > unit ? v - 1 : v;
    }
    private int depthInc(int v){
        // The upper bound is 100 in metres and 300 in any other unit. For example, 99 becomes 100
        // in metres, and 100 then stays.
        int unit = CommonUtils.depthUnitIsMeter() ? 100 : 300;
        return v < unit ? v + 1 : v;
    }
    private void updateViewText(){
        // Shows the panel for the current mode and hides the other. Scuba mode also hides the left
        // readings, and free mode shows them.
        int resId = modeSetting.getMode().equals("free") ? R.string.free_dive : R.string.scuba_dive;
        binding.diveModeOptionsModeValue.setText(resId);
        if (resId == R.string.scuba_dive) {
            binding.leftViewsFrame.setVisibility(View.GONE);
            binding.diveModeOptionsScuba.setVisibility(View.VISIBLE);
            binding.diveModeOptionsFree.setVisibility(View.GONE);

            DiveModeSetting.ItemData maxDepth = modeSetting.getScubaMaxDepth();
            // Each option shows the closed label when off; when on it shows its value with a unit,
            // such as maxDepth.getValue() followed by the mode depth unit.
            if (!maxDepth.isOnOff()) {
                binding.scubaOptionMaxDepth.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionMaxDepth.setText(maxDepth.getValue()+ CommonUtils.getModeDepthUnit());
            }

            DiveModeSetting.ItemData maxTime = modeSetting.getScubaMaxTime();
            if (!maxTime.isOnOff()) {
                binding.scubaOptionMaxTime.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionMaxTime.setText(""+maxTime.getValue()+"");
            }

            DiveModeSetting.ItemData ascentRate = modeSetting.getScubaAscentRate();
            if (!ascentRate.isOnOff()) {
                binding.scubaOptionAscentRate.setText(R.string.setting_option_close);
            }else {
                // The ascent rate shows depth per time, formatted as the depth value, the depth
                // unit, "/", then the time unit.
                String v=CommonUtils.formatDepth(ascentRate.getValue()+"",false)+CommonUtils.getModeDepthUnit()+"/"+ CommonUtils.getModeTimeUnit();
                binding.scubaOptionAscentRate.setText(v);
            }
        }else {
            binding.leftViewsFrame.setVisibility(View.VISIBLE);
            binding.diveModeOptionsFree.setVisibility(View.VISIBLE);
            binding.diveModeOptionsScuba.setVisibility(View.GONE);

            DiveModeSetting.ItemData depth1 = modeSetting.getFreeDepth1();
            if (!depth1.isOnOff()) {
                binding.scubaOptionDepthNotify1.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionDepthNotify1.setText(depth1.getValue()+CommonUtils.getModeDepthUnit());
            }

            DiveModeSetting.ItemData depth2 = modeSetting.getFreeDepth2();
            if (!depth2.isOnOff()) {
                binding.scubaOptionDepthNotify2.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionDepthNotify2.setText(depth2.getValue()+CommonUtils.getModeDepthUnit());
            }

            DiveModeSetting.ItemData depth3 = modeSetting.getFreeDepth3();
            if (!depth3.isOnOff()) {
                binding.scubaOptionDepthNotify3.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionDepthNotify3.setText(depth3.getValue()+CommonUtils.getModeDepthUnit());
            }

            DiveModeSetting.ItemData depth4 = modeSetting.getFreeDepth4();
            if (!depth4.isOnOff()) {
                binding.scubaOptionDepthNotify4.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionDepthNotify4.setText(depth4.getValue()+CommonUtils.getModeDepthUnit());
            }

            DiveModeSetting.ItemData depth5 = modeSetting.getFreeDepth5();
            if (!depth5.isOnOff()) {
                binding.scubaOptionDepthNotify5.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionDepthNotify5.setText(depth5.getValue()+CommonUtils.getModeDepthUnit());
            }

            DiveModeSetting.ItemData surfaceInterval = modeSetting.getFreeSurfaceInterval();
            if (!surfaceInterval.isOnOff()) {
                binding.scubaOptionSurfaceInterval.setText(R.string.setting_option_close);
            }else {
                binding.scubaOptionSurfaceInterval.setText(surfaceInterval.getValue()+CommonUtils.getModeTimeUnit());
            }
        }
    }
}
