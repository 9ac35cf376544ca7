/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek), which no registry serves. Dictation is a cloud
 * speech service and is not rebuilt: this plain stand-in lets the app run. No microphone input reaches it on
 * this machine, so a dictation session ends with the SDK's "no speech" error (10118) and no text.
 */
package com.iflytek.sunflower;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The SDK's usage statistics: counts each event name. */
public final class FlowerCollector {
    private static final Map<String, Integer> EVENTS = new HashMap<>();

    private FlowerCollector() {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = EVENTS.get(eventId);
        EVENTS.put(eventId, count == null ? 1 : count + 1);
    }

    public static synchronized int getEventCount(String eventId) {
        Integer count = EVENTS.get(eventId);
        return count == null ? 0 : count;
    }
}
