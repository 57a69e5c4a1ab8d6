/*
 * Collects a form of seven text fields, three two-way choices and up to two photos, then submits
 * it with the session token through HttpRequest.saveWtdlrzm. Photos come from the camera or the
 * gallery through onActivityResult. Each one is appended to the shared static list
 * Bimp.tempSelectBitmap, shown by the grid adapter and uploaded at once. myCallBack stores each
 * returned URL in url1 or url2 by the list size at that moment, or drops the last image on
 * failure. The list outlives this activity, so the title back button, the back key and a
 * successful submit each clear it.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.GridAdapter;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.Bimp;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.ImageItem;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

/**
 * 委托代理人证明
 */

public class WTDLRZMActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the gallery pick; onActivityResult tells the two image sources apart by
     * this value and TAKE_PICTURE.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private static final int TAKE_PICTURE = 0x0000001;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Paired check marks for the three choices; initBtnState and onClick keep one mark of each
     * pair visible and the other gone.
     */
    private ImageView image_agree,image_disagree,image_agree1,image_disagree1,image_agree2,image_disagree2;
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    private File photoDirectory;
    private String rootFile;
    private String picPath;
    private UploadInfo info;
    /**
     * Absolute path of the file the camera is told to write to; set in photo(), read back in
     * onActivityResult, and kept across re-creation through the saved instance state.
     */
    private String xingZhengPhotoPath;
    private EditText name,name1,name2,name3,name4,name5,name6;
    /**
     * Server URLs of the first and second uploaded image, sent with the form; either stays null
     * when fewer images were uploaded.
     */
    private String url1,url2;
    private Button Submit,BtnView;
    /**
     * Choice flags sent with the form, with is_modify_error and is_lqyyzz below: 0 when the agree
     * option is marked, 1 for disagree. All start at 0, matching the marks set by initBtnState.
     */
    private int is_qshdyj=0;
    private LinearLayout btn_agree,btn_disagree,btn_agree1,btn_disagree1,btn_agree2,btn_disagree2;
    private TextView title;
    private RelativeLayout back;
    private ProgressDialog progressDialog;
    private int is_modify_error=0;
    private int is_lqtzs=0;
    private int is_lqyyzz=0;
    /**
     * Handle of the latest upload request, reassigned on every upload.
     */
    private Callback.Cancelable cancelable;
    private Button imageUpload,imageUpload1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtdlrzm);
        init();
    }

    private void init(){
        title= (TextView) findViewById(R.id.text_title_bar_title);
        back=  (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        name= (EditText) findViewById(R.id.name);
        name1= (EditText) findViewById(R.id.name1);
        name2= (EditText) findViewById(R.id.name2);
        name3= (EditText) findViewById(R.id.name3);
        name4= (EditText) findViewById(R.id.name4);
        name5= (EditText) findViewById(R.id.name5);
        name6= (EditText) findViewById(R.id.name6);
        image_agree= (ImageView) findViewById(R.id.image_agree);
        image_disagree= (ImageView) findViewById(R.id.image_disagree);
        image_agree1= (ImageView) findViewById(R.id.image_agree1);
        image_disagree1= (ImageView) findViewById(R.id.image_disagree1);
        image_agree2= (ImageView) findViewById(R.id.image_agree2);
        image_disagree2= (ImageView) findViewById(R.id.image_disagree2);
        btn_agree= (LinearLayout) findViewById(R.id.btn_agree);
        btn_disagree= (LinearLayout) findViewById(R.id.btn_disagree);
        btn_agree1= (LinearLayout) findViewById(R.id.btn_agree1);
        btn_disagree1= (LinearLayout) findViewById(R.id.btn_disagree1);
        btn_agree2= (LinearLayout) findViewById(R.id.btn_agree2);
        btn_disagree2= (LinearLayout) findViewById(R.id.btn_disagree2);
        Submit= (Button) findViewById(R.id.Submit);
        BtnView= (Button) findViewById(R.id.View);
        // One dialog is reused for every upload: onActivityResult shows it and myCallBack
        // dismisses it.
        progressDialog=new ProgressDialog(this);
        btn_agree.setOnClickListener(this);
        btn_disagree.setOnClickListener(this);
        btn_agree1.setOnClickListener(this);
        btn_disagree1.setOnClickListener(this);
        btn_agree2.setOnClickListener(this);
        btn_disagree2.setOnClickListener(this);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
        title.setText("委托代理人证明");
        back.setOnClickListener(this);
        gridView= (NoScrollGridView) findViewById(R.id.noScrollgridview);
        adapter=new GridAdapter(this);
        gridView.setAdapter(adapter);
        // Camera photos go into a xingzheng folder on external storage, which photo() creates on
        // demand.
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 to size-1 are images; position size starts the camera and size+1 the
                // gallery. With one image, 0 removes it, 1 takes a photo and 2 opens the gallery.
                if (position ==Bimp.tempSelectBitmap.size()) {
                    // The size check caps the list at two images, matching the two URL slots url1
                    // and url2.
                    if(Bimp.tempSelectBitmap.size()<2){
                        photo();
                    }
                    else{
                        Toast.makeText(WTDLRZMActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                }else  if (position ==Bimp.tempSelectBitmap.size()+1){

                    if(Bimp.tempSelectBitmap.size()<2){
                        pickPhoto();
                    }
                    else{
                        Toast.makeText(WTDLRZMActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Removing shifts later images down one index, and url2 moves down to url1
                    // with them.
                    Bimp.tempSelectBitmap.remove(position);
                    if(position==0){
                        url1=url2;
                    }
                    // With two images, removing index 1 keeps url1 and clears url2, while removing
                    // index 0 moves url2 into url1 and then clears url2.
                    url2=null;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        initBtnState();
    }
    //拍照
    public void photo() {
        // Goes on only when external storage is mounted, since the photo file lives there.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            // The timestamp name gives each shot its own file, so a new photo does not overwrite
            // an earlier one still in the list.
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            // The file is created empty before the camera runs; a failure here is only logged, and
            // the camera is still launched.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定存储路径，这样就可以保存原图了
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }

    }
    //跳转相册
    private void pickPhoto() {
        // The gallery returns a content URI, which onActivityResult resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        // Each agree/disagree pair swaps its two check marks and sets its flag; the View button
        // opens the sample list named DRGSSLWTDLRZM.
        switch (v.getId()) {
            case R.id.View:
                Intent intent = new Intent(this, CKFBListActivity.class);
                intent.putExtra("title", "查看范本");
                intent.putExtra("name", "DRGSSLWTDLRZM");
                startActivity(intent);
                break;
            case R.id.btn_agree:
                image_agree.setVisibility(View.VISIBLE);
                image_disagree.setVisibility(View.GONE);
                is_qshdyj=0;
                break;
            case R.id.btn_disagree:
                image_disagree.setVisibility(View.VISIBLE);
                image_agree.setVisibility(View.GONE);
                is_qshdyj=1;
                break;
            case R.id.btn_agree1:
                image_agree1.setVisibility(View.VISIBLE);
                image_disagree1.setVisibility(View.GONE);
                is_modify_error=0;
                break;
            case R.id.btn_disagree1:
                image_disagree1.setVisibility(View.VISIBLE);
                image_agree1.setVisibility(View.GONE);
                is_modify_error=1;
                break;
            case R.id.btn_agree2:
                image_agree2.setVisibility(View.VISIBLE);
                image_disagree2.setVisibility(View.GONE);
                is_lqyyzz=0;
                break;
            case R.id.btn_disagree2:
                image_disagree2.setVisibility(View.VISIBLE);
                image_agree2.setVisibility(View.GONE);
                is_lqyyzz=1;
                break;
            case R.id.Submit:
                // Submits only when all seven text fields are non-empty; images are not required,
                // so url1 and url2 may still be null.
                if(!name.getText().toString().equals("")&&!name1.getText().toString().equals("")&&!name2.getText().toString().equals("")&&!name3.getText().toString().equals("")
                        &&!name4.getText().toString().equals("")&&!name5.getText().toString().equals("")&&!name6.getText().toString().equals(""))
                {
                    // Argument order differs from field order: name2 and name3 go last, and two
                    // empty strings fill the slots between name4 and name5.
                    HttpRequest.saveWtdlrzm(TokenHolder.getToken(this),name.getText().toString(), name1.getText().toString(),
                            is_qshdyj,is_modify_error, is_lqtzs, is_lqyyzz, name4.getText().toString(),"","",name5.getText().toString(), name6.getText().toString(),
                            url1, url2,
                            name2.getText().toString(),name3.getText().toString(),myCallBack1
                            );
                }else
                {
                    Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_title_bar_back:
                // Clearing the shared list keeps these images from showing up the next time a
                // screen reads it.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A screen re-created while the camera is in front keeps the file the camera writes to.
        outState.putString("xingZhengPhotoPath", xingZhengPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so onActivityResult can find the photo after the activity is
        // re-created.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the image list, the URLs and the dialog untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // When EXTRA_OUTPUT is set, the camera writes to the file created in photo(), so
                // the path is rebuilt from it whether or not a data intent comes back.
                File pictureFile = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(pictureFile);
                picPath=uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                // The DATA column gives the image's file path, which decodeFile and the upload
                // both need.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
                // The image joins the list before its upload finishes, so the list size seen in
                // myCallBack decides between url1 and url2, and a failed upload removes this last
                // entry again.
                ImageItem takePhoto = new ImageItem();
                Bitmap bm=BitmapFactory.decodeFile(picPath);
                takePhoto.setBitmap(bm);
                takePhoto.setImagePath(picPath);
                Bimp.tempSelectBitmap.add(takePhoto);
                adapter.notifyDataSetChanged();
                cancelable = HttpRequest.uploadImage(picPath, myCallBack);
                    // The dialog stays up until myCallBack dismisses it on success, server failure
                    // or error.
                    progressDialog.setMessage("正在上传文件...");
                    progressDialog.show();
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the grid on return, since the shared image list may have changed while this
        // activity was stopped.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so only back has an effect here: it clears the shared list and
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }

    /**
     * Receives the result of the image upload started in onActivityResult.
     */
    private MyCallBack<UploadInfo> myCallBack=new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            // Code 1 counts as success. The progress dialog is dismissed on both branches, and by
            // onError when the request fails without reaching onSuccess.
            if(info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(WTDLRZMActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                // The first image makes the size 1 and fills url1; a second image makes it 2 and
                // fills url2.
                if(Bimp.tempSelectBitmap.size()==1){
                    url1=result.getData().getUrl();
                }else if(Bimp.tempSelectBitmap.size()==2){
                    url2=result.getData().getUrl();
                }
            }else {
                progressDialog.dismiss();
                Toast.makeText(WTDLRZMActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                // Rolls back the image added in onActivityResult, which is the last entry in the
                // list.
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size()-1);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(WTDLRZMActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size()-1);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Receives the status of the form submit and hands it to a Hint; when Hint calls its
     * onSuccess, the shared list is cleared, this form closes and SHQKActivity opens.
     */
    private MyCallBack<StatusInfo> myCallBack1=new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(WTDLRZMActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo data) {
                    Intent intent=new Intent(WTDLRZMActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(intent);
                }
            };
        }
    };
    /**
     * Marks agree in all three pairs, matching the flags' starting value of 0.
     */
    public void initBtnState(){
        image_agree.setVisibility(View.VISIBLE);
        image_disagree.setVisibility(View.GONE);
        image_agree1.setVisibility(View.VISIBLE);
        image_disagree1.setVisibility(View.GONE);
        image_agree2.setVisibility(View.VISIBLE);
        image_disagree2.setVisibility(View.GONE);
    }
}
