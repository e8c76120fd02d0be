/*
 * Posts a chosen country to the update-country endpoint and reports the result through
 * IUpdateCountryView. Empty input stops before any request is made. A reply with the success code
 * leads to onUpdateCountrySucceed. A transport error, a null reply or any other code leads to
 * onFail, preferring the server's message and falling back to the generic failure text.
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

public class UpdateCountryPresenter extends BasePresenter<UpdateCountryPresenter.IUpdateCountryView> {

    public UpdateCountryPresenter(IUpdateCountryView iView) {
        super(iView);
    }

    public void updateCountry(String country) {
        // Both null and an empty string fail this check, and the method returns right after
        // onFail, so no request is sent.
        if (TextUtils.isEmpty(country)) {
            iView.onFail("请选择国家");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("country", country);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.updateCountry.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        iView.onUpdateCountrySucceed(baseData);
                    } else {
                        // A reply whose message is null still yields text, because the generic
                        // failure message is used in its place.
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface IUpdateCountryView extends IBaseView {
        void onUpdateCountrySucceed(BaseData baseData);
    }
}
