/*
 * Fetches one journal entry by its contId and gives the view a parsed JournalDetail.
 * getJournalDetail posts the id to the getLogInfo endpoint. The callback either converts the
 * response's result into a JournalDetail or passes a failure message to onFail.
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
import com.zalletia.qianshuiapplication.entity.JournalDetail;

import okhttp3.Call;

/**
 * 获取日志详情
 */
public class JournalDetailPresenter extends BasePresenter<JournalDetailPresenter.IJournalDetailView> {
    public JournalDetailPresenter(IJournalDetailView iView) {
        super(iView);
    }

    public void getJournalDetail(long contId){
        RequestBean requestBean = new RequestBean();
        // contId is not checked, so a zero or negative id is sent as given and left to the server.
        requestBean.addParams("contId",contId);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.getLogInfo.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        // The result payload is parsed only on a success code, so
                        // onJournalDetailSucceed is never called with a failed response.
                        iView.onJournalDetailSucceed(response.getResultInfo(JournalDetail.class));
                    }else {
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    // A null response is reported with the generic failed message because there is
                    // no server message to show.
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    public interface IJournalDetailView extends IBaseView {
        void onJournalDetailSucceed(JournalDetail journalDetail);
    }
}
