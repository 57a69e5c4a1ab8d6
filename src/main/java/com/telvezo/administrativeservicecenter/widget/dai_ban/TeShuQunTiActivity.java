/*
 * A form screen for registering a person with a case: the user fills text fields, picks a type,
 * province, city, area, street and building from dialogs, attaches photos, and submits everything
 * through HttpRequest.addGroup. Each photo is uploaded as soon as the camera or gallery returns
 * it, and each returned URL is appended to longurl, so submitting sends URLs rather than files.
 * Photos live in the static list Bimp.tempSelectBitmap, which is cleared before every finish()
 * call here. Choosing a street starts a building lookup whose answer fills the building picker, so
 * the building picker needs a street chosen and answered first. A phone-number check can request a
 * verification code, which starts a 60-step countdown on the code button.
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
import com.telvezo.administrativeservicecenter.task.TimerTask;
import com.telvezo.administrativeservicecenter.utils.Bimp;
import com.telvezo.administrativeservicecenter.utils.Format;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.ImageItem;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.BuildingInfo;
import com.telvezo.administrativeservicecenter.vo.ContentArray;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

public class TeShuQunTiActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private RelativeLayout back;
    private EditText name1;
    private EditText name2;
    private String companyname;
    /**
     * Parsed from the "id" intent extra in init() and sent as-is to addGroup on submit.
     */
    private int companyid;
    private TextView name3;
    private EditText name4;
    private EditText name5;
    private EditText name6;
    private EditText name7;
    private EditText name8;
    private EditText name9;
    private EditText name10;
    private EditText name11;
    private EditText name12;
    private EditText name13;
    private EditText name14;
    private RelativeLayout chooseProvince;
    private RelativeLayout chooseCity;
    private RelativeLayout chooseArea;
    private RelativeLayout chooseStreet;
    private RelativeLayout choose_business;
    private RelativeLayout choose_business1;
    private Button btnsure;
    private Button btncancel;
    private Button getCode;
    private Callback.Cancelable cancelable;
    private Callback.Cancelable cancelable1;
    private Callback.Cancelable cancelable2;
    private UploadInfo info;
    private ProgressDialog progressDialog;
    /**
     * Path of the image most recently taken or picked; onActivityResult sets it, decodes it for
     * the grid and uploads it.
     */
    private String picPath = null;
    private File photoDirectory;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on TAKE_PICTURE and
     * SELECT_PIC_BY_PICK_PHOTO.
     */
    private final static int TAKE_PICTURE = 1;
    public final static int SELECT_PIC_BY_PICK_PHOTO = 2;
    public final static int TO_SELECT_PHOTO = 3;
    private String rootFile;
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    /**
     * Set in photo() before the camera starts and read back in onActivityResult; saved in the
     * instance state so it survives the activity being re-created meanwhile.
     */
    private String xingZhengPhotoPath;
    private int flag = -1, flag1 = -1;

    /**
     * Read by the index chosen in the street picker, so position i of
     * ContentArray.zhongdianxiangmuOne maps to streetId[i]; picking the third entry gives streetid
     * 22.
     */
    private int[] streetId;
    private int streetid;
    /**
     * Parallel arrays rebuilt by myCallBack3 after each street choice; index i of buildingname has
     * its id in buildid[i].
     */
    private String[] buildingname, buildid;
    private int buildingid;
    /**
     * Stays 0 until the type dialog sets it from ag_masses_type_array; picking the second type
     * gives 620.
     */
    private int ag_masses_type;
    private int[] ag_masses_type_array;

    /**
     * Pipe-terminated list of uploaded image URLs; after two uploads it looks like "u1|u2|", and
     * submit drops the final pipe.
     */
    private String longurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_te_shu_qun_ti);
        init();
    }

    private void init() {
        streetId = new int[]{20, 21, 22, 23, 24, 27};
        // Indexed by the position chosen in showQunZhongLeiXingDialog, so its order follows
        // ContentArray.qunzhongleixing.
        ag_masses_type_array = new int[]{619, 620, 621, 622, 623};
        companyname = getIntent().getStringExtra("name");
        // Integer.parseInt throws NumberFormatException when the "id" extra is missing or not a
        // whole number, so the caller must pass a numeric string.
        companyid = Integer.parseInt(getIntent().getStringExtra("id"));
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        title.setText("特殊群体");
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (TextView) findViewById(R.id.name3);
        name3.setText(companyname);
        name4 = (EditText) findViewById(R.id.name4);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
        name7 = (EditText) findViewById(R.id.name7);
        name8 = (EditText) findViewById(R.id.name8);
        name9 = (EditText) findViewById(R.id.name9);
        name10 = (EditText) findViewById(R.id.name10);
        name11 = (EditText) findViewById(R.id.name11);
        name12 = (EditText) findViewById(R.id.name12);
        name13 = (EditText) findViewById(R.id.name13);
        name14 = (EditText) findViewById(R.id.name14);
        chooseProvince = (RelativeLayout) findViewById(R.id.choose_province);
        chooseCity = (RelativeLayout) findViewById(R.id.choose_city);
        chooseArea = (RelativeLayout) findViewById(R.id.choose_area);
        chooseStreet = (RelativeLayout) findViewById(R.id.choose_street);
        chooseBuilding = (RelativeLayout) findViewById(R.id.choose_building);
        // With InputType.TYPE_NULL no soft keyboard opens; these fields get their text only from
        // the picker dialogs.
        name8.setInputType(InputType.TYPE_NULL);
        name9.setInputType(InputType.TYPE_NULL);
        name10.setInputType(InputType.TYPE_NULL);
        name11.setInputType(InputType.TYPE_NULL);
        name12.setInputType(InputType.TYPE_NULL);
        name2.setInputType(InputType.TYPE_NULL);
        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        getCode = (Button) findViewById(R.id.get_code);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        // Photos are written under a "xingzheng" folder at the external storage root; photo()
        // creates the folder on first use.
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");

        name2.setOnClickListener(this);
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        getCode.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        chooseProvince.setOnClickListener(this);
        chooseCity.setOnClickListener(this);
        chooseArea.setOnClickListener(this);
        chooseStreet.setOnClickListener(this);
        chooseBuilding.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid shows the selected photos first, then two action cells. With 3 photos,
                // position 3 opens the camera, position 4 opens the gallery, and 0 to 2 remove
                // that photo. Removing a photo also removes its URL from longurl.
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                } else {
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //打开手机系统的照相机
    public void photo() {
        //检查手机SD是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //如果目录不存在，则创建这个目录
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            // A millisecond timestamp names the file, so each capture gets a new file instead of
            // overwriting the previous one.
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
            File mPhotoName = new File(xingZhengPhotoPath);
            if (!mPhotoName.exists()) {
                try {
                    // The empty file is created before the camera starts; an IOException is only
                    // printed and the camera is still launched.
                    mPhotoName.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //获取照相机,并把它的输出设置为mPhotoName的路径
            //并调用startActivityForResult方法启动
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes to this file. That is why the TAKE_PICTURE
            // result is read from xingZhengPhotoPath.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mPhotoName));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    //打开手机相册
    private void pickPhoto() {
        // ACTION_PICK on the external image store returns a content Uri, which onActivityResult
        // resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name2:
            case R.id.choose_business1:
                showQunZhongLeiXingDialog();
                break;
            case R.id.Submit:
                // A null token means no logged-in user; the form is then not checked or sent.
                if (TokenHolder.getToken(this) != null) {
                    // All twelve text fields except the read-only company name must be non-empty;
                    // any empty one stops the submit with a toast.
                    if (name2.getText().toString().equals("") ||
                            name4.getText().toString().equals("") ||
                            name5.getText().toString().equals("") ||
                            name6.getText().toString().equals("") ||
                            name7.getText().toString().equals("") ||
                            name8.getText().toString().equals("") ||
                            name9.getText().toString().equals("") ||
                            name10.getText().toString().equals("") ||
                            name11.getText().toString().equals("") ||
                            name12.getText().toString().equals("") ||
                            name13.getText().toString().equals("") ||
                            name14.getText().toString().equals("")) {
                        Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // 去掉图片地址末尾的分隔符
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // Of the text fields, only name4, name5, name7, name13 and name14 are
                        // sent; street and building go as the ids set by the pickers, and
                        // myCallBack2 handles the reply.
                        cancelable2 = HttpRequest.addGroup(TokenHolder.getToken(this), 616, 618, ag_masses_type, companyid, 3,
                                4, 7, streetid, buildingid, name4.getText().toString(),
                                name5.getText().toString(), name7.getText().toString(), name13.getText().toString(), urls,
                                name14.getText().toString(), myCallBack2);
                    }
                } else {
                    Toast.makeText(this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.get_code:
                String mPhone = name5.getText().toString();
                // The code is requested only for a number Format.isMobile accepts; myCallBack1
                // then starts the countdown on getCode.
                if (Format.isMobile(mPhone)) {
                    cancelable1 = HttpRequest.getPersonalCode(mPhone, myCallBack1);
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                // The photo list is static, so it is cleared here; otherwise the next opening of
                // this screen would still show these photos.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.choose_province:
                showChoosePositionDialog(ContentArray.province, name8);
                break;
            case R.id.choose_city:
                showChoosePositionDialog(ContentArray.city, name9);
                break;
            case R.id.choose_area:
                showChoosePositionDialog(ContentArray.area, name10);
                break;
            case R.id.choose_street:
                showChoosePositionDialog(ContentArray.zhongdianxiangmuOne, name11);
                break;
            case R.id.choose_building:
                // buildingname is filled only once a street has been chosen and myCallBack3 has
                // answered.
                showChoosePositionDialog(buildingname, name12);
                break;
            case R.id.layout_title_bar_back:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            default:
                break;
        }
    }

    // 点击框内容对话框的显示
    private void showChoosePositionDialog(final String[] array, final EditText text) {
        // The same dialog serves every location field; which extra work runs after a pick depends
        // on which array the caller passed.
        final String[] yeWu = array;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框显示一系列的点击事件
        builder.setSingleChoiceItems(
                yeWu, 0,
                new DialogInterface.OnClickListener() {
                    @Override
//                        设置选中的菜单项
                    public void onClick(DialogInterface dialog, int which) {
                        text.setText(yeWu[which]);
                        // Reference comparison works because callers pass the shared array objects
                        // themselves, not copies; a street pick stores its id and fetches that
                        // street's buildings.
                        if (array == ContentArray.zhongdianxiangmuOne) {
                            streetid = streetId[which];
                            HttpRequest.getCity(streetid, myCallBack3);
                        } else if (array == buildingname) {
                            // buildid holds strings, so a non-numeric id from the server throws
                            // NumberFormatException here.
                            buildingid = Integer.parseInt(buildid[which]);
                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    //群众类型弹出窗
    private void showQunZhongLeiXingDialog() {
        // Position which in this list selects the same position in ag_masses_type_array, so both
        // arrays must stay in the same order.
        final String[] yeWuType = ContentArray.qunzhongleixing;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框显示一系列的点击事件
        builder.setSingleChoiceItems(
                yeWuType, 0,
                new DialogInterface.OnClickListener() {
                    @Override
//                        设置选中的菜单项
                    public void onClick(DialogInterface dialog, int which) {
                        name2.setText(yeWuType[which]);
                        ag_masses_type = ag_masses_type_array[which];
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    // 拍照或从相册选图后上传图片
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A screen re-created while the camera is in front keeps the file the camera writes to.
        outState.putString("xingZhengPhotoPath", xingZhengPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target path so the TAKE_PICTURE result can still find its file after
        // re-creation.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote to xingZhengPhotoPath, whether or not it also returns a
                    // data Intent.
                    File file = new File(xingZhengPhotoPath);
                    picPath = Uri.fromFile(file).getPath();
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:
                    // The content Uri is resolved through the MediaStore DATA column; if the
                    // cursor has no row, picPath keeps its previous value.
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        picPath = cursor.getString
                                (cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                    break;
            }
            // Runs for both request codes: the image is added to the grid first and uploaded
            // after, so the newest list item is always the one being uploaded.
            ImageItem takePhoto = new ImageItem();
            // decodeFile returns null when the file cannot be decoded; the item is still added and
            // uploaded.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            // The dialog stays up until myCallBack dismisses it on success, failure or error.
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }


    @Override
    protected void onRestart() {
        // Refreshes the grid when the screen comes back to the front, so it matches the current
        // contents of the shared photo list.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // Returning true for every key consumes all key-down events, not only back; back also
        // clears the photos and finishes.
        return true;
    }

    //上传图片请求网络
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            // Only a Constant.SUCCEED code records the URL; any other code just reports failure,
            // and the image stays in the grid without a URL.
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(TeShuQunTiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // The URL is stored twice: once in longurl for submit, and once on the last grid
                // item so removing that item can take it out of longurl again.
                longurl = longurl + result.getData().getUrl() + "|";
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(TeShuQunTiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(TeShuQunTiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    //获取验证码请求网络
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>() {
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // The Hint subclass supplies the follow-up action; here it starts a 60-step TimerTask
            // bound to the getCode button.
            new Hint(TeShuQunTiActivity.this,result){
                @Override
                public void onSuccess(Context ctx,StatusInfo data){
                    new TimerTask(60, getCode);
                }
            };
        }
    };

    //提交数据请求网络
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(TeShuQunTiActivity.this,result){
                @Override
                public void onSuccess(Context ctx,StatusInfo data){
                    // After a submit the photo list is cleared before leaving for SHQKActivity, so
                    // it starts empty next time.
                    Bimp.tempSelectBitmap.clear();
                    Intent intent = new Intent(TeShuQunTiActivity.this, SHQKActivity.class);
                    startActivity(intent);
                    finish();
                }
            };

        }

    };
    private RelativeLayout chooseBuilding;
    /**
     * 根据街道获得建筑名称
     */
    private MyCallBack myCallBack3 = new MyCallBack<BuildingInfo>() {
        public void onSuccess(BuildingInfo result) {
            // Both arrays are rebuilt with the same size so indices stay aligned with the picker.
            // The first building is preselected; an empty result clears the field instead.
            buildingname = new String[result.getData().size()];
            buildid = new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                buildingname[i] = result.getData().get(i).getC_title();
                buildid[i] = result.getData().get(i).getC_id();
            }
            if (buildingname.length > 0) {
                name12.setText(buildingname[0]);
                buildingid = Integer.parseInt(buildid[0]);
            } else {
                name12.setText("");
            }
            super.onSuccess(result);
        }
    };

    private MyCallBack myCallBack4 = new MyCallBack<String>() {
        public void onSuccess(String result) {
            // Prints the raw string reply to standard output before delegating to MyCallBack.
            System.out.println("shanunaishanunaishanunaishanunai" + result);
            super.onSuccess(result);
        }
    };
}
