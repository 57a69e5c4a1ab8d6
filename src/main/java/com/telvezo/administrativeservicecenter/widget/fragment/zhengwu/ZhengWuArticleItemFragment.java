/*
 * Lists articles for the name given to the constructor, in a pull-to-refresh recycler view with a
 * divider and a load-more footer. Refresh asks for page 1 with NUMBER entries, and each load-more
 * asks for page 1 again with NUMBER more, so the whole list is fetched anew each time. The shared
 * callback replaces the adapter's rows or appends the end marker. Tapping a row opens the article
 * content in the home container over the fragment passed in, not over this one.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.zhengwu;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.ZhengWuArticleListAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.RecycleViewDivider;
import com.telvezo.administrativeservicecenter.vo.ArticleItem;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_article_list)
public class ZhengWuArticleItemFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    private ZhengWuArticleListAdapter adapter;
    private int page = 1;
    /**
     * This is the entry count sent with each request: 5 after a refresh, then 10, 15, and so on
     * after each load-more.
     */
    private int number;
    private static final int NUMBER = 5;
    private Callback.Cancelable cancelable;
    private ArticleItem item;
    /**
     * This fragment is hidden when an article opens and is shown again by the content fragment's
     * back button.
     */
    private Fragment fragment;

    @ViewInject(R.id.list_article)
    private EasyRecyclerView recyclerView;

    private String name;

    public ZhengWuArticleItemFragment() {
    }

    @SuppressLint("ValidFragment")
    public ZhengWuArticleItemFragment(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    private MyCallBack myCallBack = new MyCallBack<ArticleItem>() {

        @Override
        public void onSuccess(ArticleItem result) {
            super.onSuccess(result);
            item = result;
            // There is no lower bound on number here. A refresh reply of 0 items gives 5 - 0 = 5
            // >= 5 and adds the end marker instead of clearing. A load-more reply of 6 for 10
            // gives 4 < 5 and replaces the rows.
            if (number - result.getData().size() >= NUMBER) {
                adapter.add(null);
            } else {
                adapter.clear();
                adapter.addAll(result.getData());
            }
        }
    };

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ZhengWuArticleListAdapter(getContext());
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        number += NUMBER;
        // No token is sent; the request is keyed by name alone plus the page and count.
        cancelable = HttpRequest.getArticleList(name, page, number, myCallBack);
    }

    @Override
    public void onRefresh() {
        // A refresh restores the first-page size.
        number = NUMBER;
        cancelable = HttpRequest.getArticleList(name, page, number, myCallBack);
    }

    @Override
    public void onItemClick(int position) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The article id comes from the last reply at the tapped position, and the title bar shows
        // the module name string, not the article title.
        transaction.add(R.id.framelayout_home, new ZhengWuContentFragment(fragment, item.getData().get(position).getD_id(), getString(R.string.module_zheng_wu)));
        transaction.addToBackStack(null);
        transaction.hide(fragment);
        transaction.commit();
    }
}
