package com.zalletia.qianshuiapplication.me.activity;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zalletia.qianshuiapplication.R;

/**
 * The membership page the me tab's (hidden) entry opens: its title and a way back. It offers and
 * sells nothing.
 */
public class OpenVipActivity extends BaseActivity {

    @Override
    protected void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_vip;
    }
}
