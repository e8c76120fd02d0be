/*
 * Registration screen that sends username, password and email to RegisterPresenter and handles its
 * onRegisterSucceed or onFail callback. Pressing register shows the progress dialog, which both
 * callbacks hide. Success shows a toast and goes straight to MainActivity without a separate
 * login; failure shows the message. Both the toolbar back button and the login link replace this
 * screen with a new login screen.
 */
package com.zalletia.qianshuiapplication.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.RegisterPresenter;
import com.zalletia.qianshuiapplication.ui.MainActivity;
import com.zalletia.qianshuiapplication.ui.WebViewActivity;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements RegisterPresenter.IRegisterView{

    private Toolbar toolbar;
    private ImageView ivLogo;
    private Guideline guidelineLeft;
    private Guideline guidelineRight;
    private EditText etUser;
    private EditText etMailbox;
    private EditText etPsw;
    private TextView tvRegister;
    private TextView tvToLogin;
    private TextView tvButtonProtocol;
    private RegisterPresenter mRegisterPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        mRegisterPresenter=new RegisterPresenter(this);
        toolbar = findViewById(R.id.toolbar);
        ivLogo = findViewById(R.id.iv_logo);
        guidelineLeft = findViewById(R.id.guideline_left);
        guidelineRight = findViewById(R.id.guideline_right);
        etUser = findViewById(R.id.et_user);
        etMailbox = findViewById(R.id.et_mailbox);
        etPsw = findViewById(R.id.et_psw);
        tvRegister = findViewById(R.id.tv_register);
        tvToLogin = findViewById(R.id.tv_to_login);
        tvButtonProtocol = findViewById(R.id.tvButtonProtocol);
        // Back opens a new login screen rather than only closing this one, so the user lands on
        // login even when registration was reached from another screen.
        toolbar.setNavigationOnClickListener(view -> {
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            finish();
        });
        tvToLogin.setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), LoginActivity.class));
            finish();
        });
        tvRegister.setOnClickListener(view -> {
            showProgressDialog();
            // The presenter takes username, then password, then email, an order that differs from
            // the field declarations; swapping two arguments would send the email as the password.
            mRegisterPresenter.onRegister(etUser.getText().toString(), etPsw.getText().toString(), etMailbox.getText().toString());
        });
        tvButtonProtocol.setOnClickListener(view -> {
            startActivity(WebViewActivity.intentFor(view.getContext(), getString(R.string.setting_user_agreement_privacy_policy), 0));
        });
    }


    @Override
    public void onRegisterSucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(R.string.act_register_text1);
        // Finishing here keeps the registration form off the back stack behind the main screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        showToast(msg);
    }
}
