/*
 * Recycler list adapter for the same ArticleItem.DataBean rows as ArticleListAdapter, except that
 * every row gets a ZhengWuArticleHolder, whatever the view type.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvezo.administrativeservicecenter.vo.ArticleItem;
import com.telvezo.administrativeservicecenter.vo.ZhengWuArticleHolder;

public class ZhengWuArticleListAdapter extends RecyclerArrayAdapter<ArticleItem.DataBean> {


    public ZhengWuArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A new holder is built on the parent for each row created.
        return new ZhengWuArticleHolder(parent);
    }


}
