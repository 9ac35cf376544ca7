package app.glide.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Static pass-throughs to com.bumptech.glide.c_2, each forwarding its arguments unchanged.
 */
public final class GlideApi {

    @NonNull
    public static com.bumptech.glide.c_2 get(@NonNull Context context) {
        return com.bumptech.glide.c_2.e(context);
    }

    /**
     * May return null, as the annotation states.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return com.bumptech.glide.c_2.l(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return com.bumptech.glide.c_2.m(context, cacheName);
    }

    /**
     * Test-only hooks. SuppressLint silences the lint warning for calling them from here.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
        com.bumptech.glide.c_2.q(context, builder);
    }

    /**
     * Deprecated. The overload taking a Context and a d_2 is the other way in.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(com.bumptech.glide.c_2 glide) {
        com.bumptech.glide.c_2.r(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetForTests() {
        com.bumptech.glide.c_2.y();
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        com.bumptech.glide.c_2.d();
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // The cast throws ClassCastException if the returned object is not a GlideRequests.
        return (GlideRequests) com.bumptech.glide.c_2.C(activity);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.c_2.D(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) com.bumptech.glide.c_2.E(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) com.bumptech.glide.c_2.F(view);
    }

    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.c_2.G(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.c_2.H(activity);
    }
}
