/*
 * Shows a dive journal image from either a local file or a path string, loading both through Glide
 * with the application context.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.DiveJournalImage;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 潜水日志图片区域Viewbinder
 */
public class DiveJournalImageViewBinder extends ItemViewBinder<DiveJournalImage, DiveJournalImageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_dive_journal_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DiveJournalImage item) {
        // The path request is issued second, so when both a file and a path are set, the path
        // image is what shows. With neither set, the ImageView is cleared.
        if (item.getImageFile()==null && TextUtils.isEmpty(item.getImagePath())){
            // Clearing cancels any pending load on this reused holder, so a late image from a
            // previous item cannot appear in it.
            Glide.with(App.getContext()).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // A local file is what shows when no path is set.
        if (item.getImageFile()!=null){
            Glide.with(App.getContext()).load(item.getImageFile()).into(holder.imageView);
        }
        if (!TextUtils.isEmpty(item.getImagePath())){
            Glide.with(App.getContext()).load(item.getImagePath()).into(holder.imageView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
