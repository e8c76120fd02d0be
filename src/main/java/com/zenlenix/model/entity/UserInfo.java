/*
 * A plain Serializable bean of the user's fields: all have getters, but account, name, country,
 * cardNo, appRecord, myRecord, divingHour and the three counts have no setter, so only whatever
 * fills the private fields, such as Gson's reflection, sets them.
 */
package com.zenlenix.model.entity;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it (login, register, getUserInfo). sex: 0 = male, 1 = female.
 */
public class UserInfo implements Serializable {

    /**
     * Fixed so serialized instances still read back after compatible field changes; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a missing id stays null rather than becoming 0.
     */
    private Integer id;
    private String token;
    private String account;
    private String nickname;
    private String userPhoto;
    private String name;
    private String email;
    private String mobile;
    /**
     * Primitive, so a missing value reads as 0, the same as the male value.
     */
    private int sex;
    private String birthday;
    private String country;
    private String cardNo;
    private String appRecord;
    private String myRecord;
    /**
     * This and the three counts below are boxed and can be null; unboxing them without a check
     * throws.
     */
    private Integer divingLog;
    /**
     * BigDecimal keeps decimal hours exact where a double would round.
     */
    private java.math.BigDecimal divingHour;
    private Integer topicCount;
    private Integer fansCount;
    private Integer followCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAppRecord() {
        return appRecord;
    }

    public String getMyRecord() {
        return myRecord;
    }

    public Integer getDivingLog() {
        return divingLog;
    }

    public void setDivingLog(Integer divingLog) {
        this.divingLog = divingLog;
    }

    public java.math.BigDecimal getDivingHour() {
        return divingHour;
    }

    public Integer getTopicCount() {
        return topicCount;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }
}
