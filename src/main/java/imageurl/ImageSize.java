package imageurl;

/**
 * The size variants of an uploaded image: the width it is scaled to, 0 for the original.
 */
public enum ImageSize {
    SMALL(200),
    MIDDLE(480),
    BIG(0);

    private final int width;

    ImageSize(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
