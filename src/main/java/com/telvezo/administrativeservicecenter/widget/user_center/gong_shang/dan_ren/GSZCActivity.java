/*
 * Info screen with a title bar. The back area closes the activity, and the View button opens
 * CKFBListActivity with a fixed title and the sample key DRGSZC. The pattern is the same as the
 * other dan_ren screens, with only the layout, title text and key changed.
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

public class GSZCActivity extends Activity implements View.OnClickListener {


    private RelativeLayout back;
    private TextView title;
    private Button BtnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gszc);
        init();
    }

    /**
     * Must follow setContentView in onCreate so the lookups find their views; it registers this
     * activity as the listener for both the back area and the View button.
     */
    public void init()
    {
        title=(TextView) findViewById(R.id.text_title_bar_title);
        back=(RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("公司章程");
        BtnView=(Button) findViewById(R.id.View);
        back.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids other than the back area and the View button do nothing here.
        switch(view.getId())
        {
            case  R.id.layout_title_bar_back:
                this.finish();
                break;
            case  R.id.View:
                intent=new Intent(GSZCActivity.this, CKFBListActivity.class);
                intent.putExtra("title","查看范本");
                intent.putExtra("name","DRGSZC");
                startActivity(intent);
                break;

        }
    }
}
