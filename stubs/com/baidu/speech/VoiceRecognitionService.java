/*
 * Stand-in for the speech recogniser's service, which can't be had here: it recognises nothing;
 * the recognizer's results and errors come from whoever drives it.
 */
package com.baidu.speech;

import android.content.Intent;
import android.speech.RecognitionService;

public class VoiceRecognitionService extends RecognitionService {
	@Override
	protected void onStartListening(Intent recognizerIntent, Callback listener) {
	}

	@Override
	protected void onCancel(Callback listener) {
	}

	@Override
	protected void onStopListening(Callback listener) {
	}
}
