/*
 * Maps each action the data service can carry out to its intent action string. get finds the
 * constant for an incoming action by scanning the constants in declaration order and comparing
 * strings exactly.
 */
package app.constant;

/**
 * The actions CoreDataService carries out.
 */
public enum ActionConstants {
    ACTION_BASICDATA("com.elbevik.app.klxt.student.action.BasicData"),
    ACTION_POLLING("com.elbevik.app.klxt.student.action.Polling"),
    ACTION_PUSH("com.elbevik.app.klxt.student.action.Push"),
    ACTION_USER_LOG_LOCATION("com.elbevik.app.klxt.student.action.UserLogLocation"),
    ACTION_USER_LOG_ONLINE_DATE("com.elbevik.app.klxt.student.action.UserLogOnlineDate"),
    ACTION_USER_STATISTICS_TIME("com.elbevik.app.klxt.student.action.UserStatisticsTime");

    private final String action;

    ActionConstants(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * The constant of an intent action, or null.
     */
    public static ActionConstants get(String action) {
        for (ActionConstants item : values()) {
            // Calling equals on the stored string means a null action never matches and never
            // throws, so get(null) gives null.
            if (item.action.equals(action)) {
                return item;
            }
        }
        // An unknown action string also gives null, so callers must check before using the result.
        return null;
    }
}
