/*
 * Receives the id of the task whose delete button was tapped in the task list.
 */
package com.belsatra.weixiao5313.view.adapter;

public interface OnTaskDeleteListener {
    public void onDelete(int taskId);
}
