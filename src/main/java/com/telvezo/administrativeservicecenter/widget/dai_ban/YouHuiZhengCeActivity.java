/*
 * Runs a form for applying for a policy on behalf of the company passed in the intent. Picking a
 * policy type fetches its departments, and the first department's policies are fetched in turn.
 * Photos from the camera or gallery go into the static list Bimp.tempSelectBitmap, appear in the
 * grid and are uploaded at once, each returned URL being appended to longurl. Submit needs a login
 * token and all ten fields filled; it sends the chosen ids, the field texts and the joined URLs,
 * and on success opens SHQKActivity. Back, cancel, the back key and a successful submit each clear
 * the shared image list before finishing.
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
 * One onClick switch serves the title-bar back, the three chooser rows and their text fields,
 * submit, the code request and cancel.
 */
public class YouHuiZhengCeActivity extends Activity implements View.OnClickListener {
    private RelativeLayout back;
    private EditText name;
    private EditText name1;
    private EditText name2;
    private EditText name5;
    private EditText name6;
    private EditText name7;
    private EditText name8;
    private EditText name9;
    private EditText name10;
    private TextView name4;

    private Button btnsure;
    private Button btncancel;
    private Button getCode;
    private NoScrollGridView gridView;
    /**
     * Parsed from the "id" extra and sent as the company in addPrivilege.
     */
    private int companyid;
    private String companyname;

    /**
     * Path of the latest picture, set in onActivityResult; a gallery query with no row leaves the
     * previous value in place.
     */
    private String picPath = null;
    /**
     * Request code for the gallery, distinct from TAKE_PICTURE (1), so onActivityResult can tell
     * the two results apart.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    private File photoDirectory;
    private String rootFile;
    /**
     * File the camera is told to write to; saved and restored across re-creation so
     * onActivityResult can still find it.
     */
    private String xingZhengPhotoPath;
    private RelativeLayout choose_business;
    private RelativeLayout choose_business1;
    private RelativeLayout choose_business2;

    /**
     * Handle returned by the latest uploadImage call.
     */
    private Callback.Cancelable cancelable;
    private Callback.Cancelable cancelable1;
    private Callback.Cancelable cancelable2;
    private UploadInfo info;
    private TextView title;
    private String titlename;
    private GridAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * flag and flag1 hold the indexes picked in the type and department dialogs, -1 until the
     * first pick.
     */
    private int flag = -1;
    private int flag1 = -1;
    // Uploaded image URLs, each followed by "|"
    private String longurl = "";
    /**
     * zctype, ap_department and ap_policy are the ids sent on submit; zctype comes from ZCType,
     * the other two are parsed from server id strings.
     */
    private int zctype;
    private int ap_department;
    private int ap_policy;
    /**
     * Each name array is shown in a dialog, and the id at the same index is used when that name is
     * picked. Both stay null until the matching callback fills them.
     */
    private String[] departmentid;
    private String[] departmentname;
    private String[] policyid;
    private String[] policyname;
    /**
     * Indexed by the position picked in the type dialog, so it needs an entry for every item in
     * ContentArray.youhuizhengceOne.
     */
    private int[] ZCType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui_zheng_ce);
        init();
    }
    /**
     * Reads the "name" and "id" extras and wires every listener. The department and policy rows
     * start disabled and are enabled one after the other as type, then department, are picked.
     */
    private void init(){
        ZCType = new int[]{626,627};
        companyname = getIntent().getStringExtra("name");
        // A missing or non-numeric "id" extra makes parseInt throw NumberFormatException, so the
        // screen cannot open without it.
        companyid = Integer.parseInt(getIntent().getStringExtra("id"));
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        title.setText("优惠政策");
        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name4 = (TextView) findViewById(R.id.name4);
        name4.setText(companyname);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
        name7 = (EditText) findViewById(R.id.name7);
        name8 = (EditText) findViewById(R.id.name8);
        name9 = (EditText) findViewById(R.id.name9);
        name10 = (EditText) findViewById(R.id.name10);
        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        getCode = (Button) findViewById(R.id.get_code);
        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        choose_business2 = (RelativeLayout) findViewById(R.id.choose_business2);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        rootFile = Environment.getExternalStorageDirectory().getPath();
        // Camera pictures are stored in a "xingzheng" folder under external storage.
        photoDirectory = new File(rootFile + "/xingzheng");
        // TYPE_NULL keeps the soft keyboard from opening, so these three fields are filled only
        // through their dialogs.
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        name2.setInputType(InputType.TYPE_NULL);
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
        choose_business1.setEnabled(false);
        choose_business2.setEnabled(false);
        progressDialog = new ProgressDialog(this);

        // The two cells after the selected images open the camera and the gallery; tapping an image removes it
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Worked example: with two images, positions 0 and 1 are the images, 2 opens the
                // camera and 3 opens the gallery.
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                } else {
                    // The bitmap is removed, and with it the URL its upload appended to longurl.
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }
    private static final int TAKE_PICTURE = 1;
    /**
     * Creates the folder and an empty file named by the current millisecond time, then passes that
     * file's URI as EXTRA_OUTPUT. The path is kept in xingZhengPhotoPath for onActivityResult.
     * Without mounted storage it shows a toast and starts nothing.
     */
    public void photo(){
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath = rootFile + "/xingzheng" + "/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            // If createNewFile fails, the stack trace is printed and the camera is still started.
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
     * The chosen item's file path is read later from the MediaStore DATA column in
     * onActivityResult.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // The image list is static, so it is cleared here to keep these pictures from
                // showing on the next screen that uses it.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.name:
            case R.id.choose_business:
                showZhengCeTypeChooseDialog();
                break;
            case R.id.name1:
            case R.id.choose_business1:
                showBuMenChooseDialog();
                break;
            case R.id.name2:
            case R.id.choose_business2:
                showZhengCeChooseDialog();
                break;
            case R.id.Submit:
                // The token is checked first, then every one of the ten fields must be non-empty;
                // either failure only shows a toast.
                if (TokenHolder.getToken(this)!=null) {
                    if (!name.getText().toString().equals("") && !name1.getText().toString().equals("") && !name2.getText().toString().equals("") && !name4.getText().toString().equals("") && !name5.getText().toString().equals("") && !name6.getText().toString().equals("") && !name7.getText().toString().equals("") && !name8.getText().toString().equals("") && !name9.getText().toString().equals("") && !name10.getText().toString().equals("")) {
                        // Drops the trailing separator: "a|b|" becomes "a|b", and an empty longurl
                        // stays empty.
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // Arguments in order: token, type, department, policy, company id, name5,
                        // name6, the joined URLs, name8, name9 and name10.
                        HttpRequest.addPrivilege(TokenHolder.getToken(this),zctype,ap_department,ap_policy,companyid,name5.getText().toString(),name6.getText().toString(),urls,name8.getText().toString(),name9.getText().toString(),name10.getText().toString(),myCallBack2);
                    }else {
                        Toast.makeText(this,"资料不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,R.string.toast_log_please,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.get_code:
                // The phone in name6 must pass Format.isMobile before a code is requested.
                String mPhone = name6.getText().toString();
                if (Format.isMobile(mPhone)) {
                    HttpRequest.getPersonalCode(mPhone,myCallBack1);
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
        }
    }

    /**
     * Handles each upload. On Constant.SUCCEED it appends the URL plus "|" and stores the URL on
     * the last list item, which is the picture onActivityResult has just added. The progress
     * dialog is dismissed on every outcome.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            if (info.getCode()==Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(YouHuiZhengCeActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                longurl = longurl+ result.getData().getUrl()+"|";
                // Storing the URL on the item lets a grid tap remove exactly this URL from
                // longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(YouHuiZhengCeActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(YouHuiZhengCeActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Result of the code request. Hint is handed the result, and its onSuccess override passes 60
     * and the get-code button to TimerTask.
     */
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(YouHuiZhengCeActivity.this, result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    new TimerTask(60,getCode);
                }
            };

        }
    };

            /**
             * Result of the submit. On Hint's success it clears the image list, finishes this
             * screen and starts SHQKActivity; finish() does not stop the lines after it from
             * running.
             */
            private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>(){
                @Override
                public void onSuccess(StatusInfo result) {
                    super.onSuccess(result);
                    new Hint(YouHuiZhengCeActivity.this, result){
                        @Override
                        public void onSuccess(Context context, StatusInfo result) {
                            Intent intent = new Intent(YouHuiZhengCeActivity.this, SHQKActivity.class);
                            Bimp.tempSelectBitmap.clear();
                            finish();
                            startActivity(intent);
                        }
                    };

                }
            };

    /**
     * Department list for the chosen policy type. The first entry is preselected and its policy
     * list is fetched at once, so the department and policy fields are never left blank after a
     * type is picked. An empty list clears the department field instead.
     */
    private MyCallBack myCallBack3 = new MyCallBack<YeWuInfo>(){
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            // The two arrays are sized from the response and filled in step, so a name and its id
            // share an index.
            departmentname = new String[result.getData().size()];
            departmentid = new String[result.getData().size()];
            for (int i=0;i<result.getData().size();i++){
                departmentname[i] = result.getData().get(i).getBc_title();
                departmentid[i] = result.getData().get(i).getBc_id();
            }
            if (departmentname.length > 0) {
                name1.setText(departmentname[0]);
                ap_department = Integer.parseInt(departmentid[0]);
                // getBusinessCategory(0, id, callback) serves both levels: a type code returns
                // departments, and a department id returns policies.
                HttpRequest.getBusinessCategory(0,ap_department,myCallBack4);
            } else {
                name1.setText("");
            }
        }
    };

    /**
     * Policy list for the chosen department; the first entry is preselected, or the field cleared
     * when the list is empty. departmentid and policyid hold numeric strings that are parsed as
     * ints.
     */
    private MyCallBack myCallBack4 = new MyCallBack<YeWuInfo>(){
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
           policyname= new String[result.getData().size()];
                policyid = new String[result.getData().size()];
            for (int i=0;i<result.getData().size();i++){
                policyname[i] = result.getData().get(i).getBc_title();
                policyid[i] = result.getData().get(i).getBc_id();
            }
            if (policyname.length > 0) {
                name2.setText(policyname[0]);
                ap_policy = Integer.parseInt(policyid[0]);
            } else {
                name2.setText("");
            }
        }
    };

    /**
     * Item 0 is only shown as preselected; nothing changes until an item is tapped. A tap fills
     * the field, maps the index through ZCType, enables the department row, fetches departments
     * and dismisses the dialog.
     */
    private void showZhengCeTypeChooseDialog(){
        final String[] yeWuType = ContentArray.youhuizhengceOne;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flag = which;
                        // which is a list index, so this check passes on every tap.
                        if (flag != -1){
                            choose_business1.setEnabled(true);
                        }
                        name.setText(yeWuType[which]);
                        zctype = ZCType[which];
                        HttpRequest.getBusinessCategory(0,zctype,myCallBack3);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Lists the departments from the last myCallBack3 response. A pick sets ap_department, enables
     * the policy row and fetches that department's policies, replacing the preselected ones.
     */
    private void showBuMenChooseDialog(){
        final String[] yeWuType = departmentname;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flag1 = which;
                        if (flag1 != -1){
                            choose_business2.setEnabled(true);
                        }
                        name1.setText(yeWuType[which]);
                        ap_department = Integer.parseInt(departmentid[which]);
                        HttpRequest.getBusinessCategory(0,ap_department,myCallBack4);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * A pick only sets the policy text and ap_policy; nothing is fetched.
     */
    private void showZhengCeChooseDialog(){
        final String[] yeWuType = policyname;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        name2.setText(yeWuType[which]);
                        ap_policy = Integer.parseInt(policyid[which]);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void showChooseCompanyDialog(){
        final String[] yeWu = ContentArray.companyName;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name2.setText(yeWu[which]);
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
        // Restores the camera target so a result that arrives after re-creation can still build
        // the file path.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes end by decoding picPath, adding it to the grid and starting its
        // upload. For the camera, picPath is the EXTRA_OUTPUT file it was told to write to.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                // For a file URI the path is the file path itself, so picPath equals
                // xingZhengPhotoPath.
                this.picPath = uri.getPath();
            }else if(requestCode == SELECT_PIC_BY_PICK_PHOTO){
                // The gallery result arrives as a content URI, which is resolved to a file path
                // through the query below.
                Uri uri_photo = data.getData();
                Cursor cursor = getContentResolver().query(uri_photo, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // The DATA column holds the file path of the gallery item; uploadImage
                    // needs a file path, not a content URI.
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory
                    .decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            // Added at the end of the list, which is the item myCallBack later tags with the
            // returned URL.
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath,myCallBack);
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the shared list and finishes. True is returned for every key, so no
        // key reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            YouHuiZhengCeActivity.this.finish();
            return true;
        }
        return true;
    }
}
