/*
 * Adapts the platform's BLE scan callback to the app's ScanCallback, passing each scan result
 * (device, signal strength, raw advertisement bytes) straight through.
 */
package com.zalletia.qianshuiapplication.device.bleutils.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * 描述: 搜索蓝牙设备的回调。<BR>
 */
public class BleDevceScanCallback implements BluetoothAdapter.LeScanCallback {
    private ScanCallback mScanCallback;

    public BleDevceScanCallback(ScanCallback callback) {
        mScanCallback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // With no callback given, each scan result is silently dropped.
        if (mScanCallback != null) {
            mScanCallback.onScanning(device, rssi, scanRecord);
        }
    }
}
