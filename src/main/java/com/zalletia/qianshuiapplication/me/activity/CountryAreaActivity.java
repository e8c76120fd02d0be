/*
 * Edits the signed-in user's country or region as free text. init() fills the field from the app's
 * stored UserInfo, and the save button sends the field's text through UpdateCountryPresenter. On
 * success the field text goes back to the caller under "data" with RESULT_OK and the screen closes
 * with no toast; on failure the message is shown and the screen stays open.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.entity.UserInfo;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.UpdateCountryPresenter;

public class CountryAreaActivity extends BaseActivity implements UpdateCountryPresenter.IUpdateCountryView {

    private UpdateCountryPresenter mUpdateCountryPresenter;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarSave;
    private EditText edit;

    /**
     * 初始化控件操作
     */
    @Override
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        edit = (EditText) findViewById(R.id.edit);
        mUpdateCountryPresenter = new UpdateCountryPresenter(this);
        UserInfo userInfo = App.getApplication().getUserInfo();
        // With no stored user the field starts from its layout state.
        if (userInfo != null) {
            edit.setText(userInfo.getCountry());
        }
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarSave.setOnClickListener(view -> {
            // The dialog is closed in both onUpdateCountrySucceed and onFail, so each request must
            // end in one of them.
            showProgressDialog();
            mUpdateCountryPresenter.updateCountry(edit.getText().toString());
        });

    }

    @Override
    public void onUpdateCountrySucceed(BaseData baseData) {
        hideProgressDialog();
        Intent intent = new Intent();
        // The field is read again here rather than kept from the request, so the returned value is
        // whatever it holds now.
        intent.putExtra("data", edit.getText().toString());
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
        return R.layout.activity_country_area;
    }
}
