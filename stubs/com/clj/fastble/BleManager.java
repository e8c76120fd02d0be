// Small replacement for FastBle, which no registry serves: only the members this app calls.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns on notifications of one characteristic over Android's BluetoothGatt and forwards each
 * notified value. A device without a GATT client yet is connected first; its services are
 * discovered before the notification is enabled.
 */
@SuppressLint("MissingPermission")
public final class BleManager {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<BleDevice, Link> links = new HashMap<>();

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        if (device == null || device.getDevice() == null) {
            main.post(() -> callback.onNotifyFailure(new BleException("no BLE device")));
            return;
        }
        Link link = links.get(device);
        boolean fresh = link == null;
        if (fresh) {
            link = new Link(device);
            links.put(device, link);
        }
        link.service = UUID.fromString(serviceUuid);
        link.characteristic = UUID.fromString(notifyUuid);
        // A later call replaces the one callback and characteristic, so only the last
        // characteristic's values are forwarded; FastBle keeps a callback for each notified
        // characteristic.
        link.callback = callback;
        // A device seen for the first time is connected here; FastBle's notify instead fails at
        // once for a device not connected through its connect call.
        if (fresh) {
            // BluetoothDevice does not use the context argument.
            link.gatt = device.getDevice().connectGatt(null, false, link);
            if (link.gatt == null) {
                links.remove(device);
                link.fail("cannot open a GATT client");
            }
        } else if (link.discovered) {
            link.enable();
        }
    }

    /** The GATT client of one device and the notification asked for last. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        BluetoothGatt gatt;
        volatile boolean discovered;
        volatile UUID service;
        volatile UUID characteristic;
        volatile BleNotifyCallback callback;

        Link(BleDevice device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BleManager.this) {
                    links.remove(device);
                }
                g.close();
                // A dropped link is reported as a notify failure; FastBle reports it to the
                // callback of its connect call instead.
                fail("disconnected, status " + status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            discovered = status == BluetoothGatt.GATT_SUCCESS;
            if (discovered) enable();
            else fail("service discovery failed, status " + status);
        }

        @SuppressWarnings("deprecation")
        void enable() {
            BluetoothGattService s = gatt.getService(service);
            BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(characteristic);
            BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(CCCD);
            if (cccd == null || !gatt.setCharacteristicNotification(c, true)) {
                fail("notification cannot be enabled on " + characteristic);
                return;
            }
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(cccd)) fail("descriptor write not started");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BleNotifyCallback cb = callback;
            if (status == BluetoothGatt.GATT_SUCCESS) main.post(cb::onNotifySuccess);
            else fail("descriptor write failed, status " + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            if (!c.getUuid().equals(characteristic)) return;
            BleNotifyCallback cb = callback;
            byte[] copy = value.clone();
            main.post(() -> cb.onCharacteristicChanged(copy));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }

        void fail(String why) {
            BleNotifyCallback cb = callback;
            main.post(() -> cb.onNotifyFailure(new BleException(why)));
        }
    }
}
