// Plain stand-in for the BLE dive computer, a device: through Robolectric's Bluetooth shadows it
// advertises as "dive-computer" to the phone's LE scans, accepts a GATT connection with the
// e6400001 service, and once the phone has subscribed (CCCD 0x2902) notifies on e6400003 the
// 2-byte key codes (f101..f10b) and the 13-byte data frame (battery, temperature, pressure).
package com.zalletia.qianshuiapplication.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class DiveComputer {
    public static final String NAME = "dive-computer";
    public static final String ADDRESS = "D1:7E:C0:00:00:01";

    private final BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private int battery = 80;

    public DiveComputer() {
        device = manager.getAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(g -> handler.post(() -> accept(g)));
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** One advertisement (flags, complete local name) to every LE scan running now. */
    public void advertise() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[5 + name.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        BluetoothAdapter adapter = manager.getAdapter();
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, record);
        }
    }

    private void accept(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("e6400001-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("e6400003-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(characteristic);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        gatt = g;
        notify = characteristic;
        shadowOf(g).notifyConnection(ADDRESS);
    }

    /** True once the phone has written ENABLE_NOTIFICATION_VALUE to the CCCD. */
    public boolean isSubscribed() {
        return notify != null && Arrays.equals(notify.getDescriptors().get(0).getValue(),
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** A key of the housing, as hex: "f101".."f10b". */
    public void press(String key) {
        send(new byte[]{(byte) Integer.parseInt(key.substring(0, 2), 16), (byte) Integer.parseInt(key.substring(2, 4), 16)});
    }

    public void setBattery(int percent) {
        battery = percent;
    }

    /**
     * One data frame: byte 2 battery %, bytes 8-9 temperature in 0.01 °C, bytes 10-12 absolute
     * pressure in 0.1 mbar (10000 at the surface, 10 m of water per bar).
     */
    public void sample(double depthM, double tempC) {
        int t = (int) Math.round(tempC * 100);
        int p = (int) Math.round(10000 * (1 + depthM / 10));
        send(new byte[]{(byte) 0xf2, 0, (byte) battery, 0, 0, 0, 0, 0,
                (byte) (t >> 8), (byte) t, (byte) (p >> 16), (byte) (p >> 8), (byte) p});
    }

    /** A dive profile, {depth m, temperature °C} per sample, one sample each periodMs on the main looper. */
    public void dive(long periodMs, double[]... samples) {
        for (int i = 0; i < samples.length; i++) {
            double[] s = samples[i];
            handler.postDelayed(() -> sample(s[0], s[1]), i * periodMs);
        }
    }

    private void send(byte[] value) {
        if (!isSubscribed()) return;
        notify.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, value);
    }
}
