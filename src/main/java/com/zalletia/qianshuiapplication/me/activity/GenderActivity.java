/*
 * Lets the user choose unset, male or female and saves the choice through UpdateSexPresenter. The
 * starting value comes from the extra set by intentFor. onNoSet, setMale and setFemale each store
 * their code in mGender and show only the matching check mark. Save sends mGender to the server;
 * on success the screen returns it under "data" with RESULT_OK and closes, and on failure it stays
 * open with a toast.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.UpdateSexPresenter;

public class GenderActivity extends BaseActivity implements  UpdateSexPresenter.IUpdateSexView {

    /**
     * Extra key shared by intentFor and init; both must use the same string.
     */
    private static final String KEY_GENDER = "Gender";
    private Toolbar mToolbar;
    private TextView toolbarSave;
    private TextView tvNo;
    private ImageView ivNo;
    private View v1;
    private TextView tvMale;
    private ImageView ivMale;
    private View v2;
    private TextView tvFemale;
    private ImageView ivFemale;
    private UpdateSexPresenter mUpdateSexPresenter;

    /**
     * 0、未设置
     * 1、男
     * 2、女
     */
    private int mGender = 0;

    @Override
    protected void init() {
        initView();
        mToolbar.setNavigationOnClickListener(view -> finish());
        mUpdateSexPresenter = new UpdateSexPresenter(this);
        // Read before the switch so the initial check mark matches the value passed in. A value
        // outside 0 to 2 leaves the marks as laid out, and Save would still send that value.
        mGender = getIntent().getIntExtra(KEY_GENDER, 0);
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Sends whichever row was tapped last, because each row handler overwrites
                // mGender.
                mUpdateSexPresenter.updateSex(mGender);
            }
        });

        switch (mGender) {
            case 0:
                onNoSet();
                break;
            case 1:
                setMale();
                break;
            case 2:
                setFemale();
                break;
            default:
                break;
        }

        tvNo.setOnClickListener(view -> {
            onNoSet();
        });
        tvMale.setOnClickListener(view -> {
            setMale();
        });
        tvFemale.setOnClickListener(view -> {
            setFemale();
        });

    }

    private void onNoSet() {
        mGender = 0;
        ivNo.setVisibility(View.VISIBLE);
        ivMale.setVisibility(View.GONE);
        ivFemale.setVisibility(View.GONE);
    }

    private void setMale() {
        mGender = 1;
        ivNo.setVisibility(View.GONE);
        ivMale.setVisibility(View.VISIBLE);
        ivFemale.setVisibility(View.GONE);
    }

    private void setFemale() {
        mGender = 2;
        ivNo.setVisibility(View.GONE);
        ivMale.setVisibility(View.GONE);
        ivFemale.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        tvNo = (TextView) findViewById(R.id.tv_no);
        ivNo = (ImageView) findViewById(R.id.iv_no);
        v1 = findViewById(R.id.v1);
        tvMale = (TextView) findViewById(R.id.tv_male);
        ivMale = (ImageView) findViewById(R.id.iv_male);
        v2 = findViewById(R.id.v2);
        tvFemale = (TextView) findViewById(R.id.tv_female);
        ivFemale = (ImageView) findViewById(R.id.iv_female);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gender;
    }

    /**
     * Builds the launch intent. gender should be 0, 1 or 2 to match the codes documented on
     * mGender.
     */
    public static Intent intentFor(Context context, int gender) {
        Intent intent = new Intent(context, GenderActivity.class);
        intent.putExtra(KEY_GENDER, gender);
        return intent;
    }

    @Override
    public void onUpdateSexSucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(baseData.getMessage());
        Intent intent = new Intent();
        // Returns the saved code under "data", which EditDataActivity reads with a default of 0.
        intent.putExtra("data", mGender);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        showToast(msg);
    }
}
