/*
 * Shows the natural-person sole-proprietorship commitment page, which has no input fields. Its
 * only actions are opening the sample templates and closing the screen from the title bar.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

/**
 *自然人独资承诺书
 */
public class ZRRDZActivity extends Activity implements View.OnClickListener{
    private RelativeLayout  back;
    private TextView  title;
    private Button BtnView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zrrdz);
        init();
    }
    public void init(){
        title=(TextView) findViewById(R.id.text_title_bar_title);
        back=(RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("自然人独资承诺书");
        BtnView=(Button) findViewById(R.id.View);
        back.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.View://查看范本
                Intent intent1=new Intent(this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                // This name extra makes CKFBListActivity list the sample templates for the
                // commitment form, not those for any other form.
                intent1.putExtra("name", "DRGSZRRDZCNS");
                startActivity(intent1);
                break;
            case R.id.layout_title_bar_back://回退至上一层Activity
                // Closes the screen and returns to the one that opened it; no other state needs
                // clearing here.
                finish();
            default:
                break;
        }
    }
}
