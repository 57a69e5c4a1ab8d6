/*
 * Acts as a menu for the self-employed registration steps. Each of the four items opens one form
 * screen: DaiLiRenActivity, YuHeZhunActivity, IDCardActivity or DengJiShenQingActivity. The back
 * button closes the menu. The forms are started without waiting for results, so this screen stays
 * beneath each one on the back stack.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_self_employed_reg)
public class GeTiHuRegActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    @Override
    public void init() {
        title.setText(R.string.title_ge_ti_reg);
    }

    /**
     * The step1 ids open the two first-step forms and the step2 ids open the two second-step
     * forms. Nothing here checks whether an earlier step is done, so any item can be opened in any
     * order.
     */
    @Event({R.id.self_employed_reg_step1_item1,R.id.self_employed_reg_step1_item2,R.id.self_employed_reg_step2_item1,R.id.self_employed_reg_step2_item2,R.id.layout_title_bar_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.self_employed_reg_step1_item1:
                Intent intent1 = new Intent(this,DaiLiRenActivity.class);
                startActivity(intent1);
                break;
            case R.id.self_employed_reg_step1_item2:
                Intent intent2 = new Intent(this,YuHeZhunActivity.class);
                startActivity(intent2);
                break;
            case R.id.self_employed_reg_step2_item1:
                Intent intent3 = new Intent(this,IDCardActivity.class);
                startActivity(intent3);
                break;
            case R.id.self_employed_reg_step2_item2:
                Intent intent4 = new Intent(this,DengJiShenQingActivity.class);
                startActivity(intent4);
                break;
            case R.id.layout_title_bar_back:
                this.finish();
                break;
        }
    }
}
