/*
 * Insets the items of a horizontal list by a caller-given dip amount, converted through
 * DimensUtils.dipToPx.
 */
package com.zalletia.qianshuiapplication.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.DimensUtils;

/**
 * 描述: 水平列表分割线
 */
public class ListItemHorzDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public ListItemHorzDecoration(Context context, int dip) {
        mSpace = DimensUtils.dipToPx(context, dip);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first item gets left space. Later items rely on the previous item's right
        // inset, so each gap is one mSpace wide, while top and bottom are always mSpace.
        if (position == 0) {
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        } else {
            outRect.set(0, mSpace, mSpace, mSpace);
        }
    }
}
