/*
 * Binds an ImageAdd entry to a round add-image tile; the item carries nothing used here, so
 * binding does nothing. The click listener given to the binder is attached once per holder to the
 * tile's ConstraintLayout (R.id.cl), so every tile from this binder shares one handler, and a null
 * listener leaves the tile with no handler.
 */
package com.zalletia.qianshuiapplication.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.ImageAdd;

import me.drakeet.multitype.ItemViewBinder;

public class ImageAddRoundViewBinder extends ItemViewBinder<ImageAdd, ImageAddRoundViewBinder.ViewHolder> {

    private View.OnClickListener mOnClickListener;

    public ImageAddRoundViewBinder(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_image_add_round, parent, false);
        return new ViewHolder(itemView, mOnClickListener);
    }

    /**
     * Left empty because every tile looks the same, and its click handling was fixed when the
     * holder was built.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageAdd item) {

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mConstraintLayout;

        ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            mConstraintLayout = itemView.findViewById(R.id.cl);
            if (onClickListener != null) {
                mConstraintLayout.setOnClickListener(onClickListener);
            }
        }
    }
}
