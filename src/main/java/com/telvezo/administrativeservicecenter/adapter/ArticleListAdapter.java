/*
 * Recycler list adapter for ArticleItem.DataBean rows. Every row, whatever its view type, gets a
 * new ArticleHolder built on the parent, while the base class keeps the list of items.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.vo.ArticleHolder;
import com.telvezo.administrativeservicecenter.vo.ArticleItem;

public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleItem.DataBean> {


    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent);
    }


}
