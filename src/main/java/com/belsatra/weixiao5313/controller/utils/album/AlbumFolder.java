/*
 * A plain holder that AlbumManager.getFolders builds, one per bucket name, filled in the
 * newest-first order of its query.
 */
package com.belsatra.weixiao5313.controller.utils.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹 (MediaStore 的 bucket): 名字和其中的照片。
 */
public class AlbumFolder {

    public String name;
    /**
     * Public and mutable: AlbumManager adds to it directly, and getPhotos returns this same list,
     * not a copy.
     */
    public List<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();

    public AlbumFolder() {
    }

    public AlbumFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
    }

    public int getCount() {
        return photos.size();
    }

    /**
     * 第一张照片作封面；空文件夹返回 null。
     */
    public AlbumPhoto getCover() {
        return photos.isEmpty() ? null : photos.get(0);
    }
}
