/*
 * Background IntentService that builds a dive log record from the extras of each start intent and
 * stores it locally through the record's save method. Intents are handled one at a time on a
 * worker thread.
 */
package com.zalletia.qianshuiapplication.device.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zalletia.qianshuiapplication.device.bean.TDiveLog;

/**
 * 潜水数据保存到本地的服务。
 */
public class DiveDataSaveService extends IntentService {

    public DiveDataSaveService() {
        super("DiveDataSaveService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An intent without extras is ignored. A missing extra falls back to 0 for the number and
        // to an empty string for each text field.
        if (intent != null && intent.getExtras() != null) {
            TDiveLog tDiveLog = new TDiveLog();
            tDiveLog.number = intent.getExtras().getInt("number", 0);
            tDiveLog.startTime = intent.getExtras().getString("startTime", "");
            tDiveLog.endTime = intent.getExtras().getString("endTime", "");
            tDiveLog.maxDepth = intent.getExtras().getString("maxDepth", "");
            tDiveLog.minTemp = intent.getExtras().getString("minTemp", "");
            tDiveLog.avgDepth = intent.getExtras().getString("avgDepth", "");
            tDiveLog.avgTemp = intent.getExtras().getString("avgTemp", "");
            tDiveLog.timeDepths = intent.getExtras().getString("timeDepths", "");
            tDiveLog.save();
        }
    }
}
