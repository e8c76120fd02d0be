package com.zalletia.qianshuiapplication.widget.dialog;

import android.view.View;

/**
 * Water temperature picker: a list of whole degrees Celsius, 0 to 40. The tapped row, a TextView
 * holding the number, goes to the caller's listener.
 */
public class WaterTemperatureDialog extends ListDialog {

    public static WaterTemperatureDialog newInstance() {
        String[] degrees = new String[41];
        for (int i = 0; i < degrees.length; i++) {
            degrees[i] = String.valueOf(i);
        }
        WaterTemperatureDialog dialog = new WaterTemperatureDialog();
        dialog.setData(degrees);
        return dialog;
    }

    public WaterTemperatureDialog setOnClickListener(View.OnClickListener onClickListener) {
        setOnItemClickListener((parent, view, position, id) -> onClickListener.onClick(view));
        return this;
    }
}
