/*
 * Lists Bluetooth devices by name in a RecyclerView and hands the tapped device object, not its
 * position, to a ScanningListFragment listener. A divider under each row is hidden on the last row
 * only. Views are looked up once, in onCreateViewHolder, and kept on the holder. A null list shows
 * no rows, and a null entry is skipped when binding.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.ScanningListFragment;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    private List<BluetoothDevice> dataList;
    private Context context;
    private ScanningListFragment.OnBluetoothDeviceClickListener onDeviceClickListener;

    public DeviceAdapter(Context context, List<BluetoothDevice> dataList, ScanningListFragment.OnBluetoothDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BluetoothDevice bluetoothDevice = dataList.get(position);
        // A null entry returns early and leaves the row's views as they are.
        if (bluetoothDevice == null) {
            return;
        }
        // A null or empty device name shows as an empty string.
        holder.tvDeviceName.setText(!TextUtils.isEmpty(bluetoothDevice.getName()) ? bluetoothDevice.getName() : "");
        // With 3 devices, the row at position 2 hides its split line and rows 0 and 1 show it.
        holder.bottomSplitLine.setVisibility(dataList.size() - 1 == holder.getAdapterPosition() ? View.GONE : View.VISIBLE);
        // The lambda captures the device bound here. With a null listener a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onDeviceClickListener != null) {
                onDeviceClickListener.onBluetoothDeviceClick(bluetoothDevice);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
        viewHolder.bottomSplitLine = view.findViewById(R.id.bottomSplitLine);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        View bottomSplitLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
