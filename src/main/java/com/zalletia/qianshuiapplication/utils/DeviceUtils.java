/*
 * Saves and looks up a name per device, stored under "hotdive_" plus the MAC address in the
 * Constants.SP_DEVICE_NAME preferences file.
 */
package com.zalletia.qianshuiapplication.utils;

import com.blankj.utilcode.util.SPUtils;

public class DeviceUtils {

    public static void saveDiviceName(String deviceMac, String deviceName) {
        SPUtils.getInstance(Constants.SP_DEVICE_NAME).put("hotdive_" + deviceMac, deviceName);
    }

    public static String getDiviceName(String deviceMac) {
        return SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("hotdive_" + deviceMac);
    }
}
