/*
 * Menu for setting up a single-person company: onClick maps each table-row id to the form screen
 * it starts, and the title-bar back button closes the menu.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;

public class SimpleCompanyActivity extends AppCompatActivity {
	private TextView title;
	private RelativeLayout back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_company);
		init();
	}
	//点击按钮跳转不同页面
	public void onClick(View v){
		// Each case starts a new screen and leaves this menu on the back stack; any id not listed
		// here does nothing.
		switch (v.getId()){
		
			case R.id.tablerow1:
				Intent intent7=new Intent(SimpleCompanyActivity.this, WeiTuoDaiLiRenActivity.class);
		        startActivity(intent7);
				break;
			case R.id.tablerow2:
				Intent intent1 = new Intent(SimpleCompanyActivity.this, CompanyNameApplyActivity.class);
				startActivity(intent1);
				break;
			case R.id.tablerow3:
				Intent intent2 = new Intent(SimpleCompanyActivity.this, SQRGDActivity.class);
				startActivity(intent2);
				break;
			case R.id.tablerow4:
				// Row 4 opens the supervisor ID-card upload screen.
				Intent intent3 = new Intent(SimpleCompanyActivity.this, JSRSFZSMJActivity.class);
				startActivity(intent3);
				break;
			case R.id.tablerow5:
				Intent intent4 = new Intent(SimpleCompanyActivity.this, GSDJSQSActivity.class);
				startActivity(intent4);
				break;
			case R.id.tablerow6:
				Intent intent5 = new Intent(SimpleCompanyActivity.this, GSZCActivity.class);
				startActivity(intent5);
				break;
			case R.id.tablerow7:
				Intent intent6 = new Intent(SimpleCompanyActivity.this, GSJDActivity.class);
				startActivity(intent6);
				break;
			case R.id.tablerow8:
				Intent intent = new Intent(SimpleCompanyActivity.this, ZRRDZActivity.class);
				startActivity(intent);
				break;
			case R.id.tablerow9:
				Intent intent8=new Intent(SimpleCompanyActivity.this, JYCDActivity.class);
		        startActivity(intent8);
				break;
			default:
				break;
		}
	}
	public void init(){
		title = (TextView)findViewById(R.id.text_title_bar_title);
		back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
		title.setText("单人公司设立");
		// The back button only finishes this screen; no state is cleared here.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
