/*
 * Collects a key-project application for one company and submits it with uploaded photos. Choosing
 * an area loads the project types for that street id, and the first type's response loads its
 * matters, so the three pickers fill in as a chain of requests. Each camera or gallery image goes
 * into the shared Bimp.tempSelectBitmap list and is uploaded at once, and its returned URL is
 * appended to longurl. Submit needs a login token and non-empty fields, then sends the chosen ids,
 * the text fields and the joined URLs. The shared image list is cleared when the screen is left
 * through back, cancel or a successful submit.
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

//重点项目
public class ZhongDianXiangMuActivity extends Activity implements View.OnClickListener {

    private RelativeLayout back;
    private TextView title;

    /**
     * The ten form fields. name, name1 and name2 are filled only from the pickers, and name3 shows
     * the company name passed in the Intent.
     */
    private EditText name; //项目区域
    private EditText name1;  //项目类型
    private EditText name2;  //事项名称
    private TextView name3;  //企业名称
    private EditText name4;
    private EditText name5;  //手机号
    private EditText name6;  //项目名称
    private EditText name7;   //项目投资额度
    private EditText name8;     //项目进展情况
    private EditText name9;   //项目目标任务

    private Button btnsure;
    private Button btncancel;
    private Button getCode;

    /**
     * Local path of the most recent camera or gallery image, set in onActivityResult and then
     * decoded and uploaded.
     */
    private String picPath = null;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    private NoScrollGridView gridView;
    private GridAdapter adapter;

    private RelativeLayout choose_business;
    private RelativeLayout choose_business1;
    private RelativeLayout choose_business2;

    /**
     * Parallel name and id arrays: index i of a name array is shown in a dialog, and the same
     * index of its id array is parsed into ai_type or ai_item. They are null until the category
     * callbacks fill them.
     */
    private String[] ai_type_name;
    private String[] ai_type_id;
    private String[] ai_item_name;
    private String[] ai_item_id;
    /**
     * Holds one street id per entry of ContentArray.zhongdianxiangmu, matched by position in the
     * area dialog.
     */
    private int[] streetIdarray;
    private int companyid;
    private String companyname;

    /**
     * Written by the area and type dialogs. A dialog click always gives an index of 0 or more, so
     * the row that follows is then enabled.
     */
    private int flag = -1;
    private int flag1 = -1;

    /**
     * The ids sent on submit. They start at 0 and are set either by the dialogs or by the
     * automatic first choice in the category callbacks.
     */
    private int ai_item;
    private int ai_type;
    private int streetid;

    //图片上传
    private File photoDirectory;
    private String rootFile;
    /**
     * Handles returned by the upload and code requests; cancelable holds the image upload and
     * cancelable1 the code request.
     */
    private Callback.Cancelable cancelable;
    private Callback.Cancelable cancelable1;
    private Callback.Cancelable cancelable2;

    private String xingZhengPhotoPath;// 上传截取照片路径
    private static final int TAKE_PICTURE = 1; //相机请求码

    private UploadInfo info;
    /**
     * Uploaded image URLs, each followed by "|". For example, after two uploads it reads "u1|u2|".
     */
    private String longurl = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_dian_xiang_mu);
        init();
    }

    /**
     * Reads the company name and id from the Intent. The id extra must be a numeric string, or
     * parseInt throws before the screen is set up.
     */
    private void init() {

        streetIdarray = new int[]{720, 738, 753, 756, 757, 758, 759, 761};

        companyname = getIntent().getStringExtra("name");
        companyid = Integer.parseInt(getIntent().getStringExtra("id"));

        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);

        title.setText("重点项目");

        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (TextView) findViewById(R.id.name3);
        name3.setText(companyname);
        name4 = (EditText) findViewById(R.id.name4);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
        name7 = (EditText) findViewById(R.id.name7);
        name8 = (EditText) findViewById(R.id.name8);
        name9 = (EditText) findViewById(R.id.name9);

        // TYPE_NULL keeps the keyboard from opening, so these three fields act as buttons that
        // open the picker dialogs.
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        name2.setInputType(InputType.TYPE_NULL);

        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        getCode = (Button) findViewById(R.id.get_code);

        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        choose_business2 = (RelativeLayout) findViewById(R.id.choose_business2);

        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        //图片sdcard根目录
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile+"/xingzheng");

        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        name2.setOnClickListener(this);

        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        getCode.setOnClickListener(this);

        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        choose_business2.setOnClickListener(this);

        //检验之前判断
        choose_business1.setEnabled(false);
        choose_business2.setEnabled(false);
        progressDialog = new ProgressDialog(this);

        // The grid shows the current images followed by two action cells. With 2 images, position
        // 2 opens the camera, position 3 opens the gallery, and position 0 or 1 removes that
        // image.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                } else {
                    // Removing an image also removes its "url|" entry from longurl, so it is not
                    // submitted. With longurl "a|b|", removing "a" leaves "b|".
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Needs mounted external storage. It creates the xingzheng folder and an empty file named by
     * the current time in milliseconds, then asks the camera to write into that file.
     */
    public void photo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            //创建拍照保存路径
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            // Kept in a field, because onActivityResult reads this path after the camera returns.
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(ZhongDianXiangMuActivity.this,
                    "无SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the gallery. The chosen image is resolved to a file path in onActivityResult.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * Each picker has two click targets, the text field and its row, and both lead to the same
     * dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.name:
            case R.id.choose_business: //项目区域
                showAreaChooseDialog();
                break;
            case R.id.name1:
            case R.id.choose_business1:  //项目类型
                showTypeDialog();
                break;
            case R.id.name2:
            case R.id.choose_business2:  //事项名称
                showShiXiangDialog();
                break;
            //提交
            case R.id.Submit:
                if (TokenHolder.getToken(this) != null) {
                    if (!(name.getText().toString().equals("")) && !(name1.getText().toString().equals("")) && !(name2.getText().toString().equals("")) && !(name4.getText().toString().equals(""))
                            && !(name5.getText().toString().equals("")) && !(name6.getText().toString().equals("")) && !(name7.getText().toString().equals("")) && !(name8.getText().toString().equals(""))
                            && !(name9.getText().toString().equals("")) && !(name9.getText().toString().equals("")) && !(name9.getText().toString().equals(""))) {

                        // 去掉末尾的分隔符
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // Ids come from the dialog choices, or from the cascade defaults, and
                        // images come from urls. name6 is validated but not included in the
                        // request.
                        HttpRequest.addItem(TokenHolder.getToken(this), streetid, ai_type, ai_item, companyid,
                                name4.getText().toString(), name5.getText().toString(), urls,
                                name7.getText().toString(), name8.getText().toString(),
                                name9.getText().toString(),
                                myCallBack2
                        );
                    } else {
                        Toast.makeText(ZhongDianXiangMuActivity.this, "资料不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    Toast.makeText(this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.get_code:
                // The code is requested only for a number that Format.isMobile accepts. On
                // success, myCallBack1 hands the button to TimerTask.
                String mPhone = name5.getText().toString();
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
            case R.id.layout_title_bar_back:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
        }

    }


    //选择项目区域
    private void showAreaChooseDialog() {
        // Picking an area stores its street id and starts the chain: myCallBack3 loads the types,
        // and the first type loads the matters through myCallBack4.
        final String[] yeWuType = ContentArray.zhongdianxiangmu;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flag = which;
                if (flag != -1) {
                    choose_business1.setEnabled(true);
                }
                name.setText(yeWuType[which]);
                streetid = streetIdarray[which];
                // The same category request serves both levels. Here it is called with a street
                // id, and in the type dialog with a type id.
                HttpRequest.getBusinessCategory(0, streetid, myCallBack3);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //选择项目类型
    private void showTypeDialog() {
        // Uses the arrays from the last myCallBack3 response, so the list matches the most
        // recently chosen area.
        final String[] yeWuType = ai_type_name;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flag1 = which;
                if (flag1 != -1) {
                    choose_business2.setEnabled(true);
                }
                name1.setText(yeWuType[which]);
                // A type picked by hand replaces the one filled in automatically and reloads the
                // matter list for that id.
                ai_type = Integer.parseInt(ai_type_id[which]);
                HttpRequest.getBusinessCategory(0, ai_type, myCallBack4);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //选择事项名称
    private void showShiXiangDialog() {
        // Lists the matters loaded by myCallBack4 for the current type. Picking one only sets
        // ai_item and sends no request.
        final String[] yeWuType = ai_item_name;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                name2.setText(yeWuType[which]);
                ai_item = Integer.parseInt(ai_item_id[which]);
                dialog.dismiss();
            }
        });
        builder.show();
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
        // Restores the camera target path, so onActivityResult can still find the photo after the
        // activity is re-created.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery leaves everything unchanged. Both request codes then share
        // the code below that decodes, adds and uploads the image.
        if (resultCode == RESULT_OK) {
                if (requestCode == TAKE_PICTURE) {
                    // When EXTRA_OUTPUT is set, the photo is at the path fixed in photo(), whether
                    // or not the camera also returns a data Intent.
                    File file = new File(xingZhengPhotoPath);
                    Uri uri = Uri.fromFile(file);
                    picPath = uri.getPath(); //在特定情况下可能为空
                } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                    // The gallery returns a content Uri, and its DATA column gives the file path
                    // used for decoding and upload.
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        picPath = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                }
                ImageItem takePhoto = new ImageItem();
                Bitmap bm = BitmapFactory.decodeFile(picPath);
                takePhoto.setBitmap(bm);
                takePhoto.setImagePath(picPath);
                // The image appears in the grid at once, before its upload finishes. Its URL is
                // filled in later by myCallBack.
                Bimp.tempSelectBitmap.add(takePhoto);
                adapter.notifyDataSetChanged();
                // 图片上传
                cancelable = HttpRequest.uploadImage(picPath, myCallBack);
                progressDialog.setMessage("正在上传文件...");
                // The dialog stays up until myCallBack reports success, failure or an error.
                progressDialog.show();
        }
    }


    @Override
    protected void onRestart() {
        // Redraws the grid from the shared image list when the activity comes back to the front.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back, the title-bar back and the cancel button clear the shared image list.
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // Returns true for every key, so keys other than back are reported as handled too.
        return true;

    }

    /**
     * Handles the response to each image upload. A success code appends the URL to longurl for
     * submit, and any other outcome only closes the dialog and shows a toast.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(ZhongDianXiangMuActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                longurl = longurl + result.getData().getUrl() + "|";
                // The URL goes to the last item in the shared list, which is the image added in
                // onActivityResult just before this upload. The grid's remove action needs it to
                // strip the entry from longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(ZhongDianXiangMuActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(ZhongDianXiangMuActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }

    };

    //手机验证
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // Hint receives the status, and its overridden onSuccess hook runs the countdown on
            // the get-code button with 60.
            new Hint(ZhongDianXiangMuActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo data) {
                    new TimerTask(60, getCode);
                }
            };
        }
    };

    //重点项目提交
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // Once the submit succeeds, the image list is cleared and SHQKActivity opens in place
            // of this screen.
            new Hint(ZhongDianXiangMuActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo data) {
                    //提交成功后显示
                    Bimp.tempSelectBitmap.clear();
                    Intent intent = new Intent(ZhongDianXiangMuActivity.this, SHQKActivity.class);
                    ZhongDianXiangMuActivity.this.startActivity(intent);
                    ZhongDianXiangMuActivity.this.finish();
                }
            };
        }
    };

    //项目类型访问
    private MyCallBack myCallBack3 = new MyCallBack<YeWuInfo>() {
        // Rebuilds both type arrays from the response, replacing those of any earlier area. For
        // example, 3 categories give arrays of length 3.
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            ai_type_name = new String[result.getData().size()];
            ai_type_id = new String[result.getData().size()];

            for (int i = 0; i < result.getData().size(); i++) {
                ai_type_name[i] = result.getData().get(i).getBc_title();
                ai_type_id[i] = result.getData().get(i).getBc_id();
            }
            // The first type is filled in automatically, so the form is complete without opening
            // the type dialog. An empty result clears the field instead.
            if (ai_type_name.length > 0) {
                name1.setText(ai_type_name[0]);
                ai_type = Integer.parseInt(ai_type_id[0]);
                // Loading the matters for the first type keeps name2 and ai_item consistent with
                // the type shown in name1.
                HttpRequest.getBusinessCategory(0, ai_type, myCallBack4);
            } else {
                name1.setText("");
            }
        }
    };

    //事项名称访问
    private MyCallBack myCallBack4 = new MyCallBack<YeWuInfo>() {
        // Rebuilds the matter arrays for the current type, so the matter dialog always lists the
        // latest response.
        @Override
        public void onSuccess(YeWuInfo result) {
            ai_item_name = new String[result.getData().size()];
            ai_item_id = new String[result.getData().size()];

            for (int i = 0; i < result.getData().size(); i++) {
                ai_item_name[i] = result.getData().get(i).getBc_title();
                ai_item_id[i] = result.getData().get(i).getBc_id();
            }
            // The first item is preselected in the same way as the type. The ids returned by the
            // server must be numeric strings for parseInt. An empty result clears the field.
            if (ai_item_name.length > 0) {
                name2.setText(ai_item_name[0]);
                ai_item = Integer.parseInt(ai_item_id[0]);
            } else {
                name2.setText("");
            }
            super.onSuccess(result);
        }
    };

}
