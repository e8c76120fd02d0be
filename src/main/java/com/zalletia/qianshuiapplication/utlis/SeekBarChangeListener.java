/*
 * Adapter whose touch start and stop callbacks do nothing, so subclasses implement only
 * onProgressChanged.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.widget.SeekBar;

public abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public abstract void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

}
