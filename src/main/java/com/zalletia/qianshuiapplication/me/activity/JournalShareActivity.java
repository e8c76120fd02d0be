/*
 * Shows a diving journal share card; tapping it opens ShareDialogFragment, and the toolbar's back
 * arrow closes the screen.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.zenlenix.base.BaseActivity;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.widget.dialog.ShareDialogFragment;

/**
 * 潜水日志分享
 */
public class JournalShareActivity extends BaseActivity {

    private Toolbar mToolbar;
    private CardView cvShare;

    @Override
    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        cvShare = (CardView) findViewById(R.id.cv_share);

        mToolbar.setNavigationOnClickListener(view -> finish());

        cvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog instance is created on every tap and shown with the fragment
                // manager under the tag "分享".
                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance();
                shareDialogFragment.show(getSupportFragmentManager(), "分享");
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_journal_share;
    }
}
