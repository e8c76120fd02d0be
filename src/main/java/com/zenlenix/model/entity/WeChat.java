package com.zenlenix.model.entity;

/**
 * A WeChat Pay order as the server returns it, handed to the WeChat SDK's PayReq.
 */
public class WeChat {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String timestamp;
    private String nonceStr;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }
}
