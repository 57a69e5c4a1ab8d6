/*
 * Collects a registration application form of sixteen text fields, refuses to send it while any of
 * them is empty, and posts the values in one call to HttpRequest.saveDjsqs. It can also open a
 * sample viewer and upload a picked image. onCreate sets the layout and runs init, which binds the
 * views and routes the back area, the view-sample button and the submit button to onClick. One
 * shared callback, myCallBack, receives the result of both the form submit and any image upload
 * started in onActivityResult. It reports both with the same toasts, and progressDialog is shown
 * only for uploads and is dismissed by that callback.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import org.xutils.common.Callback;

public class FGSDJSQSActivity extends Activity implements View.OnClickListener {

    private TextView title;
    private RelativeLayout back;
    private Button BtnView;
    private RelativeLayout image3;
    private ProgressDialog progressDialog;
    /**
     * Holds the last response delivered to myCallBack; each response replaces it.
     */
    private UploadInfo info;
    private EditText name;
    private EditText name1;
    private EditText name2;
    private Button imageUpload;
    private Button Submit;
    private EditText name3;
    private EditText name4;
    private EditText name5;
    private Button imageUpload1;
    private Button Submit1;
    private EditText name6;
    private EditText name7;
    private EditText name8;
    private EditText name9;
    private EditText name10;
    private EditText name11;
    private EditText name13;
    /**
     * Holds the handle returned by HttpRequest.uploadImage for the most recent upload; each new
     * upload overwrites it.
     */
    private Callback.Cancelable cancelable;
    /**
     * This is the request code matched in onActivityResult. A result with any other request code,
     * or with a result code other than RESULT_OK, is ignored.
     */
    public static final int TO_SELECT_PHOTO = 3;
    private EditText name12;
    private Button imageUpload2;
    private EditText name14;
    private RelativeLayout image2;
    private EditText name18;
    private EditText name17;
    private EditText name19;
    private EditText name16;
    private EditText name15;
    private EditText name22;
    private EditText name21;
    private EditText name20;
    private EditText name23;
    private EditText name29;
    private EditText name28;
    private EditText name27;
    private EditText name25;
    private EditText name24;
    private EditText name26;
    private EditText name36;
    private EditText name35;
    private EditText name34;
    private EditText name30;
    private EditText name33;
    private Button imageUpload3;
    private EditText name32;
    private EditText name31;
    private EditText name37;
    private EditText name44;
    private EditText name43;
    private EditText name42;
    private EditText name40;
    private EditText name39;
    private EditText name38;
    private EditText name41;
    private EditText name45;
    private Button imageUpload4;
    private Button imageUpload5;
    private Button imageUpload6;
    private Button imageUpload7;
    private Button imageUpload8;
    private Button imageUpload9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgsdjsqs);
        init();
    }


    /**
     * Binds the sixteen fields name to name15 that onClick reads for every submit, so these
     * lookups must stay in step with the submit check. The ProgressDialog is created once here and
     * reused for every upload.
     */
    private void init(){
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        BtnView = (Button) findViewById(R.id.View);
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
        name11=(EditText)findViewById(R.id.name11);
        name12=(EditText)findViewById(R.id.name12);
        name13=(EditText)findViewById(R.id.name13);
        image3=(RelativeLayout)findViewById(R.id.image3);
        name14=(EditText)findViewById(R.id.name14);
        image2=(RelativeLayout)findViewById(R.id.image2);
        name15=(EditText)findViewById(R.id.name15);
        Submit=(Button)findViewById(R.id.Submit);
        progressDialog = new ProgressDialog(this);
        title.setText("公司登记(备案)申请书");
        back.setOnClickListener(this);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    /**
     * The dialog is dismissed on both branches, so it closes whatever the code is. The code is
     * compared with Constant.SUCCEED, and any other value shows the failure toast. Because the
     * submit and the upload share this object, a successful form save shows the same
     * upload-succeeded toast.
     */
    private MyCallBack myCallBack=new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            if (info.getCode()==Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(FGSDJSQSActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            }else {
                progressDialog.dismiss();
                Toast.makeText(FGSDJSQSActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            // Opens the sample list with the title extra and FGSDJSQS as the name extra, which is
            // this form's key.
            case R.id.View:
                Intent intent2 = new Intent(FGSDJSQSActivity.this, CKFBListActivity.class);
                intent2.putExtra("title", "查看范本");
                intent2.putExtra("name", "FGSDJSQS");
                startActivity(intent2);
                break;
            case R.id.Submit:
                // A field holding only spaces is not equal to the empty string, so it passes this
                // check. A single truly empty field among the sixteen blocks the whole request:
                // only the toast shows and nothing is sent.
                if (name.getText().toString().equals("") || name1.getText().toString().equals("") || name2.getText().toString().equals("") ||
                        name3.getText().toString().equals("") || name4.getText().toString().equals("") || name5.getText().toString().equals("") ||
                        name6.getText().toString().equals("") || name7.getText().toString().equals("") || name8.getText().toString().equals("") ||
                        name9.getText().toString().equals("") || name10.getText().toString().equals("") || name11.getText().toString().equals("") ||
                        name12.getText().toString().equals("") || name13.getText().toString().equals("") || name14.getText().toString().equals("") ||
                        name15.getText().toString().equals("")){
                    Toast.makeText(FGSDJSQSActivity.this, "资料不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    // The arguments are positional. The empty strings and the literal 1 fill slots
                    // this form does not collect.
                    HttpRequest.saveDjsqs(TokenHolder.getToken(FGSDJSQSActivity.this), name.getText().toString(), "", ""
                    ,"","","",name4.getText().toString(),name9.getText().toString(),name8.getText().toString()
                    ,"","","","","",1,"",name6.getText().toString()
                    ,name10.getText().toString(),"","",name1.getText().toString(),name2.getText().toString(),
                    name7.getText().toString(),name5.getText().toString(),"","","","","",
                    name13.getText().toString(),name15.getText().toString(),name12.getText().toString(),name3.getText().toString(),name11.getText().toString()
                    ,name14.getText().toString(),myCallBack);
                }
                break;
        }
    }
    /**
     * Holds the path of the last picked photo, read from the photo_path extra; it stays null until
     * the first successful pick.
     */
    private String picPath=null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK combined with TO_SELECT_PHOTO is handled. The photo_path extra goes
        // straight to uploadImage, the returned handle is kept in cancelable, and then the
        // progress dialog is shown until myCallBack dismisses it.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    picPath = data.getStringExtra("photo_path");
                    cancelable=HttpRequest.uploadImage(picPath,myCallBack);
                    progressDialog.setMessage("正在上传文件...");
                    progressDialog.show();
                    break;
            }
        }
    }
}
