package com.zalletia.qianshuiapplication.device.bleutils.callback;

/**
 * 描述: 写input回调。<BR>
 */
public interface OnWriteCallback {

    //写成功
    void onSuccess();

    //蓝牙不可用
    int FAILED_BLUETOOTH_DISABLE = 1;

    //设备不可用
    int FAILED_INVALID_SERVICE = 2;

    //error uuid
    int FAILED_INVALID_CHARACTER = 3;

    //not operation
    int FAILED_OPERATION = 5;


    //写失败
    void onFailed(int state);

}
