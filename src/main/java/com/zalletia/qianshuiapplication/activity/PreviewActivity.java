/*
 * Shows the images and videos found in the device media store in a full-screen ViewPager. The user
 * can page through them, play or pause videos, and delete the current item. The same actions come
 * from on-screen views and from Bluetooth messages: the BleController listener turns each known
 * hex message into an onClick call with the matching view, so both inputs share one path. The
 * position field, set in onPageSelected, is the item that play/pause and delete act on. Battery
 * charge from the system broadcast is shown as text and an icon.
 */
package com.zalletia.qianshuiapplication.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.loader.LocalMediaPageLoader;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.adapter.ViewAdapter;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.bean.Imag;
import com.zalletia.qianshuiapplication.databinding.ActivityPreviewBinding;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.HexUtil;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ActivityPreviewBinding binding;

    private ViewPager viewpager;
    private View mode3_view;
    private View mode2_view;
    private View mode1_view;

    private ViewAdapter myPagerAdapter;
    private List<Imag> imagList = new ArrayList<>();
    private List<Imag> imagList1 = new ArrayList<>();
    private List<Imag> imagList2 = new ArrayList<>();
    private TextView electric_tv;

    protected SelectorConfig config;

    private List<Imag> mediaList = new ArrayList<>();
    private List<LocalMedia> medias = new ArrayList<>();

    /**
     * Index of the last selected page, written only by onPageSelected; it starts at 0.
     */
    private int position;

    private ImageView battery_img;

    //当前的电量
    private int batteryLevel;

    //总电量
    private int batteryScale;


    private BleController mBleController;

    /**
     * Scales the broadcast level to a percentage, e.g. level 45 with scale 50 gives 45 * 100 / 50
     * = 90, shown as "90 % " and passed to CommonUtils for the icon.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            level = level * 100 / scale;
            binding.electricTv.setText(level + " % ");
            CommonUtils.setBattery(binding.batteryImg, level);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
        isLandscape = true;

        binding = ActivityPreviewBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        init();
    }

    protected void init() {
        getWindow().addFlags(0);
        findViewById(R.id.back_view).setOnClickListener(this);
        getMediaList();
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

        binding.delView.setOnClickListener(this);

        // 注册接收广播
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires right after
        // registration with the current charge as well as on later changes; onDestroy unregisters
        // it.
        registerReceiver(broadcastReceiver, filter);

    }

    private void getVideos() {
    }

    private void getMediaList() {
        // 查询全部图片和视频
        SelectorConfig selectionConfig = new SelectorConfig();
        selectionConfig.chooseMode = SelectMimeType.ofAll();
        LocalMediaPageLoader imageLoader = new LocalMediaPageLoader(this, selectionConfig);
        // Only the first page of up to 1000 entries is requested, so media beyond that count never
        // appear in the pager.
        imageLoader.loadPageMediaData(-1L, 1, 1000, new OnQueryDataResultListener<LocalMedia>() {
            @Override
            public void onComplete(ArrayList<LocalMedia> result, boolean isAllLoaded) {
                //视频.图片列表数据
                for (LocalMedia localMedia:result) {
                    Imag imag = new Imag();
                    // A video keeps its real path as the video source and gets a URI from the
                    // video collection. Anything else is treated as an image, with its path as the
                    // URL and a URI from the image collection. delImag deletes through this URI,
                    // so it must come from the matching collection.
                    if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                        imag.setType(1);
                        imag.setVideo(localMedia.getRealPath());
                        imag.setUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localMedia.getId()));
                        // 视频
                    } else {
                        imag.setType(0);
                        imag.setUrl(localMedia.getRealPath());
                        imag.setUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localMedia.getId()));
                        // 图片
                    }
                    mediaList.add(imag);
                }
                // Any playing video is released before the list grows, then the adapter rebuilds
                // its pages.
                GSYVideoManager.releaseAllVideos();
                myPagerAdapter.getDatas().addAll(mediaList);
                myPagerAdapter.notifyDataSetChanged();
            }
        });
    }


    public void getSystemPhotoList() {
    }

    // 冒泡排序,按时间升序排列
    public static Imag[] bubbleSort(Imag[] imgs) {
        // Sorts in place: for each slot j, every later element with a smaller time is swapped into
        // j, so j ends up holding the smallest remaining time. With times 3, 1, 2, j = 0 swaps 3
        // and 1 giving 1, 3, 2, then j = 1 swaps 3 and 2 giving 1, 2, 3. The same array is
        // returned, and no element may be null.
        for (int j = 0; j < imgs.length - 1; j++) {
            for (int i = j + 1; i < imgs.length; i++) {
                if (imgs[j].getTime() > imgs[i].getTime()) {
                    Imag temp = imgs[j];
                    imgs[j] = imgs[i];
                    imgs[i] = temp;
                }
            }
        }
        return imgs;
    }

    @Override
    public void onClick(View v) {
        // Paging starts from the pager's current item, while play/pause below uses the position
        // field set by onPageSelected.
        int position = viewpager.getCurrentItem();
        switch (v.getId()) {
            case R.id.back_view://返回
                finish();
                break;
            case R.id.del_view://删除
                delImag();
                break;
            case R.id.mode3_view://下一张
                position++;
                // With 3 items and the last one shown, position becomes 3, which is not below 3,
                // so the pager stays put; videos are still released.
                if (position < myPagerAdapter.getDatas().size()) {
                    viewpager.setCurrentItem(position);
                }
                GSYVideoManager.releaseAllVideos();
                break;
            case R.id.mode2_view: //暂停开始
                try {
                    Imag imag = myPagerAdapter.getDatas().get(this.position);
                    if (imag.getType() == 0) return;
                    StandardGSYVideoPlayer player = imag.getView();

                    if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                        player.onVideoPause();
                    } else {
                        player.onClick(player.getStartButton());
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.mode1_view: //上一张
                position--;
                if (position >= 0) {
                    viewpager.setCurrentItem(position);
                }
                GSYVideoManager.releaseAllVideos();
                break;
        }
    }

    private void initBleController() {

        mBleController = BleController.getInstance();
        mBleController.RegistReciveListener("PreviewActivity", bytes -> {
            String hexMsg = HexUtil.bytesToHexString(bytes);
            // Each matching code is routed through onClick, so it behaves exactly like tapping the
            // corresponding view.
            if (hexMsg.length() == 4) {
                if (hexMsg.equals("f101")) { //删除
                    onClick(binding.delView);
                }
                if (hexMsg.equals("f103")) { //退出
                    finish();
                }
                if (hexMsg.equals("f105")) { //上一张
                    onClick(mode1_view);
                }
                if (hexMsg.equals("f107")) { //暂停/播放
                    onClick(mode2_view);
                }
                if (hexMsg.equals("f109")) { //下一张
                    onClick(mode3_view);
                }
            }
        });
    }

    /**
     * Keeps delImag from starting a second delete while one is running.
     */
    private boolean isDeling = false;

    private void delImag() {
        int position = this.position;
        // Returns when the stored position is outside the adapter's list, e.g. an empty list with
        // position 0.
        if (position < 0 || (position >= myPagerAdapter.getDatas().size())) return;
        if (!isDeling) {
            isDeling = true;
            ContentResolver resolver = getApplicationContext().getContentResolver();
            Uri uri = myPagerAdapter.getDatas().get(this.position).getUri();
            if (uri != null) {
                // delete returns the number of rows removed. The list and pager change only when
                // at least one row went, so a failed delete leaves the item shown.
                int result = resolver.delete(uri, null, null);
                if (result > 0) {
                    this.imagList.remove(this.position);
                    myPagerAdapter.setDatas(this.imagList);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }
            isDeling = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        //销毁glide中的缓存
        Glide.get(this).clearMemory();
        // A play position of 0 or more means a video is active. When the play tag equals that
        // position as a string, e.g. position 2 and tag "2", the video is released and the pages
        // rebuilt so the page left behind stops playing. During full-screen playback the method
        // returns first, and the video keeps running.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            final int playPosition = GSYVideoManager.instance().getPlayPosition();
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
        //退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the video manager pause playback while the screen is
        // hidden and resume it on return.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // Clears the delete guard, which stays set if resolver.delete threw before delImag could
        // reset it.
        isDeling = false;
    }
}
