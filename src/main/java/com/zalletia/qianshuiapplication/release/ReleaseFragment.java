/*
 * Shows the release screen's entry cards and builds an automatic dive journal from cached dive
 * data. Each time the fragment becomes visible it asks, through the dispatcher, for location,
 * phone-state, Wi-Fi and storage permissions. The auto-journal card fills a RequestBean, starts a
 * location fix and uploads any image or video. mRequestBean, mUploads and mImages are shared
 * between the click handler and the callbacks. The journal is submitted from the location callback
 * when nothing is uploaded, or from onUploadSucc once every upload has returned. A successful
 * submit clears the dive cache and opens the share screen.
 */
package com.zalletia.qianshuiapplication.release;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.amap.api.location.AMapLocation;
import com.zenlenix.base.BaseFragment;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.presenter.UploadPresenter;
import com.zenlenix.utils.DateUtils;
import com.zenlenix.utils.GsonUtil;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.CreatePostImageAndVideo;
import com.zalletia.qianshuiapplication.me.activity.DiveJournalActivity;
import com.zalletia.qianshuiapplication.me.activity.JournalShareActivity;
import com.zalletia.qianshuiapplication.presenter.JournalPresenter;
import com.zalletia.qianshuiapplication.release.activity.CreatePostActivity;
import com.zalletia.qianshuiapplication.utlis.LocationUtils;
import com.zalletia.qianshuiapplication.utlis.ScubaDiving;
import com.zalletia.qianshuiapplication.utlis.ScubaDivingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReleaseFragment extends BaseFragment implements JournalPresenter.IJournalView, UploadPresenter.IUploadView {

    private CardView cvBottomLeft, cvBottomRight, cvNewJournal, cvScanningJournal, cvAutoJournal;
    private JournalPresenter mJournalPresenter;
    private UploadPresenter mUploadPresenter;
    private RequestBean mRequestBean;
    /**
     * URLs returned by the uploads of the current round; cleared on each auto-journal click so
     * URLs from an earlier round are not counted.
     */
    private final List<CreatePostImageAndVideo.CreatePostImage> mImages = new ArrayList<>();
    /**
     * Number of uploads the current submit waits for: 0, 1 or 2 as set by the click handler, then
     * -1 once submitWithoutUploads has sent the journal.
     */
    private int mUploads;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls getLocationPermission only for its own
        // request code and only when every permission was granted.
        ReleaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Runs on every visible transition, so a denied permission is requested again on the next
        // visit.
        ReleaseFragmentPermissionsDispatcher.getLocationPermissionWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getLocationPermission() {

    }

    public static ReleaseFragment newInstance() {
        ReleaseFragment fragment = new ReleaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_release;
    }

    @Override
    protected void init(View root) {
        cvBottomLeft = root.findViewById(R.id.cv_bottom_left);
        cvBottomRight = root.findViewById(R.id.cv_bottom_right);
        cvNewJournal = root.findViewById(R.id.cv_new_journal);
        cvScanningJournal = root.findViewById(R.id.cv_scanning_journal);
        cvAutoJournal = root.findViewById(R.id.cv_auto_journal);
        mJournalPresenter = new JournalPresenter(this);
        mUploadPresenter = new UploadPresenter(this);
        cvNewJournal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), DiveJournalActivity.class));
            }
        });

        cvScanningJournal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //功能还没写
            }
        });
        cvAutoJournal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScubaDiving mScubaDiving = ScubaDivingUtil.getScubaDiving();
                // Needs cached dive data with at least one of max depth, average depth or
                // temperature set; otherwise a toast is shown and nothing is sent.
                if (mScubaDiving != null && (!TextUtils.isEmpty(mScubaDiving.getMaxDepth()) || !TextUtils.isEmpty(mScubaDiving.getAverage()) || !TextUtils.isEmpty(mScubaDiving.getTemperature()))) {
                    mActivity.showProgressDialog();
                    mRequestBean = new RequestBean();
                    mRequestBean.addParams("type", 0);
                    // Both outcomes try to submit; on error the GPS settings prompt is shown and
                    // the journal carries no divingPlace.
                    LocationUtils.getInstance().setLocationSignIn(). setCallback(new LocationUtils.Callback() {
                        @Override
                        public void onSuccess(AMapLocation result) {
                            LocationUtils.getInstance().onDestroy();
                            mRequestBean.addParams("divingPlace", result.getAddress());
                            submitWithoutUploads();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            //打开系统定位设置，防止定位不到
                            LocationUtils.openGPS(mActivity, getString(R.string.open_gps_no_positioning_is_turned_on));
                            submitWithoutUploads();
                        }
                    }).startLocation();
                    // These fields are fixed at 0 for an automatic journal; only depths,
                    // temperature, times, place and media come from recorded data.
                    mRequestBean.addParams("flow", 0);
                    mRequestBean.addParams("visibility", 0);
                    mRequestBean.addParams("totalBottle", 0);
                    mRequestBean.addParams("surplusBottle", 0);
                    mRequestBean.addParams("isOpen", 0);
                    mRequestBean.addParams("number", 0);
                    mRequestBean.addParams("maxDepth",mScubaDiving.getMaxDepth());
                    mRequestBean.addParams("averageDepth",mScubaDiving.getAverage());
                    mRequestBean.addParams("temperature",mScubaDiving.getTemperature());
                    if (!TextUtils.isEmpty(mScubaDiving.getStartTime())) {
                        // Times are cached as numeric strings; Long.valueOf parses them before
                        // DateUtils formats them, so a non-numeric value throws
                        // NumberFormatException.
                        mRequestBean.addParams("startTime", DateUtils.convertToString(Long.valueOf(mScubaDiving.getStartTime())));
                    }
                    if (!TextUtils.isEmpty(mScubaDiving.getEndTime())) {
                        mRequestBean.addParams("endTime", DateUtils.convertToString(Long.valueOf(mScubaDiving.getEndTime())));
                    }
                    // When a file path is set, submission waits for onUploadSucc. Both image and
                    // video go through uploadImage with type 1, and one journal holds both.
                    mImages.clear();
                    // Must be set before the uploads start, since onUploadSucc compares against
                    // it. Example: image path set and video path empty gives 1 + 0 = 1, so the
                    // first returned URL triggers the submit; both set gives 2, so the submit
                    // waits for the second URL.
                    mUploads = (TextUtils.isEmpty(mScubaDiving.getImagePaht()) ? 0 : 1) + (TextUtils.isEmpty(mScubaDiving.getVideoPath()) ? 0 : 1);
                    if (!TextUtils.isEmpty(mScubaDiving.getImagePaht())) {
                        mUploadPresenter.uploadImage(new File(mScubaDiving.getImagePaht()), 1);
                    }
                    if (!TextUtils.isEmpty(mScubaDiving.getVideoPath())) {
                        mUploadPresenter.uploadImage(new File(mScubaDiving.getVideoPath()), 1);
                    }
                    // With neither image nor video, the journal is submitted once the location callback returns.
                }
                else {
                    showToast(R.string.fag_release_text8);
                }

            }
        });
        cvBottomLeft.setOnClickListener(clickedView ->
                startActivity(CreatePostActivity.intentFor(clickedView.getContext(), 0)));
        cvBottomRight.setOnClickListener(clickedView ->
                startActivity(CreatePostActivity.intentFor(clickedView.getContext(), 1)));
    }

    /**
     * Submits only when no upload is pending. Setting mUploads to -1 first marks the journal as
     * sent, so a repeated call does nothing. When uploads are pending, the submit is left to
     * onUploadSucc.
     */
    private void submitWithoutUploads() {
        if (mUploads == 0) {
            mUploads = -1;
            mJournalPresenter.submitJournal(mRequestBean);
        }
    }

    private void launchAct(Class<?> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    @Override
    protected void ui(int what, Message msg) {

    }

    @Override
    public void onTopicInfoSucceed(BaseData data) {

    }

    @Override
    public void onFail(String msg) {
        // Shared by both presenters, so a failed upload or submit closes the progress dialog and
        // shows the message; mUploads and mImages keep their values until the next click.
        mActivity.hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void onUploadSucc(String url) {
        // Collects the uploaded URLs as the image list; once every upload has returned, serializes
        // it to JSON under commonImages and submits.
        mImages.add(new CreatePostImageAndVideo.CreatePostImage(url));
        // Returns early until the list holds as many URLs as uploads were started. URLs are stored
        // in the order the uploads finish, not image first and then video.
        if (mImages.size() < mUploads) return;
        CreatePostImageAndVideo mCreatePostImageAndVideo = new CreatePostImageAndVideo();
        mCreatePostImageAndVideo.setImages(mImages);
        mRequestBean.addParams("commonImages", GsonUtil.GsonString(mCreatePostImageAndVideo));
        // Sends the same mRequestBean the click handler built, including divingPlace only if the
        // location fix had already arrived.
        mJournalPresenter.submitJournal(mRequestBean);
    }

    @Override
    public void onSubmitSucceed(BaseData data) {
        mActivity.hideProgressDialog();
        showToast(data.getMessage());
        // The cache is cleared only here, on success, so after a failure the dive data is still
        // there for another try.
        ScubaDivingUtil.clearCache();
        launchAct(JournalShareActivity.class);
    }

}
