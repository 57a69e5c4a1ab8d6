/*
 * Collects the entrusted-agent certificate form: seven text fields, three agree/disagree toggles
 * and up to two photos, then sends them to the server. Photos come from the camera or the gallery
 * through onActivityResult. Each photo is added to the shared list Bimp.tempSelectBitmap and
 * uploaded at once; myCallBack stores the returned address in url1 or url2 according to the list
 * size. Submit checks that no field is empty and passes the fields, toggle flags and both
 * addresses to HttpRequest.saveWtdlrzm. On a successful save, on the title-bar back button and on
 * the back key, the shared list is cleared so the next form starts with no photos.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren;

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
public class WeiTuoDaiLiRenActivity extends Activity implements View.OnClickListener{
    private RelativeLayout back;
    private TextView title;
    private EditText name;
    private EditText name1;
    private EditText name2;
    private EditText name3;
    private EditText name4;
    private EditText name5;
    private EditText name6;
    private NoScrollGridView gridView ;
    private LinearLayout btn_agree;
    private LinearLayout btn_disagree;
    private LinearLayout btn_agree1;
    private LinearLayout btn_disagree1;
    private LinearLayout btn_agree2;
    private LinearLayout btn_disagree2;
    /**
     * Toggle flags sent on submit: 0 means the agree option is shown as chosen, 1 the disagree
     * option; both start at 0 to match initBtnState.
     */
    private int is_qshdyj = 0;
    private int is_modify_error = 0;
    //控制领取通知书
    private int is_lqtzs = 0 ;
    //控制领取营业执照
    private int is_lqyyzz = 0;
    private ImageView image_agree;
    private ImageView image_disagree;
    private ImageView image_agree1;
    private ImageView image_disagree1;
    private ImageView image_agree2;
    private ImageView image_disagree2;
    private Button BtnView;
    private Button Submit;
    private Button imageUpload;
    private Button imageUpload1;
    private Callback.Cancelable cancelable;
    private UploadInfo info;
    private ProgressDialog progressDialog;
    private GridAdapter adapter=null;
    //用于存放照片的根目录
    private  String rootFile;
    //用于存放照片的文件夹
    private File photoDirectory = null;
    //拍照照片的路径
    private String xingZhengPhotoPath;
    private String url1;
    private String url2;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int TAKE_PICTURE = 1;
    private String picPath;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Handles the response to a single photo upload; the photo is already in the shared list when
     * this runs, so the list size says which slot the address belongs to.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            // A reply without the success code is handled like a network error: the dialog closes
            // and the photo just added is dropped again.
            if(info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(WeiTuoDaiLiRenActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // Example: the first photo makes the list size 1, so its address goes to url1; the
                // second makes it 2 and fills url2.
                if(Bimp.tempSelectBitmap.size()==1){
                    url1 = result.getData().getUrl();
                }else if(Bimp.tempSelectBitmap.size()==2){
                    url2 = result.getData().getUrl();
                }
            }else{
                progressDialog.dismiss();
                Toast.makeText(WeiTuoDaiLiRenActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                // Removes the last entry, which is the photo whose upload just failed, and redraws
                // the grid.
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(WeiTuoDaiLiRenActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Handles the form save; all further handling of the StatusInfo is given to a Hint built on
     * it.
     */
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // When the Hint reports success, the shared photo list is cleared, so the next form
            // starts empty, and the screen is replaced by SHQKActivity.
            new Hint(WeiTuoDaiLiRenActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(WeiTuoDaiLiRenActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    WeiTuoDaiLiRenActivity.this.finish();
                    WeiTuoDaiLiRenActivity.this.startActivity(intent);
                }
            };
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_tuo_dai_li_ren);
        init();
    }
    private void init() {
        title=(TextView) findViewById(R.id.text_title_bar_title);
        back=(RelativeLayout) findViewById(R.id.layout_title_bar_back);
        name=(EditText) findViewById(R.id.name);
        name1=(EditText) findViewById(R.id.name1);
        name2=(EditText) findViewById(R.id.name2);
        name3=(EditText) findViewById(R.id.name3);
        name4=(EditText) findViewById(R.id.name4);
        name5=(EditText) findViewById(R.id.name5);
        name6=(EditText) findViewById(R.id.name6);
        image_agree=(ImageView) findViewById(R.id.image_agree);
        image_disagree=(ImageView) findViewById(R.id.image_disagree);
        image_agree1=(ImageView) findViewById(R.id.image_agree1);
        image_disagree1=(ImageView) findViewById(R.id.image_disagree1);
        image_agree2=(ImageView) findViewById(R.id.image_agree2);
        image_disagree2=(ImageView) findViewById(R.id.image_disagree2);
        btn_agree=(LinearLayout) findViewById(R.id.btn_agree);
        btn_disagree=(LinearLayout) findViewById(R.id.btn_disagree);
        btn_agree1=(LinearLayout) findViewById(R.id.btn_agree1);
        btn_disagree1=(LinearLayout) findViewById(R.id.btn_disagree1);
        btn_agree2=(LinearLayout) findViewById(R.id.btn_agree2);
        btn_disagree2=(LinearLayout) findViewById(R.id.btn_disagree2);
        Submit=(Button) findViewById(R.id.Submit);
        BtnView=(Button) findViewById(R.id.View);
        progressDialog = new ProgressDialog(this);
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
        // The toggle icons must match the flag defaults of 0 before the user touches anything.
        initBtnState();
//选择图片上传部分
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        rootFile = Environment.getExternalStorageDirectory().getPath();
        // Camera photos are written to a "xingzheng" folder under the external storage root;
        // photo() creates it on first use.
        photoDirectory = new File(rootFile+"/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions are read as follows: the one just past the selected photos opens
                // the camera, the next opens the gallery, and any lower position removes that
                // photo. Example: with one photo selected, position 1 opens the camera, 2 the
                // gallery, and 0 removes the photo.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // Both add actions are refused once two photos are selected.
                    if(Bimp.tempSelectBitmap.size()<2){
                        photo();
                    }else{
                        Toast.makeText(WeiTuoDaiLiRenActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }

                } else if(position == Bimp.tempSelectBitmap.size()+1){
                    if(Bimp.tempSelectBitmap.size()<2){
                        pickPhoto();
                    }else{
                        Toast.makeText(WeiTuoDaiLiRenActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                } else{
                    // The stored addresses follow the removal: removing photo 0 moves url2 into
                    // url1, and url2 is always cleared, so one photo is left at most in slot 1.
                    Bimp.tempSelectBitmap.remove(position);
                    if(position==0){
                        url1 = url2;
                    }
                    url2 = null;
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
    //调用相机拍照
    public void photo(){
        // The camera can only write its file when external storage is mounted; otherwise the user
        // gets a toast and nothing starts.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            if(!photoDirectory.exists()){
                photoDirectory.mkdirs();
            }
            // The current time in milliseconds names the file, so each shot gets its own path; a
            // count of 1234 gives rootFile/xingzheng/1234.png.
            xingZhengPhotoPath = rootFile+"/xingzheng/"+System.currentTimeMillis()+".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //调用系统相机
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //将拍照结果保存至file的Uri中
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(file));
            // The path stays in xingZhengPhotoPath so that onActivityResult can read the picture
            // back, because the camera writes to this file instead of returning the image.
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }else{
            Toast.makeText(WeiTuoDaiLiRenActivity.this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }
    //从相册选取照片
    private void pickPhoto(){
        // Opens the system picker over external images; the chosen item's content Uri comes back
        // with request code SELECT_PIC_BY_PICK_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.View://查看范本
                Intent intent1=new Intent(this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                // The name extra tells CKFBListActivity which sample templates to list for this
                // form.
                intent1.putExtra("name", "DRGSWTDLRZM");
                startActivity(intent1);
                break;
            case R.id.btn_agree:
                image_agree.setVisibility(View.VISIBLE);
                image_disagree.setVisibility(View.GONE);
                // Each toggle pair shows one icon, hides the other and sets its flag, 0 for agree
                // and 1 for disagree.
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
                // All seven fields must be non-empty; a field with only spaces passes, since the
                // text is compared with "" as it is.
                if(!(name.getText().toString().equals(""))&&!(name1.getText().toString().equals(""))&&!(name2.getText().toString().equals(""))&&!(name3.getText().toString().equals(""))&&!(name4.getText().toString().equals(""))&&!(name5.getText().toString().equals(""))&&!(name6.getText().toString().equals(""))){
                    // The argument order is fixed by saveWtdlrzm: name2 and name3 go last, after
                    // the two photo addresses, and two empty strings sit between name4 and name5.
                    // The addresses may still be null if fewer than two photos were uploaded.
                    HttpRequest.saveWtdlrzm(
                            TokenHolder.getToken(this),
                            name.getText().toString(),
                            name1.getText().toString(),
                            is_qshdyj,
                            is_modify_error,
                            is_lqtzs,
                            is_lqyyzz,
                            name4.getText().toString(),
                            "",
                            "",
                            name5.getText().toString(),
                            name6.getText().toString(),
                            url1,//照片的url
                            url2,
                            name2.getText().toString(),
                            name3.getText().toString(),
                            myCallBack1
                    );
                }else{
                    Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_title_bar_back://回退至上一层Activity
                // The shared photo list is cleared on leaving so the next form does not show this
                // form's photos.
                Bimp.tempSelectBitmap.clear();
                finish();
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
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker returns another result code, so nothing is added or
        // uploaded.
        if(resultCode==Activity.RESULT_OK){
            //保存照片并加载
            if (requestCode == TAKE_PICTURE) {
                // The camera was told to write to the path prepared in photo(), so the photo is
                // read from there whether or not the camera returns an Intent.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            }
            //保存照片并加载
            else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                // The gallery returns a content Uri; the file path is read from the DATA column of
                // the first row of a query on it.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                }
                cursor.close();
            }
            // Both sources come together here: the file at picPath is decoded, added to the shared
            // list and the grid is redrawn before the upload starts, so myCallBack sees the new
            // list size.
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            // The upload runs in the background; the progress dialog shown here is closed by
            // myCallBack on success, failure or error.
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }
    @Override
    protected void onRestart() {
        // Redraws the grid from the shared list when the screen comes back to the front.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the shared photo list and closes the screen, the same as the
        // title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }
    //初始化按钮状态
    public void initBtnState(){
        image_agree.setVisibility(View.VISIBLE);
        image_disagree.setVisibility(View.GONE);
        image_agree1.setVisibility(View.VISIBLE);
        image_disagree1.setVisibility(View.GONE);
        image_agree2.setVisibility(View.VISIBLE);
        image_disagree2.setVisibility(View.GONE);
    }

}
