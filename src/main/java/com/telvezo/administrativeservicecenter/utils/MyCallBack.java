/*
 * Default xUtils request callback that only logs each stage. Subclasses override the stages they
 * need, and onError also logs the exception's text.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.util.Log;

import org.xutils.common.Callback;

public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    private static final String TAG = "MyCallBack";


    @Override
    public void onSuccess(ResultType result) {
        Log.i(TAG, "onSuccess: ");
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.i(TAG, "onError: 网络连接失败");
        // The first log line carries the same fixed network-failure message for every error,
        // whatever ex is.
        Log.i(TAG, "onError: "+ ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.i(TAG, "onCancelled: ");
    }

    @Override
    public void onFinished() {
        Log.i(TAG, "onFinished: ");
    }

}
