/*
 * Binds one article item to a recycler row inflated from item_article. The title view is looked up
 * once in the constructor, and the item's title is written each time a row is bound.
 */
package com.telvezo.administrativeservicecenter.vo;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telvezo.administrativeservicecenter.R;

public class ArticleHolder extends BaseViewHolder<ArticleItem.DataBean> {
    private TextView title, description;

    public ArticleHolder(ViewGroup parent) {
        super(parent, R.layout.item_article);
        title = $(R.id.text_article_title);
    }

    @Override
    public void setData(ArticleItem.DataBean data) {
        super.setData(data);
        title.setText(data.getD_title());
    }
}
