/*
 * Keeps the latest progress text in a field and mirrors it into the TextView only while the view
 * exists. This lets setProgress be called before the dialog is shown, while it is shown, and after
 * its view is gone. The stored text is applied again whenever the view is rebuilt.
 */
package com.zalletia.qianshuiapplication.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalletia.qianshuiapplication.R;

/**
 * The dialog shown while saving: a spinner and the progress text, which setProgress updates at
 * any time. The user cannot close it; the saving screen dismisses it.
 */
public class SaveProgressFragment extends DialogFragment {
    private String progress;
    private TextView tvProgress;

    public static SaveProgressFragment newInstance() {
        return new SaveProgressFragment();
    }

    /**
     * Chainable. Before onCreateView, or after onDestroyView, it only stores the text for the next
     * view.
     */
    public SaveProgressFragment setProgress(String progress) {
        this.progress = progress;
        if (tvProgress != null) {
            tvProgress.setText(progress);
        }
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so neither the back key nor a touch outside closes the dialog; only a
        // dismiss call from code does.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_progress, container, false);
        tvProgress = view.findViewById(R.id.tv_progress);
        tvProgress.setText(progress);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The reference is cleared before the view goes away, so setProgress no longer writes to a
        // detached TextView.
        tvProgress = null;
        super.onDestroyView();
    }
}
