/*
 * Fetches the user profile from the server, stores it through the App instance and then tells
 * IUserInfoView that it succeeded. Transport errors, a null reply and non-success codes go to
 * onFail, using the server's message when present and otherwise the generic failure text.
 */
package com.zalletia.qianshuiapplication.presenter;

import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.App;

import okhttp3.Call;

public class UserInfoPresenter extends BasePresenter<UserInfoPresenter.IUserInfoView> {

    public UserInfoPresenter(IUserInfoView iView) {
        super(iView);
    }

    public void getUserInfo() {
        // No parameters are added, so the request body is just what a fresh RequestBean yields.
        RequestBean requestBean = new RequestBean();
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.getUserInfo.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                if (baseData == null) {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                } else {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        // The result is parsed into a UserInfo and handed to saveUser before the
                        // view callback runs. The view still receives the raw BaseData, not the
                        // parsed object.
                        UserInfo userInfo = baseData.getResultInfo(UserInfo.class);
                        App.getApplication().saveUser(userInfo);
                        iView.onUserInfoSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface IUserInfoView extends IBaseView {
        void onUserInfoSucceed(BaseData baseData);
    }
}
