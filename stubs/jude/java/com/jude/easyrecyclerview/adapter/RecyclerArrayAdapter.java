/*
 * A small stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), written from
 * this app's calls only.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items shown through subclass-made holders, with one footer row after the items.
 * After data is added the footer shows the "more" layout, and binding it asks the listener for
 * the next load once. Adding nothing (addAll of an empty collection, or add(null)) ends paging:
 * the footer then shows the "no more" layout and asks for nothing until new items come.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_MORE = -1001;
    private static final int TYPE_NOMORE = -1002;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NOMORE = 2;

    private Context context;

    private List<T> objects = new ArrayList<>();

    private int moreLayout;
    private int noMoreLayout;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;

    private int footer = FOOTER_NONE;
    /**
     * True from the onLoadMore call until the next data arrives, so one load is asked for once.
     */
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        onLoadMoreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Appends the item; a null item is not added and ends paging.
     */
    public void add(T object) {
        if (object != null) {
            objects.add(object);
        }
        dataAdded(object == null ? 0 : 1);
        notifyDataSetChanged();
    }

    /**
     * Appends the items; an empty collection ends paging.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        dataAdded(collection == null ? 0 : collection.size());
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        footer = FOOTER_NONE;
        loading = false;
        notifyDataSetChanged();
    }

    private void dataAdded(int count) {
        loading = false;
        footer = count > 0 ? FOOTER_MORE : FOOTER_NOMORE;
    }

    private boolean hasFooter() {
        return (footer == FOOTER_MORE && moreLayout != 0) || (footer == FOOTER_NOMORE && noMoreLayout != 0);
    }

    @Override
    public int getItemCount() {
        return objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == objects.size()) {
            return footer == FOOTER_MORE ? TYPE_MORE : TYPE_NOMORE;
        }
        // Every item row gets type 0 here; the library lets a subclass choose the type by
        // overriding getViewType.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseViewHolder<Object>(parent, moreLayout);
        }
        if (viewType == TYPE_NOMORE) {
            return new BaseViewHolder<Object>(parent, noMoreLayout);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            holder.setData(objects.get(position));
        } else if (footer == FOOTER_MORE && !loading && onLoadMoreListener != null) {
            // The "more" footer came into view: ask for the next load once.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
