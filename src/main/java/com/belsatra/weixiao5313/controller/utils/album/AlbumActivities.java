/*
 * Static picker state shared by every picker screen: the list of those open screens and the
 * selection limit, nine by default.
 */
package com.belsatra.weixiao5313.controller.utils.album;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程中打开的页面，选完后一起关闭；以及一次最多可选的张数。
 */
public final class AlbumActivities {

    public static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 与发帖页的上限一致: 最多 9 张。
     */
    public static int maxCount = 9;

    private AlbumActivities() {
    }
}
