/*
 * Inflates the date picker layout as a focusable, full-width popup and caps the picker at the
 * current time. It then wires the two buttons. The listener is read at tap time, so
 * setBirthdayListener may come after construction; with no listener set, sure only closes the
 * popup.
 */
package com.zalletia.qianshuiapplication.widget.view.date;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.zalletia.qianshuiapplication.R;

import java.util.Locale;

/**
 * Bottom popup with a date picker. Sure hands the date to the listener as year, month and day
 * text (month and day two digits, e.g. "1990", "05", "01") and closes; cancel only closes.
 */
public class ChangeDatePopwindow extends PopupWindow {

    private OnBirthListener mOnBirthListener;

    public ChangeDatePopwindow(Context context) {
        // The final true makes the popup focusable, so it takes input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_change_date, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        // Dates after the moment the popup was built cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // With a background set and outside touches enabled, a touch outside the popup dismisses
        // it.
        setOutsideTouchable(true);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (mOnBirthListener != null) {
                // DatePicker months run 0 to 11, hence the +1. Locale.US keeps the digits ASCII.
                // For example, month index 4 and day 1 become "05" and "01".
                mOnBirthListener.onClick(String.valueOf(datePicker.getYear()),
                        String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                        String.format(Locale.US, "%02d", datePicker.getDayOfMonth()));
            }
            dismiss();
        });
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.mOnBirthListener = onBirthListener;
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
