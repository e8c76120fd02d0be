/*
 * Login screen that prefills stored credentials, sends the typed username and password to
 * LoginPresenter and reacts to its onLoginSucceed or onFail callback. A login click shows the
 * progress dialog first, and both callbacks hide it. Success opens MainActivity and closes this
 * screen; failure shows the message as a toast. Other links open registration, the password reset
 * screen or the agreement page. The language icon toggles between Chinese and English, rebuilds
 * the open screens and restarts this one in a fresh task.
 */
package com.zalletia.qianshuiapplication.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zenlenix.utils.ActivityUtil;
import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.SPUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.LoginPresenter;
import com.zalletia.qianshuiapplication.ui.MainActivity;
import com.zalletia.qianshuiapplication.ui.WebViewActivity;

import java.util.Locale;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginPresenter.ILoginView {

    private LoginPresenter mLoginPresenter;

    private Toolbar toolbar;
    private EditText etUser;
    private EditText etPsw;
    private TextView tvLogin;
    private TextView tvRegister;
    private TextView tvForget;
    private ImageView ivZhongyingwen;
    private TextView tvButtonProtocol;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        mLoginPresenter = new LoginPresenter(this);
        toolbar = findViewById(R.id.toolbar);
        etUser = findViewById(R.id.et_user);
        etPsw = findViewById(R.id.et_psw);
        tvLogin = findViewById(R.id.tv_login);
        tvRegister = findViewById(R.id.tv_register);
        tvForget = findViewById(R.id.tv_forget);
        ivZhongyingwen = findViewById(R.id.iv_zhongyingwen);
        tvButtonProtocol = findViewById(R.id.tvButtonProtocol);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // Both fields are prefilled from the values stored under these keys. The default "" leaves
        // a field as the layout set it; a login stores the password as "", so it is typed each time.
        String Mylogin_name = (String) SPUtils.get(App.getContext(),
                "login_zhanghao", "");
        String Mylogin_password = (String) SPUtils.get(App.getContext(),
                "login_mima", "");
        if (!TextUtils.isEmpty(Mylogin_name)) {
            etUser.setText(Mylogin_name);
        }
        if (!TextUtils.isEmpty(Mylogin_password)) {
            etPsw.setText(Mylogin_password);
        }
        tvLogin.setOnClickListener(view -> {
            // The dialog is shown before the call so it covers the whole request;
            // hideProgressDialog in both callbacks is what closes it.
            showProgressDialog();
            mLoginPresenter.login(etUser.getText().toString(), etPsw.getText().toString());
        });
        // Unlike the links on the other screens, this one leaves the login screen open underneath.
        tvRegister.setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), RegisterActivity.class));
        });
        tvButtonProtocol.setOnClickListener(view -> {
            startActivity(WebViewActivity.intentFor(view.getContext(),
                    getString(R.string.setting_user_agreement_privacy_policy),
                    0));
        });
        tvForget.setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), ForgetPasswordActivity.class));
        });
        ivZhongyingwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shiftLanguage();
            }
        });
    }

    /**
     * 切换中英文，重建已打开的页面并重新打开登录页
     */
    private void shiftLanguage() {
        // Any language other than exactly "en" counts as Chinese here, so the toggle moves it to
        // English: "zh" becomes "en" and "en" becomes "zh".
        String lang = LanguageSettings.getInstance().getCurrentLanguage();
        if (lang.equals("en")) {

            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = Locale.CHINESE;
            // The resource locale is changed before the screens are rebuilt below, so their
            // recreation loads strings for the new language.
            resources.updateConfiguration(config, dm);

            LanguageSettings.getInstance().updateString(App.getContext(), "zh");
        } else {
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config, dm);
            LanguageSettings.getInstance().updateString(App.getContext(), "en");
        }
        // Each activity registered in ActivityUtil.activities is recreated, so screens left open
        // pick up the new language.
        for (Map.Entry entry : ActivityUtil.activities.entrySet()) {
            ((Activity) entry.getValue()).recreate();
        }
        Intent i = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before the new login screen
        // starts, so it becomes the only screen and Back leaves the app.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onLoginSucceed(BaseData baseData) {
        hideProgressDialog();
        // Finishing keeps the login screen off the back stack behind the main screen.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        showToast(msg);
    }

}
