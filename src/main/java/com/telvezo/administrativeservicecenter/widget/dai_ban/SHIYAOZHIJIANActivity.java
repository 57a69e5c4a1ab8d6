/*
 * Collects a form made of three picker fields that resolve to numeric codes, one free-text field
 * and uploaded photos, and sends it through HttpRequest.addPretrial. The first dialog picks a
 * business type, which tempArray maps to a code. Its position, kept in index, selects the row of
 * shixiangArray that the second dialog reads, and that code starts getBusinessCategory, whose
 * answer fills the third picker's titles and ids. Each photo taken with the camera or picked from
 * the gallery is added to the static Bimp.tempSelectBitmap list and uploaded at once, and the URL
 * it gets back is appended to longurl. A successful submit clears the list and moves to
 * SHQKActivity.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.telvezo.administrativeservicecenter.vo.ContentArray;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.vo.YeWuInfo;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

/**
 * The activity is the click listener for the title bar back, both buttons and the three picker
 * rows and fields, so each of those taps ends in onClick.
 */
public class SHIYAOZHIJIANActivity extends Activity implements View.OnClickListener {
    private RelativeLayout back;
    private TextView title;
    private RelativeLayout choose_business, choose_business1, choose_business2;
    private ProgressDialog progressDialog;
    private Button btnsure, btncancel;
    private String titlename;
    /**
     * Request code for the gallery pick; it differs from TAKE_PICTURE so onActivityResult can tell
     * the two results apart.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private String rootFile;
    /**
     * Path of the file the camera is told to write; it survives re-creation through the saved
     * instance state.
     */
    private String xingZhengPhotoPath;
    private File photoDirectory;
    /**
     * Path of the newest image, taken from the camera file or the gallery row's DATA column;
     * onActivityResult decodes and uploads it.
     */
    private String picPath;
    private NoScrollGridView gridView;
    private GridAdapter adapter;

    private String[] yewuType;
    /**
     * Codes sent by addPretrial: gp_business_type comes from tempArray, shixiang from
     * shixiangArray and yewu is parsed from a fetched bc_id; each stays 0 until its picker or
     * fetch sets it.
     */
    private int yewu, shixiang, gp_business_type;
    private String[] yewuTitle;
    /**
     * Filled together by yewuCallBack, so yewuTitle[i] is the title shown for the item whose id is
     * yewuId[i].
     */
    private String[] yewuId;
    private EditText name, name1, name2, name3;
    private int[][] shixiangArray;
    private String[][] typeArray;
    private int[] tempArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyaozhijian);
        init();
        initArray();
    }

    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        choose_business2 = (RelativeLayout) findViewById(R.id.choose_business2);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (EditText) findViewById(R.id.name3);
        // TYPE_NULL keeps the soft keyboard from opening on the three picker fields, which get
        // their text from the dialogs; name3 keeps its layout input type, and its text is sent as
        // typed.
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        name2.setInputType(InputType.TYPE_NULL);
        progressDialog = new ProgressDialog(this);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        title.setText("食药/质监");
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        choose_business2.setOnClickListener(this);
        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        name2.setOnClickListener(this);
        // index and flag are set to -1 by their field initializers, which run before onCreate, so
        // the matter and item rows start disabled until the earlier choice is made.
        if (index == -1) {
            choose_business1.setEnabled(false);
        }
        if (flag == -1) {
            choose_business2.setEnabled(false);
        }


        // Camera photos are stored in a xingzheng folder under the external storage root; photo()
        // creates it on first use.
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions below the list size are selected images, and the two positions after
                // them are the camera and gallery tiles. With two images, position 2 takes a
                // photo, 3 opens the gallery and 0 removes the first image.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // 拍照
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    // 从相册中选取
                    pickPhoto();
                } else {
                    // 点击已选图片则移除，其地址也从 longurl 中去掉
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 拍照
     */
    public void photo() {
        // 首先判断是否存在SD卡
        String sdStatus = Environment.getExternalStorageState();
        // 如果不存在，给出Toast提示
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        } else {
            if (!photoDirectory.exists()) {
                // 建立存放照片的目录

                photoDirectory.mkdirs();
            }
            // 使用时间毫秒数取名，用于放置相片
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis()
                    + ".png";
            File file = new File(xingZhengPhotoPath);
            // The empty file is created before the camera starts; if creation fails, the stack
            // trace is printed and the camera is still launched with that path.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes to this file, so onActivityResult takes the
            // path from xingZhengPhotoPath whatever Intent the camera returns.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }
    }

    /**
     * 拍照请求码
     */
    private static final int TAKE_PICTURE = 1;

    private void pickPhoto() {
        // Opens a picker over the external image store; onActivityResult turns the returned
        // content Uri into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // Bimp.tempSelectBitmap is static and shared, so it is emptied on every exit path
                // that leaves the form behind, the cancel button included.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.btn_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            // The read-only field and its row open the same dialog, so a tap on either starts the
            // choice.
            case R.id.name:
            case R.id.choose_business:
                showYewuTypeChooseDialog();
                break;
            case R.id.name1:
            case R.id.choose_business1:
                // name1 stays clickable while choose_business1 is disabled, so the matter picker
                // only opens once a business type has set index.
                if (index != -1) {
                    showYewuChooseDialog();
                }
                break;
            case R.id.name2:
            case R.id.choose_business2:
                // The item picker lists yewuTitle from the most recent getBusinessCategory answer.
                showYewuShiXiangDialog();
                break;
            case R.id.Submit:
                // Submit needs a stored token and all four fields non-empty; otherwise only a
                // toast is shown and nothing is sent.
                if(TokenHolder.getToken(this)!=null){
                    if(!name.getText().toString().equals("")&&!name1.getText().toString().equals("")&&!name2.getText().toString().equals("")&&!name3.getText().toString().equals("")) {
                        // 去掉末尾的分隔符
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // The arguments are, in order: the token, the business type code, the
                        // matter code, the item code, the fixed 1, the trimmed URL list ("a|b|" is
                        // sent as "a|b") and name3's text. The answer goes to submitCallBack.
                        HttpRequest.addPretrial(TokenHolder.getToken(this),gp_business_type, shixiang, yewu, 1, urls,name3.getText().toString(), submitCallBack);
                    }else{
                        Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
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
        // Reads back the camera path saved in onSaveInstanceState, so a TAKE_PICTURE result after
        // re-creation still opens the right file.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the list, longurl and picPath as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {// 调用相机拍照
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {// 直接从相册获取
                Uri uri = data.getData();
                // The gallery Uri is resolved through the content resolver, and the first row's
                // DATA column gives the file path.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            // Every accepted result adds an image and starts an upload right away; the progress
            // dialog is closed by uploadCallBack's answer or error.
            ImageItem takePhoto = new ImageItem();
            // BitmapFactory.decodeFile returns null when the file cannot be decoded; the item is
            // still added with that bitmap and its path.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            // The upload handle is kept in cancelable, and the result arrives in uploadCallBack.
            cancelable = HttpRequest.uploadImage(picPath, uploadCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    /**
     * The dialog preselects the first entry, but only a click sets the field, index and
     * gp_business_type and closes the dialog.
     */
    private void showYewuTypeChooseDialog() {
        final String[] yeWuType = this.yewuType;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name
                                .setText(yeWuType[which]);
                        index = which;
                        if (index != -1) {
                            choose_business1.setEnabled(true);
                        }
                        // The chosen position maps to its code: position 0 gives 574 and position
                        // 1 gives 583.
                        gp_business_type = tempArray[which];
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Lists ContentArray.shixiangleixing; index, the business type position, picks the row of
     * shixiangArray, and the clicked position picks the column.
     */
    private void showYewuChooseDialog() {
        final String[] shixiangTypes = ContentArray.shixiangleixing;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(shixiangTypes, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // flag records the matter position, and once it is set the item row is
                        // enabled.
                        flag = which;
                        if (flag != -1) {
                            choose_business2.setEnabled(true);
                        }
                        name1.setText(shixiangTypes[which]);
                        // Example: business type 1 and matter 2 give shixiangArray[1][2] = 606,
                        // which is then sent to getBusinessCategory.
                        shixiang = shixiangArray[index][which];
                        // The item list is fetched again on each matter choice, and yewuCallBack
                        // replaces yewuTitle, yewuId and the default item.
                        HttpRequest.getBusinessCategory(0, shixiang, yewuCallBack);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private MyCallBack yewuCallBack = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            // yewuTitle and yewuId are parallel arrays built by position, so the item picker's
            // positions index both.
            yewuTitle = new String[result.getData().size()];
            yewuId = new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                yewuTitle[i] = result.getData().get(i).getBc_title();
                yewuId[i] = result.getData().get(i).getBc_id();
            }
            // The first returned item, if any, becomes the default, so the third field is filled
            // after a fetch that lists items; an empty list clears it. bc_id must parse as an int.
            if (yewuId.length > 0) {
                yewu = Integer.parseInt(yewuId[0]);
                name2.setText(yewuTitle[0]);
            } else {
                name2.setText("");
            }
        }
    };

    /**
     * titles and yewuId come from the same fetch, so the clicked position picks both the title
     * shown and the id parsed into yewu.
     */
    private void showYewuShiXiangDialog() {
        final String[] titles = yewuTitle;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(titles, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name2.setText(titles[which]);
                        yewu = Integer.parseInt(yewuId[which]);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private Callback.Cancelable cancelable;
    private UploadInfo info;
    /**
     * Business type position from the first dialog, -1 until chosen; it selects the shixiangArray
     * row and gates the matter picker.
     */
    private int index = -1;
    /**
     * Matter position from the second dialog, -1 until chosen; it gates the item row.
     */
    private int flag = -1;

    private MyCallBack uploadCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            // Only a response code equal to Constant.SUCCEED records the URL. Any other code, like
            // onError, closes the dialog and leaves the image without a URL.
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(SHIYAOZHIJIANActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // Each URL is appended with a trailing separator, so after two uploads longurl
                // reads "u1|u2|", and submit trims the last separator.
                longurl = longurl + result.getData().getUrl() + "|";
                // The URL goes on the last image in the list, the one onActivityResult added
                // before starting this upload, so tapping that image later can strip the same text
                // from longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(SHIYAOZHIJIANActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(SHIYAOZHIJIANActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Pipe-separated URLs of the uploaded images, each followed by "|"; empty until the first
     * upload succeeds.
     */
    private String longurl = "";
    /**
     * The status answer is handed to Hint. Its onSuccess override, when Hint calls it, clears the
     * shared image list, closes this form and opens SHQKActivity.
     */
    private MyCallBack submitCallBack = new MyCallBack<StatusInfo>() {

        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(SHIYAOZHIJIANActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(SHIYAOZHIJIANActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    // finish only schedules the close, so the startActivity call after it still
                    // runs from this activity.
                    SHIYAOZHIJIANActivity.this.finish();
                    SHIYAOZHIJIANActivity.this.startActivity(intent);
                }
            };
        }
    };

    /**
     * Fills the fixed tables the dialogs read: the labels from ContentArray.yeWuType2, the
     * business type codes, and one row of three matter codes for each business type.
     */
    private void initArray() {
        this.yewuType = ContentArray.yeWuType2;
        tempArray = new int[]{574, 583};
        this.shixiangArray = new int[][]{
                {575, 581, 582},
                {604, 605, 606}
        };
    }

    @Override
    protected void onRestart() {
        // Redraws the grid from Bimp.tempSelectBitmap each time this screen comes back to the
        // front.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键：清空已选图片并关闭页面
            Bimp.tempSelectBitmap.clear();
            this.finish();
        }
        // Returning true for every key code marks each key as handled, so no key press gets the
        // default handling.
        return true;
    }
}
