/*
 * Validates a gender choice from the screen, converts it to the server's encoding and posts it to
 * the update-sex endpoint, reporting through IUpdateSexView. A value of 0 counts as no choice and
 * is rejected with a prompt in Chinese or English, depending on the current language. A success
 * code goes to onUpdateSexSucceed; anything else goes to onFail.
 */
package com.zalletia.qianshuiapplication.presenter;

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

public class UpdateSexPresenter extends BasePresenter<UpdateSexPresenter.IUpdateSexView> {

    public UpdateSexPresenter(IUpdateSexView iView) {
        super(iView);
    }

    public void updateSex(int sex) {
        if (sex == 0) {
            // Only an exact "zh" language code gets the Chinese prompt; every other code gets the
            // English one.
            if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                iView.onFail("请选择性别");
            } else {
                iView.onFail("Please Choose Gender");
            }
            return;
        }

        RequestBean requestBean = new RequestBean();
        //把界面的性别转换成数据库的性别
        requestBean.addParams("sex", sex == 1 ? 0 : 1);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.updateSex.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        iView.onUpdateSexSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface IUpdateSexView extends IBaseView {
        void onUpdateSexSucceed(BaseData baseData);
    }
}
