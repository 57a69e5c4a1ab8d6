/*
 * Collects a name pre-approval application in eleven text fields, checks the required ones and
 * sends them with HttpRequest.saveMcyhz. init binds the views and routes the back, submit and
 * view-sample clicks to onClick. The server result reaches myCallBack, which hands it to a Hint.
 * The Hint's onSuccess override is where this activity finishes and SHQKActivity starts. The
 * sample button opens CKFBListActivity with this form's key.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

public class FGSFZJGMCActivity extends Activity implements View.OnClickListener {


    private RelativeLayout back;
    private EditText name;
    private TextView title;
    private EditText name1;
    private EditText name2;
    private EditText name3;
    private EditText name4;
    private EditText name5;
    private EditText name6;
    private EditText name8;
    private EditText name9;
    private EditText name7;
    private Button Submit;
    private Button BtnView;
    private EditText name10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgsfzjgmc);
        init();
    }
    /**
     * This must follow setContentView. Every field that the submit check and the request read is
     * bound here, name10 included.
     */
    private void init(){
        back=(RelativeLayout)findViewById(R.id.layout_title_bar_back);
        title=(TextView)findViewById(R.id.text_title_bar_title);
        name=(EditText)findViewById(R.id.name);
        name1=(EditText)findViewById(R.id.name1);
        name2=(EditText)findViewById(R.id.name2);
        name3=(EditText)findViewById(R.id.name3);
        name4=(EditText)findViewById(R.id.name4);
        name5=(EditText)findViewById(R.id.name5);
        name6=(EditText)findViewById(R.id.name6);
        name7=(EditText)findViewById(R.id.name7);
        name8=(EditText)findViewById(R.id.name8);
        name9=(EditText)findViewById(R.id.name9);
        name10=(EditText)findViewById(R.id.name10);
        Submit=(Button)findViewById(R.id.Submit);
        BtnView=(Button)findViewById(R.id.View);
        title.setText("名称预先核准申请表");

        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * This callback does not check the result code itself; it constructs a Hint with this activity
     * and the result and leaves the outcome to it. Only onSuccess is overridden, so any other
     * outcome follows Hint's own handling.
     */
    private MyCallBack myCallBack=new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(FGSFZJGMCActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo info) {
                    // finish is called before startActivity, but finish only marks the activity
                    // for closing, so the start still goes through. The user lands on SHQKActivity
                    // with this form gone from the back stack.
                    Intent intent = new Intent(FGSFZJGMCActivity.this, SHQKActivity.class);
                    FGSFZJGMCActivity.this.finish();
                    FGSFZJGMCActivity.this.startActivity(intent);
                }
            };
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.Submit:
                // Checks name through name9 and tests name5 twice. name10 is sent but not
                // required.
                if (name.getText().toString().equals("") || name1.getText().toString().equals("") || name2.getText().toString().equals("") ||
                        name3.getText().toString().equals("") || name4.getText().toString().equals("") || name5.getText().toString().equals("") ||
                        name5.getText().toString().equals("") || name6.getText().toString().equals("") || name7.getText().toString().equals("") ||
                        name8.getText().toString().equals("") || name9.getText().toString().equals("")) {
                    // Any empty required field stops the submit here. Nothing is sent, and the
                    // typed values stay in place for correction.
                    Toast.makeText(FGSFZJGMCActivity.this, "资料不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Positional arguments again. name5 goes in the slot right before the
                    // callback.
                    HttpRequest.saveMcyhz(TokenHolder.getToken(FGSFZJGMCActivity.this),name.getText().toString(),name1.getText().toString()
                    ,name2.getText().toString(),"",name3.getText().toString(),"",name10.getText().toString(),
                            name4.getText().toString(),name9.getText().toString(),name6.getText().toString(),"","",name7.getText().toString(),name8.getText().toString(),"","",
                            name5.getText().toString(),myCallBack);
                }
                break;
            // Sends FGSFZJGMCYXHZSQ as the name extra, together with the same title extra the
            // other forms use.
            case R.id.View:
                Intent intent = new Intent(FGSFZJGMCActivity.this,CKFBListActivity.class);
                intent.putExtra("title","查看范本");
                intent.putExtra("name","FGSFZJGMCYXHZSQ");
                startActivity(intent);
                break;
        }
    }
}
