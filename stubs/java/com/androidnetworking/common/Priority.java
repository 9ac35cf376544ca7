/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry
 * serves. Written from the app's calls; the requests themselves are made by OkHttp 3 (served).
 */
package com.androidnetworking.common;

/** How urgent a request is; kept with the request (every request gets its own worker here). */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
