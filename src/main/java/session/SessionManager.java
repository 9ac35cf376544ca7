package session;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.AppContextHolder;

/**
 * The stack of open activities. clear, clearSession, logout, reset and onLoginSuccess all end the
 * session the same way: every open activity is finished, before the caller opens the next screen.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final List<Activity> activities = new ArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity opened last, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The current activity, or the application when no activity is open.
     */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : AppContextHolder.getAppContext();
    }

    /**
     * Finishes the activities opened after the last one of the given class.
     */
    public synchronized void goTo(Class<? extends Activity> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
            activities.remove(i);
        }
    }

    public synchronized void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void clearSession() {
        clear();
    }

    public void logout() {
        clear();
    }

    public void reset() {
        clear();
    }

    public void onLoginSuccess() {
        clear();
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exit() {
        clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
