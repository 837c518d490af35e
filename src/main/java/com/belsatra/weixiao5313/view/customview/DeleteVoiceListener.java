/*
 * Handles a button press in the dialog that discards a recorded voice clip held by a SendView.
 * Only the button value 12345 hides the voice and delete views, stops playback, switches back to
 * voice input, deletes the recorded file and clears its path. Any other button only closes the
 * dialog.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.DialogInterface;
import android.view.View;

import com.belsatra.weixiao5313.controller.utils.FileUtils;

final class DeleteVoiceListener implements DialogInterface.OnClickListener {

	final SendView sendView;

	DeleteVoiceListener(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		switch (position) {
		case 12345:
			sendView.voiceLayout.setVisibility(View.GONE);
			sendView.deleteMediaView.setVisibility(View.GONE);
			if (sendView.audioPlayer.isPlaying()) {
				sendView.audioPlayer.stop();
			}
			sendView.showVoiceInput();
			// Playback is stopped before the file is deleted, and the path is reset only after the
			// delete call has used it.
			FileUtils.deleteFile(sendView.voicePath);
			sendView.resetVoicePath();
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
