/*
 * Background IntentService that reads all stored dive logs from the local database and posts each
 * one to a remote upload endpoint as form parameters. Each record whose response carries the
 * success code is then deleted from the local database by its number, so records that are not
 * confirmed stay stored. Uploads are started one after another, with a half-second pause between
 * them.
 */
package com.zalletia.qianshuiapplication.device.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.device.bean.DBManager;
import com.zalletia.qianshuiapplication.device.bean.TDiveLog;

import java.util.List;

import okhttp3.Call;

/**
 * 上传没有上传成功的潜水记录的服务。
 */
public class UploadDiveLogService extends IntentService {

    public UploadDiveLogService() {
        super("UploadDiveLogService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<TDiveLog> diveLogs = new DBManager().queryAllDiveLogData();
        Log.d("UploadDiveLogService", "diveLogs.size() = " + (diveLogs == null ? 0 : diveLogs.size()));
        // A null or empty query result means there is nothing to upload.
        if (diveLogs == null || diveLogs.size() == 0) {
            return;
        }
        for (TDiveLog diveLog : diveLogs) {
            if (diveLog == null)
                continue;
            uploadDiveLog(diveLog);
            // Spaces out request starts by 500 ms. An interruption is only logged, and the loop
            // continues.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadDiveLog(TDiveLog diveLog) {
        RequestBean requestBean = new RequestBean();
        // These parameter names match the extras that DiveDataSaveService reads when it stores the
        // record.
        requestBean.addParams("number", diveLog.number);
        requestBean.addParams("startTime", diveLog.startTime);
        requestBean.addParams("endTime", diveLog.endTime);
        requestBean.addParams("maxDepth", diveLog.maxDepth);
        requestBean.addParams("minTemp", diveLog.minTemp);
        requestBean.addParams("avgDepth", diveLog.avgDepth);
        requestBean.addParams("avgTemp", diveLog.avgTemp);
        requestBean.addParams("timeDepths", diveLog.timeDepths);
        OkhttpUtil.okHttpPost("https://m.divelog.example/api/community/uploadLogs.hd", requestBean.getParams(), new CallBackUtil.CallBackData() {
            @Override
            public void onResponse(BaseData data) {
                // Only a non-null response with the success code removes the local record. On a
                // network failure nothing happens, and the record remains in the database.
                if (data != null && data.getCode() == ApiCodeEnum.success.getCode()) {
                    Log.d("UploadDiveLogService", TextUtils.isEmpty(data.getMessage()) ? "" : data.getMessage() + " number = " + diveLog.number);
                    new DBManager().deleteDiveLogWhereNumber(diveLog.number);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }
}
