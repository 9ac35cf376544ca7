/*
 * Starts a sync request. Static settings hold the credentials and a background default; newBuilder
 * initializes SyncUtils and seeds a Builder with that default, and Builder.execute builds a
 * SyncTask and runs it. One static timestamp throttles execution across all builders. Set the
 * credentials with setCredentials before any run that has no explicit url, since the url is then
 * built from them.
 */
package app.sync;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class SyncHelper {
    /**
     * Default for Builder.background; changing it affects only builders created afterwards.
     */
    public static boolean syncEnabled = true;
    public static String clientId;
    public static String clientSecret;

    public static String getClientId() {
        return clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static void start(Context context) {
        newBuilder(context).execute();
    }


    public static void startForced(Context context) {
        // Same as start, but with forceRefresh set, which SyncTask receives in its constructor.
        newBuilder(context).setForceRefresh(true).execute();
    }

    public static Builder newBuilder(Context context) {
        // SyncUtils is initialized each time a builder is created, before any execute can build a
        // url.
        SyncUtils.init(context);
        return new Builder(context).setBackground(syncEnabled);
    }

    public static void clearCache(Context context) {
        SyncUtils.clearCache(context, true);
    }

    public static void setDebugMode(boolean debug) {
        SyncUtils.debug = debug;
    }

    public static void setCredentials(String id, String secret) {
        clientId = id;
        clientSecret = secret;
    }

    public static void setSyncEnabled(boolean syncEnabled) {
        SyncHelper.syncEnabled = syncEnabled;
    }

    public static class Builder {
        public SyncTask.Parser parser;
        public SyncTask.Listener listener;
        public SyncTask.Listener errorListener;
        public Context context;
        public int retryCount = 0;
        public boolean forceRefresh;
        public SyncTask.Interceptor interceptor;
        public HashMap<String, String> headers;
        public SyncTask.Options options;
        public String url;
        /**
         * Static, so the 3-second throttle is shared by every Builder and by start and
         * startForced; it starts at 0, so the first call runs.
         */
        public static long lastRunTime;
        public boolean background;

        public Builder(Context context) {
            this.context = context;
        }

        public void execute() {

            // Calls made within 3 seconds of the previous run are ignored
            long currTime = System.currentTimeMillis();
            long timeLapse = currTime - lastRunTime;
            // Example: a run at 10,000 ms sets lastRunTime; a call at 12,500 ms (lapse 2,500) is
            // dropped without updating it, and a call at 13,000 ms runs. A dropped call is not
            // rescheduled, so its listener is never called.
            if (timeLapse < 3000) {
                return;
            }
            lastRunTime = currTime;


            // An empty or null url is replaced by one built from the static credentials and stored
            // on the builder, so a reused builder keeps it.
            if (TextUtils.isEmpty(url)) {
                this.url = SyncUtils.buildUrl(context, getClientId(), getClientSecret());
            }
            SyncTask syncTask = new SyncTask(context, url, forceRefresh, background);
            if (headers != null) {
                syncTask.setHeaders(headers);
            }
            syncTask.setOptions(options);
            // An explicit listener takes precedence; without one, a DefaultListener is installed
            // only when retryCount is positive, and otherwise no listener is set.
            if (listener != null) {
                syncTask.setListener(listener);
            } else {
                int retry = retryCount;
                if (retry > 0) {
                    syncTask.setListener(new SyncTask.DefaultListener(context, retry));
                }
            }
            // Options, parser, interceptor and error listener are passed on even when null, unlike
            // headers.
            syncTask.setParser(parser);
            syncTask.setInterceptor(interceptor);
            syncTask.setErrorListener(errorListener);

            syncTask.execute();
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setParser(SyncTask.Parser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setListener(SyncTask.Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(SyncTask.Listener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setInterceptor(SyncTask.Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setOptions(SyncTask.Options options) {
            this.options = options;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBackground(boolean background) {
            this.background = background;
            return this;
        }
    }
}
