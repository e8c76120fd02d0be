/*
 * Callback that receives one message as a raw byte array.
 */
package com.zalletia.qianshuiapplication.device.bleutils.callback;

/**
 * 描述: 接收消息回调。<BR>
 */
public interface OnReceiverCallback {

    void onReceiver(byte[] result);

}
