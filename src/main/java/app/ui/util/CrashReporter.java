/*
 * Builds, stores and offers to send crash reports. buildCrashReport turns app version, device,
 * screen and memory details plus the top-level stack trace into text. saveCrashLog appends a
 * timestamped entry to a per-user log file on external storage. showCrashDialog lets the user mail
 * a report text or dismiss it, and both choices end with an exit through SessionManager.
 */
package app.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import com.elbevik.app.library.support.R;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import app.storage.StoragePaths;

import session.SessionManager;

public class CrashReporter {

    /**
     * Needs a non-null activity for the DensityUtils lookups and a non-null Throwable, since its
     * message and stack are read directly.
     */
    public static String buildCrashReport(Activity particularActivity, final Throwable t) {
        StringBuilder report = new StringBuilder();
        PackageInfo packInfo = DensityUtils.getPackageInfo(particularActivity);
        report.append("Version: ").append(packInfo.versionName).append("(").append(packInfo.versionCode)
                .append(")\n");
        report.append("Android: ").append(Build.VERSION.RELEASE).append("(").append(Build.MODEL)
                .append(")\n");
        report.append("Screen: ")
                .append("width:" + DensityUtils.getScreenWidth(particularActivity) + "/ height:" + DensityUtils.getScreenHeight(particularActivity)).append("\n");
        report.append("Ram:").append(DensityUtils.getTotalRam(particularActivity)).append("\n");
        report.append("AvailableRam:").append(DensityUtils.getAvailableRam(particularActivity)).append("\n");
        // A null message is appended as "null"; only this throwable's own frames are listed, not
        // those of its cause.
        report.append("Exception:").append(t.getMessage()).append("\n");
        StackTraceElement[] stackArray = t.getStackTrace();
        for (StackTraceElement element : stackArray) {
            report.append(element.toString());
            report.append("\n");
        }
        return report.toString();
    }

    public static String saveCrashLog(String userId, String info, Throwable exp) {
        StringBuilder exceptionStr = new StringBuilder();
        exceptionStr.append("--------------------");
        exceptionStr.append(new Date().toLocaleString());
        exceptionStr.append("---------------------");
        exceptionStr.append(info);
        // printStackTrace, unlike buildCrashReport, also writes chained causes; a null exp leaves
        // only the header and info.
        if (exp != null) {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            exp.printStackTrace(pw);
            pw.close();
            exceptionStr.append(writer.toString());
        }

        try {
            // Logs go in a "logs" folder at the external storage root, one file per userId, for
            // example "<root>/logs/42_crash.log".
            String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/logs/";
            File path = new File(sdDir);
            if (!path.exists()) {
                path.mkdirs();
            }

            String filePath = sdDir + userId + "_crash.log";
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opened in append mode, so each crash adds an entry after two newlines; the method
            // returns the path, or null if any step throws.
            FileWriter fw = new FileWriter(file, true);

            fw.write("\n\n" + exceptionStr.toString());
            fw.close();
            return filePath;
        } catch (Exception exp1) {
            exp1.printStackTrace();
            return null;
        }
    }

    /**
     * The context must be able to host a dialog, such as an Activity.
     */
    public static void showCrashDialog(final Context context, final String log) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.app_error);
        builder.setMessage(R.string.app_error_message);
        // Puts the log in the mail body with type message/rfc822 so the chooser offers mail apps;
        // the subject adds the app name and the current time to the minute.
        builder.setPositiveButton(R.string.submit_report,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("message/rfc822");
                        sendIntent.putExtra(Intent.EXTRA_EMAIL, StoragePaths.SUPPORT_EMAILS);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)+"错误日志"+ DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, log);
                        context.startActivity(Intent.createChooser(sendIntent, "发送错误报告"));
                        // Both buttons end with SessionManager's exit; here it comes after the
                        // chooser is launched.
                        SessionManager.getInstance().exit();
                    }
                });
        builder.setNegativeButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SessionManager.getInstance().exit();
                    }
                });
        builder.show();
    }
}
