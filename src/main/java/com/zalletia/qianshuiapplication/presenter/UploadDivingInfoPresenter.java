/*
 * Handles an image upload and a card-info post and reports both to one IUploadDivingInfoView.
 * uploadImage sends a single local file as a multipart request tagged with an upload type, then
 * hands the returned image URL back together with the caller's key. uploadDivingInfo posts card
 * grade, card number and two image values as plain form fields. The presenter keeps no state
 * between the two calls, so linking uploaded image URLs to the later info post is left to the
 * view.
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

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;

public class UploadDivingInfoPresenter extends BasePresenter<UploadDivingInfoPresenter.IUploadDivingInfoView> {

    public UploadDivingInfoPresenter(IUploadDivingInfoView iView) {
        super(iView);
    }

    public void uploadImage(File file, String mLocalFileKey, int uploadType) {
        // file must be non-null because exists() is called on it directly; a path that is not on
        // disk stops here with a missing-image message and no request.
        if (!file.exists()) {
            iView.onFail("找不到上传图片");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("type", uploadType);
        // The file is sent under the form field name imageFile with the multipart/form-data type,
        // and the type parameter travels alongside it.
        OkhttpUtil.okHttpUploadFile("http://m.app-server.example/api" + ApiHttpEnum.uploadImage.getUrl(), file, "imageFile", "multipart/form-data", requestBean.getParams(),
                new CallBackUtil.CallBackData() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // This failure path also prints the stack trace before notifying the view;
                        // the other failure paths in these presenters only notify the view.
                        e.printStackTrace();
                        iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseData baseData) {
                        if (baseData == null) {
                            iView.onFail(ApiCodeEnum.failed.getMessage());
                        } else {
                            if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                                try {
                                    // The URL is read from the imageUrl field of the result JSON.
                                    // mLocalFileKey is passed back unchanged, so a caller running
                                    // several uploads can tell which file each URL belongs to.
                                    String imageUrl = baseData.getResultJson().optString("imageUrl");
                                    iView.onUploadSucc(imageUrl, mLocalFileKey);
                                } catch (JSONException e) {

                                }
                            } else {
                                iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * No field is checked here; the four values are added to the request exactly as passed.
     */
    public void uploadDivingInfo(String cardGrade, String cardNo, String coverImage, String infoImage) {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("cardGrade", cardGrade);
        requestBean.addParams("cardNo", cardNo);
        requestBean.addParams("coverImage", coverImage);
        requestBean.addParams("infoImage", infoImage);
        OkhttpUtil.okHttpPost("http://m.app-server.example/api" + ApiHttpEnum.uploadDivingInfo.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        iView.onUploadDivingInfoSucceed(baseData);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });

    }

    public interface IUploadDivingInfoView extends IBaseView {
        void onUploadSucc(String imageUrl, String mLocalFileKey);
        void onUploadDivingInfoSucceed(BaseData baseData);
    }
}
