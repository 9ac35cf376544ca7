package videolistener;

import playerlistener.LockClickListener;

/**
 * Told when the full-screen lock is clicked.
 */
public interface PlayerLockClickListener extends LockClickListener {
}
