/*
 * Loads list pages for the explore screens from two endpoints. Both send the caller's start and
 * keyword, and both deliver results through onExploreListSucceed. loadSort is never sent to the
 * server; each callback captures it and hands it back unchanged, so the view can tell a refresh
 * from a load-more. Non-success codes, null responses and network errors go to onFail.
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

public class ExplorePresenter extends BasePresenter<ExplorePresenter.IExploreView> {
    public ExplorePresenter(IExploreView iExploreView) {
        super(iExploreView);
    }

    public void getExploreList(int loadSort,int start,long contId,String keyword) {
        RequestBean bean = new RequestBean();
        bean.addParams("start", start);
        // A contId of 0 means no filter, and the parameter is left out.
        if(contId!=0)bean.addParams("contId", String.valueOf(contId));
        bean.addParams("keyword", keyword);
        // The explore list asks for 20 entries per page.
        bean.addParams("count", 20);

        String url = "http://m.app.example/api" + ApiHttpEnum.getExploreList.getUrl();
        OkhttpUtil.okHttpPost(url, bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                if (baseData != null) {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        // loadSort is the value passed to getExploreList, held by this callback.
                        iView.onExploreListSucceed(loadSort,baseData);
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
     * Unlike getExploreList, this sends no contId, asks for 18 entries and uses the home-list
     * endpoint, yet reports to the same view method.
     */
    public void getHomeList(int loadSort,int start,String keyword) {
        RequestBean bean = new RequestBean();
        bean.addParams("start", start);
        bean.addParams("keyword", keyword);
        bean.addParams("count", 18);

        String url = "http://m.app.example/api" + ApiHttpEnum.getHomeList.getUrl();
        OkhttpUtil.okHttpPost(url, bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                if (baseData != null) {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        iView.onExploreListSucceed(loadSort,baseData);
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
     * Both list requests share this one success method; loadSort tells their results apart.
     */
    public interface IExploreView extends IBaseView {
        void onExploreListSucceed(int loadSort,BaseData baseData);
    }
}
