/*
 * Collects an application for an agency service and submits it with HttpRequest.addApply. onCreate
 * runs init, which binds the views, read-only fields and listeners, and then initArray, which uses
 * the title extra to choose the type ids and the three category ids. Picking a category loads the
 * business options through myCallBack4, and picking a street loads its buildings through
 * myCallBack1. Each photo taken or picked is added to the class-level list Bimp.tempSelectBitmap
 * and uploaded, and each returned URL is appended to longurl followed by "|". Submitting needs
 * every text field filled and at least one uploaded URL; on success SHQKActivity opens, and each
 * path here that finishes the activity empties the image list first.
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

/**
 * Handles every click through one onClick switch on the view id, so each clickable view in init is
 * registered with this instance.
 */
public class SQDBFWActivity extends Activity implements View.OnClickListener {

    private NoScrollGridView gridView;

    private GridAdapter adapter;

    /**
     * Request code that onActivityResult matches to read the picked image's file path from the
     * media store.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;// 相册选图标记

    /**
     * Request code for the camera; the resulting file path comes from xingZhengPhotoPath, not from
     * the returned Intent.
     */
    private static final int TAKE_PICTURE = 1;

    public static final int TO_SELECT_PHOTO = 3;

    private RelativeLayout back;

    private TextView title;

    private Button btnsure, btncancel;

    /**
     * External storage root path, set in init; both photoDirectory and each new photo path are
     * built from it.
     */
    private String rootFile;

    private EditText name, name1;

    /**
     * Shows the company name from the "name" extra; it is not editable but is still checked as
     * non-empty on submit.
     */
    private TextView name2;

    private EditText name3, name4, name5, name6, name7, name8, name9, name10, name11, name12,jigou;

    private Button getCode;

    /**
     * choose_business1 starts disabled and is enabled only after a category is chosen, because its
     * options are loaded for that category.
     */
    private RelativeLayout choose_business,choose_business1, chooseProvince, chooseCity, chooseArea, chooseStreet, chooseBuilding;

    private ProgressDialog progressDialog;

    private File photoDirectory;

    private UploadInfo info;

    private String[] yewuTitle;

    private String titlename;

    /**
     * Uploaded image URLs, each followed by "|"; after two uploads u1 and u2 it is "u1|u2|". An
     * empty value blocks submit.
     */
    private String longurl = "";

    /**
     * Index-aligned pairs of titles and ids, filled by myCallBack1 and myCallBack4 and null until
     * those respond.
     */
    private String[] buildingname, buildid,yewuId;

    /**
     * Three category ids set by initArray; the position chosen in the category dialog indexes into
     * it.
     */
    private int shixiangArray[];

    private String picPath = null;

    /**
     * Indexed by the position chosen in the street dialog, so its order must match
     * ContentArray.zhongdianxiangmuOne.
     */
    private int[] streetId;

    private int streetid;

    /**
     * yewu is the chosen business id; flag stays -1 until a category is picked.
     */
    private int yewu,flag = -1;

    private int ga_business_type; //业务类型

    private int ga_type;//办件类型

    private int companyid; //企业Id

    private String companyname; //企业名称

    /**
     * File the camera writes to; kept across re-creation by onSaveInstanceState and read back in
     * onActivityResult.
     */
    private String xingZhengPhotoPath;

    private int buildingid;

    private int shixiang;

    /**
     * Handles one image upload. The progress dialog is dismissed on every outcome, success,
     * failure code or error.
     */
    private MyCallBack myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            // On a failure code nothing is appended to longurl, so the image stays in the grid but
            // its URL is not sent on submit.
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(SQDBFWActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                longurl += result.getData().getUrl() + "|";
                // Stores the URL on the last list item, which onActivityResult added just before
                // starting this upload, so removing that item from the grid can strip the same URL
                // from longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(SQDBFWActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(SQDBFWActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Building list for the chosen street. Index i of buildingname matches index i of buildid. The
     * first building is preselected, so name10 and buildingid are set even if the user never opens
     * the building dialog. An empty list clears name10 instead.
     */
    private MyCallBack myCallBack1 = new MyCallBack<BuildingInfo>() {
        @Override
        public void onSuccess(BuildingInfo result) {
            buildingname = new String[result.getData().size()];
            buildid = new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                buildingname[i] = result.getData().get(i).getC_title();
                buildid[i] = result.getData().get(i).getC_id();
            }
            if (buildingname.length > 0) {
                name10.setText(buildingname[0]);
                buildingid = Integer.parseInt(buildid[0]);
            } else {
                name10.setText("");
            }
            super.onSuccess(result);
        }
    };

    /**
     * Handles the verification code request; only when Hint reports success does it start a
     * TimerTask with 60 and the getCode button.
     */
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(SQDBFWActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    new TimerTask(60, getCode);
                }
            };
        }
    };

    /**
     * Handles the submit response; on Hint's success it empties the image list, closes this screen
     * and opens SHQKActivity.
     */
    private MyCallBack myCallBack3 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(SQDBFWActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent intent = new Intent(SQDBFWActivity.this, SHQKActivity.class);
                    // The list belongs to the Bimp class, not to this screen, so without this the
                    // next form would open with these images.
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(intent);
                }
            };
        }
    };

    /**
     * Business options for the chosen category, kept index-aligned like the building list. The
     * first option is preselected into name1 and yewu. An empty list clears name1 instead.
     */
    private MyCallBack myCallBack4 = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            yewuTitle = new String[result.getData().size()];
            yewuId = new String[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                yewuTitle[i] = result.getData().get(i).getBc_title();
                yewuId[i] = result.getData().get(i).getBc_id();
            }
            if (yewuTitle.length > 0) {
                name1.setText(yewuTitle[0]);
                yewu = Integer.parseInt(yewuId[0]);
            } else {
                name1.setText("");
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqdbfw);
        // init must run first: it reads titlename from the Intent, and initArray compares that
        // value.
        init();

        initArray();

    }

    /**
     * Reads the Intent extras, binds the views, makes the dialog-filled fields read-only, and
     * wires the grid, the click listeners and the progress dialog.
     */
    private void init() {
        //初始化编辑框内容
        streetId = new int[]{20, 21, 22, 23, 24, 27};
        titlename = getIntent().getStringExtra("title");
        companyname = getIntent().getStringExtra("name");
        // Integer.parseInt throws NumberFormatException if the "id" extra is missing or not a
        // number.
        companyid = Integer.parseInt(getIntent().getStringExtra("id"));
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
        jigou = (EditText) findViewById(R.id.jiGou);

        // TYPE_NULL keeps the soft keyboard away, so these fields get their values only from the
        // dialogs and the intent.
        jigou.setInputType(InputType.TYPE_NULL);
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        name6.setInputType(InputType.TYPE_NULL);
        name7.setInputType(InputType.TYPE_NULL);
        name8.setInputType(InputType.TYPE_NULL);
        name9.setInputType(InputType.TYPE_NULL);
        name10.setInputType(InputType.TYPE_NULL);

        jigou.setText(titlename);

        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        getCode = (Button) findViewById(R.id.get_code);
        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        chooseProvince = (RelativeLayout) findViewById(R.id.choose_province);
        chooseCity = (RelativeLayout) findViewById(R.id.choose_city);
        chooseArea = (RelativeLayout) findViewById(R.id.choose_area);
        chooseStreet = (RelativeLayout) findViewById(R.id.choose_street);
        chooseBuilding = (RelativeLayout) findViewById(R.id.choose_building);


        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");
        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        getCode.setOnClickListener(this);
        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        //选择类别后，业务选项才能点击
        if(flag ==-1){
            choose_business1.setEnabled(false);
        }
        chooseProvince.setOnClickListener(this);
        chooseCity.setOnClickListener(this);
        chooseArea.setOnClickListener(this);
        chooseStreet.setOnClickListener(this);
        chooseBuilding.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        // Grid positions 0 to size-1 are images, size is the camera cell and size+1 is the gallery
        // cell. With two images, position 2 opens the camera, 3 opens the gallery, and 0 or 1
        // removes that image.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                } else {
                    // Removing an image also removes its URL from longurl, so removed images are
                    // not submitted.
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Makes a new file named after the current time in milliseconds and asks the camera to write
     * into it; the path is kept in xingZhengPhotoPath for onActivityResult.
     */
    public void photo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//SD可用
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            xingZhengPhotoPath = rootFile + "/xingzheng" + "/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    // A failure here is only printed, and the camera is still launched with this
                    // path.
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
     * Opens the system picker for external images; the chosen item comes back as a content URI in
     * onActivityResult.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        // Each row layout and its read-only text field map to the same case, so tapping either
        // opens the same dialog.
        switch (v.getId()) {
            case R.id.choose_business:
            case R.id.name:
                showYewuTypeChooseDialog();
                break;
            case R.id.choose_business1:
            case R.id.name1:
                showYewuChooseDialog();
                break;
            case R.id.Submit:
                // The token is checked before the fields, so a missing login shows the login toast
                // even when the form is empty.
                if (TokenHolder.getToken(SQDBFWActivity.this) != null) {
                    // Checks all thirteen name fields and longurl; jigou is not checked because
                    // init fills it from the title.
                    if (!name.getText().toString().equals("") && !name1.getText().toString().equals("")
                            && !name2.getText().toString().equals("") && !name3.getText().toString().equals("")
                            && !name4.getText().toString().equals("") && !name5.getText().toString().equals("")
                            && !name6.getText().toString().equals("") && !name7.getText().toString().equals("")
                            && !name8.getText().toString().equals("") && !name9.getText().toString().equals("")
                            && !name10.getText().toString().equals("") && !name11.getText().toString().equals("")
                            && !name12.getText().toString().equals("") && !longurl.equals("")) {
                        //去掉末尾的“|”
                        String urls = longurl.substring(0, longurl.length() - 1);
                        // With longurl "u1|u2|", urls is "u1|u2". The ids come from initArray and
                        // the dialogs, with 3, 4 and 7 sent as fixed values; ga_type stays 0 for
                        // titles where initArray does not set it.
                        HttpRequest.addApply(TokenHolder.getToken(SQDBFWActivity.this), ga_business_type, shixiang,
                                yewu, companyid, 3, 4, 7, streetid, buildingid, ga_type, name11.getText().toString(),
                                name3.getText().toString(), name4.getText().toString(), urls, name12.getText().toString(), myCallBack3);
                    } else {
                        Toast.makeText(SQDBFWActivity.this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SQDBFWActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.get_code:
                // name4 serves as the phone number both for the code request and in the submitted
                // application.
                String mPhone = name4.getText().toString();
                if (Format.isMobile(mPhone)) {
                    HttpRequest.getPersonalCode(mPhone, myCallBack2);
                } else {
                    Toast.makeText(SQDBFWActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.choose_province:
                showChoosePositionDialog(ContentArray.province, name6);
                break;
            case R.id.choose_city:
                showChoosePositionDialog(ContentArray.city, name7);
                break;
            case R.id.choose_area:
                showChoosePositionDialog(ContentArray.area, name8);
                break;
            case R.id.choose_street:
                // Only the street dialog sets streetid and loads buildings; province, city and
                // area just fill their text.
                showChoosePositionDialog(ContentArray.zhongdianxiangmuOne, name9);
                break;
            case R.id.choose_building:
                // buildingname is whatever myCallBack1 last delivered for the chosen street.
                showChoosePositionDialog(buildingname, name10);
                break;
            case R.id.layout_title_bar_back:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 选择业务类型
     */
    private void showYewuTypeChooseDialog() {
        final String[] yeWuType = ContentArray.shixiangleixing;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        flag = which; //选中某个类别
                        if(flag != -1)
                            choose_business1.setEnabled(true);
                        name.setText(yeWuType[which]);
                        shixiang = shixiangArray[which];
                        // Each new category replaces yewuTitle and yewuId when myCallBack4
                        // answers, and preselects its first business.
                        HttpRequest.getBusinessCategory(0, shixiang, myCallBack4); //获取二级栏目,即业务选项
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    /**
     * 选择业务
     */
    private void showYewuChooseDialog() {
        // yewuTitle is null until myCallBack4 has delivered the options for a category.
        final String[] yeWu = yewuTitle;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//下一步弹出窗
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                name1.setText(yeWu[which]);
                dialog.dismiss();
                // yewuId is index-aligned with yewuTitle, so the tapped position gives the
                // matching business id.
                yewu = Integer.parseInt(yewuId[which]);

            }

        });
        builder.show();

    }

    /**
     * 选择位置
     *
     * @param array 位置数组
     * @param text  文本框
     */
    private void showChoosePositionDialog(final String[] array, final EditText text) {
        final String[] yeWu = array;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//下一步弹出窗
        builder.setSingleChoiceItems(yeWu, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        text.setText(yeWu[which]);
                        if (array == ContentArray.zhongdianxiangmuOne) {
                            // Choosing street position 2 sets streetid to streetId[2] and requests
                            // its buildings; myCallBack1 then replaces buildingname and preselects
                            // the first building.
                            streetid = streetId[which];
                            HttpRequest.getCity(streetid, myCallBack1);

                        } else if (array == buildingname) {
                            // buildid is index-aligned with buildingname, so the tapped position
                            // gives the matching building id.
                            buildingid = Integer.parseInt(buildid[which]);
                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    /**
     * Chooses ga_business_type, ga_type and shixiangArray by comparing the title with the
     * navigation strings. Titles whose branch sets no ga_type leave it at 0, and a title that
     * matches no branch leaves shixiangArray null and ga_business_type at 0.
     */
    private void initArray() {
        if (titlename.equals(getString(R.string.nav_wei_ji))) {
            ga_business_type = 2;
            ga_type = 2;
            shixiangArray = new int[]{133, 134, 135};

        } else if (titlename.equals(getString(R.string.nav_shang_wu))) {
            ga_business_type = 370;
            ga_type = 3;
            shixiangArray = new int[]{372, 374, 375};

        } else if (titlename.equals(getString(R.string.nav_wen_ti))) {
            ga_business_type = 195;
            ga_type = 4;
            shixiangArray = new int[]{305, 306, 307};

        } else if (titlename.equals(getString(R.string.nav_an_jian))) {
            ga_business_type = 438;
            shixiangArray = new int[]{440, 442, 444};

        } else if (titlename.equals(getString(R.string.nav_cai_zheng))) {
            ga_business_type = 505;
            shixiangArray = new int[]{506, 507, 508};

        } else if (titlename.equals(getString(R.string.nav_fa_gai))) {
            ga_business_type = 481;
            shixiangArray = new int[]{482, 484, 486};


        } else if (titlename.equals(getString(R.string.nav_huan_bao))) {
            ga_business_type = 411;
            ga_type = 5;
            shixiangArray = new int[]{413, 415, 417};

        } else if (titlename.equals(getString(R.string.nav_jian_she))) {
            ga_business_type = 530;
            shixiangArray = new int[]{532, 533, 535};

        } else if (titlename.equals(getString(R.string.nav_jiao_yu))) {
            ga_business_type = 192;
            ga_type = 6;
            shixiangArray = new int[]{193, 219, 198};

        } else if (titlename.equals(getString(R.string.nav_min_zheng))) {
            ga_business_type = 391;
            shixiangArray = new int[]{393, 414, 424};

        } else if (titlename.equals(getString(R.string.nav_tong_ji))) {
            ga_business_type = 235;
            shixiangArray = new int[]{236, 237, 238};

        } else if (titlename.equals(getString(R.string.nav_jiao_tong))) {
            ga_business_type = 342;
            shixiangArray = new int[]{343, 357, 359};

        } else if (titlename.equals(getString(R.string.nav_jin_xing))) {
            ga_business_type = 271;
            shixiangArray = new int[]{272, 273, 274};


        } else if (titlename.equals(getString(R.string.nav_yuan_ling))) {
            ga_business_type = 251;
            shixiangArray = new int[]{252, 253, 254};


        } else if (titlename.equals(getString(R.string.nav_gong_an))) {
            ga_business_type = 214;
            shixiangArray = new int[]{221, 215, 223};


        } else if (titlename.equals(getString(R.string.nav_shi_rong))) {
            ga_business_type = 225;
            shixiangArray = new int[]{226, 227, 228};

        } else if (titlename.equals(getString(R.string.nav_nong_lin))) {
            ga_business_type = 436;
            shixiangArray = new int[]{437, 557, 571};

        } else if (titlename.equals(getString(R.string.nav_dan_an))) {
            ga_business_type = 466;
            shixiangArray = new int[]{467, 468, 469};


        } else if (titlename.equals(getString(R.string.nav_guang_bo))) {
            ga_business_type = 331;
            shixiangArray = new int[]{332, 340, 341};


        } else if (titlename.equals(getString(R.string.nav_min_zong))) {
            ga_business_type = 260;
            shixiangArray = new int[]{261, 262, 263};


        } else if (titlename.equals(getString(R.string.nav_lv_you))) {
            ga_business_type = 361;
            shixiangArray = new int[]{362, 364, 365};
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
        // Restores the camera target path, so a result that arrives after re-creation still finds
        // the file.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results do nothing, so no image is added and no upload starts.
        if (resultCode == RESULT_OK) {
            // The camera wrote to the file passed as EXTRA_OUTPUT, so picPath is taken from
            // xingZhengPhotoPath, whether or not a result Intent comes back.
            if (requestCode == TAKE_PICTURE) { //拍照
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) { //从相册
                // The picker returns a content URI; its DATA column gives a file path for
                // decodeFile and the upload.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            // Both sources meet here: the image is decoded from picPath, added to the shared list,
            // shown, and uploaded, and myCallBack dismisses the progress dialog shown below.
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            HttpRequest.uploadImage(picPath, myCallBack);
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }
    }

    @Override
    protected void onRestart() {
        // Redraws the grid from Bimp.tempSelectBitmap when the screen comes back from the camera
        // or another activity.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also empties the shared image list before closing, like the cancel and title bar
        // back buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // Returns true for every key, so all key-down events are consumed here, not only back.
        return true;
    }
}
