/*
 * Shows the text of each DirectionForUseData entry as a row in a RecyclerView, with no click
 * handling. Rows are inflated from item_directionforuse and adjusted by AutoUtils once, when they
 * are created. Binding sets only the text, so the image in each row stays as the layout defines
 * it.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.DirectionForUseData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DirectionForUseAdapter extends RecyclerView.Adapter {
    private List<DirectionForUseData> datas;

    public DirectionForUseAdapter(List<DirectionForUseData> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_directionforuse, viewGroup, false);
        AutoUtils.auto(view);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            // Looks the entry up by the holder's adapter position, not by the bind index i.
            final DirectionForUseData data = datas.get(viewHolder.getAdapterPosition());
            ((ViewHolder) viewHolder).info_tv.setText(data.getText());
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return datas.size();
    }

    /**
     * Keeps the row's text and image views found once, when the holder is made.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView info_tv;
        public ImageView info_img;

        ViewHolder(View itemView) {
            super(itemView);
            info_tv = (TextView) itemView.findViewById(R.id.info_tv);
            info_img = (ImageView) itemView.findViewById(R.id.info_img);
        }
    }
}
