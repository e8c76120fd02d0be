package com.zalletia.qianshuiapplication.base;

/**
 * Generation B's reply envelope {"code", "info", "data"}: code 1 is success, data is kept as its
 * JSON text for the caller to parse.
 */
public class BaseBean {

    private int code;
    private String info;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", info='" + info + "', data=" + data + "}";
    }
}
