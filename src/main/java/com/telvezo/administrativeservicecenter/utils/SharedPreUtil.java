package com.telvezo.administrativeservicecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * Strings kept in the "shared_pre" preferences file of the application that xUtils was
 * initialised with (x.app()).
 */
public class SharedPreUtil {

    private static final String NAME = "shared_pre";

    private SharedPreferences sharedPreferences;

    public SharedPreUtil() {
        // x.app() requires x.Ext.init to have run; MODE_PRIVATE keeps the file to this app.
        sharedPreferences = x.app().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a getString right after already sees the
        // new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return sharedPreferences.getString(key, def);
    }
}
