/*
 * Decodes a bitmap from the app's asset files, using the Uri path as the asset name. It returns
 * null instead of throwing when the Uri, its path or the file cannot be used.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：加载 asset/ 下的图片文件
 */
public class AssetImageSource extends ImageSource {

    /**
     * Used only to reach getAssets(), so it must be non-null before decode runs.
     */
    public Context context;

    public AssetImageSource(Context context, Uri uri) {
        super(uri);

        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getUri();

        if (uri == null)
            return null;

        String uriString = uri.getPath();

        if (TextUtils.isEmpty(uriString))
            return null;


        // 去掉路径开头的 "/"，得到 asset 内的相对路径
        uriString = uriString.substring(1);


        InputStream inputStream = null;
        try {
            // The path has had its first character cut, so a path of /img/a.png is opened here as
            // img/a.png.
            inputStream = context.getAssets().open(uriString);
            // Null options, as decodeDefault passes, decode with defaults; a stream the decoder
            // cannot read yields null.
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }


    }
}
