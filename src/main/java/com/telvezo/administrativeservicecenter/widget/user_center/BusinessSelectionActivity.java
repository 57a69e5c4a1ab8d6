/*
 * Menu of business types with a back bar and four items, all handled by one click method. The back
 * bar closes the screen, and the gongshang item opens GongShangBusinessActivity. Of the items
 * handled here, only that one starts another screen. The title comes from a string resource in
 * init.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.GongShangBusinessActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_business_selection)
public class BusinessSelectionActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    @Override
    public void init() {
        title.setText(R.string.title_business_selection);
    }

    @Event({R.id.layout_title_bar_back, R.id.business_selection_item_gongshang,
    R.id.business_selection_item_land_planning, R.id.business_selection_item_construction_planning,
    R.id.business_selection_item_other})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.business_selection_item_gongshang:
                Intent intentGongShang = new Intent(BusinessSelectionActivity.this, GongShangBusinessActivity.class);
                startActivity(intentGongShang);
                break;
            case R.id.business_selection_item_land_planning:
                break;
            case R.id.business_selection_item_construction_planning:
                break;
            case R.id.business_selection_item_other:
                break;
        }
    }
}
