/*
 * Lists Bluetooth devices for the scanning screen. Each row shows a display name, a connected or
 * available label, and an edit control. Tapping a row hands its BluetoothDevice to the fragment's
 * click listener. The edit control opens an XPopup input dialog that stores a custom name through
 * DeviceUtils, keyed by the device address. Both device lists belong to the caller and are read on
 * every bind, so their contents decide what each row shows.
 */
package com.zalletia.qianshuiapplication.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.fragment.ScanningListFragment;
import com.zalletia.qianshuiapplication.utils.DeviceUtils;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    private ScanningListFragment.OnBluetoothDeviceClickListener onDeviceClickListener;
    private List<BluetoothDevice> dataList;
    private List<BluetoothDevice> connectedList;
    private Context context;

    public DeviceAdapter(Context context, List<BluetoothDevice> lst_device, List<BluetoothDevice> lst_connected, ScanningListFragment.OnBluetoothDeviceClickListener onBluetoothDeviceClickListener) {
        this.onDeviceClickListener = onBluetoothDeviceClickListener;
        this.dataList = lst_device;
        this.connectedList = lst_connected;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        BluetoothDevice itemData = dataList.get(position);
        // A null entry returns before any view of the holder is touched.
        if (itemData == null) {
            return;
        }
        Log.i("aaa", "4444444444444" + itemData.getName() + "--" + itemData.getAddress());

        // A name the user saved for this address takes precedence. Only when DeviceUtils returns
        // the empty string is the name the device reports used, and a device reporting no name
        // shows a blank row title.
        String name = DeviceUtils.getDiviceName(itemData.getAddress());
        if (name.equals("")) {
            if (!TextUtils.isEmpty(itemData.getName())) {
                name = itemData.getName();
            } else {
                name = "";
            }
        }
        viewHolder.tvDeviceName.setText(name);
        // Connection state comes from membership in the caller's connected list. BluetoothDevice
        // equality compares addresses, so a separate instance of the same device still counts as
        // connected.
        viewHolder.tvDeviceState.setText(connectedList.contains(itemData) ? App.sApp.getString(R.string.fag_device_connected) : App.sApp.getString(R.string.fag_device_available));
        // The divider is hidden under the last row only. For example, with three devices the row
        // at position 2 has no bottom line.
        viewHolder.bottomSplitLine.setVisibility(dataList.size() - 1 == viewHolder.getAdapterPosition() ? View.GONE : View.VISIBLE);
        // The listener may be null, in which case a tap on the row does nothing.
        viewHolder.itemView.setOnClickListener((view) -> {
            if (onDeviceClickListener != null) {
                onDeviceClickListener.onBluetoothDeviceClick(itemData);
            }
        });
        viewHolder.nameModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(context)
                        .asInputConfirm(App.sApp.getString(R.string.device_list_modify_name), "", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Empty input is ignored. A non-empty name is saved under the MAC
                                // address, so it survives later scans. It is written straight into
                                // this holder's text view without rebinding the list.
                                if (!text.isEmpty()) {
                                    DeviceUtils.saveDiviceName(itemData.getAddress(), text);
                                    viewHolder.tvDeviceName.setText(text);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvDeviceState;
        View bottomSplitLine;
        ImageView nameModify;

        public ViewHolder(View view) {
            super(view);
            tvDeviceName = view.findViewById(R.id.tvDeviceName);
            tvDeviceState = view.findViewById(R.id.tvDeviceState);
            bottomSplitLine = view.findViewById(R.id.bottomSplitLine);
            nameModify = view.findViewById(R.id.nameModify);
        }
    }
}
