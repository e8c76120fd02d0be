/*
 * Sends a logout request to the server and reports the outcome to a settings view through
 * ISettingView. The locally stored user is removed only after the server answers with the success
 * code. A transport error, an empty response or any other code leaves the stored user in place and
 * goes to onFail instead.
 */
package com.zalletia.qianshuiapplication.presenter;

import com.zenlenix.UserPreferences;
import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

/**
 * @describe 设置页面 presenter
 */

public class SettingPresenter extends BasePresenter<SettingPresenter.ISettingView> {

    public SettingPresenter(ISettingView iView) {
        super(iView);
    }

    /**
     * 退出登录
     */
    public void outLogin() {
        // No parameters are added here, so only what a fresh RequestBean yields from getParams is
        // posted.
        RequestBean requestBean = new RequestBean();
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.logout.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        // Clearing the user before onLogoutSucceed means the view's handler runs
                        // after the stored user is gone.
                        UserPreferences.delUser();
                        iView.onLogoutSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface ISettingView extends IBaseView {
        void onLogoutSucceed(BaseData baseData);
    }
}
