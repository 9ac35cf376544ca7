/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry
 * serves. Written from the app's calls; the requests themselves are made by OkHttp 3 (served).
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.androidnetworking.interfaces.Parser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point: starts requests (get, post, upload, download), keeps the shared OkHttp client, the parser
 * factory and the connection-quality listener, and cancels running requests by tag.
 */
public final class AndroidNetworking {

    private static final HttpLoggingInterceptor LOGGING = new HttpLoggingInterceptor();
    private static volatile OkHttpClient client;
    private static volatile Parser.Factory parserFactory;
    private static volatile ConnectionQualityChangeListener qualityListener;
    private static volatile ConnectionQuality currentQuality = ConnectionQuality.UNKNOWN;
    private static ExecutorService executor;
    private static final Set<ANRequest> RUNNING = new HashSet<>();

    private AndroidNetworking() {
    }

    /**
     * The context is ignored here and the client gets no cache. The library instead uses the
     * context to set up a disk cache for its client.
     */
    public static void initialize(Context context) {
        client = newDefaultClient();
    }

    private static OkHttpClient newDefaultClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(LOGGING)
                .build();
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = newDefaultClient();
        }
        return client;
    }

    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        LOGGING.setLevel(level);
    }

    public static void setParserFactory(Parser.Factory factory) {
        parserFactory = factory;
    }

    public static Parser.Factory getParserFactory() {
        return parserFactory;
    }

    public static void setConnectionQualityChangeListener(ConnectionQualityChangeListener listener) {
        qualityListener = listener;
    }

    /** Judges the bandwidth of a finished response and tells the listener when the quality changes. */
    public static void reportBandwidth(long bytesReceived, long timeTakenMillis) {
        if (bytesReceived <= 0 || timeTakenMillis <= 0) {
            return;
        }
        int kbps = (int) (bytesReceived * 8 / timeTakenMillis);
        ConnectionQuality quality = ConnectionQuality.fromBandwidth(kbps);
        ConnectionQualityChangeListener listener = qualityListener;
        if (quality != currentQuality) {
            currentQuality = quality;
            if (listener != null) {
                listener.onChange(quality, kbps);
            }
        }
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static synchronized java.util.concurrent.Executor defaultExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AndroidNetworking");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    public static void track(ANRequest request) {
        synchronized (RUNNING) {
            RUNNING.add(request);
        }
    }

    public static void untrack(ANRequest request) {
        synchronized (RUNNING) {
            RUNNING.remove(request);
        }
    }

    /** Cancels the running requests that carry this tag. */
    public static void cancel(Object tag) {
        for (ANRequest request : running()) {
            if (tag == null ? request.getTag() == null : tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    /**
     * In this stub forceCancel only repeats cancel. The library passes a force flag down to each
     * request's cancellation.
     */
    public static void forceCancel(Object tag) {
        cancel(tag);
    }

    public static void cancelAll() {
        for (ANRequest request : running()) {
            request.cancel();
        }
    }

    private static List<ANRequest> running() {
        synchronized (RUNNING) {
            return new ArrayList<>(RUNNING);
        }
    }
}
