package com.zalletia.qianshuiapplication.device.bleutils.callback;

/**
 * 描述: 连接设备的回调。<BR>
 */
public interface ConnectCallback {

    //连接成功
    void onConnSuccess();

    //连接失败
    void onConnFailed();

}
