/*
 * Agency service menu with two table rows: the first opens the company list, the second opens
 * SQDBFWActivity, and the title bar back view closes the screen.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;

public class DBFWItemActivity extends Activity implements View.OnClickListener {

    private TextView title;

    private RelativeLayout back;

    private TableRow tableRow1, tableRow2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbfwitem);
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        tableRow1 = (TableRow) findViewById(R.id.tablerow1);
        tableRow2 = (TableRow) findViewById(R.id.tablerow2);
        title.setText("代办服务");
        // All three views share this activity as their click listener, and onClick tells them
        // apart by id.
        back.setOnClickListener(this);
        tableRow1.setOnClickListener(this);
        tableRow2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.tablerow1:
                // Started with no extras, so the company list sees type 0 and a null title.
                Intent intent1 = new Intent(this, DBCompanyItemActivity.class);
                startActivity(intent1);
                break;
            case R.id.tablerow2:
                Intent intent = new Intent(this, SQDBFWActivity.class);
                startActivity(intent);

                break;
        }
    }
}
