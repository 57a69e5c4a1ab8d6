package com.telvezo.administrativeservicecenter.utils;

import android.graphics.Bitmap;

/**
 * One chosen photo: its decoded bitmap, the path of its file and the address the server gave its
 * upload.
 */
public class ImageItem {

    /**
     * Every field starts null; GridAdapter draws the bitmap, so a listed item needs one set.
     */
    private Bitmap bitmap;
    private String imagePath;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
