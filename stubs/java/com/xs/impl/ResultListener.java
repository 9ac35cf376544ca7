/*
 * Stand-in for the SingSound speech-scoring SDK (com.xs), which no registry serves. Only what the app calls:
 * the recording callbacks of its result listener.
 */
package com.xs.impl;

public interface ResultListener {
    void onReady();

    void onUpdateVolume(int volume);

    void onRecordingBuffer(byte[] data, int length);

    void onRecordStop();

    void onRecordLengthOut();

    void onBackVadTimeOut();

    void onPlayCompeleted();
}
