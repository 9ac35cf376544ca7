package detector;

import d6.g_2;
import d6.i_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import x5.m_2;
import x5.t_2;

/**
 * Finds a square or rectangular grid from four corner candidates. The two sides with the fewest
 * transitions pick the corner they share, the fourth corner is re-derived, and the grid is sampled
 * between the four.
 */
public final class QrDetector {

  public final d6.b_2 image;
  public final e6.c_2 helper;

  public QrDetector(d6.b_2 image) throws m_2 {
    this.image = image;
    helper = new e6.c_2(image);
  }

  /**
   * Returns an int, so callers cast to float before dividing by it.
   */
  public static int distance(t_2 a, t_2 b) {
    return e6.a_2.c(t_2.b(a, b));
  }

  /**
   * Keys compare by the points' equals and hashCode, so equal points from different edges share
   * one count.
   */
  public static void incrementCount(Map<t_2, Integer> pointCountMap, t_2 point) {
    Integer existingCount = pointCountMap.get(point);
    if (existingCount == null) {
      pointCountMap.put(point, 1);
    } else {
      pointCountMap.put(point, existingCount + 1);
    }
  }

  /**
   * Grid corners sit half a cell in from each edge: for dimensionX 12 the far column is at 11.5.
   * Image points go in as topLeft, bottomLeft, bottomRight, topRight, paired with the grid corners
   * in that order.
   */
  public static d6.b_2 sampleGrid(d6.b_2 image,
                                       t_2 topLeft,
                                       t_2 topRight,
                                       t_2 bottomRight,
                                       t_2 bottomLeft,
                                       int dimensionX,
                                       int dimensionY) throws m_2 {

    i_2 sampler = i_2.b();
    float dimensionXMinusHalf = dimensionX - 0.5f;
    float dimensionYMinusHalf = dimensionY - 0.5f;
    return sampler.c(image,
        dimensionX,
        dimensionY,
        0.5f,
        0.5f,
        dimensionXMinusHalf,
        0.5f,
        dimensionXMinusHalf,
        dimensionYMinusHalf,
        0.5f,
        dimensionYMinusHalf,
        topLeft.c(),
        topLeft.d(),
        bottomLeft.c(),
        bottomLeft.d(),
        bottomRight.c(),
        bottomRight.d(),
        topRight.c(),
        topRight.d());
  }
  /**
   * Pushes outerPoint one module further out along its lines from stablePoint2 and from
   * stablePoint1, giving two candidates. Returns null when neither lies in the image, and the only
   * in-image one when just one does. Otherwise it returns the one whose two sides have the most
   * even transition counts; ties keep the first.
   */
  public final t_2 refineCorner(t_2 stablePoint0,
                                 t_2 stablePoint1,
                                 t_2 stablePoint2,
                                 t_2 outerPoint,
                                 int allCornerDimension) {
    // One module is a side length over the count: a side of 100 with allCornerDimension 20 moves
    // 5.
    float val_d = distance(stablePoint0, stablePoint1) / (float) allCornerDimension;
    int val_d0 = distance(stablePoint2, outerPoint);
    float val_X0 = outerPoint.c() + (outerPoint.c() - stablePoint2.c()) / (float) val_d0 * val_d;
    float val_Y0 = outerPoint.d() + (outerPoint.d() - stablePoint2.d()) / (float) val_d0 * val_d;
    t_2 val_outerPoint0 = new t_2(val_X0, val_Y0);
    float val_d1 = distance(stablePoint0, stablePoint2) / (float) allCornerDimension;
    int val_d2 = distance(stablePoint1, outerPoint);
    float val_X1 = outerPoint.c() + (outerPoint.c() - stablePoint1.c()) / (float) val_d2 * val_d1;
    float val_Y1 = outerPoint.d() + (outerPoint.d() - stablePoint1.d()) / (float) val_d2 * val_d1;
    t_2 val_outerPoint1 = new t_2(val_X1, val_Y1);
    if (!isInImage(val_outerPoint0)) {
      if (isInImage(val_outerPoint1)) {
        return val_outerPoint1;
      }
      return null;
    }
    if (!isInImage(val_outerPoint1)) {
      return val_outerPoint0;
    }
    int val_Score0 = traceEdge(stablePoint2, val_outerPoint0).getTransitions() - traceEdge(stablePoint1, val_outerPoint0).getTransitions();
    int val_Score1 = traceEdge(stablePoint2, val_outerPoint1).getTransitions() - traceEdge(stablePoint1, val_outerPoint1).getTransitions();
    if (Math.abs(val_Score0) <= Math.abs(val_Score1)) {
      return val_outerPoint0;
    }
    return val_outerPoint1;
  }

  /**
   * Like refineCorner, but each side is scored against its own expected count. The candidate with
   * the smaller summed deviation wins; ties keep the first.
   */
  public final t_2 refineCornerWeighted(t_2 stablePoint0,
                                         t_2 stablePoint1,
                                         t_2 stablePoint2,
                                         t_2 outerPoint,
                                         int stableDimension,
                                         int stablePointDimension) {
    float val_d = (float) distance(stablePoint0, stablePoint1) / (float) stableDimension;
    int val_d0 = distance(stablePoint2, outerPoint);
    float val_X0 = outerPoint.c() + (outerPoint.c() - stablePoint2.c()) / (float) val_d0 * val_d;
    float val_Y0 = outerPoint.d() + (outerPoint.d() - stablePoint2.d()) / (float) val_d0 * val_d;
    t_2 val_outerPoint0 = new t_2(val_X0, val_Y0);
    float val_d1 = (float) distance(stablePoint0, stablePoint2) / (float) stablePointDimension;
    int val_d2 = distance(stablePoint1, outerPoint);
    float val_X1 = outerPoint.c() + (outerPoint.c() - stablePoint1.c()) / (float) val_d2 * val_d1;
    float val_Y1 = outerPoint.d() + (outerPoint.d() - stablePoint1.d()) / (float) val_d2 * val_d1;
    t_2 val_outerPoint1 = new t_2(val_X1, val_Y1);
    if (!isInImage(val_outerPoint0)) {
      if (isInImage(val_outerPoint1)) {
        return val_outerPoint1;
      }
      return null;
    }
    if (!isInImage(val_outerPoint1)) {
      return val_outerPoint0;
    }
    int val_A = Math.abs(stableDimension - traceEdge(stablePoint2, val_outerPoint0).getTransitions());
    int val_B = Math.abs(stablePointDimension - traceEdge(stablePoint1, val_outerPoint0).getTransitions());
    int val_Score0 = val_A + val_B;
    val_A = Math.abs(stableDimension - traceEdge(stablePoint2, val_outerPoint1).getTransitions());
    val_B = Math.abs(stablePointDimension - traceEdge(stablePoint1, val_outerPoint1).getTransitions());
    int val_Score1 = val_A + val_B;
    if (val_Score0 <= val_Score1) {
      return val_outerPoint0;
    }
    return val_outerPoint1;
  }

  /**
   * Throws m_2 when the two lowest-transition sides share no corner, since no point is then
   * counted twice.
   */
  public g_2 detect() throws m_2 {

    t_2[] allPoints = helper.c();
    t_2 outPoint = allPoints[0];
    t_2 edgePoint1 = allPoints[1];
    t_2 edgePoint2 = allPoints[2];
    t_2 stablePoint = allPoints[3];

    // outPoint and stablePoint are treated as opposite corners, so these are the four sides.
    List<EdgeScore> edgeScoreList = new ArrayList<>(4);
    edgeScoreList.add(traceEdge(outPoint, edgePoint1));
    edgeScoreList.add(traceEdge(outPoint, edgePoint2));
    edgeScoreList.add(traceEdge(edgePoint1, stablePoint));
    edgeScoreList.add(traceEdge(edgePoint2, stablePoint));

    // The two edges with the fewest transitions are the solid sides of the pattern
    Collections.sort(edgeScoreList, new DistanceComparator());
    // The sort is stable, so sides with equal counts keep the order they were added.
    EdgeScore firstEdge = edgeScoreList.get(0);
    EdgeScore secondEdge = edgeScoreList.get(1);

    Map<t_2, Integer> pointCountMap = new HashMap<>();
    incrementCount(pointCountMap, firstEdge.getStart());
    incrementCount(pointCountMap, firstEdge.getEnd());
    incrementCount(pointCountMap, secondEdge.getStart());
    incrementCount(pointCountMap, secondEdge.getEnd());

    // The point shared by both solid sides is counted twice
    t_2 stablePoint0 = null;
    t_2 stablePoint1 = null;
    t_2 stablePoint2 = null;
    // HashMap order is unspecified, so the two single-count points land in stablePoint1 and
    // stablePoint2 in either order. Roles are taken from array positions only after t_2.e.
    for (Map.Entry<t_2, Integer> entry : pointCountMap.entrySet()) {
      t_2 point = entry.getKey();
      Integer value = entry.getValue();
      if (value == 2) {
        stablePoint0 = point;
      } else if (stablePoint1 == null) {
        stablePoint1 = point;
      } else {
        stablePoint2 = point;
      }
    }
    if (stablePoint1 == null || stablePoint0 == null || stablePoint2 == null) {
      throw m_2.getNotFoundInstance();
    }
    t_2[] stablePoints = new t_2[]{stablePoint1, stablePoint0, stablePoint2};
    t_2.e(stablePoints);

    t_2 stablePoint3 = stablePoints[0];
    t_2 stablePoint4 = stablePoints[1];
    t_2 stablePoint5 = stablePoints[2];
    // The remaining corner is the one not on either solid side
    if (pointCountMap.containsKey(outPoint)) {
      if (pointCountMap.containsKey(edgePoint1)) {
        // When outPoint and both edge points are counted, stablePoint keeps allPoints[3].
        if (!pointCountMap.containsKey(edgePoint2)) {
          stablePoint = edgePoint2;
        }
      } else {
        stablePoint = edgePoint1;
      }
    } else {
      stablePoint = outPoint;
    }

    // Counts are rounded up to even, then raised by 2: 15 becomes 18, 12 becomes 14.
    int i = traceEdge(stablePoint5, stablePoint).getTransitions();
    int j = traceEdge(stablePoint3, stablePoint).getTransitions();
    if ((i & 0x01) == 1) {
      i += 1;
    }
    if ((j & 0x01) == 1) {
      j += 1;
    }

    i += 2;
    j += 2;
    // Treated as square unless one count exceeds 1.75 times the other. For i 18 and j 12, 72 < 84,
    // so it is square. For i 22 and j 12, 88 is not below 84.
    if ((i << 2) < (j * 7) && (j << 2) < (i * 7)) {
      // A square uses the smaller count for both sides.
      t_2 refinedPoint = refineCorner(stablePoint4, stablePoint3, stablePoint5, stablePoint, Math.min(j, i));
      if (refinedPoint != null) {
        stablePoint = refinedPoint;
      }
      int c1 = traceEdge(stablePoint5, stablePoint).getTransitions();
      int c2 = traceEdge(stablePoint3, stablePoint).getTransitions();
      // One more than the larger count, then rounded up to even: counts 13 and 11 give 14.
      int max = Math.max(c1, c2) + 1;
      if ((max & 0x01) == 1) {
        max += 1;
      }

      d6.b_2 bitsMatrix = sampleGrid(image,
                                         stablePoint5,
                                         stablePoint4,
                                         stablePoint3,
                                         stablePoint,
                                         max,
                                         max);
      return new g_2(bitsMatrix, new t_2[]{stablePoint5, stablePoint4, stablePoint3, stablePoint});
    }

    // A rectangle keeps separate counts: i for the side from stablePoint5 and j for the side from
    // stablePoint3.
    t_2 refinedPoint = refineCornerWeighted(stablePoint4, stablePoint3, stablePoint5, stablePoint, i, j);
    if (refinedPoint != null) {
      stablePoint = refinedPoint;
    }
    int c1 = traceEdge(stablePoint5, stablePoint).getTransitions();
    int c2 = traceEdge(stablePoint3, stablePoint).getTransitions();
    // Rectangular dimensions are rounded up to even without the extra 1 used for squares.
    if ((c1 & 0x01) == 1) {
      c1 += 1;
    }
    if ((c2 & 0x01) == 1) {
      c2 += 1;
    }

    d6.b_2 bitsMatrix = sampleGrid(image,
                                       stablePoint5,
                                       stablePoint4,
                                       stablePoint3,
                                       stablePoint,
                                       c1,
                                       c2);
    return new g_2(bitsMatrix, new t_2[]{stablePoint5, stablePoint4, stablePoint3, stablePoint});
  }

  /**
   * Both refine methods use this to drop candidates that fall off the image.
   */
  public final boolean isInImage(t_2 point) {
    return point.c() >= 0
      && point.c() < image.l()
      && point.d() > 0
      && point.d() < image.h();
  }

  // Counts black/white transitions along the line between the two points
  public final EdgeScore traceEdge(t_2 point, t_2 other) {
    // Coordinates are truncated to whole pixels before the line walk.
    int startX = (int) point.c();
    int startY = (int) point.d();
    int endX = (int) other.c();
    int endY = (int) other.d();

    // Steep lines swap axes so the loop always steps along the longer one; pixel reads swap back.
    boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
    if (steep) {
      int aux = startX;
      startX = startY;
      startY = aux;

      aux = endX;
      endX = endY;
      endY = aux;
    }

    int dX = Math.abs(endX - startX);
    int dY = Math.abs(endY - startY);
    int error = -dX / 2;
    int ystep = startY < endY ? 1 : -1;
    int xstep = startX < endX ? 1 : -1;
    int transitions = 0;
    // The first iteration reads this same start pixel, so it never adds a transition. The end
    // pixel is never read, and equal endpoints give 0.
    boolean inBlack = image.e(steep ? startY : startX, steep ? startX : startY);
    for (int x = startX, y = startY; x != endX; x += xstep) {
      boolean isBlack = image.e(steep ? y : x, steep ? x : y);
      if (isBlack != inBlack) {
        transitions++;
        inBlack = isBlack;
      }

      error += dY;
      if (error > 0) {
        // Stops if the minor axis reaches its end first.
        if (y == endY) {
          break;
        }
        y += ystep;
        error -= dX;
      }
    }
    return new EdgeScore(point, other, transitions);
  }

  /**
   * Orders by transition count, not distance. Counts are never negative, so the subtraction cannot
   * overflow.
   */
  public static final class DistanceComparator implements Serializable, Comparator<EdgeScore> {
    @Override
    public int compare(EdgeScore left, EdgeScore right) {
      return left.getTransitions() - right.getTransitions();
    }
  }

  /**
   * Holds the two endpoints passed to traceEdge and the transitions counted between them.
   */
  public static final class EdgeScore {
    public final t_2 start;
    public final t_2 end;
    public final int transitions;

    public t_2 getStart() {
      return start;
    }

    public t_2 getEnd() {
      return end;
    }

    public int getTransitions() {
      return transitions;
    }

    @Override
    public String toString() {
      return start + "/" + end + '/' + transitions;
    }

    public EdgeScore(t_2 start, t_2 end, int transitions) {
      this.start = start;
      this.end = end;
      this.transitions = transitions;
    }
  }
}
