/*
 * Creates an account in two server calls. getRegCode posts the entered account to request a
 * verification code, and clickRegister posts the account, hashed password and code. The shared
 * timer ties the code button to these calls. The button is disabled when a code request starts and
 * re-enabled at once if the account is empty or the request fails. After a successful request it
 * stays disabled for the 60-second countdown until onFinish re-enables it. A successful
 * registration stores the returned user and opens MainActivity.
 */
package com.zalletia.qianshuiapplication.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zalletia.qianshuiapplication.databinding.ActivityRegisterBinding;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;
import com.zalletia.qianshuiapplication.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ActivityRegisterBinding binding;

    /**
     * Counts down 60 seconds in 1-second ticks; onTick shows whole seconds left by integer
     * division, e.g. 59400 ms shows "59". It reads binding only when ticking, which happens after
     * onCreate has set it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.regGetCode.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            binding.regGetCode.setText(R.string.reg_re_get_code);
            binding.regGetCode.setClickable(true);

        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRegisterBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.regTvRegister.setOnClickListener(this);
        binding.regTvLogin.setOnClickListener(this);
        binding.regGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.regTvRegister.getId()) {
            clickRegister();
        } else if (v.getId() == binding.regTvLogin.getId()) {
            finish();
        } else if (v.getId() == binding.regGetCode.getId()) {
            getRegCode();
        }
    }

    // 获取验证码
    public void getRegCode() {
        // Disabling first blocks a second request from repeated taps; every exit path other than
        // success turns it back on.
        binding.regGetCode.setClickable(false);
        String name = binding.regEtUser.getText().toString();
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.msg_input_email));
            binding.regGetCode.setClickable(true);
            return;
        }
        map.put("account", name);
        OkHttpUtils.getInstance().post("user/getCode", map, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
                // Button changes from the callbacks are posted with runOnUiThread, so the view is
                // updated on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.regGetCode.setClickable(true);
                    }
                });
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                LogUtils.iTag("111", baseBean.toString());
                if (baseBean.getCode() == 1) {
                    // On success the button stays disabled until the countdown's onFinish.
                    timer.start();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.regGetCode.setClickable(true);
                        }
                    });
                }
                // The server's info text is shown for both outcomes.
                ToastUtils.showShort(baseBean.getInfo());
            }
        });
    }

    // 注册
    public void clickRegister() {
        Map<String, String> map = new HashMap<>();
        String name = binding.regEtUser.getText().toString();

        String psw = binding.regEtPsw.getText().toString();

        String code = binding.regEtCode.getText().toString();

        // Fields are checked in the order account, password, code. The first empty one is reported
        // and no request is sent.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.msg_input_email));
            return;
        }

        map.put("account", name);

        if (StringUtils.isEmpty(psw)) {
            ToastUtils.showShort(getString(R.string.msg_input_pwd));
            return;
        }
        // Hashed the same way as in LoginActivity, MD5 as lowercase hex, so both must stay in step
        // for the same password to log in.
        map.put("password", EncryptUtils.encryptMD5ToString(psw.getBytes()).toLowerCase());

        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.msg_input_code));
            return;
        }
        map.put("code", code);

        OkHttpUtils.getInstance().post("user/register", map, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                // A failed request is only logged; the form stays as it was.
                LogUtils.iTag("111", e.toString());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (baseBean.getCode() == 1) {
                    // Only the user is stored here; no login type is saved, unlike LoginActivity.
                    UserUtils.saveUser(GsonUtils.fromJson(baseBean.getData(), UserBean.class));
                    // 跳转主页面
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                } else {
                    ToastUtils.showShort(baseBean.getInfo());
                }
            }
        });
    }
}
