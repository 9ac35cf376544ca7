package richtext;

import com.elbevik.app.library.image.model.Image;

/**
 * The object behind an image block of the rich editor: the picked image, its file and its place
 * among the images of one pick.
 */
public class ImageBlock {

    private final String path;
    private final int id;
    private Image image;

    public ImageBlock(String path, int id) {
        this.path = path;
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public int getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
