/*
 * Checks the server for a newer app version and starts its download. checkUpdate sends the
 * installed version code, and the request callback compares the answer against that code. A higher
 * code produces an UpdateAgent for the prompt listener, and the caller then calls startUpdate on
 * it to open the download URL. Request errors come back as UpdateError values, and so does the
 * already-latest case when the caller asks for it.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.model.UpdateVersionInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.google.gson.reflect.TypeToken;

import app.network.ApiCallback;
import app.request.ApiClient;
import json.JsonParams;

/**
 * A newer app version found on the server (action GetAppVersion), and the download of it.
 */
public class UpdateAgent {

    public interface FailureListener {
        void onFailure(UpdateError error);
    }

    public interface PromptListener {
        void onPrompt(UpdateAgent agent);
    }

    /**
     * Used to start the download activity, and checkUpdate gives each agent it creates the context
     * it was called with.
     */
    private final Context context;
    private final UpdateVersionInfo updateInfo;

    public UpdateAgent(Context context, UpdateVersionInfo updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
    }

    public UpdateVersionInfo getUpdateInfo() {
        return updateInfo;
    }

    /** Hands the download of the new version to the system, which installs it once fetched. */
    public void startUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.downloadUrl));
        // Needed when the context is not an Activity, since starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the server for the latest version. A newer one goes to the prompt listener; request
     * errors go to the failure listener, and so does "no newer version" when reportLatest is set.
     */
    public static void checkUpdate(final Context context, final boolean reportLatest,
                                   final FailureListener failureListener, final PromptListener promptListener) {
        // Read once before the request, and the callback compares against this value, so an
        // unreadable install (0) treats every server version above 0 as newer.
        final int installed = installedVersionCode(context);
        JsonParams params = new JsonParams();
        params.put("versionCode", installed);
        new ApiClient().postRequest("UpdateAgent", CommonConfig.API_GET_APP_VERSION, params,
                new TypeToken<ApiResponseInfo<UpdateVersionInfo>>() {
                }, new ApiCallback<ApiResponseInfo<UpdateVersionInfo>>() {
                    @Override
                    public void onResponse(ApiResponseInfo<UpdateVersionInfo> response) {
                        UpdateVersionInfo info = response == null ? null : response.getValue();
                        // A missing response or value counts as no newer version, and so does an
                        // equal code: installed 12 and server 12 give no prompt, while server 13
                        // gives one.
                        if (info != null && info.versionCode > installed) {
                            if (promptListener != null) {
                                promptListener.onPrompt(new UpdateAgent(context, info));
                            }
                        } else if (reportLatest && failureListener != null) {
                            failureListener.onFailure(new UpdateError(UpdateError.LATEST, "当前已是最新版本"));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorDetail, String errorMsg) {
                        if (failureListener != null) {
                            // The detail text becomes the UpdateError message, not errorMsg.
                            failureListener.onFailure(new UpdateError(errorCode, errorDetail));
                        }
                    }

                    @Override
                    public boolean isShowErrorMsg() {
                        return false;
                    }
                });
    }

    /**
     * Looks up this app's own package and reads its int versionCode, and any exception while doing
     * so, such as the package not being found, gives 0.
     */
    public static int installedVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
