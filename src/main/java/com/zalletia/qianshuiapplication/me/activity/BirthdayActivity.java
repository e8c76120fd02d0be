/*
 * Edits the signed-in user's birthday. init() fills the label from the app's stored UserInfo,
 * opens a date popup when the pick row is tapped and writes the chosen date into the label. The
 * save button sends the label's current text through UpdateBirthdayPresenter. On success the
 * server message is shown and the same text goes back to the caller under "data" with RESULT_OK;
 * on failure the message is shown and the screen stays open.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.entity.UserInfo;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.UpdateBirthdayPresenter;
import com.zalletia.qianshuiapplication.widget.view.date.ChangeDatePopwindow;

public class BirthdayActivity extends BaseActivity implements UpdateBirthdayPresenter.IUpdateBirthdayView {

    private UpdateBirthdayPresenter mUpdateBirthdayPresenter;
    private Toolbar mToolbar;
    private TextView toolbarSave;
    private TextView tvBirthdayClick;
    private TextView tvBirthday;
    private LinearLayout mLinearLayout;

    /**
     * 初始化控件操作
     */
    @Override
    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        tvBirthdayClick = (TextView) findViewById(R.id.tv_birthday_click);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        mToolbar.setNavigationOnClickListener(view -> finish());
        UserInfo userInfo = App.getApplication().getUserInfo();
        // With no stored user the label keeps its layout text, which is what save would then send.
        if (userInfo != null) {
            tvBirthday.setText(userInfo.getBirthday());
        }
        mUpdateBirthdayPresenter = new UpdateBirthdayPresenter(this);
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed in both onUpdateBirthdaySucceed and onFail, so each request
                // must end in one of them.
                showProgressDialog();
                // Sends whatever the label currently shows: either the stored birthday or the last
                // date picked in the popup.
                mUpdateBirthdayPresenter.updateBirthday(tvBirthday.getText().toString());
            }
        });
        tvBirthdayClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] strings = new String[10];
                final ChangeDatePopwindow changeDatePopwindow = new ChangeDatePopwindow(BirthdayActivity.this);
                // The popup is anchored to the bottom of the root layout; a new popup is created
                // on every tap.
                changeDatePopwindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
                changeDatePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Only index 1 is read back; the label gets the hyphenated form, e.g. year
                        // "1990", month "05", day "12" gives "1990-05-12".
                        strings[0] = year + month + day;
                        strings[1] = year + "-" + month + "-" + day;
                        tvBirthday.setText(strings[1]);
                    }
                });
            }
        });
    }

    @Override
    public void onUpdateBirthdaySucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(baseData.getMessage());
        Intent intent = new Intent();
        // The text returned is the same one sent to the server, so the caller can show it without
        // reloading.
        intent.putExtra("data", tvBirthday.getText().toString());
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
        return R.layout.activity_birthday;
    }
}
