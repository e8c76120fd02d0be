/*
 * Shows a picture processed by ImageRevertColorUtil at a strength taken from a 0–100 progress
 * value, and lets the host crop it, compare it and save it. The current picture path lives in
 * image: it comes from saved state, else from the arguments, and is replaced after a crop or by
 * showCropImage. Each render calls revertImage with that path and progress divided by 100, and the
 * callback puts the Bitmap into imageView, so init must have found imageView before a render
 * result arrives. colorUtil is created on first use by most entry points, but onActionDown and
 * onActionUp expect it to exist already.
 */
package com.zalletia.qianshuiapplication.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlenix.base.BaseFragment;
import com.zenlenix.utils.FileUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.utlis.ChooseImage;
import com.zalletia.qianshuiapplication.utlis.ImageRevertColorUtil;
import com.zalletia.qianshuiapplication.utlis.ImageTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class ColorImageFragment extends BaseFragment {
    private ImageRevertColorUtil colorUtil;
    private String image;//原图
    private ImageView imageView;
    /**
     * Strength as a percentage; every render divides it by 100, so the default 84 becomes 0.84f.
     */
    private int mColorProgress = 84;


    /**
     * The path travels in the arguments under "ImagePath", the same key used for saved state, so
     * init and onCreateView read one key.
     */
    public static ColorImageFragment newInstantiate(String imagePath) {
        ColorImageFragment colorImageFragment = new ColorImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ImagePath", imagePath);
        colorImageFragment.setArguments(bundle);
        return colorImageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the path written by onSaveInstanceState; since init only reads the arguments
        // while image is still null, a cropped path survives re-creation instead of reverting to
        // the argument.
        if (savedInstanceState != null) {
            image = savedInstanceState.getString("ImagePath", image);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Renders srcImage at the current strength; the completion callback saves the Bitmap to the
     * gallery on a new thread, and that thread stores the returned gallery path in image.
     */
    public String onSave(String srcImage, int saveUrlType) {
        if (colorUtil == null) {
            colorUtil = new ImageRevertColorUtil();
        }
        colorUtil.revertImage(srcImage, mColorProgress / 100.0f, new ImageRevertColorUtil.Callback() {
            @Override
            public void onComplete(Bitmap colorBitmap) {
                new Thread(() -> {
                    image = FileUtils.saveImageToGallery(mActivity, colorBitmap);
                }).start();
            }
        });
        return image;
    }

    @Override
    protected void ui(int what, Message msg) {

    }

    /**
     * Stores the new strength and re-renders the current picture with it, e.g. progress 50 renders
     * at 0.5f.
     */
    public void setColorProgress(int progress) {
        this.mColorProgress = progress;
        if (colorUtil == null) {
            colorUtil = new ImageRevertColorUtil();
        }
        colorUtil.revertImage(image, mColorProgress / 100.0f, new ImageRevertColorUtil.Callback() {
            @Override
            public void onComplete(Bitmap colorBitmap) {
                imageView.setImageBitmap(colorBitmap);
            }
        });
    }

    public int getColorProgress() {
        return mColorProgress;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("color", "getArguments() = " + getArguments());
        // Keeps the current path, which may be a cropped file, across re-creation.
        outState.putString("ImagePath", image);
    }


    /**
     * Opens cropping on the current file; the crop result is handled in the UCrop.REQUEST_CROP
     * case of onActivityResult.
     */
    public void showUCropUi() {
        ChooseImage.initUCrop(Uri.fromFile(new File(image)), mActivity);
    }

    public String getImage() {
        return image;
    }

    /**
     * Switches to another picture path and renders it at the current strength, bypassing the
     * argument and saved-state lookups.
     */
    public void showCropImage(String image) {
        this.image = image;
        if (colorUtil == null) {
            colorUtil = new ImageRevertColorUtil();
        }
        colorUtil.revertImage(image, mColorProgress / 100.0f, new ImageRevertColorUtil.Callback() {
            @Override
            public void onComplete(Bitmap colorBitmap) {
                imageView.setImageBitmap(colorBitmap);
            }
        });
    }

    /**
     * While pressed the picture is rendered at strength 0.0f; onActionUp renders again at
     * mColorProgress / 100, so press and release flip between the two.
     */
    public void onActionDown() {
        colorUtil.revertImage(image, 0.0f, new ImageRevertColorUtil.Callback() {
            @Override
            public void onComplete(Bitmap colorBitmap) {
                imageView.setImageBitmap(colorBitmap);
            }
        });
    }

    public void onActionUp() {
        colorUtil.revertImage(image, mColorProgress / 100.0f, new ImageRevertColorUtil.Callback() {
            @Override
            public void onComplete(Bitmap result) {
                imageView.setImageBitmap(result);
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void init(View view) {
        // Falls back to the arguments only when no path was restored, so saved state wins.
        if (image == null && getArguments() != null) {
            image = getArguments().getString("ImagePath");
        }
        Log.d("color", "色彩还原初始化:" + "path = " + image);
        imageView = view.findViewById(R.id.imageView);
        if (colorUtil == null) {
            colorUtil = new ImageRevertColorUtil();
        }
        colorUtil.revertImage(image, mColorProgress / 100.0f, new ImageRevertColorUtil.Callback() {
            @Override
            public void onComplete(Bitmap result) {
                imageView.setImageBitmap(result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A finished camera capture goes straight to cropping, so the photo reaches this
                // fragment through the REQUEST_CROP case below.
                case 5001:
                    //外部拍照返回
                    ChooseImage.initUCrop(ImageTool.imageUriFromCamera, mActivity);
                    break;
                case UCrop.RESULT_ERROR:
                    break;
                case UCrop.REQUEST_CROP:
                    //裁剪完成
                    Uri resultUri = UCrop.getOutput(data);
                    // The crop output URI becomes a file path and the current picture; calling
                    // setColorProgress with the unchanged strength re-renders it.
                    String field = ImageTool.getAbsolutePath(mActivity, resultUri);
                    image = field;
                    setColorProgress(mColorProgress);
                    break;
            }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_color_image;
    }




}
