/*
 * List adapter that puts each ArticleTabbarItem.DataBean's getC_title value into the list_view
 * layout's TextView. The base adapter owns the data list and holder, and the filled convert view
 * goes back to the list.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.vo.ArticleTabbarItem;

import java.util.List;

public class ListAdapter extends MyBaseAdapter<ArticleTabbarItem.DataBean> {


    public ListAdapter(Context context, List<ArticleTabbarItem.DataBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.list_view;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView textView = holder.getView(R.id.textView);

        // A null list leaves the row's text as the layout sets it.
        if (data != null) {
            textView.setText(data.get(position).getC_title());
        }
        return convertView;
    }
}
