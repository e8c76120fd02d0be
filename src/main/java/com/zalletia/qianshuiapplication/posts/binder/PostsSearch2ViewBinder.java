/*
 * Supplies the item_posts_search2 layout for String rows in a multi-type list. Inflation is its
 * whole effect: onBindViewHolder ignores the string, and the holder keeps no view references, so
 * every row looks the same whatever its value.
 */
package com.zalletia.qianshuiapplication.posts.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;

import me.drakeet.multitype.ItemViewBinder;

public class PostsSearch2ViewBinder extends ItemViewBinder<String, PostsSearch2ViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_posts_search2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
