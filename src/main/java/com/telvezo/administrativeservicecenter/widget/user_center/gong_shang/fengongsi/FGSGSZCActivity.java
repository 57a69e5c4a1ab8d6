/*
 * A page with no input fields, opened from the menu. init sets the title and wires the back area
 * and the view-sample button to onClick. Back finishes the activity, and the sample button opens
 * CKFBListActivity with FGSGSZC as the name extra.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

public class FGSGSZCActivity extends Activity implements View.OnClickListener {

    private TextView title;
    private RelativeLayout back;
    private Button BtnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgsgszc);
        init();
    }

    public void init(){
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("公司章程");
        BtnView = (Button) findViewById(R.id.View);
        back.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    /**
     * Ids other than the two registered in init match no case. Adding a button therefore needs
     * both a listener set in init and a case here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.View:
                Intent intent = new Intent(FGSGSZCActivity.this, CKFBListActivity.class);
                intent.putExtra("title", "查看范本");
                intent.putExtra("name", "FGSGSZC");
                startActivity(intent);
                break;
        }
    }
}
