/*
 * List adapter that shows each string of the list as one row of the item_ongoing_business layout,
 * setting it on that layout's text view through the base adapter's holder.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;

import java.util.List;

public class OngoingBusinessAdapter extends MyBaseAdapter<String> {

    public OngoingBusinessAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_ongoing_business;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView text = holder.getView(R.id.text_ongoing_business);
        // Each row's text is the string at its position, unchanged.
        text.setText(data.get(position));
        return convertView;
    }
}
