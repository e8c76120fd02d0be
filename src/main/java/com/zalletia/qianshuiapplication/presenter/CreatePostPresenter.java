/*
 * Posts new user content and fetches topic details, each through its own view callback. createPost
 * wraps every image path in a CreatePostImage, serializes the group to JSON with GsonUtil, and
 * strips unit suffixes from temperature and visibility before posting. getTopicInfo posts a topic
 * id. Both methods send a success code to their own callback and every other outcome to onFail, so
 * one view serves both requests.
 */
package com.zalletia.qianshuiapplication.presenter;

import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.GsonUtil;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.entity.CreatePostImageAndVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CreatePostPresenter extends BasePresenter<CreatePostPresenter.ICreatePostView> {

    public CreatePostPresenter(CreatePostPresenter.ICreatePostView iCreatePostView) {
        super(iCreatePostView);
    }

    public void createPost(String content,
                           int type,
                           List<String> images,
                           String diveSpot,
                           String flow,
                           String temperature,
                           String maxVisibility,
                           String categoryCode){
        CreatePostImageAndVideo createPostImageAndVideo=new CreatePostImageAndVideo();
        List<CreatePostImageAndVideo.CreatePostImage> createPostImages=new ArrayList<>();
        // images must not be null; an empty list still sends an images JSON with no entries.
        for (String temp:images){
            createPostImages.add(new CreatePostImageAndVideo.CreatePostImage(temp));
        }
        createPostImageAndVideo.setImages(createPostImages);

        RequestBean bean=new RequestBean();
        bean.addParams("content",content);
        bean.addParams("type",type);
        bean.addParams("commonImages", GsonUtil.GsonString(createPostImageAndVideo));
        bean.addParams("divingPlace",diveSpot);
        bean.addParams("flow",flow);
        // Removes the degree sign, so "26℃" becomes "26"; a null temperature throws here, before
        // the try below.
        bean.addParams("temperature",temperature.replace("℃",""));
        // Removes every "m", so "15m" becomes "15"; maxVisibility must not be null.
        bean.addParams("visibility",maxVisibility.replace("m",""));
        // The category code is sent under the key sportsType.
        bean.addParams("sportsType", categoryCode);

        String url="http://m.app.example/api"+ApiHttpEnum.sendTopic.getUrl();

        // Exceptions thrown while starting the request are reported to the view with an empty
        // message.
        try {
            OkhttpUtil.okHttpPost(url, bean.getParams(), new CallBackUtil.CallBackData() {
                @Override
                public void onFailure(Call call, Exception e) {
                    iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
                }

                @Override
                public void onResponse(BaseData baseData) {
                    if (baseData != null) {
                        if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                            iView.onCreatePostSucceed(baseData);
                        } else {
                            iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                        }
                    } else {
                        iView.onFail(ApiCodeEnum.failed.getMessage());
                    }
                }
            });
        }catch (Exception e){
            iView.onFail("");
        }

    }

    public void getTopicInfo(long topicId){

        RequestBean bean=new RequestBean();
        // The id is added as a long here, not as a string.
        bean.addParams("topicId",topicId);
        String url="http://m.app.example/api"+ApiHttpEnum.geTopicInfo.getUrl();
        OkhttpUtil.okHttpPost(url, bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                if (baseData != null) {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        iView.onTopicInfoSucceed(baseData);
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
     * One view handles both results, so each success has its own method.
     */
    public interface ICreatePostView extends IBaseView {
        void onCreatePostSucceed(BaseData baseData);
        void onTopicInfoSucceed(BaseData baseData);
    }


}
