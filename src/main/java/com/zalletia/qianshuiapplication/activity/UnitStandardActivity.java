/*
 * Lets the user switch the temperature and depth unit order shown on this screen, and stores each
 * choice in the "hotdive" preferences. init() loads each saved string, falling back to the default
 * order, and each row's click toggles between its two strings and writes the new text back. Only
 * the depth toggle also tells the App instance that dive data units changed.
 */
package com.zalletia.qianshuiapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;

public class UnitStandardActivity extends BaseActivity {
    /**
     * Preference keys under the "hotdive" file; their values are the exact strings shown in tv1
     * and tv2.
     */
    private static final String KEY_TEMPERATURE = "KeyTemperature";
    private static final String KEY_DEPTH = "KeyDepth";
    private Toolbar mToolbar;

    private ConstraintLayout cl1, cl2;
    private TextView tv1, tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_standard);
        init();
    }

    protected void init() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener((v) -> finish());
        cl1 = findViewById(R.id.cl1);
        cl2 = findViewById(R.id.cl2);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        String temp = SPUtils.getInstance("hotdive").getString(KEY_TEMPERATURE, "°C/°F");
        // An empty saved string leaves the layout text in place instead of showing a blank label.
        if (!StringUtils.isEmpty(temp)) {
            tv1.setText(temp);
        }
        String temp1 = SPUtils.getInstance("hotdive").getString(KEY_DEPTH, "m/ft");
        if (!StringUtils.isEmpty(temp1)) {
            tv2.setText(temp1);
        }


        cl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text other than "°C/°F" switches to "°C/°F", so an unexpected saved value is
                // reset on the first tap.
                if (tv1.getText().toString().equals("°C/°F")) {
                    tv1.setText("°F/°C");
                } else {
                    tv1.setText("°C/°F");
                }
                // The saved value is read back from the label, so preferences and display stay the
                // same.
                SPUtils.getInstance("hotdive").put(KEY_TEMPERATURE, tv1.getText().toString());
            }
        });

        cl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as temperature, for example a saved "ft/m" becomes "m/ft" on tap.
                if (tv2.getText().toString().equals("m/ft")) {
                    tv2.setText("ft/m");
                } else {
                    tv2.setText("m/ft");
                }
                SPUtils.getInstance("hotdive").put(KEY_DEPTH, tv2.getText().toString());
                // Called only for depth, after the new value is stored, so the reset can read the
                // updated unit.
                App.sApp.resetDiveDataUnitChanged();
            }
        });


    }
}
