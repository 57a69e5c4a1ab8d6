/*
 * Collects the nineteen text fields of a self-employed registration application, plus a two-way
 * choice held in zcxs, and submits them all in one HttpRequest.saveDjsqs call. init sets the title
 * and marks the personal option. The click handler opens a sample list, toggles the choice,
 * validates and submits, or closes the screen. A Hint built from the server status handles the
 * result, and on its success path the screen finishes and opens SHQKActivity.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_2_self_employed_reg_step2)
public class DengJiShenQingActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    @ViewInject(R.id.image_personal)
    private ImageView image_personal;
    @ViewInject(R.id.image_family)
    private ImageView image_family;

    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.name1)
    private EditText name1;
    @ViewInject(R.id.name2)
    private EditText name2;
    @ViewInject(R.id.name3)
    private EditText name3;
    @ViewInject(R.id.name4)
    private EditText name4;
    @ViewInject(R.id.name5)
    private EditText name5;
    @ViewInject(R.id.name6)
    private EditText name6;
    @ViewInject(R.id.name7)
    private EditText name7;
    @ViewInject(R.id.name8)
    private EditText name8;
    @ViewInject(R.id.name9)
    private EditText name9;
    @ViewInject(R.id.name10)
    private EditText name10;
    @ViewInject(R.id.name11)
    private EditText name11;
    @ViewInject(R.id.name12)
    private EditText name12;
    @ViewInject(R.id.name13)
    private EditText name13;
    @ViewInject(R.id.name14)
    private EditText name14;
    @ViewInject(R.id.name15)
    private EditText name15;
    @ViewInject(R.id.name16)
    private EditText name16;
    @ViewInject(R.id.name17)
    private EditText name17;
    @ViewInject(R.id.name18)
    private EditText name18;

    /**
     * Registration choice sent with the request. It is 1 when the personal option is marked, which
     * is the default set by initBtnState, and 2 for the family option.
     */
    private int zcxs = 1;

    /**
     * Result handler for saveDjsqs. The anonymous Hint receives the status, and its success
     * override finishes this screen before starting SHQKActivity, so back from there does not
     * return to the filled form.
     */
    private MyCallBack myCallBack = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(DengJiShenQingActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo info) {
                    Intent intent = new Intent(DengJiShenQingActivity.this,SHQKActivity.class);
                    finish();
                    startActivity(intent);
                }
            };

        }
    };


    @Override
    public void init() {
        title.setText(R.string.title_ge_ti_deng_ji_shen_qing);
        initBtnState();
    }

    /**
     * Every bound id goes through this one handler, which branches by the clicked view's id.
     */
    @Event({R.id.View,R.id.layout_title_bar_back,R.id.Submit,R.id.btn_personal,R.id.btn_family})
    private void onClick(View view){
        switch (view.getId()){
            // Opens CKFBListActivity, passing a fixed title and a name key as extras.
            case R.id.View:
                Intent intent = new Intent(this,CKFBListActivity.class);
                intent.putExtra("title","查看范本");
                intent.putExtra("name","GTGSHKYDJSQS");
                startActivity(intent);
                break;
            case R.id.Submit:
                // Submits only when all nineteen fields are non-empty. Whitespace-only text passes
                // because nothing is trimmed. Any empty field shows a toast, and no request is
                // made.
                if(!name.getText().toString().equals("") && !name1.getText().toString().equals("") &&
                        !name2.getText().toString().equals("") && !name3.getText().toString().equals("")&&
                        !name4.getText().toString().equals("") && !name5.getText().toString().equals("")&&
                        !name6.getText().toString().equals("") && !name7.getText().toString().equals("")&&
                        !name8.getText().toString().equals("") && !name9.getText().toString().equals("")&&
                        !name10.getText().toString().equals("") && !name11.getText().toString().equals("")&&
                        !name12.getText().toString().equals("") && !name13.getText().toString().equals("")&&
                        !name14.getText().toString().equals("") && !name15.getText().toString().equals("")&&
                        !name16.getText().toString().equals("") && !name17.getText().toString().equals("")&&
                        !name18.getText().toString().equals(""))
                {
                    // Arguments are positional: name to name13, then zcxs, then name14 to name18,
                    // then fifteen empty strings for values this screen does not collect, and the
                    // callback last.
                    HttpRequest.saveDjsqs(TokenHolder.getToken(this),
                            name.getText().toString(),
                            name1.getText().toString(),
                            name2.getText().toString(),
                            name3.getText().toString(),
                            name4.getText().toString(),
                            name5.getText().toString(),
                            name6.getText().toString(),
                            name7.getText().toString(),
                            name8.getText().toString(),
                            name9.getText().toString(),
                            name10.getText().toString(),
                            name11.getText().toString(),
                            name12.getText().toString(),
                            name13.getText().toString(),
                            zcxs,name14.getText().toString(),
                            name15.getText().toString(),
                            name16.getText().toString(),
                            name17.getText().toString(),
                            name18.getText().toString(),
                            "", "", "", "",
                            "", "", "","",
                            "", "", "","",
                            "", "", "",
                            myCallBack);
                }
                else
                    Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                break;
            // Showing one marker and hiding the other keeps exactly one option visible, matching
            // the value stored in zcxs.
            case R.id.btn_personal:
                image_personal.setVisibility(View.VISIBLE);
                image_family.setVisibility(View.GONE);
                zcxs = 1;
                break;
            case R.id.btn_family:
                image_family.setVisibility(View.VISIBLE);
                image_personal.setVisibility(View.GONE);
                zcxs = 2;
                break;
            case R.id.layout_title_bar_back:
                this.finish();
                break;
        }
    }

    /**
     * Sets the default display with personal marked, which matches zcxs starting at 1. It does not
     * assign zcxs itself.
     */
    public void initBtnState(){
        image_personal.setVisibility(View.VISIBLE);
        image_family.setVisibility(View.GONE);
    }
}
