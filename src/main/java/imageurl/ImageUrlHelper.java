package imageurl;

/**
 * Addresses a size variant of an uploaded image: the image service scales it to the variant's
 * width when the address asks for one; BIG is the image as uploaded.
 */
public class ImageUrlHelper {

    public static String getSizedUrl(String url, ImageSize size) {
        if (url == null || size.getWidth() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size.getWidth();
    }
}
