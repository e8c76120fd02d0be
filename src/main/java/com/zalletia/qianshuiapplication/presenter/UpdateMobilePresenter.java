/*
 * Submits a new mobile number to the update-mobile endpoint and reports to IEditDataView. The
 * number must be non-empty, and no other format check is made before sending. The reply is handled
 * the same way as in the other update presenters: onUpdateMobilePhoneSucceed on the success code,
 * otherwise onFail with the server's message or the generic failure text.
 */
package com.zalletia.qianshuiapplication.presenter;

import android.text.TextUtils;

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
 * @describe 修改手机号码
 */

public class UpdateMobilePresenter extends BasePresenter<UpdateMobilePresenter.IEditDataView> {

    public UpdateMobilePresenter(IEditDataView iView) {
        super(iView);
    }

    public void updateMobilePhone(String mobile) {
        // An empty or null number triggers a prompt for a new number and returns, so the endpoint
        // is never called with a missing value.
        if (TextUtils.isEmpty(mobile)) {
            iView.onFail("请输入新的手机号码");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("mobile", mobile);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.updateMobile.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The generic failure text and the exception message are joined with a colon, so
                // the view shows both.
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                if (baseData == null) {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                } else {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        iView.onUpdateMobilePhoneSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface IEditDataView extends IBaseView {
        void onUpdateMobilePhoneSucceed(BaseData baseData);
    }
}
