/*
 * Builds the app's popup dialogs from inflated layouts. createCommonDialog and createLoadingDialog
 * pass a fixed layout to createDialog, which fills in the optional main title, title and two
 * button labels, hides whatever is null, and attaches listeners. createEditDialog inflates its own
 * layout and wires only its two buttons. In createDialog, a non-null title is what makes a dialog
 * cancelable. A null title, as in the loading dialog, gives one that cannot be cancelled.
 */
package com.belsatra.weixiao5313.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * 共通dialog弹出窗
 *
 */
public final class CustomDialogs {
    
    
    /**
     * 弹出窗
     *
     * @param context
     * @param title
     *            标题
     * @param left
     *            左边按钮文字
     * @param right
     *            右边按钮文字
     * @param listener
     *            点击事件监听器
     *
     * @return dialog 一个dialog
     */
    public static Dialog createCommonDialog(Context context, String title, String left, String right,
            DialogInterface.OnClickListener listener) {
        // The null main title hides the main-title row when the layout has one. The non-null title
        // enables the button setup and cancelling by an outside touch. Any null button label hides
        // that button.
        return createDialog(R.layout.custom_dialog_common, context, null, title, left, right, listener);
    }
    
    /**
     * 加载中dialog
     *
     * @param context
     *
     * @return dialog 一个dialog
     */
    public static Dialog createLoadingDialog(Context context) {
        // With every text null, createDialog skips all title and button setup. It also calls
        // setCancelable(false) and setCanceledOnTouchOutside(false), so neither the back key nor
        // an outside touch cancels the loading dialog.
        return createDialog(R.layout.custom_dialog_loading, context, null, null, null, null, null);
    }
    
    
    /**
     * 弹出窗
     *
     * @param id
     *            布局id
     * @param context
     * @param titleMain
     *            主标题
     * @param title
     *            标题
     * @param left
     *            左边按钮文字
     * @param right
     *            右边按钮文字
     * @param listener
     *            点击事件监听器
     *
     * @return dialog 一个dialog
     */
    public static Dialog createDialog(int id, Context context, String titleMain, String title, String left,
            String right, DialogInterface.OnClickListener listener) {
        
        Dialog dialog = new Dialog(context, R.style.dialog_common);
        
        // Inflated with no parent view; setContentView below installs the result as the dialog's
        // content.
        View view = LayoutInflater.from(context).inflate(id, null);
        
        // Any of these lookups returns null when the layout lacks that id. Only the main-title
        // view is null-checked, so the button, label and title views must exist whenever a title
        // is passed.
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.btn_left);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.btn_right);
        TextView leftText = (TextView) view.findViewById(R.id.tv_left);
        TextView rightText = (TextView) view.findViewById(R.id.tv_right);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView titleMView = (TextView) view.findViewById(R.id.tv_main_title);
        
        // The main-title view and its separator line are shown or hidden together. Layouts without
        // a main-title view skip both branches.
        if (titleMain != null) {
            if (titleMView != null) {
                titleMView.setVisibility(View.VISIBLE);
                titleMView.setText(titleMain);
                view.findViewById(R.id.sp_line_main).setVisibility(View.VISIBLE);
            }
        } else if (titleMView != null) {
            titleMView.setVisibility(View.GONE);
            view.findViewById(R.id.sp_line_main).setVisibility(View.GONE);
        }
        
        // The title decides the whole button setup. Without it the button views are never touched,
        // which is why the loading layout can work without them.
        if (null != title) {
            titleView.setText(title);
            
            if (null != left) {
                leftText.setText(left);
            } else {
                // When one button is hidden, the other gets the single-button background and the
                // separator between them is removed below. Example: left null and right "Cancel"
                // shows only Cancel, with that background.
                leftLayout.setVisibility(View.GONE);
                rightLayout.setBackgroundResource(R.drawable.sel_btn_bg_custom_dialog);
            }
            
            if (null != right) {
                rightText.setText(right);
            } else {
                rightLayout.setVisibility(View.GONE);
                leftLayout.setBackgroundResource(R.drawable.sel_btn_bg_custom_dialog);
            }
            
            if (null == right || null == left) {
                view.findViewById(R.id.sp_line).setVisibility(View.GONE);
            }
            
            // One listener instance, holding both the caller's listener and the dialog, serves
            // both button rows.
            DialogButtonListener btnListener = new DialogButtonListener(listener, dialog);
            leftLayout.setOnClickListener(btnListener);
            rightLayout.setOnClickListener(btnListener);
            
            dialog.setCanceledOnTouchOutside(true);
        } else {/* 传空则不可以取消 */
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        
        dialog.setContentView(view);
        // Every dialog from this builder gets the key listener, with or without a title.
        dialog.setOnKeyListener(new DialogKeyListener());
        
        return dialog;
    }
    
    /**
     * Unlike createDialog, no text or visibility is set here and cancelability keeps the Dialog
     * defaults. Only the two button rows are wired, through a different listener class.
     */
    public static Dialog createEditDialog(Context context, DialogInterface.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.dialog_common);
        
        View view = LayoutInflater.from(context).inflate(R.layout.custom_edit_dialog, null);
        
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.btn_left);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.btn_right);
        
        DialogButtonClickListener btnListener = new DialogButtonClickListener(listener, dialog);
        leftLayout.setOnClickListener(btnListener);
        rightLayout.setOnClickListener(btnListener);
        
        dialog.setContentView(view);
        
        return dialog;
    }
    
}
