/*
 * Sends a new nickname to the update-nickname endpoint and notifies IUpdateNicknameView of the
 * result. Unlike the other update presenters, this one passes the value through Utils.encoderUTF8
 * before adding it to the request. A reply with the success code reaches onUpdateNicknameSucceed.
 * A transport error, a null reply or any other code reaches onFail.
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
import com.zalletia.qianshuiapplication.utlis.Utils;

import okhttp3.Call;

public class UpdateNicknamePresenter extends BasePresenter<UpdateNicknamePresenter.IUpdateNicknameView> {

    public UpdateNicknamePresenter(IUpdateNicknameView iView) {
        super(iView);
    }

    public void updateNickname(String nickname) {
        // Null or empty nicknames stop here with a prompt to enter one, and no request is made.
        if (TextUtils.isEmpty(nickname)) {
            iView.onFail("请输入昵称");
            return;
        }
        RequestBean requestBean = new RequestBean();
        // The server receives the helper's output rather than the raw nickname, so any change to
        // that helper changes what is sent.
        requestBean.addParams("nickname", Utils.encoderUTF8(nickname));
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.updateNickname.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        iView.onUpdateNicknameSucceed(baseData);
                    } else {
                        // When the server returns a non-success code with no message, the generic
                        // failure text is shown instead.
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    public interface IUpdateNicknameView extends IBaseView {
        void onUpdateNicknameSucceed(BaseData baseData);
    }
}
