/*
 * Loads the current user's topic list and log list page by page, and deletes topics.
 * getMyTopicList and getMyLogList post type, start and count to their list endpoints and return
 * loadSort to the view. deleteTopic returns the list position instead. This lets the view match
 * each answer to the request that caused it, and all three report failures through onFail.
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
 * 获取我的话题列表
 */
public class MyTopicListPresenter extends BasePresenter<MyTopicListPresenter.IMyTopicListView> {

    public MyTopicListPresenter(IMyTopicListView iView) {
        super(iView);
    }

    /**
     *
     * @param loadSort 加载方式
     * @param type 类型
     * @param page 页码 start
     */
    public void getMyTopicList(final int loadSort,int type,int page){
        // loadSort is never sent to the server; the callback only captures it and returns it with
        // the result.
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("type",type);
        // The page argument goes out as start with no conversion; for example, page 3 sends
        // start=3 with count=10.
        requestBean.addParams("start",page);
        // Topic pages ask for 10 items, while getMyLogList asks for 20.
        requestBean.addParams("count",10);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.getMyTopicList.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        iView.onMyTopicListSucceed(loadSort,response);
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
     * Builds the same request as getMyTopicList but against the getMyLogList endpoint, with 20
     * items per request, and reports to onMyLogListSucceed.
     */
    public void getMyLogList(final int loadSort,int type,int page){
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("type",type);
        requestBean.addParams("start",page);
        requestBean.addParams("count",20);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.getMyLogList.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        iView.onMyLogListSucceed(loadSort,response);
                    }else {
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }


    public void deleteTopic(int position, long topicId){
        RequestBean requestBean = new RequestBean();
        // The id is sent as its decimal string rather than as a number.
        requestBean.addParams("topicId",String.valueOf(topicId));
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.deleteTopic.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        // position is never sent to the server; it comes back to the view
                        // unchanged, together with the server response.
                        iView.onDeleteTopicSucceed(position,response);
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
     * The success callbacks receive the raw BaseData, so parsing list items is left to the view.
     */
    public interface IMyTopicListView extends IBaseView {
        void onMyTopicListSucceed(int loadSort,BaseData topicList);
        void onDeleteTopicSucceed(int position,BaseData topicResult);
        void onMyLogListSucceed(int loadSort,BaseData topicList);
    }
}
