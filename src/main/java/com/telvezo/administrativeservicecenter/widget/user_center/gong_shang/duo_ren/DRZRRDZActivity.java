/*
 * Shows the title "自然人独资承诺书", a back button that finishes the screen and a view button that opens
 * CKFBListActivity. That list is opened with the title "查看范本" and the name "DRGSZRRDZCNS" as
 * extras. The screen has no upload or submit step.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

public class DRZRRDZActivity extends Activity implements View.OnClickListener{

    private TextView title;
    private RelativeLayout back;
    private Button BtnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drzrrdz);
        init();
    }

    public void init(){
        title= (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout)findViewById(R.id.layout_title_bar_back);
        title.setText("自然人独资承诺书");
        BtnView = (Button)findViewById(R.id.View);
        back.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }
    /**
     * Only the back and view buttons are registered in init, so the default case is never reached
     * through them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.layout_title_bar_back://点击返回
                finish();
                break;
            //查看
            case R.id.View:
                Intent intent1 = new Intent(this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name", "DRGSZRRDZCNS");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
