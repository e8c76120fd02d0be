/*
 * Shows Bluetooth devices in a RecyclerView, one row per device with its name, and passes row taps
 * to a listener given through setmOnItemClickListener. The adapter holds the caller's own list, so
 * getDatas returns that same list, and rows follow changes to it once the adapter is notified. The
 * listener must be set before any row is tapped, because the click handler calls it without a
 * check.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BluetoothAdapter extends RecyclerView.Adapter {
    private List<BluetoothDevice> datas;
    private Context context;

    public BluetoothAdapter(List<BluetoothDevice> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public List<BluetoothDevice> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout params but with attachToRoot
        // false, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bluetooth, viewGroup, false);
        // The AutoLayout adjustment runs once when the row is created, not on every bind.
        AutoUtils.auto(view);
        RecyclerView.ViewHolder viewHolder = new BluetoothAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof BluetoothAdapter.ViewHolder) {
            // Looks the device up by the bound index.
            final BluetoothDevice data = datas.get(i);
            ((BluetoothAdapter.ViewHolder) viewHolder).info_tv.setText(data.getName());
            // The position is read when the tap happens, not taken from the bind index i, so a row
            // that has moved since binding reports where it is now.
            viewHolder.itemView.setOnClickListener((view) -> {
                mOnItemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the name TextView so that binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView info_tv;

        ViewHolder(View itemView) {
            super(itemView);
            info_tv = (TextView) itemView.findViewById(R.id.info_tv);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
