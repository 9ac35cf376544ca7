/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry
 * serves. Written from the app's calls; the requests themselves are made by OkHttp 3 (served).
 */
package com.androidnetworking.common;

/** Quality of the connection, judged from the bandwidth that the last responses reached. */
public enum ConnectionQuality {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN;

    /** Bandwidth in kbit/s to quality: below 150 poor, below 550 moderate, below 2000 good, else excellent. */
    public static ConnectionQuality fromBandwidth(int kbps) {
        if (kbps <= 0) {
            return UNKNOWN;
        }
        if (kbps < 150) {
            return POOR;
        }
        if (kbps < 550) {
            return MODERATE;
        }
        if (kbps < 2000) {
            return GOOD;
        }
        return EXCELLENT;
    }
}
