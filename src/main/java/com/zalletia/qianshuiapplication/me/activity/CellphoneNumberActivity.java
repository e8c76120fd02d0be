/*
 * Edits the signed-in user's mobile number. init() fills the input from the app's stored UserInfo,
 * and the save button sends the input's current text through UpdateMobilePresenter. On success a
 * fixed confirmation string is shown and the number is returned to the caller under "data" with
 * RESULT_OK; on failure the server message is shown and the screen stays open.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.entity.UserInfo;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.UpdateMobilePresenter;

public class CellphoneNumberActivity extends BaseActivity implements UpdateMobilePresenter.IEditDataView {

    private UpdateMobilePresenter mUpdateMobilePresenter;
    private Toolbar mToolbar;
    private TextView toolbarSave;
    private TextView tvAreaCode;
    private EditText etNumber;

    /**
     * 初始化控件操作
     */
    @Override
    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        etNumber = (EditText) findViewById(R.id.et_number);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mUpdateMobilePresenter = new UpdateMobilePresenter(this);
        UserInfo userInfo = App.getApplication().getUserInfo();
        // With no stored user the field starts from its layout state.
        if (userInfo != null) {
            etNumber.setText(userInfo.getMobile());
        }
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed in both onUpdateMobilePhoneSucceed and onFail, so each
                // request must end in one of them.
                showProgressDialog();
                mUpdateMobilePresenter.updateMobilePhone(etNumber.getText().toString());
            }
        });
    }

    @Override
    public void onUpdateMobilePhoneSucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(R.string.act_cellphone_number_successfully_modified);
        Intent intent = new Intent();
        // The input is read again here, so any edit made while the request was running would be
        // returned instead of the sent value.
        intent.putExtra("data", etNumber.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFail(String message) {
        hideProgressDialog();
        showToast(message);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cellphone_number;
    }
}
