/*
 * Collects a business-change application: the user picks a type from a fixed list, then an item
 * loaded from the server for that type, types free text in name3, and attaches photos from the
 * camera or the gallery. Each photo is uploaded as soon as it is chosen, and the returned URLs are
 * joined with "|" in longurl, kept alongside the shared static list Bimp.tempSelectBitmap that the
 * grid shows. Submit sends the two chosen ids, the joined URLs and the text through
 * HttpRequest.addPretrial. Cancel, the title-bar back, the back key and a successful submit each
 * clear the shared list, so the next form starts without images.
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

public class QYBGZXJQTActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private RelativeLayout back;
    private Button btnsure;
    private Button btncancel;
    private RelativeLayout choose_business1;
    private RelativeLayout choose_business2;
    private EditText name1;
    private EditText name2;
    private EditText name3;
    private NoScrollGridView gridView;
    private ProgressDialog progressDialog;
    private GridAdapter adapter;
    private UploadInfo info;
    private String picPath;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int TAKE_PICTURE = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private String[] yewuType;
    private String titlename;
    /**
     * Index of the picked type; it is -1 until the first dialog answers, and while it is -1 the
     * second chooser row stays disabled.
     */
    private int flag = -1;
    private String[][] typeArray;
    private int[] tempArray;
    private int[][] shixiangArray;


    /**
     * Uploaded image URLs, each followed by "|", e.g. "a|b|" after two uploads; submit drops the
     * final separator before sending.
     */
    private String longurl = "";
    private int index = -1;
    /**
     * shixiang holds the tempArray id of the chosen type and yewu the parsed id of the chosen
     * item; both are sent on submit.
     */
    private int shixiang;
    private int yewu;

    /**
     * Parallel arrays filled by myCallBack1: yewuTitle[i] is shown in the dialog and yewuId[i] is
     * its matching id.
     */
    private String[] yewuId;
    private String[] yewuTitle;
    private String xingZhengPhotoPath;// 拍照以后的图片
    private String rootFile;
    private File photoDirectory;
    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qybgzxjqt);
        init();
        initArray();

    }


    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button)findViewById(R.id.btn_cancel);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        choose_business2 = (RelativeLayout) findViewById(R.id.choose_business2);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (EditText) findViewById(R.id.name3);
        // TYPE_NULL keeps the keyboard from opening on the two chooser fields, which are filled
        // only through the dialogs wired to their clicks below.
        name1.setInputType(InputType.TYPE_NULL);
        name2.setInputType(InputType.TYPE_NULL);

        progressDialog = new ProgressDialog(this);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        title.setText("企业变更、注销及其他");
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        choose_business1.setOnClickListener(this);


        choose_business2.setOnClickListener(this);
        name1.setOnClickListener(this);
        name2.setOnClickListener(this);

        // flag is still -1 when the screen is created, so the second chooser row starts disabled
        // until a type is picked.
        if (flag == -1) {
            choose_business2.setEnabled(false);
        }
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 监听图片项
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions below the list size are images, the position equal to the size opens
                // the camera and size + 1 opens the gallery; e.g. with 2 images, 0 and 1 remove an
                // image, 2 takes a photo, 3 picks one.
                if (position == Bimp.tempSelectBitmap.size()) { //点击拍照项
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) { //点击相册选取项
                    pickPhoto();
                } else {
                    // Removing an image also cuts its URL and separator out of longurl, e.g.
                    // removing "a" from "a|b|" leaves "b|".
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only works with mounted external storage; it prepares an empty target file, remembers its
     * path in xingZhengPhotoPath and starts the camera with that file as output.
     */
    public void photo() {
        // 用于保存调用相机拍照后所生成的文件
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            // The name comes from the current time in milliseconds, so each shot gets a new file
            // in the xingzheng folder.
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
            // The camera writes the full image into this file instead of returning it in the
            // result intent.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent,
                    TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chosen image's content URI comes back in onActivityResult under
     * SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_business1:
                showYewuChooseDialog();
                break;
            case R.id.name1:
                showYewuChooseDialog();
                break;
            case R.id.name2:
                showYewuShiXiangDialog();
                break;
            case R.id.choose_business2:
                showYewuShiXiangDialog();
                break;
            case R.id.Submit:
                if (TokenHolder.getToken(this) != null) {
                    // All three text fields must be non-empty; attachments are not required, so
                    // urls may be an empty string.
                    if (!name1.getText().toString().equals("") && !name2.getText().toString().equals("") && !name3.getText().toString().equals("")) {
                        // 去掉末尾的分隔符
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // Sends the ids left by the two dialogs (or by myCallBack1's
                        // preselection); myCallBack2 handles the answer.
                        HttpRequest.addPretrial(TokenHolder.getToken(this), 1, shixiang, yewu, 1, urls, name3.getText().toString(), myCallBack2);
                    }else{
                        Toast.makeText(QYBGZXJQTActivity.this,"资料不能为空",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                // The image list is static and shared, so it is cleared before leaving, or its
                // images would reappear the next time the grid is shown.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.layout_title_bar_back:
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
        // Cancelled camera or picker results are ignored, leaving the grid and longurl unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // The camera wrote to the saved path, whether or not it returns a result intent.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else {
                if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri,
                            null, null, null, null);
                    // If the query returns no row, picPath keeps its previous value.
                    if (cursor.moveToFirst()) {
                        picPath = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                }
            }
            // Any OK result adds the image to the shared selection and starts an upload, and the
            // progress dialog stays up until myCallBack answers or fails.
            ImageItem takePhoto = new ImageItem();
            // The full file is decoded for the grid thumbnail, and the same path is handed to the
            // upload below.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            // The upload handle is kept in cancelable; myCallBack receives the server's answer.
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    private MyCallBack<UploadInfo> myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            // On a failed code the image stays in the grid without a URL, and longurl is not
            // changed.
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(QYBGZXJQTActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // Uploaded URLs accumulate as "url|url|" in upload order; the image keeps its URL
                // so that removing it from the grid also removes the URL from this string.
                longurl = longurl + result.getData().getUrl() + "|" ;
                // The URL is attached to the most recently added image, which is the one added in
                // onActivityResult just before this upload started.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());

            } else {
                progressDialog.dismiss();
                Toast.makeText(QYBGZXJQTActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(QYBGZXJQTActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    private void showYewuTypeChooseDialog() {
        final String yeWuType[] = this.yewuType;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, final int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows the fixed type list with the first entry checked; a pick stores its index in flag,
     * enables the second chooser, shows the name in name1 and maps the index through tempArray,
     * e.g. index 1 gives shixiang 110.
     */
    private void showYewuChooseDialog() {
        final String yeWu[] = this.yewuType;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, final int i) {
                flag = i;
                if (flag != -1) {
                    choose_business2.setEnabled(true);
                }
                name1.setText(yeWu[i]);
                shixiang = tempArray[i];
                // The item list for the second chooser is fetched again on every type pick; its
                // result fills yewuTitle and yewuId.
                HttpRequest.getBusinessCategory(0, shixiang, myCallBack1);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * yewuTitle stays null until myCallBack1 has answered, so this dialog depends on a type
     * having been chosen and loaded first.
     */
    private void showYewuShiXiangDialog() {
        final String yeWu[] = this.yewuTitle;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, final int i) {
                name2.setText(yeWu[i]);
                yewu = Integer.parseInt(yewuId[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * tempArray is positional: entry i is the id sent for yewuType[i], so both must keep the same
     * order and length.
     */
    private void initArray() {
        yewuType = ContentArray.yeWuType1;
        tempArray = new int[]{8, 110, 111, 105};


    }


    private MyCallBack<YeWuInfo> myCallBack1 = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            // Both arrays are rebuilt on every answer, so picking a new type replaces the previous
            // item list.
            yewuTitle = new String[result.getData().size()];
            yewuId = new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                yewuTitle[i] = result.getData().get(i).getBc_title();
                yewuId[i] = result.getData().get(i).getBc_id();
            }
            // The first returned item, if any, is preselected so name2 and yewu are set without
            // opening the second dialog. An empty list clears name2 instead.
            if (yewuId.length > 0) {
                // Ids arrive as strings; Integer.parseInt throws NumberFormatException if one is
                // not a decimal integer.
                yewu = Integer.parseInt(yewuId[0]);
                name2.setText(yewuTitle[0]);
            } else {
                name2.setText("");
            }
        }
    };
    private MyCallBack<StatusInfo> myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // Hint is given the submit status; its onSuccess override clears the shared images,
            // finishes this screen and opens SHQKActivity.
            new Hint(QYBGZXJQTActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(QYBGZXJQTActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    QYBGZXJQTActivity.this.finish();
                    QYBGZXJQTActivity.this.startActivity(intent);
                }
            };
        }
    };


    @Override
    protected void onRestart() {
        // Redraws the grid from Bimp.tempSelectBitmap when the screen comes back, in case the
        // shared list changed while it was stopped.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // Returns true for every key, so each key event counts as handled here and the default
        // handling is skipped; only the back key clears the images and closes the screen.
        return true;
    }
}
