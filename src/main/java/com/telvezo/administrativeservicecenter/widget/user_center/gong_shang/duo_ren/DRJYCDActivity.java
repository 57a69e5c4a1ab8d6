/*
 * Shows the business premises proof screen, with a title bar and a view-sample button. Unlike the
 * other screens here it extends AppCompatActivity. init binds the views, and onClick either
 * finishes on back or opens CKFBListActivity with a fixed sample key.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

/**
 * 经营场地证明
 */
public class DRJYCDActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView title;
    private RelativeLayout back;
   private Button BtnView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drjycd);
        init();
    }
    /**
     * Sets the title text and registers this activity as the listener for the back area and the
     * view-sample button.
     */
    public void init(){
        title= (TextView) findViewById(R.id.text_title_bar_title);
        back= (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("经营场地证明");
        BtnView= (Button) findViewById(R.id.View);
        back.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.layout_title_bar_back:
                finish();
                break;

            case R.id.View:
                // The "name" extra is the key passed to CKFBListActivity to select these samples,
                // and "title" sets that screen's heading.
                Intent intent1 = new Intent(DRJYCDActivity.this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name","DRGSSLJYCDZM");
                startActivity(intent1);
                break;
        }

    }
}
