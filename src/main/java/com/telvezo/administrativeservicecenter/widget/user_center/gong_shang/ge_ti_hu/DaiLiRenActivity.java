/*
 * Builds the agent-proof form. The text fields and the four toggle flags are read only at submit
 * time. Photos come from the camera or the gallery, are appended to the static
 * Bimp.tempSelectBitmap list, and are uploaded at once. Each upload's returned URL goes into url1
 * or url2, chosen by the list size when the callback runs. Submit then sends the six fields, the
 * four flags and both URLs through HttpRequest.saveWtdlrzm. Because the list is static, this
 * screen clears it on title-bar back, on the back key and after a successful save.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu;

import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.GridAdapter;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 代理人身份证明材料
 * Collects the agent's six text fields, four agree/disagree choices and up to two uploaded
 * photos, then submits them together.
 */
@ContentView(R.layout.activity_1_self_employed_reg_step1)
public class DaiLiRenActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    private GridAdapter adapter; //照片的gridView适配器
    private NoScrollGridView gridView; //照片的gridView
    private File photoDirectory;//照片存储地址
    /**
     * External storage root path, set in init. photo() reuses it to build each camera file path.
     */
    private String rootFile;
    private ProgressDialog progressDialog;//进度提示
    /**
     * Choice flags sent with the form, one for each button pair in order. A flag is 0 when that
     * pair's agree marker is shown, which is the starting state, and 1 for disagree.
     */
    private int is_qshdyj = 0;
    private int is_modify_error = 0;
    private int is_lqtzs = 0;
    private int is_lqyyzz = 0;

    @ViewInject(R.id.image_agree)
    private ImageView image_agree;
    @ViewInject(R.id.image_disagree)
    private ImageView image_disagree;
    @ViewInject(R.id.image_agree1)
    private ImageView image_agree1;
    @ViewInject(R.id.image_disagree1)
    private ImageView image_disagree1;
    @ViewInject(R.id.image_agree2)
    private ImageView image_agree2;
    @ViewInject(R.id.image_disagree2)
    private ImageView image_disagree2;
    @ViewInject(R.id.image_agree3)
    private ImageView image_agree3;
    @ViewInject(R.id.image_disagree3)
    private ImageView image_disagree3;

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

    private Callback.Cancelable cancelable;//上传文件的网络请求
    private UploadInfo info;//上传回执
    /**
     * Server URLs of the first and second uploaded photo. Each stays empty until its upload
     * succeeds, and submit sends whatever they hold.
     */
    private String url1  = "";
    private String url2 = "";

    @Override
    public void init() {
        title.setText(R.string.title_dai_li_ren_zheng_ming);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        // The photo directory under this root is created only later, in photo(), and only when
        // storage is mounted.
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory= new File(rootFile + "/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cells after the photos act as buttons. The cell right after the last photo
                // starts the camera and the next one opens the gallery. For example, with one
                // photo, position 1 is the camera and position 2 is the gallery.
                if (position == Bimp.tempSelectBitmap.size()) { //拍照
                    // The limit of two photos matches the two url slots.
                    if(Bimp.tempSelectBitmap.size()<2)
                        photo();
                    else
                        Toast.makeText(DaiLiRenActivity.this,"上限为两张",Toast.LENGTH_SHORT).show();
                }
                else if (position == Bimp.tempSelectBitmap.size()+1) { //本地图片
                    if(Bimp.tempSelectBitmap.size()<2)
                        pickPhoto();
                    else
                        Toast.makeText(DaiLiRenActivity.this,"上限为两张",Toast.LENGTH_SHORT).show();
                }
                else{
                    // Tapping a photo cell removes that photo from the shared list, and url2
                    // moves down into url1 with the photos.
                    if (position == 0) {
                        url1 = url2;
                    }
                    url2 = "";
                    // remove(int) shifts any later photo down one place, which is why url2 moved
                    // into url1 above.
                    Bimp.tempSelectBitmap.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Shows every agree marker, so the display matches the flags' starting value of 0.
        initBtnState();
    }

    /**
     * The toggle cases each show one marker of a pair and hide the other, so exactly one stays
     * visible and it agrees with the flag set beside it.
     */
    @Event({R.id.View,R.id.btn_agree,R.id.btn_disagree,R.id.btn_agree1,R.id.btn_disagree1,R.id.btn_agree2,
            R.id.btn_disagree2,R.id.btn_agree3,R.id.btn_disagree3,R.id.Submit,R.id.layout_title_bar_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.View:
                Intent intent = new Intent(this,CKFBListActivity.class);
                intent.putExtra("title","查看范本");
                intent.putExtra("name","GTWTRDLZM");
                startActivity(intent);
                break;
            case R.id.btn_agree:
                image_agree.setVisibility(View.VISIBLE);
                image_disagree.setVisibility(View.GONE);
                is_qshdyj = 0;
                break;
            case R.id.btn_disagree:
                image_disagree.setVisibility(View.VISIBLE);
                image_agree.setVisibility(View.GONE);
                is_qshdyj = 1;
                break;
            case R.id.btn_agree1:
                image_agree1.setVisibility(View.VISIBLE);
                image_disagree1.setVisibility(View.GONE);
                is_modify_error = 0;
                break;
            case R.id.btn_disagree1:
                image_disagree1.setVisibility(View.VISIBLE);
                image_agree1.setVisibility(View.GONE);
                is_modify_error = 1;
                break;
            case R.id.btn_agree2:
                image_agree2.setVisibility(View.VISIBLE);
                image_disagree2.setVisibility(View.GONE);
                is_lqtzs = 0;
                break;
            case R.id.btn_disagree2:
                image_disagree2.setVisibility(View.VISIBLE);
                image_agree2.setVisibility(View.GONE);
                is_lqtzs = 1;
                break;
            case R.id.btn_agree3:
                image_agree3.setVisibility(View.VISIBLE);
                image_disagree3.setVisibility(View.GONE);
                is_lqyyzz = 0;
                break;
            case R.id.btn_disagree3:
                image_disagree3.setVisibility(View.VISIBLE);
                image_agree3.setVisibility(View.GONE);
                is_lqyyzz = 1;
                break;
            case R.id.Submit:
                // Only the six text fields are checked here; the photo list and url slots are not.
                // Whitespace-only text counts as filled because the text is compared with the
                // empty string untrimmed.
                if(!name.getText().toString().equals("") && !name1.getText().toString().equals("") &&
                        !name2.getText().toString().equals("") && !name3.getText().toString().equals("") &&
                        !name4.getText().toString().equals("") && !name5.getText().toString().equals(""))
                {
                    // Arguments are positional: token, name, name1, the four flags, name2 to
                    // name5, an empty string, url1, url2, two more empty strings, and the callback
                    // last.
                    HttpRequest.saveWtdlrzm(TokenHolder.getToken(this), name.getText().toString(),
                            name1.getText().toString(), is_qshdyj, is_modify_error,
                            is_lqtzs, is_lqyyzz, name2.getText().toString(), name3.getText().toString(),
                            name4.getText().toString(), name5.getText().toString(), "",
                            url1, url2, "", "", saveCallBack);
                }
                else
                    Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_title_bar_back:
                // Empties the static photo list so this session's photos are not in it when the
                // form is opened again.
                Bimp.tempSelectBitmap.clear();
                this.finish();
                break;
        }
    }

    //打开相机的requestCode
    private static final int TAKE_PICTURE = 1;
    //打开本地图库的requestCode
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;

    /**
     * File path of the most recent photo. onActivityResult sets it, decodes it for the grid and
     * uploads it.
     */
    private String picPath = null;
    /**
     * Path of the file the camera is asked to write. photo() creates it before the camera starts.
     */
    private String xingZhengPhotoPath ;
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
        // Canceled camera or gallery results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE){  //拍照
                // When EXTRA_OUTPUT is given the camera writes there, so the path saved in photo()
                // is used, whether or not data comes back.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            }else if(requestCode == SELECT_PIC_BY_PICK_PHOTO ){  //本地图库
                // For a gallery pick, the returned content Uri is queried for the MediaStore DATA
                // column to get a file path.
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                // If the cursor has no row, picPath keeps its previous value.
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }

            }
            // The photo is added to the grid before its upload finishes. The upload callbacks
            // remove the last entry again if the upload does not succeed.
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            //上传文件
            cancelable = HttpRequest.uploadImage(picPath,uploadCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }


    @Override
    protected void onRestart() {
        // Refreshes the grid when the screen returns, because the photo list may have changed
        // while it was stopped.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }


    /**
     * Photo 拍照
     */
    public void photo(){
        //判断是否有内存卡
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            //判断是否存在
            if(!photoDirectory.exists()){
                // mkdirs also creates any missing parent directories.
                photoDirectory.mkdirs();
            }
            //图片保存路径
            xingZhengPhotoPath = rootFile+"/xingzheng/"+System.currentTimeMillis()+".png";
            File file = new File(xingZhengPhotoPath);
            if(!file.exists()){
                try {
                    file.createNewFile();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image into this file, which
            // onActivityResult then reads through xingZhengPhotoPath.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent,TAKE_PICTURE);
        }else{
            Toast.makeText(this,"无SD卡",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PickPhoto 从本地图库中选择图片
     */
    private void pickPhoto(){
        // ACTION_PICK on the external images collection returns the chosen image's content Uri in
        // the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }


    /**
     * Returns true for every key, so all key presses are consumed here. Back also clears the photo
     * list and finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            this.finish();
        }
        return true;
    }

    /**
     * 上传文件的回调
     */
    private MyCallBack uploadCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            // info keeps the most recent upload receipt.
            info = result;
            // A code of 1 means success; any other code dismisses the dialog, shows an error and
            // drops the photo, so the list size keeps matching the filled url slots.
            if(info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(DaiLiRenActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
               // The slot is chosen by how many photos the list holds now. For example, after the
               // first photo the size is 1, so its URL fills url1; a second photo makes the size 2
               // and fills url2.
               if(Bimp.tempSelectBitmap.size() == 1) {
                   url1 = result.getData().getUrl();
               }
               else if(Bimp.tempSelectBitmap.size() == 2) {
                   url2 = result.getData().getUrl();
               }
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(DaiLiRenActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                // The failed photo is taken to be the last entry, since each upload starts right
                // after its photo is appended.
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(DaiLiRenActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            // A network error undoes the append in the same way as a failure code.
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 保存填写信息的回调
     */
    private MyCallBack saveCallBack = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(DaiLiRenActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo info) {
                    Intent intent = new Intent(DaiLiRenActivity.this,SHQKActivity.class);
                    finish();
                    Bimp.tempSelectBitmap.clear();
                    startActivity(intent);
                }
            };

        }
    };

    /**
     * Resets only the markers, not the flags. init calls it while every flag is still 0, so the
     * two agree.
     */
    public void initBtnState(){
        image_agree.setVisibility(View.VISIBLE);
        image_disagree.setVisibility(View.GONE);
        image_agree1.setVisibility(View.VISIBLE);
        image_disagree1.setVisibility(View.GONE);
        image_agree2.setVisibility(View.VISIBLE);
        image_disagree2.setVisibility(View.GONE);
        image_agree3.setVisibility(View.VISIBLE);
        image_disagree3.setVisibility(View.GONE);
    }
}
