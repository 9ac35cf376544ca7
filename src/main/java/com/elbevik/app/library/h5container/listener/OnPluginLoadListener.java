/*
 * Callbacks for a plugin load: start, resulting PluginInfo, failure with message and code, and
 * download progress.
 */
package com.elbevik.app.library.h5container.listener;

import com.elbevik.app.library.h5container.model.PluginInfo;

public interface OnPluginLoadListener {

    void onStart();

    void onSuccess(PluginInfo pluginInfo);

    void onFailure(String error, int errorCode);

    void onProgres(long progress, long total, boolean isChanged);

}
