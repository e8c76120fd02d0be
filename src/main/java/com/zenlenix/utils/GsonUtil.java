/*
 * Serializes any object to JSON text with one shared Gson.
 */
package com.zenlenix.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}
