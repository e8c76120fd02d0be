/*
 * Shows a toolbar and three option views that act as a single-choice group. Tapping any one of
 * them gives it the shape_blue background and sets the other two to shape_search. The choice is
 * only visual: no field records it, and the save view is looked up but gets no listener. The
 * toolbar's navigation button finishes the activity.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zalletia.qianshuiapplication.R;

/**
 * 移除水印
 */
public class DelWatermarkActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolbarSave;
    private TextView tvLeft;
    private TextView tvZ;
    private TextView tvRight;

    @Override
    protected void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbarSave = findViewById(R.id.toolbar_save);
        tvLeft = findViewById(R.id.tv_left);
        tvZ = findViewById(R.id.tv_z);
        tvRight = findViewById(R.id.tv_right);
        toolbar.setNavigationOnClickListener(view -> finish());
        // Each of the three listeners sets all three backgrounds, so the result does not depend on
        // which option was selected before.
        tvLeft.setOnClickListener(view -> {
            tvLeft.setBackgroundResource(R.drawable.shape_blue);
            tvZ.setBackgroundResource(R.drawable.shape_search);
            tvRight.setBackgroundResource(R.drawable.shape_search);

        });
        tvZ.setOnClickListener(view -> {
            tvLeft.setBackgroundResource(R.drawable.shape_search);
            tvZ.setBackgroundResource(R.drawable.shape_blue);
            tvRight.setBackgroundResource(R.drawable.shape_search);
        });
        tvRight.setOnClickListener(view -> {
            tvLeft.setBackgroundResource(R.drawable.shape_search);
            tvZ.setBackgroundResource(R.drawable.shape_search);
            tvRight.setBackgroundResource(R.drawable.shape_blue);
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_del_watermark;
    }
}
