package app.data;

import android.os.Handler;
import android.os.Looper;

import com.elbevik.app.klxt.student.common.CommonDatabase;
import com.elbevik.app.klxt.student.common.model.BadgeNumber;

import java.util.List;

import app.callback.ResultCallback;
import app.concurrent.TaskExecutor;
import app.ui.util.AppContextHolder;
import database.BadgeNumberDao;

/**
 * The badge (red dot / count) numbers of the user, stored per type in the badge_number table. Reads
 * and writes run on the task executor; the answers come back on the main thread.
 */
public class BadgeNumberTreeManager {
    private static final BadgeNumberTreeManager INSTANCE = new BadgeNumberTreeManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BadgeNumberTreeManager getInstance() {
        return INSTANCE;
    }

    private BadgeNumberDao dao() {
        return CommonDatabase.getInstance(AppContextHolder.getAppContext()).badgeNumberDao();
    }

    private <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(result));
        }
    }

    /**
     * Sums the counts of the types in the ranges: the counts shown as numbers when there are any
     * (display mode 1), else those shown as dots (display mode 0).
     */
    public void loadBadgeCounts(final List<BadgeTypeRange> ranges, final String userId, final ResultCallback<BadgeResult> callback) {
        TaskExecutor.getInstance().execute(() -> {
            int numbers = 0;
            int dots = 0;
            for (BadgeTypeRange range : ranges) {
                numbers += dao().getTotalCount(range.getTypeMin(), range.getTypeMax(), BadgeNumber.DISPLAY_MODE_ON_PARENT_NUMBER, userId);
                dots += dao().getTotalCount(range.getTypeMin(), range.getTypeMax(), BadgeNumber.DISPLAY_MODE_ON_PARENT_DOT, userId);
            }
            BadgeResult result = new BadgeResult();
            result.setDisplayMode(numbers > 0 ? BadgeNumber.DISPLAY_MODE_ON_PARENT_NUMBER : BadgeNumber.DISPLAY_MODE_ON_PARENT_DOT);
            result.setTotalCount(numbers > 0 ? numbers : dots);
            answer(callback, result);
        });
    }

    /** The count stored for the type, 0 when none. */
    public void getBadgeNumber(final long type, final String userId, final ResultCallback<Integer> callback) {
        TaskExecutor.getInstance().execute(() -> answer(callback, dao().getCount(type, userId)));
    }

    /** Adds the number's count to its type's stored count (a new type is stored as it is). */
    public void updateBadgeCount(final BadgeNumber number, final ResultCallback<Boolean> callback) {
        TaskExecutor.getInstance().execute(() -> {
            boolean changed;
            if (dao().addCount(number.getType(), number.getUserCode(), number.getCount()) > 0) {
                changed = true;
            } else {
                changed = dao().insert(number) > 0;
            }
            answer(callback, changed);
        });
    }

    /** Badge types from typeMin to typeMax. */
    public static class BadgeTypeRange {
        private long typeMin;
        private long typeMax;

        public long getTypeMin() {
            return typeMin;
        }

        public void setTypeMin(long typeMin) {
            this.typeMin = typeMin;
        }

        public long getTypeMax() {
            return typeMax;
        }

        public void setTypeMax(long typeMax) {
            this.typeMax = typeMax;
        }
    }

    /** The total of a badge and how it shows: 1 a number, 0 a dot. */
    public static class BadgeResult {
        private int totalCount;
        private int displayMode;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }
    }
}
