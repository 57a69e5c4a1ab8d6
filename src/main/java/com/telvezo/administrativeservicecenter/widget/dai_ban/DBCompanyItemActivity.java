/*
 * Company list for the agency service. It reads a title and a type from the Intent, requests the
 * company list and shows it through CompanyItemAdapter. Tapping a row opens CompanyDetailActivity
 * with the row's id and company name, plus the same type and title. The request always passes 0,
 * so type only travels on to the detail screen.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.CompanyItemAdapter;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.CompanyItem;

import java.util.ArrayList;
import java.util.List;

public class DBCompanyItemActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView title;

    private RelativeLayout back;

    private ListView listView;

    private List<CompanyItem.DataBean> list;

    private CompanyItemAdapter adapter;

    private String titlename;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbcompanyitem);
        init();
    }

    private void init() {
        // This may be null: DBFWItemActivity and most agree branches of DBFWActivity start this
        // screen without a "title" extra, and the null is passed on as is.
        titlename = getIntent().getStringExtra("title");
        list = new ArrayList<CompanyItem.DataBean>();
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        listView = (ListView) findViewById(R.id.listView);
        title.setText("代办服务");
        back.setOnClickListener(this);
        // Defaults to 0 when no "type" extra is sent, as happens when DBFWItemActivity opens this
        // screen.
        type = getIntent().getIntExtra("type", 0);
        // myCallBack is initialised as a field before onCreate runs, so it is non-null here.
        HttpRequest.getCompanyList(0, myCallBack);
        adapter = new CompanyItemAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private MyCallBack<CompanyItem> myCallBack = new MyCallBack<CompanyItem>() {
        @Override
        public void onSuccess(CompanyItem result) {
            super.onSuccess(result);
            if (result.getCode() == Constant.SUCCEED) {
                list.clear();
                // After the old list is cleared, list is repointed to the server's list, so
                // onItemClick reads the same rows the adapter shows.
                list = result.getData();
                adapter.replaceAll(list);
            } else {
                Toast.makeText(DBCompanyItemActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView:
                Intent intent = new Intent(this, CompanyDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("id", list.get(position).getSc_id());
                intent.putExtra("name",list.get(position).getSc_company());
                intent.putExtra("title", titlename);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only the title bar back view is registered with this listener, so only that id is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
        }
    }
}
