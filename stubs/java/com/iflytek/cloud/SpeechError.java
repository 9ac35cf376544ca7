/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek), which no registry serves. Dictation is a cloud
 * speech service and is not rebuilt: this plain stand-in lets the app run. No microphone input reaches it on
 * this machine, so a dictation session ends with the SDK's "no speech" error (10118) and no text.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The description, with the error code appended when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "（错误码:" + errorCode + "）" : description;
    }
}
