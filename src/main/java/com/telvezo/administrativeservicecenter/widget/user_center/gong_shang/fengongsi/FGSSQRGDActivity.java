/*
 * Collects up to five pictures for one submission step: a grid tap past the pictures opens the
 * camera or gallery, and onActivityResult adds an ImageItem to the static list
 * Bimp.tempSelectBitmap and starts its upload at once. myCallBack stores each accepted URL in url1
 * to url5 by the list size at that moment and drops the picture when the upload fails, while
 * removing a picture shifts the later URLs down, keeping slot n in step with the nth picture.
 * Submit saves url1 and url2 in preferences and sends them through two requests, and only
 * myCallBack1 moves on to SHQKActivity. The shared list is cleared on back and after a successful
 * submit.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi;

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

public class FGSSQRGDActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private RelativeLayout back;
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    private Button imageUpload;
    private Button imageUpload1;
    private Button imageUpload2;
    private Button imageUpload3;
    private Button imageUpload4;
    private Button uploadbutton;
    private Callback.Cancelable cancelable;
    /**
     * Path of the newest picture, set in onActivityResult and used for decoding and upload.
     */
    private String picPath = null;
    private File photoDirectory; // 存放图片的文件
    private String rootFile;
    private String xingZhengPhotoPath; // 拍照图片的保存路径
    private ProgressDialog progressDialog;
    private UploadInfo info;
    // 按上传顺序保存的第1至5张图片地址
    private String url1;
    private String url2;
    private String url3;
    private Button Submit;
    private Button BtnView;//查看范本
    /**
     * Preference helper used only on submit to keep the first two URLs.
     */
    private SharedPreUtil sp;

    private String url4;
    private String  url5;

    /**
     * Picks the URL slot from the list size: onActivityResult adds the picture just before
     * uploading, so while the third picture uploads the size is 3 and its URL lands in url3. The
     * grid refuses a sixth picture, so the grid itself never produces a size above five.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(FGSSQRGDActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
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

            } else {
                progressDialog.dismiss();
                Toast.makeText(FGSSQRGDActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                // The failed picture leaves the grid, so the sizes above keep matching the slots.
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
                adapter.notifyDataSetChanged();
            }

        }

        // Errors drop the newest picture just as a refused upload does, so no picture is left
        // without a slot.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(FGSSQRGDActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * 去拍照操作
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * 通过相册选择照片 标识
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Decoded from the add-picture drawable and replaced on each onCreate; held in a public static
     * field.
     */
    public static Bitmap bimap;
    /**
     * Handles the submit reply; the Hint override clears the shared list, closes this screen and
     * opens SHQKActivity.
     */
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(final StatusInfo result) {
            super.onSuccess(result);
            new Hint(FGSSQRGDActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(FGSSQRGDActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(intent);
                }
            };
        }
    };
    /**
     * Reply to saveAgency; its empty onSuccess means only myCallBack1 decides what happens after
     * submit.
     */
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgssqrgd);
        // The icon is decoded before init() wires the grid.
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        init();
    }

    public void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        title.setText("申请人、股东财务负...");
        back.setOnClickListener(this);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        Submit= (Button) findViewById(R.id.Submit);
        BtnView=(Button)findViewById(R.id.View);
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
        adapter = new GridAdapter(this);
        progressDialog = new ProgressDialog(this);
        sp = new SharedPreUtil();
        gridView.setAdapter(adapter);
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell right after the pictures opens the camera and the next one the gallery;
                // both refuse once five pictures are in the list. With five pictures, position 5
                // or 6 only shows the limit toast.
                if (position == Bimp.tempSelectBitmap.size()) {
                    if(Bimp.tempSelectBitmap.size()<5) {
                        photo();
                    }else{
                        Toast.makeText(FGSSQRGDActivity.this,"上限为五张",Toast.LENGTH_SHORT).show();
                    }
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    if(Bimp.tempSelectBitmap.size()<5) {
                        pickPhoto();
                    }else {
                        Toast.makeText(FGSSQRGDActivity.this, "上限为五张", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Removing a picture moves the later urls down a slot and clears the last one.
                    if (position == 0) {
                        url1 = url2;
                    }
                    // The checks fall through, so removing position 1 of four pictures keeps url1,
                    // copies url3 to url2, url4 to url3 and url5 (null) to url4.
                    if (position <= 1) {
                        url2 = url3;
                    }
                    if (position <= 2) {
                        url3 = url4;
                    }
                    if (position <= 3) {
                        url4 = url5;
                    }
                    // The fifth slot is cleared after any removal, because its URL has either
                    // moved down or belonged to the removed picture.
                    url5 = null;
                    // The URLs are shifted before the picture leaves the list, and the grid is
                    // refreshed so the camera and gallery cells move down one position.
                    Bimp.tempSelectBitmap.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Starts the camera only when external storage is mounted, names the file from the current
     * time in milliseconds and keeps the path for onActivityResult.
     */
    public void photo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png"; // 拍照图片的保存路径
            File file = new File(xingZhengPhotoPath);
            // If creating the empty file fails, the trace is printed and the camera is still
            // launched.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gallery picker over external images; the result returns under SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // Leaving discards the shared list, like the Back key in onKeyDown.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.View: {
                // Opens the sample list under the key FGSSQRGDDSFZ.
                Intent intent1 = new Intent(this, CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name", "FGSSQRGDDSFZ");
                startActivity(intent1);
                break;
            }
            case R.id.Submit:{
                // The first two URLs are stored under temp7 and temp8 before the requests go out;
                // either can be null when fewer pictures were uploaded.
                sp.putString("temp7",url1);
                sp.putString("temp8",url2);
                // The five slots fill the first five fields after the token and the rest are
                // empty; this reply alone drives navigation through myCallBack1.
                HttpRequest.saveSqrsmj(TokenHolder.getToken(this), url1, url2,url3, url4, url5, "", "", "", "", myCallBack1);
                // A second request carrying url1 and url2 is started straight after the first,
                // without waiting for it; its reply goes to myCallBack2.
                HttpRequest.saveAgency(TokenHolder.getToken(this),4,0,0,0,url1,url2,myCallBack2);
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A screen re-created while the camera is in front keeps the file the camera writes to.
        outState.putString("xingZhengPhotoPath", xingZhengPhotoPath);
    }

    /**
     * Restores the camera path so a result delivered after re-creation reads the right file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    /**
     * Only RESULT_OK is handled; a cancel leaves the list and the URL slots unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//是否选择，没选择就不会继续
            Uri uri = null;
            if (requestCode == TAKE_PICTURE) {//如果是调用相机拍照时
                // The camera writes to xingZhengPhotoPath, so the result is read from there
                // whether or not data is returned.
                File file = new File(xingZhengPhotoPath);
                uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {//如果是直接从相册获取
                // A gallery content Uri is turned into a file path through the DATA column of its
                // first row.
                uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            ImageItem takePhoto = new ImageItem();
            // The whole file is decoded into the item's Bitmap.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            // Adding the item before the upload starts is what lets myCallBack read the slot
            // number from the list size.
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            progressDialog.setMessage("正在上传文件...");
            // The dialog stays until myCallBack dismisses it on success, refusal or error.
            progressDialog.show();
        }
    }
    /**
     * Refreshes the grid when the screen comes back, since the shared list may have changed while
     * it was stopped.
     */
    @Override
    protected void onRestart() {
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    /**
     * 屏蔽按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the shared list and closes the screen; every key returns true, so none
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }



}
