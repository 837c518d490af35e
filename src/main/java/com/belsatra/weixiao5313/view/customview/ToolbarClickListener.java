/*
 * Routes SendView toolbar clicks by view id. The face and add buttons toggle their panels, mic and
 * keyboard switch the input mode, picture add opens the picker, and send submits the reply.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.View;

import com.belsatra.weixiao5313.R;

final class ToolbarClickListener implements View.OnClickListener {

	final SendView sendView;

	ToolbarClickListener(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_face:
			sendView.toggleFacePanel();
			sendView.hideIconPanel();
			sendView.showTextInput();
			sendView.updateButtonVisibility();
			break;
		case R.id.iv_pic_add:
			sendView.openImagePicker();
			sendView.updateButtonVisibility();
			break;
		case R.id.btn_mic:
			// The mic branch is the only one that does not refresh button visibility afterwards.
			sendView.showVoiceInput();
			sendView.hideIconPanel();
			sendView.hideFacePanel();
			break;
		case R.id.btn_keyboard:
			sendView.showTextInput();
			sendView.hideIconPanel();
			sendView.hideFacePanel();
			sendView.updateButtonVisibility();
			// Toggling the soft keyboard is a static call that needs the hosting activity.
			SendView.toggleKeyboard(sendView.activity);
			break;
		case R.id.btn_send:
			sendView.sendReply();
			sendView.updateButtonVisibility();
			break;
        case R.id.btn_add:
            sendView.toggleIconPanel();
            sendView.updateButtonVisibility();
            sendView.focusPicture();
            break;
		default:
			break;
		}
	}
}
