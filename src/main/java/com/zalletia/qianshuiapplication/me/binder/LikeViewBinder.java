/*
 * Inflates the like row layout for Like items. Binding sets nothing, so every row shows only the
 * layout's static content.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Like;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 点赞
 */
public class LikeViewBinder extends ItemViewBinder<Like, LikeViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_like, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Nothing from the item reaches the view here, so reused rows look the same for every item.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Like item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps no view references, since binding uses none.
         */
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
