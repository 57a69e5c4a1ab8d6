/*
 * Collects a district, building, business type, room, phone, URL, description and photos for the
 * company passed in the intent, then posts them through HttpRequest.addBuild. The choices cascade:
 * picking a district fetches its buildings through myCallBack3, which preselects the first
 * building and fetches that building's business types through myCallBack4, which preselects the
 * first type. The ids set along the way (streetid, buildingid, ab_type) are the ones sent on
 * submit. Each photo from the camera or the gallery is added to the static Bimp.tempSelectBitmap
 * list in onActivityResult and uploaded at once; myCallBack stores the returned URL on the last
 * list item and appends it to longurl, which submit sends. The back button, the cancel button, the
 * back key and a successful submit each clear that static list before leaving.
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
import com.telvezo.administrativeservicecenter.vo.ContentArray;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.vo.YeWuInfo;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

/**
 * Every button, field and panel on the screen sends its clicks to this activity's onClick.
 */
public class LouYuJingJiActivity extends Activity implements View.OnClickListener {

    private EditText name;//区县
    private EditText name1;//楼宇名/产业园区
    private EditText name2;//业务类型
    private TextView name3;//经济实体名
    private EditText name4;//楼栋/房间
    private EditText name5;//联系电话
    private EditText name6;//URL地址
    private EditText name7;//描述

    /**
     * Parsed from the intent's "id" extra in init and sent as the company id on submit.
     */
    private int companyid;
    private String companyname;
    private RelativeLayout back;//返回
    private TextView title;//标题
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    /**
     * Set by photo() just before the camera starts and read back in onActivityResult; it is saved
     * and restored across re-creation because the camera may outlive this instance.
     */
    private String xingZhengPhotoPath;//执照拍照路径
    private File photoDirectory;// 执照照片父目录
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Path of the image last taken or picked, which onActivityResult decodes and uploads; it stays
     * null until the first result.
     */
    private String picPath = null;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;  //已有图片
    private String rootFile;//获取根目录
    private Button btnsure, btncancel,getCode;
    private RelativeLayout choose_business;//弹出式选择框
    private RelativeLayout choose_business1;//弹出式选择框
    private RelativeLayout choose_business2;//弹出式选择框
    private Callback.Cancelable cancelable;//上传图片
    private Callback.Cancelable cancelable1;//发送验证码
    private Callback.Cancelable cancelable2;//验证码提交并进行提交操作

    /**
     * buildingname and buildid are rebuilt together by myCallBack3, so index i of one matches
     * index i of the other; both are null until the first building reply.
     */
    private String[] buildingname;//楼宇名
    /**
     * Entry i is the street id for entry i of ContentArray.louyujingjiOne.
     */
    private int[] streetId;//街道id
    private String[] buildid;//楼宇id
    private int buildingid;//楼宇id
    private String[] ab_type_array;//业务类型id
    private String[] ab_type_name;//业务类型名
    /**
     * streetid, buildingid and ab_type stay 0 until a dialog or a server reply sets them, and they
     * are sent as they stand on submit.
     */
    private int streetid;
    private int ab_type;







    private UploadInfo info;
    /**
     * Pipe-separated upload URLs, each followed by "|", for example "u1|u2|"; the submit handler
     * strips the final "|".
     */
    private String longurl = "";
    private ProgressDialog progressDialog;


    /**
     * flag and flag1 stay -1 until a district or a building is picked, then hold the picked index;
     * only the -1 checks read them.
     */
    private int flag =-1;
    private int flag1 =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lou_yu_jing_ji);
        init();
    }

    private void init() {
        // showAreaChooseDialog reads streetId[which] for the tapped district, so the district list
        // must be in the same order and no longer than these six entries.
        streetId = new int[]{730,846,869,910,963,967};
        companyname = getIntent().getStringExtra("name");
        // Integer.parseInt throws NumberFormatException when the "id" extra is missing or not
        // numeric, so the caller must pass the id as a numeric string.
        companyid = Integer.parseInt(getIntent().getStringExtra("id"));

        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        title.setText("楼宇经济");

        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);//业务类型
        name3 = (TextView) findViewById(R.id.name3);//经济实体名
        name3.setText(companyname);
        name4 = (EditText) findViewById(R.id.name4);//楼栋/房间
        name5 = (EditText) findViewById(R.id.name5);//联系电话
        name6 = (EditText) findViewById(R.id.name6);//URL地址
        name7 = (EditText) findViewById(R.id.name7);//描述


        //赋值给每个空间一个空的输入类型values，避免弹出默认系统键盘
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        name2.setInputType(InputType.TYPE_NULL);
        //部分初始化
        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        getCode = (Button) findViewById(R.id.get_code);

        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        choose_business2 = (RelativeLayout) findViewById(R.id.choose_business2);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        rootFile = Environment.getExternalStorageDirectory().getPath(); // 获得SD卡根目录
        // Camera shots are written under this folder at the root of external storage.
        photoDirectory = new File(rootFile + "/xingzheng");

        //展示面板监听
        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        name2.setOnClickListener(this);
        back.setOnClickListener(this);
        //部分点击事件
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        getCode.setOnClickListener(this);
        //展示面板点击事件
        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        choose_business2.setOnClickListener(this);

        // Both flags are still -1 at this point, so the building and type panels start disabled
        // until a choice in the previous dialog enables them.
        if (flag == -1){
            choose_business1.setEnabled(false);
        }
        if (flag1 == -1){
            choose_business2.setEnabled(false);
        }


        progressDialog = new ProgressDialog(this);




        //图片选择
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With n selected images, positions 0 to n-1 are the images, position n opens the
                // camera and position n+1 the gallery; any other tap removes that image.
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if(position == Bimp.tempSelectBitmap.size()+1) {
                    pickPhoto();//从图库选择
                } else {
                    // Removing an image here also removes its URL from longurl, where it was
                    // appended when the upload succeeded.
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }



        });
    }

    /**
     * 执照拍照必须有sd卡
     */
    public void photo() {
        // The camera is only started when external storage is mounted; otherwise a toast is shown
        // and nothing else happens.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            // The file name is the current time in milliseconds, for example rootFile +
            // "/xingzheng/1700000000000.png", so each shot gets its own file, created empty before
            // the camera starts.
            xingZhengPhotoPath = rootFile + "/xingzheng/"+ System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image into this file instead of
            // returning a thumbnail in the result intent.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到相册选择图片
     */
    private void pickPhoto() {
        // The chosen image comes back as a content URI, which onActivityResult resolves to a file
        // path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back://返回
                // Bimp.tempSelectBitmap is static and would otherwise still hold this screen's
                // images after it closes.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.name://展示面板
            // Each text field and its surrounding panel open the same dialog.
            case R.id.choose_business:
                showAreaChooseDialog();
                break;
            case R.id.name1://展示面板
            case R.id.choose_business1:
                showLouYuNameDialog();
                break;
            case R.id.name2://展示面板
            case R.id.choose_business2:
                showTypeDialog();
                break;
            case R.id.Submit:
                // A login token is required first; then every text field except the company name
                // must be non-empty, while photos are optional.
                if (TokenHolder.getToken(LouYuJingJiActivity.this) != null) {
                    if (!name.getText().toString().equals("") && !name1.getText().toString().equals("") && !name2.getText().toString().equals("")
                            && !name4.getText().toString().equals("") && !name5.getText().toString().equals("") && !name6.getText().toString().equals("")
                            && !name7.getText().toString().equals("")) {
                        // 去掉末尾的分隔符
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // For example longurl "a|b|" gives urls "a|b", and with no uploads both
                        // are empty. The reply goes to myCallBack2.
                        cancelable2 = HttpRequest.addBuild(TokenHolder.getToken(LouYuJingJiActivity.this),streetid,buildingid,ab_type,companyid,name4.getText().toString(),name5.getText().toString(),urls,name7.getText().toString(),myCallBack2);
                    } else {
                        Toast.makeText(LouYuJingJiActivity.this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LouYuJingJiActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.get_code:
                String mPhone = name5.getText().toString();
                // A code is only requested for a number Format.isMobile accepts, and the reply
                // goes to myCallBack1.
                if (Format.isMobile(mPhone)) {
                    cancelable1 = HttpRequest.getPersonalCode(mPhone, myCallBack1);
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 区县列表
     */
    private void showAreaChooseDialog() {
        // The dialog opens with item 0 checked, but no field or id changes until the user taps an
        // item.
        final String[] yeWuType = ContentArray.louyujingjiOne;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an item index and never -1, so choosing any district enables the
                // building panel.
                flag = which;
                if (flag != -1){
                    choose_business1.setEnabled(true);
                }
                name.setText(yeWuType[which]);
                streetid = streetId[which];
                // The reply arrives in myCallBack3, which replaces the building list and
                // preselects its first entry.
                HttpRequest.getBusinessCategory(0,streetid,myCallBack3);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 楼宇名列表
     */
    private void showLouYuNameDialog() {
        // Lists the buildings from the latest myCallBack3 reply for the current district.
        final String[] yeWuType = buildingname;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flag1 = which;
                if (flag1 != -1){
                    choose_business2.setEnabled(true);
                }
                name1.setText(yeWuType[which]);
                // buildid holds the ids as strings from the server; parseInt throws when one is
                // not numeric.
                buildingid = Integer.parseInt(buildid[which]);
                // The same request as for the district, now keyed by building id; myCallBack4
                // replaces the type list.
                HttpRequest.getBusinessCategory(0,buildingid,myCallBack4);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 业务类型列表
     */
    private void showTypeDialog() {
        // Labels and ids both come from the server's reply for the chosen building, so index i of
        // one matches index i of the other; before that reply the dialog lists nothing.
        final String[] yeWuType = ab_type_name;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                name2.setText(yeWuType[which]);
                // ab_type_array was filled in the same loop as ab_type_name, so the tapped index
                // gives the matching type id.
                ab_type = Integer.parseInt(ab_type_array[which]);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 图片异步上传
     */
    private MyCallBack<UploadInfo> myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            // Only a reply whose code equals Constant.SUCCEED counts as an upload; any other code
            // just shows the failure toast.
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(LouYuJingJiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // With longurl "u1|" and a new URL "u2", longurl becomes "u1|u2|".
                longurl += result.getData().getUrl()+ "|";
                // The URL goes on the last list item because onActivityResult adds the image to
                // the end of the list just before starting its upload.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(LouYuJingJiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();

            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The item added for this upload stays in the list without a URL, and longurl is
            // unchanged.
            progressDialog.dismiss();
            Toast.makeText(LouYuJingJiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 获取验证码
     */
    private MyCallBack<StatusInfo> myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            //实现验证码倒计时功能
            new Hint(LouYuJingJiActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    // Starts the project's TimerTask with a count of 60 on the get-code button,
                    // and only when Hint takes its success path.
                    new TimerTask(60, getCode);
                }
            };
        }
    };
    /**
     * 验证码提交成功并进行提交操作
     */
    private MyCallBack<StatusInfo> myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(LouYuJingJiActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    // After a successful submit the selected images are dropped and SHQKActivity
                    // is opened in place of this screen.
                    finish();
                    Bimp.tempSelectBitmap.clear();
                    Intent intent = new Intent(LouYuJingJiActivity.this, SHQKActivity.class);
                    startActivity(intent);
                }
            };
        }
    };

    /**
     * 遍历楼宇名
     */
    private MyCallBack<YeWuInfo> myCallBack3 = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {

            // The arrays are rebuilt at the reply's size, so an earlier district's buildings are
            // replaced, not merged.
            buildingname = new String[result.getData().size()];
            buildid = new String[result.getData().size()];

            for (int i = 0; i < result.getData().size(); i++) {
                buildingname[i] = result.getData().get(i).getBc_title();
                buildid[i] = result.getData().get(i).getBc_id();
            }

            // Preselects the first building so a type list is fetched without a second tap; an
            // empty reply clears the field instead.
            if (buildingname.length > 0) {
                name1.setText(buildingname[0]);
                buildingid = Integer.parseInt(buildid[0]);
                HttpRequest.getBusinessCategory(0,buildingid,myCallBack4);
            } else {
                name1.setText("");
            }

            // The base handler runs after the arrays and fields are updated.
            super.onSuccess(result);
        }
    };

    /**
     * 遍历业务类型
     */
    private MyCallBack<YeWuInfo> myCallBack4 = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {

            // Rebuilt from each reply in the same way as the building arrays, with ids and titles
            // at matching indexes.
            ab_type_array = new String[result.getData().size()];
            ab_type_name = new String[result.getData().size()];

            for (int i = 0; i < result.getData().size(); i++) {
                ab_type_array[i] = result.getData().get(i).getBc_id();
                ab_type_name[i] = result.getData().get(i).getBc_title();
            }
            // The server's first type is preselected, label and id together. An empty reply clears
            // the field instead.
            if (ab_type_array.length > 0) {
                name2.setText(ab_type_name[0]);
                ab_type = Integer.parseInt(ab_type_array[0]);
            } else {
                name2.setText("");
            }
            super.onSuccess(result);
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
        // After re-creation this runs before onActivityResult, so the camera branch still finds
        // the file path.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker returns another result code and nothing is added or
        // uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // With EXTRA_OUTPUT the camera writes to the file created in photo(), so the
                // path is taken from there, whatever result intent comes back.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                // A null projection returns every column, and getColumnIndexOrThrow throws when
                // the DATA column is not among them.
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                // When the cursor has no row, picPath keeps its earlier value.
                if (cursor.moveToFirst()) {
                    int picIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    picPath = cursor.getString(picIndex);
                }
            }
            ImageItem takePhoto = new ImageItem();
            // decodeFile loads the whole image and returns null when the file cannot be decoded;
            // the item is still added with that bitmap.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);

            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            // The upload starts only after the item is appended, which is what lets myCallBack
            // attach the URL to the last item.
            cancelable = HttpRequest.uploadImage(picPath,myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the grid whenever the screen comes back into view.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // True is returned for every key, so no key reaches the default handling; only the back
        // key closes the screen, and it clears the static image list first.
        return true;
    }
}
