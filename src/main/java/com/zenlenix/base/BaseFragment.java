/*
 * Subclasses give a layout id and init(view). init runs on the inflated view before it is
 * returned, so views are wired before they are attached. onResume and setUserVisibleHint both call
 * onUserVisible when the page is resumed and marked visible. Together they cover a page that
 * becomes current while resumed and one that resumes while already current.
 */
package com.zenlenix.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Base of the generation-A fragments: shows getLayoutResId() and calls init(view); onUserVisible()
 * runs each time the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when the host is not a BaseActivity, so subclasses must check before using it.
        mActivity = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        init(view);
        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void init(View view);

    protected abstract void ui(int what, Message msg);

    /**
     * Called each time the page becomes visible to the user.
     */
    protected void onUserVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers coming back to a page that was already current, for example after another screen
        // closes.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page being swiped to while resumed. If it is not resumed yet, onResume fires
        // the call later instead.
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    public void showToast(String msg) {
        // requireContext throws if the fragment is not attached.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
