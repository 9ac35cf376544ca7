/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek), which no registry serves. Dictation is a cloud
 * speech service and is not rebuilt: this plain stand-in lets the app run. No microphone input reaches it on
 * this machine, so a dictation session ends with the SDK's "no speech" error (10118) and no text.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
