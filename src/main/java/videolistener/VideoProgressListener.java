package videolistener;

/**
 * A listener a player configuration carries.
 */
public interface VideoProgressListener {
}
