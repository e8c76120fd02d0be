/*
 * Inflates the notice row layout for Notice items. Binding sets nothing, so each row shows only
 * the layout's static content.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Notice;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 通知
 */
public class NoticeViewBinder extends ItemViewBinder<Notice, NoticeViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(root);
    }

    /**
     * No item data is bound, so reused rows look the same for every item.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Notice item) {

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
