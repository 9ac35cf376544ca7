package app.ui.util;

import com.elbevik.app.library.image.model.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands lists of images from one screen to the next inside the process (the image grid passes
 * its whole list to the preview screen this way, as it may be too large for an Intent).
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<Integer, ArrayList<Image>> images = new HashMap<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** Keeps a copy of the list under the given key until it is cleared. */
    public synchronized void post(int key, List<Image> list) {
        images.put(key, list == null ? new ArrayList<Image>() : new ArrayList<>(list));
    }

    /** The list posted under the key, or an empty list. */
    public synchronized ArrayList<Image> getImages(int key) {
        ArrayList<Image> list = images.get(key);
        return list == null ? new ArrayList<Image>() : list;
    }

    public synchronized void clear(int key) {
        images.remove(key);
    }
}
