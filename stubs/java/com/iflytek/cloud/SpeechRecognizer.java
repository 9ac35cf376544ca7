/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek), which no registry serves. Dictation is a cloud
 * speech service and is not rebuilt: this plain stand-in lets the app run. No microphone input reaches it on
 * this machine, so a dictation session ends with the SDK's "no speech" error (10118) and no text.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    /** Makes a recognizer; the init listener hears 0 when SpeechUtility was created, else an init error. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            final int code = SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL;
            recognizer.mainHandler.post(() -> listener.onInit(code));
        }
        return recognizer;
    }

    /** Sets a parameter; a null key "params" clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** Starts a session: it begins, hears no speech, ends and reports error 10118. */
    public int startListening(final RecognizerListener listener) {
        if (listener == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        listening = true;
        mainHandler.post(() -> {
            if (!listening) {
                return;
            }
            listener.onBeginOfSpeech();
            listener.onVolumeChanged(0, new byte[0]);
            listener.onEndOfSpeech();
            listening = false;
            listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
        });
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        parameters.clear();
        return true;
    }
}
