/*
 * Reads the phone's videos from the media store. A single instance, created on the first
 * getInstance call, queries the external video table and turns each row into a VideoData.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalletia.qianshuiapplication.entity.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media, read from the media store.
 */
public class FileManager {
    private static FileManager instance;
    private final Context context;

    private FileManager(Context context) {
        // The application context is kept so that the singleton holds no Activity; only the first
        // caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    /**
     * Every video the media store knows, newest first.
     */
    public List<VideoData> getVideos() {
        List<VideoData> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // Try-with-resources closes the cursor; the query may return null, which the loop guard
        // turns into an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoData video = new VideoData();
                // The indexes follow the columns array: 0 is DATA (the path) and 1 is DURATION.
                video.setPath(cursor.getString(0));
                video.setDuration(cursor.getLong(1));
                videos.add(video);
            }
        }
        return videos;
    }
}
