/*
 * Asks the server for the latest release and, when its id is above a fixed threshold, has the
 * AllenVersionChecker library show a download prompt for the package. The Context passed in is
 * used only to run that download task. Transport errors, null replies and non-success codes go to
 * onFail. A reply at or below the threshold ends quietly, with no callback to the view.
 */
package com.zalletia.qianshuiapplication.presenter;

import android.content.Context;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.entity.CheckUpdateData;
import com.tencent.mm.opensdk.utils.Log;

import okhttp3.Call;

/**
 * 版本更新
 */

public class VersionCheckUpdatePresenter extends BasePresenter<VersionCheckUpdatePresenter.IVersionCheckUpdateView> {

    public VersionCheckUpdatePresenter(IVersionCheckUpdateView iView) {
        super(iView);
    }

    /**
     * context is final so the anonymous callback can capture it for executeMission.
     */
    public void onVersionCheckUpdate(final Context context) {
        RequestBean requestBean = new RequestBean();
        OkhttpUtil.okHttpPost("https://m.app-server.example/api" + ApiHttpEnum.checkUpdate.getUrl(), requestBean.getParams(), new CallBackUtil.CallBackData() {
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
                        CheckUpdateData mCheckUpdateData = baseData.getResultInfo(CheckUpdateData.class);
                        Log.e("mCheckUpdateData", mCheckUpdateData.toString());
                        //判断版本更新时新版本还是旧版本
                        if (mCheckUpdateData.getId() <= 11L) {
                            // Ids of 11 or less, for example 11, return here without a prompt or a
                            // view callback, while 12 goes on to build the dialog.
                            return;
                        }

                        // The title puts verCode in front of the fixed text, so verCode 3.2 gives
                        // a title beginning with 3.2; the content and download URL come straight
                        // from the reply.
                        UIData uiData = UIData.create()
                                .setTitle(String.format("%1$s版本来啦！", mCheckUpdateData.getVerCode()))
                                .setContent(mCheckUpdateData.getMessage())
                                .setDownloadUrl(mCheckUpdateData.getPackUrl());
                        // downloadOnly with setForceRedownload(true) has the library fetch the
                        // package again even if a copy was already downloaded.
                        AllenVersionChecker.getInstance()
                                .downloadOnly(uiData)
                                .setForceRedownload(true)
                                .executeMission(context);
                    } else {
                        iView.onFail(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Declares no methods of its own, so this presenter reports only through onFail from
     * IBaseView.
     */
    public interface IVersionCheckUpdateView extends IBaseView {
    }
}
