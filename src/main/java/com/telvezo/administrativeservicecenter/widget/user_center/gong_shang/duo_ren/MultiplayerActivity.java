/*
 * Menu screen titled "多人公司设立" whose table rows each start another activity. Most rows open a
 * screen in this package, and tablerow2 opens CompanyNameApplyActivity from the dan_ren package.
 * Row taps go to onClick, and init wires only the title-bar back button, which finishes the
 * screen.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.CompanyNameApplyActivity;

public class MultiplayerActivity extends AppCompatActivity {

    private TextView title;
    private RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer);
        init();
    }

    /**
     * Public with a View parameter and not set as a listener anywhere in this class; each tablerow
     * id starts its own activity, and ids without a case do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tablerow1:
                Intent intent = new Intent(this, WTDLRZMActivity.class);
                startActivity(intent);
                break;
            case R.id.tablerow2:
                Intent intent1 = new Intent(this, CompanyNameApplyActivity.class);
                startActivity(intent1);
                break;
            case R.id.tablerow3:
                // tablerow3 leads to DRSQRGDActivity, the image upload and submit screen.
                Intent intent2 = new Intent(this, DRSQRGDActivity.class);
                startActivity(intent2);
                break;
            case R.id.tablerow4:
                Intent intent3 = new Intent(this, DRJSRSFZActivity.class);
                startActivity(intent3);
                break;
            case R.id.tablerow5:
                Intent intent4 = new Intent(this, DRGSDJSQSActivity.class);
                startActivity(intent4);
                break;
            case R.id.tablerow6:
                Intent intent5 = new Intent(this, DRGSZCActivity.class);
                startActivity(intent5);
                break;
            case R.id.tablerow7:
                Intent intent6 = new Intent(this, DRGSJDActivity.class);
                startActivity(intent6);
                break;
            case R.id.tablerow8:
                Intent intent7 = new Intent(this, DRZRRDZActivity.class);
                startActivity(intent7);
                break;
            case R.id.tablerow9:
                Intent intent8 = new Intent(this, DRJYCDActivity.class);
                startActivity(intent8);
                break;
        }
    }

    /**
     * Sets the title and makes the back area finish this screen; the table rows get no listener
     * here.
     */
    public void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("多人公司设立");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
