/*
 * Uploads one image file as a multipart request and hands the returned image URL to the view. The
 * file must exist, or the view gets a fixed failure message and nothing is sent. On a success
 * code, the imageUrl field is read from the result JSON and passed on together with the caller's
 * key and type. Other codes, null responses and network errors go to onFail.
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

public class BaseUploadFilePresenter extends BasePresenter<BaseUploadFilePresenter.IBaseUploadFileView> {

    public BaseUploadFilePresenter(IBaseUploadFileView iBaseUploadFileView) {
        super(iBaseUploadFileView);
    }


    public void uploadImage(File imageFile, String localFileKey, int type){
        // The existence check runs before any request, so a missing file fails at once without
        // network use.
        if (!imageFile.exists()){
            iView.onFail("找不到上传图片");
            return;
        }

        RequestBean bean=new RequestBean();
        // type is sent with the upload and also passed back unchanged in onUploadSucc.
        bean.addParams("type",type);

        String url="http://m.app.example/api"+ApiHttpEnum.uploadImage.getUrl();
        // The file goes under the form field "imageFile".
        OkhttpUtil.okHttpUploadFile(url, imageFile, "imageFile", "multipart/form-data", bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData baseData) {
                if (baseData != null) {
                    if (baseData.getCode() == ApiCodeEnum.success.getCode()) {
                        try {
                            // optString yields an empty string when the result has no imageUrl
                            // field.
                            String imageUrl=baseData.getResultJson().optString("imageUrl");
                            // localFileKey is returned as given, so the view can match the URL to
                            // the local file it sent.
                            iView.onUploadSucc(localFileKey,type,imageUrl);
                        } catch (JSONException e) {
                        }
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                } else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });


    }


    public interface IBaseUploadFileView extends IBaseView {
        void onUploadSucc(String localFileKey,int type,String imageUrl);
    }
}
