/*
 * A menu fragment that swaps itself in and out with other fragments in the host's framelayout_home
 * container. It keeps the fragment that showed it so the back button can show that one again, and
 * passes itself to the HomeArticleFragment it opens. Its name and title come from the
 * three-argument constructor; xUtils annotations bind the layout, the title view and the click
 * handler.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeArticleFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nav_gsjfragment)
public class NavGSJFragment extends BaseFragment {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    private String name;
    private Fragment fragment;
    private String mTitle;

    /**
     * Android re-creates fragments through this no-argument constructor, which leaves fragment,
     * name and mTitle unset.
     */
    public NavGSJFragment() {
    }

    @SuppressLint("ValidFragment")
    public NavGSJFragment(Fragment fragment, String name, String title) {
        this.fragment = fragment;
        this.name = name;
        mTitle = title;
    }

    @Override
    public void init() {
        // mTitle is set only by the three-argument constructor.
        title.setText(mTitle);
    }

    @Event({R.id.tablerow1, R.id.tablerow2, R.id.oneKey, R.id.layout_title_bar_back})
    private void OnClick(View v) {
        FragmentManager manager;
        Intent intent;
        FragmentTransaction transaction;
        switch (v.getId()) {
            case R.id.tablerow1:
                manager = getFragmentManager();
                transaction = manager.beginTransaction();
                // The article fragment is added on top in the same container and receives this
                // fragment, so it can show it again later.
                transaction.add(R.id.framelayout_home, new HomeArticleFragment(this, name, mTitle));
                // This fragment is hidden rather than removed, and the transaction is added to the
                // back stack, so popping the stack undoes the add and the hide.
                transaction.hide(NavGSJFragment.this).addToBackStack(null).commit();
                break;
            case R.id.tablerow2:
                intent = new Intent(getActivity(), YJTSActivity.class);
                intent.putExtra("title",mTitle);
                startActivity(intent);
                break;
            case R.id.oneKey:
                Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_title_bar_back:
                manager = getFragmentManager();
                transaction = manager.beginTransaction();
                // The back button needs the fragment given to the three-argument constructor,
                // because that is the fragment shown again here, and this transaction is not added
                // to the back stack.
                transaction.remove(NavGSJFragment.this).show(fragment).commit();
                break;
        }
    }
}
