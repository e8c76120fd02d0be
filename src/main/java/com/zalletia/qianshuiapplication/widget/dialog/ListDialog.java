/*
 * A DialogFragment whose rows come from a string array set before it is shown. The setters return
 * the dialog, so a caller can chain newInstance().setData(...).setOnItemClickListener(...).
 * onStart pins the window to the bottom at full width with the slide style, and onCreateView
 * builds a ListView over whatever array the field holds at that moment.
 */
package com.zalletia.qianshuiapplication.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalletia.qianshuiapplication.R;

/**
 * Bottom list of choices: a tap reports the row to the caller's listener and closes the list.
 */
public class ListDialog extends DialogFragment {
    /**
     * Starts empty, so a dialog shown without setData simply has no rows.
     */
    private String[] data = {};
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public static ListDialog newInstance() {
        ListDialog fragment = new ListDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Only the reference is stored, and it is read when the view is created. Calling this after
     * the list is built does not change the rows on screen.
     */
    public ListDialog setData(String[] data) {
        this.data = data;
        return this;
    }

    /**
     * May be left null; a row tap then only closes the dialog.
     */
    public ListDialog setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog's window exists, so these layout values are applied each
        // time the dialog starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A plain ListView built in code. Each row uses the platform's one-line layout, a TextView
        // holding one string of data.
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, data));
        // The caller's listener runs before dismiss, so it sees the tapped row while the dialog is
        // still up.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
            dismiss();
        });
        return listView;
    }
}
