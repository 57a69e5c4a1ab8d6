package com.telvezo.administrativeservicecenter.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.xutils.x;

/**
 * Injects the @ContentView layout and the @ViewInject/@Event members, then calls init(). A subclass
 * without @ContentView sets its own layout in init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before init(), so init() can use the injected
        // views.
        x.view().inject(this);
        init();
    }

    public abstract void init();
}
