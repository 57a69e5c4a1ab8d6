package com.telvezo.administrativeservicecenter.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.xutils.x;

/**
 * Starts xUtils (view injection and http) and Fresco once, before any screen or
 * SimpleDraweeView is created.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: SharedPreUtil reads x.app(), which this call sets.
        x.Ext.init(this);
        Fresco.initialize(this);
    }
}
