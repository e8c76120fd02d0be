/*
 * Holds app-wide constants: BLE service and characteristic UUIDs for the dive device, preference
 * file names and keys, login type values, the REST base address with the endpoint paths appended
 * to it, and the language codes the app accepts. The private constructor keeps the class from
 * being instantiated.
 */
package com.zalletia.qianshuiapplication.utils;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static final boolean isTest = false;
    /**
     * The standard Bluetooth client characteristic configuration descriptor UUID.
     */
    public static final String BLUETOOTH_NOTIFY_D = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String UUID_SERVICE = "e6400001-b5a3-f393-e0a9-e50e24dcca9e";//用于notify use
    public static final String UUID_WRITE = "e6400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String UUID_READ = "e6400003-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Holds the same value as UUID_READ, which BleUtils uses for its subscription.
     */
    public static final String UUID_NOTIFY = "e6400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String UUID_INDICATE = "0000000-0000-0000-8000-00805f9b0000";
    public static final String SP_NAME = "hotdive";
    public static final String SP_USER = "user_info";
    public static final String LOGIN_TYPE_USER = "user";
    public static final String LOGIN_TYPE_VISITOR = "visitor";
    public static final String SP_LOGIN_TYPE = "login_type";

    /**
     * Same file name as SP_NAME, so both constants open one preferences file.
     */
    public static final String SP_DEVICE_NAME = "hotdive";

    public static final String BASE_URL = "https://api.divelog.example/";
    public static final String BASE_URL_TEST = "http://192.168.31.61:20201/";
    public static final String API_GET_CODE = "user/getCode";
    public static final String API_REGISTER = "user/register";
    public static final String API_LOGIN = "user/login";
    public static final String API_VISITOR_LOGIN = "user/visitorLogin";
    public static final String API_USERINFO = "user/info";
    public static final String API_RESETPWD = "user/resetPwd";
    public static final String API_USERINFO_UPDATE = "user/update";
    public static final String API_DIVE_LOG_UPLOAD = "dive/upload";
    public static final String API_DIVE_LOG_LIST = "dive/list";
    public static final String API_DIVE_LOG_DETAIL = "dive/logDetail";

    /**
     * Keys are the codes getCurrentLanguage accepts from the system language, each mapped to
     * itself; the map is a raw anonymous HashMap subclass filled in its initializer.
     */
    public static final Map LANGUAGE_MAP = new HashMap() {{
        put("zh", "zh");
        put("zh-TW", "zh-TW");
        put("en", "en");
        put("ko", "ko");
        put("ja", "ja");
        put("es", "es");
    }};

    private Constants() {
    }
}
