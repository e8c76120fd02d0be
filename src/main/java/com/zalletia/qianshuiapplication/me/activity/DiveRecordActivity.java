/*
 * Collects a dive number and a time as text and, on save, returns them to the calling activity as
 * the "dataNumber" and "dataTime" extras with RESULT_OK. Back navigation finishes without setting
 * a result.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zalletia.qianshuiapplication.R;

/**
 * 潜水记录
 */
public class DiveRecordActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView toolbarSave;
    private TextView etNumber;
    private TextView etTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dive_record;
    }

    @Override
    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        etNumber = (TextView) findViewById(R.id.et_number);
        etTime = (TextView) findViewById(R.id.et_time);

        mToolbar.setNavigationOnClickListener((v) -> this.finish());
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so only the first empty field's message is shown, and
                // the time is checked only after the number is filled in.
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    showToast(R.string.act_dive_record_text3);
                    return;
                }
                if (TextUtils.isEmpty(etTime.getText().toString())) {
                    showToast(R.string.act_dive_record_text4);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("dataNumber", etNumber.getText().toString());
                intent.putExtra("dataTime", etTime.getText().toString());
                // The result is set before finish() so that the caller receives it along with the
                // two extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
