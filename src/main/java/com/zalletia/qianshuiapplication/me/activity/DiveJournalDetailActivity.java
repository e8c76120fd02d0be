/*
 * Shows one dive journal in detail. init binds the views, then sets up a line chart with its axes,
 * marker and touch handling, and asks JournalDetailPresenter for the journal whose id comes from
 * the intent. The presenter answers through onJournalDetailSucceed or onFail, and both hide the
 * progress dialog that init opened. On success, saved unit settings pick metres or feet and °C or
 * °F, the summary texts are filled in Chinese or English, and the time-depth samples become chart
 * points. Each point's x is the number of seconds after the first sample and its y is the depth.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.base.BaseApplication;
import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.SPUtils;
import com.zenlenix.utils.StringUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.DiveJournalEntry;
import com.zalletia.qianshuiapplication.entity.JournalDetail;
import com.zalletia.qianshuiapplication.entity.TimeDepth;
import com.zalletia.qianshuiapplication.presenter.JournalDetailPresenter;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.components.LineChartMarkView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DiveJournalDetailActivity extends BaseActivity<JournalDetailPresenter> implements JournalDetailPresenter.IJournalDetailView {

    private Toolbar mToolbar;
    private LineChart lineChart;


    /**
     * data layout
     */
    private TextView tv_dive_frequency;
    private TextView tv_max_dive_depth;
    private TextView tv_average_dive_depth;
    private TextView tv_minimum_water_temperature;
    private TextView tv_avg_water_temperature;
    private TextView tv_enter_date;
    private TextView tv_enter_time;
    private TextView tv_out_time;
    /**
     * Defaults to 1 and is replaced by the "diveIndex" extra in init; only the non-Chinese title
     * reads it.
     */
    private int diveIndex = 1;
    private TextView tv_trend;

    @Override
    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        tv_dive_frequency = (TextView) findViewById(R.id.tv_dive_frequency);
        tv_max_dive_depth = (TextView) findViewById(R.id.tv_max_dive_depth);
        tv_average_dive_depth = (TextView) findViewById(R.id.tv_average_dive_depth);
        tv_minimum_water_temperature = (TextView) findViewById(R.id.tv_minimum_water_temperature);
        tv_avg_water_temperature = (TextView) findViewById(R.id.tv_avg_water_temperature);
        tv_enter_date = (TextView) findViewById(R.id.tv_enter_date);
        tv_enter_time = (TextView) findViewById(R.id.tv_enter_time);
        tv_out_time = (TextView) findViewById(R.id.tv_out_time);
        tv_trend = (TextView) findViewById(R.id.tv_trend);

        mToolbar.setNavigationOnClickListener((v) -> this.finish());
        //是否在折线图上添加边框
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        // The axes are kept in fields because setMarkerView reads xAxis's value formatter and
        // onJournalDetailSucceed reuses xAxis, so both need these assignments to run first.
        xAxis = lineChart.getXAxis();

        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //x轴位置
        xAxis.setDrawGridLines(false);  //格网线
        xAxis.setDrawAxisLine(false);  //不显示坐标轴线条
        // With the x axis disabled, the second offsets along x are never labelled; they only space
        // the points.
        xAxis.setEnabled(false);  //不显示坐标
        rightYaxis.setDrawGridLines(false);
        rightYaxis.setEnabled(false);
        leftYAxis.setDrawLabels(false);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawGridLines(true);
        // Inverting the left axis puts zero at the top, so larger depth values plot lower, as a
        // dive profile does.
        leftYAxis.setInverted(true);
        leftYAxis.setEnabled(true);


        Legend mLegend = lineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.EMPTY);// 样式
        mLegend.setTextSize(25f);// 字体
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);// 垂直位置top
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER); //水平对齐
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        mLegend.setEnabled(false);  //不显示图例
        Description description = new Description();
        description.setText("需要展示的内容");
        description.setEnabled(false);
        lineChart.setDescription(description);
        // On touch-down the parent is told not to intercept, so a drag over the chart stays with
        // the chart and not a scrolling parent; touch-up lets the parent intercept again.
        // Returning false leaves the event to the chart's own handling.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 通知父控件不进行干扰
                        lineChart.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // 通知父控件可以进行干扰了
                        lineChart.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return false;
            }
        });
        // Runs only after xAxis has been assigned above, because the marker is built with that
        // axis's formatter.
        setMarkerView();

        // Stays on screen until the presenter calls one of the two callbacks.
        showProgressDialog();
        presenter = new JournalDetailPresenter(this);
        // A missing extra gives -1, which is passed to the presenter unchanged.
        long journalId = getIntent().getLongExtra("com.qianseit.westore.EXTRA_VALUE", -1);
        diveIndex = getIntent().getIntExtra("diveIndex", 1);
        presenter.getJournalDetail(journalId);

    }

    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private XAxis xAxis;


    /**
     * Styles the set as a plain line with no circles or value labels and a vertical highlight line
     * only, so a touched point is marked by a vertical line. It returns a new LineData that holds
     * just this set.
     */
    private LineData initLine(LineDataSet set1, int color) {
        set1.setColor(color);//两渐变点之间的线
        set1.setLineWidth(2f);
        set1.setDrawCircles(false);//是否显示折点上的小圆圈
        set1.setDrawValues(false);//折点上是否显示坐标值
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightLineWidth(1f);
        set1.setMode(LineDataSet.Mode.LINEAR);

        LineData data = new LineData();
        data.addDataSet(set1);
        return data;
    }


    /**
     * The marker appears when a point is highlighted and formats values with the x axis formatter.
     */
    public void setMarkerView() {
        LineChartMarkView markerView = new LineChartMarkView(this, xAxis.getValueFormatter());// 这里定义数据显示的自己增值类
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
        lineChart.invalidate();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dive_journal_detail;
    }


    /**
     * The ".0" pattern gives one decimal place and no leading zero below 1, so 0.5 prints as ".5".
     * Both converters share this formatter.
     */
    DecimalFormat df = new DecimalFormat(".0");

    /**
     * 米  转 英尺
     */
    private String meterToFt(String m) {
        // Double.parseDouble throws on null, empty or non-numeric text. It is not caught here, so
        // it reaches onJournalDetailSucceed. Example: "10" gives 32.808399 ft, formatted as
        // "32.8".
        double v = Double.parseDouble(m);
        double ft = v * 3.28083990;
        return df.format(ft);
    }

    /**
     * 摄氏度 转 华氏度
     */
    private String toTemp(String t) {
        double v = Double.parseDouble(t);
        // Example: "20" °C gives 20 × 1.8 + 32 = 68, formatted as "68.0".
        double f = (v * 1.8 + 32);
        return df.format(f);
    }

    @Override
    public void onJournalDetailSucceed(JournalDetail journalDetail) {
        hideProgressDialog();
        if (journalDetail != null) {
            String temperture = "°C";
            String depth = "m";
            // The stored value "°C/°F" (also the default) means Celsius, any other non-empty value
            // means Fahrenheit, and an empty value keeps "°C".
            String temperatureSetting = (String) SPUtils.get(BaseApplication.getContext(), "KeyTemperature", "°C/°F");
            if (!StringUtils.isEmpty(temperatureSetting)) {
                if (temperatureSetting.equals("°C/°F")) {
                    temperture = "°C";
                } else {
                    temperture = "°F";
                }
            }

            // Same rule for depth: "m/ft" or empty keeps metres, and any other non-empty value
            // means feet.
            String depthSetting = (String) SPUtils.get(BaseApplication.getContext(), "KeyDepth", "m/ft");
            if (!StringUtils.isEmpty(depthSetting)) {
                if (depthSetting.equals("m/ft")) {
                    depth = "m";
                } else {
                    depth = "ft";
                }
            }

            // The figures are converted when the chosen units say so, whatever the language.
            boolean ft = depth.equals("ft"), fahrenheit = temperture.equals("°F");
            String maxDepth = ft ? meterToFt(journalDetail.getMaxDepth()) : journalDetail.getMaxDepth();
            String avgDepth = ft ? meterToFt(journalDetail.getAvgDepth()) : journalDetail.getAvgDepth();
            String minTemp = fahrenheit ? toTemp(journalDetail.getMinTemp()) : journalDetail.getMinTemp();
            String avgTemp = fahrenheit ? toTemp(journalDetail.getAvgTemp()) : journalDetail.getAvgTemp();
            // Only the exact code "zh" gives the Chinese texts; every other language uses the
            // English ones.
            boolean isZh = LanguageSettings.getInstance().getCurrentLanguage().equals("zh");
            if (isZh) {
                // The Chinese title takes the dive number from the journal's getToNumber, while
                // the English title uses diveIndex from the intent.
                tv_dive_frequency.setText(Utils.toUtf8(journalDetail.getNickname()) + "的第" + journalDetail.getToNumber() + "潜");
                tv_max_dive_depth.setText(maxDepth + " " + depth + "\n" + "最深下潜");
                tv_average_dive_depth.setText(avgDepth + " " + depth + "\n" + "平均深度");
                tv_minimum_water_temperature.setText(minTemp + " " + temperture + "\n" + "最低温度");
                tv_avg_water_temperature.setText(avgTemp + " " + temperture + "\n" + "平均温度");
            } else {
                tv_dive_frequency.setText(Utils.toUtf8(journalDetail.getNickname()) + " Dive " + diveIndex);
                tv_max_dive_depth.setText(maxDepth + " " + depth + "\n" + "Max Depth");
                tv_average_dive_depth.setText(avgDepth + " " + depth + "\n" + "Avg Depth");
                tv_minimum_water_temperature.setText(minTemp + " " + temperture + "\n" + " MinTemp");
                tv_avg_water_temperature.setText(avgTemp + " " + temperture + "\n" + " AvgTemp");
            }
            tv_enter_date.setText(journalDetail.getEntryDate());
            tv_enter_time.setText(journalDetail.getEntryTime());
            tv_enter_time.setText(journalDetail.getEntryTime());
            tv_out_time.setText(journalDetail.getExitTime());

            // If the list is null, no data is set and the chart is left as init configured it.
            List<TimeDepth> timeDepths = journalDetail.getTimeDepths();
            if (timeDepths != null) {

                List<Entry> entryList = new ArrayList<>();
                // 第一个采样点的时间（秒），之后的点以其为起点计算偏移
                long originSeconds = 0;
                for (TimeDepth timeDepth : timeDepths) {
                    String offsetSeconds = "0";
                    // The sample time is joined to the journal's entry date, so the parse succeeds
                    // only when the two together match yyyy-MM-dd HH:mm:ss.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String d1 = journalDetail.getEntryDate() + " " + timeDepth.getTime();
                    try {
                        // originSeconds == 0 marks "no origin yet", so the first sample that
                        // parses becomes x = 0 and later samples are seconds after it. For example,
                        // samples at 10:00:00 and 10:00:30 give x = 0 and x = 30. If a parse fails,
                        // offsetSeconds stays "0" and the origin is left unset.
                        if (originSeconds == 0) {
                            originSeconds = format.parse(d1).getTime() / 1000;
                            offsetSeconds = "0";

                        } else {
                            long offset = (format.parse(d1).getTime() / 1000) - originSeconds;
                            offsetSeconds = String.valueOf(offset);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Besides the plotted x and y, the entry keeps the raw depth and time strings.
                    DiveJournalEntry entry = new DiveJournalEntry();
                    entry.setX(Float.valueOf(offsetSeconds));
                    // y is the raw depth from the sample and is not converted when feet are
                    // chosen. Float.valueOf throws on non-numeric depth.
                    entry.setY(Float.valueOf(timeDepth.getDepth()));
                    entry.setDepth(timeDepth.getDepth());
                    entry.setTime(timeDepth.getTime());
                    entryList.add(entry);
                }

                //设置数据
                LineDataSet set1 = new LineDataSet(entryList, "走势图");

                // setData replaces any data the chart already holds, so a later call would redraw
                // the chart rather than add to it.
                lineChart.setData(initLine(set1, Color.parseColor("#1B7DA7")));
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                lineChart.invalidate();

            }
        }

    }

    @Override
    public void onFail(String s) {
        hideProgressDialog();
        showToast(s);
    }
}
