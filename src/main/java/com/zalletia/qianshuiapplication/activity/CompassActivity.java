/*
 * Shows a full-screen compass and dive dashboard. Orientation sensor events rotate the compass
 * image and print a heading, and a handler message loop refreshes the clock each second. A
 * broadcast receiver feeds phone battery levels and serialized dive data into the views. Each dive
 * broadcast replaces the shared deviceData field, and refreshDiveView then updates depth, elapsed
 * time and temperature and drives a three-minute countdown posted on mHandler. The sensor listener
 * and receiver are registered in onResume and removed in onPause, and onDestroy stops both handler
 * loops.
 */
package com.zalletia.qianshuiapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.bean.DepthLog;
import com.zalletia.qianshuiapplication.bean.DeviceData;
import com.zalletia.qianshuiapplication.bean.ScubaData;
import com.zalletia.qianshuiapplication.databinding.ActivityCompassBinding;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.HexUtil;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.bleutils.callback.OnReceiverCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CompassActivity extends BaseActivity implements SensorEventListener {
    private ActivityCompassBinding binding;
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Wall-clock time of the last accepted sensor update, used by onSensorChanged to drop events
     * that arrive within 50 ms of it.
     */
    long time;
    private Handler mHandler;
    private Context mContext;
    private BleController mBleController;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before init runs, because init writes to its
        // views right away.
        binding = ActivityCompassBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        mContext = this;
        setContentView(rootView);
        ScreenUtils.setFullScreen(this);
        init();
    }

    protected void init() {
        mHandler = new Handler(getMainLooper());
        binding.backView.setOnClickListener(v -> finish());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Starts the clock loop at once; each handled message schedules the next.
        handler.sendEmptyMessageDelayed(what, 0L);
        depthUnit = CommonUtils.getModeDepthUnit();
        binding.averageTv.setText("-- " + depthUnit);
        binding.maxshenduTv.setText("0.0 " + depthUnit);
        binding.shenduTv.setText("0.0 " + depthUnit);
        binding.dianliangTv.setText("66%");
        initBleController();
    }

    private void refreshDiveView() {
        // Depth and temperature are turned into strings and passed to CommonUtils for unit-aware
        // formatting.
        binding.shenduTv.setText(CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
        binding.maxshenduTv.setText(CommonUtils.formatDepth(deviceData.getMaxDiveDepth() + "", true));
        if (deviceData.getDiveState() == DeviceData.DiveState.START) {
            // The dive start time is multiplied by 1000, so it is taken as seconds and compared
            // with the current time in milliseconds; a start 100 seconds ago gives 100000 ms.
            long diveElapsedMs = System.currentTimeMillis() - deviceData.getDiveStartTime() * 1000L;
            binding.qianshuitiemTv.setText(CommonUtils.stampToDate2(diveElapsedMs) + "min");
        }
        LogUtils.iTag("222", CommonUtils.formatTemp(deviceData.getCurrentTemperature() + "", true));
        binding.temperatureTv.setText(CommonUtils.formatTemp(deviceData.getCurrentTemperature() + "", true));
        if (deviceData.isStaySafeStart()) {
            // State 0 resets the countdown to its full 180000 ms, state 1 starts it, and state 2
            // pauses it while keeping countDownTime, so a later state 1 resumes from the remaining
            // time.
            switch (deviceData.getStaySafeState()) {
                case 0:
                    countDownTime = 3 * 60 * 1000;
                    mHandler.removeCallbacks(countDownTimerRunnable);
                    isCountDownTimerRunnableGoing = false;
                    binding.decompressionTimeTv.setText("-- min");
                    break;
                case 1:
                    // The flag stops a second copy of the runnable from being posted; two copies
                    // would each subtract 1000 ms per second.
                    if (!isCountDownTimerRunnableGoing) {
                        mHandler.post(countDownTimerRunnable);
                    }
                    break;
                case 2:
                    mHandler.removeCallbacks(countDownTimerRunnable);
                    isCountDownTimerRunnableGoing = false;
                    break;
            }
        } else {
            countDownTime = 3 * 60 * 1000;
            mHandler.removeCallbacks(countDownTimerRunnable);
            isCountDownTimerRunnableGoing = false;
            binding.decompressionTimeTv.setText("-- min");
        }
    }

    private void initBleController() {
        mBleController = BleController.getInstance();
        // The callback is registered under the key "read"; only replies whose hex string is
        // exactly four characters long restart the sleep task.
        mBleController.RegistReciveListener("read", new OnReceiverCallback() {
            @Override
            public void onReceiver(byte[] data) {
                String result_str = HexUtil.bytesToHexString(data);
                if (result_str.length() == 4) {
                    startSleepTask();
                }
            }
        });
    }

    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        unregisterReceiver(broadcastReceiver);
    }

    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("com.zalletia.qianshuiapplication.divedata");
        // The receiver is not exported, so other apps cannot deliver the custom dive-data action
        // to it; system broadcasts such as the battery change still arrive.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        startSleepTask();
    }

    private Calendar cal = Calendar.getInstance();

    /**
     * Message code for the clock loop, also used by onDestroy to remove pending clock messages.
     */
    private int what = 10086;

    private String depthUnit = "m";

    private List<ScubaData> scubaDivings = new ArrayList<>();

    public void onSensorChanged(SensorEvent event) {
        // The azimuth is rounded to two decimals; 123.456 becomes 12345.6, rounds to 12346, then
        // gives 123.46.
        float zhinanzhen = Math.round(event.values[0] * 100) / 100.0f;
        if (System.currentTimeMillis() - time < 50) {
            return;
        }
        // An unchanged heading causes no view update, and the throttle timestamp is not reset.
        if (zhinanzhen == this.zhinanzhen) {
            return;
        }
        // The image turns opposite to the azimuth so its north mark keeps pointing north; an
        // azimuth of 30 gives a rotation of 330.
        this.rotation = 360.0f - zhinanzhen;
        binding.compassImg.setRotation(rotation);
        // displayed heading is the sensor azimuth shifted by 90 degrees
        int compassDirection = (int) zhinanzhen;
        compassDirection += 90;
        // Wraps the shifted value back into 0–359; an azimuth of 300 becomes 390 and then 30.
        if (compassDirection >= 360) {
            compassDirection = compassDirection - 360;
        }
        binding.directionTv.setText(compassDirection + "°");
        this.zhinanzhen = zhinanzhen;
        time = System.currentTimeMillis();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String receiverAction = intent.getAction();
            if (receiverAction.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Integer percentage of the battery level over its scale; a level of 45 on a scale
                // of 50 gives 90.
                int percentage = (level * 100) / scale;
                binding.electricTv.setText(percentage + " % ");
                CommonUtils.setBattery(binding.batteryImg, percentage);
            } else if (receiverAction.equalsIgnoreCase("com.zalletia.qianshuiapplication.divedata")) {
                // The serialized extra replaces the whole deviceData object, so every refresh
                // reads only the latest broadcast.
                deviceData = (DeviceData) intent.getSerializableExtra("diveData");
                binding.dianliangTv.setText(deviceData.getDeviceElectric() + " % ");
                CommonUtils.setBattery(binding.dianliangImg, deviceData.getDeviceElectric());
                refreshDiveView();
                // When the device data asks for it, the journal detail it carries is opened in a
                // new screen.
                if (deviceData.isShowJournalDetail()) {
                    Intent intent1 = new Intent(context, DiveJournalDetailActivity.class);
                    intent1.putExtra("JD", deviceData.getJournalDetail());
                    startActivity(intent1);
                }
            }
        }
    };

    /**
     * The field is created while the activity is constructed on the main thread, so the
     * no-argument Handler uses that thread's looper. Each message refreshes the clock text and
     * posts the same code again one second later.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            binding.timeTv.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm:ss")));
            handler.sendEmptyMessageDelayed(what, 1000);
        }
    };

    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(what);
        // Both self-reposting loops are removed here so neither keeps running after the activity
        // is gone.
        mHandler.removeCallbacks(countDownTimerRunnable);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private long startTime;
    private long endTime;
    float maxDepth;
    float average;

    public enum DiveState {
        START,
        END
    }

    private long startDiveTime;
    private long endDiveTime;
    private float minTemperature;

    private DiveState diveState;

    private int batteryLevel;

    private int batteryScale;

    private float currentTemperature;

    private float currentDiveDepth;

    private float maxDiveDepth;

    private int scuba = 10088;

    private int save = 10066661;

    private int time1 = 2;

    private int time2 = 60;

    private String second, minute, hour;

    private int upWhat = 11199;

    private long upTime;

    private int saveTime;

    private boolean runnableRunning;

    /**
     * Remaining countdown time in milliseconds, shared between refreshDiveView, which resets it,
     * and countDownTimerRunnable, which decrements it; 3 * 60 * 1000 is 180000 ms.
     */
    private long countDownTime = 3 * 60 * 1000;

    CountDownTimer timer = new CountDownTimer(countDownTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String time = DateFormat.format("mm:ss", CompassActivity.this.time).toString();
            binding.decompressionTimeTv.setText(time + " min");
        }

        @Override
        public void onFinish() {

        }
    };

    float rotation = 0.0f;
    float zhinanzhen = 0.0f;

    private boolean staySafe;

    private boolean staySafeState = false;

    /**
     * True while countDownTimerRunnable is scheduled. The runnable sets it, and every place that
     * removes the runnable's callbacks clears it.
     */
    private boolean isCountDownTimerRunnableGoing = false;

    private List<Float> diveDepthList = new ArrayList<>();

    private List<Float> temperatureList = new ArrayList<>();

    private List<DepthLog> diveDepthLogList = new ArrayList<>();

    /**
     * Holds the latest DeviceData from a dive broadcast; refreshDiveView is only called after a
     * broadcast has replaced this initial object.
     */
    private DeviceData deviceData = new DeviceData();

    Runnable countDownTimerRunnable = new Runnable() {
        @Override
        public void run() {
            isCountDownTimerRunnableGoing = true;
            // Minutes and seconds come from the millisecond value; 125000 ms gives 125000 / 60000
            // = 2 and 125 % 60 = 5, so the text is "02:05".
            String text = String.format(Locale.US, "%02d:%02d", countDownTime / 60000, (countDownTime / 1000) % 60);
            binding.decompressionTimeTv.setText(text + " min");
            // After the value reaches zero it keeps dropping below zero, but the text stays fixed
            // at 00:00.
            if (countDownTime <= 0) {
                binding.decompressionTimeTv.setText("00:00 min");
            } else {
                binding.decompressionTimeTv.setText(text + " min");
            }
            countDownTime -= 1000;
            // The runnable reposts itself every second until a removeCallbacks in refreshDiveView
            // or onDestroy stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

}
