/*
 * Lists the article summaries for one category and opens a tapped one in CKFBContentActivity. init
 * reads the name and title extras and sets up the EasyRecyclerView with ArticleListAdapter and its
 * load-more and no-more footers. It then calls onRefresh for the first fetch. Both onRefresh and
 * onLoadMore call HttpRequest.getArticleList with page 1 and the count held in number, so every
 * request asks for the whole list so far. myCallBack either refills the adapter from the reply or
 * adds null when the reply did not grow.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.ArticleListAdapter;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.RecycleViewDivider;
import com.telvezo.administrativeservicecenter.vo.ArticleItem;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ckfb_list)
public class CKFBListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    private String texttitle;
    @ViewInject(R.id.list_article)
    private EasyRecyclerView recyclerView;
    /**
     * Never changed here, so paging comes from number alone.
     */
    private int page = 1;
    private static final int NUMBER = 5;
    private String name;
    /**
     * How many items the latest request asked for; it grows by NUMBER on each load-more and resets
     * on refresh.
     */
    private int number;
    /**
     * The latest successful reply. onItemClick reads ids from it, which works because the adapter
     * is refilled from this same data list.
     */
    private ArticleItem item;
    private ArticleListAdapter adapter;
    private Callback.Cancelable cancelable;
    private MyCallBack myCallBack = new MyCallBack<ArticleItem>() {
        @Override
        public void onSuccess(ArticleItem result) {
            super.onSuccess(result);
            // An empty reply parses to null and is read as the end of the data.
            if (result == null || result.getCode() == Constant.SUCCEED) {
                // 服务器正常返回数据
                if (result == null) {
                    adapter.add(null);
                } else {
                    item = result;
                    // Worked case: after one load-more, number is 10. A reply of 5 items gives 10
                    // - 5 = 5 >= NUMBER, so the list is complete and null is added. A reply of 8
                    // gives 2, so the adapter is cleared and refilled with all 8.
                    if (number - result.getData().size() >= NUMBER) {
                        adapter.add(null);
                    } else {
                        adapter.clear();
                        adapter.addAll(result.getData());
                    }
                }
            } else {
                Toast.makeText(CKFBListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void init() {
        name = getIntent().getStringExtra("name");
        texttitle = getIntent().getStringExtra("title");
        title.setText(texttitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleListAdapter(this);
        recyclerView.setAdapterWithProgress(adapter);
        // view_more shows while more may come and triggers onLoadMore; view_nomore shows once the
        // adapter is told there is nothing further.
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        recyclerView.addItemDecoration(new RecycleViewDivider(CKFBListActivity.this, LinearLayoutManager.HORIZONTAL));
        onRefresh();

    }

    @Override
    public void onLoadMore() {
        number += NUMBER;
        cancelable = HttpRequest.getArticleList(name, page, number, myCallBack);
    }

    @Override
    public void onRefresh() {
        // A refresh starts over at one page's worth, e.g. 5 items.
        number = NUMBER;
        cancelable = HttpRequest.getArticleList(name, page, number, myCallBack);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the last reply's data, the same list the adapter shows.
        int id = item.getData().get(position).getD_id();
        Intent intent = new Intent(this, CKFBContentActivity.class);
        // Passes this list's title on, so the article screen's title bar keeps the category name.
        intent.putExtra("title", texttitle);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

}
