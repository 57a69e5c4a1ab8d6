/*
 * Lists notifications in a pull-to-refresh recycler view with a load-more footer, and opens a
 * notification's content over the list when a row is tapped. Refresh and load-more both request
 * page 1 with the user's token. They differ only in how many entries they ask for, and that count
 * grows by NUMBER on each load-more. The shared callback then replaces the adapter's rows or marks
 * the end of the data, and keeps the reply in item so a tap can find the notification id by
 * position.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.notification;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.NotificationAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.MessageItem;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_notification_list)
public class ListViewFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    private static final String TAG = "JsonResponseParser";
    private NotificationAdapter adapter;
    /**
     * page stays 1: more entries are fetched by raising number, not by moving to the next page.
     */
    private int page;
    /**
     * The requested entry count is 0 until init calls onRefresh, then 5, and 10, 15, and so on as
     * load-more fires.
     */
    private int number;
    private static final int NUMBER = 5;
    private Callback.Cancelable cancelable;
    private MessageItem item;

    @ViewInject(R.id.listview_notification)
    private EasyRecyclerView recyclerView;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    /**
     * Each reply replaces the whole list. When a load-more reply has at least NUMBER fewer items
     * than asked, adding null lets the adapter treat it as the end of the data. For example, asking
     * for 10 and getting 5 gives 10 - 5 = 5 >= 5.
     */
    private MyCallBack myCallBack = new MyCallBack<MessageItem>() {
        @Override
        public void onSuccess(MessageItem result) {
            super.onSuccess(result);
            item = result;
            // Example: after a refresh number is 5, so a reply of 0 or 3 items replaces the list.
            if (number > NUMBER && number - result.getData().size() >= NUMBER) {
                // Example: after two load-mores number is 15, and a reply of 9 gives 15 - 9 = 6 >=
                // 5. The adapter keeps its old rows and gets the end marker.
                adapter.add(null);
            } else {
                adapter.clear();
                adapter.addAll(result.getData());
            }
        }
    };

    public ListViewFragment() {
        page = 1;
    }

    @Override
    public void init() {
        title.setText(R.string.title_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationAdapter(getContext());
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        // The first load runs through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        getActivity().finish();
    }

    @Override
    public void onLoadMore() {
        number += NUMBER;
        cancelable = HttpRequest.getMessageList(TokenHolder.getToken(getContext()), page, number, myCallBack);
    }

    @Override
    public void onRefresh() {
        number = NUMBER;
        cancelable = HttpRequest.getMessageList(TokenHolder.getToken(getContext()), page, number, myCallBack);
    }

    @Override
    public void onItemClick(int position) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The id is read from the last reply at the tapped position. This fragment is passed in so
        // the content fragment can show it again on back.
        transaction.add(R.id.framelayout_notification, new ContentFragment(this, item.getData().get(position).getN_id()));
        transaction.addToBackStack(null);
        // Hiding instead of removing keeps the list and its loaded rows for when the content
        // fragment shows it again.
        transaction.hide(this);
        transaction.commit();
    }
}
