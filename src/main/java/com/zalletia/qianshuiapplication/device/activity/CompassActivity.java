/*
 * Drives a dive-computer screen that shows a compass heading from the orientation sensor, a wall
 * clock, the phone battery level and live depth and temperature decoded from Bluetooth packets.
 * init builds the lists, handlers and views, then registers the packet listener, so all state the
 * listener touches exists before the first packet arrives. Each packet runs a small state machine:
 * null or END becomes START when the depth reaches 0.5 and falls back to END at 0.1 or less. While
 * a dive is in START, runnables on mHandler log a depth and temperature sample every 10 s, update
 * the dive time every minute and run a three-minute countdown. When the dive ends, the collected
 * samples are averaged and handed to DiveDataSaveService.
 */
package com.zalletia.qianshuiapplication.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.base.BaseApplication;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.SPUtils;
import com.zenlenix.utils.StringUtils;
import com.google.gson.Gson;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.bean.DepthLog;
import com.zalletia.qianshuiapplication.device.bean.DepthLogData;
import com.zalletia.qianshuiapplication.device.bean.Depths;
import com.zalletia.qianshuiapplication.device.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.service.DiveDataSaveService;
import com.zalletia.qianshuiapplication.device.service.UploadDiveLogService;
import com.zalletia.qianshuiapplication.utlis.HexUtil;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.utlis.ViewController;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class CompassActivity extends YbaseActivity implements SensorEventListener {
    public enum DiveState {
        START,
        END
    }

    /**
     * Counts countDownTime down once per second; it is created in the instance initializer near
     * the end of the class.
     */
    Runnable countDownTimerRunnable;
    float rotation;
    float zhinanzhen;
    float average;
    private int time1;
    private int time2;
    private boolean staySafe;
    private Calendar cal;
    private Sensor sensor;
    private SensorManager sensorManager;
    private TextView dianliang_tv;
    private TextView time_tv;
    private ImageView compass_img;
    private TextView direction_tv;
    private BleController mBleController;
    private ImageView dianliang_img;
    private TextView shendu_tv;
    private TextView temp_tv;
    private TextView maxshendu_tv;
    private TextView average_tv;
    private String hour ;
    private String minute ;
    private String second ;
    private float wendu ;
    private float shendu ;
    /**
     * Message code for the clock handler; init sets it again to the same value.
     */
    private int what = 10086;
    private ViewController v;
    /**
     * Chosen in init from the "KeyTemperature" preference: the default string keeps Celsius, and
     * any other non-empty value switches to Fahrenheit.
     */
    private String tempUnit = "°C"; // °C or °F
    private String depthUnit = "m"; // m or ft
    /**
     * Dive log counter read from App in init and incremented once for each saved dive.
     */
    private int number;
    private int batteryLevel;
    private int batteryScale;

    private TextView qianshuitiem_tv;
    private long startTime ;
    private long upTime;
    private List<ScubaData> scubaDivings;

    /**
     * Each message shows the time elapsed since startTime through Utils.stampToDate2, then
     * schedules itself again one second later.
     */
    private Handler scubaHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            long l = System.currentTimeMillis() - startTime;

            String date = Utils.stampToDate2(l) + "min";

            qianshuitiem_tv.setText(date);
            scubaHandler.sendEmptyMessageDelayed(scuba,1000);
        }
    };

    /**
     * Each tick adds a sample of the current depth and advances saveTime by 10 seconds, formatting
     * it as minutes:seconds without zero padding, then reschedules itself 10 s later.
     */
    private Handler saveHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            ScubaData scubaData = new ScubaData();
            scubaData.setShendu(shendu);

            saveTime += 10;
            String time;
            // Carries whole minutes out of saveTime; for example 50 + 10 = 60 gives i = 1,
            // saveTime = 0 and the label "1:0".
            if (saveTime >= 60){
                int i = saveTime / 60;
                saveTime = saveTime - i*60;
                time = i +":"+saveTime;
            }else {
               time ="0:"+saveTime;
            }

            scubaData.setTime(time);
            scubaDivings.add(scubaData);
            saveHandler.sendEmptyMessageDelayed(save,1000*10);
        }
    };

    private int scuba = 10088;
    private int save = 10066661;
    private TextView decompressionTime_tv;

    /**
     * Counts down with time1 as minutes and time2 as seconds, starting from the 2 and 60 set in
     * init, and redraws once per second.
     */
    private Handler decompressionHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if(time1 <= 0 && time2 <= 0){
                decompressionHandler.removeMessages(decompression);
                decompressionTime_tv.setText("--min");
            }
            time2 --;
            // When the seconds reach zero they are reset to 60 and one minute is taken off, so 2:1
            // is followed by 1:60.
            if (time2 == 0){
                time2 = 60;
                time1 --;
            }
            decompressionTime_tv.setText(time1 +":"+time2);
            decompressionHandler.sendEmptyMessageDelayed(decompression,1000);
        };
    };
    private int decompression = 11199;
    private TextView up_tv;

    /**
     * Shows the time elapsed since upTime once per second, using the same formatting as
     * scubaHandler.
     */
    private Handler upHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            long l = System.currentTimeMillis() - upTime;

            String date = Utils.stampToDate2(l) + "min";
            up_tv.setText(date);
            upHandler.sendEmptyMessageDelayed(upWhat,1000);

        }
    };
    private int upWhat = 11199;
    private String tempeRature;
    private List<Float> diveDepthList;
    private List<Float> temperatureList;
    /**
     * Bound to the main looper; depthRunnable, diveTimerRunnable and countDownTimerRunnable are
     * all posted here, so one removeCallbacksAndMessages(null) in onDestroy stops every one of
     * them.
     */
    private Handler mHandler;
    /**
     * Guards against posting depthRunnable twice during one dive; it is set to true at the end of
     * a dive so no sample loop is started until the next START.
     */
    private boolean runnableRunning;
    long time;
    private Gson gson;
    float maxDepth;
    private List<DepthLog> diveDepthLogList;

    private long endDiveTime;
    private long startDiveTime;
    private float maxDiveDepth;
    private float minTemperature;
    private float currentTemperature;
    private float currentDiveDepth;
    /**
     * Null before the first valid packet and again after saveDiveLog, so the next packet starts
     * over from END.
     */
    private DiveState diveState;
    private int saveTime;
    private long endTime;
    /**
     * True while the safety-stop countdown is running or has already been triggered, which stops
     * it from being posted a second time.
     */
    private boolean staySafeState;
    /**
     * Remaining countdown in milliseconds; it is reset to three minutes only when the depth goes
     * deeper than 10.
     */
    private long countDownTime;

    @Override
    protected void init() {
        // Continues the dive numbering from the count App has stored.
        number = App.getApplication().getDiveLogNum();

        cal = Calendar.getInstance();
        time1 =2;
        time2 =60;
        staySafe = false;
        what = 10086;
        scubaDivings = new ArrayList<>();
        scuba = 10088;
        save = 10066661;
        decompression = 11199;
        upWhat = 11199;
        diveDepthList = new ArrayList<>();
        temperatureList = new ArrayList<>();
        mHandler = new Handler(getMainLooper());
        runnableRunning = false;
        zhinanzhen = 0;
        rotation = 0;
        time = 0;
        gson = new Gson();
        maxDepth = 0;
        diveDepthLogList = new ArrayList<>();
        // 3 × 60 × 1000 = 180000 ms, which countDownTimerRunnable shows as "03:00".
        countDownTime = 3 * 60 * 1000;
        staySafeState = false;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        v = new ViewController(getWindow().getDecorView());
        compass_img = (ImageView) findViewById(R.id.compass_img);
        dianliang_tv = (TextView) findViewById(R.id.dianliang_tv);
        dianliang_img = (ImageView) findViewById(R.id.dianliang_img);
        direction_tv = (TextView) findViewById(R.id.direction_tv);

        time_tv = (TextView) findViewById(R.id.time_tv);
        shendu_tv = (TextView) findViewById(R.id.shendu_tv);
        maxshendu_tv = (TextView) findViewById(R.id.maxshendu_tv);
        average_tv = (TextView) findViewById(R.id.average_tv);
        temp_tv = (TextView) findViewById(R.id.temperature_tv);
        qianshuitiem_tv = (TextView) findViewById(R.id.qianshuitiem_tv);
        decompressionTime_tv = (TextView) findViewById(R.id.decompressionTime_tv);
        up_tv = (TextView) findViewById(R.id.up_tv);


        findViewById(R.id.back_view).setOnClickListener(view -> finish());
        sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
        // TYPE_ORIENTATION reports the azimuth in values[0], which onSensorChanged reads.
        sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // A delay of zero starts the clock at once; the handler then reschedules itself every
        // second.
        handler.sendEmptyMessageDelayed(what,0);
        String unit = (String) SPUtils.get(BaseApplication.getContext(), "KeyTemperature", "°C/°F");
        if (!StringUtils.isEmpty(unit)) {
            if(unit.equals("°C/°F")) {
                tempUnit = "°C";
            } else {
                tempUnit = "°F";
            }
        }

        String dUnit = (String) SPUtils.get(BaseApplication.getContext(), "KeyDepth", "m/ft");
        if (!StringUtils.isEmpty(dUnit)) {
            if (dUnit.equals("m/ft")) {
                depthUnit = "m";
            } else {
                depthUnit = "ft";
            }
            // The placeholders are written only when the depth preference is non-empty, and they
            // carry the chosen unit.
            average_tv.setText("-- " + depthUnit );
            maxshendu_tv.setText("0.0 " + depthUnit);
            shendu_tv.setText("0.0 " + depthUnit);
        }

        dianliang_tv.setText("66%");


        // Runs after every list and handler above is created, because the packet callback uses
        // them.
        initBleController();

        Random random = new Random();


        startTime = System.currentTimeMillis();

        maxDepth = 0;
        saveTime = 0;
        // Seeds scubaDivings with ten samples of random whole depths from 1 to 30 (nextInt(30) +
        // 1), spaced 10 s apart by the same saveTime formatting that saveHandler uses.
        for (int i = 0; i < 10; i++){
            ScubaData scubaData = new ScubaData();
            scubaData.setShendu(random.nextInt(30) + 1);
            saveTime+=10;
            String time ;
            if (saveTime >= 60){
                int j = saveTime / 60;
                saveTime = saveTime - j*60;
                time = j +":"+saveTime;
            }else {
                time ="0:"+saveTime;
            }
            scubaData.setTime(time);
            scubaDivings.add(scubaData);
        }

        endTime = System.currentTimeMillis();
    }

    /**
     * Matches any language code that ends in "zh" and ignores the country part of the locale.
     */
    public boolean isZh(Context context) {
        if (context.getResources().getConfiguration().locale.getLanguage().endsWith("zh"))
            return true;
        else
            return false;

    }
    /**
     * Builds a request from scubaDivings together with startTime, endTime and number; any
     * exception thrown while the parameters are filled in is only printed.
     */
    private void uploadLogs() {
        RequestBean bean = new RequestBean();

        try {
            String max = "" + maxDepth;
            bean.addParams("maxDepth", max);

            if (scubaDivings.size() != 0){
                float temp = 0f;
                for (int i = 0; i < scubaDivings.size(); i ++) {
                    temp+= scubaDivings.get(i).getShendu();
                }

                // The mean is taken over every entry in scubaDivings; the size check keeps the
                // division off an empty list.
                bean.addParams("avgDepth", (temp/scubaDivings.size())+"");
            }

            if (scubaDivings.size() != 0){
                float temp = 0f;
                for (int i = 0; i < scubaDivings.size(); i ++) {
                }

                bean.addParams("minTemp", (temp)+"");
            }
            if (scubaDivings.size() != 0){
                float temp = 0f;
                for (int i = 0; i < scubaDivings.size(); i ++) {
                    temp+= scubaDivings.get(i).getShendu();
                }

                bean.addParams("avgTemp", (temp/scubaDivings.size())+"");
            }

            bean.addParams("startTime", stampToDate(startTime+""));
            bean.addParams("endTime", stampToDate(endTime+""));

            if (scubaDivings.size() != 0){
                Depths depths = new Depths();
                depths.setDepths(scubaDivings);
                // The samples are wrapped in Depths, serialized with Gson and URL-encoded so they
                // can travel as one parameter.
                bean.addParams("timeDepths", URLEncoder.encode(GsonString(depths)));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A counter of 0 is sent as 3.
        if(number == 0) {
            number =3;
        }
        bean.addParams("number", number);

    }

    /**
     * Parses a decimal epoch-millisecond string and formats it in the default time zone; a
     * non-numeric string throws NumberFormatException from new Long.
     */
    public  String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt=new Long(s);
        Date date=new Date(lt);
        res=simpleDateFormat.format(date);
        return res;
    }



    /**
     * In feet the value is converted with 3.28084 and rounded to one decimal, so 10 m gives
     * "32.8ft"; metres are concatenated unrounded with no space, so 2.5 gives "2.5m".
     */
    private String formatDepth(float metres) {
        if ("ft".equals(depthUnit)) {
            return String.format(Locale.US, "%.1f", metres * 3.28084f) + depthUnit;
        }
        return metres + depthUnit;
    }

    /**
     * Returns null until init has created gson.
     */
    public String GsonString(Object object){
        String gsonString = null;
        if (gson != null){
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * Called once when a dive ends: it averages the collected samples, sends the summary to
     * DiveDataSaveService, then clears the dive state so the next dive starts empty.
     */
    private void saveDiveLog() {
        float depthSum = 0;
        for (Float depth : diveDepthList) {
            depthSum += depth;
        }

        float temperatureSum = 0;
        for (Float temperature : temperatureList) {
            temperatureSum += temperature;
        }

        float avgDepth = depthSum / diveDepthList.size();
        float temperature = temperatureSum / diveDepthList.size();

        DepthLogData data = new DepthLogData();
        data.setDepths(diveDepthLogList);
        // The timestamped samples are sent as URL-encoded JSON inside one string extra.
        String timeDepthsJson = URLEncoder.encode(GsonString(data));

        // The counter is incremented before it goes into the bundle, so the first dive after a
        // stored count of 0 is number 1.
        number++;

        Bundle b = new Bundle();
        b.putInt("number", number);
        b.putString("startTime", DateFormat.format("yyyy-MM-dd HH:mm", startDiveTime).toString());
        b.putString("endTime", DateFormat.format("yyyy-MM-dd HH:mm", endDiveTime).toString());
        b.putString("maxDepth", String.valueOf(maxDiveDepth));
        b.putString("minTemp", String.valueOf(minTemperature));
        b.putString("avgDepth", String.format("%.1f", avgDepth));
        // The average temperature is cast to int, which truncates it, for example 23.8 to 23.
        b.putString("avgTemp", String.valueOf((int)temperature));
        b.putString("timeDepths", timeDepthsJson);

        Intent intent = new Intent(getBaseContext(), DiveDataSaveService.class);
        intent.putExtras(b);
        startService(intent);

        // Stores the new count in App so that the next activity instance continues from it.
        App.getApplication().setDiveLogNum(number);
        // 清除数据
        diveDepthLogList.clear();
        diveDepthList.clear();
        temperatureList.clear();
        // 存储完数据后初始化数据
        maxDiveDepth = 0;
        minTemperature = 0;

        // Returning to null makes the next packet set END again before any new dive can start.
        diveState = null;

        // The upload service is started only when a network is connected, and it is posted 500 ms
        // later on a view's message queue.
        if (NetworkUtils.isConnected(getBaseContext())) {
            qianshuitiem_tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent uploadIntent = new Intent(getBaseContext(), UploadDiveLogService.class);
                    startService(uploadIntent);
                }
            }, 500);
        }
    }

    private void initBleController() {
        mBleController = BleController.getInstance();
        BleController.RegistPlansListener listener = new BleController.RegistPlansListener(){
            @Override
            public void recivermodel(byte[] data) {
                // The packet is handled as a lowercase hex string for all parsing below.
                String meg= HexUtil.bytesToHexString(data);
                Log.e("zhangsan---接收到的数据 data=",meg);
                if (!StringUtils.isEmpty(meg)) {
                    if (meg.length() > 4) {
                        // Hex characters 4–5 are parsed as a decimal battery percentage; when
                        // parsing fails the value stays 99, so "4f" shows as 99%.
                        String substring = meg.substring(4, 6);
                        int dianliang = 99;
                        try {
                            dianliang = Integer.parseInt(substring);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dianliang_tv.setText(dianliang+"%");
                        Utils.setBattery(v.getImageView(R.id.dianliang_img), dianliang);
                    }
                }

                // Only packets exactly as long as the sample frame carry depth and temperature.
                if(meg.length() == "f200520af00188870b150026ff".length()) {
                    String depthHex = meg.substring(meg.length()-6);
                    BigInteger bigInteger2 = new BigInteger(depthHex, 16);
                    // The trailing six hex digits are divided by 10 and by 1000, reduced by 1 and
                    // multiplied by 10; a raw 12000 gives 1.2 − 1 = 0.2, then 2.0. Rounding to one
                    // decimal and clamping at 0 follow.
                    float shendufloat = (float) (bigInteger2.floatValue() / 10.0f / 1000.0f -1)*10;
                    float shendu=Float.valueOf(String.format(Locale.US, "%.1f", shendufloat));
                    if(shendu<0){
                        shendu=0.0f;
                    }
                    // The four hex digits before the depth are divided by 100 and truncated, so
                    // 0x0960 = 2400 gives 24, shown as 24 × 9 / 5 + 32 = 75 in Fahrenheit with
                    // integer arithmetic.
                    String temperatureHex = meg.substring(meg.length()-10, meg.length()-6);
                    BigInteger bigInteger1 = new BigInteger(temperatureHex, 16);
                    float v1 = bigInteger1.floatValue();
                    int temprature = (int) (v1/100);
                    int shownTemp = "°F".equals(tempUnit) ? temprature * 9 / 5 + 32 : temprature;
                    v.setText(R.id.temperature_tv, shownTemp + tempUnit);

                    // The first valid packet puts the machine into END, so a dive can only start
                    // from a packet that reaches 0.5.
                    if (diveState == null ) {
                        diveState = DiveState.END;
                        runnableRunning = false;
                    }

                    // The 0.5 start and 0.1 end thresholds leave a band where the state does not
                    // change, so small readings near the surface do not start and stop dives.
                    if(diveState == DiveState.END && shendu >= 0.5) {
                        diveState = DiveState.START;
                        qianshuitiem_tv.setText("00:00 min");
                        // The first dive-time update comes a full minute after the start; until
                        // then "00:00 min" remains on screen.
                        mHandler.postDelayed(diveTimerRunnable, 60 * 1000);
                        startDiveTime = System.currentTimeMillis();
                        runnableRunning = false;
                        staySafeState = false;

                        // 默认值
                        currentDiveDepth = 0.5f;
                        currentTemperature = temprature;
                        // 默认值 -- end

                        minTemperature = currentTemperature;
                    }

                    // Removing the runnables first stops sampling and the countdown before the log
                    // is saved and the lists are cleared.
                    if(diveState == DiveState.START && shendu <= 0.1) {
                        diveState = DiveState.END;
                        mHandler.removeCallbacks(depthRunnable);
                        mHandler.removeCallbacks(countDownTimerRunnable);
                        mHandler.removeCallbacks(diveTimerRunnable);
                        // Set to true so that no further packet can post depthRunnable again
                        // before a new START.
                        runnableRunning = true;
                        staySafeState = true;
                        endDiveTime = System.currentTimeMillis();
                        currentTemperature = temprature;
                        currentDiveDepth = 0.1f;

                        shendu_tv.setText("0.0 m");
                        maxshendu_tv.setText("0.0 m");
                        decompressionTime_tv.setText("-- min");
                        qianshuitiem_tv.setText("-- min");

                        saveDiveLog();
                        // Returning skips the in-dive branch below, which would otherwise test the
                        // state that saveDiveLog has just reset.
                        return;
                    }

                    if(diveState == DiveState.START) {

                        currentDiveDepth = shendu;
                        currentTemperature = temprature;

                        // Maximum depth and minimum temperature are tracked only while in START,
                        // and they are reset in saveDiveLog.
                        if (currentDiveDepth > maxDiveDepth)
                            maxDiveDepth = currentDiveDepth;
                        if (currentTemperature < minTemperature)
                            minTemperature = currentTemperature;

                        if (!runnableRunning) {
                            runnableRunning = true;
                            mHandler.post(depthRunnable);
                        }

                        shendu_tv.setText(formatDepth(currentDiveDepth));
                        maxshendu_tv.setText(formatDepth(maxDiveDepth));
                        v.setText(R.id.temperature_tv, shownTemp + tempUnit);

                        // The safety-stop countdown starts once the dive has reached at least 10
                        // and the diver is at 6 or shallower; for example max 12 and current 5
                        // starts it.
                        if (maxDiveDepth >= 10 && currentDiveDepth <= 6 && !staySafeState ) {
                            staySafeState = true;
                            mHandler.post(countDownTimerRunnable);
                        }
                        // Going back to between 6 and 10 pauses the countdown but keeps
                        // countDownTime, so a second ascent to 6 or shallower resumes from the
                        // time left; a depth of exactly 10 changes nothing.
                        if(currentDiveDepth > 6 && currentDiveDepth < 10) {
                            mHandler.removeCallbacks(countDownTimerRunnable);
                            decompressionTime_tv.setText("-- min");
                            staySafeState = false;
                        }

                        // Going deeper than 10 cancels the countdown and restores the full three
                        // minutes.
                        if(currentDiveDepth > 10) {
                            mHandler.removeCallbacks(countDownTimerRunnable);
                            decompressionTime_tv.setText("-- min");
                            countDownTime = 3 * 60 * 1000;
                            staySafeState = false;
                        }
                    }
                }
            }
        };
        // Registered under the key "value"; the listener is created again on every init.
        mBleController.RegistReciveListener("value",listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both listeners are removed while the activity is paused and added again in onResume.
        sensorManager.unregisterListener(this);
        unregisterReceiver(broadcastReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(broadcastReceiver, filter);
    }
    /**
     * Converts the system battery level to a percentage of its scale; the scale defaults to 100
     * when the extra is absent, and level 45 with scale 50 gives 90.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = intent.getIntExtra("level", 0);
            batteryScale = intent.getIntExtra("scale", 100);
            int dianliang = batteryLevel*100/batteryScale;
            v.setText(R.id.electric_tv, dianliang+" % ");
            Utils.setBattery(v.getImageView(R.id.battery_img), dianliang);
        }
    };

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Rounds the azimuth to two decimals before the equality check below, so tiny jitter does
        // not trigger a redraw.
        float x = Math.round(sensorEvent.values[0] * 100) / 100f;
        // Updates come at most once every 50 ms, measured from the last accepted reading.
        if (System.currentTimeMillis() - time < 50)
            return;

        if (x == zhinanzhen)
            return;
        rotation = x;
        // The image is turned the opposite way to the heading, so a reading of 90 rotates it by
        // 270.
        rotation = 360f - rotation;
        compass_img.setRotation(rotation);
        // The displayed degrees are the integer reading plus 90, wrapped once; 300.5 gives 390,
        // which becomes 30.
        int a = (int) x + 90;
        if(a >= 360){
            a = a-360;
        }
        direction_tv.setText(a+"°");

        zhinanzhen = x;
        time = System.currentTimeMillis();
    }
    /**
     * Rebuilds the time in the fixed GMT+8 zone every second; the hour is not zero-padded, while
     * minutes and seconds are.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            cal=Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            if(cal.get(Calendar.AM_PM) == 0){
                hour = String.valueOf(cal.get(Calendar.HOUR));
            }else{
                // Adding 12 in the afternoon turns HOUR (0–11) into a 24-hour value, 12–23.
                hour = String.valueOf(cal.get(Calendar.HOUR) + 12);
            }
            minute = String.valueOf(cal.get(Calendar.MINUTE));
            second = String.valueOf(cal.get(Calendar.SECOND));

            if(minute.length() == 1){
                minute = "0" + minute;
            }
            if(second.length() == 1){
                second = "0" + second;
            }
            time_tv.setText(hour+":"+minute+":"+second);
            handler.sendEmptyMessageDelayed(what,1000);
        };
    };
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Runs every 10 s during a dive, adding the current values to the lists that saveDiveLog
     * averages and a timestamped DepthLog in the device's default time zone.
     */
    Runnable depthRunnable = new Runnable() {
        @Override
        public void run() {
            diveDepthList.add(currentDiveDepth);
            temperatureList.add(currentTemperature);

            DepthLog depthLog = new DepthLog();

            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            format.setTimeZone(tz);
            String date = format.format(System.currentTimeMillis());
            depthLog.time = date;
            depthLog.depth = String.valueOf(currentDiveDepth);
            diveDepthLogList.add(depthLog);

            mHandler.postDelayed(this, 10000);
        }
    };

    /**
     * The elapsed milliseconds are formatted in GMT so that no zone offset is added; 95 minutes
     * shows as "01:35", and the text wraps after 24 hours.
     */
    Runnable diveTimerRunnable = new Runnable() {
        @Override
        public void run() {
            long durationTime = System.currentTimeMillis() - startDiveTime;
            SimpleDateFormat sdf= new SimpleDateFormat("HH:mm");
            TimeZone time = TimeZone.getTimeZone("GMT+00:00");
            sdf.setTimeZone(time);
            String timeStr = sdf.format(durationTime);
            qianshuitiem_tv.setText(timeStr + " min");
            mHandler.postDelayed(this, 60 * 1000);
        }
    };

    {
        // Formats the remaining time as mm:ss, for example 180000 as "03:00"; after reaching zero
        // it shows "00:00 min" and keeps reposting until something removes it.
        countDownTimerRunnable = new Runnable() {
            @Override
            public void run() {
                String time = String.format(Locale.US, "%02d:%02d", countDownTime / 60000, (countDownTime / 1000) % 60);
                if(countDownTime <= 0) {
                    decompressionTime_tv.setText("00:00 min");
                } else {
                    decompressionTime_tv.setText(time + " min");
                }
                countDownTime -= 1000;
                mHandler.postDelayed(this, 1000);
            }
        };
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each handler's pending messages are removed so that none of them updates views after the
        // activity is destroyed.
        handler.removeMessages(what);
        upHandler.removeMessages(upWhat);
        decompressionHandler.removeMessages(decompression);
        scubaHandler.removeMessages(scuba);
        saveHandler.removeMessages(save);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_compass;
    }
}
