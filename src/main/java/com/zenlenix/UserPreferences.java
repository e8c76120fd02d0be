/*
 * Keeps one UserInfo in a private SharedPreferences file under a single key, stored as
 * Java-serialized bytes turned into Base64 text. saveUser writes it, getUser reads it back,
 * delUser removes it and contains checks for the key. Each method fetches the preferences through
 * BaseApplication's context, so that context must exist before any call.
 */
package com.zenlenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenlenix.base.BaseApplication;
import com.zenlenix.model.entity.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserPreferences {
    private static final String PREFERENCES_NAME = "user_preferences";
    private static final String KEY_USER = "app_user";

    // Stores the user as a Base64-encoded Java-serialized object
    public static void saveUser(UserInfo user) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(user);
            // Base64.DEFAULT inserts line breaks, which getUser's DEFAULT decode accepts.
            String objectVal = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            editor.putString(KEY_USER, objectVal);
            // apply writes in the background; if serialization throws, the earlier stored user
            // stays unchanged.
            editor.apply();
        } catch (IOException e) {

        }
    }

    // Returns null when no user is stored or it cannot be deserialized
    public static UserInfo getUser() {
        String str = getSharedPreferences().getString(KEY_USER, "");
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(str.getBytes(), Base64.DEFAULT));
            ObjectInputStream is = new ObjectInputStream(bis);
            return (UserInfo) is.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void delUser() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(KEY_USER);
        editor.apply();
    }

    public static boolean contains() {
        SharedPreferences prefs = getSharedPreferences();
        // This checks only for the key, so it can be true while getUser still returns null for
        // unreadable data.
        return prefs.contains(KEY_USER);
    }

    private static SharedPreferences getSharedPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

}
