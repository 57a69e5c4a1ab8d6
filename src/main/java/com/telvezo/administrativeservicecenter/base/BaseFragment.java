/*
 * Base for fragments built from xUtils annotations: onCreateView lets xUtils inflate the layout
 * and inject the views, and onViewCreated then calls the subclass's init().
 */
package com.telvezo.administrativeservicecenter.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * Inflates the @ContentView layout with its injected members, then calls init() once the view
 * exists.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned root becomes the fragment's view, and injection finishes before
        // onViewCreated, so init() sees the injected fields.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public abstract void init();
}
