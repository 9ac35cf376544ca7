package playerlistener;

/**
 * Told when the full-screen lock is clicked.
 */
public interface LockClickListener {
}
