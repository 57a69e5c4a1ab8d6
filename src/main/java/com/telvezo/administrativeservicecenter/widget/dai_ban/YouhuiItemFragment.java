/*
 * Shows a policy menu page inside framelayout_home. The first row adds a HomeArticleFragment over
 * this page, hidden beneath it and put on the back stack. The one-key row starts DBFWActivity with
 * type 7. The title-bar back removes this fragment and shows the fragment handed to the
 * one-argument constructor.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeArticleFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_youhui_item)
public class YouhuiItemFragment extends BaseFragment {
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    private Fragment fragment;
    @Override
    public void init() {
        title.setText("优惠政策");
    }

    @Event({R.id.tablerow1,R.id.oneKey,R.id.layout_title_bar_back})
    private void OnClick(View v){
        switch (v.getId()){
            case R.id.tablerow1:
                FragmentManager manager1 = getFragmentManager();
                FragmentTransaction transaction1 = manager1.beginTransaction();
                // HomeArticleFragment gets this fragment, the "changes" key and the nav_you_hui
                // title. Because of addToBackStack, pressing back undoes the add and shows this
                // page again.
                transaction1.add(R.id.framelayout_home, new HomeArticleFragment(this,"changes",getString(R.string.nav_you_hui))).hide(this).addToBackStack(null).commit();
                break;
            case R.id.oneKey:
                Intent intent = new Intent(getActivity(), DBFWActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.layout_title_bar_back:
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // fragment is set only by the one-argument constructor; the no-argument
                // constructor leaves it null.
                transaction.remove(this).show(fragment).commit();
                break;
        }
    }
    public YouhuiItemFragment(){}
    @SuppressLint("ValidFragment")
    public YouhuiItemFragment(Fragment fragment){
        this.fragment = fragment;
    }
}
