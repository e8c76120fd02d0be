/*
 * Shows a finished picture either alone or side by side with its source picture, and can render
 * that layout into a Bitmap. init reads both paths from the arguments and starts in single-picture
 * mode; showImageUrl and showOriginalImageUrl switch which of the three image views are visible
 * and load them with Glide. getComparisonChart draws the root layout, in whichever mode is
 * showing, onto a white bitmap.
 */
package com.zalletia.qianshuiapplication.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;

public class SaveCompleteFragment1 extends BaseFragment {
    private ImageView imageViewLeft;
    private ImageView imageViewRight;
    private ImageView imageView;
    private ConstraintLayout mConstraintLayout;

    private String imageUrl;
    private String mOriginalImageUrl;

    /**
     * Empty constructor the framework uses when it re-creates the fragment; the URLs then come
     * back from the retained arguments.
     */
    public SaveCompleteFragment1() {
    }

    /**
     * Both URLs are kept in the fragment arguments, which a re-created page gets back.
     */
    public SaveCompleteFragment1(String imageUrl, String mOriginalImageUrl) {
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("originalImageUrl", mOriginalImageUrl);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        // Reuses the color screen layout, which supplies the cl, imageView, imageView_left and
        // imageView_right views read in init.
        return R.layout.fragment_color_image;
    }

    @Override
    protected void ui(int what, Message msg) {

    }

    public void showImageUrl(){
        imageView.setVisibility(View.VISIBLE);
        imageViewLeft.setVisibility(View.GONE);
        imageViewRight.setVisibility(View.GONE);

        Glide.with(App.getContext()).load(imageUrl).into(imageView);

    }

    public void showOriginalImageUrl(){
        imageView.setVisibility(View.GONE);
        imageViewLeft.setVisibility(View.VISIBLE);
        imageViewRight.setVisibility(View.VISIBLE);

        // Left shows the result, right shows the original.
        Glide.with(App.getContext()).load(imageUrl).into(imageViewLeft);
        Glide.with(App.getContext()).load(mOriginalImageUrl).into(imageViewRight);
    }

    @Override
    protected void init(View view) {
        imageUrl = getArguments().getString("imageUrl");
        mOriginalImageUrl = getArguments().getString("originalImageUrl");
        mConstraintLayout = view.findViewById(R.id.cl);
        imageView = view.findViewById(R.id.imageView);
        imageViewLeft = view.findViewById(R.id.imageView_left);
        imageViewRight = view.findViewById(R.id.imageView_right);
        showImageUrl();
    }

    public Bitmap getComparisonChart(){
        return viewConversionBitmap(mConstraintLayout);
    }

    /**
     * Uses the view's current size, so it must already be laid out; a width or height of 0 makes
     * Bitmap.createBitmap throw. At ARGB_8888 a 1080x720 view needs 1080 * 720 * 4 = 3,110,400
     * bytes.
     */
    public Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
}
