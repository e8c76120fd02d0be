/*
 * Validates a birthday string, posts it to the update-birthday endpoint and maps the reply onto
 * IUpdateBirthdayView. A network failure becomes onFail with the generic failure text plus the
 * exception message, and a null reply becomes the generic text alone. A reply with the success
 * code goes to onUpdateBirthdaySucceed. Any other code shows the server's message, or the generic
 * text when that message is null.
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

public class UpdateBirthdayPresenter extends BasePresenter<UpdateBirthdayPresenter.IUpdateBirthdayView> {

    public UpdateBirthdayPresenter(IUpdateBirthdayView iView) {
        super(iView);
    }

    public void updateBirthday(String birthday) {
        // TextUtils.isEmpty rejects both null and empty strings, so no request is made and the
        // view gets a prompt to choose a birthday.
        if (TextUtils.isEmpty(birthday)) {
            iView.onFail("请选择生日");
            return;
        }

        RequestBean requestBean = new RequestBean();
        // The string is sent unchanged; its format is not checked here.
        requestBean.addParams("birthday", birthday);

        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.updateBirthday.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        iView.onUpdateBirthdaySucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface IUpdateBirthdayView extends IBaseView {
        void onUpdateBirthdaySucceed(BaseData baseData);
    }

}
