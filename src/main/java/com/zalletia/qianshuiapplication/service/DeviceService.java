/*
 * Turns hex packets from the Bluetooth device into live dive data. notifyData parses battery,
 * depth and temperature, and moves an END/START dive state held in deviceData. It also raises
 * vibration and toast alerts from the current DiveModeSetting. While a dive is in progress,
 * depthRunnable samples depth and temperature into three lists on the service's Handler. When
 * depth returns to 0.5 m or less, or the service is destroyed mid-dive, saveDiveLog sums up those
 * lists, passes them to DiveDataSaveService, publishes a JournalDetail, clears the lists and
 * replaces deviceData. The UI gets updates through ACTION_DIVE_DATA broadcasts.
 */
package com.zalletia.qianshuiapplication.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.bean.DepthLog;
import com.zalletia.qianshuiapplication.bean.DepthLogData;
import com.zalletia.qianshuiapplication.bean.DepthLogUpload;
import com.zalletia.qianshuiapplication.bean.DeviceData;
import com.zalletia.qianshuiapplication.bean.DiveModeSetting;
import com.zalletia.qianshuiapplication.bean.JournalDetail;
import com.zalletia.qianshuiapplication.utils.BleUtils;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.HexUtil;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.zalletia.qianshuiapplication.bean.DeviceData.DiveState.END;
import static com.zalletia.qianshuiapplication.bean.DeviceData.DiveState.START;

public class DeviceService extends Service {
    /**
     * Also the key under which the BleUtils listener is registered and later unregistered.
     */
    private String TAG = "DeviceService";
    public static final String ACTION_DIVE_DATA = "com.zalletia.qianshuiapplication.divedata";
    public static final String EXTRA_KEY_DIVE_DATA = "diveData";
    public static final String EXTRA_KEY_JD_DATA = "jdData";
    /**
     * Minimum gap, in milliseconds, between the throttled broadcasts at the end of notifyData.
     */
    private static final long DATA_TIME_INTERVAL = 1000l;
    private float testDepth = 1.0f;
    private boolean isUp = true;
    /**
     * Baseline for isDown: a time and depth that move at most once per second. They are reset to 0
     * at dive end, so the next dive is compared against the surface.
     */
    private long lastSecondTime = 0;
    private float lastSecondDepth = 0.0f;

    /**
     * Starts at 0, so the first depth packet is broadcast at once.
     */
    private long lastBleDataTime;
    private int diveCount = 3;// 潜水计数
    private List<Float> diveDepthList = new ArrayList<>();// 一次潜水的深度集合
    private List<Float> temperatureList = new ArrayList<>();// 一次潜水温度集合
    /**
     * Each entry pairs epoch seconds with a depth string. It is the source of both the stored JSON
     * and the journal's timeDepths.
     */
    private List<DepthLogUpload> diveDepthLogList = new ArrayList<>();// 一次潜水的深度集合(当前)
    private BleController mBleController;
    private JournalDetail jd;
    /**
     * True while depthRunnable is scheduled, so notifyData posts it only once per dive.
     */
    private boolean depthRunnableRunning = false;
    /**
     * The ascent-rate check keeps its own sample time, sample depth and run count, separate from
     * the isDown baseline.
     */
    private long lastWarnAscentRateTime;
    private float lastWarnDiveDepth;
    private int warnAscentRateCount;
    private int number;
    /**
     * Cleared at each dive start, so the max-time alert can fire again in the next dive.
     */
    private boolean maxTimeWarned;

    /**
     * Compares the new depth with the baseline, not with the previous packet. For example, with a
     * baseline of 3.0, readings of 3.4 and then 3.2 in the same second both count as down. The
     * first reading a second or more later becomes the new baseline. A depth equal to the baseline
     * counts as up.
     */
    public boolean isDown(float newDepth) {
        // true:下降
        // false: 上升
        boolean isDown = newDepth > lastSecondDepth;
        if (System.currentTimeMillis() - lastSecondTime >= 1000) {
            lastSecondTime = System.currentTimeMillis();
            lastSecondDepth = newDepth;
        }
        return isDown;
    }

    /**
     * Read on every use, so a changed setting takes effect at the next packet.
     */
    private DiveModeSetting modeSetting() {
        return App.sApp.getDiveModeSetting();
    }

    public DeviceService() {
        // Both the BleUtils callback and the BleController listener feed notifyData. onDestroy
        // unregisters both keys, TAG and "value".
        initBleController();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start and stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Both timers are stopped first, so no sample or reminder runs after the service is gone.
        mHandler.removeCallbacks(depthRunnable);
        mHandler.removeCallbacks(surfaceIntervalRunnable);
        mBleController.UnregistReciveListener("value");
        BleUtils.UnregistReciveListener(TAG);
        /**
         * 下潜 => 结束 / + 保存日志
         */
        if (deviceData.getDiveState() == START) {

            // A dive still in progress is closed with the current time and saved, just as at
            // surfacing.
            deviceData.setDiveState(END);
            deviceData.setDiveEndTime(System.currentTimeMillis() / 1000);
            saveDiveLog();
        }
        // After a save this acts on the fresh DeviceData that saveDiveLog left in place.
        deviceData.setStaySafeStart(false);

    }

    private void initBleController() {
        // 蓝牙通知数据回调
        BleUtils.RegistReciveListener(TAG, new BleUtils.BleNotifyCB() {
            @Override
            public void onReceiver(String data) {
                notifyData(data);
            }
        });
        // The controller delivers raw bytes. They are turned into a hex string so one parser,
        // notifyData, handles both sources.
        mBleController = BleController.getInstance();
        mBleController.RegistReciveListener("value", bytes -> notifyData(HexUtil.bytesToHexString(bytes)));
    }

    private Context mContext = this;
    /**
     * Shared dive state. It is replaced in saveDiveLog and in sendDiveDataBroadcast, so any
     * reference taken before those calls points at the old object.
     */
    private DeviceData deviceData = new DeviceData();
    /**
     * Runs depthRunnable, surfaceIntervalRunnable and the delayed upload start on the thread that
     * created the service.
     */
    private Handler mHandler = new Handler();

    /**
     * Handles one packet as a hex string. The battery level comes from characters 4–6. Depth,
     * temperature, dive state and alerts are handled only for 26-character packets.
     */
    private void notifyData(String hexPacket) {
        // 电量
        if (!StringUtils.isEmpty(hexPacket) && hexPacket.length() > 4) {
            // Parsed as hex. For example, "62" is 98 and stays 98, while "63" is 99 and is shown
            // as 100.
            String electric = hexPacket.substring(4, 6);
            // 100 is kept if the hex cannot be parsed.
            int batteryPercent = 100;
            try {
                batteryPercent = new BigInteger(electric, 16).intValue();
                batteryPercent = batteryPercent > 98 ? 100 : batteryPercent;
            } catch (Exception e) {
                e.printStackTrace();
            }
            deviceData.setDeviceElectric(batteryPercent);
        }
        // 深度、潜水状态
        if (hexPacket.length() == 26) {

            // The last six hex characters give the depth. For example, "002AF8" is 11000;
            // 11000/10/1000 = 1.1, minus 1 gives 0.1, and times 10 gives 1.0 m. The value is then
            // rounded to one decimal.
            String depth1 = hexPacket.substring(hexPacket.length() - 6);
            float depth = new BigInteger(depth1, 16).floatValue();
            depth = 10 * (depth / 10 / 1000 - 1);
            depth = Math.round(depth * 10) / 10.0f;
            // Readings at 383.2, above 200 or below 0 become 0, so they count toward surfacing
            // below.
            if (Math.abs(depth - 383.2) < 0.01) {
                depth = 0;
            }
            if (depth > 200) {
                depth = 0;
            }
            if (depth < 0) {
                depth = 0;
            }

            // The four hex characters before the depth give the temperature in hundredths,
            // truncated. For example, "0A28" is 2600, which gives 26.
            String temperature = hexPacket.substring(hexPacket.length() - 10, hexPacket.length() - 6);
            int temperatureInt = (int) (new BigInteger(temperature, 16).floatValue() / 100f);

            deviceData.setCurrentDiveDepth(depth);
            deviceData.setCurrentTemperature(temperatureInt);
            // On the first packet the state is set to END, so a dive starts only once depth
            // exceeds 1.2 m.
            if (deviceData.getDiveState() == null) {
                depthRunnableRunning = false;
                deviceData.setDiveState(END);
            }
            /**
             * 结束 => 开始
             */
            if (deviceData.getDiveState() == END && depth > 1.2) {
                // The 1.2 m start and 0.5 m end thresholds leave a band where nothing changes; for
                // example, 0.8 m neither starts nor ends a dive. Starting a dive also cancels any
                // pending surface-interval reminder.
                mHandler.removeCallbacks(surfaceIntervalRunnable);
                deviceData.setDiveState(START);
                deviceData.setDiveStartTime(System.currentTimeMillis() / 1000);
                depthRunnableRunning = false;
                // Seeds the minimum with the first reading, so it is not compared with the value
                // left from before.
                deviceData.setMinTemperature(temperatureInt);
                maxTimeWarned = false;
            }
            /**
             * 下潜 => 结束 / + 保存日志
             */
            if (deviceData.getDiveState() == START && depth <= 0.5) {
                // Times are stored in epoch seconds. Duration and the max-time check rely on this.
                deviceData.setDiveState(END);
                deviceData.setDiveEndTime(System.currentTimeMillis() / 1000);
                // Only in free mode with the interval switched on and above 0. For example, a
                // value of 2 schedules the reminder 2*60*1000 = 120000 ms later.
                if (modeSetting().getMode().equals("free") && modeSetting().getFreeSurfaceInterval().isOnOff() && modeSetting().getFreeSurfaceInterval().getValue() > 0) {
                    mHandler.postDelayed(surfaceIntervalRunnable, modeSetting().getFreeSurfaceInterval().getValue() * 60 * 1000);
                }
                mHandler.removeCallbacks(depthRunnable);
                depthRunnableRunning = false;
                // Resets the isDown baseline, so the next dive compares against 0.
                lastSecondTime = 0;
                lastSecondDepth = 0.0f;
                // saveDiveLog replaces deviceData, so the checks below read the fresh object, not
                // the finished dive.
                saveDiveLog();
            }
            /**
             * 潜水状态下
             */
            if (deviceData.getDiveState() == START) {
                LogUtils.iTag(App.LogTag, "notifyData:depth--" + depth);
                // One reading per packet: isDown moves its baseline, so a second call would compare
                // the depth with itself.
                boolean down = isDown(deviceData.getCurrentDiveDepth());

                // The maximum only rises while in a dive, and starts from the fresh DeviceData of
                // each dive.
                if (deviceData.getCurrentDiveDepth() > deviceData.getMaxDiveDepth()) {
                    deviceData.setMaxDiveDepth(depth);
                }
                if (deviceData.getCurrentTemperature() < deviceData.getMinTemperature()) {
                    deviceData.setMinTemperature(temperatureInt);
                }

                // 下潜记录的深度和温度
                if (!depthRunnableRunning) {
                    // The flag is set before posting, so later packets in this dive do not post
                    // the runnable again.
                    depthRunnableRunning = true;
                    mHandler.post(depthRunnable);
                }

                // 如果潜水模式7条设置
                if (modeSetting().getMode().equals("scuba")) {

                    {
                        // 安全停留start
                        if (deviceData.getMaxDiveDepth() >= 10 && deviceData.getCurrentDiveDepth() <= 6) {
                            // The safe stop starts once the dive has reached 10 m and depth is
                            // back to 6 m or less. The toast and vibration come only on the first
                            // such packet, while state 1 is set on every packet in that band.
                            if (!deviceData.isStaySafeStart()) {
                                VibrateUtils.vibrate(5000);
                                ToastUtils
                                        .make()
                                        .setTextColor(Color.RED)
                                        .setDurationIsLong(false)
                                        .show("开启安全停留");
                                deviceData.setStaySafeStart(true);
                                deviceData.setShowStaySafe(true);
                            }
                            deviceData.setStaySafeState(1);
                        }
                        // Between 6 and 10 m, exclusive, after a safe stop has begun, the state
                        // becomes 2.
                        if (deviceData.isStaySafeStart() && deviceData.getCurrentDiveDepth() > 6 && deviceData.getCurrentDiveDepth() < 10) {
                            deviceData.setStaySafeState(2);
                        }
                        // Going below 10 m clears the safe stop, so a later return to 6 m alerts
                        // again. At exactly 10 m neither branch applies.
                        if (deviceData.isStaySafeStart() && deviceData.getCurrentDiveDepth() > 10) {
                            deviceData.setStaySafeState(0);
                            deviceData.setStaySafeStart(false);
                        }

                        // 安全停留end
                    }

                    // The alert needs the diver to be descending and within 0.1 m of the set
                    // depth. For example, with 20 m set, 19.9 to 20.1 while going down triggers
                    // it.
                    if (modeSetting().getScubaMaxDepth().isOnOff()) {
                        float modeDepth = CommonUtils.getModeSettingDepthMeter(modeSetting().getScubaMaxDepth().getValue());
                        if (down && Math.abs(deviceData.getCurrentDiveDepth() - modeDepth) <= 0.1) {
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前深度" + CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
                            VibrateUtils.vibrate(5 * 1000);
                        }
                    }
                    if (modeSetting().getScubaMaxTime().isOnOff()) {
                        // Fires once per dive, at the first packet after the configured minutes since
                        // dive start. Start time is stored in seconds, hence the * 1000.
                        if (!maxTimeWarned && System.currentTimeMillis() - deviceData.getDiveStartTime() * 1000 >= modeSetting().getScubaMaxTime().getValue() * 60 * 1000L) {
                            maxTimeWarned = true;
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前潜水时间" + modeSetting().getScubaMaxTime().getValue());
                            VibrateUtils.vibrate(5 * 1000);
                        }

                    }
                    if (modeSetting().getScubaAscentRate().isOnOff()) {
                        // The ascent rate is sampled when more than a second has passed. The drop
                        // since the last sample is compared with the set rate per minute divided
                        // by 60. For example, a rate of 18 gives 0.3 m per sample.
                        if (System.currentTimeMillis() - lastWarnAscentRateTime > 1000) {
                            // 每秒上升距离超过设定速率(每分钟)换算值时计数
                            if (lastWarnDiveDepth - depth > modeSetting().getScubaAscentRate().getValue() / 60.0f) {
                                warnAscentRateCount++;
                            } else {
                                // Any sample that is not over the limit breaks the run.
                                warnAscentRateCount = 0;
                            }
                            lastWarnDiveDepth = depth;
                            lastWarnAscentRateTime = System.currentTimeMillis();
                            // Five samples in a row over the limit give one alert, and the count
                            // starts again.
                            if (warnAscentRateCount >= 5) {
                                ToastUtils
                                        .make()
                                        .setTextColor(Color.RED)
                                        .setDurationIsLong(false)
                                        .show("上升速度提醒" + modeSetting().getScubaAscentRate().getValue());
                                VibrateUtils.vibrate(5 * 1000);
                                warnAscentRateCount = 0;

                            }

                        }
                    }

                } else if (modeSetting().getMode().equals("free")) {

                    // Free mode has no safe stop, so its state is cleared on every packet.
                    deviceData.setStaySafeState(0);
                    deviceData.setStaySafeStart(false);

                    // The five depth alerts are checked on their own. If two set depths lie within
                    // 0.2 m of each other, one packet can trigger both.
                    if (modeSetting().getFreeDepth1().isOnOff()) {
                        float modeDepth = CommonUtils.getModeSettingDepthMeter(modeSetting().getFreeDepth1().getValue());
                        if (down && Math.abs(deviceData.getCurrentDiveDepth() - modeDepth) <= 0.1) {
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前深度" + CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
                            VibrateUtils.vibrate(5 * 1000);
                        }
                    }
                    if (modeSetting().getFreeDepth2().isOnOff()) {
                        float modeDepth = CommonUtils.getModeSettingDepthMeter(modeSetting().getFreeDepth2().getValue());
                        if (down && Math.abs(deviceData.getCurrentDiveDepth() - modeDepth) <= 0.1) {
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前深度" + CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
                            VibrateUtils.vibrate(5 * 1000);
                        }
                    }
                    if (modeSetting().getFreeDepth3().isOnOff()) {
                        float modeDepth = CommonUtils.getModeSettingDepthMeter(modeSetting().getFreeDepth3().getValue());
                        if (down && Math.abs(deviceData.getCurrentDiveDepth() - modeDepth) <= 0.1) {
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前深度" + CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
                            VibrateUtils.vibrate(5 * 1000);
                        }
                    }
                    if (modeSetting().getFreeDepth4().isOnOff()) {
                        float modeDepth = CommonUtils.getModeSettingDepthMeter(modeSetting().getFreeDepth4().getValue());
                        if (down && Math.abs(deviceData.getCurrentDiveDepth() - modeDepth) <= 0.1) {
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前深度" + CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
                            VibrateUtils.vibrate(5 * 1000);
                        }
                    }
                    if (modeSetting().getFreeDepth5().isOnOff()) {
                        float modeDepth = CommonUtils.getModeSettingDepthMeter(modeSetting().getFreeDepth5().getValue());
                        if (down && Math.abs(deviceData.getCurrentDiveDepth() - modeDepth) <= 0.1) {
                            ToastUtils
                                    .make()
                                    .setTextColor(Color.RED)
                                    .setDurationIsLong(false)
                                    .show("当前深度" + CommonUtils.formatDepth(deviceData.getCurrentDiveDepth() + "", true));
                            VibrateUtils.vibrate(5 * 1000);
                        }
                    }

                }


            }
            /**
             * 广播潜水数据
             */
            if (System.currentTimeMillis() - lastBleDataTime > DATA_TIME_INTERVAL) {
                // Throttled to about one per second. saveDiveLog also broadcasts directly, outside
                // this limit.
                sendDiveDataBroadcast();
                lastBleDataTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * 深度日志记录器
     */
    Runnable depthRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes a sample, then schedules itself again.
            addDepthLog();
            long delayMillis;
            if (modeSetting().getMode().equals("free")) {
                // Samples every second in free mode and every 10 seconds in any other mode.
                delayMillis = 1 * 1000;
            } else {
                delayMillis = 1 * 10 * 1000;
            }
            Log.i(TAG, "modeSetting.getMode()==" + modeSetting().getMode());
            Log.i(TAG, "delayMillis==" + delayMillis);
            // Keeps running until notifyData or onDestroy removes it.
            mHandler.postDelayed(this, delayMillis);
        }
    };

    /**
     * The three lists grow together, one entry per call.
     */
    private void addDepthLog() {
        diveDepthList.add(deviceData.getCurrentDiveDepth());
        temperatureList.add((float) deviceData.getCurrentTemperature());
        DepthLogUpload depthLogUpload = new DepthLogUpload();
        // Epoch seconds, the same unit as the dive start and end times.
        depthLogUpload.time = System.currentTimeMillis() / 1000;
        depthLogUpload.depth = String.valueOf(deviceData.getCurrentDiveDepth());
        diveDepthLogList.add(depthLogUpload);
    }


    /**
     * 水面间隔时间
     */
    Runnable surfaceIntervalRunnable = new Runnable() {
        @Override
        public void run() {
            // A one-time reminder; it does not schedule itself again.
            VibrateUtils.vibrate(5 * 1000);
            ToastUtils
                    .make()
                    .setTextColor(Color.RED)
                    .setDurationIsLong(false)
                    .show("水面间隔时间" + modeSetting().getFreeSurfaceInterval().getValue() + CommonUtils.getModeTimeUnit());
        }
    };

    /**
     * 保存一次潜水记录：在潜水结束的时候
     */
    private synchronized void saveDiveLog() {

        // A final sample is taken, so each list has at least one entry and the averages below
        // never divide by zero.
        addDepthLog();

        // This number links the stored row, the journal's toNumber and the row deleted after
        // upload.
        int number = CommonUtils.getRandomLogNumber();
        float depthSum = 0;
        float temperatureSum = 0;
        for (Float t : diveDepthList) {
            depthSum += t;
        }
        for (Float t : temperatureList) {
            temperatureSum += t;
        }
        // For example, depths 2.0, 4.0 and 6.0 average 4.0 and give "4.0". An average temperature
        // of 25.7 becomes "25" through the int cast below.
        float avgDepth = depthSum / diveDepthList.size();
        float avgTemperature = temperatureSum / temperatureList.size();
        DepthLogData depthLogData = new DepthLogData();


        depthLogData.setDepths(diveDepthLogList);

        // The upload entries are stored as one JSON string under timeDepths.
        String depthsJson = GsonUtils.toJson(diveDepthLogList);

        Bundle bundle = new Bundle();
        // These keys must match the ones DiveDataSaveService reads.
        bundle.putInt("number", number);
        bundle.putLong("startTime", deviceData.getDiveStartTime());
        bundle.putLong("endTime", deviceData.getDiveEndTime());
        bundle.putString("diveType", modeSetting().getMode());
        bundle.putString("maxDepth", String.valueOf(deviceData.getMaxDiveDepth()));
        bundle.putString("minTemp", String.valueOf(deviceData.getMinTemperature()));
        bundle.putString("avgDepth", String.format(Locale.US, "%.1f", avgDepth));
        bundle.putString("avgTemp", String.valueOf((int) avgTemperature));
        bundle.putString("timeDepths", depthsJson);

        Intent intent = new Intent(getBaseContext(), DiveDataSaveService.class);
        intent.putExtras(bundle);
        startService(intent);


        // A local object, separate from the jd field.
        JournalDetail jd = new JournalDetail();

        jd.setToNumber(number);
        jd.setDiveType(modeSetting().getMode());
        jd.setAvgDepth(String.format(Locale.US, "%.1f", avgDepth));
        jd.setAvgTemp(String.valueOf((int) avgTemperature));
        jd.setMaxDepth(String.valueOf(deviceData.getMaxDiveDepth()));
        jd.setMinTemp(String.valueOf(deviceData.getMinTemperature()));
        jd.setStartTime(deviceData.getDiveStartTime());
        jd.setEndTime(deviceData.getDiveEndTime());
        // Both times are in seconds. For example, 1000 to 1600 gives 600.
        jd.setDuration((int) (deviceData.getDiveEndTime() - deviceData.getDiveStartTime()));
        List<DepthLog> timeDepths = new ArrayList<>();
        for (DepthLogUpload ul : diveDepthLogList) {
            DepthLog dd = new DepthLog();
            dd.setDepth(ul.depth);
            dd.setTime(ul.time);
            timeDepths.add(dd);
        }
        jd.setTimeDepths(timeDepths);
        deviceData.setJournalDetail(jd);
        deviceData.setShowJournalDetail(true);
        // The broadcast comes before the reset, so receivers get this dive's data. It also
        // replaces deviceData, because showJournalDetail is set.
        sendDiveDataBroadcast();
        // The JSON string and the DepthLog copies are built before the lists are cleared.
        diveDepthLogList.clear();
        diveDepthList.clear();
        temperatureList.clear();
        deviceData = new DeviceData();
        if (NetworkUtils.isConnected()) {
            LogUtils.iTag(App.LogTag, jd.toString());
            // The upload service reads logs from the database that DiveDataSaveService writes on
            // its own worker thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startService(new Intent(getBaseContext(), UploadDiveLogService.class));
                }
            }, 500);
        }
    }


    /**
     * Sends the current deviceData, then resets its one-time flags, so each flag reaches receivers
     * once.
     */
    protected void sendDiveDataBroadcast() {
        LogUtils.iTag("111", "sendDiveDataBroadcast");
        Intent intent = new Intent();
        intent.setAction(ACTION_DIVE_DATA);
        intent.putExtra(DeviceService.EXTRA_KEY_DIVE_DATA, deviceData);
        sendBroadcast(intent);

        if (deviceData.isShowStaySafe()) {
            deviceData.setShowStaySafe(false);
        }
        if (jd != null) {
            jd = null;
        }

        // Once a journal has been sent, the next broadcast starts from a new DeviceData.
        if (deviceData.isShowJournalDetail()) {
            deviceData = new DeviceData();// 重置
        }
    }

}
