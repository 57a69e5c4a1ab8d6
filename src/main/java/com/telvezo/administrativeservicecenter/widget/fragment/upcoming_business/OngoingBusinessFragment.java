/*
 * Shows the pending-business list with a single fixed entry and, on any row tap, opens a
 * StatusFragment over it in the same container. The list fragment is hidden rather than removed
 * and is passed to the status fragment, which shows it again when its back button is pressed. The
 * back button here closes the whole activity.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.upcoming_business;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.OngoingBusinessAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ongoing_business)
public class OngoingBusinessFragment extends BaseFragment {

    private List<String> list;
    private OngoingBusinessAdapter adapter;
    private StatusFragment statusFragment;

    @ViewInject(R.id.listview_ongoing_business)
    private ListView listView;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    @Override
    public void init() {
        title.setText(R.string.title_dai_ban_ye_wu);
        list = new ArrayList<>();
        // This is the only row; the list is built once in init and never changes.
        list.add("个体户注册");
        adapter = new OngoingBusinessAdapter(getContext(), list);
        listView.setAdapter(adapter);
    }

    @Event(value = R.id.listview_ongoing_business, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is ignored: each tap opens a new status fragment, whichever row was tapped.
        statusFragment = new StatusFragment(this);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.framelayout_upcoming_business, statusFragment);
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        getActivity().finish();
    }
}
