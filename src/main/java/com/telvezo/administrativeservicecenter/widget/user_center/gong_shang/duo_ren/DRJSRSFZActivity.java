/*
 * Lets the user attach supervisor ID-card scans, either from the camera or the gallery, and
 * submits the uploaded file URLs. Each chosen image is appended to the static
 * Bimp.tempSelectBitmap list, shown in the grid, and uploaded right away. On success, myCallBack
 * adds the returned URL to longurl and records it on that list item. Submit sends longurl without
 * its trailing separator, and myCallBack1 handles the reply. The static list outlives this screen,
 * so it is cleared on back, on the back key and after a successful submit.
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
 * 监事人身份证扫描件
 */
public class DRJSRSFZActivity extends Activity implements View.OnClickListener {


    private TextView title;
    private RelativeLayout back;
    private Button imageUpload;
    private Callback.Cancelable cancelable;
    private UploadInfo info;
    private ProgressDialog progressDialog;
    private String picPath,rootFile,xingZhengPhotoPath,longurl="";
    private File photoDirectory;
    private Button Submit,BtnView;
    /**
     * Draws the grid from Bimp.tempSelectBitmap, so after any change to that list
     * notifyDataSetChanged is called.
     */
    private GridAdapter adapter; //适配器
    private NoScrollGridView gridView;
    /**
     * Request codes for the gallery picker and the camera, which onActivityResult tells apart.
     * TO_SELECT_PHOTO is declared here but not matched there.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO =3;
    private static final int TAKE_PICTURE = 1;

    private MyCallBack<UploadInfo> myCallBack=new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            if (info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(DRJSRSFZActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                // Each successful upload appends its URL plus "|", so two uploads give "a|b|"; the
                // trailing separator is left off what Submit sends. Removing a thumbnail from the
                // grid removes its URL from this string.
                longurl += result.getData().getUrl()+"|";
                // The URL is recorded on the last list item, which onActivityResult appended just
                // before starting this upload. Grid removal reads this URL to take it back out of
                // longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            }else {
                progressDialog.dismiss();
                Toast.makeText(DRJSRSFZActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(DRJSRSFZActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles the submit reply through Hint. In Hint's success hook it clears the shared image
     * list, finishes this screen and opens SHQKActivity.
     */
    private MyCallBack<StatusInfo> myCallBack1=new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(DRJSRSFZActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent=new Intent(DRJSRSFZActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    DRJSRSFZActivity.this.finish();
                    DRJSRSFZActivity.this.startActivity(intent);
                }
            };
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drjsrsfz);
        init();

    }
    private void init() {
        title= (TextView) findViewById(R.id.text_title_bar_title);
        back= (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        Submit= (Button) findViewById(R.id.Submit);
        BtnView= (Button) findViewById(R.id.View);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        progressDialog=new ProgressDialog(this);
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
        title.setText("监事人身份证扫描件");
        back.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions before size are existing images. Position size opens the camera
                // and size+1 opens the gallery. For example, with two images, tapping 2 takes a
                // photo, tapping 3 picks one, and tapping 0 or 1 removes that image.
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                }else if (position == Bimp.tempSelectBitmap.size()+1){
                    pickPhoto();
                } else {
                    // The removed item's URL plus "|" is stripped from longurl. For example,
                    // "a|b|" becomes "a|" after removing the item whose URL is b.
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Only proceeds when external storage is mounted. It ensures the xingzheng folder exists and
     * creates an empty .png file named by the current time in milliseconds, then launches the
     * camera with TAKE_PICTURE.
     */
    public void photo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis()+".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is given a file Uri to write into; onActivityResult rebuilds the path
            // from xingZhengPhotoPath.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(DRJSRSFZActivity.this,"无SD卡",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens the system image picker over external media. Its result arrives as a content Uri under
     * SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.Submit:
                //监事人身份证扫描件，去掉末尾的分隔符
                String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                // The joined URLs fill the sixth argument of saveSqrsmj, and the other text slots
                // are sent empty.
                HttpRequest.saveSqrsmj(TokenHolder.getToken(this),"","","","","",urls,"","","",myCallBack1);
                break;
            case R.id.View:
                Intent intent2 = new Intent(DRJSRSFZActivity.this, CKFBListActivity.class);
                intent2.putExtra("title", "查看范本");
                intent2.putExtra("name", "DRGSSLJSRSFZ");
                startActivity(intent2);
                break;
            case R.id.layout_title_bar_back:
                // Clears the static list so the next screen that uses Bimp starts with no images.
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
        // Both request codes fall through to the shared step below. It builds an ImageItem,
        // appends it to the list, refreshes the grid and starts the upload. Appending before
        // uploading is what lets myCallBack tag the last item with its URL.
        if (resultCode == RESULT_OK ) {
            if (requestCode == TAKE_PICTURE) {
                // The camera writes to xingZhengPhotoPath, so picPath is taken from it whether or
                // not the camera returns data.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                this.picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO ) {
                Uri uri = data.getData();
                // The file path comes from the MediaStore DATA column of the first row. If there
                // is no row, picPath keeps its previous value.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    this.picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            ImageItem takePhoto = new ImageItem();
            // The full-size file is decoded for the thumbnail item, and the same path is then
            // uploaded.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    /**
     * Refreshes the grid on return, since the static list may have changed while another screen
     * was in front.
     */
    @Override
    protected void onRestart() {
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    /**
     * Returns true for every key, so every key event counts as handled. The back key also clears
     * the shared image list before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }

}
