/*
 * Inflates private message rows without binding any item data. A tap on a row opens
 * ToChatWithActivity.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.PrivateMessage;
import com.zalletia.qianshuiapplication.me.activity.ToChatWithActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 私信
 */
public class PrivateMessageViewBinder extends ItemViewBinder<PrivateMessage, PrivateMessageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_private_message, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Nothing is bound from the item, so every row shows the layout's static content.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PrivateMessage item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mConstraintLayout;
        ViewHolder(View itemView) {
            super(itemView);
            mConstraintLayout=itemView.findViewById(R.id.cl);
            // The listener is set once per holder in the constructor rather than on bind, because
            // it does not depend on the item. The activity starts with no extras, so it gets
            // nothing about which row was tapped.
            mConstraintLayout.setOnClickListener(v-> v.getContext().startActivity(new Intent(v.getContext(), ToChatWithActivity.class)));
        }
    }
}
