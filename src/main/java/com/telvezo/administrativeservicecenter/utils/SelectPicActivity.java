/*
 * Lets the user either capture a new picture with the camera into a millisecond-named file under
 * the external storage's xingzheng folder or choose one from the media gallery, and hands the
 * picture's file path back to the caller. init wires the three buttons and fixes the folder. photo
 * and pickPhoto each launch another activity for result. onActivityResult turns either answer into
 * picPath and closes the screen. The camera's target path is held in xingZhengPhotoPath from
 * launch to result and is carried through the saved instance state, so it survives the screen
 * being re-created while the camera is in front.
 */
package com.telvezo.administrativeservicecenter.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;

import java.io.File;
import java.io.IOException;

/**
 * Picture chooser started for result: takes a photo with the camera or picks one from the gallery
 * and returns its file path in the "photo_path" extra with RESULT_OK. Cancelling returns
 * RESULT_CANCELED with no data.
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes tell the two launches apart in onActivityResult, so they must stay different.
     */
    private static final int TAKE_PICTURE = 1;//拍照
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;//相册获取所需图片

    private Button btnTakePhoto;
    private Button btnPickPhoto;
    private Button btnCancel;
    private File photoDirectory;
    /**
     * Set in photo before the camera starts and read back when the camera answers.
     */
    private String xingZhengPhotoPath;
    /**
     * Root of external storage, fixed once in init; photo builds every capture path from it.
     */
    private String rootFile;
    /**
     * Stays null until a capture or a gallery row supplies a path, and null is what goes back if
     * neither does.
     */
    private String picPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        init();
    }

    private void init() {
        btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
        btnPickPhoto = (Button) findViewById(R.id.btn_pick_photo);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        rootFile = Environment.getExternalStorageDirectory().getPath();
        // The folder is only described here; it is created on the first capture.
        photoDirectory = new File(rootFile + "/xingzheng");

        btnTakePhoto.setOnClickListener(this);
        btnPickPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_take_photo:
                photo();
                break;
            case R.id.btn_pick_photo:
                pickPhoto();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    //拍照
    public void photo() {
        // Without mounted storage no file can be prepared, so only a toast is shown and the camera
        // is never started.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!photoDirectory.exists()) {

                // Created on demand so that the capture file below has a parent directory.
                photoDirectory.mkdirs();
            }
            // Each capture gets a new file named by the current time in milliseconds.
            xingZhengPhotoPath = rootFile + "/xingzheng/" + System.currentTimeMillis() + ".png";
            File file = new File(xingZhengPhotoPath);
            if (!file.exists()) {

                // If creating the empty file throws, the trace is printed and the camera is still
                // started with the same path.
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(SelectPicActivity.this, "无SD卡", Toast.LENGTH_SHORT).show();
        }

    }

    //相册获取
    private void pickPhoto() {
        // Picking from the external images table answers with a content address of the chosen row,
        // which onActivityResult resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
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
        // Null here means no capture had been started before the screen was re-created.
        xingZhengPhotoPath = savedInstanceState.getString("xingZhengPhotoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery leaves this chooser open.
        if (resultCode == Activity.RESULT_OK) {
            // For example, a capture started at 1700000000000 ms returns
            // <root>/xingzheng/1700000000000.png.
            if (requestCode == TAKE_PICTURE) {
                // The camera wrote the picture to the file handed over as EXTRA_OUTPUT.
                picPath = xingZhengPhotoPath;
            } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                // The content address is looked up through the resolver, and the row's DATA column
                // gives the file path; with no first row, picPath keeps whatever it held.
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            // Both branches end here: the path, possibly null, goes back as photo_path and the
            // chooser closes.
            Intent intent = new Intent();
            intent.putExtra("photo_path", picPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
