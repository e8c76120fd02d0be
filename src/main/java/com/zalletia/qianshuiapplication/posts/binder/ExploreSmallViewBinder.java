/*
 * Binds an Explore item into a single image tile. It loads the item's thumbnail, after
 * Utils.toUtf8, into the holder's ImageView with Glide, and makes a tap on the tile open
 * ExploreActivity with the item's id. No bind step checks the URL for null or emptiness before
 * loading.
 */
package com.zalletia.qianshuiapplication.posts.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Explore;
import com.zalletia.qianshuiapplication.posts.activity.ExploreActivity;
import com.zalletia.qianshuiapplication.utlis.Utils;

import me.drakeet.multitype.ItemViewBinder;

public class ExploreSmallViewBinder extends ItemViewBinder<Explore, ExploreSmallViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_small, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Explore item) {
        // The request uses the application context, cross-fades the image in, and uses the same
        // drawable as the loading placeholder and the error image.
        Glide.with(App.getContext())
                .load(Utils.toUtf8(item.getThumbnailUrl()))
                .apply(new RequestOptions().placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_load))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imageView);
        // The listener is reset on every bind, so a recycled tile opens the item it now shows
        // rather than an earlier one.
        holder.imageView.setOnClickListener(v -> v.getContext().startActivity(ExploreActivity.intentFor(v.getContext(), item.getId())));
    }

    /**
     * Holds only the tile's image view, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
