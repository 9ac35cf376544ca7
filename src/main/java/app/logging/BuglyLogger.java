/*
 * Reports each queued log entry to Bugly as a caught exception whose message holds the time,
 * level, tag and text.
 */
package app.logging;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyLogger extends AsyncLogger {

    @Override
    protected void writeLog(long ts, int level, String tag, String msg) {
        String where = String.format("time:%s,level:%s,tag:%s", ts, level, tag) + "\n" + msg;
        CrashReport.postCatchedException(new Throwable(where));
    }
}
