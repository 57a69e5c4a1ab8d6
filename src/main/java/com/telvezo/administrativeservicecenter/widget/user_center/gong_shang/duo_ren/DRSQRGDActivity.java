/*
 * Collects up to five images from the camera or the gallery, uploads each one as soon as it is
 * chosen, and submits the returned URLs. Every chosen image is appended to the static list
 * Bimp.tempSelectBitmap, which the grid adapter is refreshed against, and then
 * HttpRequest.uploadImage sends it. The upload callback stores the URL in url1..url5 at the slot
 * that matches the list's new size. Submit sends those five URLs through saveSqrsmj and
 * saveAgency, and only saveSqrsmj's success leads on to SHQKActivity. The static list outlives
 * this screen, so each exit path here clears it.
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
import com.telvezo.administrativeservicecenter.utils.SharedPreUtil;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

public class DRSQRGDActivity  extends Activity implements View.OnClickListener{

    private TextView title;
    private RelativeLayout back;
    private Button BtnView,Submit;
    private NoScrollGridView gridView;
    private GridAdapter adapter;

    private Button imageUpload,imageUpload1,imageUpload2,imageUpload3,imageUpload4,uploadbutton;
    public static Bitmap bimap ;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    private static final int TAKE_PICTURE = 1;

    private ProgressDialog progressDialog;
    private SharedPreUtil sp;
    private UploadInfo info;

    /**
     * Path of the file the camera is told to write to; onActivityResult reads it back and
     * onSaveInstanceState keeps it.
     */
    private String xingZhengPhotoPath;
    private File photoDirectory;
    private String rootFile;
    /**
     * Upload URLs in the same order as the images in Bimp.tempSelectBitmap, so urlN belongs to the
     * image at index N-1.
     */
    private String url1,url2,url3,url4,url5;

    private Callback.Cancelable cancelable;
    private String picPath=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drsqrgd);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        init();
    }

    public void init(){
        title= (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout)findViewById(R.id.layout_title_bar_back);
        title.setText("申请人、股东财务负...");
        back.setOnClickListener(this);
        gridView=(NoScrollGridView)findViewById(R.id.noScrollgridview);

        Submit = (Button)findViewById(R.id.Submit);
        BtnView = (Button)findViewById(R.id.View);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
        adapter=new GridAdapter(this);
        progressDialog=new ProgressDialog(this);
        sp=new SharedPreUtil();
        gridView.setAdapter(adapter);

        this.rootFile= Environment.getExternalStorageDirectory().getPath();
        photoDirectory=new File(rootFile+"/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cell just after the last image opens the camera and the one after that opens
                // the gallery; with 3 images, position 3 takes a photo and position 4 picks one.
                if (position == Bimp.tempSelectBitmap.size()) {
                    if(Bimp.tempSelectBitmap.size()<5) {
                        photo();
                    }else {
                        Toast.makeText(DRSQRGDActivity.this,"上限为五张",Toast.LENGTH_SHORT).show();
                    }
                }else if(position == Bimp.tempSelectBitmap.size()+1){
                    if(Bimp.tempSelectBitmap.size()<5) {
                        pickPhoto();
                    }else {
                        Toast.makeText(DRSQRGDActivity.this,"上限为五张",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Tapping an existing image removes it from the shared Bimp list, and the
                    // later URLs in url1..url5 move down one slot with the later images.
                    Bimp.tempSelectBitmap.remove(position);
                    // With three images and position 1 tapped, url2 takes url3, url3 takes the
                    // null url4, and url5 is cleared, so url1 and url2 now match the two images
                    // left.
                    if (position == 0) {
                        url1 = url2;
                    }
                    if (position <= 1) {
                        url2 = url3;
                    }
                    if (position <= 2) {
                        url3 = url4;
                    }
                    if (position <= 3) {
                        url4 = url5;
                    }
                    url5 = null;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Makes sure the directory exists and creates an empty timestamp-named .png file, then gives
     * its file URI to the camera as EXTRA_OUTPUT; without mounted external storage it only shows a
     * toast.
     */
    public void photo(){
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath=rootFile+"/xingzheng/"+System.currentTimeMillis()+".png";
            File file = new File(xingZhengPhotoPath);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }else{
            Toast.makeText(this,"无SD卡",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the system picker over external images; the chosen content URI comes back in
     * onActivityResult under SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent i=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.layout_title_bar_back://点击返回
                // The list is static, so leaving without clearing it would show these images on
                // the next visit.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            //查看
            case R.id.View:
                Intent intent1 = new Intent(this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name", "DRGSSLSQRGDDSFZ");
                startActivity(intent1);
                break;
            //提交
            case R.id.Submit:
                // url1 and url2 are also stored locally under "temp5" and "temp6" before both
                // requests are sent.
                sp.putString("temp5",url1);
                sp.putString("temp6",url2);
                // The two requests go out together without waiting for each other; the four empty
                // strings fill the remaining arguments of saveSqrsmj.
                HttpRequest.saveSqrsmj(TokenHolder.getToken(this)
                        ,url1
                        ,url2
                        ,url3
                        ,url4
                        ,url5
                        ,""
                        ,""
                        ,""
                        ,""
                        ,myCallBack1);
                HttpRequest.saveAgency(TokenHolder.getToken(this),3,0,0,0,url1,url2,myCallBack2);
                break;
            default:
                break;
        }
    }


    /**
     * Handles the upload started in onActivityResult, which has already appended the image, so the
     * list size is the new image's slot number: with two images stored, a third makes the size 3
     * and its URL goes to url3.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            if(info.getCode()==Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(DRSQRGDActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                // A size above 5, or 0 after removals, stores no URL.
                if(Bimp.tempSelectBitmap.size()==1){
                    url1 = result.getData().getUrl();
                }else if(Bimp.tempSelectBitmap.size()==2){
                    url2 = result.getData().getUrl();
                }else if(Bimp.tempSelectBitmap.size()==3){
                    url3 = result.getData().getUrl();
                }else if(Bimp.tempSelectBitmap.size()==4){
                    url4 = result.getData().getUrl();
                }else if(Bimp.tempSelectBitmap.size()==5){
                    url5 = result.getData().getUrl();
                }
            }
            else {
                // A rejected upload removes the last list entry, which is the image just added, so
                // the grid and url1..url5 stay aligned.
                progressDialog.dismiss();
                Toast.makeText(DRSQRGDActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size()-1);
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(DRSQRGDActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            // A failed request is undone the same way as a rejected one: the dialog closes and the
            // last image is dropped.
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size()-1);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles the saveSqrsmj response through Hint; the overridden success path clears the shared
     * image list, closes this screen and opens SHQKActivity.
     */
    private MyCallBack myCallBack1 =new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(DRSQRGDActivity.this,result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(DRSQRGDActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    DRSQRGDActivity.this.finish();
                    DRSQRGDActivity.this.startActivity(intent);
                }
            };
        }

    };
    /**
     * The saveAgency response is received but not acted on.
     */
    private MyCallBack myCallBack2 =new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
        }

    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A screen re-created while the camera is in front keeps the file the camera writes to.
        outState.putString("xingZhengPhotoPath", xingZhengPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the camera file path back after re-creation so that the TAKE_PICTURE result can
        // still find the photo.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks do nothing, so no list entry and no upload are created.
        if(resultCode==RESULT_OK){
            if(requestCode==TAKE_PICTURE){
                // The camera was given EXTRA_OUTPUT, so the image is read back from
                // xingZhengPhotoPath whether or not the camera returns data.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            }else if(requestCode==SELECT_PIC_BY_PICK_PHOTO){
                //获取绝对路径
                Uri uri = data.getData();
                // The gallery returns a content URI; its DATA column is queried to get a file path
                // for decoding and uploading.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            ImageItem takePhoto=new ImageItem();
            // The whole file is decoded into the ImageItem for display, and picPath is kept for
            // the upload.
            Bitmap bm= BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            // The progress dialog shown here is dismissed by myCallBack in each of its branches.
            cancelable=HttpRequest.uploadImage(picPath,myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    @Override
    protected void onRestart() {
        //更新存储的图片
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears the shared image list before finishing, like the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // Returning true for every key consumes all key presses, not only Back.
        return true;
    }

}
