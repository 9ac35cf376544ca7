package editor;

/**
 * A piece of text, with its colour, that the text dialog hands to the canvas.
 */
public class StickerText {

    private final String text;
    private final int color;

    public StickerText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
