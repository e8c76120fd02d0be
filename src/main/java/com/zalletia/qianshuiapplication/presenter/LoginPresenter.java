/*
 * Signs a user in with account and password and, on success, stores the returned user before
 * telling the view. login validates both fields, hashes the password with DeviceUtils.toMD5 and
 * posts to the login endpoint over HTTPS. It then saves the parsed UserInfo to the App instance
 * and to UserPreferences, and it records the account name through SPUtils.
 */
package com.zalletia.qianshuiapplication.presenter;

import android.text.TextUtils;

import com.zenlenix.UserPreferences;
import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.utils.DeviceUtils;
import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.SPUtils;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.App;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginPresenter.ILoginView> {

    public LoginPresenter(ILoginView iView) {
        super(iView);
    }

    public void login(String username, String password){
        boolean isEn = !LanguageSettings.getInstance().getCurrentLanguage().equals("zh");
        // The username is checked before the password, so when both are empty only the username
        // message is shown.
        if (TextUtils.isEmpty(username)){
            iView.onFail(isEn ? "Please Type Username" : "请填写用户名");
            return;
        }
        if (TextUtils.isEmpty(password)){
            iView.onFail(isEn ? "Please Type Password" : "请填写密码");
            return;
        }
        RequestBean requestBean = new RequestBean();
        try {
            // account is added before hashing. If toMD5 throws NoSuchAlgorithmException, the stack
            // trace is printed and the request still goes out with account but without password.
            requestBean.addParams("account",username);
            requestBean.addParams("password", DeviceUtils.toMD5(password));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost("https://m.app-server.example/api" + ApiHttpEnum.login.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        UserInfo userInfo = response.getResultInfo(UserInfo.class);
                        // The user is stored in both places before onLoginSucceed runs, so the
                        // view's success handler can already read the signed-in user.
                        App.getApplication().saveUser(userInfo);
                        UserPreferences.saveUser(userInfo);
                        SPUtils.put(App.getContext(),"login_zhanghao",username);
                        // The account name is kept under login_zhanghao, while the login_mima
                        // entry is overwritten with an empty string.
                        SPUtils.put(App.getContext(),"login_mima","");
                        iView.onLoginSucceed(response);
                    }else {
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    public interface ILoginView extends IBaseView {
       void onLoginSucceed(BaseData baseData);
    }
}
