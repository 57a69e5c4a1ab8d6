/*
 * Collects an application form and its attached images, then submits it with HttpRequest.addApply.
 * The business category and item are chosen in dialogs, and their list positions are mapped to
 * numeric ids through parallel arrays held in fields. Choosing a street fetches that street's
 * buildings, which fill the building list. Each image, whether taken with the camera or picked
 * from the album, is added to the static Bimp.tempSelectBitmap list and uploaded on its own; each
 * returned URL is appended to longurl. The category must be chosen before the item, and the street
 * before the building, because later dialogs read ids and arrays that earlier choices set.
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

/**
 * Implements View.OnClickListener itself, so the single onClick switch handles every view that
 * init registers with this listener.
 */
public class QIYEZHUCEBIANGENGActivity extends Activity implements View.OnClickListener {
    private RelativeLayout choose_business, choose_business1, chooseProvince, chooseCity, chooseArea, chooseStreet, chooseBuilding, back;//返回按钮
    private NoScrollGridView gridView;//网格显示缩略图
    /**
     * Parallel arrays rebuilt by myCallBack1 for the chosen street, so buildid[i] is the id string
     * of buildingname[i]. Both stay null until that callback has run.
     */
    private String[] buildingname, buildid;
    private EditText name, name1, name3, name4, name5, name6, name7, name8, name9, name10, name11, name12; // 业务大类，业务项目，联系电话，联系手机，法人代表，所属省份，所属市，所属区，所属街道，楼宇，经营地址，经营范围
    private TextView title, name2;  // 标题，企业名称
    private GridAdapter adapter; //适配器
    private Button btnsure, btncancel, getCode; //确定；取消；获取验证码
    private ProgressDialog progressDialog;
    /**
     * Holds the handle returned by HttpRequest.uploadImage in onActivityResult.
     */
    private Callback.Cancelable cancelable;
    /**
     * Assigned by both the verification-code request and the form submission, so it holds
     * whichever of the two started last.
     */
    private Callback.Cancelable cancelable1;
    /**
     * Each successful upload appends its URL followed by a bar, so two uploads give "a|b|".
     * Removing an image cuts "a|", and submitting drops the final bar.
     */
    private String longurl = "";   //上传图片地址字符串，以竖线作为分隔符
    private File photoDirectory; //图片存放路径
    private String rootFile;  //外部存储根目录
    private String xingZhengPhotoPath;  //拍照图片文件路径
    private static final int TAKE_PICTURE = 1;   //拍照请求码
    /**
     * Stays -1 until a category is chosen; afterwards it selects the row of
     * ContentArray.qiyebiangenzhuceType and of ga_business_item.
     */
    private int index = -1;
    /**
     * Request code for the album pick, matched in onActivityResult.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Path of the most recent image, set in onActivityResult from the camera file or from the
     * media DATA column.
     */
    private String picPath = null;
    private UploadInfo info;
    /**
     * Indexed by the position chosen from ContentArray.zhongdianxiangmuOne, so position 2 gives
     * street id 22 and position 5 gives 27.
     */
    private int[] streetId;
    private String companyname;//企业名称
    private int companyid;//企业名称id
    /**
     * These int fields start at 0 and hold whatever the dialogs last set; they are the ids that
     * addApply sends.
     */
    private int yewu, ga_item_type, ga_business_type, streetid, buildingid; // 业务项目，当前类型数字，企业类型数字，街道id，楼宇id
    /**
     * Both arrays are indexed by category position. For example, category 1 gives ga_business_type
     * 8 and ga_item_type 8.
     */
    private int[] business_type, tempArray; //业务大类对应字段，事项类型对应字段
    /**
     * The row is the category position and the column is the item position, so category 1 with
     * item 2 gives yewu 97.
     */
    private int[][] ga_business_item;//业务项目对应字段
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyezhucebiangeng);
        init();
    }
    private void init(){
        business_type=new int[]{110,8};  //标准字段，业务大类选择
        tempArray=new int[]{1106,8}; //事项类型字段
        streetId=new int[]{20,21,22,23,24,27}; //街道（标准字段ID）
        ga_business_item=new int[][]{{1107,1108,1109,1110,1111},{90,87,97,98,99,100,101,89,102,103,104}};  //业务项目选择
        companyname=getIntent().getStringExtra("name");  //企业名称
        // Integer.parseInt throws NumberFormatException if the "id" extra is missing or not
        // numeric, so the caller must pass a numeric string.
        companyid= Integer.parseInt(getIntent().getStringExtra("id"));  //企业事件id
        title=(TextView)findViewById(R.id.text_title_bar_title); //标题
        back=(RelativeLayout)findViewById(R.id.layout_title_bar_back);   //顶部返回按钮
        gridView=(NoScrollGridView)findViewById(R.id.noScrollgridview);  //图片上传
        title.setText("申请代办服务");
        name=(EditText)findViewById(R.id.name);  //业务大类
        name1=(EditText)findViewById(R.id.name1);  //业务项目
        name2=(TextView)findViewById(R.id.name2);  //企业名称
        name2.setText(companyname);   //企业名称
        name3=(EditText)findViewById(R.id.name3);  //联系电话
        name4=(EditText)findViewById(R.id.name4);   //联系手机
        name5=(EditText)findViewById(R.id.name5);   //法人代表
        name6=(EditText)findViewById(R.id.name6);  //所属省份
        name7=(EditText)findViewById(R.id.name7);  //所属市
        name8=(EditText)findViewById(R.id.name8);  //所属区
        name9=(EditText)findViewById(R.id.name9);  //所属街道
        name10=(EditText)findViewById(R.id.name10);  //楼宇
        name11=(EditText)findViewById(R.id.name11);  //经营地址
        name12=(EditText)findViewById(R.id.name12);  //经营范围
        // TYPE_NULL on the picker fields keeps their text limited to what the choice dialogs
        // write.
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        name6.setInputType(InputType.TYPE_NULL);
        name7.setInputType(InputType.TYPE_NULL);
        name8.setInputType(InputType.TYPE_NULL);
        name9.setInputType(InputType.TYPE_NULL);
        name10.setInputType(InputType.TYPE_NULL);
        btnsure=(Button)findViewById(R.id.Submit);   //提交按钮
        btncancel=(Button)findViewById(R.id.btn_cancel);   //取消按钮
        getCode=(Button)findViewById(R.id.get_code);  //获取验证码
        choose_business=(RelativeLayout)findViewById(R.id.choose_business);  //业务大类
        choose_business1=(RelativeLayout)findViewById(R.id.choose_business1); //业务项目
        // index is still -1 here, so the item row starts disabled; showYewuTypeChooseDialog
        // enables it once a category is picked.
        if (index == -1) {
            choose_business1.setEnabled(false);  //灰色状态
        }
        chooseProvince=(RelativeLayout)findViewById(R.id.choose_province); //所属省份
        chooseCity=(RelativeLayout)findViewById(R.id.choose_city); //所属市
        chooseArea=(RelativeLayout)findViewById(R.id.choose_area); //所属区
        chooseStreet=(RelativeLayout)findViewById(R.id.choose_street); //所属街道
        chooseBuilding=(RelativeLayout)findViewById(R.id.choose_building); //楼宇
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        rootFile = Environment.getExternalStorageDirectory().getPath();  //获取外部存储根目录
        // Only the path is built here; photo() creates the folder the first time a picture is
        // taken.
        photoDirectory = new File(rootFile + "/xingzheng");
        //点击事件
        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        getCode.setOnClickListener(this);
        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        chooseProvince.setOnClickListener(this);
        chooseCity.setOnClickListener(this);
        chooseArea.setOnClickListener(this);
        chooseStreet.setOnClickListener(this);
        chooseBuilding.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        //上传图片
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the list size are existing images, the next position opens the
                // camera, and the one after opens the album. With two images, position 2 is the
                // camera, 3 is the album, and 0 or 1 removes that image.
                if (position == Bimp.tempSelectBitmap.size()) {
                    //拍照
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    //本地相册
                    pickPhoto();
                } else {
                    // Removes the tapped entry and deletes its URL plus bar from longurl, so
                    // removing URL a from "a|b|" leaves "b|".
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
    /**
     * 拍照获取图片
     * */
    public void photo(){
        // The camera is offered only while external storage is mounted; otherwise a toast is
        // shown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {
                    photoDirectory.mkdirs();
            }
            // Naming the file after the current milliseconds gives each shot a new file. The path
            // is kept in a field because the camera result does not carry it.
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    // An IOException is only printed; the camera intent is still sent.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT asks the camera app to write the image to this file, so
            // onActivityResult reads the picture from xingZhengPhotoPath.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }else{
            Toast.makeText(this,"无SD卡",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取手机相册
     * */
    private void pickPhoto() {
        // The album returns a content Uri, which onActivityResult resolves to a file path through
        // the content resolver.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Each text field and its surrounding row share a case, so tapping either one opens the
        // same dialog.
        switch (v.getId()){
            case R.id.name:
            case R.id.choose_business:
                showYewuTypeChooseDialog();
                break;
            case R.id.name1:
            case R.id.choose_business1:
                showYewuChooseDialog();
                break;
            case R.id.Submit: //提交
                // Submission needs a stored token; without one, only the login toast appears.
                if (TokenHolder.getToken(this) != null) {
                    // All thirteen text fields must be non-empty. Images are not required, so urls
                    // may be an empty string.
                    if (name.getText().toString().equals("") || name1.getText().toString().equals("")
                            || name2.getText().toString().equals("") || name3.getText().toString().equals("") ||
                            name4.getText().toString().equals("") || name5.getText().toString().equals("") ||
                            name6.getText().toString().equals("") || name7.getText().toString().equals("") ||
                            name8.getText().toString().equals("") || name9.getText().toString().equals("") ||
                            name10.getText().toString().equals("") || name11.getText().toString().equals("") ||
                            name12.getText().toString().equals("") )   {
                        Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // 去掉末尾的分隔符
                        String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
                        // The numbers 3, 4, 7 and 2 are fixed arguments passed as they stand. The
                        // other ids come from the dialogs, and urls holds the joined upload URLs.
                        cancelable1 = HttpRequest.addApply(TokenHolder.getToken(this), ga_business_type, ga_item_type, yewu,companyid,3,4,7,streetid,buildingid,2,name11.getText().toString(),name3.getText().toString(),name4.getText().toString(),urls,name12.getText().toString(),myCallBack3);
                    }
                }else{
                    Toast.makeText(this,R.string.toast_log_please,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.get_code:
                //获取验证码
                String mPhone = name4.getText().toString();
                // 验证号码格式正确，调用网络工具类，下载验证码
                if (Format.isMobile(mPhone)) {
                    cancelable1 = HttpRequest.getPersonalCode(mPhone,myCallBack2);
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_cancel: //取消
                // tempSelectBitmap is a static field of Bimp, so without this clear the images
                // would stay in it after this screen closes.
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.choose_province: //所属省份
                // Province, city and area choices fill their text fields only; no id is stored for
                // them.
                showChoosePositionDialog(ContentArray.province,name6);
                break;
            case R.id.choose_city: //所属市
                showChoosePositionDialog(ContentArray.city,name7);
                break;
            case R.id.choose_area: //所属区
                showChoosePositionDialog(ContentArray.area,name8);
                break;
            case R.id.choose_street: //所属街道
                // A street choice also sets streetid and requests that street's buildings.
                showChoosePositionDialog(ContentArray.zhongdianxiangmuOne,name9);
                break;
            case R.id.choose_building: //楼宇
                // buildingname is filled by myCallBack1 after a street is chosen.
                showChoosePositionDialog(buildingname,name10);
                break;
            case R.id.layout_title_bar_back: //顶部返回按钮
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
        }
    }
    /**
     * 选择业务大类
     */
    private void showYewuTypeChooseDialog(){
        // The dialog marks entry 0 as checked, but the fields change only when an entry is tapped.
        final String[] yeWuType = ContentArray.yeWuType3;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWuType, 0,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    name.setText(yeWuType[which]);
                    // The tapped position becomes index, which fixes the row that the item dialog
                    // and ga_business_item use later.
                    index = which;
                    if (index != -1) {
                        choose_business1.setEnabled(true);
                    }
                    // Choosing category 0 sets ga_item_type 1106, ga_business_type 110 and yewu
                    // 1107, and resets the item field to the first item of that category.
                    ga_item_type = tempArray[which];
                    ga_business_type  = business_type[which];
                    name1.setText(ContentArray. qiyebiangenzhuceType[index][0]);//业务小类
                    // Resetting yewu together with the item text keeps the shown item and the
                    // submitted id in step when the category changes.
                    yewu=ga_business_item[index][0];
                    dialog.dismiss();
                }
            });
        builder.show();
    }

    /**
     * 选择业务小类
     */
    private void showYewuChooseDialog(){
        // 尚未选择业务大类
        if (index == -1) {
            return;
        }
        // The item list is the row that the chosen category selects.
        final String[] yeWu = ContentArray. qiyebiangenzhuceType[index];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name1.setText(yeWu[which]);
                        // Same row and column as the text, so index 1 with which 3 sets yewu to
                        // 98.
                        yewu=ga_business_item[index][which];
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 选择所在地
     *（所属省份、所属市、所属区、所属街道、楼宇）
     */
    private void showChoosePositionDialog(final String[] array, final EditText text) {
        // The caller passes the array itself, which lets the handler tell street and building
        // lists apart by identity.
        final String[] yeWu = array;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        text.setText(yeWu[which]);
                        // The == compares references, so only the ContentArray.zhongdianxiangmuOne
                        // and buildingname arrays store ids; the other lists only set text.
                        if(array==ContentArray.zhongdianxiangmuOne){
                            // For example, street position 2 sets streetid 22. HttpRequest.getCity
                            // then passes the reply to myCallBack1, which rebuilds the building
                            // arrays.
                            streetid=streetId[which];
                            HttpRequest.getCity(streetid, myCallBack1);
                        }else if(array==buildingname){
                            // Uses the id at the same position as the tapped building name.
                            buildingid= Integer.parseInt(buildid[which]);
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
        // Reads back the path that onSaveInstanceState stored under the same key, so a camera
        // result can still find its file.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks add no image.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // The camera result is read from the file this activity created, not from the
                // returned intent.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath=uri.getPath();
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                // An album result carries a content Uri, which is queried to read the file path
                // from the DATA column of its first row.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null,
                        null, null);
                if(cursor.moveToFirst()){
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            // Each result becomes an ImageItem with its decoded bitmap and path, is added to the
            // shared list and the grid, and then its upload starts.
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);   //上传图片
            progressDialog.setMessage("正在上传文件...");                      //对话框显示
            // The dialog is dismissed when the upload callback reports, in onSuccess or onError.
            progressDialog.show();
        }
    }
    /**
     * 完成上传图片回调
     */
    private MyCallBack myCallBack=new MyCallBack<UploadInfo>(){
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            // The reply is kept in info before its code is checked.
            info=result;
            if (info.getCode()==Constant.SUCCEED) //如果返回码码为1说明上传成功
            {
                progressDialog.dismiss();
                Toast.makeText(QIYEZHUCEBIANGENGActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // The URL is appended with a trailing bar, which keeps longurl in the form the
                // remove handler and the submission expect.
                longurl=longurl+result.getData().getUrl()+"|";
                // Tags the last list entry, the image added in onActivityResult before this upload
                // started. The grid's remove handler later finds that URL and cuts it out of
                // longurl.
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(QIYEZHUCEBIANGENGActivity. this, "上传失败", Toast.LENGTH_SHORT).show();//否则 上传失败
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(QIYEZHUCEBIANGENGActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 获取楼宇回调
     */
    private MyCallBack myCallBack1=new MyCallBack<BuildingInfo>(){
        @Override
        public void onSuccess(BuildingInfo result) {
            //   将获取的楼宇名字放入数组，可供选择
            buildingname=new String[result.getData().size()];
            buildid=new String[result.getData().size()];
            for(int i=0;i<result.getData().size();i++){
                buildingname[i]=result.getData().get(i).getC_title();
                buildid[i]=result.getData().get(i).getC_id();
            }
            // The first building is preselected; an empty building list clears the field instead.
            if (buildingname.length > 0) {
                name10.setText(buildingname[0]);
                // Keeps the submitted building id in step with the preselected name.
                buildingid=Integer.parseInt(buildid[0]);
            } else {
                name10.setText("");
            }
            // The base class handler runs after the arrays and field are updated.
            super.onSuccess(result);
        }
    };
    /**
     * 获取验证码回调
     */
    private MyCallBack  myCallBack2=new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {

            super.onSuccess(result);
            // The anonymous Hint subclass receives the reply; its onSuccess override starts a
            // TimerTask with 60 and the getCode button.
            new Hint(QIYEZHUCEBIANGENGActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo info) {
                    new TimerTask(60, getCode);
                }
            };
        }
    };
    /**
     * 提交资料回调
     */
    private MyCallBack  myCallBack3=new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(QIYEZHUCEBIANGENGActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo info) {
                    // Clears the shared image list, closes this screen and opens SHQKActivity; the
                    // intent is built before finish.
                    Intent intent=new Intent(QIYEZHUCEBIANGENGActivity.this,SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(intent);
                }
            };
        }
    };
    private MyCallBack myCallBack4 =new MyCallBack<String>()
    {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

        }
    };

    @Override
    protected void onRestart() {
        // Refreshes the grid when the activity returns after being stopped, for example from the
        // camera or album screens.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    /**
     * 点击后退按钮后清空图片缓存
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back clears the shared image list before closing, the same as the cancel and title-bar
        // back buttons.
        if (keyCode ==KeyEvent.KEYCODE_BACK)
        {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
        // Returns true for every key code, so no key event reaches the default Activity handling.
        return true;
    }
}
