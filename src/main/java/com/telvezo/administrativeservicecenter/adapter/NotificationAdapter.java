/*
 * Shows MessageItem.DataBean entries in an EasyRecyclerView list; the library base keeps the items
 * and their count, and this class only creates the row holders.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.vo.MessageItem;
import com.telvezo.administrativeservicecenter.vo.NotificationHolder;

/**
 * Message list backed by RecyclerArrayAdapter; each row's binding is left to NotificationHolder.
 */
public class NotificationAdapter extends RecyclerArrayAdapter<MessageItem.DataBean> {


    /**
     * The context goes straight to the library base.
     */
    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so each row is a NotificationHolder.
        return new NotificationHolder(parent);
    }


}
