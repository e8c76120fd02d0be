/*
 * Shows one dive log as summary numbers, entry and exit times and a depth-over-time line chart,
 * with a toolbar button that shares a snapshot of the screen. init binds the views and sets up the
 * chart once, then gets a JournalDetail from the "JD" intent extra or, when only an "id" extra is
 * given, from the dive/logDetail request. Both paths end in onJournalDetailSucceed, which fills
 * the texts and loads the chart. The journalDetail field keeps that record for getCropViewPath,
 * which renders the ScrollView into a watermarked JPEG each time a share target asks for an image.
 */
package com.zalletia.qianshuiapplication.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.mob.MobSDK;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.bean.DepthLog;
import com.zalletia.qianshuiapplication.bean.JournalDetail;
import com.zalletia.qianshuiapplication.components.LineChartMarkView;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;
import com.zalletia.qianshuiapplication.utils.UserUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 潜水日志详情
 */
public class DiveJournalDetailActivity extends BaseActivity {

    private TextView tv_enter_date, tv_enter_time, tv_out_time;

    private ScrollView mScrollView;
    private Toolbar mToolbar;
    private LineChart lineChart;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private XAxis xAxis;
    private TextView tv_dive_frequency, tv_dive_type;
    private TextView tv_max_dive_depth, tv_average_dive_depth, tv_minimum_water_temperature, tv_avg_water_temperature;
    private TextView tv_trend;
    private LinearLayout ll_share;
    private TextView share_max_depth;
    private ImageView toolbar_share;
    private int diveIndex = 1;

    /**
     * Set either from the intent extra or from the parsed network response; getCropViewPath reads
     * it again when a share is built.
     */
    private JournalDetail journalDetail;
    /**
     * Pattern with no integer digits required and one fraction digit, so 32.808 prints as "32.8"
     * and 0.5 prints as ".5".
     */
    DecimalFormat df = new DecimalFormat(".0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dive_journal_detail);
        super.onCreate(savedInstanceState);
        init();
    }

    protected void init() {
        mScrollView = findViewById(R.id.sv_journal_detail);
        mToolbar = findViewById(R.id.toolbar);
        lineChart = findViewById(R.id.lineChart);
        tv_dive_frequency = findViewById(R.id.tv_dive_frequency);
        tv_dive_type = findViewById(R.id.tv_dive_type);
        tv_max_dive_depth = findViewById(R.id.tv_max_dive_depth);
        tv_average_dive_depth = findViewById(R.id.tv_average_dive_depth);
        tv_minimum_water_temperature = findViewById(R.id.tv_minimum_water_temperature);
        tv_avg_water_temperature = findViewById(R.id.tv_avg_water_temperature);
        tv_enter_time = findViewById(R.id.tv_enter_time);
        tv_out_time = findViewById(R.id.tv_out_time);
        tv_trend = findViewById(R.id.tv_trend);
        ll_share = findViewById(R.id.ll_share);
        share_max_depth = findViewById(R.id.share_max_depth);
        toolbar_share = findViewById(R.id.toolbar_share);
        // The share sheet is built fresh on every tap, so the per-platform callback and the image
        // files it writes belong to that one share.
        toolbar_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnekeyShare oks = new OnekeyShare();
                oks.setDisappearShareToast(true);
                oks.setSilent(true);
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // Platforms whose client app is not installed are taken off the sheet
                        // instead of being offered.
                        if (!platform.isClientValid()) {
                            oks.addHiddenPlatform(platform.getName());//隐藏没安装的应用
                        }
                        // Only the first of the three named platforms also gets a link; the other
                        // two get the image alone.
                        if ("Twitter".equals(platform.getName())) {
                            paramsToShare.setImagePath(getCropViewPath());//设置图片
                            paramsToShare.setUrl("https://www.share-site.example/");
                        }
                        if ("Facebook".equals(platform.getName())) {
                            paramsToShare.setImagePath(getCropViewPath());//设置图片
                        }
                        if ("Instagram".equals(platform.getName())) {
                            //需要传我们分享的路径
                            paramsToShare.setImagePath(getCropViewPath());//设置图片
                        }

                    }
                });
                // Every outcome is only logged; the user sees no message from these callbacks.
                oks.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.d("ShareLogin", "onComplete ----> " + " 分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getStackTrace());
                        Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.d("ShareLogin", "onCancel ----> " + " 分享取消");
                    }

                });
                // 启动分享
                oks.show(MobSDK.getContext());

            }
        });

        // The toolbar's back arrow just closes the screen.
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        lineChart.setDrawBorders(false); // 是否在折线图上添加边框
        lineChart.setDrawGridBackground(false); // 是否绘制背景线(虚线)
        lineChart.setScaleEnabled(false);// 设置是否可以缩放 x和y轴, 默认是true

        xAxis = lineChart.getXAxis(); // 获取x轴
        leftYAxis = lineChart.getAxisLeft(); // 获取左侧y轴
        rightYaxis = lineChart.getAxisRight(); // 获取右侧y轴

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 将x轴置于屏幕下方
        // Both the x minimum here and the y minimums below are 0 because x values are offsets from
        // the first sample and depths are not negative.
        xAxis.setAxisMinimum(0); // 设置x轴的最小值(为第一个位置)
        // Granularity is the smallest step between axis labels, so 0.01 barely limits how the 5
        // labels set later are placed.
        xAxis.setGranularity(0.01f); // 设置一个index增长的是多少, 设置为1,index每一次增长一个; 如果设置为2 index每次增长2个

        // 设置左侧纵坐标最小为0, 不然默认为-10; -10到xxx显然就不合理了, 应该从0开始
        leftYAxis.setAxisMinimum(0);
        // 同理设置右侧纵坐标最小值为0, 默认也为-10
        rightYaxis.setAxisMinimum(0);

        xAxis.setDrawGridLines(false); // 是否绘制此轴的网格线(纵向展示的线条, 分割线)
        xAxis.setDrawAxisLine(true); // 是否绘制此轴的坐标轴(x轴坐标线)
        // The x axis stays hidden until onJournalDetailSucceed has data and turns it on again.
        xAxis.setEnabled(false); // 设置轴是否启用或者禁用, false 则表示都不绘制

        rightYaxis.setDrawGridLines(false); // 是否绘制沿着右侧这条轴的网格线(横向展示的线条, 分割线)
        rightYaxis.setEnabled(false);

        leftYAxis.setDrawLabels(false); // 是否绘制标签(就是坐标刻度上的值value)
        leftYAxis.setDrawAxisLine(false); // 是否绘制左侧坐标轴(就是当前Y轴轴线)
        leftYAxis.setDrawGridLines(false); // 是否绘制沿着左侧这条轴的网格线(横向展示的线条, 分割线)
        // The line uses the left axis (the library's default dependency for a data set), so
        // inverting it puts depth 0 at the top and deeper points lower, like a dive profile; its
        // labels and lines are hidden and the right axis shows the scale instead.
        leftYAxis.setInverted(true); // 设置是否反转y轴(Y轴上的刻度进行翻转, 0 为最上面, 最大刻度为最下面)

        leftYAxis.setEnabled(true);

        Legend legend = lineChart.getLegend(); // Legend 就是图例(一个标签)


        legend.setForm(Legend.LegendForm.EMPTY); // 设置图例的形状，默认是方块
        legend.setTextSize(25f); // 字体大小

        // 和X轴对应
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);   // 相对于y轴的位置
        // 和Y轴对应
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);      // 相对于x轴的位置

        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL); // 设置Label是横向排列还是竖向排列
        legend.setDrawInside(false); // 是在图表框里面, 还是外面
        legend.setEnabled(false); // 是否启用图例

        Description description = new Description();
        description.setText("需要展示的内容");
        description.setEnabled(false); // 先不启用Description, 它默认在右下角
        lineChart.setDescription(description);

        // 按下时禁止父级 ScrollView 拦截触摸事件, 抬起时恢复
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lineChart.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        lineChart.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Must run after xAxis is assigned above, since setMarkerView reads its value formatter.
        setMarkerView();
        // A record passed in the intent is shown straight away with no network call.
        journalDetail = (JournalDetail) getIntent().getSerializableExtra("JD");
        if (journalDetail != null) {
            onJournalDetailSucceed(journalDetail);
        } else {
            int id = getIntent().getIntExtra("id", -1);
            LogUtils.iTag("111", id);
            // No "id" extra yields -1, and the screen then stays empty with the chart unset.
            if (id == -1) return;
            Map<String, String> request = new HashMap<>();
            request.put("id", id + "");
            OkHttpUtils.getInstance().get("dive/logDetail", request, new OkHttpUtils.OkCallback() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.iTag("111", e.toString());
                    ToastUtils.showShort(e.toString());
                }

                @Override
                public void onResponse(BaseBean response) {
                    LogUtils.iTag("111", response);
                    // Code 1 means success; the data field is then parsed as JSON into a
                    // JournalDetail, and any other code shows the server's info text as a toast.
                    if (response.getCode() == 1) {
                        journalDetail = GsonUtils.fromJson(response.getData(), JournalDetail.class);
                        onJournalDetailSucceed(journalDetail);
                    } else {
                        ToastUtils.showShort(response.getInfo());
                    }
                }
            });
        }

    }

    /**
     * Returns the path of a JPEG made from the whole ScrollView, with the user's nickname and a
     * logo stamped near the bottom-left. If any step throws, the error is logged and the same path
     * is still returned, so the caller can receive a path where no complete image was written.
     */
    public String getCropViewPath() {
        // The current time in milliseconds is the file name, so repeated calls write separate
        // files rather than overwriting one.
        String path = PathUtils.getAppDataPathExternalFirst() + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);

        try {

            int marginSize = SizeUtils.dp2px(10); // 边距
            int imgWidth = SizeUtils.dp2px(10); // 水印图片宽度
            int imgHeight = SizeUtils.dp2px(10); // 水印图片高度
            // Only the width is stretched; at density 3, 10dp is 30px and 30 × 3.318 = 99.54, cast
            // down to 99px wide by 30px high.
            imgWidth = (int) (imgWidth * 3.318);
            Bitmap mark = ImageUtils.drawable2Bitmap(getDrawable(R.drawable.mark_logo)); // 这里使用了本地的一个图片
            mark = CommonUtils.scaleBitmap(mark, imgWidth, imgHeight);
            // The ScrollView is drawn with all its content, not just the visible part, so the
            // image can be taller than the screen.
            Bitmap bitmap = ImageUtils.view2Bitmap(mScrollView);

            //往bitmap中加入水印
            float textSize = SizeUtils.sp2px(14);
            CommonUtils.formatDepth(journalDetail.getMaxDepth(), true);
            int startX = marginSize;                                // 水印位置的起始坐标
            // Baseline for the nickname: margin plus a 16sp line up from the bottom; at scale 3
            // that is height − 30 − 48 = height − 78.
            int startY = bitmap.getHeight() - marginSize - SizeUtils.sp2px(16);               // 水印位置的起始坐标
            // The nickname is only stamped when a user is logged in and has a non-empty nickname;
            // the logo is stamped in every case.
            if (UserUtils.isLogin()) {
                String userName = UserUtils.getUser().getNickName();
                if (userName != null && !userName.isEmpty()) {
                    bitmap = ImageUtils.addTextWatermark(bitmap, userName, (int) textSize, Color.parseColor("#666666"), startX, startY);
                }
            }

            // The logo is placed three logo heights above the text baseline, 90px higher at
            // density 3, so it sits clear of the nickname; alpha 255 is fully opaque.
            bitmap = ImageUtils.addImageWatermark(bitmap, mark, startX, startY - imgHeight * 3, 255); // 水印起始位置及透明度

            //把bitmap储存为一个jpg
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 keeps full JPEG quality; the stream is closed in finally even when
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
            } finally {
                fos.close();
            }

            // Both bitmaps are recycled once the file is written, since they are only needed for
            // this one export.
            if (!mark.isRecycled()) mark.recycle();
            if (!bitmap.isRecycled()) bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.iTag("111", e.toString());
        }
        LogUtils.iTag("111", file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 配置lineDataSet
     */
    private LineData initLine(LineDataSet lineDataSet, int color) {

        lineDataSet.setColor(color); // 折线颜色
        lineDataSet.setLineWidth(2f); // 设置折线宽度
        lineDataSet.setDrawCircles(false); // 不绘制圆点
        lineDataSet.setDrawValues(false); // 不显示数值

        // 竖向高亮线 显示
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        // X轴高亮线 隐藏
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        // 高亮线宽度 1dp
        lineDataSet.setHighlightLineWidth(1f);

        // Cubic Bezier smoothing with intensity 0.2 curves the line between samples.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 圆滑脉络，但是本质是贝塞尔曲线，粗糙
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(color);

        // This overrides the 2f width set above, so the drawn width is 1.8.
        lineDataSet.setLineWidth(1.8f);
        //- 空心小圆圈半径
        lineDataSet.setCircleRadius(4);
        //- 空心小圆圈颜色
        lineDataSet.setCircleColor(Color.WHITE);
        //选中后的交点高亮边颜色
        lineDataSet.setHighLightColor(Color.parseColor("#007cab"));


        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    public void setMarkerView() {
        // 设置标记视图
        LineChartMarkView markerView = new LineChartMarkView(this, xAxis.getValueFormatter());
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
        lineChart.invalidate();
    }

    private String meterToFt(String m) {
        // Metres to feet at 3.2808399 ft per metre, then one decimal: "10" gives 32.808399, shown
        // as "32.8".
        double mf = Double.parseDouble(m);
        return df.format(mf * 3.2808399);
    }

    private String toTemp(String celsius) {
        // Celsius to Fahrenheit as 32 + c × 1.8: "20" gives 68, shown as "68.0".
        double c = Double.parseDouble(celsius);
        return df.format(32 + c * 1.8);
    }

    public void onJournalDetailSucceed(JournalDetail journalDetail) {

        if (journalDetail != null) {

            String temperatureValue = SPUtils.getInstance("hotdive").getString("KeyTemperature", "°C/°F");
            if (!StringUtils.isEmpty(temperatureValue)) {
                if (temperatureValue.equals("°C/°F")) {

                } else {

                }
            }

            String depthValue = SPUtils.getInstance("hotdive").getString("KeyDepth", "m/ft");
            if (!StringUtils.isEmpty(depthValue)) {
                if (depthValue.equals("m/ft")) {

                } else {

                }
            }
            String maxDepth = CommonUtils.formatDepth(journalDetail.getMaxDepth(), true);
            String aveDepth = CommonUtils.formatDepth(journalDetail.getAvgDepth(), true);
            String minTemp = CommonUtils.formatTemp(journalDetail.getMinTemp(), true);
            // Duration is split into whole minutes and leftover seconds, each padded to two
            // digits: 125 gives "02:05".
            int minute = journalDetail.getDuration() / 60;
            int second = journalDetail.getDuration() % 60;
            String diveMinute = String.format("%02d", minute);
            String diveSecond = String.format("%02d", second);
            if (journalDetail.getDiveNumber() > 0) {
                tv_dive_frequency.setVisibility(View.VISIBLE);
                String fullDive = String.format(App.sApp.getString(R.string.dive_no), journalDetail.getDiveNumber());
                tv_dive_frequency.setText(fullDive);
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift
                // when there is no dive number.
                tv_dive_frequency.setVisibility(View.INVISIBLE);
            }
            share_max_depth.setText(App.sApp.getString(R.string.act_dive_tv_max_dive_depth) + ":" + maxDepth);
            tv_max_dive_depth.setText(maxDepth + "\n" + App.sApp.getString(R.string.act_dive_tv_max_dive_depth));
            tv_average_dive_depth.setText(aveDepth + "\n" + App.sApp.getString(R.string.act_dive_tv_average_dive_depth));
            tv_minimum_water_temperature.setText(minTemp + "\n" + App.sApp.getString(R.string.act_dive_tv_minimum_water_temperature));
            // This view shows the dive duration in mm:ss with the duration label.
            tv_avg_water_temperature.setText(diveMinute + ":" + diveSecond + "\n" + App.sApp.getString(R.string.act_dive_tv_dive_duration));
            // TODO 缺少水温
            if (journalDetail.getDiveType().equals("scuba")) {
                tv_dive_type.setText(R.string.scuba_dive);
            } else {
                tv_dive_type.setText(R.string.free_dive);
            }

            // Start and end times are multiplied by 1000L to give milliseconds, and the long
            // literal keeps the product in long arithmetic.
            tv_enter_time.setText(TimeUtils.millis2String(journalDetail.getStartTime() * 1000L));
            tv_out_time.setText(TimeUtils.millis2String(journalDetail.getEndTime() * 1000L));
            List<DepthLog> timeDepths = journalDetail.getTimeDepths();
            // With no samples the chart is left unset and its axes keep the settings from init; an
            // empty list still gives a data set, only with no points.
            if (timeDepths != null) {
                List<Entry> dataList = new ArrayList<>();
                for (DepthLog log : timeDepths) {
                    // Each x is the time since the first sample, so the curve starts at x = 0
                    // whatever the absolute timestamps are.
                    long diff = log.getTime() - timeDepths.get(0).getTime();
                    // A new DepthLog is built as the chart entry (it is added to a List of Entry),
                    // carrying x, y and the original depth and time for use beyond plotting.
                    DepthLog depth = new DepthLog();
                    depth.setX(diff);
                    depth.setY(Float.valueOf(log.getDepth()));
                    depth.setDepth(log.getDepth());
                    depth.setTime(log.getTime());

                    dataList.add(depth);
                }
                LineDataSet lineDataSet = new LineDataSet(dataList, "走势图");

                LineData lineData = initLine(lineDataSet, Color.parseColor("#1B7DA7"));

                lineChart.setData(lineData); // 这里需要将折线配置进行设置

                xAxis.setEnabled(true);
                xAxis.setDrawAxisLine(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawLabels(true);
                xAxis.setDrawGridLines(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                int secondCount = journalDetail.getDuration();
                xAxis.setAxisMinimum(0); // 设置x轴的最小值(为第一个位置)
                // The axis spans the whole duration; with 5 labels forced, a 600-second dive is
                // labelled at 0, 150, 300, 450 and 600.
                xAxis.setAxisMaximum(secondCount);
                xAxis.setLabelCount(5, true); // 这里只设置5个label

                // 字符串格式的x轴坐标
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Each x value is read as seconds and shown as mm:ss: 150 gives "02:30"
                        // and 600 gives "10:00".
                        DecimalFormat df1 = new DecimalFormat("00");
                        int v = (int) value;
                        int minute = v / 60;
                        int second = v % 60;
                        return df1.format(minute) + ":" + df1.format(second);
                    }
                });


                // The right axis maximum is the max depth rounded up: "12.3" gives 13, so with 5
                // forced labels the scale reads 0, 3.25, 6.5, 9.75 and 13.
                double maxY = Math.ceil(Double.parseDouble(CommonUtils.formatDepth(journalDetail.getMaxDepth(), false)));
                // 设置右侧Y坐标
                rightYaxis.setDrawGridLines(true);
                rightYaxis.setEnabled(true);
                rightYaxis.setAxisMinimum(0);
                // Inverted to match the left axis that the line is drawn against, so the visible
                // labels grow downward with depth.
                rightYaxis.setInverted(true); // 是否将y轴上的所有标签和条目都反转
                rightYaxis.setAxisMaximum((float) maxY);
                rightYaxis.setLabelCount(5, true); // 如果数据量太少, 比如恰好只有5条数据, 设置一个true居中就不好看了

                // Redraws the chart once, after the data and every axis setting are in place.
                lineChart.invalidate(); // 重新刷新chart
            }
        }
    }
}
