package com.zenlenix.base;

/**
 * 网络状态刷新和加载两种状态
 */
public interface IBaseView {
    /**
     * 刷新
     */
    int refresh = 0;

    /**
     * 加载
     */
    int load = 1;


    /**
     * 请求出错
     *
     * @param msg 错误信息
     */
    void onFail(String msg);
}
