/*
 * Modal dialog that lists Bluetooth devices in a vertical RecyclerView. The app's own
 * BluetoothAdapter list adapter, not the platform class, is built in onCreate over an initially
 * empty list. Callers reach that adapter through getAdapter to fill or update the rows. Either
 * close control dismisses the dialog, and touches outside it do not.
 */
package com.zalletia.qianshuiapplication.device.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.adapter.BluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示蓝牙设备列表的dialog
 */
public class BluetoothDialog extends Dialog {

    private Context context;
    private List<BluetoothDevice> list = new ArrayList<>();
    private RecyclerView recyclerview;
    private BluetoothAdapter adapter;

    public BluetoothDialog(Context context) {
        super(context, R.style.selectsize_dialog);
        this.context = context;
    }

    /**
     * Returns null until the dialog has been created, because onCreate runs on first show() or
     * create(), so fetch the adapter only after that.
     */
    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth);
        adapter = new BluetoothAdapter(list, context);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);


        findViewById(R.id.close_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.guanbi_img).setOnClickListener(v -> dismiss());

        setCanceledOnTouchOutside(false);
    }
}
