/*
 * A menu screen titled as a service entry: tapping the first table row opens SQDBFW2Activity, and
 * the title bar's back area closes the screen. Both rows and the back area are wired to the same
 * click handler.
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

public class YJTSItemActivity extends Activity implements View.OnClickListener{
    private TextView title;
    private TableRow tableRow1,tableRow2;
    private RelativeLayout back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjtsitem);
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        tableRow1 = (TableRow) findViewById(R.id.tablerow1);
        tableRow2 = (TableRow) findViewById(R.id.tablerow2);
        title.setText("代办服务");

        back.setOnClickListener(this);
        tableRow1.setOnClickListener(this);
        tableRow2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tablerow1:
                // No "title" extra is passed here, unlike the route through YJTSActivity.
                Intent intent=new Intent(YJTSItemActivity.this, SQDBFW2Activity.class);
                startActivity(intent);
                break;
            case R.id.layout_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
