/*
 * Collects up to five ID-card images for the applicant, shareholders and the financial officer,
 * and uploads each image as it is added. Unlike a joined string, the URLs are kept in fixed slots
 * url1..url5, and the slot is chosen by the size of Bimp.tempSelectBitmap when an upload succeeds.
 * A failed upload removes the last image, so the list and the slots stay aligned. Submit stores
 * the first two URLs in SharedPreUtil and sends all five slots to saveSqrsmj, and sends the first
 * two to saveAgency. Only the saveSqrsmj reply moves on to SHQKActivity.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.telvezo.administrativeservicecenter.utils.SharedPreUtil;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

public class SQRGDActivity extends Activity implements View.OnClickListener{
	private TextView title;
	private RelativeLayout back;
	/**
	 * Used at submit to store the first two URLs under the keys temp3 and temp4.
	 */
	private SharedPreUtil sp;
	private Button imageUpload1,imageUpload,imageUpload2,imageUpload3,imageUpload4,Submit,BtnView;
	//照片保存路径
	private File photoDirectory;
	private String	xingZhengPhotoPath;
	//保存路径的根目录名称 
	private String rootFile;
	//返回码
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	public static final int TO_SELECT_PHOTO = 3;
	/* 请求识别码 */
	private static final int TAKE_PICTURE = 1;
	private UploadInfo info;
	private String picPath;
	private ProgressDialog progressDialog;
	/**
	 * Handle returned by HttpRequest.uploadImage for the upload most recently started.
	 */
	private Callback.Cancelable cancelable;
	/**
	 * Slots are filled by list size at upload time; removing an image moves the later slots down
	 * one.
	 */
	private String url1,url2,url3,url4,url5;
	private NoScrollGridView gridView;
	private GridAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqrgd);
		init();
	}
	private void init() {
		title = (TextView)findViewById(R.id.text_title_bar_title);
		back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
		Submit = (Button) findViewById(R.id.Submit);
		BtnView = (Button) findViewById(R.id.View);
		progressDialog = new ProgressDialog(this);
		sp = new SharedPreUtil();
		gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		adapter = new GridAdapter(this);
		gridView.setAdapter(adapter);
		rootFile = Environment.getExternalStorageDirectory().getPath();
		// Camera output goes under <external storage root>/xingzheng.
		photoDirectory = new File(rootFile + "/xingzheng");
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With n images, position n is the camera cell and n+1 the gallery cell; each
				// opens only while fewer than five images are held, otherwise a "maximum five"
				// toast is shown.
				if (position == Bimp.tempSelectBitmap.size()) {
					if (Bimp.tempSelectBitmap.size() < 5) {
						photo();
					}else{
						Toast.makeText(SQRGDActivity.this,"上限为五张",Toast.LENGTH_SHORT).show();
					}
				} else if( position == Bimp.tempSelectBitmap.size()+1){
					if (Bimp.tempSelectBitmap.size() < 5) {
						pickPhoto();
					}else{
						Toast.makeText(SQRGDActivity.this,"上限为五张",Toast.LENGTH_SHORT).show();
					}
				}else {
					// Removal moves the later URLs down one slot, as the later images move down.
					Bimp.tempSelectBitmap.remove(position);
					// Example: with four images, removing position 1 sets url2=url3, url3=url4 and
					// url4=url5 (null), then clears url5.
					if (position == 0) {
						url1 = url2;
					}
					if (position <= 1) {
						url2 = url3;
					}
					if (position <= 2) {
						url3 = url4;
					}
					if (position <= 3) {
						url4 = url5;
					}
					url5 = null;
					adapter.notifyDataSetChanged();
				}
			}
		});
		Submit.setOnClickListener(this);
		BtnView.setOnClickListener(this);
		title.setText("申请人、股东财务负...");
		back.setOnClickListener(this);
	}
	// 隐式意图，拍照
	public void photo() {
		String state = Environment.getExternalStorageState();
		// The camera is launched only when external storage is mounted; otherwise a toast is shown
		// and nothing is added.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (!photoDirectory.exists()) {
				photoDirectory.mkdirs();
			}
			// A millisecond timestamp name gives each capture its own file.
			xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
			File file = new File(xingZhengPhotoPath);
			if (!file.exists()) {
				try {
					// A failure to create the file is only printed, and the camera is still
					// started.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(file);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "无SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	private void pickPhoto() {
		//创建一个选择本地照片的意图
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			// Clearing the shared list keeps these images out of the next screen that uses Bimp.
			Bimp.tempSelectBitmap.clear();
			finish();
			break;
		case R.id.Submit:
			// The first two URLs are kept in preferences under temp3 and temp4 before either
			// request is sent.
			sp.putString("temp3", url1);
			sp.putString("temp4", url2);
			// The five slots fill the second to sixth arguments; the remaining fields are empty,
			// and myCallBack1 handles the reply.
			HttpRequest.saveSqrsmj(TokenHolder.getToken(SQRGDActivity.this), url1, url2, url3, url4, url5, "", "", "", "", myCallBack1);
			// Sent at the same time as the save above; its reply goes to myCallBack2.
			HttpRequest.saveAgency(TokenHolder.getToken(SQRGDActivity.this),2,0,0,0,url1,url2,myCallBack2);
			break;
		case R.id.View:
			Intent intentView = new Intent(SQRGDActivity.this,CKFBListActivity.class);
			intentView.putExtra("title", "查看范本");
			// The key DRGSSQRGDDSFZ tells CKFBListActivity which samples to list.
			intentView.putExtra("name","DRGSSQRGDDSFZ");
			startActivity(intentView);
			break;
		default:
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
		// Restores the camera output path so onActivityResult can still find the file after the
		// screen is re-created.
		xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or picker returns another code, so nothing is added or uploaded.
		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_PICTURE) {
				// With EXTRA_OUTPUT set, the camera writes to the file chosen in photo(), so the
				// path is rebuilt from it whether or not the camera returns an intent.
				//打开相机
				File file = new File(xingZhengPhotoPath);
				Uri uri = Uri.fromFile(file);
				picPath = uri.getPath();
			}else if(requestCode == SELECT_PIC_BY_PICK_PHOTO){
				// The file path is read from the DATA column of the first row for the returned
				// URI; if there is no row, picPath keeps its previous value.
				Uri uri = data.getData();
				//处理返回的uri
				ContentResolver cr = this.getContentResolver();
				//查询数据库
				Cursor cursor = cr.query(uri, null, null, null, null);
				if(cursor.moveToFirst())
				{
					//获得图片路径
					picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			}
			// The item is added before the upload starts, so the list size already counts it when
			// myCallBack picks a slot.
			ImageItem takePhoto = new ImageItem();
			Bitmap bm = BitmapFactory.decodeFile(picPath);
			takePhoto.setBitmap(bm);
			takePhoto.setImagePath(picPath);
			Bimp.tempSelectBitmap.add(takePhoto);
			adapter.notifyDataSetChanged();
			//上传图片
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
			if (info.getCode() == Constant.SUCCEED) {
				progressDialog.dismiss();
				Toast.makeText(SQRGDActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				// The slot follows the list size at completion; for example, after a third image
				// is added the size is 3, so its URL goes to url3.
				if (Bimp.tempSelectBitmap.size() == 1){
					url1 = result.getData().getUrl();
				}
				else if (Bimp.tempSelectBitmap.size() == 2){
					url2  = result.getData().getUrl();
				}
				else if (Bimp.tempSelectBitmap.size() == 3){
					url3  = result.getData().getUrl();
				}
				else if (Bimp.tempSelectBitmap.size() == 4){
					url4  = result.getData().getUrl();
				}
				else if (Bimp.tempSelectBitmap.size() == 5){
					url5 = result.getData().getUrl();
				}
			} else {
				progressDialog.dismiss();
				Toast.makeText(SQRGDActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				// The image that failed to upload is dropped so that the next upload's size still
				// matches its slot.
				Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			progressDialog.dismiss();
			Toast.makeText(SQRGDActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			// A transport error is handled like a failure code: the last image is removed.
			Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
			adapter.notifyDataSetChanged();
		}
	};
	//申请人、股东财务申请表保存
	private MyCallBack<StatusInfo> myCallBack1 = new MyCallBack<StatusInfo>(){
		@Override
		public void onSuccess(StatusInfo result) {
			super.onSuccess(result);
			// Hint receives the save result; its onSuccess override clears the shared list, closes
			// this screen and opens SHQKActivity.
			new Hint(SQRGDActivity.this,result){
				@Override
				public void onSuccess(Context context, StatusInfo result) {
					Intent intent = new Intent(SQRGDActivity.this, SHQKActivity.class);
					Bimp.tempSelectBitmap.clear();
					finish();
					startActivity(intent);
				}
			};
		}
	};
	private MyCallBack<StatusInfo> myCallBack2 = new MyCallBack<StatusInfo>(){

		@Override
		public void onSuccess(StatusInfo result) {

		}
	};
	@Override
	protected void onRestart() {
		// Refreshes the grid because the static list may have changed while another screen was in
		// front.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}
	//重写返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key clears the shared list before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bimp.tempSelectBitmap.clear();
			finish();
		}
		// Returning true for every key code consumes all key events here, not only Back.
		return true;
	}
}
