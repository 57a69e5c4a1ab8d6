/*
 * Main screen with five bottom tab buttons that switch between five fragments in framelayout_home.
 * init builds the fragments, shows home with a replace and marks its tab. Each later switch goes
 * through showFragment, which hides the fragment held in Constant.from, shows or adds the target
 * and stores it back. Constant.zhengWuContentFragment and Constant.homeArticleFragment are only
 * read here, and isAdded is called on them, so they must be non-null before the first switch.
 */
package com.telvezo.administrativeservicecenter.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragmentActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.FlagHolder;
import com.telvezo.administrativeservicecenter.widget.fragment.base.BianMinFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.DaiBanFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.UserCenterFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.ZhengWuFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragmentactivity_home)
public class HomeFragmentActivity extends BaseFragmentActivity {


    private FragmentManager manager;
    private HomeFragment homeFragment;
    private BianMinFragment bianMinFragment;
    private DaiBanFragment daiBanFragment;
    private UserCenterFragment userCenterFragment;
    private ZhengWuFragment zhengWuFragment;

    @ViewInject(R.id.btn_home)
    private ImageView home;
    @ViewInject(R.id.btn_daiban)
    private ImageView daiBan;
    @ViewInject(R.id.btn_bianmin)
    private ImageView bianMin;
    @ViewInject(R.id.btn_zhengwu)
    private ImageView zhengWu;
    @ViewInject(R.id.btn_user)
    private ImageView user;

    @Override
    public void init() {
        // daiBanFragment and bianMinFragment are created before homeFragment because HomeFragment
        // receives them, along with three tab views, in its constructor.
        daiBanFragment = new DaiBanFragment();
        bianMinFragment = new BianMinFragment();
        zhengWuFragment = new ZhengWuFragment();
        userCenterFragment = new UserCenterFragment();
        homeFragment = new HomeFragment(home, daiBan, bianMin, daiBanFragment, bianMinFragment);
        Constant.daiBanFragment=daiBanFragment;
        manager = getSupportFragmentManager();
        setHomeFragment();
        setDefaultBtnBackground();
        home.setImageResource(R.drawable.tabbar_home_pre);
    }

    @Event({R.id.btn_home, R.id.btn_daiban, R.id.btn_bianmin, R.id.btn_zhengwu, R.id.btn_user})
    private void onClick(View v) {
        // Every tab icon is reset to its plain image first, so only the tapped tab's image is then
        // switched to its selected variant.
        setDefaultBtnBackground();
        switch (v.getId()) {
            case R.id.btn_home:
                showFragment(homeFragment);
                home.setImageResource(R.drawable.tabbar_home_pre);
                break;
            case R.id.btn_daiban:
                showFragment(daiBanFragment);
                daiBan.setImageResource(R.drawable.tabbar_xingzheng_pre);
                break;
            case R.id.btn_bianmin:
                showFragment(bianMinFragment);
                bianMin.setImageResource(R.drawable.tabbar_bianmin_pre);
                break;
            case R.id.btn_zhengwu:
                showFragment(zhengWuFragment);
                zhengWu.setImageResource(R.drawable.tabbar_zhengwu_pre);
                break;
            case R.id.btn_user:
                showFragment(userCenterFragment);
                user.setImageResource(R.drawable.tabbar_user_pre);
                break;
        }
    }

    private void showFragment(Fragment to) {
        // Before the tab switch runs, every back-stack entry is popped, since a null name with
        // POP_BACK_STACK_INCLUSIVE clears the whole stack.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        // At most one of these two content fragments is removed per switch: if both are added,
        // only zhengWuContentFragment goes.
        if(Constant.zhengWuContentFragment.isAdded()){
            transaction.remove(Constant.zhengWuContentFragment);
        }else if(Constant.homeArticleFragment.isAdded()){
            transaction.remove(Constant.homeArticleFragment);
        }
        // A fragment already added is just shown again, keeping its state; otherwise it is added
        // to the container on first use. Constant.from is hidden in both cases, so it must hold
        // the visible tab.
        if (to.isAdded()) {
            transaction.hide(Constant.from).show(to);
        } else {
            transaction.hide(Constant.from).add(R.id.framelayout_home, to);
        }
        // This is updated before commit, which only schedules the transaction; the next switch
        // hides this fragment.
        Constant.from = to;
        transaction.commit();
    }

    private void setHomeFragment() {
        FragmentTransaction transaction = manager.beginTransaction();
        // replace clears whatever the container holds, and Constant.from is then set so the first
        // showFragment has a fragment to hide.
        transaction.replace(R.id.framelayout_home, homeFragment);
        transaction.commit();
        Constant.from = homeFragment;
    }

    private void setDefaultBtnBackground() {
        home.setImageResource(R.drawable.tabbar_home);
        daiBan.setImageResource(R.drawable.tabbar_xingzheng);
        bianMin.setImageResource(R.drawable.tabbar_bianmin);
        zhengWu.setImageResource(R.drawable.tabbar_zhengwu);
        user.setImageResource(R.drawable.tabbar_user);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is deleted before switching, so a forced return to home happens once per flag
        // set, not on every resume.
        if (FlagHolder.getFlag(this, Constant.LABEL_HOME) == Constant.FLAG_TO_HOME) {
            FlagHolder.deleteFlag(this,Constant.LABEL_HOME);
            showFragment(homeFragment);
            setDefaultBtnBackground();
            home.setImageResource(R.drawable.tabbar_home_pre);
        }
    }
}
