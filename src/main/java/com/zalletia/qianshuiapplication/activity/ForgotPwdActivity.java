/*
 * Resets a forgotten password in two steps. getRegCode posts the account to user/getCode and, when
 * the reply code is 1, starts a 60-second countdown shown on the button. clickReset then posts the
 * account, the hashed password and the received code to user/resetPwd, and closes the screen on
 * success. The code button's clickable state works as a guard: it is turned off while a request is
 * pending or the countdown runs, and turned back on after a failure or when the timer finishes.
 */
package com.zalletia.qianshuiapplication.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.databinding.ActivityForgotPwdBinding;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {
    private ActivityForgotPwdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPwdBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.forgetTvReset.setOnClickListener(this);
        binding.regGetCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to the views after the activity
        // is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the clicked view is told apart by its id.
        if (v.getId() == binding.forgetTvReset.getId()) {
            clickReset();
        } else if (v.getId() == binding.regGetCode.getId()) {
            getRegCode();
        }
    }

    /**
     * Runs 60 seconds with one tick per second; onTick shows the whole seconds left, so 59000 ms
     * remaining displays "59".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.regGetCode.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            binding.regGetCode.setText(R.string.reg_re_get_code);
            binding.regGetCode.setClickable(true);

        }
    };

    public void getRegCode() {
        // Turned off first to block double taps; every path that does not start the timer turns it
        // back on.
        binding.regGetCode.setClickable(false);
        String account = binding.forgetEtUser.getText().toString();
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showShort(App.sApp.getString(R.string.msg_input_email));
            binding.regGetCode.setClickable(true);
            return;
        }
        params.put("account", account);
        OkHttpUtils.getInstance().post("user/getCode", params, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
                // The network callback may not run on the main thread, so the view change is
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.regGetCode.setClickable(true);
                    }
                });
                ToastUtils.showShort(e.toString());
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 1) {
                    timer.start();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.regGetCode.setClickable(true);
                        }
                    });
                }

                // The server's message is shown for both success and failure replies.
                ToastUtils.showShort(response.getInfo());
            }
        });

    }

    /**
     * Fields are checked in the order account, password, code; the first empty one shows its toast
     * and returns, so no request is sent.
     */
    public void clickReset() {
        Map<String, String> params = new HashMap<>();
        String account = binding.forgetEtUser.getText().toString();
        String password = binding.forgetEtPsw.getText().toString();
        String code = binding.regEtCode.getText().toString();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showShort(getString(R.string.msg_input_email));
            return;
        }
        params.put("account", account);

        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.msg_input_pwd));
            return;
        }
        // The password is sent as its lowercase MD5 hex string, not as entered.
        params.put("password", EncryptUtils.encryptMD5ToString(password.getBytes()).toLowerCase());

        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.msg_input_code));
            return;
        }
        params.put("code", code);
        OkHttpUtils.getInstance().post("user/resetPwd", params, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
                ToastUtils.showShort(e.toString());
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 1) {
                    // The screen closes only on code 1; otherwise the user stays and can correct
                    // the input.
                    finish();
                }
                ToastUtils.showShort(response.getInfo());
            }
        });

    }
}
