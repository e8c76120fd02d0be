// Small replacement for XPopup, which no registry serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup whose content a subclass names in getImplLayoutId(). When the view is first attached to
 * a window, the content is inflated into its centre and onCreate() runs, so onCreate() can find
 * the content's views.
 */
public class CenterPopupView extends FrameLayout {
    private boolean created;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created) return;
        created = true;
        if (getImplLayoutId() != 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(content, new LayoutParams(content.getLayoutParams().width, content.getLayoutParams().height, Gravity.CENTER));
        }
        onCreate();
    }
}
