/*
 * Wraps Gson mapping of JSON text to a class. Both methods return null for null or empty text and
 * differ only in how bad JSON is handled.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Json工具类
 *
 */
public class JsonUtil {
    public static <T> T getJsonData(String jsonData, Class<T> clazz) {
        if (jsonData == null || TextUtils.isEmpty(jsonData))
            return null;
        Gson gson = new Gson();
        // Malformed text throws from here to the caller, whereas jsonToObj catches it, prints it
        // and returns null.
        return gson.fromJson(jsonData, clazz);
    }

    public static <T> T jsonToObj(String jsonData, Class<T> clazz) {
        if (jsonData == null || TextUtils.isEmpty(jsonData))
            return null;
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(jsonData, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


}
