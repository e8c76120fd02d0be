package com.zalletia.qianshuiapplication.widget.dialog;

import android.view.View;

/**
 * Underwater visibility picker: a list of 1 m to 30 m. The caller's listener gets the tapped row,
 * its text (e.g. "12m") and its position.
 */
public class VisibilityDialogFragment extends ListDialog {

    public interface OnSelectListener {
        void onSelect(View view, String text, int position);
    }

    public static VisibilityDialogFragment newInstance() {
        String[] metres = new String[30];
        for (int i = 0; i < metres.length; i++) {
            metres[i] = (i + 1) + "m";
        }
        VisibilityDialogFragment dialog = new VisibilityDialogFragment();
        dialog.setData(metres);
        return dialog;
    }

    public VisibilityDialogFragment setOnClickListener(OnSelectListener listener) {
        setOnItemClickListener((parent, view, position, id) ->
                listener.onSelect(view, (String) parent.getItemAtPosition(position), position));
        return this;
    }
}
