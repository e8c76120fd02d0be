package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;
import android.os.Environment;

import com.zalletia.qianshuiapplication.App;

import java.io.File;

/**
 * Where the restored videos and their working files go: the videos into the shared movies folder,
 * the working files into the app's cache.
 */
public class FileUtils {

    /**
     * A new file name in the movies folder for each call.
     */
    public static String getVideoFilePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public static String getVideoCacheFilePath() {
        return new File(cacheDir(), "video_cache.mp4").getAbsolutePath();
    }

    public static String getAudioCacheFilePath() {
        return new File(cacheDir(), "audio_cache.aac").getAbsolutePath();
    }

    private static File cacheDir() {
        Context context = App.getContext();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
