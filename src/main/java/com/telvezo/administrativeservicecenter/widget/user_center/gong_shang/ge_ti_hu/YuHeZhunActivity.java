/*
 * Collects seven text fields and two uploaded pictures, and submits them in one saveMcyhz request.
 * Each of the two upload buttons records its id in upload, then opens SelectPicActivity. The
 * returned file path is uploaded at once, and myCallBack stores the resulting address in url1 or
 * url2, depending on upload. Submit checks that all seven fields are filled and sends the request.
 * On success, Hint opens SHQKActivity and closes this screen. The View button opens a list of
 * sample documents.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.SelectPicActivity;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_1_self_employed_reg_step2)
public class YuHeZhunActivity extends BaseActivity {

    /**
     * Request code used when starting SelectPicActivity and matched in onActivityResult.
     */
    public static final int TO_SELECT_PHOTO = 3;
    private ProgressDialog progressDialog;
    /**
     * Local path of the chosen picture, read from the "photo_path" extra that SelectPicActivity
     * returns.
     */
    private String picPath = null;
    /**
     * The seven inputs name to name6 must all be non-empty before Submit sends anything.
     */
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

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    /**
     * The most recent upload reply.
     */
    private UploadInfo info;

    /** The upload button tapped last, and the addresses of the ID card's front and back pictures. */
    private int upload;
    /**
     * Both start as empty strings, and Submit checks only the text fields, so a picture not yet
     * uploaded is sent as "".
     */
    private String url1 = "";
    private String url2 = "";

    private Callback.Cancelable cancelable;

    @Override
    public void init() {
        title.setText(R.string.title_ge_ti_yu_he_zhun);
        progressDialog = new ProgressDialog(this);

    }

    @Event({R.id.layout_title_bar_back, R.id.imageUpload, R.id.imageUpload1, R.id.View, R.id.Submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;

            case R.id.imageUpload:
                // The button id is kept so the upload callback knows which address slot to fill.
                upload = view.getId();
                Intent i = new Intent(this, SelectPicActivity.class);
                startActivityForResult(i, TO_SELECT_PHOTO);
                break;

            case R.id.imageUpload1:
                upload = view.getId();
                Intent intent1 = new Intent(this, SelectPicActivity.class);
                startActivityForResult(intent1, TO_SELECT_PHOTO);
                break;

            case R.id.Submit:
                // Example: if only name4 is empty, the condition fails, the toast is shown and no
                // request is made.
                if(!name.getText().toString().equals("")&&!name1.getText().toString().equals("")&&!name2.getText().toString().equals("")&&!name3.getText().toString().equals("")&&!name4.getText().toString().equals("")&&!name5.getText().toString().equals("")&&!name6.getText().toString().equals("")){
                    // The empty strings fill request parameters that this form does not collect.
                    // The order of the fields matters: name3 to name6 come after two blank
                    // parameters, and the front and back pictures go in wtdl_sfzzm and wtdl_sfzfm.
                    HttpRequest.saveMcyhz(TokenHolder.getToken(this), name.getText().toString(), name1.getText().toString(),
                            name2.getText().toString(), "", "", name3.getText().toString(), name4.getText().toString(),
                            name5.getText().toString(), name6.getText().toString(), "", "", "", "",
                            "", url1, url2, "", myCallBack1);
                }else {
                    Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.View:
                // The extras give the list screen its title and the name of the sample set to
                // show.
                Intent intent = new Intent(this, CKFBListActivity.class);
                intent.putExtra("title", "查看范本");
                intent.putExtra("name", "GTGSHMCYXHZB");
                startActivity(intent);
                break;

        }
    }


    /**
     * The upload result is shown to the user; the returned url is kept for the button that chose
     * the picture and sent with the submit request.
     */
    private MyCallBack<UploadInfo> myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            YuHeZhunActivity.this.info = result;

            if (YuHeZhunActivity.this.info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(YuHeZhunActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // Any upload not started from imageUpload fills url2. A second upload from the
                // same button replaces the earlier address.
                if (upload == R.id.imageUpload) {
                    url1 = result.getData().getUrl();
                } else {
                    url2 = result.getData().getUrl();
                }
            } else {
                // A failed upload leaves the previous address for that button unchanged.
                progressDialog.dismiss();
                Toast.makeText(YuHeZhunActivity.this, "上传失败", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(YuHeZhunActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };
    private MyCallBack<StatusInfo> myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // Hint handles the reply. Its onSuccess override closes this form and opens
            // SHQKActivity.
            new Hint(YuHeZhunActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo statusInfo) {
                    Intent intent = new Intent(YuHeZhunActivity.this, SHQKActivity.class);
                    YuHeZhunActivity.this.finish();
                    YuHeZhunActivity.this.startActivity(intent);
                }
            };
        }
    };
    // 这个对应到SelectPicActivity.java
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection or any other result code starts no upload.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case TO_SELECT_PHOTO :
                    picPath = data.getStringExtra("photo_path");
                    //上传图片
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
