/*
 * Shows a status page after a successful submit from SHIYAOZHIJIANActivity, with the title bar
 * back control hidden so its one button is the way forward. That button stores
 * Constant.FLAG_TO_HOME under Constant.LABEL_HOME through FlagHolder and then starts
 * HomeFragmentActivity.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.FlagHolder;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;

public class SHQKActivity extends Activity {
    private RelativeLayout back;
    private TextView title;
    private Button back1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shqk);
        init();
    }

    public void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        back1 = (Button) findViewById(R.id.back);
        // With the title bar back hidden, the back1 button is the only on-screen control that
        // leaves the page.
        back.setVisibility(View.GONE);
        title.setText("审核情况");
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlagHolder.setFlag(SHQKActivity.this, Constant.LABEL_HOME, Constant.FLAG_TO_HOME);
                Intent intent = new Intent(SHQKActivity.this, HomeFragmentActivity.class);
                // This page does not call finish, so it stays in the back stack under the home
                // screen.
                startActivity(intent);
            }
        });
    }
}
