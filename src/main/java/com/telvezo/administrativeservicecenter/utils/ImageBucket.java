/*
 * Plain holder for a named group of images and their count.
 */
package com.telvezo.administrativeservicecenter.utils;

import java.util.List;

/**
 * 照片实体类
 *
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
