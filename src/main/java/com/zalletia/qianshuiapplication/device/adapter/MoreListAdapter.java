/*
 * Lists MoreData entries, each with value text, mode text and an icon, and highlights flagged
 * entries with the bg_more_item background. While binding, it records the index of a flagged row
 * in optPosition, which getOptPosition reports. That value is therefore the last flagged row that
 * was bound, not the result of a scan of the list.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.MoreData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MoreListAdapter extends RecyclerView.Adapter {
    private List<MoreData> datas;
    /**
     * Starts at 0, so before any flagged row is bound getOptPosition reports the first row.
     */
    private int optPosition = 0;

    public MoreListAdapter(List<MoreData> datas) {
        this.datas = datas;
    }

    public List<MoreData> getDatas() {
        return datas;
    }

    public int getOptPosition() {
        return optPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_morelist, viewGroup, false);
        AutoUtils.auto(view);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            final MoreData data = datas.get(i);
            ((ViewHolder) viewHolder).value_tv.setText(data.getValue());
            ((ViewHolder) viewHolder).mode_tv.setText(data.getMode());
            ((ViewHolder) viewHolder).image_view.setImageResource(data.getResourceId());
            // Non-flagged rows clear their background, because a recycled holder would otherwise
            // keep the highlight from an earlier row.
            if (data.isOpt()) {
                // If entry 3 is flagged and bound, optPosition becomes 3. It changes only when a
                // flagged row binds, so it stays 3 until the newly flagged row is bound.
                optPosition = i;
                ((ViewHolder) viewHolder).itembg_view.setBackgroundResource(R.drawable.bg_more_item);
            } else {
                ((ViewHolder) viewHolder).itembg_view.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the row's views found once, so that binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView value_tv;
        public TextView mode_tv;
        public ImageView image_view;
        public RelativeLayout itembg_view;

        ViewHolder(View itemView) {
            super(itemView);
            value_tv = (TextView) itemView.findViewById(R.id.value_tv);
            mode_tv = (TextView) itemView.findViewById(R.id.mode_tv);
            image_view = (ImageView) itemView.findViewById(R.id.image_view);
            itembg_view = (RelativeLayout) itemView.findViewById(R.id.itembg_view);
        }
    }
}
