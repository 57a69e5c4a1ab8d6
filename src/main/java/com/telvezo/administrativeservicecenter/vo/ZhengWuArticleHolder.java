/*
 * Binds one article item to a row from item_zhengwu_article, filling title and description text
 * and loading the item's picture into a Fresco image view.
 */
package com.telvezo.administrativeservicecenter.vo;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telvezo.administrativeservicecenter.R;

public class ZhengWuArticleHolder extends BaseViewHolder<ArticleItem.DataBean> {

    private SimpleDraweeView imageView;
    private TextView title, description;

    public ZhengWuArticleHolder(ViewGroup parent) {
        super(parent, R.layout.item_zhengwu_article);
        imageView = $(R.id.image_ad);
        title = $(R.id.text_article_title);
        description = $(R.id.text_article_description);
    }

    @Override
    public void setData(ArticleItem.DataBean data) {
        super.setData(data);
        title.setText(data.getD_title());
        description.setText(data.getD_description());
        // Uri.parse throws on null, so each item must carry a picture string; Fresco then loads
        // that URI into the view asynchronously.
        Uri uri = Uri.parse(data.getD_picture());
        imageView.setImageURI(uri);
    }
}
