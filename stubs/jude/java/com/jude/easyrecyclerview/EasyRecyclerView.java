/*
 * A small stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), written from
 * this app's calls only.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout; the refresh indicator stops whenever the adapter's
 * data changes.
 */
public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only FrameLayout reads attrs in this stub; the library's own attributes, such as its
        // progress and empty layouts, are ignored.
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Sets the adapter and watches its data so that a running refresh ends when new data comes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        // This stub shows no progress or empty view, unlike the library, which shows its progress
        // view until the adapter's data arrives.
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }
}
