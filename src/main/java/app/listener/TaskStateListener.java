/*
 * Callbacks for a task's progress and end states, each end state tagged with a SharePlatform.
 */
package app.listener;

import platform.SharePlatform;

public interface TaskStateListener {
    void onProgress(int progress);

    void onPaused(SharePlatform platformType);

    void onCompleted(SharePlatform platformType);

    void onFailed(SharePlatform platformType);
}
