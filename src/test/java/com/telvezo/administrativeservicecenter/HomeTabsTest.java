/*
 * Launches the app and checks that home is shown first. It then taps each bottom tab button in
 * turn and checks that the matching fragment class is the one in Constant.from and that it is
 * visible.
 */
package com.telvezo.administrativeservicecenter;

import android.support.v4.app.Fragment;

import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.BianMinFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.DaiBanFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.UserCenterFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.ZhengWuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends Host {

    @Test
    public void launcherShowsHomeAndEachTabButtonShowsItsFragment() throws Exception {
        HomeFragmentActivity activity = launch();
        assertShown(HomeFragment.class);

        // Buttons and fragment classes are parallel arrays in the same order. Home comes last, so
        // the test also checks the return to home from another tab.
        int[] buttons = {R.id.btn_daiban, R.id.btn_bianmin, R.id.btn_zhengwu, R.id.btn_user, R.id.btn_home};
        Class<?>[] tabs = {DaiBanFragment.class, BianMinFragment.class, ZhengWuFragment.class,
                UserCenterFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i]));
            assertShown(tabs[i]);
        }
    }

    private static void assertShown(Class<?> tab) {
        // Constant.from is the fragment being checked here; no fragment manager lookup is made.
        Fragment shown = Constant.from;
        assertEquals(tab, shown.getClass());
        // Checking the class alone is not enough, because a fragment of the right class could
        // still be hidden.
        assertTrue(tab.getSimpleName() + " visible", shown.isVisible());
    }
}
