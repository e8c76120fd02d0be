/*
 * Drives a full-screen camera screen that takes pictures or records video through a CameraView,
 * with on-screen controls for zoom, focus labels, flash, exposure and white balance, plus remote
 * input from a Bluetooth controller. Every on-screen click lands in OnClickListener, and packets
 * from the BLE "read" listener are turned into hex strings and replayed as clicks on the same
 * views, so both inputs share one dispatcher. The page field tracks which menu level is showing
 * and decides what a remote code or a new intent does. Recording time is shown by a self-reposting
 * Handler message, removed whenever recording stops or the screen pauses. Camera, BLE listener and
 * battery receiver are opened in onResume and released in onPause, so those two calls must stay
 * paired.
 */
package com.zalletia.qianshuiapplication.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.StringUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.adapter.MoreListAdapter;
import com.zalletia.qianshuiapplication.device.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.device.bleutils.callback.OnReceiverCallback;
import com.zalletia.qianshuiapplication.device.view.PureVerticalSeekBar;
import com.zalletia.qianshuiapplication.entity.MoreData;
import com.zalletia.qianshuiapplication.utlis.HexUtil;
import com.zalletia.qianshuiapplication.utlis.OnClickListener;
import com.zalletia.qianshuiapplication.utlis.OnLongClickListener;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.utlis.ViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 摄录
 */
public class VideoActivity extends YbaseActivity implements OnClickListener, LifecycleOwner, ConnectCallback, OnLongClickListener {

    private CameraView cameraView;
    /**
     * Three instances of the same seek bar widget, each found inside a different included layout:
     * the auto-focus panel, the manual-focus panel and the more-options plus/minus panel.
     */
    private PureVerticalSeekBar af_pureverticalview, mf_pureverticalview, purevertical_view;
    /**
     * isCamera true means picture mode and false means video mode; startViedeo only caches the
     * isTakingVideo() result read just before a stop/start decision.
     */
    private boolean isCamera = true, startViedeo = false;
    private ViewController v;
    private List<MoreData> moreDatas = new ArrayList<>();
    private ImageView moreadd_imgeview, morereduce_imgeview, mfadd_imgeview, mfreduce_imgeview, duijiao_img, dianliang_img;
    private RecyclerView more_rcview;
    private MoreListAdapter moreListAdapter;
    /**
     * index is the highlighted row of the more-options list, kept in 0..4 by the up and down
     * buttons; page is the menu level: 0 main controls, 1 more-options list, 2 second-level option
     * panel.
     */
    private int index = 0, page = 0;
    private TextView duijiao_tv, dianliang_tv, mftitle_tv;
    private BleController mBleController;
    /**
     * Last level and scale read from the system battery broadcast, used only to compute the
     * phone's percentage.
     */
    private int batteryLevel, batteryScale;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (page == 1) {
            OnClickListener(v.getView(R.id.moreback_view));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected void init() {
        v = new ViewController(getWindow().getDecorView());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initBleController();
    }

    /**
     * Takes the shared BleController instance, makes this activity its connection callback and
     * registers the packet handler under the key "read"; onResume registers the same key again and
     * onPause unregisters it.
     */
    private void initBleController() {
        mBleController = BleController.getInstance();
        mBleController.setConnectCallback(this);
        mBleController.RegistReciveListener("read", onReceiverCallback);
    }

    /**
     * The included layouts auto_focusing_view, manual_focus_view and moreseek_view contain the
     * same child ids (add_imgeview, reduce_imgeview, purevertical_view, title_tv), so each child
     * is looked up through its parent to get the right instance. Only the auto-focus panel's plus
     * and minus buttons get this activity as click listener.
     */
    private void initView() {
        dianliang_tv = findViewById(R.id.dianliang_tv);
        dianliang_img = findViewById(R.id.dianliang_img);
        duijiao_img = findViewById(R.id.duijiao_img);
        duijiao_tv = findViewById(R.id.duijiao_tv);
        findViewById(R.id.auto_focusing_view).findViewById(R.id.add_imgeview).setOnClickListener(this);
        findViewById(R.id.auto_focusing_view).findViewById(R.id.reduce_imgeview).setOnClickListener(this);
        v.setOnClickListener(this, R.id.guanbi_img, R.id.paizhao_view, R.id.mode6_view, R.id.mode5_view, R.id.mode3_view, R.id.mode4_view, R.id.moreson_auto_view, R.id.moreson_add_view, R.id.moreson_reduce_view, R.id.mode1_view, R.id.moreback_view, R.id.down_view, R.id.choose_view, R.id.up_view, R.id.preview_view, R.id.moreson_back_view, R.id.moreson_affirm_view, R.id.cameraView);
        v.setOnLongClickListener(this, R.id.qianshuibiao_view, R.id.mode1_view);
        af_pureverticalview = findViewById(R.id.auto_focusing_view).findViewById(R.id.purevertical_view);
        af_pureverticalview.setVertical_color(getResources().getColor(R.color.top), getResources().getColor(R.color.bottom));
        mf_pureverticalview = findViewById(R.id.manual_focus_view).findViewById(R.id.purevertical_view);
        mf_pureverticalview.setVertical_color(getResources().getColor(R.color.top), getResources().getColor(R.color.bottom));
        mftitle_tv = findViewById(R.id.manual_focus_view).findViewById(R.id.title_tv);
        mftitle_tv.setText(getResources().getString(R.string.adjust) + "\n" + getResources().getString(R.string.focus));
        mfadd_imgeview = findViewById(R.id.manual_focus_view).findViewById(R.id.add_imgeview);
        mfreduce_imgeview = findViewById(R.id.manual_focus_view).findViewById(R.id.reduce_imgeview);
        mfadd_imgeview.setImageResource(R.mipmap.focus_in);
        mfreduce_imgeview.setImageResource(R.mipmap.focus_out);
        cameraView = (CameraView) v.getView(R.id.cameraView);
        cameraView.addCameraListener(new Listener());
        // In picture mode a tap on the preview takes a picture through the library's gesture
        // mapping; mode3_view clears this mapping for video mode and restores it for picture mode.
        cameraView.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE);
        findViewById(R.id.moreseek_view).findViewById(R.id.title_tv).setVisibility(View.GONE);
        moreadd_imgeview = findViewById(R.id.moreseek_view).findViewById(R.id.add_imgeview);
        morereduce_imgeview = findViewById(R.id.moreseek_view).findViewById(R.id.reduce_imgeview);
        purevertical_view = findViewById(R.id.moreseek_view).findViewById(R.id.purevertical_view);
        moreadd_imgeview.setImageResource(R.mipmap.plus);
        morereduce_imgeview.setImageResource(R.mipmap.minus);
        more_rcview = findViewById(R.id.more_rcview);
        // The row order of this list is what initAdapterProperty switches on: 0 flash, 1 exposure
        // compensation, 2 shutter, 3 ISO, 4 white balance.
        moreDatas = Utils.initMoreDataList(moreDatas);
        more_rcview.setLayoutManager(new LinearLayoutManager(this));
        moreListAdapter = new MoreListAdapter(moreDatas);
        more_rcview.setAdapter(moreListAdapter);
    }

    /**
     * Toggled by mode1_view; it only drives the label, the icon and, when turned off, the focus
     * marker.
     */
    private boolean isFocusing;//是否手动对焦
    /**
     * Wall-clock start of the current recording, written from the timer thread and read by the
     * handler to show elapsed time.
     */
    private long startTime;

    @Override
    public void OnClickListener(View view) {
        if (view.getId() != R.id.mode1_view && view.getId() != R.id.add_imgeview && view.getId() != R.id.reduce_imgeview) {
            findViewById(R.id.auto_focusing_view).setVisibility(View.GONE);
        }
        switch (view.getId()) {
            case R.id.up_view://上一个
                // Moves the highlight up, stopping at row 0, then clears every row's opt flag and
                // sets it on the new row only, so exactly one row is marked.
                index--;
                if (index < 0) {
                    index = 0;
                }
                if (moreDatas.size() != 0) {
                    for (int i = 0; i < moreDatas.size(); i++) {
                        moreDatas.get(i).setOpt(false);
                    }
                    moreDatas.get(index).setOpt(true);
                }
                moreListAdapter.notifyDataSetChanged();
                break;
            case R.id.down_view://下一个
                // Moves the highlight down, stopping at row 4; from index 4 another press leaves
                // it at 4 and re-marks the same row.
                index++;
                if (index > 4) {
                    index = 4;
                }
                if (moreDatas.size() != 0) {
                    for (int i = 0; i < moreDatas.size(); i++) {
                        moreDatas.get(i).setOpt(false);
                    }
                    moreDatas.get(index).setOpt(true);
                }
                moreListAdapter.notifyDataSetChanged();
                break;
            case R.id.guanbi_img://关闭
                finish();
                break;
            case R.id.qianshuibiao_view://指南针
                v.setVisibility(R.id.auto_focusing_view, View.GONE);
                v.setVisibility(R.id.manual_focus_view, View.GONE);
                startActivity(new Intent(this, CompassActivity.class));
                break;
            // Toggles between picture and video mode. Any recording in progress is stopped first
            // and the clock text reset, so no recording carries over into picture mode.
            case R.id.mode3_view:
                v.setVisibility(R.id.auto_focusing_view, View.GONE);
                v.setVisibility(R.id.manual_focus_view, View.GONE);
                isCamera = !isCamera;
                startViedeo = cameraView.isTakingVideo();
                if (startViedeo) {
                    handler.removeMessages(what);
                    cameraView.stopVideo();
                    v.setText(R.id.viedetime_tv, "00:00:00");
                }
                if (isCamera) {
                    v.setVisibility(R.id.camera_view, View.GONE);
                    v.setText(R.id.mode3_tv, getResources().getString(R.string.photographmode));
                    v.setImageResource(R.id.mode3_img, R.mipmap.photo_mode);
                    cameraView.setMode(Mode.PICTURE);
                    cameraView.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE);
                    // Each mode keeps its own facing flag that flips every time the mode is
                    // entered: from back1 false and back2 true, the first switch opens video on
                    // the back camera, the next opens picture on the front camera, the third opens
                    // video on the front camera.
                    if (back1) {
                        cameraView.setFacing(Facing.BACK);
                    } else {
                        cameraView.setFacing(Facing.FRONT);
                    }
                    back1 = !back1;
                } else {
                    v.setVisibility(R.id.camera_view, View.VISIBLE);
                    // The label is chosen from the current language code: only "zh" gets the
                    // Chinese text, any other language the English one.
                    if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                        v.setText(R.id.mode3_tv, "拍照/录像");
                    } else {
                        v.setText(R.id.mode3_tv, "Photo/Video");
                    }
                    v.setImageResource(R.id.mode3_img, R.mipmap.record_mode);
                    cameraView.setMode(Mode.VIDEO);
                    // In video mode a tap on the preview must not take pictures, so the gesture is
                    // cleared; the click case for cameraView starts or stops recording instead.
                    cameraView.mapGesture(Gesture.TAP, GestureAction.NONE);
                    if (back2) {
                        cameraView.setFacing(Facing.BACK);
                    } else {
                        cameraView.setFacing(Facing.FRONT);
                    }
                    back2 = !back2;
                }
                break;
            case R.id.cameraView:
                // In picture mode a click takes one picture; in video mode it toggles recording
                // depending on whether the camera reports it is already taking video.
                if (isCamera) {
                    cameraView.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE);
                    cameraView.takePicture();
                } else {
                    cameraView.mapGesture(Gesture.TAP, GestureAction.NONE);
                    startViedeo = cameraView.isTakingVideo();
                    if (startViedeo) {
                        handler.removeMessages(what);
                        cameraView.stopVideo();
                        v.setText(R.id.viedetime_tv, "00:00:00");
                    } else {
                        // Each recording gets a new file in app-private storage named by the
                        // current time in milliseconds plus ".mp4".
                        String fileName = System.currentTimeMillis() + ".mp4";
                        File file = new File(getFilesDir(), fileName);
                        cameraView.takeVideo(file);
                        // Recording starts asynchronously, so a one-shot Timer checks 300 ms later
                        // whether the camera is really recording; only then does it stamp
                        // startTime and start the per-second clock. The task cancels its Timer
                        // after its single run, which ends the timer thread.
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (cameraView.isTakingVideo()) {
                                    startTime = System.currentTimeMillis();
                                    // Posting to the handler moves the clock update off the timer
                                    // thread onto the handler's thread.
                                    handler.sendEmptyMessageDelayed(what, 0);
                                }
                                timer.cancel();
                            }
                        };
                        timer.schedule(timerTask, 300);
                    }
                }
                break;
            case R.id.paizhao_view:
                // Shutter button: the same picture or record toggle as a click on the preview,
                // triggered both on screen and by a remote code.
                if (isCamera) {
                    cameraView.takePicture();
                } else {
                    cameraView.mapGesture(Gesture.TAP, GestureAction.NONE);
                    startViedeo = cameraView.isTakingVideo();
                    if (startViedeo) {
                        handler.removeMessages(what);
                        cameraView.stopVideo();
                        v.setText(R.id.viedetime_tv, "00:00:00");
                    } else {
                        String fileName = System.currentTimeMillis() + ".mp4";
                        File file = new File(getFilesDir(), fileName);
                        cameraView.takeVideo(file);
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (cameraView.isTakingVideo()) {
                                    startTime = System.currentTimeMillis();
                                    handler.sendEmptyMessageDelayed(what, 0);
                                }
                                timer.cancel();
                            }
                        };
                        timer.schedule(timerTask, 300);
                    }
                }
                break;
            case R.id.add_imgeview:
                // Each press shifts the auto-focus bar's progress by 100 in either direction; no
                // clamping is done here.
                float progress = af_pureverticalview.getProgress() + 100;
                System.out.println("yedongfa---add_imgeview progress=" + progress);
                af_pureverticalview.setProgress(progress);
                break;
            case R.id.reduce_imgeview:
                float progress2 = af_pureverticalview.getProgress() - 100;
                System.out.println("yedongfa---reduce_imgeview progress=" + progress2);
                af_pureverticalview.setProgress(progress2);
                break;
            case R.id.choose_view://更多选项
                // Opens the second-level panel for the highlighted option. At page 2 most remote
                // codes do nothing; only the compass, shutter and torch codes still act.
                page = 2;
                v.setVisibility(R.id.more_view, View.GONE);
                v.setVisibility(R.id.moreson_view, View.VISIBLE);//更多二级选项模块
                break;
            case R.id.preview_view://预览
                startActivity(new Intent(this, PreviewActivity.class));
                break;
            // Settings were already applied by the auto, plus and minus buttons, so confirming
            // only switches from the panel back to the list.
            case R.id.moreson_affirm_view://二级选项点击确定
                v.setVisibility(R.id.moreseek_view, View.GONE);//二级选项加减模块
                v.setVisibility(R.id.more_view, View.VISIBLE);//更多选项模块
                v.setVisibility(R.id.moreson_view, View.GONE);//更多二级选项模块
                break;
            case R.id.moreback_view://从更多选项返回
                // Leaves the more-options menu completely, restoring the right-hand controls and
                // compass button that mode4_view hid; page 0 re-enables the main-screen remote
                // codes.
                page = 0;
                v.setVisibility(R.id.right_view, View.VISIBLE);//右边虚拟按钮
                v.setVisibility(R.id.qianshuibiao_view, View.VISIBLE);
                v.setVisibility(R.id.more_view, View.GONE);//更多选项模块
                v.setVisibility(R.id.moreson_view, View.GONE);//更多二级选项模块
                v.setVisibility(R.id.hide_view, View.GONE);//模式切换时把隐藏更多选项模块按钮隐藏掉
                more_rcview.setVisibility(View.GONE);//更多地选项隐藏
                break;
            case R.id.mode1_view://手动对焦
                // Toggles only the displayed focus state; the camera's focus mode is not changed
                // here, and turning the toggle off installs the library's default autofocus
                // marker.
                isFocusing = !isFocusing;
                if (isFocusing) {
                    if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                        duijiao_tv.setText("手动对焦");
                    } else {
                        duijiao_tv.setText("AF/MF");
                    }
                    findViewById(R.id.auto_focusing_view).setVisibility(View.GONE);//加减模块
                    duijiao_img.setImageResource(R.mipmap.focus_2);
                } else {
                    if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                        duijiao_tv.setText("自动对焦");
                    } else {
                        duijiao_tv.setText("AF/MF");
                    }
                    findViewById(R.id.auto_focusing_view).setVisibility(View.GONE);
                    cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
                    duijiao_img.setImageResource(R.mipmap.focus);
                }
                break;
            case R.id.moreson_auto_view://自动
                // Auto hides the plus/minus bar and applies the option's automatic setting; plus
                // and minus show the bar and step the highlighted option.
                v.setVisibility(R.id.moreseek_view, View.GONE);//二级选项加减模块
                initAdapterProperty(action_auto);
                break;
            case R.id.moreson_add_view://加
                v.setVisibility(R.id.moreseek_view, View.VISIBLE);
                initAdapterProperty(action_add);
                break;
            case R.id.moreson_reduce_view://减
                v.setVisibility(R.id.moreseek_view, View.VISIBLE);
                initAdapterProperty(action_reduce);
                break;
            case R.id.moreson_back_view://更多二级选项返回按钮
                // Back from the second-level panel to the list, so page returns to 1.
                page = 1;
                v.setVisibility(R.id.more_view, View.VISIBLE);//更多选项模块
                v.setVisibility(R.id.moreson_view, View.GONE);//更多二级选项模块
                v.setVisibility(R.id.moreseek_view, View.GONE);//二级选项加减模块
                break;
            case R.id.mode5_view://放大
                // Zoom stays in the library's 0..1 range in steps of 0.1; float steps may not land
                // exactly on 1, and the clamp caps any overshoot at exactly 1.
                zoom = zoom + 0.1f;
                if (zoom > 1) {
                    zoom = 1.0f;
                }
                cameraView.setZoom(zoom);
                break;
            case R.id.mode6_view://缩小
                zoom = zoom - 0.1f;
                if (zoom < 0) {
                    zoom = 0f;
                }
                cameraView.setZoom(zoom);
                break;
            case R.id.mode4_view://mode  更多选项
                // Opens the more-options list and hides the right-hand controls and compass
                // button; page 1 makes the remote codes open preview or leave the menu instead of
                // toggling focus or mode.
                page = 1;
                v.setVisibility(R.id.right_view, View.GONE);//右边虚拟按钮
                v.setVisibility(R.id.qianshuibiao_view, View.GONE);
                v.setVisibility(R.id.more_view, View.VISIBLE);//更多选项
                v.setVisibility(R.id.hide_view, View.VISIBLE);//显示隐藏模块
                more_rcview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Actions passed to initAdapterProperty by the second-level plus, auto and minus buttons.
     */
    private final int action_add = 0;
    private final int action_auto = 1;
    private final int action_reduce = 2;

    /**
     * Applies an action to the adapter's currently selected row and writes the item back so the
     * list redraws. It returns at once on an empty list; rows 2 and 3 only show a toast, row 1
     * goes to lodingMode, and rows 0 and 4 are handled inline.
     */
    private void initAdapterProperty(int action) {
        if (moreListAdapter.getDatas().size() == 0) {
            return;
        }
        int pos = moreListAdapter.getOptPosition();
        MoreData moreData = moreListAdapter.getDatas().get(pos);
        float progress = moreData.getProgress();
        switch (pos) {
            case 0://闪光灯
                // Flash: plus turns the torch on with a full bar, auto selects automatic flash
                // with an empty bar, minus switches the flash off with an empty bar.
                if (action == action_add) {//加
                    cameraView.set(Flash.TORCH);
                    purevertical_view.setProgress(100);
                    moreData.setMode(getResources().getString(R.string.deiviceopen));
                    moreData.setValue(getResources().getString(R.string.deiviceopen));
                }
                if (action == action_auto) {//自动
                    cameraView.set(Flash.AUTO);
                    moreData.setMode(getResources().getString(R.string.self_motion));
                    moreData.setValue(getResources().getString(R.string.close));
                    purevertical_view.setProgress(0);
                }
                if (action == action_reduce) {//减
                    cameraView.set(Flash.OFF);
                    moreData.setMode(getResources().getString(R.string.close));
                    moreData.setValue(getResources().getString(R.string.close));
                    purevertical_view.setProgress(0);
                }
                moreListAdapter.getDatas().set(pos, moreData);
                moreListAdapter.notifyDataSetChanged();
                break;
            case 1://曝光补偿
                lodingMode(action, progress, moreData);
                break;
            case 2://快门
                v.toast(getResources().getString(R.string.nokuaimen));
                break;
            case 3://ISO
                v.toast(getResources().getString(R.string.noiso));
                break;
            case 4://白平衡
                // White balance steps the bar by the row's progress count and picks a preset only
                // when the result lands exactly on 0, 33, 66 or 100; any other value shows "-" and
                // leaves the camera's balance unchanged.
                String value = "-";
                float addACC = 0;
                // Plus: with a step of 33, progress goes 0, 33, 66, 99, and 99 is raised to 100 by
                // the >= 99 rule, so the last preset can be reached.
                if (action == action_add) {//加
                    addACC = moreData.getProgressCount() + progress;
                    if (addACC >= 99) {
                        addACC = 100;
                    }
                    purevertical_view.setProgress(addACC);
                    moreData.setMode(getResources().getString(R.string.manual_operation));
                }
                if (action == action_auto) {//自动
                    moreData.setMode(getResources().getString(R.string.self_motion));
                    value = "-";
                    cameraView.set(WhiteBalance.AUTO);
                }
                if (action == action_reduce) {//减
                    // Minus treats 100 as 99, so stepping back mirrors the way up: 100 becomes 99
                    // - 33 = 66, then 33, then 0, and anything below 0 is held at 0.
                    addACC = (progress == 100 ? 99.0f : progress) - moreData.getProgressCount();
                    if (addACC < 0) {
                        addACC = 0f;
                    }
                    purevertical_view.setProgress(addACC);
                    moreData.setMode(getResources().getString(R.string.manual_operation));
                }
                // Auto stores progress 0, since addACC keeps its initial value, but skips the
                // preset checks and leaves the camera on automatic balance.
                moreData.setProgress(addACC);
                if (action != action_auto) {
                    if (moreData.getProgress() == 0) {
                        value = getResources().getString(R.string.cloudy);
                        cameraView.set(WhiteBalance.CLOUDY);
                    }
                    if (moreData.getProgress() == 33) {
                        value = getResources().getString(R.string.daylight);
                        cameraView.set(WhiteBalance.DAYLIGHT);
                    }
                    if (moreData.getProgress() == 66) {
                        value = getResources().getString(R.string.fluorescent);
                        cameraView.set(WhiteBalance.FLUORESCENT);
                    }
                    if (moreData.getProgress() == 100) {
                        value = getResources().getString(R.string.incandescent);
                        cameraView.set(WhiteBalance.INCANDESCENT);
                    }
                }
                moreData.setValue(value);
                moreListAdapter.getDatas().set(pos, moreData);
                moreListAdapter.notifyDataSetChanged();
                break;
            default:
        }

    }

    /**
     * Exposure compensation maps the 0..100 bar onto a range centred on zero by scaling to 0..max
     * and subtracting max/2: with max 2, bar 0 gives -1, 50 gives 0 and 100 gives +1. Plus and
     * minus step by the row's progress count, clamped to 0..100; auto resets the bar to 50 and the
     * correction to 0, the same midpoint.
     */
    private void lodingMode(int action, float progress, MoreData moreData) {
        float addACC = 0;
        float max = cameraView.getCameraOptions().getExposureCorrectionMaxValue();
        float half = max / 2;
        if (action == action_add) {//加
            addACC = moreData.getProgressCount() + progress;
            if (addACC > 100) {
                addACC = 100f;
            }
            float correction = addACC / 100.0f * max;
            correction = correction - half;
            cameraView.setExposureCorrection(correction);
            purevertical_view.setProgress(addACC);
            moreData.setMode(getResources().getString(R.string.manual_operation));
            // The displayed value is the raw correction turned into text, e.g. "0.5" for max 2 and
            // bar 75 (75 / 100 * 2 - 1).
            moreData.setValue(correction + "");
        }
        if (action == action_auto) {//自动
            purevertical_view.setProgress(50);
            moreData.setMode(getResources().getString(R.string.self_motion));
            moreData.setValue("-");
            addACC = 50f;
            cameraView.setExposureCorrection(0f);
        }
        if (action == action_reduce) {//减
            addACC = progress - moreData.getProgressCount();
            if (addACC < 0) {
                addACC = 0f;
            }
            purevertical_view.setProgress(addACC);
            moreData.setMode(getResources().getString(R.string.manual_operation));
            float correction = addACC / 100.0f * max;
            correction = correction - half;
            cameraView.setExposureCorrection(correction);
            moreData.setValue(correction + "");
        }
        moreData.setProgress(addACC);
        int pos = moreListAdapter.getOptPosition();
        moreListAdapter.getDatas().set(pos, moreData);
        moreListAdapter.notifyDataSetChanged();
    }

    /**
     * Message code used only for the recording clock; every stop path removes messages with this
     * code.
     */
    private int what = 10087;
    /**
     * Current zoom, shared by the on-screen zoom buttons and the remote zoom codes; starts at 0,
     * unzoomed.
     */
    float zoom = 0f;
    /**
     * Facing flags for picture mode and video mode respectively, flipped in the mode3_view case.
     */
    boolean back1 = false, back2 = true;
    /**
     * Recording clock: each message formats the time since startTime with Utils.stampToDate, shows
     * it, then posts itself again after one second, so the loop runs until removeMessages(what) is
     * called. Created without a Looper argument, it runs on the thread that constructed the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String stampToDate = Utils.stampToDate(System.currentTimeMillis() - startTime);
            v.setText(R.id.viedetime_tv, stampToDate);
            handler.sendEmptyMessageDelayed(what, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(what);
        cameraView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.open();
        mBleController.RegistReciveListener("read", onReceiverCallback);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.close();
        handler.removeMessages(what);
        v.setText(R.id.viedetime_tv, "00:00:00");
        mBleController.UnregistReciveListener("read");
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean OnLongClickListener(View view) {
        if (view.getId() == R.id.qianshuibiao_view) {
            startActivity(new Intent(this, CompassActivity.class));
        }
        if (view.getId() == R.id.mode1_view) {
            startActivity(new Intent(this, CompassActivity.class));
        }
        return true;
    }

    /**
     * Forwards finished pictures and videos to Utils with this activity as context; camera errors
     * go only to the base listener.
     */
    private class Listener extends CameraListener {
        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            Utils.takePictureFinish(VideoActivity.this, result);
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            Utils.takeVideoFinish(VideoActivity.this, result);
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        for (int grantResult : grantResults) {
            granted = granted && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && !cameraView.isOpened()) {
            cameraView.open();
        }
    }

    /**
     * Phone battery readout: the percentage is level * 100 / scale in integer arithmetic, e.g.
     * level 45 and scale 50 give 90; missing extras default to 0 and 100. The same value goes to
     * three text views and three battery icons.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = intent.getIntExtra("level", 0);
            batteryScale = intent.getIntExtra("scale", 100);
            int progress = batteryLevel * 100 / batteryScale;
            v.setText(R.id.electric_tv, progress + " % ");
            v.setText(R.id.electric_tv2, progress + " % ");
            v.setText(R.id.electric_tv3, progress + " % ");
            Utils.setBattery(v.getImageView(R.id.battery_img), progress);
            Utils.setBattery(v.getImageView(R.id.battery_img2), progress);
            Utils.setBattery(v.getImageView(R.id.battery_img3), progress);
        }
    };

    /**
     * Handles packets from the BLE device in two independent steps: packets longer than four hex
     * characters carry the device battery level, and packets of exactly four characters are button
     * codes mapped onto the click handler according to page.
     */
    private OnReceiverCallback onReceiverCallback = new OnReceiverCallback() {
        @Override
        public void onReceiver(byte[] data) {
            String dataStr = HexUtil.bytesToHexString(data);
            if (!StringUtils.isEmpty(dataStr) && dataStr.length() > 4) {
                // Characters 4 and 5 of the hex string are parsed as a decimal number, e.g. "57"
                // shows 57 %; if they contain a hex letter the parse fails and the display shows
                // 99 %.
                String substring = dataStr.substring(4, 6);
                int len = 99;
                try {
                    len = Integer.parseInt(substring);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dianliang_tv.setText(len + "%");//设备电量显示器
                Utils.setBattery(v.getImageView(R.id.dianliang_img), len);
            }
            System.out.println("data=" + dataStr);
            // Each four-character code is compared on its own, so at most one branch matches;
            // several codes act differently per menu level, e.g. f101 toggles manual focus on page
            // 0 but opens preview on page 1.
            if (dataStr.length() == 4) {
                if (dataStr.equals("f101")) {//对焦  或者  预览
                    if (page == 0)
                        OnClickListener(v.getView(R.id.mode1_view));
                    if (page == 1)
                        OnClickListener(v.getView(R.id.preview_view));
                }
                if (dataStr.equals("f102")) {//指南针
                    v.setVisibility(R.id.auto_focusing_view, View.GONE);
                    v.setVisibility(R.id.manual_focus_view, View.GONE);
                    Intent intent = new Intent(VideoActivity.this, CompassActivity.class);
                    startActivity(intent);
                }
                if (dataStr.equals("f103")) {//拍照/录像切换  或者  返回
                    if (page == 0)
                        OnClickListener(v.getView(R.id.mode3_view));
                    if (page == 1)
                        OnClickListener(v.getView(R.id.moreback_view));
                }
                // f10b acts on every page: it leaves the more-options menu on page 1 and triggers
                // the shutter otherwise, page 2 included.
                if (dataStr.equals("f10b")) {//返回  或者  拍照/录像
                    if (page == 1)
                        OnClickListener(v.getView(R.id.moreback_view));
                    else
                        OnClickListener(v.getView(R.id.paizhao_view));
                }
                // The zoom-in, more-options and zoom-out codes are honoured only on the main
                // screen, and each pair of codes does the same thing.
                if (dataStr.equals("f105") || dataStr.equals("f106")) //放大
                    if (page == 0)
                        OnClickListener(v.getView(R.id.mode5_view));
                if (dataStr.equals("f107") || dataStr.equals("f108"))//更多选项
                    if (page == 0)
                        OnClickListener(v.getView(R.id.mode4_view));
                if (dataStr.equals("f109") || dataStr.equals("f10a"))//缩小
                    if (page == 0)
                        OnClickListener(v.getView(R.id.mode6_view));
                // The torch code toggles deng and sets the flash directly, independent of the
                // flash row in the more-options list.
                if (dataStr.equals("f10d")) {//电筒
                    deng = !deng;
                    if (deng) {
                        cameraView.setFlash(Flash.TORCH);
                    } else {
                        cameraView.setFlash(Flash.OFF);
                    }
                }
            }
        }
    };
    /**
     * Torch state used only by the remote torch code; starts off.
     */
    private boolean deng;

    @Override
    public void onConnSuccess() {

    }

    @Override
    public void onConnFailed() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
