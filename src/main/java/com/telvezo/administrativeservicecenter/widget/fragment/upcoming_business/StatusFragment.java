/*
 * Shows the pending-business status page under a fixed title. Its back button removes it and shows
 * the fragment given to the constructor, which must be the hidden fragment it was opened over.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.upcoming_business;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_upcoming_business_status)
public class StatusFragment extends BaseFragment {

    private Fragment fragment;

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    /**
     * Android uses this constructor when it recreates the fragment; fragment is then null.
     */
    public StatusFragment() {
    }

    @SuppressLint("ValidFragment")
    public StatusFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void init() {
        title.setText(R.string.title_dai_ban_ye_wu);
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        FragmentManager supportFragmentManager = getFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The removal and the show happen in one commit, so the previous fragment reappears as
        // this one goes.
        transaction.remove(this);
        transaction.show(fragment);
        transaction.commit();
    }
}
