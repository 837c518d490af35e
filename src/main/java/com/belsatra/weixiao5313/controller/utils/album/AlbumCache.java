/*
 * Static, process-wide picker state that several screens read and write. One list holds the chosen
 * photos under several names.
 */
package com.belsatra.weixiao5313.controller.utils.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图器的状态。选中的照片只有一份列表 (photos)；调用方以 selectedImages、selectedList、
 * selectedItems 读写的是同一个列表对象。
 */
public class AlbumCache {

    /**
     * 选图页确认后选中的照片。
     */
    public static final List<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
    /**
     * These are aliases, not copies: adding to or clearing the list through any name changes all
     * of them, albumList included.
     */
    public static final List<AlbumPhoto> selectedImages = photos;
    public static final List<AlbumPhoto> selectedList = photos;
    public static final List<AlbumPhoto> selectedItems = photos;

    /**
     * 选中的张数。
     */
    public static int selectedCount = 0;

    /**
     * 相册模式: 只浏览，标题栏不带"完成"按钮。
     */
    public static boolean albumMode = false;

    /**
     * 选图页确认过本次选择后为 true；发帖页重新打开选图器前置为 false。
     */
    public static boolean selectionConfirmed = false;

    /**
     * 逐张载入预览时的进度: 已载入 albumList 中的前 position 张。
     */
    public static final List<AlbumPhoto> albumList = photos;
    /**
     * An index into that same shared list, so it stays meaningful only between 0 and
     * photos.size().
     */
    public static int position = 0;

    /**
     * Protected so AlbumCacheHolder can extend it; everything is static, so an instance carries
     * nothing.
     */
    protected AlbumCache() {
    }
}
