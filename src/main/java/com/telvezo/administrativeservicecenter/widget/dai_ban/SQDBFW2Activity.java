/*
 * Collects an application for a service: the user picks a matter type from a fixed list, which
 * fetches business categories to choose from, fills in name2, and attaches photos from the camera
 * or the gallery. Each photo is uploaded as soon as it is chosen. Each returned URL is appended to
 * longurl and stored on its image in the static list Bimp.tempSelectBitmap, which the grid adapter
 * is refreshed against. Submit sends the selected ids, the joined URLs and the name2 text through
 * HttpRequest.addPretrial, and a successful response can open SHQKActivity. The intent's "title"
 * extra decides, through initArray, which business type and matter ids are used, and every finish
 * call here is preceded by clearing the shared image list.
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
 * Handles its own clicks in onClick, dispatching on the view id.
 */
public class SQDBFW2Activity extends Activity implements View.OnClickListener {
    /**
     * Handle returned by the latest image upload.
     */
    private Callback.Cancelable cancelable;
    private Callback.Cancelable cancelable1;
    /**
     * Handle returned by the latest business-category request.
     */
    private Callback.Cancelable cancelable2;
    private RelativeLayout back;
    private TextView title;
    private NoScrollGridView gridView;
    private GridAdapter adapter;
    private File photoDirectory;
    private String rootFile;
    /**
     * Set by photo just before the camera starts and read back in onActivityResult when the result
     * code is TAKE_PICTURE.
     */
    private String xingZhengPhotoPath;
    private static final int TAKE_PICTURE = 1;
    private Button btnsure, btncancel;
    /**
     * Path of the most recently chosen image from either source; it is decoded, added to the grid
     * and uploaded.
     */
    private String picPath;
    private ProgressDialog progressDialog;
    private UploadInfo info;
    /**
     * Uploaded image URLs, each followed by "|"; while it is empty, submission is refused.
     */
    private String longurl = "";
    private EditText name, name1, name2, jigou;
    private String[][] typeArray;
    private RelativeLayout choose_business, choose_business1;
    /**
     * ga_business_type and ga_type come from initArray, while shixiang and yewu hold the ids
     * picked in the two dialogs; all four are sent on submit, and any never assigned stays 0.
     */
    private int ga_business_type, ga_type, yewu, shixiang;
    /**
     * Matter ids in the same order as ContentArray.shixiangleixing, so an index chosen in the
     * dialog selects its id.
     */
    private int[] shixiangArray;
    private String titlename;
    /**
     * Titles and ids of the business categories from the latest category response.
     */
    private String[] yewuTitle, yewuId;
    /**
     * Stays -1 until a matter type is picked, after which it holds the chosen index.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqdbfw2);
        // init must run first, because initArray reads titlename, which init takes from the
        // intent.
        init();
        initArray();
    }

    private void init() {
        titlename = getIntent().getStringExtra("title");
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        btnsure = (Button) findViewById(R.id.Submit);
        btncancel = (Button) findViewById(R.id.btn_cancel);
        choose_business = (RelativeLayout) findViewById(R.id.choose_business);
        choose_business1 = (RelativeLayout) findViewById(R.id.choose_business1);
        gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        name = (EditText) findViewById(R.id.name);
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        jigou = (EditText) findViewById(R.id.jiGou);
        // TYPE_NULL keeps the soft keyboard away, so name and name1 are filled only by the dialogs
        // and jigou only by the title.
        name.setInputType(InputType.TYPE_NULL);
        name1.setInputType(InputType.TYPE_NULL);
        jigou.setInputType(InputType.TYPE_NULL);
        adapter = new GridAdapter(this);
        progressDialog = new ProgressDialog(this);
        gridView.setAdapter(adapter);
        title.setText(titlename);
        jigou.setText(titlename);
        name.setOnClickListener(this);
        name1.setOnClickListener(this);
        back.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        choose_business.setOnClickListener(this);
        choose_business1.setOnClickListener(this);
        // flag is still -1 at this point, so the business row starts disabled until a matter type
        // is chosen in showYewuTypeChooseDialog.
        if (flag == -1) {
            choose_business1.setEnabled(false);
        }
        // Photos go to a xingzheng folder at the root of external storage.
        rootFile = Environment.getExternalStorageDirectory().getPath();
        photoDirectory = new File(rootFile + "/xingzheng");

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions past the images open the camera, then the gallery; any other position
                // removes that image. For example, with 2 images, position 2 opens the camera,
                // position 3 opens the gallery, and 0 or 1 removes an image.
                if (position == Bimp.tempSelectBitmap.size()) {
                    photo();
                } else if (position == Bimp.tempSelectBitmap.size() + 1) {
                    pickPhoto();
                } else {
                    // Removes the image together with its "url|" entry. For example, longurl
                    // "a|b|" with image b removed becomes "a|".
                    longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 拍照上传图片
    public void photo() {
        // Without mounted external storage, the camera is not started and only a toast is shown.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
            if (!photoDirectory.exists()) {
                photoDirectory.mkdirs();
            }
            // The millisecond timestamp gives each photo a new file name, so earlier photos keep
            // their files.
            xingZhengPhotoPath = rootFile + "/xingzheng/"
                    + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {
                try {
                    // An empty file is created first; a failure here is only logged, and the
                    // camera is still started with this path.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 照相的Action
            Uri uri = Uri.fromFile(file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定照片所存储的路径
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();

        }

    }

    // 从图库选择图片上传
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    private void pickPhoto() {
        // ACTION_PICK on the external images collection returns a content Uri, which
        // onActivityResult turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back://返回
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.Submit://提交申请
                // A stored token is required; without one, a login prompt is shown and nothing is
                // sent.
                if (TokenHolder.getToken(this) != null) {
                    // All three fields must be non-empty and at least one upload must have
                    // succeeded, which also keeps the substring below off an empty string.
                    if (name.getText().toString().equals("") || name1.getText().toString().equals("") || name2.getText().toString().equals("") || longurl.equals("")) {
                        Toast.makeText(this, "资料不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each successful upload appends "url|" to longurl, so this sends it without
                        // the trailing separator. For example, "a.png|b.png|" is sent as
                        // "a.png|b.png", and longurl itself is kept for a later retry.
                        String urls = longurl.substring(0, longurl.length() - 1);
                        // Argument order is business type, matter id, business id, ga_type, the
                        // joined URLs and the name2 text; the response goes to myCallBack1.
                        HttpRequest.addPretrial(TokenHolder.getToken(this), ga_business_type, shixiang, yewu, ga_type, urls, name2.getText().toString(), myCallBack1);

                    }
                } else {
                    Toast.makeText(this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            // The row and its text field open the same dialog.
            case R.id.choose_business://事项类型
            case R.id.name:
                showYewuTypeChooseDialog();
                break;
            case R.id.name1:
            case R.id.choose_business1://业务选择
                showYewuChooseDialog();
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
        // A cancelled camera or gallery returns here without touching the grid or starting an
        // upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                // The camera was given EXTRA_OUTPUT, so the photo is written to xingZhengPhotoPath
                // and the path is taken from that field, whether or not data comes back.
                File file = new File(xingZhengPhotoPath);
                Uri uri = Uri.fromFile(file);
                picPath = uri.getPath();

            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                // The gallery result is a content Uri, so the code queries it with a null
                // projection, meaning all columns, and reads the MediaStore DATA column of the
                // first row as a file path.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,
                        null, null, null, null);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndexOrThrow(filePathColumn[0]);
                    picPath = c.getString(columnIndex);
                }
            }
            // Both sources end here. The image is added to the end of the shared list before the
            // upload starts, so myCallBack finds it as the last item.
            ImageItem takePhoto = new ImageItem();
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(picPath);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
            //upload
            cancelable = HttpRequest.uploadImage(picPath, myCallBack);
            // The progress dialog stays up until myCallBack reports success or failure.
            progressDialog.setMessage("正在上传文件...");
            progressDialog.show();
        }

    }

    //回调部分
    private MyCallBack<UploadInfo> myCallBack = new MyCallBack<UploadInfo>() {
        @Override
        public void onSuccess(UploadInfo result) {
            super.onSuccess(result);
            info = result;
            // A response whose code is not Constant.SUCCEED counts as a failure: the image stays
            // in the grid, but no URL is recorded for it.
            if (info.getCode() == Constant.SUCCEED) {
                progressDialog.dismiss();
                Toast.makeText(SQDBFW2Activity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // Each URL is kept with a trailing "|" so the next upload can be appended
                // directly. The submit step strips the last one. The image keeps its URL so
                // that removing it also removes the URL.
                longurl = longurl + result.getData().getUrl() + "|";
                Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
            } else {
                progressDialog.dismiss();
                Toast.makeText(SQDBFW2Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            progressDialog.dismiss();
            Toast.makeText(SQDBFW2Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Receives the addPretrial response and hands it to Hint. Hint's onSuccess override, when
     * called, clears the image list, finishes this screen and opens SHQKActivity.
     */
    private MyCallBack<StatusInfo> myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(SQDBFW2Activity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Intent it = new Intent(SQDBFW2Activity.this, SHQKActivity.class);
                    Bimp.tempSelectBitmap.clear();
                    finish();
                    startActivity(it);
                }
            };
        }
    };
    /**
     * Receives the categories for the chosen matter type and replaces both lists, so choosing
     * another matter type discards the earlier category choices.
     */
    private MyCallBack<YeWuInfo> myCallBack2 = new MyCallBack<YeWuInfo>() {
        @Override
        public void onSuccess(YeWuInfo result) {
            super.onSuccess(result);
            // Both arrays are sized to the response list, so an empty list leaves both empty.
            yewuTitle = new String[result.getData().size()];
            yewuId = new String[result.getData().size()];
            // yewuTitle and yewuId are filled in parallel, so index i of the title list always
            // matches index i of the id list.
            for (int i = 0; i < result.getData().size(); i++) {
                yewuTitle[i] = result.getData().get(i).getBc_title();
                yewuId[i] = result.getData().get(i).getBc_id();
            }
            // The first category, if any, is preselected so yewu holds a valid id even if the user
            // never opens the business dialog. An empty list clears name1 instead.
            if (yewuId.length > 0) {
                name1.setText(yewuTitle[0]);
                yewu = Integer.parseInt(yewuId[0]);
            } else {
                name1.setText("");
            }
        }
    };
    /**
     * Writes the raw string response to standard output.
     */
    private MyCallBack<String> myCallBack3 = new MyCallBack<String>() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            System.out.println("caonimacaonimacaonima"+result);
        }
    };

    /**
     * 事项类型选择
     */
    private void showYewuTypeChooseDialog() {
        // The index chosen from this list also indexes shixiangArray. For example, when the title
        // matches nav_wei_ji, picking index 1 gives shixiang 134 and requests categories for 134.
        final String[] yeWuType = ContentArray.shixiangleixing;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Item 0 is only shown as checked; nothing is set until an item is tapped.
        alertBuilder.setSingleChoiceItems(yeWuType, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flag = which;
                if (flag != -1)
                    choose_business1.setEnabled(true);//业务选择
                name.setText(yeWuType[which]);//事项类型
                shixiang = shixiangArray[which];//shixiang_id
                // The category request is asynchronous, so name1 and yewu change only when
                // myCallBack2 returns.
                cancelable2 = HttpRequest.getBusinessCategory(0, shixiang, myCallBack2);
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

    /**
     * 业务选择
     */
    private void showYewuChooseDialog() {
        // Lists the titles from the latest myCallBack2 response, and the chosen index also selects
        // the id from yewuId.
        final String[] yeWu = yewuTitle;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(yeWu, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                name1.setText(yeWu[which]);
                // Category ids arrive as strings and are parsed to int before being stored in
                // yewu.
                yewu = Integer.parseInt(yewuId[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Maps the intent's title to fixed ids, and the first branch whose string resource equals the
     * title wins. Branches that set no ga_type leave it at the int default 0; for example, the
     * nav_cai_zheng title sends ga_business_type 505 with ga_type 0.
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
    protected void onRestart() {
        // Asks the grid to redraw each time the screen comes back from the stopped state.
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the shared image list before closing, as the title-bar back button
        // and the cancel button do. Every key event returns true, so no key reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            SQDBFW2Activity.this.finish();
        }
        return true;
    }
}
