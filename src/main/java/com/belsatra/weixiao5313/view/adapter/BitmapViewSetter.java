/*
 * Callback that MsgAdapter installs on its BitmapLoader: each bitmap the loader delivers is
 * written into its target view, which must be an ImageView or the cast fails.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.bitmap.BitmapCallback;

final class BitmapViewSetter implements BitmapCallback {

  final MsgAdapter adapter;

  BitmapViewSetter(MsgAdapter paramMsgAdapter) {
    this.adapter = paramMsgAdapter;
  }

  @Override
  public final void onBitmapLoaded(View paramView, Bitmap paramBitmap) {
    ((ImageView) paramView).setImageBitmap(paramBitmap);
  }
}
