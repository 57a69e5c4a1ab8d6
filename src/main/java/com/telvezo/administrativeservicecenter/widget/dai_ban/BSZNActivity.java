/*
 * Guide screen that asks the server for the "registration" tab list and shows each entry in a
 * ListView. A tap opens CKFBListActivity with that entry's name and a fixed title. list holds
 * whatever the adapter was last given, so taps index the server's items.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.ListAdapter;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.ArticleTabbarItem;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bszn)
public class BSZNActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;

    private ListAdapter adapter;
    private List<ArticleTabbarItem.DataBean> list;
    private Callback.Cancelable cancelable;

    @Override
    public void init() {
        title.setText("办事指南");
        // myCallBack is a field initializer, which runs before init, so it is already non-null
        // when it is passed here.
        cancelable = HttpRequest.getArticleTab("registration", myCallBack);
        list = new ArrayList<>();
        adapter = new ListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private MyCallBack<ArticleTabbarItem> myCallBack = new MyCallBack<ArticleTabbarItem>() {

        @Override
        public void onSuccess(ArticleTabbarItem result) {
            super.onSuccess(result);
            if (result.getCode() == Constant.SUCCEED) {
                // The old list is emptied, then list is pointed at the server's list, so later
                // taps index the same items the adapter was given.
                list.clear();
                list = result.getData();
                adapter.replaceAll(list);
            } else {
                Toast.makeText(BSZNActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView:
                Intent intent = new Intent(this, CKFBListActivity.class);
                String name = list.get(position).getC_name();
                intent.putExtra("name", name);
                intent.putExtra("title", "办事指南");
                startActivity(intent);
                break;
        }
    }

    /**
     * xUtils binds this method to the title bar back button through the Event annotation; it just
     * closes the screen.
     */
    @Event({R.id.layout_title_bar_back})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
        }
    }
}
