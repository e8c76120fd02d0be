/*
 * Bottom share sheet with five icons and a cancel text. One listener, set through
 * setOnViewClickListener before the view is built, is attached to every icon. It receives the
 * clicked view, so it can tell the icons apart by that view. Cancel only dismisses.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalletia.qianshuiapplication.R;

public class ShareDialogFragment extends DialogFragment {
    private ImageView[] ivShares;
    private TextView tvCancel;
    /**
     * Every id must exist in fragment_share_dialog, since each looked-up view gets a listener
     * without a null check.
     */
    private int[] ivShareIds = {R.id.iv_share1, R.id.iv_share2, R.id.iv_share3, R.id.iv_share4, R.id.iv_share5};
    private View.OnClickListener mOnClickListener;

    public ShareDialogFragment setOnViewClickListener(View.OnClickListener onViewClickListener) {
        this.mOnClickListener = onViewClickListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the photo or video dialog: bottom gravity, full width, content
        // height, dialogAnim style and a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getAttributes().windowAnimations = R.style.dialogAnim; //添加动画
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public static ShareDialogFragment newInstance() {
        Bundle args = new Bundle();
        ShareDialogFragment fragment = new ShareDialogFragment();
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
        View view = inflater.inflate(R.layout.fragment_share_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ivShares = new ImageView[ivShareIds.length];
        tvCancel = view.findViewById(R.id.tv_cancel);
        // With no listener set, the icons stay without click handlers.
        for (int i = 0; i < ivShareIds.length; i++) {
            ivShares[i] = view.findViewById(ivShareIds[i]);
            if (mOnClickListener!=null)
                ivShares[i].setOnClickListener(mOnClickListener);
        }
        tvCancel.setOnClickListener(v -> dismiss());
    }
}
