/*
 * Shows the share platforms in a list dialog and reports the chosen one's value through
 * onProgress, or onPaused(null) on cancel. share then sends the bean's title, text and link
 * through the system chooser and reports completion or failure with the platform. The activity,
 * bean and listener must be set first, since each is used without a null check.
 */
package app.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import app.listener.TaskStateListener;
import platform.SharePlatform;
import share.ShareBean;

/**
 * The share panel: lists the share platforms, reports the chosen one through onProgress, and
 * share(platform) sends the title, text and link out through the system's share sheet.
 */
public class ShareDialog {

    private Activity activity;
    private ShareBean shareBean;
    private TaskStateListener listener;

    public ShareDialog setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShareDialog setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return this;
    }

    public ShareDialog setListener(TaskStateListener listener) {
        this.listener = listener;
        return this;
    }

    public void showShareDialog() {
        final SharePlatform[] platforms = SharePlatform.values();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> listener.onProgress(platforms[which].getValue()))
                .setOnCancelListener(dialog -> listener.onPaused(null))
                .show();
    }

    /**
     * The last platform whose value matches wins. With no match, platform stays null, the chooser
     * title is empty and the listener gets null.
     */
    public void share(int platformValue) {
        SharePlatform platform = null;
        for (SharePlatform p : SharePlatform.values()) {
            if (p.getValue() == platformValue) {
                platform = p;
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, shareBean.getText() + "\n" + shareBean.getUrl());
        try {
            activity.startActivity(Intent.createChooser(send, platform == null ? "" : platform.getName()));
            // This runs once the chooser has started, not when the user finishes sharing.
            listener.onCompleted(platform);
        } catch (RuntimeException e) {
            listener.onFailed(platform);
        }
    }
}
