/*
 * Stand-in for the Chivox speech-scoring SDK (com.chivox), which no registry serves. Written from the app's
 * calls: configuration, the engine start and its handle. The engine needs the provision (licence) file
 * that the SDK extracts from the app's assets; without it no engine is created, as with the real SDK.
 */
package com.chivox.cube.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Copies the named asset into the app's files folder once and returns the copy. An asset that the
     * app does not ship throws (FileNotFoundException), and nothing is made in its place.
     */
    public static File extractProvisionOnce(Context context, String assetName) throws IOException {
        File target = new File(context.getFilesDir(), assetName);
        if (target.exists() && target.length() > 0) {
            return target;
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
