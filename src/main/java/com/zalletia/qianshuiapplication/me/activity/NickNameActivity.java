/*
 * Lets the user change their nickname. init loads the stored nickname into the field and wires the
 * save button to UpdateNicknamePresenter. The presenter answers through onUpdateNicknameSucceed or
 * onFail, and both close the progress dialog that the save click opened.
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
import com.zalletia.qianshuiapplication.presenter.UpdateNicknamePresenter;
import com.zalletia.qianshuiapplication.utlis.Utils;

/**
 * Edits the nickname. On success the field text is returned under "data" with RESULT_OK.
 */
public class NickNameActivity extends BaseActivity implements UpdateNicknamePresenter.IUpdateNicknameView {

    private UpdateNicknamePresenter mUpdateNicknamePresenter;
    private Toolbar toolbar;
    private TextView toolbarSave;
    private EditText edit;

    @Override
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        edit = (EditText) findViewById(R.id.edit);
        mUpdateNicknamePresenter = new UpdateNicknamePresenter(this);
        // With no stored user the field starts empty.
        UserInfo userInfo = App.getApplication().getUserInfo();
        if (userInfo != null) {
            // The server sends the nickname URL-encoded.
            edit.setText(Utils.toUtf8(userInfo.getNickname()));
        }
        // Back finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarSave.setOnClickListener(view -> {
            // The dialog is closed only in the two presenter callbacks, so each request must end
            // in one of them.
            showProgressDialog();
            // The text is sent exactly as typed, with no trimming or empty check here.
            mUpdateNicknamePresenter.updateNickname(edit.getText().toString());
        });
    }

    @Override
    public void onUpdateNicknameSucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(baseData.getMessage());
        Intent intent = new Intent();
        // Returns the field's text at the time of success, not a value taken from baseData.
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
        return R.layout.activity_nick_name;
    }
}
