/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry
 * serves. Written from the app's calls; the requests themselves are made by OkHttp 3 (served).
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Gets the parsed answer of an asynchronous request, or its error, on the main thread. */
public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
