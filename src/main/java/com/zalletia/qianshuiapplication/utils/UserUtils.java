package com.zalletia.qianshuiapplication.utils;

import com.blankj.utilcode.util.SPUtils;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zenlenix.UserPreferences;
import com.zenlenix.base.BaseApplication;
import com.zenlenix.model.entity.UserInfo;

/**
 * Generation B's view of the one login: the user that user/LoginActivity saves (UserPreferences
 * and App.saveUser), read and written as a UserBean. Only the login type ("user" or "visitor")
 * is kept beside it.
 */
public class UserUtils {

    /**
     * Saves the user into the one login, over the fields of the stored user.
     */
    public static void saveUser(UserBean bean) {
        UserInfo info = UserPreferences.getUser();
        if (info == null) {
            info = new UserInfo();
        }
        if (bean.getUserId() != null) {
            info.setId(Integer.valueOf(bean.getUserId()));
        }
        if (bean.getToken() != null) {
            info.setToken(bean.getToken());
        }
        info.setNickname(bean.getNickName());
        info.setUserPhoto(bean.getAvatar());
        info.setEmail(bean.getEmail());
        info.setMobile(bean.getMobile());
        info.setSex(bean.getGender());
        info.setBirthday(bean.getBirthday());
        BaseApplication.getApplication().saveUser(info);
        UserPreferences.saveUser(info);
    }

    /**
     * The signed-in user, or null.
     */
    public static UserBean getUser() {
        UserInfo info = UserPreferences.getUser();
        if (info == null) {
            return null;
        }
        UserBean bean = new UserBean();
        bean.setUserId(info.getId() == null ? null : String.valueOf(info.getId()));
        bean.setToken(info.getToken());
        bean.setNickName(info.getNickname());
        bean.setAvatar(info.getUserPhoto());
        bean.setEmail(info.getEmail());
        bean.setMobile(info.getMobile());
        bean.setGender(info.getSex());
        bean.setBirthday(info.getBirthday());
        return bean;
    }

    public static boolean isLogin() {
        UserInfo info = UserPreferences.getUser();
        return info != null && info.getId() != null && info.getToken() != null;
    }

    public static void saveLoginType(String loginType) {
        SPUtils.getInstance(Constants.SP_NAME).put(Constants.SP_LOGIN_TYPE, loginType);
    }

    /**
     * "visitor" without a login; with one, the type saved at login ("user" when none was saved).
     */
    public static String getLoginType() {
        if (!isLogin()) {
            return Constants.LOGIN_TYPE_VISITOR;
        }
        return SPUtils.getInstance(Constants.SP_NAME).getString(Constants.SP_LOGIN_TYPE, Constants.LOGIN_TYPE_USER);
    }

    public static void logout() {
        BaseApplication.getApplication().logout();
        SPUtils.getInstance(Constants.SP_NAME).remove(Constants.SP_LOGIN_TYPE);
    }
}
