package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: each row is inflated from getItemResource() once and then recycled, and
 * getItemView fills it through a ViewHolder that caches its view lookups.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> data;

    public MyBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void replaceAll(List<T> list) {
        // The list is kept, not copied; later changes to it show after the next
        // notifyDataSetChanged.
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so replaceAll(null) shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            // The recycled row's tag is cast back to ViewHolder, so getItemView must not replace
            // it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * The layout of one row.
     */
    public abstract int getItemResource();

    /**
     * Fills the row at position; convertView is the inflated row that holder looks into.
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    /**
     * Finds views inside one row and remembers them by id.
     */
    public static class ViewHolder {

        private SparseArray<View> views = new SparseArray<>();

        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A cached null, for an id missing from the row, looks the same as a miss, so it is
            // searched for again every time.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException in the
            // caller.
            return (V) view;
        }
    }
}
