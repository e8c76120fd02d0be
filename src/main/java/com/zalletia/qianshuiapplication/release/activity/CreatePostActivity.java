/*
 * Lets the user compose a post from text, either several images or one video, a location and four
 * condition labels, then uploads the media and publishes the post. init wires the views, seeds the
 * grid with a trailing add tile, shows media passed in the launching intent or opens the picker,
 * and starts a location fix; picker and address results come back through onActivityResult. Saving
 * sends each image, or the video, to UploadPresenter. onUploadSucc gathers the returned strings in
 * list and, once all have arrived, onSubmit hands them to CreatePostPresenter with the text,
 * location and label texts. Grid visibility decides whether the post is in image or video mode.
 */
package com.zalletia.qianshuiapplication.release.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zenlenix.presenter.UploadPresenter;
import com.zenlenix.utils.LanguageSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.language.LanguageConfig;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.components.GlideEngine;
import com.zalletia.qianshuiapplication.entity.AddressSelect;
import com.zalletia.qianshuiapplication.entity.DiveJournalImage;
import com.zalletia.qianshuiapplication.entity.ImageAdd;
import com.zalletia.qianshuiapplication.me.activity.AddressSelectActivity;
import com.zalletia.qianshuiapplication.me.binder.DiveJournalImageViewBinder;
import com.zalletia.qianshuiapplication.presenter.CreatePostPresenter;
import com.zalletia.qianshuiapplication.ui.binder.ImageAddViewBinder;
import com.zalletia.qianshuiapplication.utlis.LocationUtils;
import com.zalletia.qianshuiapplication.widget.decoration.GridItemDecoration;
import com.zalletia.qianshuiapplication.widget.dialog.LabelDialogFragment;
import com.zalletia.qianshuiapplication.widget.dialog.SelectPhotoOrVideoDialog;
import com.zalletia.qianshuiapplication.widget.dialog.VisibilityDialogFragment;
import com.zalletia.qianshuiapplication.widget.dialog.WaterTemperatureDialog;
import com.zalletia.qianshuiapplication.widget.video.UIListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 发布帖子界面
 */
@RuntimePermissions
public class CreatePostActivity extends BaseActivity implements CreatePostPresenter.ICreatePostView, UploadPresenter.IUploadView {

    private Toolbar mToolbar;
    private TextView toolbarTitle;
    private TextView toolbarSave;
    private TextView tvAddLabel;//添加标签
    private TextView tvLocation; //位置信息
    private EditText etEnter;
    private TextView tv1, tv2, tv3, tv4;
    private RecyclerView mRecyclerView;
    private UIListGSYVideoPlayer mVideoPlayer;

    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Images shown in the grid, newest first, with the ImageAdd tile kept last because images are
     * always inserted at index 0; the image count is therefore size() - 1.
     */
    private Items mItems;
    private GridItemDecoration mGridItemDecoration;

    private CreatePostPresenter mCreatePostPresenter;
    private UploadPresenter mUploadPresenter;
    private LabelDialogFragment mWaterFlowLabelDialog;
    private WaterTemperatureDialog mWaterTemperatureDialog;
    private VisibilityDialogFragment mVisibilityDialogFragment;
    private LabelDialogFragment mMotionLabelDialog;
    private SelectPhotoOrVideoDialog mSelectPhotoOrVideoDialog;

    /**
     * Strings returned by successful uploads, in the order the callbacks arrive; sent as the
     * post's media list and cleared at each save.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Local path of the chosen video; stays empty until a video is passed in or picked.
     */
    private String urlVideo;

    /**
     * Request code for AddressSelectActivity, kept distinct from 0 and 1.
     */
    private static final int CODE_ADDRESS_SELECT = 1002;

    /**
     * 0 and 1 serve both as the KEY_TYPE values given to intentFor and as the PictureSelector
     * request codes, so onActivityResult can switch on them directly.
     */
    private static final int IMAGE_CODE = 0;
    private static final int VIDEO_CODE = 1;
    private static final String KEY_URL_PATH = "key_url_path";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_ID = "key_id";

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a grant of the location permissions reaches
        // getLocationPermission.
        CreatePostActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Checks the location permissions on every start and requests any that are missing.
        CreatePostActivityPermissionsDispatcher.getLocationPermissionWithPermissionCheck(this);
    }


    /**
     * 定位所需权限
     */
    @NeedsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getLocationPermission() {
    }

    /**
     * Launches with only a media type, so init finds no paths and opens the picker for that type
     * at once.
     */
    public static Intent intentFor(Context context, int type) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    /**
     * Launches with local paths already chosen: type IMAGE_CODE puts each path in the grid, any
     * other type treats the first path as the video.
     */
    public static Intent intentFor(Context context, int type, ArrayList<String> list) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putStringArrayListExtra(KEY_URL_PATH, list);
        return intent;
    }

    public static Intent intentFor(Context context, int type, long id) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_post;
    }

    @Override
    protected void init() {
        mToolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSave = findViewById(R.id.toolbar_save);
        tvAddLabel = findViewById(R.id.tv_add_label);
        tvLocation = findViewById(R.id.tv_location);
        etEnter = findViewById(R.id.et_enter);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        mRecyclerView = findViewById(R.id.rv);
        mVideoPlayer = findViewById(R.id.video);

        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(DiveJournalImage.class, new DiveJournalImageViewBinder());
        // The lambda reads mItems only when the tile is tapped, after mItems is assigned below.
        // Once at least one image is present the tap goes straight to the image picker, so more
        // taps keep the post in image mode; on an empty grid the user chooses photo or video.
        mMultiTypeAdapter.register(ImageAdd.class, new ImageAddViewBinder(view -> {
            if (mItems.size() > 1) {
                //已有图片时继续选择图片
                openCamera(IMAGE_CODE);
            } else {
                //打开选择图片、视频弹窗
                mSelectPhotoOrVideoDialog.show(getSupportFragmentManager(), "选择图片或者视频");
            }
        }));

        mItems = new Items();

        mGridItemDecoration = new GridItemDecoration(this, 3, 4, true);
        mRecyclerView.addItemDecoration(mGridItemDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // Starts the grid with only the add tile, so size() is 1 while no image has been chosen.
        mItems.clear();
        mItems.add(new ImageAdd());
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();

        if (getIntent() != null) {
            // A missing type defaults to 0, which is IMAGE_CODE.
            int type = getIntent().getIntExtra(KEY_TYPE, 0);
            List<String> datas = getIntent().getStringArrayListExtra(KEY_URL_PATH);
            // With no paths the picker opens immediately after the permission request; the picked
            // file reaches onActivityResult later, once init has finished.
            if (datas == null || datas.isEmpty()) {
                //打开相册
                openCamera(type);
            } else {
                if (type == IMAGE_CODE) {
                    //传入的是图片
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mVideoPlayer.setVisibility(View.GONE);
                    // Each path goes in at index 0, so the grid ends in reverse order of datas
                    // with the add tile still last: paths a, b give [b, a, add].
                    for (String s : datas) {
                        mItems.add(0, new DiveJournalImage(new File(s)));
                    }
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyDataSetChanged();
                } else {
                    //传入的是视频
                    mRecyclerView.setVisibility(View.GONE);
                    mVideoPlayer.setVisibility(View.VISIBLE);
                    // Only the first path is used as the video.
                    urlVideo = datas.get(0);

                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    loadCover(imageView, urlVideo);

                    mVideoPlayer.setThumbImageView(imageView);
                    // Sets the source with play-time caching off and an empty title.
                    mVideoPlayer.setUp(urlVideo, false, "");
                }
            }
        }

        // Both presenters are only called back after a save, by which point both exist.
        mCreatePostPresenter = new CreatePostPresenter(this);
        mUploadPresenter = new UploadPresenter(this);

        mToolbar.setNavigationOnClickListener(view -> finish());

        // Each choice opens the matching picker and closes the dialog; the picked file arrives in
        // onActivityResult under IMAGE_CODE or VIDEO_CODE.
        mSelectPhotoOrVideoDialog = SelectPhotoOrVideoDialog.newInstance()
                .setOnClickPhotoListener(v -> {
                    openCamera(IMAGE_CODE);
                    mSelectPhotoOrVideoDialog.dismiss();
                })
                .setOnClickVideoListener(v -> {
                    openCamera(VIDEO_CODE);
                    mSelectPhotoOrVideoDialog.dismiss();
                });

        // Builds the four label dialogs and binds tv1 to tv4 to open them; whatever those views
        // show at save time is sent verbatim by onSubmit.
        onWaterFlowLabel();
        onWaterTemperatureLabel();
        onVisibilityLabel();
        onMotionLabel();

        tvAddLabel.setOnClickListener(view -> {
            //添加标签
        });

        toolbarSave.setOnClickListener(view -> {
            //发布
            if (TextUtils.isEmpty(etEnter.getText().toString())) {
                showToast(R.string.act_create_post_please_enter);
                return;
            }

            // size() <= 1 means only the add tile is present, so the post needs at least one image
            // or a video path.
            if (mItems.size() <= 1 && TextUtils.isEmpty(urlVideo)) {
                showToast(R.string.act_create_post_please_upload_image_video);
                return;
            }

            showProgressDialog();
            list.clear();
            // The mode comes from grid visibility at save time: after switching to video, earlier
            // images stay in mItems but are not uploaded.
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                // Uploads start for every image at once; onUploadSucc submits only when the number
                // of results equals the image count.
                for (Object o : mItems) {
                    if (o instanceof DiveJournalImage) {
                        DiveJournalImage item = (DiveJournalImage) o;
                        mUploadPresenter.uploadImage(item.getImageFile(), 1, item.getImagePath());
                    }
                }
            } else if (!TextUtils.isEmpty(urlVideo)) {
                // A single video upload; its success triggers the submit directly.
                mUploadPresenter.uploadImage(new File(urlVideo), 1);
            }
        });

        tvLocation.setOnClickListener(view -> {
            startActivityForResult(new Intent(view.getContext(), AddressSelectActivity.class), CODE_ADDRESS_SELECT);
        });

        //定位
        LocationUtils.getInstance().setLocationSignIn().setCallback(new LocationUtils.Callback() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                LocationUtils.getInstance().onDestroy();
                tvLocation.setText(aMapLocation.getAddress());
            }

            @Override
            public void onError(String errorMessage) {
                LocationUtils.openGPS(CreatePostActivity.this, getString(R.string.open_gps_no_positioning_is_turned_on));
            }
        })
                .startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location helper also when the screen closes before a fix arrives.
        LocationUtils.getInstance().onDestroy();
    }

    /**
     * 水流状态
     */
    private void onWaterFlowLabel() {
        // Seven option texts from resources, shown in this order in the dialog.
        List<String> waterFlowLabel = new ArrayList<>();
        waterFlowLabel.add(getString(R.string.water_flow_label_data_1));
        waterFlowLabel.add(getString(R.string.water_flow_label_data_2));
        waterFlowLabel.add(getString(R.string.water_flow_label_data_3));
        waterFlowLabel.add(getString(R.string.water_flow_label_data_4));
        waterFlowLabel.add(getString(R.string.water_flow_label_data_5));
        waterFlowLabel.add(getString(R.string.water_flow_label_data_6));
        waterFlowLabel.add(getString(R.string.water_flow_label_data_7));

        mWaterFlowLabelDialog = LabelDialogFragment.newInstance()
                .setTitle(getString(R.string.water_flow_label_data_title))
                .setData(waterFlowLabel)
                .setOnItemClickListener(view -> {
                    // Only TextView items carry a label; the picked text replaces tv1's text,
                    // which becomes the water-flow value sent on save.
                    if (view instanceof TextView) {
                        String s = ((TextView) view).getText().toString();
                        tv1.setText(s);
                        setDrawableLeft(tv1, R.drawable.ic_iccurrent2);
                        mWaterFlowLabelDialog.dismiss();
                    }
                });

        tv1.setOnClickListener(v -> {
            if (mWaterFlowLabelDialog != null) {
                mWaterFlowLabelDialog.show(getSupportFragmentManager(), mWaterFlowLabelDialog.getTag());
            }
        });
    }

    /**
     * 水温状态
     */
    private void onWaterTemperatureLabel() {
        mWaterTemperatureDialog = WaterTemperatureDialog.newInstance()
                .setOnClickListener(view -> {
                    if (view instanceof TextView) {
                        String s = ((TextView) view).getText().toString();
                        // Appends the degree sign to the picked value, so 18 becomes 18℃, and that
                        // whole string is what gets posted.
                        tv2.setText(String.format("%1$s℃", s));
                        setDrawableLeft(tv2, R.mipmap.ic_temperature2);
                    }
                });

        tv2.setOnClickListener(v -> {
            if (mWaterTemperatureDialog != null) {
                mWaterTemperatureDialog.show(getSupportFragmentManager(), mWaterTemperatureDialog.getTag());
            }
        });
    }

    /**
     * 能见度状态
     */
    private void onVisibilityLabel() {
        mVisibilityDialogFragment = VisibilityDialogFragment.newInstance()
                .setOnClickListener((view, s, position) -> {
                    // The picked visibility text goes into tv3 as is.
                    tv3.setText(s);
                    setDrawableLeft(tv3, R.mipmap.ic_visibility2);
                });

        tv3.setOnClickListener(v -> {
            if (mVisibilityDialogFragment != null) {
                mVisibilityDialogFragment.show(getSupportFragmentManager(), mVisibilityDialogFragment.getTag());
            }
        });
    }

    /**
     * motion状态
     */
    private void onMotionLabel() {
        // Ten option texts from resources for the motion dialog.
        List<String> motionLabel = new ArrayList<>();
        motionLabel.add(getString(R.string.motion_label_data_1));
        motionLabel.add(getString(R.string.motion_label_data_2));
        motionLabel.add(getString(R.string.motion_label_data_3));
        motionLabel.add(getString(R.string.motion_label_data_4));
        motionLabel.add(getString(R.string.motion_label_data_5));
        motionLabel.add(getString(R.string.motion_label_data_6));
        motionLabel.add(getString(R.string.motion_label_data_7));
        motionLabel.add(getString(R.string.motion_label_data_8));
        motionLabel.add(getString(R.string.motion_label_data_9));
        motionLabel.add(getString(R.string.motion_label_data_10));

        mMotionLabelDialog = LabelDialogFragment.newInstance()
                .setTitle(getString(R.string.motion_label_data_title))
                .setData(motionLabel)
                .setOnItemClickListener(view -> {
                    if (view instanceof TextView) {
                        String s = ((TextView) view).getText().toString();
                        tv4.setText(s);
                        setDrawableLeft(tv4, R.mipmap.ic_dive2);
                        mMotionLabelDialog.dismiss();
                    }
                });
        tv4.setOnClickListener(v -> {
            if (mMotionLabelDialog != null) {
                mMotionLabelDialog.show(getSupportFragmentManager(), mMotionLabelDialog.getTag());
            }
        });
    }

    /**
     * TextView 设置drawable图标
     */
    private void setDrawableLeft(TextView iv, @DrawableRes int left) {
        // Restyles a label as chosen: white text on the selected background with its icon on the
        // left, resources loaded through the application context.
        iv.setTextColor(ContextCompat.getColor(App.getContext(), android.R.color.white));
        iv.setBackgroundResource(R.drawable.shape_status_type);
        Drawable drawable = ContextCompat.getDrawable(App.getContext(), left);
        iv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * 申请权限后打开相册选择图片或视频
     */
    private void openCamera(int code) {
        // Asks for camera and storage permissions on each call; a refusal only shows a toast and
        // opens nothing.
        RxPermissions.getInstance(mActivity)
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The code chosen here is also the request code, so onActivityResult knows
                        // whether an image or a video came back.
                        if (code == VIDEO_CODE) {
                            PictureSelector
                                    .create(this)
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setLanguage(LanguageSettings.getInstance().getCurrentLanguage().equals("zh") ? LanguageConfig.CHINESE : LanguageConfig.ENGLISH)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isPreviewVideo(true)
                                    .isPreviewAudio(true)
                                    .forResult(code);
                        } else {
                            // Single selection without a camera entry, so each pick adds exactly
                            // one image.
                            PictureSelector
                                    .create(this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setLanguage(LanguageSettings.getInstance().getCurrentLanguage().equals("zh") ? LanguageConfig.CHINESE : LanguageConfig.ENGLISH)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isPreviewVideo(true)
                                    .isPreviewAudio(true)
                                    .forResult(code);
                        }
                    } else {
                        showToast(R.string.act_dive_journal_text21);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers return another result code and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CODE://图片
                    try {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mVideoPlayer.setVisibility(View.GONE);
                        // Only the first selected item is used; an empty selection throws and is
                        // logged, with the grid already made visible.
                        String path = PictureSelector.obtainSelectorList(intent).get(0).getRealPath();
                        addImage(new File(path));
                    } catch (Exception e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
                case VIDEO_CODE://视频
                    try {
                        mRecyclerView.setVisibility(View.GONE);
                        mVideoPlayer.setVisibility(View.VISIBLE);
                        //视频地址
                        urlVideo = PictureSelector.obtainSelectorList(intent).get(0).getRealPath();

                        // A new ImageView each time becomes the player's thumbnail, replacing any
                        // earlier cover.
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        loadCover(imageView, urlVideo);

                        mVideoPlayer.setThumbImageView(imageView);
                        mVideoPlayer.setUp(urlVideo, false, "");
                    } catch (Exception e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
                case CODE_ADDRESS_SELECT:
                    try {
                        // The address screen returns an AddressSelect under "data"; its two parts
                        // are joined with no separator.
                        AddressSelect data = intent.getParcelableExtra("data");
                        if (data != null) {
                            String text1 = data.getText1();
                            String text2 = data.getText2();
                            tvLocation.setText(text1 + text2);
                        }
                    } catch (Exception e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载视频封面图
     */
    private void loadCover(ImageView imageView, String videoPath) {
        RequestOptions requestOptions = new RequestOptions();
        // Glide takes the frame time in microseconds, so this asks for the frame 4 seconds into
        // the video.
        requestOptions.frame(4 * 1000000);
        Glide.with(App.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(videoPath)
                .into(imageView);
    }

    /**
     * 将图片添加到列表
     */
    private void addImage(File file) {
        // Inserting at 0 keeps the add tile last.
        mItems.add(0, new DiveJournalImage(file));
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopicInfoSucceed(BaseData data) {}

    @Override
    public void onFail(String message) {
        // Any failed upload or post hides the progress dialog; the next save collects the URLs
        // afresh.
        hideProgressDialog();
        showToast(message);
    }

    @Override
    public void onUploadSucc(String str) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(str);
        // In image mode, submit waits for one result per image: with three images mItems.size() is
        // 4, and the third success makes list.size() 3 == 4 - 1. In video mode the single success
        // submits at once.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            if (list.size() == mItems.size() - 1) {
                // The upload progress dialog is hidden and onSubmit shows a new one for the post
                // request.
                hideProgressDialog();
                onSubmit();
            }
        } else {
            hideProgressDialog();
            onSubmit();
        }
    }

    private void onSubmit() {
        showProgressDialog();
        // Media type is 1 when the grid is hidden (video) and 0 for images; location and labels
        // are sent as their displayed text.
        mCreatePostPresenter.createPost(
                etEnter.getText().toString(),
                mRecyclerView.getVisibility() == View.GONE ? 1 : 0,
                list,
                tvLocation.getText().toString(),
                tv1.getText().toString(),
                tv2.getText().toString(),
                tv3.getText().toString(),
                tv4.getText().toString());
    }

    @Override
    public void onCreatePostSucceed(BaseData data) {
        // Shows the server message and closes the screen.
        hideProgressDialog();
        showToast(data.getMessage());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaves full-screen video first, so back only closes the screen when the player is not
        // full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
