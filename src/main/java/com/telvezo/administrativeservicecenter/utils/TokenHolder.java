/*
 * Keeps one token string in a private shared-preferences file named token, under the key token.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenHolder {

    private static final String TOKEN = "token";

    public static void saveToken(Context context, String token){

        SharedPreferences sharedPreferences = context.getSharedPreferences(TOKEN, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(TOKEN,token);

        // commit writes synchronously on the calling thread, so the token is on disk when
        // saveToken returns.
        editor.commit();

    }

    public static String getToken(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(TOKEN, Context.MODE_PRIVATE);

        // Null means no token has been saved or it was deleted.
        return sharedPreferences.getString(TOKEN, null);
    }

    public static void deleteToken(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(TOKEN, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // clear empties the whole token file, not just the one key.
        editor.clear();

        editor.commit();
    }

}
