/*
 * Uploads stored dive logs one at a time and deletes each one the server accepts. onHandleIntent
 * runs on the IntentService worker thread and loads every TDiveLog. For each number not yet in
 * toNumbers, it waits for isUploading to clear before calling uploadDiveLog. The post callbacks
 * clear that flag. On response code 1 they also delete the row by number and broadcast
 * ACTION_UPLOAD_SUCCESS.
 */
package com.zalletia.qianshuiapplication.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.bean.DBManager;
import com.zalletia.qianshuiapplication.bean.TDiveLog;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传服务
 */
public class UploadDiveLogService extends IntentService {

    public static final String ACTION_UPLOAD_SUCCESS = "com.zalletia.qianshuiapplication.upload_success";
    /**
     * Numbers already sent by this instance. A number is added before its result arrives, so a
     * failed upload is not retried by the same instance.
     */
    private List<Integer> toNumbers = new ArrayList<>();
    /**
     * volatile, so the waiting loop sees the change made in the post callbacks.
     */
    private volatile boolean isUploading = false;

    public UploadDiveLogService() {
        super("UploadDiveLogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DBManager dbManager = new DBManager();
        List<TDiveLog> diveLogs = dbManager.queryAllDiveLogData();
        Log.d("UploadDiveLogService", "diveLogs.size() = "+ (diveLogs == null?0:diveLogs.size()));
        // Returns at once when nothing is stored.
        if (diveLogs == null || diveLogs.size() == 0) return;

        for (TDiveLog dl : diveLogs) {
            if (dl == null) continue;
            boolean need = true;
            // Skips a log whose number is already in toNumbers.
            for (Integer tv : toNumbers) {
                if (tv == dl.number) {
                    need = false;
                }
            }
            if (need){

                // Polls once a second until the previous request's callback has run, so at most
                // one upload is in flight.
                while (isUploading) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                toNumbers.add(dl.number);
                uploadDiveLog(dl);
            }

            // A one-second pause follows every log, including skipped ones.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadDiveLog(final TDiveLog dl) {
        // number is not sent; it is kept only to delete the row after success.
        Map<String, String> params = new HashMap<>();
        params.put("diveType", dl.diveType);
        params.put("startTime", String.valueOf(dl.startTime));
        params.put("endTime", String.valueOf(dl.endTime));
        params.put("maxDepth", dl.maxDepth);
        params.put("minTemp", dl.minTemp);
        params.put("avgDepth", dl.avgDepth);
        params.put("avgTemp", dl.avgTemp);
        params.put("timeDepths", dl.timeDepths);
        // Set before posting and cleared in both callbacks, so the loop resumes whether the upload
        // fails or succeeds.
        isUploading = true;
        LogUtils.iTag(App.LogTag, params);
        OkHttpUtils.getInstance().post("dive/upload", params, new OkHttpUtils.OkCallback() {

            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag(App.LogTag, e.toString());
                isUploading = false;
            }

            @Override
            public void onResponse(BaseBean response) {
                LogUtils.iTag(App.LogTag, response.toString());
                // Any other code leaves the row in the database for a later run.
                if (response.getCode() == 1) {
                    new DBManager().deleteDiveLogWhereNumber(dl.number);
                    sendLogUploadSuccessBroadcast();
                }
                isUploading = false;
            }
        });
    }


    /**
     * Sent once for each log that is deleted after upload.
     */
    protected void sendLogUploadSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPLOAD_SUCCESS);
        sendBroadcast(intent);
    }
}
