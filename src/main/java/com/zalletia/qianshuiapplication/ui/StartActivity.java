/*
 * Shows a three-image introduction banner. When the last image is reached, a button appears that
 * opens LoginActivity and finishes this screen. initBanner registers the image loader, the page
 * listener and the button click; init then hands the banner the three drawable ids.
 */
package com.zalletia.qianshuiapplication.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.user.LoginActivity;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {

    private XBanner xbanner;
    private CardView cvGo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        xbanner = findViewById(R.id.xbanner);
        cvGo = findViewById(R.id.cv_go);
        initBanner();
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.start1);
        list.add(R.mipmap.start2);
        list.add(R.mipmap.start3);
        xbanner.setData(R.layout.layout_x_banner, list, null);
    }

    private void initBanner() {
        // Each banner model is one of the drawable resource ids from init, so it is cast back to
        // int. Glide loads it using the application object.
        xbanner.loadImage((banner, model, view, position) -> {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (model != null) {
                Glide.with(App.sApp)
                        .load(((int) model))
                        .into(imageView);
            }
        });
        xbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third and last image. The button shows only there and hides again
                // if the user swipes back.
                cvGo.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        cvGo.setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), LoginActivity.class));
            // Finishing here means the back key in LoginActivity does not return to the
            // introduction.
            finish();
        });

    }
}
