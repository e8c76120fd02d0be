/*
 * Generic store that sets and gets values of type T keyed by a UUID string.
 */
package com.zalletia.qianshuiapplication.device.bleutils.request;

/**
 * 描述: 对Utils操作的接口。<BR>
 */
public interface IRequestQueue<T> {

    void set(String uuid, T data);

    T get(String uuid);
}
