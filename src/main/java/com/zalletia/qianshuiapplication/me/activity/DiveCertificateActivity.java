/*
 * Shows a diving certificate image. Tapping the add card opens UploadDiveCertificateActivity for a
 * result, and a returned image path is loaded into the image view with Glide while the add label
 * is hidden.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.zenlenix.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.R;

public class DiveCertificateActivity extends BaseActivity {
    private CardView cvAdd;
    private TextView tvAdd;
    private ImageView imageView;
    private Toolbar mToolbar;
    /**
     * Request code tying the upload screen's result to this activity; onActivityResult checks for
     * it.
     */
    private static final int CODE_IMAGE = 10010;

    /**
     * 初始化控件操作
     */
    @Override
    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        cvAdd = (CardView) findViewById(R.id.cv_add);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        imageView = (ImageView) findViewById(R.id.iv_image);
        mToolbar.setNavigationOnClickListener(view -> finish());
        cvAdd.setOnClickListener(view -> DiveCertificateActivity.this.startActivityForResult(
                new Intent(view.getContext(), UploadDiveCertificateActivity.class),
                CODE_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a RESULT_OK result and the matching code are required; a cancelled upload leaves
        // the screen as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_IMAGE) {
            String path = data.getStringExtra("data");
            // An empty or missing path leaves the add label visible and loads no image.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(this).
                        load(path).
                        into(imageView);
                tvAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dive_certificate;
    }
}
