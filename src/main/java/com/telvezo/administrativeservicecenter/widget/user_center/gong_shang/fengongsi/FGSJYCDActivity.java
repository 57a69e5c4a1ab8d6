/*
 * Shows a title bar and a sample button for the business-site proof step: the button opens
 * CKFBListActivity with the sample key FGSJYCDZM, and the back area just closes the screen, with
 * no pictures, uploads or shared list involved.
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

public class FGSJYCDActivity extends Activity implements View.OnClickListener {
    private RelativeLayout back;
    private Button BtnView;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgsjycd);
        init();
    }

    /**
     * Runs from onCreate after setContentView, since each view it wires is looked up in that
     * layout.
     */
    public void init(){
        title=(TextView)findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("经营场地证明");
        BtnView=(Button)findViewById(R.id.View);
        back.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.View:
            {
                Intent intent1 = new Intent(this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name", "FGSJYCDZM");
                startActivity(intent1);
                break;
            }
        }
    }
}
