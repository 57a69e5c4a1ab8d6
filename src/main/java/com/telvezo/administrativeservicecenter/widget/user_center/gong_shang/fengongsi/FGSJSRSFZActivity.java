/*
 * Collects pictures for one submission field: a grid tap past the pictures opens the camera or the
 * gallery, onActivityResult turns the result into an ImageItem in the static list
 * Bimp.tempSelectBitmap, and the picture is uploaded at once through HttpRequest.uploadImage.
 * myCallBack joins each accepted URL onto longurl, and the Submit button sends that string through
 * HttpRequest.saveSqrsmj, with myCallBack1 moving on to SHQKActivity. photo() must run before a
 * camera result arrives, because the result is read from the path it stores, and that path is also
 * kept across re-creation. The shared list is cleared when the screen is left through back and
 * after a successful submit.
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
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

public class FGSJSRSFZActivity extends Activity implements View.OnClickListener {
    private RelativeLayout back;
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    private Button BtnView;
    private Button Submit;
    private TextView title;
    private Button imageUpload;
    private Callback.Cancelable cancelable;
    /**
     * Path of the newest picture, set in onActivityResult from the camera file or the gallery row
     * and then used for both decoding and upload.
     */
    private String picPath;
    private File photoDirectory; // 存放图片的文件
    private String rootFile;
    private String xingZhengPhotoPath; // 拍照图片的保存路径
    private ProgressDialog progressDialog;
    /**
     * Last reply from the upload call; it is only read inside myCallBack.
     */
    private UploadInfo info;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Each successful upload appends its URL followed by "|", so two uploads give "a|b|"; the
     * trailing separator is left out of what submit sends.
     */
    private String longurl = ""; //连接到一起，多张，得到的图片路径
    /**
     * 去拍照操作
     */
    private static final int TAKE_PICTURE = 1;

    /**
     * 通过相册选择照片 标识
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    /**
     * Handles one upload reply. The picture it belongs to is taken to be the last in
     * Bimp.tempSelectBitmap, because onActivityResult adds it just before starting the upload. The
     * progress dialog is closed on every path.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
             info = result;
            if(info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(FGSJSRSFZActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // The URL is appended only when the server returns code 1; a failed upload leaves
                // the picture in the grid but adds nothing to the submitted list. The picture keeps
                // its URL so that removing it takes the URL out again.
                longurl = longurl +result.getData().getUrl()+"|";
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());

            }else{
                progressDialog.dismiss();
                Toast.makeText(FGSJSRSFZActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

        }

        // An error is treated like a refused upload: the picture stays in the grid and no URL is
        // added to longurl.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(FGSJSRSFZActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles the submit reply by passing it to an anonymous Hint, whose onSuccess override is
     * what leaves this screen.
     */
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(final StatusInfo result) {
            super.onSuccess(result);
            new Hint(FGSJSRSFZActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(FGSJSRSFZActivity.this, SHQKActivity.class);
                    // The static list is emptied before finishing so its pictures are not carried
                    // over to another screen.
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(intent);
                }
            };
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() looks up views in this layout, so it has to follow setContentView.
        setContentView(R.layout.activity_fgsjsrsfz);
        init();
    }
    private void init(){
        title= (TextView)findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        Submit=(Button)findViewById(R.id.Submit);
        BtnView=(Button)findViewById(R.id.View);
        gridView = (NoScrollGridView)findViewById(R.id.noScrollgridview);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        // Camera pictures go into a folder under the external storage root; the folder is only
        // created when photo() runs.
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        Submit.setOnClickListener(this);
        BtnView.setOnClickListener(this);
        title.setText("监事人身份证扫描件");
        back.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the list size are pictures, the next one is the camera cell and
                // the one after it the gallery cell. With two pictures, 0 and 1 remove a picture,
                // 2 opens the camera and 3 the gallery.
                if (position ==Bimp.tempSelectBitmap.size()) {
                    photo();
                }else if (position ==Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                }else {
                    // Removing a picture here also removes its URL from longurl.
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    // For example, with longurl "a|b|", removing the picture whose URL is a leaves
                    // "b|". The list has shrunk by one, so the camera and gallery cells now sit
                    // one position lower.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Starts the camera only when external storage is mounted, otherwise shows a toast. The file
     * name comes from the current time in milliseconds, so each shot gets its own file, and the
     * path stays in xingZhengPhotoPath for onActivityResult.
     */
    public void photo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png"; // 拍照图片的保存路径
            File file = new File(xingZhengPhotoPath);
            // An empty file is created first; if that fails the trace is printed and the camera is
            // still launched with the same path.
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
     * Opens the gallery over external images; the chosen Uri arrives in onActivityResult under
     * SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, SELECT_PIC_BY_PICK_PHOTO);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // Leaving discards the shared picture list, as the Back key does in onKeyDown.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.View:
            {
                // Opens the sample list with the key FGSJSRSFZ and a fixed title; no upload state
                // is touched.
                Intent intent1 = new Intent(this,CKFBListActivity.class);
                intent1.putExtra("title", "查看范本");
                intent1.putExtra("name","FGSJSRSFZ");
                startActivity(intent1);
                break;
            }

            case R.id.Submit:
            {
                // 去掉末尾的分隔符
                String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                // For example, "a|b|" is sent as "a|b", and with no accepted upload an empty
                // string goes out. The URLs fill the sixth field after the token, every other
                // field is empty, and the reply goes to myCallBack1.
                HttpRequest.saveSqrsmj(TokenHolder.getToken(this),"","","","","",urls,"","","",myCallBack1);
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
     * Brings back the camera path saved in onSaveInstanceState, so a camera result delivered after
     * re-creation still finds its file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    /**
     * Only a RESULT_OK result is handled; a cancelled camera or gallery leaves the list and
     * longurl as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (resultCode == RESULT_OK) {//是否选择，没选择就不会继续
            Uri uri = null;
            if (requestCode == TAKE_PICTURE) {//如果是调用相机拍照时
                // With EXTRA_OUTPUT set, the camera writes there and may return no data, so the
                // picture is read from the path chosen in photo().
                File file = new File(xingZhengPhotoPath);
                uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {//如果是直接从相册获取
                // A gallery result is a content Uri, so the file path is read from the DATA column
                // of its first row, since decodeFile and the upload both need a path.
                uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            ImageItem takePhoto = new ImageItem();
            // The whole file is decoded into the Bitmap kept in the item.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            // The item is added before the upload starts; myCallBack relies on this to find it as
            // the last element.
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            // The dialog stays up until myCallBack dismisses it on success, refusal or error.
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }
    @Override
    protected void onRestart() {
        // Refreshes the grid when the screen returns, since the shared image list may have changed
        // while it was stopped; a new picture is shown as soon as onActivityResult adds it.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }
    /**
     * 屏蔽按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the shared list and closes the screen; true is returned for every key, so
        // none reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }
}
