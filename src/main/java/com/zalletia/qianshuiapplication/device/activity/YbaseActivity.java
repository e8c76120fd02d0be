package com.zalletia.qianshuiapplication.device.activity;

import com.zenlenix.base.BaseActivity;

/**
 * Base of the device screens: the generation-A base (getLayoutResId() shown, then init()).
 */
public abstract class YbaseActivity extends BaseActivity {
}
