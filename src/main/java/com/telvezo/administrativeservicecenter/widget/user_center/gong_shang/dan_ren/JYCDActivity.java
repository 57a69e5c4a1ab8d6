/*
 * Shows the business-premises proof screen, which has a back button and a button that opens the
 * sample viewer CKFBListActivity with the key DRGSJYCDZM.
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

public class JYCDActivity extends Activity implements View.OnClickListener{
	private TextView title;
	private RelativeLayout back;private Button BtnView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jycd);
		init();
	}
	public void init() {
		title = (TextView)findViewById(R.id.text_title_bar_title);
		back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
		title.setText("经营场地证明");
		BtnView =(Button) findViewById(R.id.View);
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
			Intent intentView = new Intent(JYCDActivity.this,CKFBListActivity.class);
			intentView.putExtra("title", "查看范本");
			// The name extra selects which samples CKFBListActivity lists.
			intentView.putExtra("name","DRGSJYCDZM");
			startActivity(intentView);
			break;
		default:
			break;
		}
	}
}
