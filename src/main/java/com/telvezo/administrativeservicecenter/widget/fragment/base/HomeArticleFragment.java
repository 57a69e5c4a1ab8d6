/*
 * Shows a titled, refreshable list of articles for one category, fetched over HTTP and grown by
 * asking again for a larger total rather than by advancing the page. init wires the list, adapter
 * and listeners and triggers the first refresh. onRefresh and onLoadMore both send the request
 * with the current total, and one shared callback either replaces the whole list or passes null to
 * the adapter when no new rows came back. Tapping a row opens its content fragment over this one,
 * and the back button removes this fragment and shows the one that opened it.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.ArticleListAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.ArticleItem;
import com.telvezo.administrativeservicecenter.widget.fragment.zhengwu.ZhengWuContentFragment;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home_article)
public class HomeArticleFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener{
    /**
     * Handle of the latest list request; each refresh or load-more overwrites it.
     */
    private Callback.Cancelable cancelable;
    /**
     * page is never changed here and stays 1; number is the total row count requested, starting at
     * NUMBER and growing by NUMBER on each load-more.
     */
    private int page = 1, number;
    private final static int NUMBER = 5;
    private ArticleListAdapter adapter;
    @ViewInject(R.id.list_article)
    private EasyRecyclerView recyclerView;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    /**
     * name is the category sent with every request; mTitle is shown in the title bar and passed on
     * to the content fragment.
     */
    private String name, mTitle;
    /**
     * Latest successful response; onItemClick reads row ids from it by position.
     */
    private ArticleItem item;
    /**
     * Fragment shown again when the back button removes this one.
     */
    private Fragment fragment;
    public HomeArticleFragment(){
    }
    @SuppressLint("ValidFragment")
    public HomeArticleFragment(Fragment fragment, String name, String title){
        this.fragment = fragment;
        this.name = name;
        this.mTitle = title;
    }

    @Override
    public void init() {
        title.setText(mTitle);
        // Publishes this instance through a static field shared with other classes.
        Constant.homeArticleFragment = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ArticleListAdapter(getContext());
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        // Loads the first NUMBER articles as soon as the list is set up.
        onRefresh();
    }
    private MyCallBack myCallBack = new MyCallBack<ArticleItem>(){
        @Override
        public void onSuccess(ArticleItem result) {
            super.onSuccess(result);
            if (result == null){
                adapter.add(null);
            }else if (result.getCode() == Constant.SUCCEED){
                item = result;
                // Each response holds the whole list up to number rows, not one page. Example:
                // refresh asks for 5 and gets 5 (5-5=0), so the list is replaced; load-more asks
                // for 10 and gets 8 (10-8=2), so it is replaced with 8; the next asks for 15 and
                // still gets 8 (15-8=7, which is at least 5), so null goes to the adapter instead
                // of rows.
                if (number-result.getData().size() >= NUMBER){
                    adapter.add(null);
                }else {
                    adapter.clear();
                    adapter.addAll(result.getData());
                }
            }else {
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onLoadMore() {
        // Widens the requested total by one batch; the request refetches everything from the first
        // row.
        number += NUMBER;
        cancelable = HttpRequest.getArticleList(name, page, number, myCallBack);
    }

    @Override
    public void onRefresh() {
        number = NUMBER;
        cancelable = HttpRequest.getArticleList(name, page, number, myCallBack);
    }

    @Override
    public void onItemClick(int position) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The id is looked up in item by the tapped position, which relies on the adapter rows
        // matching item's data as the success branch sets them.
        transaction.add(R.id.framelayout_home, new ZhengWuContentFragment(this, item.getData().get(position).getD_id(), mTitle));
        transaction.addToBackStack(null);
        transaction.hide(this);
        transaction.commit();
    }
    @Event(R.id.layout_title_bar_back)
    private void onClick(View v){
        switch (v.getId()){
            case R.id.layout_title_bar_back:
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Removes this fragment and shows the caller directly rather than popping the back
                // stack.
                transaction.remove(this).show(fragment).commit();
                break;
        }
    }
}
