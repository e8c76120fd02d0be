/*
 * Saves one dive summary to the database on the IntentService worker thread. onHandleIntent copies
 * the Bundle extras that DeviceService.saveDiveLog sets into a TDiveLog and saves it.
 */
package com.zalletia.qianshuiapplication.service;

import android.app.IntentService;
import android.content.Intent;

import com.zalletia.qianshuiapplication.bean.TDiveLog;

/**
 * IntentService 数据库操作产生一条业务数据
 */
public class DiveDataSaveService extends IntentService {

    public DiveDataSaveService() {
        super("DiveDataSaveService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
       // Without extras nothing is saved. Missing keys fall back to 0 for number and times, empty
       // strings for the text fields, and null for diveType.
       if(intent == null || intent.getExtras() == null) return;
        TDiveLog diveLog = new TDiveLog();
        diveLog.number = intent.getExtras().getInt("number",0);
        diveLog.diveType = intent.getExtras().getString("diveType");
        diveLog.startTime = intent.getExtras().getLong("startTime");
        diveLog.endTime = intent.getExtras().getLong("endTime");
        diveLog.maxDepth = intent.getExtras().getString("maxDepth","");
        diveLog.minTemp = intent.getExtras().getString("minTemp","");
        diveLog.avgDepth = intent.getExtras().getString("avgDepth","");
        diveLog.avgTemp = intent.getExtras().getString("avgTemp","");
        diveLog.timeDepths = intent.getExtras().getString("timeDepths","");

        diveLog.save();
    }

}
