/*
 * Lets the user attach up to two pictures of the applicant's identity document, taken with the
 * camera or chosen from the gallery. Each picture is uploaded as soon as it is picked, and the two
 * returned addresses are submitted together. The grid shows the pictures in the shared
 * Bimp.tempSelectBitmap list, then two empty cells: the first opens the camera, the second the
 * gallery, and tapping a picture removes it. onActivityResult decodes the file, appends it to the
 * list and starts the upload. myCallBack then stores the address in url1 or url2 by list size, or
 * drops the picture on failure.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu;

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
import com.telvezo.administrativeservicecenter.utils.SharedPreUtil;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请人身份证明
 */
@ContentView(R.layout.activity_2_self_employed_reg_step1)
public class IDCardActivity extends BaseActivity {

    public static final int TO_SELECT_PHOTO = 3;
    private ProgressDialog progressDialog;
    private NoScrollGridView gridView;  //网格显示缩略图
    private GridAdapter adapter;		//显示适配器
    private File photoDirectory;
    private String rootFile;
    /**
     * TAKE_PICTURE and SELECT_PIC_BY_PICK_PHOTO are the request codes onActivityResult uses to
     * tell a camera result from a gallery result.
     */
    private final static int TAKE_PICTURE = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    /**
     * File the camera is told to write to; set in photo(), kept across re-creation, and read back
     * in onActivityResult.
     */
    private String xingZhengPhotoPath;
    /**
     * Local path of the picture last taken or picked; it is decoded for the thumbnail and passed
     * to the upload.
     */
    private String picPath;
    private UploadInfo info;
    /**
     * Server addresses of the first and second uploaded pictures; Submit refuses to send while
     * either is null.
     */
    private String url1;
    private String url2;
    /**
     * The two addresses joined as url1|url2, sent as the single address parameter of saveSqrsmj.
     */
    private String longurl="";
    /**
     * Stores the two addresses under the keys "temp1" and "temp2" when the form is submitted.
     */
    private SharedPreUtil sp;

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    /**
     * Handle returned by HttpRequest.uploadImage for the most recent upload.
     */
    private Callback.Cancelable cancelable;

    @Override
    public void init() {
        title.setText(R.string.title_shen_qing_ren_id_card);
        gridView = (NoScrollGridView)findViewById(R.id.noScrollgridview);
        adapter = new GridAdapter(this);
        sp=new SharedPreUtil();
        gridView.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        //指定Sd卡路径,将内存卡根路径赋给这个string
        rootFile = Environment.getExternalStorageDirectory().getPath();

        //指定照片存放路径
        photoDirectory = new File(rootFile+"/xingzheng");//这里将拍照的图片存在命名为xingzheng的文件夹下
        //监听网格视图
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The cell is chosen by comparing position with the list size. With one picture,
            // position 0 removes it, position 1 opens the camera and position 2 the gallery.
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //点击第一个空位拍照
                if (position == Bimp.tempSelectBitmap.size()) {
                    //如果长度小于最大数
                    if (Bimp.tempSelectBitmap.size() < 2) {
                        photo();
                    }
                    else {
                        Toast.makeText(IDCardActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                }
                //点击第二个空位从图库选择
                else if(position == Bimp.tempSelectBitmap.size() + 1) {
                    if (Bimp.tempSelectBitmap.size() < 2) {
                        pickPhoto();
                    }
                    else {
                        Toast.makeText(IDCardActivity.this, "上限为两张", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Removing shifts later items down by one, and url2 moves down into url1 with
                    // them.
                    if (position == 0) {
                        url1 = url2;
                    }
                    url2 = null;
                    Bimp.tempSelectBitmap.remove(position);
                    adapter.notifyDataSetChanged();//重新加载
                }
            }
        });

    }

    /**
     * 拍照
     */
    public void photo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { //先判断是否有SD卡
            //如果不存在xingzheng这个文件夹，就新建这个文件夹
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            //图片名字按现在的时间，精确到毫秒
            xingZhengPhotoPath = rootFile + "/xingzheng/"+System.currentTimeMillis()+".png";
            File file = new File(xingZhengPhotoPath);  //创建这个拍照图片文件
            // If creating the file fails, the error is only printed, and the camera is still
            // started with this path.
            if (!file.exists()) {
                try {
                    file.createNewFile(); //真正创建这个文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //调用系统的android.provider.MediaStore类实现拍照功能
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes to this file; onActivityResult then rebuilds the
            // path from xingZhengPhotoPath.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            //打开照相机同时把图片存放到xingZhengPhotoPath这个路径里
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }
        else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 进入图库进行选择照片
     */
    private void pickPhoto() {
        // The gallery result carries a content Uri, which onActivityResult queries to get the file
        // path.
        Intent  intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Event({R.id.Submit,R.id.layout_title_bar_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                // Bimp.tempSelectBitmap is a static list, so it is emptied before leaving.
                // Otherwise its pictures would still be there the next time a screen uses it.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.Submit:
                // Both sides must have been uploaded before url1 and url2 are joined with "|".
                if (url1 == null || url2 == null) {
                    Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // For example, addresses "a" and "b" give "a|b".
                longurl=url1+"|"+url2;
                sp.putString("temp1",url1);
                sp.putString("temp2",url2);
                // The eight empty strings fill parameters this screen does not collect. The reply
                // goes to myCallBack1, which decides whether to move on.
                HttpRequest.saveSqrsmj(TokenHolder.getToken(this),longurl, "","","","","","","", "",myCallBack1);
                // Sends the same two addresses separately, with the fixed numbers 1, 0, 0, 0. Both
                // requests start without waiting for each other.
                HttpRequest.saveAgency(TokenHolder.getToken(this),1,0, 0, 0, url1, url2, myCallBack2);
                break;

        }
    }

    /**
     * Picks the url slot from the list size at reply time, which already counts the picture just
     * added. The first picture leaves size 1 and fills url1; the second leaves size 2 and fills
     * url2.
     */
    private MyCallBack<UploadInfo> myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            IDCardActivity.this.info = result;

            // Code 1 is taken as success; any other code shows a failure toast and drops the
            // picture, so the list size keeps matching the filled url slots.
            if (IDCardActivity.this.info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(IDCardActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                //解析info得到照片url
                if (Bimp.tempSelectBitmap.size() == 1) {
                    url1 = result.getData().getUrl();
                } else if (Bimp.tempSelectBitmap.size() == 2) {
                    url2 = result.getData().getUrl();
                }
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(IDCardActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                // onActivityResult appends the new picture at the end, so removing the last item
                // drops the one whose upload failed.
                Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(IDCardActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            // A network or parse error is handled like a failure code: the dialog closes and the
            // last-added picture is removed.
            Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Hands the submit reply to Hint. Its onSuccess override empties the shared list, closes this
     * screen and opens SHQKActivity.
     */
    private MyCallBack<StatusInfo> myCallBack1 =new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
           new Hint(IDCardActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo statusInfo) {
                    Intent intent=new Intent(IDCardActivity.this,SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    IDCardActivity.this.finish();
                    IDCardActivity.this.startActivity(intent);
                }
            };

        }
    };
    /**
     * The saveAgency reply is received but not acted on.
     */
    private MyCallBack<StatusInfo> myCallBack2=new MyCallBack<StatusInfo>() {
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
        // Brings back the camera file path so a camera result arriving after re-creation still
        // finds its file.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    /**
     * 处理拍照或图库选择的结果，并上传图片
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery leaves the list, the addresses and the dialog untouched.
        if (resultCode == RESULT_OK) {
            //记录拍摄照（也就是 xingZhengPhotoPath 在本机的路径）如果data没有数据
            if (requestCode == TAKE_PICTURE) {
                // The picture is at the path chosen in photo(), whatever Intent the camera returns.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            }
            //对于从图库中获取图片的情况
            else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                //获取uri
                Uri uri = data.getData();
                //得到图片的位置picPath
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                // If the query returns no rows, picPath keeps its previous value and that file is
                // used.
                if (cursor.moveToFirst()) {
                    // The file path is read from the DATA column of the first row;
                    // getColumnIndexOrThrow throws if that column is missing.
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            //图片实体类
            ImageItem takePhoto = new ImageItem();
            //根据路径解码图片
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            //设置图片的路径
            takePhoto.setImagePath(picPath);
            // The item is added before the upload finishes, because the callback reads the list
            // size to choose url1 or url2.
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            // The dialog is shown after the upload starts, and it is dismissed only in myCallBack.
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();

        }
    }
    //返回此页面时刷新缩略图
    @Override
    protected void onRestart() {
        // Redraws the grid from the shared list when the screen comes back into view.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            //结束Activity&从堆栈中移除
            finish();
        }
        // Returning true marks every key event as handled here, not only Back.
        return true;
    }
}
