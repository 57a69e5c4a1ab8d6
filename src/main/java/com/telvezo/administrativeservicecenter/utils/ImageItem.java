package com.telvezo.administrativeservicecenter.utils;

import android.graphics.Bitmap;

/**
 * One chosen photo: its decoded bitmap and the path of its file.
 */
public class ImageItem {

    private Bitmap bitmap;
    private String imagePath;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
