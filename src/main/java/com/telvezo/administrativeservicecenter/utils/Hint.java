/*
 * Checks a server reply as soon as it is built. Code 1 (Constant.SUCCEED) calls onSuccess, and any
 * other code shows the reply's status text as a short toast.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.content.Context;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;

public abstract class Hint {

    public Hint(Context context, StatusInfo result) {

        if (result.getStatusCode() == Constant.SUCCEED) {
            // onSuccess runs inside this constructor, before a subclass's own field initializers
            // have run.
            onSuccess(context, result);
        } else {
            Toast.makeText(context, result.getStatus(), Toast.LENGTH_SHORT).show();
        }

    }

    public abstract void onSuccess(Context context, StatusInfo result);

}
