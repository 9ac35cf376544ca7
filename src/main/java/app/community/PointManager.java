package app.community;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the points each user earns in this session by reading question details.
 */
public class PointManager {

    private final Map<String, Integer> points = new HashMap<>();

    public void addPoint(String userId) {
        Integer current = points.get(userId);
        points.put(userId, current == null ? 1 : current + 1);
    }
}
