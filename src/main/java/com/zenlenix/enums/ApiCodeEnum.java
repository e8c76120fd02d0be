/*
 * Each constant pairs a numeric code with a default message. getCode returns a boxed Integer, so
 * compare it with equals: 200 and 500 lie outside Integer's small-value cache.
 */
package com.zenlenix.enums;

/**
 * Result codes of the server envelope {"code", "message", "result"}.
 */
public enum ApiCodeEnum {
    success(200, "success"),
    failed(500, "Request failed");

    private final Integer code;
    private final String message;

    ApiCodeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
