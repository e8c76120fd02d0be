/*
 * Waits for a delay, then brings up the app's launch activity and stops itself. The delay comes
 * from the start intent.
 */
package com.zalletia.qianshuiapplication.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    private Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The delay is in milliseconds, read from the "Delayed" extra. It defaults to 1000 when
        // the extra is absent and when the service is restarted with a null intent.
        long delayed = intent != null ? intent.getLongExtra("Delayed", 1000) : 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
                // If the launch activity already runs in its task, CLEAR_TOP closes the activities
                // above it instead of stacking a new copy.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                stopSelf();
            }
        }, delayed);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
