/*
 * Collects scans of the supervisor's identity card, uploads each image as soon as it is added, and
 * submits the collected upload URLs. The grid shows the shared static list Bimp.tempSelectBitmap
 * followed by two cells: one opens the camera and one opens the gallery. onActivityResult appends
 * the chosen image to that list and starts its upload. The upload callback then appends the
 * returned URL to longurl and stores it on the last list item. Submit sends longurl to
 * HttpRequest.saveSqrsmj. The back button, the Back key and a successful save all clear the shared
 * list.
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
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;

public class JSRSFZSMJActivity extends Activity implements View.OnClickListener{
	private TextView title;
	private RelativeLayout back;
	/**
	 * Handle returned by HttpRequest.uploadImage for the upload most recently started.
	 */
	private Callback.Cancelable cancelable;
	private Button imageUpload,Submit,BtnView;
	private NoScrollGridView gridView;
	private GridAdapter adapter;
	/**
	 * Shown when an upload starts and dismissed by either outcome of myCallBack.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Each successful upload appends "url|"; e.g. two uploads give "a|b|", sent as "a|b" on
	 * submit. Removing a grid item removes its URL from this string.
	 */
	private String longurl="";
	// 照片保存路径
	private File photoDirectory;
	// 保存路径的根目录名称
	private String rootFile;
	//选择图片时调用的返回码
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	
	public static final int TO_SELECT_PHOTO = 3;
	/**
	 * Last upload response received by myCallBack.
	 */
	private UploadInfo info;
	private String picPath;  //上传照片路径
	/* 请求识别码 */
	private static final int TAKE_PICTURE = 1;
	// 保存路径
	private String xingZhengPhotoPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsrsfzsmj);
		init();
	}
	private void init() {
		title = (TextView)findViewById(R.id.text_title_bar_title);
		back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
		Submit = (Button) findViewById(R.id.Submit);
		BtnView = (Button) findViewById(R.id.View);
		gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		adapter = new GridAdapter(this);
		gridView.setAdapter(adapter);
		progressDialog = new ProgressDialog(this);
		// Camera output goes under <external storage root>/xingzheng.
		rootFile = Environment.getExternalStorageDirectory().getPath();
		photoDirectory = new File(rootFile + "/xingzheng");
		Submit.setOnClickListener(this);
		BtnView.setOnClickListener(this);
		title.setText("监事人身份证扫描件");
		back.setOnClickListener(this);
		
		// With n images, positions 0..n-1 are images, position n starts the camera and n+1 starts
		// the gallery; for example, with 2 images, tapping 2 opens the camera, 3 opens the gallery
		// and 0 removes the first image.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == Bimp.tempSelectBitmap.size()) {
					photo();
				} else if( position == Bimp.tempSelectBitmap.size()+1){
					pickPhoto();
				}else {
					// remove() returns the removed item, and its URL plus the separator is cut out
					// of longurl; replace() cuts every occurrence of that text.
					longurl = longurl.replace(Bimp.tempSelectBitmap.remove(position).getUrl() + "|", "");
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	// 隐式意图，拍照
	public void photo() {
		// The camera is launched only when external storage is mounted; otherwise a "no SD card"
		// toast is shown and nothing is added.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (!photoDirectory.exists()) {
				photoDirectory.mkdirs();
			}
			// A millisecond timestamp name gives each capture its own file, so earlier photos are
			// not overwritten.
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
		// The picked image's content URI comes back in onActivityResult under
		// SELECT_PIC_BY_PICK_PHOTO.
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
			// 去掉末尾的分隔符
			String urls = longurl.endsWith("|") ? longurl.substring(0, longurl.length() - 1) : longurl;
			// The joined URLs go in the seventh argument; every other field is sent as an empty
			// string. myCallBack1 handles the reply.
			HttpRequest.saveSqrsmj(TokenHolder.getToken(JSRSFZSMJActivity.this), "", "", "", "", "", urls, "", "", "",myCallBack1);
			break;
		case R.id.View:
			Intent intentView = new Intent(JSRSFZSMJActivity.this,CKFBListActivity.class);
			intentView.putExtra("title", "查看范本");
			// The key DRGSJSRSFZ tells CKFBListActivity which samples to list.
			intentView.putExtra("name","DRGSJSRSFZ");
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
				// With EXTRA_OUTPUT set, the photo is read from the path chosen in photo(),
				// whether or not the camera returns an intent.
				//打开相机
				File file = new File(xingZhengPhotoPath);
				Uri uri = Uri.fromFile(file);
				picPath = uri.getPath();
			}else if(requestCode == SELECT_PIC_BY_PICK_PHOTO){
				// The file path is read from the DATA column of the first row for the returned
				// URI; if the query has no row, picPath keeps its previous value.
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
			// The item is added before the upload finishes, so it appears in the grid at once but
			// has no URL yet.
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
			// On a success code the URL is recorded twice: appended to longurl for submit, and set
			// on the last list item so that removing the item can cut it out again.
			if (info.getCode() == Constant.SUCCEED) {
				progressDialog.dismiss();
				Toast.makeText(JSRSFZSMJActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				longurl += result.getData().getUrl()+"|";
				Bimp.tempSelectBitmap.get(Bimp.tempSelectBitmap.size() - 1).setUrl(result.getData().getUrl());
			} else {
				progressDialog.dismiss();
				Toast.makeText(JSRSFZSMJActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			progressDialog.dismiss();
			Toast.makeText(JSRSFZSMJActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
		}
	};
	//保存申请人、股东财务负责人身份证明文件
				private MyCallBack<StatusInfo> myCallBack1 = new MyCallBack<StatusInfo>(){
					@Override
					public void onSuccess(StatusInfo result) {
						super.onSuccess(result);
						// Hint receives the save result; its onSuccess override clears the shared
						// list, closes this screen and opens SHQKActivity.
						new Hint(JSRSFZSMJActivity.this,result){
							@Override
							public void onSuccess(Context context, StatusInfo result) {
								Intent intent = new Intent(JSRSFZSMJActivity.this, SHQKActivity.class);
								Bimp.tempSelectBitmap.clear();
								finish();
								startActivity(intent);
							}
						};
					}
		};
		@Override
		protected void onRestart() {
			// Refreshes the grid because the static list may have changed while another screen was
			// in front.
			adapter.notifyDataSetChanged();
			super.onRestart();
		}
		//重写返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The Back key clears the shared list before closing, just as the title-bar back
			// button does.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Bimp.tempSelectBitmap.clear();
				finish();
			}
			// Returning true for every key code consumes all key events here, not only Back.
			return true;
		}
		}
