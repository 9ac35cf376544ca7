/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek), which no registry serves. Dictation is a cloud
 * speech service and is not rebuilt: this plain stand-in lets the app run. No microphone input reaches it on
 * this machine, so a dictation session ends with the SDK's "no speech" error (10118) and no text.
 */
package com.iflytek.sunflower;

import android.content.Context;

/** The SDK's usage statistics, which it sends to its servers: nothing is sent here. */
public final class FlowerCollector {
    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
