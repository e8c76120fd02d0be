/*
 * Read-only holder for a user signature, SDK app ID, account type, user ID and key time. Nothing
 * here assigns the fields, so they keep Java defaults until set from outside.
 */
package com.zenlenix.model.entity;

public class RoomService {

    private String userSig;
    private long sdkAppID;
    /**
     * The boxed Integer fields, unlike the longs, can return null.
     */
    private Integer accType;
    private Integer userId;
    private long keyTime;

    public String getUserSig() {
        return userSig;
    }

    public long getSdkAppID() {
        return sdkAppID;
    }

    public Integer getAccType() {
        return accType;
    }

    public Integer getUserId() {
        return userId;
    }

    public long getKeyTime() {
        return keyTime;
    }
}
