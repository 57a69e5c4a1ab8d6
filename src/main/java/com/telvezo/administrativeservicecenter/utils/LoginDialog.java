/*
 * Shows and hides one app-wide login progress dialog, kept in a static field between the two
 * calls.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.telvezo.administrativeservicecenter.R;

public class LoginDialog {

    public static ProgressDialog progressDialog;

    public static void show(Context context) {
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.dialog_login));
    }

    public static void dismiss() {
        // dismiss needs a prior show, because the field is null after a dismiss and a second
        // dismiss throws NullPointerException.
        progressDialog.dismiss();
        progressDialog = null;
    }
}
