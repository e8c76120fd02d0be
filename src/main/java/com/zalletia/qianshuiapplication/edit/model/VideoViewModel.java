/*
 * Loads the device's videos off the main thread and exposes them as LiveData.
 */
package com.zalletia.qianshuiapplication.edit.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalletia.qianshuiapplication.entity.VideoData;
import com.zalletia.qianshuiapplication.utlis.FileManager;

import java.util.List;

public class VideoViewModel extends ViewModel {


    /**
     * Each call starts a new thread and returns a fresh LiveData that stays empty until postValue
     * delivers the list on the main thread. Nothing is cached between calls.
     */
    public MutableLiveData<List<VideoData>> getVideoList(Context context) {
        MutableLiveData<List<VideoData>> data = new MutableLiveData<>();
        new Thread(() -> {
            List<VideoData> videos = FileManager.getInstance(context).getVideos();
            data.postValue(videos);
        }).start();
        return data;
    }
}
