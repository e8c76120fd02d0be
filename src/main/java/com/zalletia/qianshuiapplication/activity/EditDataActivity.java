/*
 * Lets the user edit their profile. The signed-in user is loaded into the user bean, and each row
 * opens a dialog whose result goes both into that bean and into the userChange map. After every
 * edit, initUserInfo redraws the screen from the bean. Tapping the avatar asks for storage and
 * camera permissions before opening a single-image picker; the picked file comes back in
 * onActivityResult and is stored under "avatar". The save button posts only the entries collected
 * in userChange to user/update, so fields that were never edited are not sent. The key timestamp
 * is shared by both avatar loads and acts as their cache signature.
 */
package com.zalletia.qianshuiapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zalletia.qianshuiapplication.components.GlideEngine;
import com.zalletia.qianshuiapplication.databinding.ActivityEditDataBinding;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;
import com.zalletia.qianshuiapplication.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditDataActivity extends BaseActivity {
    private ActivityEditDataBinding binding;
    /**
     * Replaced in onCreate by UserUtils.getUser(); the dialogs change this same instance, so
     * initUserInfo can show edits before they are saved.
     */
    UserBean user = new UserBean();
    /**
     * Request parameters for user/update, keyed by server field name. Editing a field twice keeps
     * only its last value, because put replaces it. The map is not cleared after a save, so a
     * later save from this screen sends the earlier edits again.
     */
    Map<String, String> userChange = new HashMap<>();
    private Context mContext;
    /**
     * Used as the Glide signature. Setting it to the current time gives each load a new cache key,
     * so a new picture at an old path is read again.
     */
    private long key = 0;
    private static final int CODE_CELL = 1;
    private static final int CODE_NICK_NAME = 2;
    private static final int CODE_GENDER = 3;
    private static final int CODE_BIRTHDAY = 4;

    private static final int CODE_COUNTRY_AREA = 5;

    private static final int CODE_DIVE_CERTIFICATE = 6;

    private static final int CODE_DIVE_RECORD = 7;

    /**
     * Passed to PictureSelector.forResult and matched in onActivityResult to recognise the
     * picker's result.
     */
    private static final int IMAGE_CODE = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = ActivityEditDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stamped before initUserInfo so the first avatar load already has a fresh signature.
        key = System.currentTimeMillis();
        // initUserInfo must run after this assignment because it reads every displayed field from
        // user.
        user = UserUtils.getUser();
        LogUtils.iTag("111", user.toString());
        init();
        initUserInfo();
    }

    protected void init() {

        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.ivHeadPortrait.setOnClickListener(v -> {
            openCamera();
        });
        // Each input dialog opens with empty content rather than the current value; on confirm the
        // text is stored unchanged in both the bean and the map, then the screen is redrawn.
        binding.clCellPhoneNumber.setOnClickListener(v -> {
            new XPopup.Builder(mContext).asInputConfirm(
                    App.sApp.getString(R.string.act_cellphone_number_text), "", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            user.setMobile(text);
                            userChange.put("mobile", text);
                            initUserInfo();
                        }
                    }).show();
        });
        binding.clNickName.setOnClickListener(v -> {
            new XPopup.Builder(mContext).asInputConfirm(
                    App.sApp.getString(R.string.act_nickname_hint), "", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            user.setNickName(text);
                            userChange.put("nickName", text);
                            initUserInfo();
                        }
                    }).show();
        });
        // The list order sets the gender code: position 0 is male and 1 is female, which matches
        // the check in initUserInfo. The code is sent as a string, such as "1".
        binding.clGender.setOnClickListener(v -> {
            var radioItems = new String[]{
                    App.sApp.getString(R.string.sex_male),
                    getString(R.string.sex_female)};
            new XPopup.Builder(mContext).asCenterList(App.sApp.getString(R.string.act_gender_toolbar_title),
                    radioItems, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            user.setGender(position);
                            userChange.put("gender", position + "");
                            initUserInfo();
                        }
                    }).show();
        });
        binding.clBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at today's date. Calendar months count from zero, hence month
                // + 1 below: month index 2 with day 5 becomes "-3-5" after the year, with no zero
                // padding.
                Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);// 获取月份，0表示1月份
                int mDay = ca.get(Calendar.DAY_OF_MONTH);// 获取当前天数
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
                    user.setBirthday(year + "-" + (month + 1) + "-" + dayOfMonth);
                    userChange.put("birthday", year + "-" + (month + 1) + "-" + dayOfMonth);
                    initUserInfo();
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        binding.toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();

            }
        });
    }

    /**
     * Redraws every field from user and is called after each edit, so the screen shows unsaved
     * changes. The avatar skips both the memory cache and the disk cache and carries the key
     * signature, so it is loaded again each time.
     */
    final void initUserInfo() {
        Glide.with(mContext)
                .load(user.getAvatar())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.ic_default)
                                .error(R.drawable.ic_default) // 错误的占位图用法
                ).signature(new ObjectKey(key))
                .into(binding.ivHeadPortrait);
        binding.tvMailbox.setText(user.getEmail());
        binding.tvCellPhoneNumber.setText(user.getMobile());
        binding.tvNickName.setText(user.getNickName());
        // Any gender value other than 0 is shown as female.
        binding.tvGender.setText(user.getGender() == 0 ?
                App.sApp.getString(R.string.sex_male) : App.sApp.getString(R.string.sex_female));
        binding.tvBirthday.setText(user.getBirthday());

    }

    /**
     * The picker opens only from onGranted; if permission is denied, onDenied shows a toast and
     * nothing else happens.
     */
    private void openCamera() {
        String[] ps = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        XXPermissions.with(this)
                // 申请多个权限
                .permission(ps)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // Single selection with direct return closes the picker after one tap, so
                        // onActivityResult gets one item. The camera tile lets the user take a new
                        // photo from the same screen.
                        PictureSelector.create(EditDataActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                //选择引擎
                                .setImageEngine(GlideEngine.createGlideEngine())
                                //是否显示拍照
                                .isDisplayCamera(true)
                                //单选
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                //单选直接返回
                                .isDirectReturnSingle(true)
                                //视频
                                .isPreviewVideo(false)
                                //音频
                                .isPreviewAudio(false)
                                .forResult(IMAGE_CODE);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        ToastUtils.showShort(R.string.act_dive_journal_text21);
                    }
                });
    }

    private void compression(File sourceFile) {

    }

    /**
     * Sends whatever userChange holds. A response code of 1 counts as success and any other code
     * as failure; a network error shows the same failure toast.
     */
    private void save() {
        LogUtils.iTag("111", userChange);
        OkHttpUtils.getInstance().post("user/update", userChange, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
                ToastUtils.showShort(R.string.text_fail_op);
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 1) {
                    ToastUtils.showShort(R.string.text_successfully_op);
                } else {
                    ToastUtils.showShort(R.string.text_fail_op);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_CODE) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);

            // The local file path of the picked image becomes the avatar parameter; only index 0
            // is read because the picker is single-select.
            userChange.put("avatar", selectList.get(0).getRealPath());

            // A new key makes Glide load the chosen file instead of reusing a cached image.
            key = System.currentTimeMillis();
            Glide.with(mContext)
                    .load(selectList.get(0).getRealPath())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.ic_default)
                                    .error(R.drawable.ic_default) // 错误的占位图用法
                    ).signature(new ObjectKey(key))
                    .into(binding.ivHeadPortrait);
        }

    }
}
