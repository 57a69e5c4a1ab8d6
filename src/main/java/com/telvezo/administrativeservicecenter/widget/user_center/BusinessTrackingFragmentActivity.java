/*
 * Hosts the ongoing-business list. init creates an OngoingBusinessFragment and swaps it into the
 * frame layout with one committed fragment transaction.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.business_tracking.OngoingBusinessFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragmentactivity_business_tracking)
public class BusinessTrackingFragmentActivity extends BaseFragmentActivity {
    private OngoingBusinessFragment ongoingBusinessFragment;

    @Override
    public void init() {
        ongoingBusinessFragment = new OngoingBusinessFragment();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the frame, so running init again leaves only the
        // new fragment rather than a stacked copy. No back stack entry is added.
        fragmentTransaction.replace(R.id.framelayout_business_tracking,ongoingBusinessFragment);
        fragmentTransaction.commit();
    }
}
