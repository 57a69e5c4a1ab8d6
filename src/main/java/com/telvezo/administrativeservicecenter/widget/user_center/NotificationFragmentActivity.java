/*
 * Hosts the notification list. init builds a ListViewFragment and commits a transaction that
 * places it in the notification frame.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.notification.ListViewFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragmentactivity_notification)
public class NotificationFragmentActivity extends BaseFragmentActivity {
    private ListViewFragment listViewFragment;
    @Override
    public void init() {
        listViewFragment = new ListViewFragment();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using replace rather than add leaves only this fragment in the frame after the commit,
        // and no back stack entry is created.
        fragmentTransaction.replace(R.id.framelayout_notification,listViewFragment);
        fragmentTransaction.commit();
    }
}
