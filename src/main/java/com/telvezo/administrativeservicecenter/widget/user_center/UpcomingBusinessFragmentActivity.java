/*
 * Hosts a single OngoingBusinessFragment: init creates it and puts it into the
 * framelayout_upcoming_business container with one replace-and-commit transaction.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.upcoming_business.OngoingBusinessFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragmentactivity_upcoming_business)
public class UpcomingBusinessFragmentActivity extends BaseFragmentActivity {
    private OngoingBusinessFragment ongoingBusinessFragment;

    @Override
    public void init() {
        // A new fragment is made on each init call; replace removes whatever fragment already sits
        // in the container, so repeated calls leave only the newest one there.
        ongoingBusinessFragment = new OngoingBusinessFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_upcoming_business, ongoingBusinessFragment);
        fragmentTransaction.commit();
    }
}
