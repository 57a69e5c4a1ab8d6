/*
 * Runs a form for applying for an agency service for the company named in the launching Intent,
 * which supplies the "title", "name" and "id" extras. Three cascading pickers set the ids: a type
 * row sets index and gp_business_type, a second row maps through shixiangArray to shixiang and
 * fetches the categories into yewuTitle and yewuId, and a third row sets yewu, or shows company
 * register states when index is 2. Picking a street fetches that street's buildings into
 * buildingname and buildid. Each picture taken or chosen is added to the static
 * Bimp.tempSelectBitmap list and uploaded straight away, and its returned URL is appended to
 * longurl. Submit requires every field and at least one uploaded URL, then sends a single addApply
 * request.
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
import com.telvezo.administrativeservicecenter.vo.YeWuInfo;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

/**
 * 申请代办服务
 */
public class SQDBFMOREActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private RelativeLayout back;
    private RelativeLayout chooseProvince, chooseCity, chooseArea, chooseStreet, chooseBuilding;
    /**
     * name3, name4, name11 and name12 are typed by the user and their text is sent on submit.
     * name6 to name10 and nametwo are filled only by picker dialogs.
     */
    private EditText  name3, name4, name5, name6, name7, name8, name9, name10, name11, name12, nametwo;
    private ProgressDialog progressDialog;
    /**
     * Every successful upload appends its URL followed by "|", for example "a|b|". An empty string
     * means no picture has been uploaded yet.
     */
    private String longurl = "";
    private File photoDirectory;
    /**
     * The file the camera is told to write into; it is kept across re-creation by
     * onSaveInstanceState.
     */
    private  String xingZhengPhotoPath;
    private String rootFile;
    private RelativeLayout choose_business, choose_business1, choose_business2; //选择那个页面点击
    /**
     * index and flag hold the rows picked in the first and second dialogs and stay -1 until a pick
     * is made. index is used as the first subscript into shixiangArray and
     * ContentArray.shixiangleixing1. shixiang, companyid, streetid, buildingid and yewu are the
     * ids sent by addApply.
     */
    private int index = -1, flag = -1, shixiang,companyid,streetid,buildingid,yewu;
    private Button btnsure, btncancel, getCode;
    /**
     * Taken from tempArray by the row of the type dialog; it stays 0 until a type is picked.
     */
    private int gp_business_type;

    /**
     * Request codes for startActivityForResult, which onActivityResult matches to tell a camera
     * result from a gallery result.
     */
    private static final int TAKE_PICTURE = 1;//拍照
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;//相册获取所需图片
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Path of the latest picture from either source, which is decoded for the grid and then
     * uploaded.
     */
    private String picPath = null;
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    private UploadInfo info;
    /**
     * Handle for the most recent upload request.
     */
    private Callback.Cancelable cancelable;
    /**
     * One gp_business_type per row of ContentArray.yeWuType2, by position: row 1 gives 583, and
     * row 2 gives 0.
     */
    private int[] tempArray;
    /**
     * Indexed as [index][which] to give shixiang. For example, index 1 and which 2 give 606. Row 2
     * holds only zeros.
     */
    private int[][] shixiangArray;
    String[] provincecity = new String[2];
    private String[] yewuTitle;

    /**
     * buildingname and buildid are parallel arrays: buildingname[i] is shown in the dialog and
     * buildid[i] is its id as a string, parsed when picked.
     */
    private String[] buildingname;
    private String[] buildid;
    private EditText name,name1;
    private TextView name2;
    private String titlename,companyname;
    private String[] yewuId;
    /**
     * Holds six street ids, one for each row of ContentArray.zhongdianxiangmuOne by position; row
     * 3 gives 23.
     */
    private int[] streetId;
    // 上传文件回调
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            // The result is kept in info, and the progress dialog is dismissed in both branches so
            // the screen is never left blocked.
            info = result;
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(SQDBFMOREActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // For example, longurl "a|" plus url "b" becomes "a|b|".
                longurl = longurl + result.getData().getUrl() + "|";
                // onActivityResult appends the picture to the end of the list just before it
                // starts the upload, so the URL is stored on the last item. Removing that item
                // from the grid later strips "url|" from longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(SQDBFMOREActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // On a network error the picture stays in the grid, but nothing is appended to
            // longurl.
            progressDialog.dismiss();
            Toast.makeText(SQDBFMOREActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    //获取商圈列表
    private Callback.Cancelable cancelable1;
    /**
     * Runs after a street is picked and loads that street's buildings.
     */
    private MyCallBack myCallBack1 = new MyCallBack<BuildingInfo>() {
        @Override
        public void onSuccess(BuildingInfo result) {
            // Both arrays are sized to the response and replaced as a whole, so picking another
            // street discards the ids of the previous street.
            buildingname = new String[result.getData().size()];
            buildid = new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                buildingname[i] = result.getData().get(i).getC_title();
                buildid[i]=result.getData().get(i).getC_id();
            }
            // The first returned building is selected by default. buildingid then matches the text
            // shown even if the user never opens the building dialog. An empty list clears the
            // field instead.
            if (buildingname.length > 0) {
                name10.setText(buildingname[0]);
                // buildid values are parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException here.
                buildingid=Integer.parseInt(buildid[0]);
            } else {
                name10.setText("");
            }
            super.onSuccess(result);
        }
    };
    //获取验证码
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            // Hint receives the raw status, and the inner onSuccess hands 60 and the getCode
            // button to TimerTask.
            new Hint(SQDBFMOREActivity.this, result) {

                @Override
                public void onSuccess(Context context, StatusInfo statusInfo) {
                    new TimerTask(60, getCode);
                }
            };
        }
    };
    //申请代办
    private MyCallBack myCallBack3 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(final StatusInfo result) {
            super.onSuccess(result);
            // In the success path the shared picture list is cleared before leaving, because
            // Bimp.tempSelectBitmap is static and outlives this Activity. The cancel button, the
            // back row and the back key clear it for the same reason.
            new Hint(SQDBFMOREActivity.this, result) {

                @Override
                public void onSuccess(Context context, StatusInfo statusInfo) {
                    Intent intent = new Intent(SQDBFMOREActivity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(intent);
                }
            };
        }
    };

    //获取指定业务类型下面的事项分类
    private MyCallBack myCallBack4 = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            // Both arrays are rebuilt each time the second level is picked again, so yewuTitle and
            // yewuId always match position for position.
            yewuTitle = new String[result.getData().size()];
            yewuId=new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                yewuTitle[i] = result.getData().get(i).getBc_title();
                yewuId[i]=result.getData().get(i).getBc_id();
            }
            // The first item becomes the default yewu, so submit has a value before any choice is
            // made. When index is 2 the nametwo field shows company register states instead, so
            // its text is left unchanged. An empty list leaves no default and clears nametwo.
            if (yewuId.length > 0) {
                yewu=Integer.parseInt(yewuId[0]);
            }
            if (index!=2){
                nametwo.setText(yewuTitle.length > 0 ? yewuTitle[0] : "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqdbfmore);
        init();
    }

    private void init() {
        tempArray = new int[]{574, 583,0};
        shixiangArray = new int[][]{{575, 581, 582}, {604, 605, 606}, {0, 0, 0}};
        streetId=new int[]{20,21,22,23,24,27};
        // companyname is shown in name2, and companyid is sent on submit. Integer.parseInt throws
        // NumberFormatException if the "id" extra is missing or not a number.
        titlename= getIntent().getStringExtra("title");
        companyname=getIntent().getStringExtra("name");
        companyid=Integer.parseInt(getIntent().getStringExtra("id"));
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);

        title.setText("申请代办服务");
        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        name2.setText(companyname);
        name3 = (EditText) findViewById(R.id.name3);
        name4 = (EditText) findViewById(R.id.name4);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
        name7 = (EditText) findViewById(R.id.name7);
        name8 = (EditText) findViewById(R.id.name8);
        name9 = (EditText) findViewById(R.id.name9);
        name10 = (EditText) findViewById(R.id.name10);
        name11 = (EditText) findViewById(R.id.name11);
        name12 = (EditText) findViewById(R.id.name12);
        nametwo = (EditText) findViewById(R.id.nametwo);

        // With TYPE_NULL these fields take no typing, and their values come only from the dialogs
        // that their own or their row's click listener opens.
        name.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        nametwo.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        name1.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        name6.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        name7.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        name8.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        name9.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘
        name10.setInputType(InputType.TYPE_NULL);//设置为不弹软键盘

        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        getCode = (Button) findViewById(R.id.get_code);
        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        choose_business2 = (RelativeLayout) findViewById(R.id.choose_business2);
        // index and flag are still -1 here, so both later rows start disabled until the dialog
        // before them enables them.
        if (index == -1) {
            choose_business1.setEnabled(false);
        }
        if (flag == -1) {
            choose_business2.setEnabled(false);
        }
        chooseProvince = (RelativeLayout) findViewById(R.id.choose_province);
        chooseCity = (RelativeLayout) findViewById(R.id.choose_city);
        chooseArea = (RelativeLayout) findViewById(R.id.choose_area);
        chooseStreet = (RelativeLayout) findViewById(R.id.choose_street);
        chooseBuilding = (RelativeLayout) findViewById(R.id.choose_building);
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        // photo() builds its capture paths under rootFile + "/xingzheng".
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");

        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        nametwo.setOnClickListener(this);
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        getCode.setOnClickListener(this);
        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        choose_business2.setOnClickListener(this);
        chooseProvince.setOnClickListener(this);
        chooseCity.setOnClickListener(this);
        chooseArea.setOnClickListener(this);
        chooseStreet.setOnClickListener(this);
        chooseBuilding.setOnClickListener(this);
        // One progress dialog is reused for every upload, and both upload callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid has two cells past the picked pictures. Position size() opens the
                // camera and size()+1 opens the gallery. Any lower position removes that picture
                // from the list and its url from longurl.
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                } else {
                    // remove returns the removed item, whose url plus "|" is cut from longurl. For
                    // example, removing the item with url "a" from "a|b|" leaves "b|".
                    // String.replace removes every occurrence of the text.
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    //拍照
    public void photo() {
        // The camera writes into external storage, so
        // without a mounted card no capture is started.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {

                // mkdirs creates the directory and any missing parent directories before the file
                // is made.
                photoDirectory.mkdirs();
            }
            // The file name uses the current time in milliseconds, so each capture gets a new
            // file. onActivityResult reads this path back when the camera returns.
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {

                try {
                    // A failure here is only printed, and the camera is still started with the
                    // same path.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera receives a file Uri for the prepared file, and onActivityResult rebuilds
            // the same path from xingZhengPhotoPath.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(SQDBFMOREActivity.this, "无SD卡", Toast.LENGTH_SHORT).show();
        }

    }

    //相册获取
    private void pickPhoto() {
        // The gallery returns a content Uri, which onActivityResult resolves to a file path
        // through the DATA column.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }



    @Override
    public void onClick(View v) {


        // One listener serves every clickable view. A text field and its surrounding row share a
        // case, so tapping either one opens the same dialog.
        switch (v.getId()) {

            case R.id.name:
            case R.id.choose_business:
                showYewuTypeChooseDialog();
                break;
            case R.id.name1:
            case R.id.choose_business1:
                showYewuChooseDialog();
                break;
            case R.id.Submit:
                // Submitting needs a stored token, and without one the user is only asked to log
                // in.
                if (TokenHolder.getToken(this) != null) {
                    // Every field, including name5, and at least one uploaded URL must be
                    // non-empty before anything is sent.
                    if (name.getText().toString().equals("") || name1.getText().toString().equals("") || name2.getText().toString().equals("")||
                            name3.getText().toString().equals("") || name4.getText().toString().equals("") || name5.getText().toString().equals("") ||
                            name6.getText().toString().equals("") || name7.getText().toString().equals("") || name8.getText().toString().equals("") ||
                            name9.getText().toString().equals("") || name10.getText().toString().equals("") || name11.getText().toString().equals("") ||
                            name12.getText().toString().equals("")||nametwo.getText().toString().equals("")||longurl.equals("")){
                        Toast.makeText(SQDBFMOREActivity.this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        // 去掉末尾的分隔符
                        String urls=longurl.substring(0,longurl.length()-1);
                        // The literals 3, 4, 7 and 1 are passed as they are. Of the address
                        // pickers, only the street and the building reach the request, as streetid
                        // and buildingid.
                        cancelable1 = HttpRequest.addApply(TokenHolder.getToken(SQDBFMOREActivity.this),
                                gp_business_type, shixiang,yewu, companyid, 3, 4, 7,streetid,
                                buildingid,1, name11.getText().toString(),
                                name3.getText().toString(), name4.getText().toString(), urls,
                                name12.getText().toString(), myCallBack3);
                    }
                } else {
                    Toast.makeText(SQDBFMOREActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.choose_business2:
            case R.id.nametwo:
                // For type row 2 the third field shows company register states, and for any other
                // row it shows the fetched categories.
                if (index==2){
                    showYewuShiXiangDialog1();
                }else {
                    showYewuShiXiangDialog();
                }
                break;

            case R.id.get_code:
                // The number typed in name4 is checked with Format.isMobile before a code is
                // requested for it.
                final String mPhone = name4.getText().toString();
                if (Format.isMobile(mPhone)) {
                    cancelable1 = HttpRequest.getPersonalCode(mPhone, myCallBack2);
                } else {
                    Toast.makeText(SQDBFMOREActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.choose_province:
                // The province, city and area pickers only set the text of their field.
                showChoosePositionDialog(ContentArray.province, name6);
                break;

            case R.id.choose_city:
                showChoosePositionDialog(ContentArray.city, name7);
                break;

            case R.id.choose_area:
                showChoosePositionDialog(ContentArray.area, name8);
                break;

            case R.id.choose_street:
                showChoosePositionDialog(ContentArray.zhongdianxiangmuOne, name9);
                break;

            case R.id.choose_building:
                // buildingname is null until myCallBack1 has run for a picked street.
                showChoosePositionDialog(buildingname, name10);
                break;

            case R.id.layout_title_bar_back:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
        }
    }


    //选择业务类型
    private void showYewuTypeChooseDialog() {
        final String[] yeWu = ContentArray.yeWuType2;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Row 0 is only marked in the dialog; index and gp_business_type change only when a row is
        // tapped.
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                name.setText(yeWu[which]);
                index = which;

                if (index != -1) {
                    choose_business1.setEnabled(true);
                }
                // For example, which 1 sets index to 1 and gp_business_type to 583.
                gp_business_type = tempArray[which];
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //选择业务事项
    private void showYewuChooseDialog() {
        // index must already be a valid row. The disabled state of choose_business1 ensures it
        // for that row, but tapping name1 skips it, so nothing opens while index is still -1.
        if (index == -1) {
            return;
        }
        // The second-level labels come from the row of ContentArray.shixiangleixing1 that index
        // selects.
        final String[] yeWu = ContentArray.shixiangleixing1[index];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flag = which;
                if (flag != -1) {
                    choose_business2.setEnabled(true);
                }
                name1.setText(yeWu[which]);
                // shixiang is sent as the parent id for the category list. myCallBack4 then fills
                // yewuTitle and yewuId for the third picker.
                shixiang = shixiangArray[index][which];

                // The 0 is passed unchanged, and shixiang goes as the second argument.
                HttpRequest.getBusinessCategory(0, shixiang, myCallBack4);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //业务类型
    private void showYewuShiXiangDialog() {
        // yewuTitle is null until myCallBack4 has returned at least once.
        final String[] yeWu = yewuTitle;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                nametwo.setText(yeWu[which]);
                // yewuId runs parallel to yewuTitle, so the same which selects the matching id.
                yewu=Integer.parseInt(yewuId[which]);

                dialog.dismiss();
            }
        });
        builder.show();
    }

    //公司注册状态
    private void showYewuShiXiangDialog1() {
        // Only the text of nametwo changes here, and yewu keeps the last value set by myCallBack4
        // or the category dialog.
        final String[] yeWu = ContentArray.companyRegisterTwo;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                nametwo.setText(yeWu[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //选择绑定公司
    private void showChooseCompanyDialog() {
        // Writes the chosen entry of ContentArray.companyName into name2.
        final String[] yeWu = ContentArray.companyName;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                name2.setText(yeWu[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a single-choice list, writes the tapped entry into text, and for the street and
     * building lists also stores the matching id.
     */
    private void showChoosePositionDialog(final String[] yeWu, final EditText text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text.setText(yeWu[which]);
                // == compares array references, so this matches only when the caller passed
                // ContentArray.zhongdianxiangmuOne itself. For example, which 2 sets streetid to
                // 22 and calls getCity(22).
                if (yeWu==ContentArray.zhongdianxiangmuOne){
                    streetid=streetId[which];
                    HttpRequest.getCity(streetid, myCallBack1);
                }else
                if (yeWu==buildingname){
                    buildingid=Integer.parseInt(buildid[which]);
                }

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
        // Restores the camera target path so that a TAKE_PICTURE result can still find its file
        // after re-creation.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery adds nothing and starts no upload.
        if (resultCode == Activity.RESULT_OK) {
            //拍照上传
            if (requestCode == TAKE_PICTURE) {
                // With EXTRA_OUTPUT set, the camera writes the picture to xingZhengPhotoPath,
                // whether or not it also returns a result Intent.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                // getPath on a file Uri gives back the plain file path that BitmapFactory and the
                // upload use.
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                Uri uri = data.getData();
                // The DATA column of the first row of the cursor holds the file path of the picked
                // image.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            // Both sources end the same way: a new item with the decoded bitmap and path is
            // appended to the shared list, the grid is redrawn, and the upload starts.
            ImageItem takePhoto = new ImageItem();
            // decodeFile returns null when the file cannot be decoded, and the item still keeps
            // its path.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
              /*配置bitmap*/
            takePhoto.setBitmap(bm);
         /*配置路径*/
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            /******************调用上传图片的接口**************************/
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    @Override
    protected void onRestart() {
        // Redraws the grid from the shared list when the Activity comes back to the front.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the shared list and finishes. The method returns true for every key
        // code, so it consumes every key press that reaches it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        return true;
    }
}
