/*
 * Sends a topic id to the assist-topic endpoint and reports the outcome to the view. A response
 * whose code equals the success code goes to onAssistTopicSucceed. Any other code goes to onFail
 * with the server message, or the default failure text when that message is null. A null response
 * or a network error also ends in onFail.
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

public class AssistTopicPresenter extends BasePresenter<AssistTopicPresenter.IAssistTopicView> {
    public AssistTopicPresenter(AssistTopicPresenter.IAssistTopicView iAssistTopicView) {
        super(iAssistTopicView);
    }


    public void assistTopic(long topicId){
        RequestBean bean = new RequestBean();
        // The id is sent as its decimal string.
        bean.addParams("topicId",String.valueOf(topicId));


        String url = "http://m.app.example/api" + ApiHttpEnum.assistTopic.getUrl();
        OkhttpUtil.okHttpPost(url, bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                // A null parsed response counts as a failure, just like a transport error.
                if (baseData != null) {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        iView.onAssistTopicSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                } else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }


    /**
     * Views implement this to receive the success result; failures come through onFail.
     */
    public interface IAssistTopicView extends IBaseView {
        void onAssistTopicSucceed(BaseData baseData);
    }
}
