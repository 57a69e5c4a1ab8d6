/*
 * A detail page shown in place of another fragment, which it reveals again when the title-bar back
 * area is tapped.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.business_tracking;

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

@ContentView(R.layout.fragment_ongoing_business_check)
public class OngoingBusinessCheckFragment extends BaseFragment{
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    private Fragment fragment;

    public OngoingBusinessCheckFragment() {
    }
    /**
     * Keeps the fragment to show again on back; the back handler needs it, so this constructor is
     * the one to use when opening the page.
     */
    @SuppressLint("ValidFragment")
    public OngoingBusinessCheckFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void init() {
        title.setText(R.string.title_zui_zong);

    }

    /**
     * Removing itself and showing the stored fragment in one transaction undoes the add and hide
     * that opened this page, without popping the back stack entry.
     */
    @Event(R.id.layout_title_bar_back)
    private void onClick(View v){
        //获取当前fragment所属的fragment管理器
        FragmentManager manager = getFragmentManager();
        //fragment管理器开启一个事务
        FragmentTransaction transaction = manager.beginTransaction();
        //移除自身
        transaction.remove(this);
        //显示传递过来的fragment
        transaction.show(fragment);
        //事务管理器提交
        transaction.commit();
    }

}
