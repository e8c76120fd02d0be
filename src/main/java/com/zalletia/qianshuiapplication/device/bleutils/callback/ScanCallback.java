/*
 * Callback for BLE scanning: a start-success notice, plus a per-result hook taking device, signal
 * strength and raw bytes.
 */
package com.zalletia.qianshuiapplication.device.bleutils.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 描述: 搜索蓝牙设备的回调。<BR>
 */
public interface ScanCallback {

    //开启搜索成功
    void onSuccess();

    void onScanning(BluetoothDevice device, int rssi, byte[] data);

}
