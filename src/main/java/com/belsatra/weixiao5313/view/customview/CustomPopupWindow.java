/*
 * A final PopupWindow subclass that adds no members or behaviour of its own.
 */
package com.belsatra.weixiao5313.view.customview;

import android.widget.PopupWindow;

public final class CustomPopupWindow extends PopupWindow{
}
