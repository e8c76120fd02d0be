/*
 * Relays notifications from the connected dive device to every registered listener. Callers add a
 * BleNotifyCB under a string key, and BleNotify subscribes to the read characteristic; each
 * notification is then hex-encoded and handed to all listeners in the shared static map.
 */
package com.zalletia.qianshuiapplication.utils;

import com.blankj.utilcode.util.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.zalletia.qianshuiapplication.App;

import java.util.HashMap;

public class BleUtils {

    /**
     * Registering an existing key replaces its listener, and call order follows HashMap iteration,
     * which is unspecified.
     */
    public static HashMap<String, BleNotifyCB> mReceiverRequestQueue = new HashMap<>();

    public static void RegistReciveListener(String uuid, BleNotifyCB bleDataListener) {
        mReceiverRequestQueue.put(uuid, bleDataListener);
    }

    public static void UnregistReciveListener(String uuid) {
        mReceiverRequestQueue.remove(uuid);
    }

    public static void BleNotify() {
        // App.bleDevice is read when this runs, so the device it holds at that moment is the one
        // subscribed.
        BleManager.getInstance().notify(App.bleDevice, Constants.UUID_SERVICE, Constants.UUID_READ, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                LogUtils.iTag(App.LogTag, "onNotifySuccess");
            }

            @Override
            public void onNotifyFailure(final BleException exception) {
                LogUtils.iTag(App.LogTag, "onNotifyFailure:" + exception.getDescription());
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                String dataStr = HexUtil.encodeHexStr(data);
                LogUtils.iTag(App.LogTag, "activity--onCharacteristicChanged:" + dataStr);
                if (mReceiverRequestQueue != null) {
                    // The map is iterated directly, so a listener should not register or
                    // unregister from inside onReceiver.
                    for (String uuid : mReceiverRequestQueue.keySet()) {
                        BleNotifyCB listener = mReceiverRequestQueue.get(uuid);
                        listener.onReceiver(dataStr);
                    }
                }
            }
        });
    }

    public interface BleNotifyCB {
        void onReceiver(String data);
    }

}
