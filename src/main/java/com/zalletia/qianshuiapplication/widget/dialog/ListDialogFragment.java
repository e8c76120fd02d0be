/*
 * Inflates a fixed menu layout and wires every row in itemIds to one shared caller listener. The
 * click lambdas read the listener field at tap time, so setOnClickListener works before or after
 * the view exists. onStart places the window at the bottom, full width, over a background of color
 * 0.
 */
package com.zalletia.qianshuiapplication.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalletia.qianshuiapplication.R;

/**
 * Bottom menu of a post: share (tv1) and delete (tv3) report to one caller listener, which tells
 * them apart by the clicked view's id; cancel only dismisses.
 */
public class ListDialogFragment extends DialogFragment {
    /**
     * Each id must exist in fragment_list_dialog; otherwise findViewById returns null and
     * onCreateView throws when setting the click listener.
     */
    private int[] itemIds = {R.id.tv1, R.id.tv3};
    private View.OnClickListener mOnClickListener;

    public static ListDialogFragment newInstance() {
        Bundle args = new Bundle();
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lambdas read this field when a row is tapped, so setting it after the view is built
     * still takes effect.
     */
    public ListDialogFragment setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        // Color 0 is fully transparent in ARGB, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_dialog, container, false);
        for (int id : itemIds) {
            // Unlike cancel, these rows do not dismiss. The listener must close the dialog itself
            // if it should go away.
            view.findViewById(id).setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            });
        }
        // Cancel closes the dialog without calling the listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
