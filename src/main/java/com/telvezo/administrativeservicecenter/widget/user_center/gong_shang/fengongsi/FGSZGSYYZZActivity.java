/*
 * Offers a single-button screen where one image for this document is picked and uploaded. The
 * button opens SelectPicActivity. The path it returns in the "photo_path" extra is uploaded at
 * once behind a progress dialog. The result is kept in info and only reported by a toast. Submit
 * just closes the screen and opens SHQKActivity, and View opens the sample list under the key
 * FGSZGSYYZZFYJ. It extends AppCompatActivity and reads Activity.RESULT_OK through the plain
 * Activity import.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.SelectPicActivity;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import org.xutils.common.Callback;

public class FGSZGSYYZZActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;
    private RelativeLayout back;
    private Button imageUpload;
    private Button Submit;
    private Button BtnView;
    private String picPath=null;
    private ProgressDialog progressDialog;
    private UploadInfo info;
    private Callback.Cancelable cancelable;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    public static final int TO_SELECT_PHOTO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgszgsyyzz);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("总公司营业执照复印件");
        back.setOnClickListener(this);
        imageUpload= (Button) findViewById(R.id.imageUpload);
        Submit= (Button) findViewById(R.id.Submit);
        BtnView= (Button) findViewById(R.id.View);
        progressDialog=new ProgressDialog(this);
        imageUpload.setOnClickListener(this);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.imageUpload:
                intent=new Intent(FGSZGSYYZZActivity.this,SelectPicActivity.class);
                // Each tap starts a new pick, and a successful result starts its own upload.
                startActivityForResult(intent, TO_SELECT_PHOTO);
                break;
            case R.id.Submit:
                intent =new Intent(FGSZGSYYZZActivity.this,SHQKActivity.class);
                // finish() only schedules closing, so the startActivity after it still runs from
                // this context.
                finish();
                startActivity(intent);
                break;
            case R.id.View:
                intent =new Intent(this,CKFBListActivity.class);
                intent.putExtra("title","查看范本");
                intent.putExtra("name","FGSZGSYYZZFYJ");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_SELECT_PHOTO) {
                // SelectPicActivity returns the chosen file's path in the photo_path extra; this
                // is only read when the result is RESULT_OK.
                picPath = data.getStringExtra("photo_path");
                // The upload starts before the dialog shows; the callback dismisses it on every
                // outcome.
                cancelable=HttpRequest.uploadImage(picPath,myCallBack);
                progressDialog.setMessage("正在上传文件...");
                progressDialog.show();
            }
        }
    }
    private MyCallBack myCallBack =new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            // A reply that arrives but does not carry Constant.SUCCEED counts as a failure, like a
            // transport error.
            if (info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(FGSZGSYYZZActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
            }else{
                progressDialog.dismiss();
                Toast.makeText(FGSZGSYYZZActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(FGSZGSYYZZActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
        }
    };
}
