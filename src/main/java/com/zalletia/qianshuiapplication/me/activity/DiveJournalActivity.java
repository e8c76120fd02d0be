/*
 * Builds a dive journal form and submits it through JournalPresenter. The form is filled either
 * from the locally stored dive record (type 0) or, when an edit id is given, from the server.
 * Every input writes straight into one shared RequestBean, so the bean, not the widgets, holds
 * what gets sent. Saving needs a water flow choice. With no photos it submits at once; otherwise
 * it uploads each picture through UploadPresenter, and onUploadSucc submits once every URL has
 * come back. On success the ScubaDivingUtil cache is cleared, the share screen opens and this
 * screen closes, while location permission is checked on each start so that, for type 0, the first
 * location fix fills in the dive site.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.presenter.UploadPresenter;
import com.zenlenix.utils.DateUtils;
import com.zenlenix.utils.FileImageUpload;
import com.zenlenix.utils.GsonUtil;
import com.zenlenix.widget.SwitchView;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.AddressSelect;
import com.zalletia.qianshuiapplication.entity.CreatePostImageAndVideo;
import com.zalletia.qianshuiapplication.entity.DiveJournalImage;
import com.zalletia.qianshuiapplication.entity.DivePartnerImage;
import com.zalletia.qianshuiapplication.entity.ImageAdd;
import com.zalletia.qianshuiapplication.entity.TopicInfoEntity;
import com.zalletia.qianshuiapplication.entity.WaterFlow;
import com.zalletia.qianshuiapplication.me.binder.DiveJournalImageViewBinder;
import com.zalletia.qianshuiapplication.me.binder.DivePartnerImageViewBinder;
import com.zalletia.qianshuiapplication.me.binder.WaterFlowViewBinder;
import com.zalletia.qianshuiapplication.posts.activity.PostsSearchActivity;
import com.zalletia.qianshuiapplication.presenter.JournalPresenter;
import com.zalletia.qianshuiapplication.ui.binder.ImageAddRoundViewBinder;
import com.zalletia.qianshuiapplication.ui.binder.ImageAddViewBinder;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utlis.LocationUtils;
import com.zalletia.qianshuiapplication.utlis.ScubaDiving;
import com.zalletia.qianshuiapplication.utlis.ScubaDivingUtil;
import com.zalletia.qianshuiapplication.utlis.TextTool;
import com.zalletia.qianshuiapplication.widget.decoration.GridItemDecoration;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Acts as the view for both presenters. JournalPresenter answers through onTopicInfoSucceed and
 * onSubmitSucceed, UploadPresenter answers through onUploadSucc, and onFail closes the progress
 * dialog that each request opens.
 */
@RuntimePermissions
public class DiveJournalActivity extends BaseActivity implements JournalPresenter.IJournalView, UploadPresenter.IUploadView {

    /**
     * Request code for the gallery picker started by openCamera; onActivityResult turns its result
     * into a photo tile.
     */
    private static final int IMAGE_CODE = 1000;
    /**
     * Request code for AddressSelectActivity; its result replaces the dive site text.
     */
    private static final int CODE_ADDRESS_SELECT = 1002;
    private Toolbar mToolbar;
    private TextView toolbarSave;
    private RecyclerView rvPhoto;
    private RecyclerView rvDivePartner;
    private RecyclerView rvWaterFlow;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvVisibilityText;
    private TextView tvMaxDiveDepth;
    private TextView tvAverageDiveDepth;
    private TextView tvMinimumWaterTemperature;
    private TextView tvDiveFrequency;
    private AppCompatTextView tvGasCylinderTotal;
    private AppCompatTextView tvGasCylinderRemainder;
    private SeekBar seekBarTotal;
    private SeekBar seekBarRemainder;
    private SeekBar seekBarVisibility;
    private SwitchView svOpen;

    /**
     * The weather arrays below are parallel by index 0 to 3: the container, its icon, the view ids
     * used by findViewByIds, and the highlighted and plain icon for each choice. That index itself
     * is what gets stored as the weather param.
     */
    private FrameLayout[] flWeathers = new FrameLayout[4];
    private ImageView[] ivWeathers = new ImageView[4];
    private int[] flWeatherIds = new int[]{R.id.fl_weather1, R.id.fl_weather2, R.id.fl_weather3, R.id.fl_weather4};
    private int[] ivWeatherIds = new int[]{R.id.iv_weather1, R.id.iv_weather2, R.id.iv_weather3, R.id.iv_weather4};
    private int[] mWeatherSelImage = new int[]{R.mipmap.ic_tai_yang_sun2, R.mipmap.ic_overcast2, R.mipmap.ic_cloud2, R.mipmap.ic_night2};
    private int[] mWeatherDefaultImage = new int[]{R.mipmap.ic_tai_yang_sun, R.mipmap.ic_overcast, R.mipmap.ic_1cloud, R.mipmap.ic_night};

    private GridItemDecoration mPhotoGridItemDecoration;
    private MultiTypeAdapter mPhotoAdapter;
    private Items mPhotoItems;
    private GridItemDecoration mDivePartnerGridItemDecoration;
    private MultiTypeAdapter mDivePartnerAdapter;
    private Items mDivePartnerItems;
    private GridItemDecoration mWaterFlowGridItemDecoration;
    private MultiTypeAdapter mWaterFlowAdapter;
    private Items mWaterFlowItems;
    private JournalPresenter mJournalPresenter;
    private UploadPresenter mUploadPresenter;
    /**
     * URLs returned by the uploads of the current save. The list is cleared at the start of each
     * save and compared with the photo count in onUploadSucc to know when all uploads are done.
     */
    private List<CreatePostImageAndVideo.CreatePostImage> imageList = new ArrayList<>();
    /**
     * Holds every value that will be submitted. Widgets write into it as they change, so it is the
     * single source passed to submitJournal.
     */
    private RequestBean mRequestBean;
    private CardView cvCrawler;

    private static final String KEY_TYPE = "ui_type";
    private static final String KEY_ID = "edit_id";
    /**
     * Screen type from the intent extra, also sent as the type param; 0 enables prefill from the
     * stored dive record and the location lookup.
     */
    private int mTypeUI = 0;
    /**
     * Id of the entry being edited; 0 means a new entry, so there is no server fetch and no contId
     * param.
     */
    private int mEditId = 0;
    /**
     * Set after the first location fix so later onStart calls do not start locating again.
     */
    private boolean mLocationFixed = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the PermissionsDispatcher helper, which calls getLocationPermission
        // once the requested permissions are granted.
        DiveJournalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including on return from the gallery or the address picker, so the
        // permission check repeats; mLocationFixed keeps it from locating twice.
        DiveJournalActivityPermissionsDispatcher.getLocationPermissionWithPermissionCheck(this);
    }

    /**
     * Pass id 0 to create a new entry, or any other id to load and edit that entry.
     */
    public static Intent intentFor(Context context, int type, int id) {
        Intent intent = new Intent(context, DiveJournalActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ID, id);
        return intent;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        mToolbar = findViewById(R.id.toolbar);
        toolbarSave = findViewById(R.id.toolbar_save);
        rvPhoto = findViewById(R.id.rv_photo);
        rvDivePartner = findViewById(R.id.rv_dive_partner);
        tvGasCylinderTotal = findViewById(R.id.tv_gas_cylinder_total);
        tvGasCylinderRemainder = findViewById(R.id.tv_gas_cylinder_remainder);
        rvWaterFlow = findViewById(R.id.rv_water_flow);
        tvTime = findViewById(R.id.tv_time);
        tvAddress = findViewById(R.id.tv_address);
        seekBarRemainder = findViewById(R.id.seekBar_remainder);
        seekBarTotal = findViewById(R.id.seekBar_total);
        tvVisibilityText = findViewById(R.id.tv_visibility_text);
        seekBarVisibility = (SeekBar) findViewById(R.id.seekBar_visibility);
        tvMaxDiveDepth = findViewById(R.id.tv_max_dive_depth);
        tvAverageDiveDepth = findViewById(R.id.tv_average_dive_depth);
        tvMinimumWaterTemperature = findViewById(R.id.tv_minimum_water_temperature);
        cvCrawler = findViewById(R.id.cv_crawler);
        tvDiveFrequency = findViewById(R.id.tv_dive_frequency);
        svOpen = findViewById(R.id.is_open);
        findViewByIds(flWeathers, flWeatherIds);
        findViewByIds(ivWeathers, ivWeatherIds);

        mUploadPresenter = new UploadPresenter(this);
        mJournalPresenter = new JournalPresenter(this);
        mRequestBean = new RequestBean();
        // With a null intent, mTypeUI and mEditId stay 0 and no type param is added.
        if (getIntent() != null) {
            mTypeUI = getIntent().getIntExtra(KEY_TYPE, 0);
            mEditId = getIntent().getIntExtra(KEY_ID, 0);
            mRequestBean.addParams("type", mTypeUI);
            if (mEditId != 0) {
                mRequestBean.addParams("contId", mEditId);
                // The dialog stays up until onTopicInfoSucceed or onFail hides it.
                showProgressDialog();
                mJournalPresenter.getTopicInfo(mEditId);
            }
            if (mTypeUI == 0) {
                // For type 0 the last recorded dive supplies depth, temperature and times. When
                // none is stored, those params stay unset.
                ScubaDiving scubaDiving = ScubaDivingUtil.getScubaDiving();
                if (scubaDiving != null) {
                    mRequestBean.addParams("maxDepth", scubaDiving.getMaxDepth());
                    tvMaxDiveDepth.setText(String.format("%1$s\n%2$s", scubaDiving.getMaxDepth(), getString(R.string.act_dive_journal_text9)));
                    mRequestBean.addParams("averageDepth", scubaDiving.getAverage());
                    tvAverageDiveDepth.setText(String.format("%1$s\n%2$s", scubaDiving.getAverage(), getString(R.string.act_dive_journal_text10)));
                    mRequestBean.addParams("temperature", scubaDiving.getTemperature());
                    tvMinimumWaterTemperature.setText(String.format("%1$s\n%2$s", scubaDiving.getTemperature(), getString(R.string.act_dive_journal_text11)));
                    if (!TextUtils.isEmpty(scubaDiving.getStartTime())) {
                        // Times are converted to this pattern before sending, unlike edit mode,
                        // which sends the server's strings unchanged.
                        mRequestBean.addParams("startTime", DateUtils.convertToString(scubaDiving.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    if (!TextUtils.isEmpty(scubaDiving.getEndTime())) {
                        mRequestBean.addParams("endTime", DateUtils.convertToString(scubaDiving.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    if (!TextUtils.isEmpty(scubaDiving.getStartTime()) && !TextUtils.isEmpty(scubaDiving.getEndTime())) {
                        String myDateFormat = DateUtils.convertToString(scubaDiving.getStartTime(), "yyyy-MM-dd");
                        String s = DateUtils.convertToString(scubaDiving.getStartTime(), "HH:mm");
                        String e = DateUtils.convertToString(scubaDiving.getEndTime(), "HH:mm");
                        // Treats both times as millisecond values and truncates to whole minutes.
                        // Start 1000000 and end 3700000 give 2700000 ms, so 45 minutes; a 119999
                        // ms gap shows as 1 minute.
                        long l = (Long.valueOf(scubaDiving.getEndTime()) - Long.valueOf(scubaDiving.getStartTime())) / 1000 / 60;
                        tvTime.setText(String.format("%1$s %2$s-%3$s %4$s", myDateFormat, s, e, l + "分钟"));
                    }
                }
            }
        }

        // Back navigation only finishes, so unsaved input is dropped.
        mToolbar.setNavigationOnClickListener(view -> finish());
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Water flow is the one checked field. The flow param exists only after a flow
                // tile is tapped or edit data loads one, so until then saving stops with a toast.
                if (!mRequestBean.isKey("flow")) {
                    showToast(R.string.act_dive_journal_text12);
                    return;
                }
                // The site is read from the text view at save time, so a location fix, a picked
                // address or loaded data all end up here.
                mRequestBean.addParams("divingPlace", tvAddress.getText().toString());
                mRequestBean.addParams("isOpen", svOpen.isOpened() ? 1 : 0);
                mRequestBean.addParams("number", 0);
                showProgressDialog();
                // A size of 1 means only the add tile is present, so there is nothing to upload
                // and the journal is submitted directly.
                if (mPhotoItems.size() == 1) {
                    mJournalPresenter.submitJournal(mRequestBean);
                } else {
                    // Clearing first keeps URLs from an earlier save that did not finish from
                    // counting toward this one.
                    imageList.clear();
                    for (Object item : mPhotoItems) {
                        if (item instanceof DiveJournalImage) {
                            DiveJournalImage image = (DiveJournalImage) item;
                            // All uploads start together; onUploadSucc collects their URLs in
                            // whatever order they return and submits after the last one.
                            mUploadPresenter.uploadImage(image.getImageFile(), 1, image.getImagePath());
                        }
                    }
                }
            }
        });
        initPhotoList();
        initDivePartnerList();
        initWeather();
        // Total and remaining pressure both range 0 to 100. Both start at 0 in the label and the
        // params, because onProgressChanged has not fired yet.
        seekBarTotal.setMax(100);
        setGasCylinderTextColor(getString(R.string.act_dive_journal_text13), String.valueOf(0), "  bar", tvGasCylinderTotal);
        mRequestBean.addParams("totalBottle", 0);
        seekBarTotal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setGasCylinderTextColor(getString(R.string.act_dive_journal_text13), String.valueOf(progress), "  bar", tvGasCylinderTotal);
                mRequestBean.addParams("totalBottle", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarRemainder.setMax(100);
        setGasCylinderTextColor(getString(R.string.act_dive_journal_text14), String.valueOf(0), "  bar", tvGasCylinderRemainder);
        mRequestBean.addParams("surplusBottle", 0);
        seekBarRemainder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setGasCylinderTextColor(getString(R.string.act_dive_journal_text14), String.valueOf(progress), "  bar", tvGasCylinderRemainder);
                mRequestBean.addParams("surplusBottle", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        initWaterFlowList();
        // Visibility ranges 0 to 30 and its param starts at 0. The label is written only from the
        // listener, so a progress of 25 shows as 25m.
        seekBarVisibility.setMax(30);
        mRequestBean.addParams("visibility", 0);
        seekBarVisibility.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvVisibilityText.setText(String.format("%1$sm", progress));
                mRequestBean.addParams("visibility", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AddressSelectActivity.class);
                startActivityForResult(intent, CODE_ADDRESS_SELECT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location helper in case no fix arrived before the screen closed.
        LocationUtils.getInstance().onDestroy();
    }

    /**
     * Writes label, value and unit into one TextView, coloring the value blue and the unit dark.
     * For example, the total label, 40 and "  bar" show with only 40 highlighted.
     */
    private void setGasCylinderTextColor(String str, String str1, String str2, TextView textView) {
        TextTool.getBuilder(str).append(str1).setForegroundColor(ContextCompat.getColor(this, R.color.blue_54A1F2)).append(str2).setForegroundColor(ContextCompat.getColor(this, R.color.color333)).into(textView);
    }

    private void initPhotoList() {
        mPhotoAdapter = new MultiTypeAdapter();
        // The add tile is always the last item. Picked and loaded photos are inserted at index 0
        // in front of it, which the upload count in onUploadSucc relies on.
        mPhotoItems = new Items();
        mPhotoAdapter.register(DiveJournalImage.class, new DiveJournalImageViewBinder());
        mPhotoAdapter.register(ImageAdd.class, new ImageAddViewBinder(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(IMAGE_CODE);
            }
        }));
        mPhotoGridItemDecoration = new GridItemDecoration(this, 4, 4, true);
        rvPhoto.addItemDecoration(mPhotoGridItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.setHasFixedSize(true);
        rvPhoto.setAdapter(mPhotoAdapter);
        mPhotoItems.clear();
        mPhotoItems.add(new ImageAdd());
        mPhotoAdapter.setItems(mPhotoItems);
        mPhotoAdapter.notifyDataSetChanged();
    }

    private void initDivePartnerList() {
        // The partner card is hidden, so this list is built but not shown. It holds one
        // placeholder partner and an add tile.
        cvCrawler.setVisibility(View.GONE);
        mDivePartnerAdapter = new MultiTypeAdapter();
        mDivePartnerItems = new Items();
        mDivePartnerAdapter.register(DivePartnerImage.class, new DivePartnerImageViewBinder());
        mDivePartnerAdapter.register(ImageAdd.class, new ImageAddRoundViewBinder(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so nothing from the search screen is read back
                // here.
                startActivity(PostsSearchActivity.intentFor(mActivity, 1));
            }
        }));
        mDivePartnerGridItemDecoration = new GridItemDecoration(this, 5, 5, true);
        rvDivePartner.addItemDecoration(mDivePartnerGridItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvDivePartner.setLayoutManager(gridLayoutManager);
        rvDivePartner.setHasFixedSize(true);
        rvDivePartner.setAdapter(mDivePartnerAdapter);
        mDivePartnerItems.clear();
        mDivePartnerItems.add(new DivePartnerImage(R.mipmap.ic_default));
        mDivePartnerItems.add(new ImageAdd());
        mDivePartnerAdapter.setItems(mDivePartnerItems);
        mDivePartnerAdapter.notifyDataSetChanged();
    }

    private void initWeather() {
        for (int i = 0; i < flWeathers.length; i++) {
            // Copies the loop index into a local so each listener keeps its own choice.
            int index = i;
            flWeathers[i].setOnClickListener(v -> {
                mRequestBean.addParams("weather", index);
                // Every container and icon is reset first, then only the tapped one is
                // highlighted, so one weather shows as chosen.
                for (FrameLayout flWeather : flWeathers) {
                    flWeather.setBackgroundResource(R.drawable.shape_gray_weather);
                }
                flWeathers[index].setBackgroundResource(R.drawable.shape_blue);
                for (int j = 0; j < ivWeathers.length; j++) {
                    ivWeathers[j].setImageResource(mWeatherDefaultImage[j]);
                }
                ivWeathers[index].setImageResource(mWeatherSelImage[index]);
            });
        }
        // Weather defaults to 0 in the params, though no tile is highlighted until one is tapped
        // or edit data calls performClick.
        mRequestBean.addParams("weather", 0);
    }

    private void initWaterFlowList() {
        mWaterFlowAdapter = new MultiTypeAdapter();
        mWaterFlowItems = new Items();
        mWaterFlowAdapter.register(WaterFlow.class, new WaterFlowViewBinder(new OnUIClickListener<WaterFlow>() {
            @Override
            public void onUIClick(View view, WaterFlow data, int position) {
                // The stored flow is the tile's display text, so edit mode matches loaded data
                // against these same strings.
                mRequestBean.addParams("flow", data.text);
            }
        }));
        mWaterFlowGridItemDecoration = new GridItemDecoration(this, 3, 8, true);
        rvWaterFlow.addItemDecoration(mWaterFlowGridItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvWaterFlow.setLayoutManager(gridLayoutManager);
        rvWaterFlow.setHasFixedSize(true);
        rvWaterFlow.setAdapter(mWaterFlowAdapter);
        mWaterFlowItems.clear();
        // Six fixed flow choices, laid out in a three-column grid.
        mWaterFlowItems.add(new WaterFlow(getString(R.string.act_dive_journal_text15)));
        mWaterFlowItems.add(new WaterFlow(getString(R.string.act_dive_journal_text16)));
        mWaterFlowItems.add(new WaterFlow(getString(R.string.act_dive_journal_text17)));
        mWaterFlowItems.add(new WaterFlow(getString(R.string.act_dive_journal_text18)));
        mWaterFlowItems.add(new WaterFlow(getString(R.string.act_dive_journal_text19)));
        mWaterFlowItems.add(new WaterFlow(getString(R.string.act_dive_journal_text20)));
        mWaterFlowAdapter.setItems(mWaterFlowItems);
        mWaterFlowAdapter.notifyDataSetChanged();
    }

    /**
     * Fills views by position from viewIds; views must be at least as long as viewIds or the loop
     * throws.
     */
    public void findViewByIds(View[] views, int[] viewIds) {
        for (int i = 0; i < viewIds.length; i++) {
            views[i] = findViewById(viewIds[i]);
        }
    }

    private void openCamera(int imageCode) {
        // Opens the system picker for a gallery image once camera and storage permissions are
        // granted. RxPermissions emits true only if all three are granted; otherwise a toast
        // explains the refusal.
        RxPermissions.getInstance(mActivity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, imageCode);
            } else {
                showToast(R.string.act_dive_journal_text21);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CODE:
                    try {
                        if (data != null) {
                            // The picked content URI is resolved to a file path so the image can
                            // later be uploaded as a File. Any failure is only logged, and no tile
                            // is added.
                            String imagePath = FileImageUpload.getFilePathFromContentUri(data.getData(), this);
                            // Inserting at 0 keeps the add tile last.
                            mPhotoItems.add(0, new DiveJournalImage(new File(imagePath)));
                            mPhotoAdapter.setItems(mPhotoItems);
                            mPhotoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
                case CODE_ADDRESS_SELECT:
                    try {
                        if (data != null) {
                            AddressSelect select = data.getParcelableExtra("data");
                            if (select != null) {
                                // The two address parts are joined with no separator.
                                tvAddress.setText(select.getText1() + select.getText2());
                            }
                        }
                    } catch (Exception e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFail(String msg) {
        // Closes the progress dialog and shows the message. URLs already gathered in imageList
        // stay until the next save clears them.
        hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void onUploadSucc(String url) {
        imageList.add(new CreatePostImageAndVideo.CreatePostImage(url));
        // Photo items minus the add tile gives the expected URL count. With three photos the list
        // holds four items, so the third success makes 4 - 1 == 3 and the journal is submitted
        // once.
        if (mPhotoItems.size() - 1 == imageList.size()) {
            //上传图片成功后提交所有数据
            CreatePostImageAndVideo video = new CreatePostImageAndVideo();
            video.setImages(imageList);
            // The URLs are wrapped in a CreatePostImageAndVideo and sent as one JSON string in the
            // commonImages param.
            mRequestBean.addParams("commonImages", GsonUtil.GsonString(video));
            mJournalPresenter.submitJournal(mRequestBean);
        }
    }

    @Override
    public void onSubmitSucceed(BaseData data) {
        hideProgressDialog();
        showToast(data.getMessage());
        // Clears the ScubaDivingUtil cache that type 0 prefilled from, then opens the share screen
        // and closes this one.
        ScubaDivingUtil.clearCache();
        startActivity(new Intent(this, JournalShareActivity.class));
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTopicInfoSucceed(BaseData data) {
        hideProgressDialog();
        // Refills both the widgets and the request params from the loaded entry, so an unchanged
        // form resubmits the same values.
        TopicInfoEntity topicInfoEntity = data.getResultInfo(TopicInfoEntity.class);
        mRequestBean.addParams("maxDepth", topicInfoEntity.getMaxDepth());
        tvMaxDiveDepth.setText(String.format("%1$s\n%2$s", topicInfoEntity.getMaxDepth(), getString(R.string.act_dive_journal_text9)));
        mRequestBean.addParams("averageDepth", topicInfoEntity.getAverageDepth());
        tvAverageDiveDepth.setText(String.format("%1$s\n%2$s", topicInfoEntity.getAverageDepth(), getString(R.string.act_dive_journal_text10)));
        mRequestBean.addParams("temperature", topicInfoEntity.getTemperature());
        tvMinimumWaterTemperature.setText(String.format("%1$s\n%2$s", topicInfoEntity.getTemperature(), getString(R.string.act_dive_journal_text11)));
        if (!TextUtils.isEmpty(topicInfoEntity.getStartTime())) {
            // Start and end times are passed on as received, without the conversion used for type
            // 0.
            mRequestBean.addParams("startTime", topicInfoEntity.getStartTime());
        }
        if (!TextUtils.isEmpty(topicInfoEntity.getEndTime())) {
            mRequestBean.addParams("endTime", topicInfoEntity.getEndTime());
        }
        if (!TextUtils.isEmpty(topicInfoEntity.getStartTime()) && !TextUtils.isEmpty(topicInfoEntity.getEndTime())) {
            String myDateFormat = DateUtils.getMyDateFormat(topicInfoEntity.getStartTime());
            String s = DateUtils.getMyDateFormat1(topicInfoEntity.getStartTime());
            String e = DateUtils.getMyDateFormat1(topicInfoEntity.getEndTime());
            // Here the duration comes from the entry itself instead of being computed from the two
            // times.
            tvTime.setText(String.format("%1$s %2$s-%3$s %4$s", myDateFormat, s, e, topicInfoEntity.getDuration()));
        }
        tvAddress.setText(topicInfoEntity.getDivingPlace());
        if (topicInfoEntity.getTopicImages() != null && !topicInfoEntity.getTopicImages().isEmpty()) {
            for (TopicInfoEntity.TopicImagesBean topicImage : topicInfoEntity.getTopicImages()) {
                // Each loaded image is inserted at 0, so they end up in reverse of the server
                // order, all ahead of the add tile.
                mPhotoItems.add(0, new DiveJournalImage(topicImage.getSourceUrl()));
            }
            mPhotoAdapter.setItems(mPhotoItems);
            mPhotoAdapter.notifyDataSetChanged();
        }
        mRequestBean.addParams("weather", topicInfoEntity.getWeather());
        // The click applies the same highlight as a user tap and sets the weather param again. The
        // weather value must be 0 to 3, since it indexes the four containers.
        runOnUiThread(() -> flWeathers[topicInfoEntity.getWeather()].performClick());
        // When the value changes, setProgress also fires onProgressChanged, which writes the same
        // label and param as the explicit calls after it.
        seekBarTotal.setProgress(topicInfoEntity.getTotalBottle());
        setGasCylinderTextColor(getString(R.string.act_dive_journal_text13), String.valueOf(topicInfoEntity.getTotalBottle()), "  bar", tvGasCylinderTotal);
        mRequestBean.addParams("totalBottle", topicInfoEntity.getTotalBottle());
        seekBarRemainder.setProgress(topicInfoEntity.getSurplusBottle());
        setGasCylinderTextColor(getString(R.string.act_dive_journal_text14), String.valueOf(topicInfoEntity.getSurplusBottle()), "  bar", tvGasCylinderRemainder);
        mRequestBean.addParams("surplusBottle", topicInfoEntity.getSurplusBottle());
        if (!TextUtils.isEmpty(topicInfoEntity.getFlow())) {
            // Marks the tile whose text equals the loaded flow. If no tile matches, nothing is
            // highlighted, but the flow param is still set, so saving is allowed.
            for (int i = 0; i < mWaterFlowItems.size(); i++) {
                if (mWaterFlowItems.get(i) instanceof WaterFlow) {
                    WaterFlow item = (WaterFlow) mWaterFlowItems.get(i);
                    if (item.text.equals(topicInfoEntity.getFlow())) {
                        item.setSelected(true);
                        mWaterFlowItems.set(i, item);
                    }
                }
            }
            mRequestBean.addParams("flow", topicInfoEntity.getFlow());
        }
        mWaterFlowAdapter.setItems(mWaterFlowItems);
        mWaterFlowAdapter.notifyDataSetChanged();
        // The visibility label is updated only through the listener, which setProgress triggers
        // when the value differs from the current one.
        seekBarVisibility.setProgress(topicInfoEntity.getVisibility());
        mRequestBean.addParams("visibility", topicInfoEntity.getVisibility());
        // An isOpen of 1 turns the switch on; any other value leaves it off.
        svOpen.setOpened(topicInfoEntity.getIsOpen() == 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dive_journal;
    }

    /**
     * Runs once these permissions are granted. For type 0 it starts location until a first fix
     * has arrived.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getLocationPermission() {
        // Skipped for other types and after a fix, so repeated onStart calls do not restart
        // locating.
        if (mTypeUI == 0 && !mLocationFixed) {
            LocationUtils.getInstance().setLocationSignIn().setCallback(new LocationUtils.Callback() {
                @Override
                public void onSuccess(AMapLocation location) {
                    mLocationFixed = true;
                    // Location stops after the first fix, and mLocationFixed keeps onStart from
                    // restarting it.
                    LocationUtils.getInstance().onDestroy();
                    tvAddress.setText(location.getAddress());
                }

                @Override
                public void onError(String msg) {
                    // On error the user is asked to turn on GPS. mLocationFixed stays false, so
                    // the next onStart tries again.
                    LocationUtils.openGPS(DiveJournalActivity.this, getString(R.string.open_gps_no_positioning_is_turned_on));
                }
            }).startLocation();
        }
    }

}
