/*
 * Implements all three seek bar callbacks with empty bodies, so a subclass overrides only the ones
 * it needs, such as onProgressChanged.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.widget.SeekBar;

public class SeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
