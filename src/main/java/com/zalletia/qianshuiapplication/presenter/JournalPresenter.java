/*
 * Posts a new journal entry and looks up topic details for the journal screen. submitJournal sends
 * a RequestBean built by the caller to the uploadLogs endpoint, while getTopicInfo builds its own
 * request from a topic id. Both report through the same IJournalView: each has its own success
 * callback, and failures from either go to onFail.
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

/**
 * 添加日志
 */
public class JournalPresenter extends BasePresenter<JournalPresenter.IJournalView> {
    public JournalPresenter(IJournalView iView) {
        super(iView);
    }

    /**
     * The caller owns the request contents, and the bean's params are posted without local
     * validation. A null bean throws a NullPointerException before any request is made.
     */
    public void submitJournal(RequestBean requestBean){
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.uploadLogs.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        // The raw BaseData is passed on unparsed, and the view decides what to
                        // read from it.
                        iView.onSubmitSucceed(response);
                    }else {
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    public void getTopicInfo(long topicId){
        RequestBean requestBean = new RequestBean();
        // The id is added as a long number, whereas deleteTopic and replyTopic send topic ids as
        // strings.
        requestBean.addParams("topicId",topicId);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.geTopicInfo.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        iView.onTopicInfoSucceed(response);
                    }else {
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    /**
     * Both success callbacks receive the unparsed response. Because one view serves both requests,
     * a failure from either one arrives at the same onFail.
     */
    public interface IJournalView extends IBaseView {
        void onSubmitSucceed(BaseData baseData);
        void onTopicInfoSucceed(BaseData baseData);
    }
}
