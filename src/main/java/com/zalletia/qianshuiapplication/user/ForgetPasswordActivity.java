/*
 * Forgot-password screen that collects an email address and hands it to ForgetPasswordPresenter,
 * which answers through onForgetPasswordSucceed or onFail. Labels are set in code from the current
 * language. Success shows a toast and moves on to the login screen. The sign-up link replaces this
 * screen with registration.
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
import com.zenlenix.utils.LanguageSettings;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.ForgetPasswordPresenter;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordPresenter.IForgetPasswordView {

    private ForgetPasswordPresenter mForgetPasswordPresenter;

    private Toolbar toolbar;
    private ImageView ivLogo;
    private Guideline guidelineLeft;
    private Guideline guidelineRight;
    private EditText etMailbox;
    private TextView tvLogin;
    private TextView tvRegister;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init() {
        // The presenter receives this activity as its view, so its results arrive in the two
        // callback methods at the end.
        mForgetPasswordPresenter=new ForgetPasswordPresenter(this);
        toolbar = findViewById(R.id.toolbar);
        ivLogo = findViewById(R.id.iv_logo);
        guidelineLeft = findViewById(R.id.guideline_left);
        guidelineRight = findViewById(R.id.guideline_right);
        etMailbox = findViewById(R.id.et_mailbox);
        tvLogin = findViewById(R.id.tv_login);
        tvRegister = findViewById(R.id.tv_register);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // Only the exact code "zh" gives Chinese labels; any other language, for example "en",
        // gets the English ones.
        String lang = LanguageSettings.getInstance().getCurrentLanguage();
        if (lang.equals("zh")) {
            etMailbox.setHint("邮箱");
            tvLogin.setText("确定");
            tvRegister.setText("没有账号，注册");
        } else {
            etMailbox.setHint("Email");
            tvLogin.setText("Done");
            tvRegister.setText("Sign up");
        }
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed exactly as typed with no check here, so an empty field
                // reaches the presenter as an empty string.
                mForgetPasswordPresenter.onForgetPassword(etMailbox.getText().toString());
            }
        });
        tvRegister.setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), RegisterActivity.class));
            finish();
        });
    }

    @Override
    public void onForgetPasswordSucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(R.string.act_forget_psw_toast_msg_text);
        // Finishing after starting the login screen removes this screen from the back stack, so
        // Back from login does not return here.
        startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        showToast(msg);
    }
}
