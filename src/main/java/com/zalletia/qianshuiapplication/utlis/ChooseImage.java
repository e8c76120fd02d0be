/*
 * Helpers for choosing images: one loads a Uri into an ImageView with Glide and returns the file's
 * absolute path, and the other starts a uCrop screen that writes the cropped result into the app
 * cache directory. Each has a shorter overload that passes fixed defaults to the full version.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc  : 选择图片帮助类
 * </pre>
 */
public class ChooseImage {


    /**
     * 通过路径加载图片到view中
     *
     * @param uri          路径
     * @param img          要到哪个空间上
     * @param defId        默认图片
     * @return 图片地址
     */
    public static String roadImageView(Uri uri, ImageView img, @DrawableRes int defId) {
        // Passes false, so the image is shown uncropped.
        return roadImageView(uri, img, defId, false);
    }

    /**
     * 通过路径加载图片到view中
     *
     * @param uri          路径
     * @param img          要到哪个空间上
     * @param defId        默认图片
     * @param isCircleCrop 是否是圆形
     * @return 图片地址
     */
    public static String roadImageView(Uri uri, ImageView img, @DrawableRes int defId, boolean isCircleCrop) {
        RequestOptions options;
        // The two branches differ only in the CircleCrop transform; both use defId as placeholder
        // and error image and cache only the decoded resource on disk.
        if (isCircleCrop) {
            options = new RequestOptions()
                    .placeholder(defId) //图片加载出来前，显示的图片
                    .error(defId) //图片加载失败后，显示的图片
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            options = new RequestOptions()
                    .placeholder(defId) //图片加载出来前，显示的图片
                    .error(defId) //图片加载失败后，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        // apply()指定RequestOptions对象
        // thumbnail 设置0.5倍的缩略图
        Context context = img.getContext();
        // Glide loads asynchronously and requests a half-size thumbnail shown until the full image
        // is ready, so this call returns before the image appears.
        Glide.with(context)
                .load(uri)
                .apply(options)
                .thumbnail(0.5f)
                .into(img);

        // The path is resolved separately from the Glide load, so it is returned even if loading
        // later fails.
        return ImageTool.getAbsolutePath(context, uri);
    }


    /**
     * 初始化 UCrop
     * 默认 1:1 裁剪
     *
     * @param uri  图片地址
     * @param oAc  Activity
     */
    public static void initUCrop(Uri uri, Activity oAc) {
        // Passes a 1:1 aspect ratio, giving a square crop.
        initUCrop(uri, oAc, 1.0f, 1.0f);
    }

    /**
     * 初始化 UCrop
     *
     * @param uri  图片地址
     * @param oAc  Activity
     * @param aspectRatioX x 比例
     * @param aspectRatioY y 比例
     */
    public static void initUCrop(Uri uri, Activity oAc, float aspectRatioX, float aspectRatioY) {
        Uri destinationUri;
        String destinationUrl;
        {
            // The output name is the current time to the second plus the source file's extension,
            // so two crops within the same second get the same name and the later one replaces the
            // earlier.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            destinationUrl = String.format("%s.%s", dateFormat.format(new Date(System.currentTimeMillis())), ImageTool.getImageType(ImageTool.getAbsolutePath(oAc, uri)));
            Log.d("----", "destinationUrl ->" + destinationUrl);
            // The cropped file goes into the app cache directory, which the system may clear.
            destinationUri = Uri.fromFile(new File(oAc.getCacheDir(), destinationUrl));
        }

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(oAc, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(oAc, R.color.colorPrimaryDark));
        // Lets the user zoom up to five times the base scale while cropping.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);

        // Output is limited to 1000 by 1000 pixels; start launches the crop activity for a result,
        // which comes back to oAc's onActivityResult.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(oAc);
    }
}
