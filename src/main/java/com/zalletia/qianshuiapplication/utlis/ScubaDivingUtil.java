/*
 * Static access to a single APPUserData store of ScubaDiving objects. registerUserUtil must run
 * first, since every other method uses the store it creates. Clearing saves an empty ScubaDiving
 * over the stored one rather than deleting it.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;

/**
 * 潜水信息工具类
 */

public class ScubaDivingUtil {

    private static APPUserData<ScubaDiving> appUser;

    /**
     * 初始化存储
     */
    public static void registerUserUtil(Context context) {
        appUser = new APPUserData<>(context);
    }

    /**
     * 获取潜水信息
     */
    public static ScubaDiving getScubaDiving() {
        return appUser.getModel(new ScubaDiving());
    }

    /**
     * 保存潜水信息
     */
    public static void commitScubaDiving(ScubaDiving scubaDiving) {
        appUser.doSave(scubaDiving);
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        commitScubaDiving(new ScubaDiving());
    }

}
