/*
 * Lets the user pick images or a video from the device gallery, then hands the choice to an
 * editing screen and closes itself. The launching intent's sort value decides the mode. init
 * passes that mode to openCamera, which asks for camera and storage permissions before opening the
 * PictureSelector gallery with that mode as the request code. onActivityResult reads that code
 * back and sends the chosen paths to ColorReproductionActivity or ColorReproductionVideoActivity.
 * A cancelled pick simply closes the screen.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.utils.LanguageSettings;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.components.GlideEngine;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class CameraRollActivity extends BaseActivity {
    /**
     * Intent extra key for the pick mode. A value of 1 means video, and any other value means
     * images.
     */
    private static final String KEY_SORT = "sort";
    /**
     * 图片选取
     */
    private static final int IMAGE_CODE = 0;
    /**
     * 视频选取
     */
    private static final int VIDEO_CODE = 1;

    /**
     * Builds the launching intent and stores the given mode under KEY_SORT so that init can read
     * it back.
     */
    public static Intent intentFor(Context context, int type){
        Intent intent = new Intent(context,CameraRollActivity.class);
        intent.putExtra(KEY_SORT,type);
        return intent;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0. Any value other than 1 therefore falls through to image
        // picking.
        int type = getIntent().getIntExtra(KEY_SORT,0);
        if (type==1){
            openCamera(VIDEO_CODE);
        }else {
            openCamera(IMAGE_CODE);
        }
    }

    private void openCamera(int type) {
        // Asks for all three permissions in one request. The subscriber gets a single Boolean for
        // the whole group, so the picker only opens when that result is true.
        RxPermissions.getInstance(mActivity).request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Boolean is)->{
                    if (is){
                        if (type==VIDEO_CODE){
                            // Video mode hides the in-gallery camera and allows one item only. The
                            // onActivityResult handler relies on this, because it reads just the
                            // first entry.
                            PictureSelector.create(this)
                                    .openGallery(SelectMimeType.ofVideo()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .setLanguage(pickerLanguage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isPreviewVideo(true)
                                    .isPreviewAudio(true)
                                    .forResult(type);
                        }else {
                            // Image mode allows up to 100 images in one pass. Each chosen image
                            // later becomes one page in the editing screen.
                            PictureSelector.create(this)
                                    .openGallery(SelectMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .setLanguage(pickerLanguage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .isDisplayCamera(false)
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .setMaxSelectNum(100)
                                    .isPreviewVideo(true)
                                    .isPreviewAudio(true)
                                    .forResult(type);
                        }
                    }else {
                        // On refusal a toast is shown and the screen stays open with no picker.
                        // The user has to leave it by hand.
                        showToast(R.string.act_dive_journal_text21);
                    }
                });
    }

    /**
     * The picker speaks the app's language.
     */
    private static int pickerLanguage() {
        // The constant comes first in the equals call, so a null current language selects English
        // instead of throwing.
        return "zh".equals(LanguageSettings.getInstance().getCurrentLanguage()) ? LanguageConfig.CHINESE : LanguageConfig.ENGLISH;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the picker, closes this blank screen at
        // once.
        if (resultCode == RESULT_OK) {
            // The request code is the mode that openCamera passed to forResult, so it is always
            // IMAGE_CODE or VIDEO_CODE.
            switch (requestCode) {
                case IMAGE_CODE://图片选取
                    try {
                        // Real file paths are collected in selection order. The editing screen
                        // takes this list as its pages.
                        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                            List<String> pathList = new ArrayList<>();
                            for (LocalMedia media : selectList) {
                                pathList.add(media.getRealPath());
                            }
                        startActivity(ColorReproductionActivity.intentFor(this, pathList));
                        // Finishing here keeps the back button from returning to this empty screen
                        // after the editor closes.
                        finish();
                    } catch (Exception e) {
                        // If reading the selection fails, the error is only logged and this screen
                        // stays open.
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
                case VIDEO_CODE://视频选取
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                        // Only the first item is used, which matches the single-selection video
                        // picker. An empty list throws here, and the catch below handles it.
                        LocalMedia localMedia = selectList.get(0);
                        String path = localMedia.getRealPath();
                        startActivity(ColorReproductionVideoActivity.intentFor(this,path));
                        finish();
                    } catch (Exception e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_roll;
    }
}
