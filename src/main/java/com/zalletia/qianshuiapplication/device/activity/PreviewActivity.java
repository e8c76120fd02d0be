/*
 * Shows the device's photos and videos full screen in a ViewPager, newest first, and lets
 * on-screen buttons or BLE messages step back, toggle video playback, step forward or close. init
 * starts a background thread that reads both MediaStore tables into photoList and videoList, then
 * merges and sorts them and hands them to the adapter on the UI thread. A battery broadcast
 * receiver keeps a percentage label and icon current. onPageSelected records the page index that
 * the play/pause button reads, and each navigation path releases GSY players so a page left behind
 * stops playing. Lifecycle callbacks pass pause, resume and back to GSYVideoManager, and onDestroy
 * undoes both registrations.
 */
package com.zalletia.qianshuiapplication.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.adapter.ViewAdapter;
import com.zalletia.qianshuiapplication.device.bean.Imag;
import com.zalletia.qianshuiapplication.device.bleutils.BleController;
import com.zalletia.qianshuiapplication.utlis.HexUtil;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PreviewActivity extends YbaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewpager;
    private View mode3_view, mode2_view, mode1_view;
    private BleController mBleController;
    private ImageView battery_img;
    private TextView electric_tv;
    private ViewAdapter myPagerAdapter;
    /**
     * Index of the selected page, set only in onPageSelected; the play/pause branch of onClick
     * uses it to find the current item.
     */
    private int position;
    private int batteryLevel;
    private int batteryScale;
    /**
     * Starting list given to the adapter; loaded media are appended to it through getDatas after
     * the background load.
     */
    private List<Imag> imagList = new ArrayList<>();
    private List<Imag> photoList = new ArrayList<>();
    private List<Imag> videoList = new ArrayList<>();

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = intent.getIntExtra("level", 0);
            batteryScale = intent.getIntExtra("scale", 100);
            // level and scale come from the ACTION_BATTERY_CHANGED intent, and multiplying before
            // dividing keeps integer division from rounding to zero: level 45 with scale 50 gives
            // 45*100/50 = 90.
            int percentage = (batteryLevel * 100) / batteryScale;
            electric_tv.setText(percentage + " % ");
            Utils.setBattery(battery_img, percentage);
        }
    };

    @Override
    protected void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(0);
        findViewById(R.id.back_view).setOnClickListener(this);
        // Both MediaStore queries walk every row, so they run off the main thread; any exception
        // is swallowed, and the UI step below still runs with whatever the lists hold.
        new Thread(() -> {
            try {
                getSystemPhotoList();
                getVideos();
            } catch (Exception e) {
            }
            // Posted from the worker thread, this runs only after init has returned on the main
            // thread, so myPagerAdapter is already assigned when it is used.
            runOnUiThread(() -> {
                List<Imag> array = new ArrayList<Imag>();
                array.addAll(photoList);
                array.addAll(videoList);
                Imag[] imgs = new Imag[array.size()];
                for (int x = 0; x < imgs.length; x++) {
                    imgs[x] = array.get(x);
                }
                // Sorting ascending by DATE_ADDED and then reversing puts the newest item on page
                // 0: times 100, 300, 200 sort to 100, 200, 300 and reverse to 300, 200, 100.
                Imag[] imgss = bubbleSort(imgs);
                // Arrays.asList wraps the array in a fixed-size list, which Collections.reverse
                // can still reorder in place.
                List<Imag> arraya = Arrays.asList(imgss);
                Collections.reverse(arraya);
                myPagerAdapter.getDatas().addAll(arraya);
                myPagerAdapter.notifyDataSetChanged();
                GSYVideoManager.releaseAllVideos();
            });
        }).start();

        initBleController();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        myPagerAdapter = new ViewAdapter();
        myPagerAdapter.setDatas(imagList);
        viewpager.addOnPageChangeListener(this);
        viewpager.setAdapter(myPagerAdapter);
        mode3_view = findViewById(R.id.mode3_view);
        mode3_view.setOnClickListener(this);
        mode2_view = findViewById(R.id.mode2_view);
        mode2_view.setOnClickListener(this);
        mode1_view = findViewById(R.id.mode1_view);
        mode1_view.setOnClickListener(this);
        electric_tv = (TextView) findViewById(R.id.electric_tv);
        battery_img = (ImageView) findViewById(R.id.battery_img);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * For each slot i it swaps in any later element with a smaller time, so after pass i that slot
     * holds the i-th smallest. The given array is sorted in place and that same array is returned;
     * the work grows with the square of its length.
     */
    public static Imag[] bubbleSort(Imag[] array) {
        for (int i = 0; i < array.length - 1; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (array[i].getTime() > array[j].getTime()) {
                    Imag min = array[i];
                    array[i] = array[j];
                    array[j] = min;
                }
            }
        }
        return array;
    }

    /**
     * Reads each image row's file path and DATE_ADDED into photoList as type 0 items, skipping a
     * path already in the list. The duplicate check scans the whole list, so the cost is quadratic
     * in the image count. A null cursor leaves the list unchanged.
     */
    public void getSystemPhotoList() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(mImageUri, null, null,
                null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // DATE_ADDED is in seconds since the epoch, the same unit used for videos, so both
                // kinds sort together.
                int timestamp = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                Imag imag = new Imag();
                imag.setUrl(path);
                imag.setType(0);
                imag.setTime(timestamp);
                boolean isNew = true;
                for (int i = 0; i < photoList.size(); i++) {
                    if (path.equals(photoList.get(i).getUrl())) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    photoList.add(imag);
                }
            }
            cursor.close();
        }
    }

    /**
     * Same pattern for videos: type 1 items keyed by file path, with that path stored both as the
     * video and as the thumbnail path. Only four columns are requested.
     */
    private void getVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String defBmp = "";
        try {
            // The url field gets the string form of the decoded launcher bitmap, or stays empty if
            // decoding throws.
            defBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED},//从指定Uri中查找指定的表，获得cursor指针
                null, null, null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {  //遍历cursor指针
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));//视频文件的绝对路径
                int timestamp = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));//时间戳
                Imag imag = new Imag();
                imag.setVideo(path);
                imag.setUrl(defBmp);
                imag.setType(1);
                imag.setTime(timestamp);
                imag.setThumbPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                boolean isNew = true;
                for (int i = 0; i < videoList.size(); i++) {
                    if (path.equals(videoList.get(i).getVideo())) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    videoList.add(imag);
                }
            }
        }
        cursor.close();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview;
    }

    @Override
    public void onClick(View v) {
        // The back and forward branches both read the pager's current item and move only when the
        // neighbouring page exists, so at either end a press just releases videos.
        int index = 0;
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.mode1_view:
                index = viewpager.getCurrentItem();
                index--;
                if (index >= 0) {
                    viewpager.setCurrentItem(index);
                }
                // Releasing all players stops the video on the page being left.
                GSYVideoManager.releaseAllVideos();
                break;
            case R.id.mode2_view:
                try {
                    // The button does nothing on photos (type 0). With an empty list, get throws,
                    // and the catch below absorbs it.
                    Imag i = myPagerAdapter.getDatas().get(position);
                    if (i.getType() == 0) {
                        return;
                    }
                    StandardGSYVideoPlayer m = i.getView();
                    // A playing player is paused. In any other state the press acts as a tap on
                    // its start button.
                    if (m.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                        m.onVideoPause();
                    } else {
                        m.onClick(m.getStartButton());
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.mode3_view:
                index = viewpager.getCurrentItem();
                index++;
                if (index < myPagerAdapter.getDatas().size()) {
                    viewpager.setCurrentItem(index);
                }
                GSYVideoManager.releaseAllVideos();
                break;
        }
    }

    private void initBleController() {
        mBleController = BleController.getInstance();
        // Incoming bytes are matched by their hex text, and only four-character results count.
        // Each of the four codes either closes the screen or replays one of the three button
        // clicks through onClick, so remote and touch input take the same path. The listener key
        // matches the one onDestroy removes.
        mBleController.RegistReciveListener("PreviewActivity", bytes -> {
            String result = HexUtil.bytesToHexString(bytes);
            System.out.println("yedongfa---=" + result);
            if (result.length() == 4) {
                if (result.equals("f103")) {
                    finish();
                }
                if (result.equals("f105")) {
                    onClick(mode1_view);
                }
                if (result.equals("f107")) {
                    onClick(mode2_view);
                }
                if (result.equals("f109")) {
                    onClick(mode3_view);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the BLE listener and the battery receiver stops callbacks from touching views
        // of a destroyed activity.
        mBleController.UnregistReciveListener("PreviewActivity");
        unregisterReceiver(broadcastReceiver);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // Clearing Glide's memory cache on each page change drops decoded images of pages already
        // left.
        Glide.get(this).clearMemory();
        // A play position of 0 or more means a player is active. If its play tag matches that
        // position and playback is not full screen, the players are released and the adapter
        // redrawn so the old page stops. In full screen nothing changes.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            int playPosition = GSYVideoManager.instance().getPlayPosition();
            if (GSYVideoManager.instance().getPlayTag().equals("" + playPosition)) {
                if (GSYVideoManager.isFullState(PreviewActivity.this)) {
                    return;
                }
                GSYVideoManager.releaseAllVideos();
                myPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just left full-screen playback, so the first
        // back press only exits full screen and the next one closes the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback pauses and resumes together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
