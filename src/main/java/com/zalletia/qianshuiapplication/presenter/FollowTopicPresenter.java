/*
 * Asks the server to follow a topic by id and reports the result to the view. A success code calls
 * onFollowTopicSucceed. A different code calls onFail with the server message, or the default
 * failure text when that is null. A null response or a network error also goes to onFail.
 */
package com.zalletia.qianshuiapplication.presenter;

import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;

import okhttp3.Call;

public class FollowTopicPresenter extends BasePresenter<FollowTopicPresenter.IFollowTopicView> {
    public FollowTopicPresenter(IFollowTopicView iFollowTopicView) {
        super(iFollowTopicView);
    }

    public void followTopic(long topicId){

        RequestBean bean = new RequestBean();
        // The id is sent as its decimal string, the same way the assist request sends it.
        bean.addParams("topicId",String.valueOf(topicId));


        String url = "http://m.app.example/api" + ApiHttpEnum.followTopic.getUrl();
        OkhttpUtil.okHttpPost(url, bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                // A null parsed response is treated like any other failure.
                if (baseData != null) {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        iView.onFollowTopicSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                } else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    public interface IFollowTopicView extends IBaseView {
        void onFollowTopicSucceed(BaseData baseData);
    }
}
