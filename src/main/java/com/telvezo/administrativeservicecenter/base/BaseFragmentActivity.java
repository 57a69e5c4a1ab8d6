/*
 * Runs xUtils injection in onCreate and then the subclass's init(), for FragmentActivity screens.
 */
package com.telvezo.administrativeservicecenter.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * Like BaseActivity, for screens that host support fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // This runs after injection, so the injected views are already set here.
        init();
    }

    public abstract void init();
}
