/*
 * Groups the Activity, ShareBean and TaskStateListener for one share request; the fields are
 * public, so callers may use the setters or assign directly.
 */
package share;

import android.app.Activity;

import app.listener.TaskStateListener;

public class ShareConfig {
  public Activity activity;
  public ShareBean shareBean;
  public TaskStateListener listener;

  public Activity getActivity() {
    return activity;
  }

  public TaskStateListener getListener() {
    return listener;
  }

  public ShareBean getShareBean() {
    return shareBean;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void setListener(final TaskStateListener listener) {
    this.listener =listener;
  }

  public void setShareBean(ShareBean shareBean) {
    this.shareBean = shareBean;
  }
}
