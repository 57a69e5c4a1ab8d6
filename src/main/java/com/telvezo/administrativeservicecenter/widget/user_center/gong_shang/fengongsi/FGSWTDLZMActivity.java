/*
 * Runs a form with seven text fields, three two-choice toggles and up to two photos, then posts it
 * all to the server with the user's token. Photos come from the camera or the gallery. Each goes
 * into the static Bimp.tempSelectBitmap list that GridAdapter draws, and is uploaded at once. Its
 * returned url lands in url1 or url2 by the photo count. Because that list is shared and static,
 * every exit path here clears it, so the next screen starts with no leftover photos. On a
 * successful submit the Hint callback opens SHQKActivity and closes this screen.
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

public class FGSWTDLZMActivity extends Activity implements View.OnClickListener {

    private Button Submit;
    private Button BtnView;
    private ImageView image_agree;
    private ImageView image_disagree;
    private LinearLayout btn_agree;
    private LinearLayout btn_disagree;
    private EditText name;
    private EditText name1;
    private EditText name2;
    private EditText name3;
    private EditText name4;
    private EditText name5;
    private EditText name6;
    private TextView title;
    private RelativeLayout back;
    private ImageView image_agree1;
    private ImageView image_disagree1;
    private LinearLayout btn_agree1;
    private LinearLayout btn_disagree1;
    private ImageView image_agree2;
    private ImageView image_disagree2;
    private LinearLayout btn_agree2;
    private LinearLayout btn_disagree2;
    /**
     * Root of external storage; photoDirectory is the xingzheng folder under it, where photo()
     * writes camera output.
     */
    private String rootFile;
    private File photoDirectory;
    /**
     * Full path of the file the camera was told to write to, kept until onActivityResult reads it
     * back.
     */
    private String xingZhengPhotoPath;
    /**
     * Path of the last chosen or captured image, used both to decode the bitmap and as the upload
     * source.
     */
    private String picPath;
    private Button imageUpload;
    private Button imageUpload1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    private ProgressDialog progressDialog;
    private UploadInfo info;
    private Callback.Cancelable cancelable;
    /**
     * Server urls of the first and second uploaded photo; either stays null until its upload
     * succeeds, and both are sent as they are on submit.
     */
    private String url1;
    private String url2;

    private int is_qshdyj=0;//是否签收回递原件
    private int is_modify_error=0;//是否修改错误回递原件
    private int is_lqtzs=0;//是否领取通知书
    private int is_lqyyzz=0;//是否领取营业执照

    private NoScrollGridView gridView;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgswtdlzm);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (EditText) findViewById(R.id.name3);
        name4 = (EditText) findViewById(R.id.name4);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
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

        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler treats position size() as the camera cell and size()+1 as the
                // gallery cell; e.g. with one photo, 0 removes it, 1 opens the camera and 2 opens
                // the gallery.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // The same two-photo cap is checked again for the gallery cell below, so
                    // neither source can push the list past two.
                    if (Bimp.tempSelectBitmap.size() < 2) {
                        photo();
                    } else {
                        Toast.makeText(FGSWTDLZMActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {

                    if (Bimp.tempSelectBitmap.size() < 2) {
                        pickPhoto();
                    } else {
                        Toast.makeText(FGSWTDLZMActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any position below size() is an existing photo, and tapping it removes it.
                    // The later url moves down a slot, so the slots keep matching the photos.
                    if (position == 0) {
                        url1 = url2;
                    }
                    url2 = null;
                    Bimp.tempSelectBitmap.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Makes the visible ticks match the flags' starting value of 0.
        initBtnState();
    }

    /**
     * Prepares a fresh empty file named by the current millisecond time and hands its Uri to the
     * camera as EXTRA_OUTPUT, so the result is read from that path and not from the returned
     * intent.
     */
    public void photo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!photoDirectory.exists()) {
                // The folder must exist before createNewFile, which would otherwise throw and only
                // be logged.
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath = rootFile + "/xingzheng/"
                    + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }
    private static final int TAKE_PICTURE = 1;
    // 调用图库
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);

    }

    @Override
    public void onClick(View v) {
        // Each agree/disagree pair shows one tick, hides the other and sets its flag: agree means
        // 0, disagree means 1.
        switch (v.getId()) {

            case R.id.View:
                Intent intent1=new Intent(this,CKFBListActivity.class);
                intent1.putExtra("title","查看范本");
                intent1.putExtra("name","FGSWTDLRZM");
                startActivity(intent1);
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
                // The third pair writes is_lqyyzz, not is_lqtzs.
                is_lqyyzz=0;
                break;
            case R.id.btn_disagree2:
                image_disagree2.setVisibility(View.VISIBLE);
                image_agree2.setVisibility(View.GONE);
                is_lqyyzz=1;
                break;
            case R.id.Submit:
                // All seven fields must be non-empty; photos are not required, so url1 and url2
                // may be null here.
                if (!name.getText().toString().equals("")&&!name1.getText().toString().equals("")&&!name2.getText().toString().equals("")&&!name3.getText().toString().equals("")&&!name4.getText().toString().equals("")&&!name5.getText().toString().equals("")&&!name6.getText().toString().equals("")){
                    // The argument order does not follow the field numbering (name4, name5 and
                    // name6 come before name2 and name3, with two empty strings between), so
                    // changes must keep each position matching saveWtdlrzm's parameters.
                    HttpRequest.saveWtdlrzm(TokenHolder.getToken(this),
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
                            url1,
                            url2,
                            name2.getText().toString(),
                            name3.getText().toString(),myCallBack1);
                }else{
                    Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_title_bar_back:
                // Clears the shared photo list before leaving so the next form opens empty.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
        }
    }
    /**
     * Submit callback: the Hint subclass receives the StatusInfo, and its onSuccess clears the
     * photo list, closes this screen and opens SHQKActivity.
     */
    private MyCallBack myCallBack1 =new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(FGSWTDLZMActivity.this,result) {
                @Override
                public void onSuccess(Context context, StatusInfo object) {
                    Intent intent = new Intent(FGSWTDLZMActivity.this,SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    // finish() only schedules closing, so the startActivity after it still
                    // launches from this context.
                    FGSWTDLZMActivity.this.finish();
                    startActivity(intent);
                }
            };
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
        // Restores the camera file path after re-creation, so a TAKE_PICTURE result can still find
        // the photo.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // When the camera was given EXTRA_OUTPUT it writes there and usually returns no
                // data, so the path prepared in photo() is used.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                // For a gallery pick the file path is read from the DATA column of the returned
                // content Uri; if the cursor has no row, picPath keeps its previous value.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            // Both sources meet here: the full image is decoded into the list and the grid redrawn
            // before the upload starts, so the new photo is already counted when myCallBack picks
            // its url slot.
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            // The returned Cancelable is kept in a field; the progress dialog stays up until
            // myCallBack dismisses it.
            cancelable=HttpRequest.uploadImage(picPath,myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }
    /**
     * Stores each successful upload url by the current photo count: 1 fills url1 and 2 fills url2.
     * A failed upload takes its photo out of the grid, so the count keeps matching the slots.
     */
    private MyCallBack myCallBack =new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info=result;
            if (info.getCode()==Constant.SUCCEED){
                progressDialog.dismiss();
                Toast.makeText(FGSWTDLZMActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                // the number of selected images decides which slot the uploaded url fills
                if (Bimp.tempSelectBitmap.size()==1){
                    url1=result.getData().getUrl();
                }else if (Bimp.tempSelectBitmap.size()==2){
                    url2=result.getData().getUrl();
                }
            }else{
                progressDialog.dismiss();
                Toast.makeText(FGSWTDLZMActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                // Drops the newest photo, the one whose upload failed; e.g. with two photos, index
                // 1 goes and url1 stays.
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(FGSWTDLZMActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onRestart() {
        // Redraws the grid from the shared static list when the screen comes back to the front.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the shared photo list just as the title-bar back does; the method returns
        // true for every key, so all key-down events are reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }

    /**
     * Shows the agree tick of each of the three pairs, which matches their flags' starting value
     * of 0.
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
