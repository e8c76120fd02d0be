/*
 * Shows picked local media as a grid of centre-cropped thumbnails, marking videos with a tag and
 * an m:ss duration. Tapping a thumbnail opens ColorCorrectionDetailActivity with that LocalMedia
 * passed as a parcelable. The adapter keeps the caller's list by reference. getItemCount reads
 * that list directly, so it must not be null.
 */
package com.zalletia.qianshuiapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.ColorCorrectionDetailActivity;

import java.util.List;

public class ColorGridAdapter extends RecyclerView.Adapter<ColorGridAdapter.MyViewHolder> {
    private Context context;
    private List<LocalMedia> datalist;
    public ColorGridAdapter(Context context, List<LocalMedia> datalist) {
        this.context = context;
        this.datalist=datalist;
    }
    /**
     * Only swaps the reference. Nothing is redrawn until the caller invokes one of the adapter's
     * notify methods.
     */
    public void setDatalist(List<LocalMedia>datalist) {
        this.datalist=datalist;
    }
    @Override
    public ColorGridAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_griditem_color,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorGridAdapter.MyViewHolder holder, int position) {
        LocalMedia media = datalist.get(position);
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            holder.video_tag.setVisibility(View.VISIBLE);
            // The cast applies to the duration before the division, so both parts use integer
            // arithmetic on milliseconds. For example, 125000 ms gives minute 2 and second 125 %
            // 60 = 5, which shows as "2:05".
            int minute = (int) media.getDuration() / 60000;
            int second = ((int) media.getDuration() / 1000) % 60;
            holder.video_duration.setText(minute + ":" + String.format("%02d", second));
        } else {
            holder.video_tag.setVisibility(View.GONE);
        }
        // Disk caching is turned off, so every bind decodes the file at the real path again.
        // centerCrop fills the grid cell.
        Glide.with(context).load(media.getRealPath())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop())
                .into(holder.img);
        // A fresh listener is attached on every bind, so a recycled holder always opens the media
        // it currently shows rather than an earlier one.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ColorCorrectionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("img", media);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView img;
        ConstraintLayout video_tag;
        TextView video_duration;
        public MyViewHolder(View v) {
            super(v);
            img =v. findViewById(R.id.image);
            video_tag =v. findViewById(R.id.video_tag);
            video_duration =v. findViewById(R.id.video_duration);
        }
    }


}
