/*
 * Creates an account from username, password and email and, on success, stores the returned user.
 * onRegister checks all three fields in order, hashes the password with DeviceUtils.toMD5 and
 * posts to the regUser endpoint over HTTPS. It then saves the parsed UserInfo to the App instance
 * and to UserPreferences before calling onRegisterSucceed.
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
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.App;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

/**
 * 注册接口调用
 */
public class RegisterPresenter extends BasePresenter<RegisterPresenter.IRegisterView> {
    public RegisterPresenter(IRegisterView iView) {
        super(iView);
    }

    public void onRegister(String username, String password, String email){
        // Any language code other than exactly "zh" selects the English prompts.
        boolean isEn = !LanguageSettings.getInstance().getCurrentLanguage().equals("zh");
        // Fields are checked in the order username, password, email. Only the first empty one
        // produces a message, and nothing is posted.
        if (TextUtils.isEmpty(username)){
            iView.onFail(isEn ? "Please Type Username" : "请填写用户名");
            return;
        }
        if (TextUtils.isEmpty(password)){
            iView.onFail(isEn ? "Please Type Password" : "请填写密码");
            return;
        }
        if (TextUtils.isEmpty(email)){
            iView.onFail(isEn ? "Please Type Email" : "请填写邮箱");
            return;
        }
        RequestBean requestBean = new RequestBean();
        try {
            requestBean.addParams("account",username);
            requestBean.addParams("email",email);
            // The password is hashed last. If toMD5 throws NoSuchAlgorithmException, the request
            // still carries account and email but no password.
            requestBean.addParams("password", DeviceUtils.toMD5(password));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost("https://m.app-server.example/api" + ApiHttpEnum.regUser.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        UserInfo userInfo = response.getResultInfo(UserInfo.class);
                        App.getApplication().saveUser(userInfo);
                        // Unlike login, nothing is written to SPUtils here; only the user object
                        // is stored before the view is told.
                        UserPreferences.saveUser(userInfo);
                        iView.onRegisterSucceed(response);
                    }else {
                        // A non-success code leaves any stored user untouched and shows the server
                        // message, or the generic failed message when that is null.
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    public interface IRegisterView extends IBaseView {
        void onRegisterSucceed(BaseData baseData);
    }
}
