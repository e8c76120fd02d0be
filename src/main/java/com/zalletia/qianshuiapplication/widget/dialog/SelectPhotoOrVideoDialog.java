/*
 * Bottom sheet that lets the user choose photo or video, or cancel. Callers build it with
 * newInstance and attach their handlers with the chained setters before it is shown, because
 * initView copies them onto the rows only once, when the view is created. A handler left null
 * leaves its row with no click action, and Cancel only dismisses.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalletia.qianshuiapplication.R;

public class SelectPhotoOrVideoDialog extends DialogFragment {
    private TextView tvPhoto, tvVideo, tvCancel;
    /**
     * Held only in fields, not in the saved state, so a dialog recreated by the system has no
     * handlers until they are set again.
     */
    private View.OnClickListener mOnClickPhotoListener, mOnClickVideoListener;

    public SelectPhotoOrVideoDialog() {
    }

    public SelectPhotoOrVideoDialog setOnClickPhotoListener(View.OnClickListener onClickPhotoListener) {
        mOnClickPhotoListener = onClickPhotoListener;
        return this;
    }

    public SelectPhotoOrVideoDialog setOnClickVideoListener(View.OnClickListener onClickVideoListener) {
        mOnClickVideoListener = onClickVideoListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom at full width and content height, gives it the dialogAnim
        // style and makes the window background transparent.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getAttributes().windowAnimations = R.style.dialogAnim; //添加动画
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public static SelectPhotoOrVideoDialog newInstance() {

        Bundle args = new Bundle();

        SelectPhotoOrVideoDialog fragment = new SelectPhotoOrVideoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_photo_or_video_dialog, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        tvPhoto = view.findViewById(R.id.tv_photo);
        tvVideo = view.findViewById(R.id.tv_video);
        tvCancel = view.findViewById(R.id.tv_cancel);
        // A listener set after this point never reaches the row, since this runs once per view
        // creation.
        if (mOnClickPhotoListener!=null)
            tvPhoto.setOnClickListener(mOnClickPhotoListener);
        if (mOnClickVideoListener!=null)
            tvVideo.setOnClickListener(mOnClickVideoListener);
        tvCancel.setOnClickListener(v -> dismiss());
    }
}
