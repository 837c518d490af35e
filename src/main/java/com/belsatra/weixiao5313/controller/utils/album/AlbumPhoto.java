/*
 * A photo record shared by the album reader, the picker lists and screens that pass it as
 * Serializable. Identity is the file path, so a photo read again from MediaStore equals one
 * already selected. The preview bitmap is transient and is decoded lazily on the first getBitmap.
 */
package com.belsatra.weixiao5313.controller.utils.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * 相册中的一张照片: MediaStore 的 id、文件路径和缩略图路径，加上是否被选中。
 */
public class AlbumPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 解码后的边长上限，选中的图片只用来显示和上传前预览。
     */
    private static final int MAX_SIZE = 256;

    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected;

    /**
     * Transient, so a deserialized copy has no bitmap and decodes again on its first getBitmap.
     */
    private transient Bitmap bitmap;

    public AlbumPhoto() {
    }

    public AlbumPhoto(String imageId, String imagePath, String thumbnailPath) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 第一次调用时按比例缩小解码 imagePath，之后返回同一张图；文件读不出时返回 null。
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            // Doubles the sample until both sides fit MAX_SIZE. For example, 3000x2000 goes 1, 2,
            // 4, 8, 16 and ends at about 187x125. An unreadable file reports a size of -1, so the
            // loop stops at 1.
            while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
                sample *= 2;
            }
            // New options turn inJustDecodeBounds off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // Stays null when decoding fails, so a later call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }

    /**
     * The same file is the same photo, so a selection survives reading the albums again.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumPhoto)) {
            return false;
        }
        String other = ((AlbumPhoto) o).imagePath;
        return imagePath != null ? imagePath.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so photos behave as HashSet members or HashMap
        // keys.
        return imagePath != null ? imagePath.hashCode() : 0;
    }
}
