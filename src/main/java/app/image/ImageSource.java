/*
 * Base class for bitmap sources keyed by a mutable Uri; subclasses supply decode, and
 * decodeDefault calls it with null options.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 描述：图片加载抽象类
 */
public abstract class ImageSource {

    public Uri uri;


    public ImageSource(Uri uri) {
        this.uri = uri;
    }

    public abstract Bitmap decode(BitmapFactory.Options options);

    public Bitmap decodeDefault() {
        return decode(null);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
