/*
 * Stores integer flags by label in a private shared-preferences file named flag, and a missing
 * label reads as 0.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FlagHolder {

    private static final String FLAG = "flag";

    public static int getFlag(Context context, String label) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(FLAG, Context.MODE_PRIVATE);

        return sharedPreferences.getInt(label, 0);
    }


    public static void setFlag(Context context, String label, int flag) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(FLAG, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(label, flag);

        // apply updates memory at once and writes to disk in the background, so a following
        // getFlag already sees the new value.
        editor.apply();

    }

    public static void deleteFlag(Context context, String label) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(FLAG, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Deleting writes 0 instead of removing the key, so afterwards getFlag cannot tell a
        // deleted flag from one never set.
        editor.putInt(label, 0);

        editor.apply();
    }

}
