package editor;

/**
 * What a touch on the image editor's canvas does.
 */
public enum EditMode {
    NONE, DOODLE, MOSAIC, CLIP, TEXT
}
