/*
 * A menu screen of nine table rows, each of which opens its own activity. onCreate inflates the
 * layout and then calls init, which sets the title bar text and makes the back area close the
 * screen. Row taps reach onClick, which maps each row id to exactly one target activity and starts
 * it.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;

public class FGSActivity extends AppCompatActivity {
    private TextView title;
    private RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgs);
        init();
    }
    /**
     * This has the public void signature taking a View that the layout onClick attribute requires,
     * and nothing in this class registers it as a listener. Each row id starts one activity with a
     * plain Intent that carries no extras. An id outside tablerow1 to tablerow9 matches no case,
     * so the tap does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tablerow1:
                Intent intent1 = new Intent(FGSActivity.this,FGSWTDLZMActivity.class);
                startActivity(intent1);
                break;
            case R.id.tablerow2:
                Intent intent2 = new Intent(FGSActivity.this,FGSFZJGMCActivity.class);
                startActivity(intent2);
                break;
            case R.id.tablerow3:
                Intent intent3 = new Intent(FGSActivity.this,FGSSQRGDActivity.class);
                startActivity(intent3);
                break;
            case R.id.tablerow4:
                Intent intent4 = new Intent(FGSActivity.this,FGSJSRSFZActivity.class);
                startActivity(intent4);
                break;
            case R.id.tablerow5:
                Intent intent5 = new Intent(FGSActivity.this,FGSDJSQSActivity.class);
                startActivity(intent5);
                break;
            case R.id.tablerow6:
                Intent intent6 = new Intent(FGSActivity.this,FGSGSZCActivity.class);
                startActivity(intent6);
                break;
            case R.id.tablerow7:
                Intent intent7 = new Intent(FGSActivity.this,FGSZGSCJFZRActivity.class);
                startActivity(intent7);
                break;
            case R.id.tablerow8:
                Intent intent8 = new Intent(FGSActivity.this,FGSZGSYYZZActivity.class);
                startActivity(intent8);
                break;
            case R.id.tablerow9:
                Intent intent9 = new Intent(FGSActivity.this,FGSJYCDActivity.class);
                startActivity(intent9);
                break;
        }
    }

    /**
     * This must run after setContentView, because findViewById returns null before a layout is set
     * and setText would then throw. The back area gets its own anonymous listener here rather than
     * going through onClick, so tapping it only finishes this activity.
     */
    public void init(){
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("分公司设立");
        back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                finish();
            }
        });
    }
}
