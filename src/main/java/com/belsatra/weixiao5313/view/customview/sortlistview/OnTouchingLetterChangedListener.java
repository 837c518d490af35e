/*
 * Receives the SideBar letter under the finger whenever the touched slot changes.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

/**
 * 字母改变的监听接口
 */
public interface OnTouchingLetterChangedListener {
    void onLetterChanged(String s);
}
