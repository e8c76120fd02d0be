// Small replacement for CheckVersionLib v2, which no registry serves: only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Asks with a dialog (title and content of the UIData) whether to update; on OK, the system
 * DownloadManager fetches the download url into the app's Download folder, and its notification
 * opens the file when done.
 */
public class DownloadBuilder {
    private final UIData data;
    private boolean forceRedownload;

    public DownloadBuilder(UIData data) {
        this.data = data;
    }

    /** True deletes an earlier download of the same file first; false keeps it and saves the new one beside it. */
    public DownloadBuilder setForceRedownload(boolean force) {
        forceRedownload = force;
        return this;
    }

    /** Shows the dialog on the main thread; context must be an activity. */
    public void executeMission(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            new AlertDialog.Builder(context)
                    .setTitle(data.getTitle())
                    .setMessage(data.getContent())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
    }

    private void download(Context context) {
        Uri uri = Uri.parse(data.getDownloadUrl());
        String name = uri.getLastPathSegment() == null ? "update.apk" : uri.getLastPathSegment();
        File old = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        if (forceRedownload && old.exists()) old.delete();
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(data.getTitle())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
