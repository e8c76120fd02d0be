// Small replacement for FastBle, which no registry serves: only the members this app calls.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A BLE peripheral that {@link com.clj.fastble.BleManager} talks to. */
public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
