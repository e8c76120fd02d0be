/*
 * Shows the signed-in user's profile and sends each row to its own editing screen. init binds the
 * views and wires click handlers that start sub-screens with request codes. It then shows a
 * progress dialog and asks UserInfoPresenter for the profile, and onUserInfoSucceed fills every
 * field. A new avatar goes through a permission request, a single-image picker with free-style
 * crop, Luban compression, an upload through UploadPresenter, and finally onUploadSucc.
 * onActivityResult either writes a returned value straight into its view or refetches the whole
 * profile. Both presenters and the compressor report errors through onFail, which hides the dialog
 * and shows a toast.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.luban.Luban;
import com.zenlenix.luban.OnCompressListener;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.presenter.UploadPresenter;
import com.zenlenix.utils.LanguageSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.components.GlideEngine;
import com.zalletia.qianshuiapplication.presenter.UserInfoPresenter;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 编辑资料
 */
public class EditDataActivity extends BaseActivity implements UserInfoPresenter.IUserInfoView, UploadPresenter.IUploadView {

    /**
     * Request codes passed to startActivityForResult or to the picker's forResult and matched in
     * onActivityResult. Each value must stay distinct, or one screen's result would run another
     * screen's branch.
     */
    private static final int IMAGE_CODE = 0;
    private static final int CODE_CELL = 1;
    private static final int CODE_NICK_NAME = 2;
    private static final int CODE_GENDER = 3;
    private static final int CODE_BIRTHDAY = 4;
    private static final int CODE_COUNTRY_AREA = 5;
    private static final int CODE_DIVE_CERTIFICATE = 6;
    private static final int CODE_DIVE_RECORD = 7;


    private LinearLayout mLinearLayout;
    private Toolbar mToolbar;
    private CircleImageView ivHeadPortrait;
    private ConstraintLayout clCellPhoneNumber;
    private TextView tvCellPhoneNumber;
    private ConstraintLayout clNickName;
    private TextView tvNickName;
    private ConstraintLayout clGender;
    private TextView tvGender;
    private ConstraintLayout clBirthday;
    private TextView tvBirthday;
    private ConstraintLayout clCountryArea;
    private TextView tvCountryArea;
    private ConstraintLayout clDiveCertificate;
    private TextView tvDiveCertificate;
    private ConstraintLayout clDiveRecord;
    private TextView tvDiveRecord;
    private TextView tvName;
    private TextView tvMailbox;
    private TextView tvDiveRecord1;
    /**
     * The presenters report back to this activity through the IUserInfoView and IUploadView
     * callbacks it implements.
     */
    private UserInfoPresenter mUserInfoPresenter;
    private UploadPresenter mUploadPresenter;

    @Override
    protected void init() {
        mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvCellPhoneNumber = (TextView) findViewById(R.id.tv_cell_phone_number);
        clCellPhoneNumber = (ConstraintLayout) findViewById(R.id.cl_cell_phone_number);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        clNickName = (ConstraintLayout) findViewById(R.id.cl_nick_name);
        clGender = (ConstraintLayout) findViewById(R.id.cl_gender);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        clBirthday = (ConstraintLayout) findViewById(R.id.cl_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        clCountryArea = (ConstraintLayout) findViewById(R.id.cl_country_area);
        tvCountryArea = (TextView) findViewById(R.id.tv_country_area);
        clDiveCertificate = (ConstraintLayout) findViewById(R.id.cl_dive_certificate);
        tvDiveCertificate = (TextView) findViewById(R.id.tv_dive_certificate);
        clDiveRecord = (ConstraintLayout) findViewById(R.id.cl_dive_record);
        tvDiveRecord = (TextView) findViewById(R.id.tv_dive_record);
        ivHeadPortrait = (CircleImageView) findViewById(R.id.iv_head_portrait);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMailbox = (TextView) findViewById(R.id.tv_mailbox);
        tvDiveRecord1 = findViewById(R.id.tv_dive_record1);

        mUserInfoPresenter = new UserInfoPresenter(this);
        mUploadPresenter = new UploadPresenter(this);

        mToolbar.setNavigationOnClickListener(view -> finish());
        ivHeadPortrait.setOnClickListener(v -> openCamera());
        clCellPhoneNumber.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CellphoneNumberActivity.class);
            startActivityForResult(intent, CODE_CELL);
        });
        clNickName.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), NickNameActivity.class);
            startActivityForResult(intent, CODE_NICK_NAME);
        });
        clGender.setOnClickListener(v -> {
            // Reads the cached user from App, not the profile fetched by this screen.
            UserInfo userInfo = App.getApplication().getUserInfo();
            if (userInfo != null) {
                // The gender screen uses 0 for unset, 1 for male and 2 for female. Here stored sex
                // 0 maps to 1 and any other value maps to 2, so stored sex 1 opens with female
                // checked. With no cached user, the screen opens on unset.
                Intent intent = GenderActivity.intentFor(v.getContext(), userInfo.getSex() == 0 ? 1 : 2);
                startActivityForResult(intent, CODE_GENDER);
            } else {
                Intent intent = GenderActivity.intentFor(v.getContext(), 0);
                startActivityForResult(intent, CODE_GENDER);
            }
        });
        clBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BirthdayActivity.class);
                startActivityForResult(intent, CODE_BIRTHDAY);
            }
        });
        clCountryArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CountryAreaActivity.class);
                startActivityForResult(intent, CODE_COUNTRY_AREA);
            }
        });
        clDiveCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UploadDiveCertificateActivity.class);
                startActivityForResult(intent, CODE_DIVE_CERTIFICATE);
            }
        });
        clDiveRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DiveRecordActivity.class);
                startActivityForResult(intent, CODE_DIVE_RECORD);
            }
        });
        // The dialog shown here is hidden by either onUserInfoSucceed or onFail, whichever the
        // presenter calls.
        showProgressDialog();
        mUserInfoPresenter.getUserInfo();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Asks for camera and both storage permissions in one request and gets one combined
        // granted flag back.
        RxPermissions.getInstance(mActivity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Single-image gallery with a camera entry. Picker text is Chinese when
                        // the app language is "zh" and English otherwise.
                        PictureSelector.create(this)
                                .openGallery(SelectMimeType.ofImage())
                                .setLanguage(LanguageSettings.getInstance().getCurrentLanguage().equals("zh") ? LanguageConfig.CHINESE : LanguageConfig.ENGLISH)
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .isDisplayCamera(true)
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                .setCropEngine((fragment, srcUri, destinationUri, dataSource, requestCode) -> {
                                    // The crop step runs UCrop with free-style cropping and passes
                                    // the picker's own requestCode, so the cropped file returns to
                                    // the picker. The crop output is what getCutPath reads later.
                                    UCrop.Options options = new UCrop.Options();
                                    options.setFreeStyleCropEnabled(true);
                                    UCrop.of(srcUri, destinationUri).withOptions(options).start(fragment.requireActivity(), fragment, requestCode);
                                })
                                .isPreviewVideo(false)
                                .isPreviewAudio(false)
                                .forResult(IMAGE_CODE);
                    } else {
                        // If any permission is refused, the user gets a toast and no picker opens.
                        showToast(R.string.act_dive_journal_text21);
                    }
                });
    }

    /**
     * 压缩图片
     *
     * @param file 要上传的图片
     */
    private void compression(File file) {
        // Limits the image with Luban's maximum size of 200, maximum height 1080, maximum width
        // 720 and gear 4 before it is uploaded.
        Luban.compress(this, file).setMaxSize(200).setMaxHeight(1080).setMaxWidth(720).putGear(4).launch(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Uploads the compressed file. The result arrives in onUploadSucc or onFail, and
                // either one hides the dialog shown before compression.
                mUploadPresenter.uploadImage(file, 0);
            }

            @Override
            public void onError(Throwable e) {
                // Uses toString when the message is empty, so the toast never shows blank text.
                onFail(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored in every case, including a cancelled image pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CODE:
                    // Single-select mode, so only the first entry is used. Its crop output path is
                    // the file that gets compressed.
                    List<LocalMedia> localMedias = PictureSelector.obtainSelectorList(data);
                    String compressPath = localMedias.get(0).getCutPath();
                    // The dialog stays up through compression and upload until onUploadSucc or
                    // onFail hides it.
                    showProgressDialog();
                    compression(new File(compressPath));
                    break;
                case CODE_CELL:
                    // The phone and nickname screens return the new value under "data". An empty
                    // value leaves the current text unchanged.
                    String dataString = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(dataString)) {
                        tvCellPhoneNumber.setText(dataString);
                    }
                    break;
                case CODE_NICK_NAME:
                    String nickName = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(nickName)) {
                        tvNickName.setText(nickName);
                    }
                    break;
                case CODE_GENDER:
                    // Defaults to 0 (unset) when the extra is missing. 1 shows male, and any other
                    // nonzero value shows female.
                    int gender = data.getIntExtra("data", 0);
                    if (gender != 0) {
                        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                            tvGender.setText(gender == 1 ? "男" : "女");
                        } else {
                            tvGender.setText(gender == 1 ? "Male" : "Female");
                        }
                    } else {
                        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                            tvGender.setText("未设置");
                        } else {
                            tvGender.setText("Not Set");
                        }
                    }

                    break;
                // These four cases fall through to one branch that refetches the full profile
                // instead of reading a returned value. No dialog is shown first, but
                // onUserInfoSucceed still calls hide.
                case CODE_BIRTHDAY:
                case CODE_COUNTRY_AREA:
                case CODE_DIVE_CERTIFICATE:
                case CODE_DIVE_RECORD:
                    mUserInfoPresenter.getUserInfo();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onUserInfoSucceed(BaseData baseData) {
        hideProgressDialog();
        // Parses the response payload into a UserInfo that fills every field below.
        UserInfo userInfo = baseData.getResultInfo(UserInfo.class);
        // Glide loads the avatar with memory and disk caching off, so a new photo at the same URL
        // is fetched again. It uses the application context, and placeholder and error both show
        // the default image.
        Glide.with(App.getContext())
                .asDrawable()
                .load(Utils.toUtf8(userInfo.getUserPhoto()))
                .apply(
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.mipmap.ic_default)
                                .error(R.mipmap.ic_default)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivHeadPortrait.setImageDrawable(resource);
                    }
                });
        tvName.setText(userInfo.getName());
        tvMailbox.setText(userInfo.getEmail());

        tvCellPhoneNumber.setText(userInfo.getMobile());
        // The nickname is passed through Utils.toUtf8 and then parsed as HTML, so any markup or
        // entities in it are rendered rather than shown as raw text.
        tvNickName.setText(Html.fromHtml(Utils.toUtf8(userInfo.getNickname())));

        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
            // Here stored sex 0 reads as male and any other value reads as female. This differs
            // from the 1 and 2 codes the gender screen returns in onActivityResult.
            tvGender.setText(userInfo.getSex() == 0 ? "男" : "女");
        } else {
            tvGender.setText(userInfo.getSex() == 0 ? "Male" : "Female");
        }
        tvBirthday.setText(userInfo.getBirthday());
        tvCountryArea.setText(userInfo.getCountry());

        tvDiveCertificate.setText(userInfo.getCardNo());
        // Two separate record values go to two labels, tvDiveRecord and tvDiveRecord1.
        tvDiveRecord.setText(userInfo.getAppRecord());
        tvDiveRecord1.setText(userInfo.getMyRecord());

    }

    /**
     * Shared failure callback for profile fetch, upload and compression.
     */
    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void onUploadSucc(String imgUrl) {
        hideProgressDialog();
        Glide.with(this)
                .load(Utils.toUtf8(imgUrl))
                .apply(
                        new RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.ic_default)
                                .error(R.mipmap.ic_default)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivHeadPortrait.setImageDrawable(resource);
                    }
                });
    }
}
