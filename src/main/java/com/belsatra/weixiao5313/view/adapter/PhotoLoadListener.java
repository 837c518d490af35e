/*
 * Notified by PhotoAdapter once per photo entity, when that photo's image first loads into a row.
 */
package com.belsatra.weixiao5313.view.adapter;

public interface PhotoLoadListener {
    void onPhotoShown();
}
