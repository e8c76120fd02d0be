/*
 * Puts an 8 dp margin, converted through DimensUtils.dipToPx, around the items of a vertical list.
 */
package com.zalletia.qianshuiapplication.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.DimensUtils;

/**
 * 描述: 列表分割线
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public ListItemDecoration(Context context) {
        mSpace = DimensUtils.dipToPx(context, 8f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first item gets top space. The others rely on the previous item's bottom, so
        // each gap between items is one mSpace, not two.
        if (position == 0) {
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        } else {
            outRect.set(mSpace, 0, mSpace, mSpace);
        }
    }
}
