/*
 * Sends a password-reset request for an email address and reports the result to the view.
 * onForgetPassword checks the email locally and posts it to the forgetPass endpoint. The callback
 * sends each result either to onForgetPasswordSucceed or to the inherited onFail.
 */
package com.zalletia.qianshuiapplication.presenter;

import android.text.TextUtils;

import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

/**
 * 忘记密码接口调用
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordPresenter.IForgetPasswordView> {
    public ForgetPasswordPresenter(IForgetPasswordView iView) {
        super(iView);
    }

    public void onForgetPassword(String email){
        // Any language code other than exactly "zh" selects the English messages, so a code such
        // as "zh-CN" also gets English text.
        boolean isEn = !LanguageSettings.getInstance().getCurrentLanguage().equals("zh");
        // An empty or null email stops here with a localized message, and no request is sent.
        if (TextUtils.isEmpty(email)){
            iView.onFail(isEn ? "Please Type Email" : "请填写邮箱");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("email",email);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.forgetPass.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A transport failure reports the generic failed message joined to the exception
                // text with a colon.
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        iView.onForgetPasswordSucceed(response);
                    }else {
                        // A non-success code shows the server message, or the generic failed
                        // message when that is null.
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    public interface IForgetPasswordView extends IBaseView {
        void onForgetPasswordSucceed(BaseData baseData);
    }
}
