/*
 * Uploads an image file to the server as a multipart request and reports the result to the view as
 * a URL or an error message. Each call builds a RequestBean for the shared parameters, adds the
 * upload type, and passes the file as the form part "imageFile". The response callback picks out
 * imageUrl on the success code, or passes on the server message or a generic failure text. The two
 * overloads differ in how they treat a missing file.
 */
package com.zenlenix.presenter;

import android.util.Log;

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

/**
 * The type argument ties iView, inherited from BasePresenter, to IUploadView, so callbacks can
 * call onUploadSucc.
 */
public class UploadPresenter extends BasePresenter<UploadPresenter.IUploadView> {

    public UploadPresenter(IUploadView iView) {
        super(iView);
    }


    /**
     * 上传图片。
     * @param file 上传的图片的源文件。
     * @param type 上传图片的类型
     */
    public void uploadImage(File file,int type) {
        // Only a non-null file that does not exist is rejected here, and the return stops the
        // request from being sent.
        if (file != null && !file.exists()) {
            iView.onFail("找不到上传图片");
            return;
        }
        RequestBean bean = new RequestBean();
        // The int overload stores type even when it is 0.
        bean.addParams("type",type);
        // The URL is the fixed base joined with the path held by ApiHttpEnum.uploadImage. The
        // bean's map goes as form fields alongside the file part.
        OkhttpUtil.okHttpUploadFile("https://m.app.example/api" + ApiHttpEnum.uploadImage.getUrl(), file,"imageFile", "multipart/form-data", bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // The message is the generic failure text, a colon, then the exception's own
                // message.
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                Log.e("cwj", String.valueOf(response));
                if (response != null) {
                    if (response.getCode() == ApiCodeEnum.success.getCode()) {
                        try {
                            // optString returns "" when imageUrl is absent, so the view can
                            // receive an empty URL on success.
                            String imageUrl = response.getResultJson().optString("imageUrl");
                            iView.onUploadSucc(imageUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iView.onFail(ApiCodeEnum.failed.getMessage());
                        }
                    } else {
                        // The server's message is preferred, and the generic failure text is used
                        // only when it is null.
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                } else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }

    /**
     * 上传图片，文件不存在时直接回调给定的图片地址。
     */
    public void uploadImage(File file,int type,String defaultImageUrl) {
        // Unlike the two-argument version, a null or missing file counts as success. The view gets
        // defaultImageUrl at once and no request is made.
        if (file == null || !file.exists()) {
            iView.onUploadSucc(defaultImageUrl);
            return;
        }
        RequestBean bean = new RequestBean();
        bean.addParams("type",type);
        OkhttpUtil.okHttpUploadFile("https://m.app.example/api" + ApiHttpEnum.uploadImage.getUrl(), file, "imageFile", "multipart/form-data", bean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                iView.onFail(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
            }

            @Override
            public void onResponse(BaseData response) {
                Log.e("cwj", String.valueOf(response));
                if (response != null) {
                    if (response.getCode() == ApiCodeEnum.success.getCode()) {
                        try {
                            String imageUrl = response.getResultJson().optString("imageUrl");
                            iView.onUploadSucc(imageUrl);
                        } catch (JSONException ignored) {
                        }
                    } else {
                        iView.onFail(response.getMessage() != null ? response.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                } else {
                    iView.onFail(ApiCodeEnum.failed.getMessage());
                }
            }
        });
    }


    /**
     * The view contract for this presenter. onUploadSucc receives the uploaded image URL, while
     * errors go through onFail, which this interface inherits.
     */
    public interface IUploadView extends IBaseView {
        void onUploadSucc(String url);
    }
}
