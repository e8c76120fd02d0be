/*
 * Handles sign-in. Account login and visitor login each POST a form map through the shared
 * OkHttpUtils singleton. When the response code is 1, the code parses the user from the response
 * data, stores it with UserUtils along with a login type, opens MainActivity and finishes this
 * screen. Any other code shows the server's info text as a toast. Registration and password
 * recovery are only launched as separate activities.
 */
package com.zalletia.qianshuiapplication.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zalletia.qianshuiapplication.databinding.LoginBinding;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;
import com.zalletia.qianshuiapplication.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.tvLogin.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvForget.setOnClickListener(this);
        binding.tvVisitorLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four views share this activity as listener, so the clicked view is matched by
        // comparing its id with each bound view's id.
        if (v.getId() == binding.tvLogin.getId()) {
            clickLogin();
        } else if (v.getId() == binding.tvRegister.getId()) {
            ActivityUtils.startActivity(RegisterActivity.class);
        } else if (v.getId() == binding.tvForget.getId()) {

            ActivityUtils.startActivity(ForgotPwdActivity.class);

        } else if (v.getId() == binding.tvVisitorLogin.getId()) {

            visitorLogin();

        }
    }

    // 游客登录
    private void visitorLogin() {
        Map<String, String> map = new HashMap<>();
        // The request carries only this fixed flag; no credentials are sent for visitor login.
        map.put("visitorLogin", "1");
        OkHttpUtils.getInstance().post("user/visitorLogin", map, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                // A failed visitor request is only logged, so the user sees no message and stays
                // on this screen.
                LogUtils.iTag("111", e.toString());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (baseBean.getCode() == 1) {
                    UserUtils.saveUser(GsonUtils.fromJson(baseBean.getData(), UserBean.class));
                    // The stored type separates this session from an account login, which saves
                    // "user" instead.
                    UserUtils.saveLoginType("visitor");
                    // 跳转主页面
                    ActivityUtils.startActivity(MainActivity.class);
                    // Finishing removes the login screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                } else {
                    ToastUtils.showShort(baseBean.getInfo());
                }
            }
        });
    }

    // 用户登录
    private void clickLogin() {
        Map<String, String> map = new HashMap<>();

        String name = binding.etUser.getText().toString();

        String psw = binding.etPsw.getText().toString();

        // An empty account is reported before the password is checked, and either empty field
        // returns without sending a request.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入登陆邮箱");
            return;
        }

        map.put("account", name);

        if (StringUtils.isEmpty(psw)) {
            ToastUtils.showShort("请输入登陆密码");
            return;
        }
        // The password goes into the map only as its MD5 digest: encryptMD5ToString returns 32
        // uppercase hex characters, which this line lowercases. RegisterActivity hashes the same
        // way, so the two must change together or a registered password will no longer log in.
        map.put("password", EncryptUtils.encryptMD5ToString(psw.getBytes()).toLowerCase());
        OkHttpUtils.getInstance().post("user/login", map, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
                // Unlike visitor login, a failure here also tells the user with a toast.
                ToastUtils.showShort("登录失败，请检查网络");
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (baseBean.getCode() == 1) {
                    UserUtils.saveUser(GsonUtils.fromJson(baseBean.getData(), UserBean.class));
                    UserUtils.saveLoginType("user");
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
