/*
 * Logs each stage of a text change under the ChatsActivity tag and passes only the onTextChanged
 * arguments on to the post view.
 */
package com.belsatra.weixiao5313.view.customview;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsatra.weixiao5313.controller.utils.LogUtils;

final class PostViewTextWatcher implements TextWatcher {

	final PostView postView;
	
	PostViewTextWatcher(PostView postView){
		this.postView = postView;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		LogUtils.log("ChatsActivity", "onTextChanged afterTextChanged : " + s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		LogUtils.log("ChatsActivity", "onTextChanged beforeTextChanged : " + s+ " ,start : " + start + " ,after : " + after + ",count : " + count);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtils.log("ChatsActivity", "onTextChanged CharSequence : " + s+ " ,start : " + start + " ,before : " + before + ",count : " + count);
		// Logging happens first. onContentChanged then gets the same sequence, start offset,
		// replaced count and inserted count, e.g. typing one character at offset 5 gives start 5,
		// before 0, count 1.
		postView.onContentChanged(s, start, before, count);
	}

}
