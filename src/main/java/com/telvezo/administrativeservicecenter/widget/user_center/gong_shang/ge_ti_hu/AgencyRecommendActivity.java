/*
 * Shows an agency recommendation screen with a next button and a title-bar back button. The xUtils
 * annotations inject the layout and the title view, and they bind both buttons to one click
 * handler. init only sets the title text. Next opens GeTiHuRegActivity without waiting for a
 * result, and back closes this screen.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_agency_recommend)
public class AgencyRecommendActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    private MyCallBack myCallBack = new MyCallBack<String>() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

        }
    };

    @Override
    public void init() {
        title.setText(R.string.title_dai_ban_tui_jian);
    }

    /**
     * Both ids go to this one method, and the switch picks the action by the clicked view's id. No
     * other id is bound here.
     */
    @Event({R.id.agency_recommend_next,R.id.layout_title_bar_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.agency_recommend_next:
                Intent intent = new Intent(AgencyRecommendActivity.this,GeTiHuRegActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_title_bar_back:
                this.finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();

    }
}
