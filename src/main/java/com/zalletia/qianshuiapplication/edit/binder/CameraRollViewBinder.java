/*
 * Binds MediaBean items to single-image cells in a multitype RecyclerView adapter, loading each
 * item's local path into the cell's ImageView with Glide.
 */
package com.zalletia.qianshuiapplication.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.MediaBean;

import me.drakeet.multitype.ItemViewBinder;

public class CameraRollViewBinder extends ItemViewBinder<MediaBean, CameraRollViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_camera_roll, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MediaBean item) {
        // The application context keeps the load free of the hosting screen's lifecycle. When a
        // cell is recycled, the new load replaces any earlier request on the same view.
        Glide.with(App.getContext()).load(item.getLocalPath()).into(holder.imageView);
    }

    /**
     * Caches the image view found once when the cell is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
        }
    }
}
