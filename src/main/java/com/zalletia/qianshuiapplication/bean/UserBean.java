/*
 * A plain mutable holder for the signed-in user's fields. No field is checked or defaulted here,
 * so unset strings stay null and an unset gender reads as 0, the male value.
 */
package com.zalletia.qianshuiapplication.bean;

/**
 * The signed-in user as generation B sees it (user/login, user/info). gender: 0 = male, 1 = female.
 * UserUtils keeps it in the one login store, as a com.zenlenix UserInfo.
 */
public class UserBean {

    private String userId;
    /**
     * Holds whatever token is set; nothing here validates it or tracks its expiry.
     */
    private String token;
    private String nickName;
    private String avatar;
    private String email;
    private String mobile;
    /**
     * A plain int with no range check, so values other than 0 and 1 pass through unchanged.
     */
    private int gender;
    /**
     * Kept as text; no date format is enforced here.
     */
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
