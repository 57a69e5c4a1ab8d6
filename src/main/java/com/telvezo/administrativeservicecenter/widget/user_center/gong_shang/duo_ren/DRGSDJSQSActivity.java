/*
 * Collects a company registration (filing) application from eighteen text fields and submits it to
 * the server, and opens a sample-document list on request. onCreate inflates the layout and calls
 * init, which binds the views and registers this activity as the click listener. onClick then
 * handles three buttons: back, submit and view sample. The shared myCallBack handles both the form
 * submit and any image upload started from onActivityResult, closing the progress dialog and
 * showing a toast based on the result code.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren;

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

/**
 * 公司(备案)登记申请书
 */
public class DRGSDJSQSActivity extends Activity implements View.OnClickListener{


    private TextView title;
    private RelativeLayout back,image1,image2,image3;
    private EditText name,name1,name2,name3,name4,name5,name6,name7,name8,name9,name10,name11,name12,name13,name14,name15,name16,name17,name18,name19,name20,name21,name22,name23,name24,name25,name26,name27,name28,name29,name30,name31,name32,name33,name34,name35,name36,name37,name38,name39,name40,name41,name42,name43,name44,name45,name46;
    private Callback.Cancelable cancelable;
    private UploadInfo info;
    private String picPath=null;
    private ProgressDialog progressDialog;
    private Button Submit,BtnView,imageUpload,imageUpload1,imageUpload2,imageUpload3,imageUpload4,imageUpload5,imageUpload6,imageUpload7;
    /**
     * Request code that onActivityResult matches when an upload path comes back in the
     * "photo_path" extra.
     */
    public static final int TO_SELECT_PHOTO =3;
    /**
     * Stores the response in info and treats only a code equal to Constant.SUCCEED as success. It
     * dismisses the progress dialog on both branches before showing the toast.
     */
    private MyCallBack myCallBack=new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            if (info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(DRGSDJSQSActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
            }else {
                progressDialog.dismiss();
                Toast.makeText(DRGSDJSQSActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drgsdjsqs);
        init();
    }
    /**
     * The progress dialog is created here, so init must run before any upload result reaches
     * myCallBack or onActivityResult.
     */
    private void init() {
        title= (TextView) findViewById(R.id.text_title_bar_title);
        back= (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        name= (EditText) findViewById(R.id.name);
        name1= (EditText) findViewById(R.id.name1);
        name2= (EditText) findViewById(R.id.name2);
        name3= (EditText) findViewById(R.id.name3);
        name4= (EditText) findViewById(R.id.name4);
        name5= (EditText) findViewById(R.id.name5);
        name6= (EditText) findViewById(R.id.name6);
        name7= (EditText) findViewById(R.id.name7);
        name8= (EditText) findViewById(R.id.name8);
        name9= (EditText) findViewById(R.id.name9);
        name10= (EditText) findViewById(R.id.name10);
        name11= (EditText) findViewById(R.id.name11);
        name12= (EditText) findViewById(R.id.name12);
        name13= (EditText) findViewById(R.id.name13);
        name14= (EditText) findViewById(R.id.name14);
        name15= (EditText) findViewById(R.id.name15);
        name16= (EditText) findViewById(R.id.name16);
        name17= (EditText) findViewById(R.id.name17);
        progressDialog=new ProgressDialog(this);
        Submit= (Button) findViewById(R.id.Submit);
        BtnView= (Button) findViewById(R.id.View);
        title.setText("公司登记(备案)申请书");
        back.setOnClickListener(this);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.layout_title_bar_back:
                finish();
                break;
           // The form values are passed to saveDjsqs by position and not in field order. For
           // example, name4, name7 and name6 fill early slots, and name15 follows the constant 1.
           // Reordering the arguments changes which server field each input fills.
           case R.id.Submit:
               // Each of the eighteen bound fields must be non-empty, or only the toast is shown
               // and nothing is sent. The text is compared with "" without trimming, so a field
               // holding only spaces counts as filled.
               if (!name.getText().toString().equals("")&&!name1.getText().toString().equals("")&&!name2.getText().toString().equals("")&&!name3.getText().toString().equals("")&&!name4.getText().toString().equals("")&&!name5.getText().toString().equals("")&&!name6.getText().toString().equals("")&&!name7.getText().toString().equals("")&&!name8.getText().toString().equals("")&&!name9.getText().toString().equals("")&&!name10.getText().toString().equals("")&&!name11.getText().toString().equals("")&&!name12.getText().toString().equals("")&&!name13.getText().toString().equals("")&&!name14.getText().toString().equals("")&&!name15.getText().toString().equals("")&&!name16.getText().toString().equals("")&&!name17.getText().toString().equals("")){
                   //公司登记(备案)申请书
                   HttpRequest.saveDjsqs(TokenHolder.getToken(this),name.getText().toString(),"","","","","",name4.getText().toString(),name7.getText().toString(),name6.getText().toString(),"","","","","",1,"",name15.getText().toString(),"",name8.getText().toString(),"",name1.getText().toString(),name2.getText().toString(),name3.getText().toString(),name5.getText().toString(),name9.getText().toString(),name10.getText().toString(),name11.getText().toString(),name12.getText().toString(),name13.getText().toString(),name14.getText().toString(),name16.getText().toString(),name17.getText().toString(),"","","",myCallBack);
               }else {
                   Toast.makeText(DRGSDJSQSActivity.this,"资料不能为空",Toast.LENGTH_SHORT).show();
               }
               break;
            case R.id.View:
                // The "name" extra is the key passed to CKFBListActivity for the sample list, and
                // "title" sets that screen's heading.
                Intent intent1 = new Intent(DRGSDJSQSActivity.this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name","DRGSSLBADJSQS");
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. For TO_SELECT_PHOTO the path is read from the
        // "photo_path" extra and uploaded through myCallBack, and the dialog is shown after the
        // request starts.
        if (resultCode == RESULT_OK ) {
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    picPath = data.getStringExtra("photo_path");
                    // The returned handle is kept in cancelable.
                    cancelable = HttpRequest.uploadImage(picPath, myCallBack);
                    progressDialog.setMessage("正在上传文件...");
                    progressDialog.show();
                    break;
            }
        }
    }

}
