/*
 * Shows a menu whose three rows open other screens and whose back button closes it; xUtils
 * annotations bind the layout, the title view and the click handler.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.GongShangBusinessActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nav_business_gong_shang)
public class NavGSJActivity extends BaseActivity {
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    @Override
    public void init() {
        // init is where the bound title view gets its text.
        title.setText("市监局");
    }

    @Event({R.id.tablerow1, R.id.tablerow2, R.id.oneKey, R.id.layout_title_bar_back})
    private void OnClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tablerow1:
                intent = new Intent(NavGSJActivity.this, BSZNActivity.class);
                startActivity(intent);
                break;
            case R.id.tablerow2:
                intent = new Intent(NavGSJActivity.this, GongShangBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.oneKey:
                // DBFWActivity receives the type 3 and the title as extras.
                intent = new Intent(NavGSJActivity.this, DBFWActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("title","市监局");
                startActivity(intent);
                break;
            case R.id.layout_title_bar_back:
                finish();
                break;
        }
    }
}
