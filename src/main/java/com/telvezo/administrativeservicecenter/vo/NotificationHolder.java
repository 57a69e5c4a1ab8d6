/*
 * Binds one notification item to a row from item_notification, showing its add time and title as
 * given; both views are looked up once when the holder is built.
 */
package com.telvezo.administrativeservicecenter.vo;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telvezo.administrativeservicecenter.R;

public class NotificationHolder extends BaseViewHolder<MessageItem.DataBean> {
    TextView time, title;

    public NotificationHolder(ViewGroup parent) {
        super(parent, R.layout.item_notification);
        time = $(R.id.text_notification_time);
        title = $(R.id.text_notification_title);
    }

    @Override
    public void setData(MessageItem.DataBean data) {
        super.setData(data);
        // The time is shown as the raw string, with no formatting.
        time.setText(data.getN_addtime());
        title.setText(data.getN_title());
    }
}
