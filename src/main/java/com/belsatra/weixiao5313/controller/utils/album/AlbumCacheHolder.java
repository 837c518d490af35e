/*
 * Extends AlbumCache only to add reply-box fields; the lists it inherits are the same objects as
 * AlbumCache's.
 */
package com.belsatra.weixiao5313.controller.utils.album;

/**
 * 回复框用的选图状态: 选中的照片与 AlbumCache 是同一个列表 (继承的 selectedImages)，
 * singleMode 表示只选一张。
 */
public final class AlbumCacheHolder extends AlbumCache {

    public static boolean singleMode = false;

    public static int count = 0;

    private AlbumCacheHolder() {
    }
}
