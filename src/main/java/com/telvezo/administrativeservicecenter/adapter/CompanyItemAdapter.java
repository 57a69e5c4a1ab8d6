/*
 * List adapter that shows each company entry's name field in the single TextView of the list_view
 * layout. The base adapter supplies the data list, the view holder and the convert view returned
 * to the list.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.vo.CompanyItem;

import java.util.List;

public class CompanyItemAdapter extends MyBaseAdapter<CompanyItem.DataBean> {

    public CompanyItemAdapter(Context context, List<CompanyItem.DataBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.list_view;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView textView = holder.getView(R.id.textView);

        // With no list set, rows keep the layout's own text.
        if (data != null) {
            textView.setText(data.get(position).getSc_company());
        }
        return convertView;
    }
}
