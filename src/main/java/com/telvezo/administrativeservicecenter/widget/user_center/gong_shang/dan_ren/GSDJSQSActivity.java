/*
 * Form screen for a company registration application. init binds the title bar, the View and
 * Submit buttons and the text fields name through name17. Submit sends these fields with
 * HttpRequest.saveDjsqs only when all eighteen are non-empty, and View opens CKFBListActivity with
 * a title and a sample key. When a TO_SELECT_PHOTO request returns a photo path, the path is
 * uploaded with HttpRequest.uploadImage behind a progress dialog. One callback handles the replies
 * to both the upload and the form submission.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class GSDJSQSActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int TO_SELECT_PHOTO = 3;//标识选择相册中的照片
    private RelativeLayout back;
    private RelativeLayout image1;
    private RelativeLayout image2;
    private RelativeLayout image3;
    private Button imageUpload;
    private Button imageUpload1;
    private Button imageUpload2;
    private Button imageUpload3;
    private Button imageUpload4;
    private Button imageUpload5;
    private Button imageUpload6;
    private Button imageUpload7;
    private String picPath = null;
    private TextView title;
    private EditText name;
    private EditText name1;
    private EditText name2;
    private EditText name3;
    private EditText name4;
    private EditText name5;
    private EditText name6;
    private EditText name7;
    private EditText name8;
    private EditText name9;
    private EditText name10;
    private EditText name11;
    private EditText name12;
    private EditText name13;
    private EditText name14;
    private EditText name15;
    private EditText name16;
    private EditText name17;
    private EditText name18;
    private EditText name19;
    private EditText name20;
    private EditText name21;
    private EditText name22;
    private EditText name23;
    private EditText name24;
    private EditText name25;
    private EditText name26;
    private EditText name27;
    private EditText name28;
    private EditText name29;
    private EditText name30;
    private EditText name31;
    private EditText name32;
    private EditText name33;
    private EditText name34;
    private EditText name35;
    private EditText name36;
    private EditText name37;
    private EditText name38;
    private EditText name39;
    private EditText name40;
    private EditText name41;
    private EditText name42;
    private EditText name43;
    private EditText name44;
    private EditText name45;
    private EditText name46;
    private Button Submit;
    private Button BtnView;
    /**
     * Created in init but shown only in onActivityResult; myCallBack dismisses it on every
     * successful reply.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the latest reply from either request.
     */
    private UploadInfo info;
    /**
     * Handle for the image upload started in onActivityResult; each new upload replaces it.
     */
    private org.xutils.common.Callback.Cancelable cancelable;

    /**
     * After MyCallBack's own onSuccess, compares the reply code with Constant.SUCCEED to choose
     * the success or failure toast. The dialog is dismissed on both branches, so it does not stay
     * up after a reply of either kind.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(GSDJSQSActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                Toast.makeText(GSDJSQSActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsdjsqs);
        init();
    }

    /**
     * Must run after setContentView, since every findViewById reads the layout set in onCreate;
     * the Submit check and the saveDjsqs call use exactly the fields bound here.
     */
    private void init() {
        title=(TextView) findViewById(R.id.text_title_bar_title);
        back=(RelativeLayout) findViewById(R.id.layout_title_bar_back);
        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (EditText) findViewById(R.id.name3);
        name4 = (EditText) findViewById(R.id.name4);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
        name7 = (EditText) findViewById(R.id.name7);
        name8 = (EditText) findViewById(R.id.name8);
        name9 = (EditText) findViewById(R.id.name9);
        name10 = (EditText) findViewById(R.id.name10);
        name11 = (EditText) findViewById(R.id.name11);
        name12 = (EditText) findViewById(R.id.name12);
        name13 = (EditText) findViewById(R.id.name13);
        name14 = (EditText) findViewById(R.id.name14);
        name15 = (EditText) findViewById(R.id.name15);
        name16 = (EditText) findViewById(R.id.name16);
        name17 = (EditText) findViewById(R.id.name17);
        progressDialog = new ProgressDialog(this);
        Submit = (Button) findViewById(R.id.Submit);
        BtnView = (Button) findViewById(R.id.View);
        title.setText("公司登记(备案)申请书");
        back.setOnClickListener(this);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case  R.id.layout_title_bar_back:
                this.finish();
                break;
            // Passes the same two extras, title and name, that the sibling form screens pass, each
            // screen with its own key.
            case  R.id.View:
                intent=new Intent(GSDJSQSActivity.this, CKFBListActivity.class);
                intent.putExtra("title", "查看范本");
                intent.putExtra("name", "DRGSBADJSQS");
                startActivity(intent);
                break;
            case  R.id.Submit:
                // All eighteen fields must be non-empty. Only the exact empty string fails, so
                // whitespace counts as content. A single empty field, such as name9, blocks the
                // request and shows the toast instead.
                if (!name.getText().toString().equals("") && !name1.getText().toString().equals("")
                        && !name2.getText().toString().equals("") && !name3.getText().toString().equals("")
                        && !name4.getText().toString().equals("") && !name5.getText().toString().equals("")
                        && !name6.getText().toString().equals("") && !name7.getText().toString().equals("")
                        && !name8.getText().toString().equals("") && !name9.getText().toString().equals("")
                        && !name10.getText().toString().equals("") && !name11.getText().toString().equals("")
                        && !name12.getText().toString().equals("")  && !name13.getText().toString().equals("")
                        && !name14.getText().toString().equals("")  && !name15.getText().toString().equals("")
                        && !name16.getText().toString().equals("")  && !name17.getText().toString().equals("")
                        ){
                    // saveDjsqs takes its values by position, and the fields are not passed in
                    // numeric order. First come name, then name4, name7 and name6 among blanks,
                    // the constant 1, name15 and name8. Later come name1 to name3, name5, name9 to
                    // name14, name16 and name17. Moving any argument sends that value to a
                    // different server field. Empty strings fill the positions this form does not
                    // collect.
                    HttpRequest.saveDjsqs(TokenHolder.getToken(this), name.getText().toString(), "", "", "", "",
                            "", name4.getText().toString(), name7.getText().toString(), name6.getText().toString(), "", "",
                            "", "", "", 1, "", name15.getText().toString(), "", name8.getText().toString(), "",
                            name1.getText().toString(), name2.getText().toString(), name3.getText().toString(), name5.getText().toString()
                            , name9.getText().toString(), name10.getText().toString(), name11.getText().toString(), name12.getText().toString(),
                            name13.getText().toString(), name14.getText().toString(), name16.getText().toString(), name17.getText().toString(), "", "", "", myCallBack);

                }
                else
                {
                    Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK, or a request code other than TO_SELECT_PHOTO, is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    // The picker must return its path in the "photo_path" extra. The upload is
                    // started before the dialog is shown, and the same myCallBack later dismisses
                    // it.
                    picPath = data.getStringExtra("photo_path");
                    cancelable = HttpRequest.uploadImage(picPath, myCallBack);
                    progressDialog.setMessage("正在上传文件...");
                    progressDialog.show();
                    break;
                default:
                    break;
            }
        }
    }
}
