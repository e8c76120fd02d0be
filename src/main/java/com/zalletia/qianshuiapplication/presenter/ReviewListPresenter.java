/*
 * Reads a topic's comment list and posts replies either to a topic or to a single comment.
 * getReviewList builds paging parameters that depend on loadSort, while replyTopic and replyReview
 * each send an id plus text. Each request has its own success callback on IReplyTopicView, and
 * every failure goes to onFail. No state is kept between calls, so the view tracks which page it
 * is showing.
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
 * 获取话题评论列表
 */
public class ReviewListPresenter extends BasePresenter<ReviewListPresenter.IReplyTopicView> {
    public ReviewListPresenter(IReplyTopicView iView) {
        super(iView);
    }

    /**
     * 获取评论列表
     * @param loadSort 加载方式
     * @param page 页码
     * @param topicId 话题id
     */
    public void getReviewList(final int loadSort,int page,int topicId){
        // topicId is an int here but a long in replyTopic, and it is added as a number rather than
        // a string.
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("topicId",topicId);
        // When loadSort is 100, the request starts from item 1 and asks for enough items to cover
        // the earlier pages in one call, instead of fetching a single page.
        if (loadSort == 100){
            requestBean.addParams("start",1);
            // The count for page 1 is 10; for later pages it is 10 times one less than the page.
            // For example, page 3 gives start=1 and count=20, and page 2 gives count=10, the same
            // as page 1.
            if (page == 1){
                requestBean.addParams("count",10*(page));
            }else {
                requestBean.addParams("count",10*(page-1));
            }
        }else {
            // Any other loadSort fetches one page, with start set to the page number as given and
            // count set to 10.
            requestBean.addParams("start",page);
            requestBean.addParams("count",10);
        }
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.getReviewList.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        // loadSort is returned with the result so the view knows which paging mode
                        // produced it.
                        iView.onReviewListSucceed(loadSort,response);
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
     * 回复话题
     * @param topicId 话题id
     * @param content 回复内容
     */
    public void replyTopic(long topicId,String content){
        RequestBean requestBean = new RequestBean();
        // Both reply methods send their id as a decimal string, and content is sent as given with
        // no check for empty or null text.
        requestBean.addParams("topicId",String.valueOf(topicId));
        requestBean.addParams("content",content);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.replyTopic.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        iView.onReplyTopicSucceed(response);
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
     * 回复评论
     * @param reviewId 评论id（被回复的评论）
     * @param content 回复内容
     */
    public void replyReview(long reviewId,String content){
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("reviewId",String.valueOf(reviewId));
        requestBean.addParams("content",content);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.replyReview.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage()+":"+e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                if (response != null){
                    if (response.getCode() == ApiCodeEnum.success.getCode()){
                        // Replying to a comment uses its own endpoint and callback, so the view
                        // can tell a comment reply from a topic reply.
                        iView.onReplyReviewSucceed(response);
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
     * The results of all three requests go to this one view, so onFail alone cannot tell which
     * request failed.
     */
    public interface IReplyTopicView extends  IBaseView{
        void onReviewListSucceed(int loadSort,BaseData baseData);
        void onReplyTopicSucceed(BaseData baseData);
        void onReplyReviewSucceed(BaseData baseData);
    }
}
