/*
 * Keeps one Bluetooth LE link, as a singleton that initble must set up before ScanBle or Connect,
 * because the manager and adapter stay null until then. Connect runs a chain of GATT callbacks:
 * once connected, services are discovered, notifications are switched on and the descriptor is
 * written. Only a successful descriptor write reports success. Any failure closes the GATT and
 * reports failure. Scan timeouts, connection outcomes and notification data are all posted to the
 * main-thread handler. Listeners are kept by key in a map.
 */
package com.zalletia.qianshuiapplication.utils.bleutils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalletia.qianshuiapplication.device.bleutils.callback.BleDevceScanCallback;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.device.bleutils.callback.OnReceiverCallback;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ScanCallback;
import com.zalletia.qianshuiapplication.device.bleutils.request.IRequestQueue;
import com.zalletia.qianshuiapplication.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The one link to the dive computer: LE scan, GATT connection, and notifications of the notify
 * characteristic handed to every registered receive listener on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleController {
    /** A scan round lasts this long, then ends in ScanCallback.onSuccess. */
    private static final long SCAN_PERIOD = 10000;
    /**
     * The service, its notify characteristic, and the descriptor that is written to turn
     * notifications on.
     */
    private static final UUID UUID_SERVICE = UUID.fromString(Constants.UUID_SERVICE);
    private static final UUID UUID_NOTIFY = UUID.fromString(Constants.UUID_NOTIFY);
    private static final UUID UUID_NOTIFY_D = UUID.fromString(Constants.BLUETOOTH_NOTIFY_D);

    private static BleController sInstance;

    private Context mContext;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Posts to the main looper, so scan end, connection outcomes and notification delivery all run
     * on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while a scan round runs and null otherwise; ScanBle checks it to decide whether a round
     * must be stopped first.
     */
    private BleDevceScanCallback mScanCallback;
    /**
     * Kept so that a new round can cancel the old round's pending timeout.
     */
    private Runnable mScanEnd;
    /**
     * Read only when a posted outcome runs, so a callback swapped in before then receives that
     * outcome.
     */
    private ConnectCallback mConnectCallback;
    private final ReceiverRequestQueue mReceiverRequestQueue = new ReceiverRequestQueue();

    public static synchronized BleController getInstance() {
        if (sInstance == null) {
            sInstance = new BleController();
        }
        return sInstance;
    }

    public BleController initble(Context context) {
        // The application context is kept so that the singleton holds no Activity.
        mContext = context.getApplicationContext();
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = mBluetoothManager.getAdapter();
        return this;
    }

    /**
     * Starts a scan round (ending any running one) or, with enable false, stops it. Each result
     * goes to onScanning; a round that runs its time ends in onSuccess, a stopped one ends silently.
     */
    public void ScanBle(boolean enable, final ScanCallback scanCallback) {
        if (mScanCallback != null) {
            // Without this, the old round's timeout would still fire onSuccess and null
            // mScanCallback while the new round runs.
            mHandler.removeCallbacks(mScanEnd);
            mAdapter.stopLeScan(mScanCallback);
            mScanCallback = null;
        }
        if (!enable) return;
        final BleDevceScanCallback callback = new BleDevceScanCallback(scanCallback);
        mScanCallback = callback;
        // Captures this round's callbacks. For example, startLeScan at time t stops at t + 10000
        // ms and then calls onSuccess.
        mScanEnd = () -> {
            mAdapter.stopLeScan(callback);
            mScanCallback = null;
            scanCallback.onSuccess();
        };
        mHandler.postDelayed(mScanEnd, SCAN_PERIOD);
        mAdapter.startLeScan(callback);
    }

    public List<BluetoothDevice> getConnectedDevices() {
        // Returns a copy, so the caller may change the list.
        return new ArrayList<>(mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT));
    }

    /**
     * Connects to the device and subscribes to its notify characteristic; connectCallback hears
     * the outcome, and later a lost connection, as setConnectCallback's would.
     */
    public void Connect(String address, ConnectCallback connectCallback) {
        mConnectCallback = connectCallback;
        if (mBluetoothGatt != null) {
            // The previous GATT is closed first, so only one connection is kept at a time.
            mBluetoothGatt.close();
        }
        // autoConnect false makes a direct attempt; the result arrives in mGattCallback.
        mBluetoothGatt = mAdapter.getRemoteDevice(address).connectGatt(mContext, false, mGattCallback);
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        mConnectCallback = connectCallback;
    }

    public void RegistReciveListener(String key, OnReceiverCallback onReceiverCallback) {
        // Registering the same key again replaces the earlier listener.
        mReceiverRequestQueue.set(key, onReceiverCallback);
    }

    public void UnregistReciveListener(String key) {
        mReceiverRequestQueue.set(key, null);
    }

    private void onConnected(final boolean success) {
        mHandler.post(() -> {
            // The field is read here, inside the posted task, and nothing is delivered if no
            // callback is set.
            ConnectCallback callback = mConnectCallback;
            if (callback == null) return;
            if (success) {
                callback.onConnSuccess();
            } else {
                callback.onConnFailed();
            }
        });
    }

    private void failed(BluetoothGatt gatt) {
        gatt.close();
        // The field is cleared only when it is the current connection, so a late failure from a
        // replaced GATT does not drop the new one. That failure is still reported to the current
        // callback.
        if (gatt == mBluetoothGatt) {
            mBluetoothGatt = null;
        }
        onConnected(false);
    }

    private void onNotify(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Notifications from other characteristics and null values are ignored.
        if (!UUID_NOTIFY.equals(characteristic.getUuid()) || value == null) return;
        // The bytes are copied before posting, so listeners get this notification's bytes even if
        // the array changes before the main thread runs.
        final byte[] data = value.clone();
        mHandler.post(() -> {
            // Iterates over a snapshot, so a listener may register or unregister during delivery;
            // HashMap order means the calling order is not defined.
            for (OnReceiverCallback callback : new ArrayList<>(mReceiverRequestQueue.map.values())) {
                callback.onReceiver(data);
            }
        });
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A disconnect with any status, including a later drop of a working link, goes to
            // failed and is reported as onConnFailed.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                failed(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID_SERVICE);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID_NOTIFY);
            BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(UUID_NOTIFY_D);
            // A failed discovery, a missing service, characteristic or descriptor, or a refused
            // local subscription each end the attempt.
            if (status != BluetoothGatt.GATT_SUCCESS || descriptor == null
                    || !gatt.setCharacteristicNotification(characteristic, true)) {
                failed(gatt);
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Writing starts asynchronously; the outcome comes in onDescriptorWrite.
            if (!gatt.writeDescriptor(descriptor)) {
                failed(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Success is reported only here, so onConnSuccess means notifications are already
                // enabled.
                onConnected(true);
            } else {
                failed(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Older platforms give the value only through getValue; newer ones use the overload
            // below, which receives the value directly.
            onNotify(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotify(characteristic, value);
        }
    };

    /**
     * The receive listeners by key; registering a key again replaces its listener, null removes it.
     */
    private static class ReceiverRequestQueue implements IRequestQueue<OnReceiverCallback> {
        /**
         * Keyed by the caller's string; only the values are used for delivery.
         */
        private final HashMap<String, OnReceiverCallback> map = new HashMap<>();

        @Override
        public void set(String key, OnReceiverCallback callback) {
            if (callback == null) {
                map.remove(key);
            } else {
                map.put(key, callback);
            }
        }

        @Override
        public OnReceiverCallback get(String key) {
            return map.get(key);
        }
    }
}
