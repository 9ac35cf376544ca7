/*
 * Locates a rectangular two-dimensional code in a bit matrix and samples it into a grid of
 * modules. Everything runs from detect. WhiteRectangleDetector supplies four corners, and
 * traceEdge counts colour changes along each side. The two quietest sides that meet fix three
 * corners, which ResultPoint.orderBestPatterns then orders. The leftover corner is pushed one
 * module outward by refineCorner or refineCornerWeighted. Even-rounded transition counts along the
 * two remaining sides set the grid size, and sampleGrid maps the four corners onto cell centres.
 * The matrix and helper are fixed at construction.
 */
package detector;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class QrDetector {

  /**
   * The matrix that traceEdge reads pixels from and isInImage checks bounds against.
   */
  public final BitMatrix image;
  public final WhiteRectangleDetector helper;

  public QrDetector(BitMatrix image) throws NotFoundException {
    this.image = image;
    // WhiteRectangleDetector's constructor throws NotFoundException when it rejects the image, and
    // that exception propagates out of this constructor.
    helper = new WhiteRectangleDetector(image);
  }

  /**
   * Euclidean distance rounded to the nearest int. For example, (0,0) to (3,4) gives 5.
   */
  public static int distance(ResultPoint a, ResultPoint b) {
    return MathUtils.round(ResultPoint.distance(a, b));
  }

  /**
   * ResultPoint compares by coordinates, so a corner reached through two edges lands on one entry.
   */
  public static void incrementCount(Map<ResultPoint, Integer> pointCountMap, ResultPoint point) {
    Integer existingCount = pointCountMap.get(point);
    if (existingCount == null) {
      pointCountMap.put(point, 1);
    } else {
      pointCountMap.put(point, existingCount + 1);
    }
  }

  public static BitMatrix sampleGrid(BitMatrix image,
                                       ResultPoint topLeft,
                                       ResultPoint topRight,
                                       ResultPoint bottomRight,
                                       ResultPoint bottomLeft,
                                       int dimensionX,
                                       int dimensionY) throws NotFoundException {

    GridSampler sampler = GridSampler.getInstance();
    float dimensionXMinusHalf = dimensionX - 0.5f;
    float dimensionYMinusHalf = dimensionY - 0.5f;
    // The 0.5 offsets aim each corner at the centre of a corner cell: with dimensionX 16 the x
    // targets are 0.5 and 15.5. The sources are passed in the order topLeft, bottomLeft,
    // bottomRight, topRight. So topLeft lands on cell (0,0), bottomLeft at the end of row 0,
    // bottomRight on the far corner, and topRight at the start of the last row. The sampler can
    // throw NotFoundException.
    return sampler.sampleGrid(image,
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
        topLeft.getX(),
        topLeft.getY(),
        bottomLeft.getX(),
        bottomLeft.getY(),
        bottomRight.getX(),
        bottomRight.getY(),
        topRight.getX(),
        topRight.getY());
  }
  /**
   * Proposes two one-module outward shifts of outerPoint and keeps one. Candidate 0 extends the
   * line from stablePoint2 through outerPoint by dist(stablePoint0,
   * stablePoint1)/allCornerDimension. Candidate 1 extends the line from stablePoint1 through
   * outerPoint by dist(stablePoint0, stablePoint2)/allCornerDimension. The method returns null
   * only when neither candidate is in the image.
   */
  public final ResultPoint refineCorner(ResultPoint stablePoint0,
                                 ResultPoint stablePoint1,
                                 ResultPoint stablePoint2,
                                 ResultPoint outerPoint,
                                 int allCornerDimension) {
    float val_d = distance(stablePoint0, stablePoint1) / (float) allCornerDimension;
    int val_d0 = distance(stablePoint2, outerPoint);
    // Dividing by val_d0 turns the offset into a unit direction before scaling. For example, outer
    // (100,50), stablePoint2 (60,50) and val_d 4 give (104,50). If the points round to distance 0,
    // the coordinate becomes NaN or infinite, and isInImage rejects it.
    float val_X0 = outerPoint.getX() + (outerPoint.getX() - stablePoint2.getX()) / (float) val_d0 * val_d;
    float val_Y0 = outerPoint.getY() + (outerPoint.getY() - stablePoint2.getY()) / (float) val_d0 * val_d;
    ResultPoint val_outerPoint0 = new ResultPoint(val_X0, val_Y0);
    float val_d1 = distance(stablePoint0, stablePoint2) / (float) allCornerDimension;
    int val_d2 = distance(stablePoint1, outerPoint);
    float val_X1 = outerPoint.getX() + (outerPoint.getX() - stablePoint1.getX()) / (float) val_d2 * val_d1;
    float val_Y1 = outerPoint.getY() + (outerPoint.getY() - stablePoint1.getY()) / (float) val_d2 * val_d1;
    ResultPoint val_outerPoint1 = new ResultPoint(val_X1, val_Y1);
    if (!isInImage(val_outerPoint0)) {
      if (isInImage(val_outerPoint1)) {
        return val_outerPoint1;
      }
      return null;
    }
    if (!isInImage(val_outerPoint1)) {
      return val_outerPoint0;
    }
    // For a square symbol, both remaining sides should show equal counts. The candidate whose two
    // traced counts differ least wins, and a tie keeps candidate 0.
    int val_Score0 = traceEdge(stablePoint2, val_outerPoint0).getTransitions() - traceEdge(stablePoint1, val_outerPoint0).getTransitions();
    int val_Score1 = traceEdge(stablePoint2, val_outerPoint1).getTransitions() - traceEdge(stablePoint1, val_outerPoint1).getTransitions();
    if (Math.abs(val_Score0) <= Math.abs(val_Score1)) {
      return val_outerPoint0;
    }
    return val_outerPoint1;
  }

  /**
   * Builds the same two candidates as refineCorner, but each direction uses its own module count.
   * dist(stablePoint0, stablePoint1) is divided by stableDimension and dist(stablePoint0,
   * stablePoint2) by stablePointDimension, which suits a rectangular symbol.
   */
  public final ResultPoint refineCornerWeighted(ResultPoint stablePoint0,
                                         ResultPoint stablePoint1,
                                         ResultPoint stablePoint2,
                                         ResultPoint outerPoint,
                                         int stableDimension,
                                         int stablePointDimension) {
    float val_d = (float) distance(stablePoint0, stablePoint1) / (float) stableDimension;
    int val_d0 = distance(stablePoint2, outerPoint);
    float val_X0 = outerPoint.getX() + (outerPoint.getX() - stablePoint2.getX()) / (float) val_d0 * val_d;
    float val_Y0 = outerPoint.getY() + (outerPoint.getY() - stablePoint2.getY()) / (float) val_d0 * val_d;
    ResultPoint val_outerPoint0 = new ResultPoint(val_X0, val_Y0);
    float val_d1 = (float) distance(stablePoint0, stablePoint2) / (float) stablePointDimension;
    int val_d2 = distance(stablePoint1, outerPoint);
    float val_X1 = outerPoint.getX() + (outerPoint.getX() - stablePoint1.getX()) / (float) val_d2 * val_d1;
    float val_Y1 = outerPoint.getY() + (outerPoint.getY() - stablePoint1.getY()) / (float) val_d2 * val_d1;
    ResultPoint val_outerPoint1 = new ResultPoint(val_X1, val_Y1);
    if (!isInImage(val_outerPoint0)) {
      if (isInImage(val_outerPoint1)) {
        return val_outerPoint1;
      }
      return null;
    }
    if (!isInImage(val_outerPoint1)) {
      return val_outerPoint0;
    }
    // Scores how far each traced side strays from its expected count. For example, expected 14 and
    // 20 against traced 14 and 18 scores 2. The lower total wins, and a tie keeps candidate 0.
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
   * Throws NotFoundException when the two lowest-transition sides share no corner, since no point is then
   * counted twice.
   */
  public DetectorResult detect() throws NotFoundException {

    // The helper returns four corners in which the first and last are diagonal opposites, as are
    // the second and third. So the four pairs traced below are the quadrilateral's sides. It
    // throws NotFoundException when it finds no region.
    ResultPoint[] allPoints = helper.detect();
    ResultPoint outPoint = allPoints[0];
    ResultPoint edgePoint1 = allPoints[1];
    ResultPoint edgePoint2 = allPoints[2];
    ResultPoint stablePoint = allPoints[3];

    List<EdgeScore> edgeScoreList = new ArrayList<>(4);
    edgeScoreList.add(traceEdge(outPoint, edgePoint1));
    edgeScoreList.add(traceEdge(outPoint, edgePoint2));
    edgeScoreList.add(traceEdge(edgePoint1, stablePoint));
    edgeScoreList.add(traceEdge(edgePoint2, stablePoint));

    // The two edges with the fewest transitions are the solid sides of the pattern
    Collections.sort(edgeScoreList, new DistanceComparator());
    // Collections.sort is stable, so ties keep insertion order. If all four counts are equal, the
    // two picked are outPoint-edgePoint1 and outPoint-edgePoint2, which share outPoint.
    EdgeScore firstEdge = edgeScoreList.get(0);
    EdgeScore secondEdge = edgeScoreList.get(1);

    Map<ResultPoint, Integer> pointCountMap = new HashMap<>();
    incrementCount(pointCountMap, firstEdge.getStart());
    incrementCount(pointCountMap, firstEdge.getEnd());
    incrementCount(pointCountMap, secondEdge.getStart());
    incrementCount(pointCountMap, secondEdge.getEnd());

    // The point shared by both solid sides is counted twice
    ResultPoint stablePoint0 = null;
    ResultPoint stablePoint1 = null;
    ResultPoint stablePoint2 = null;
    // HashMap order is unspecified, so the two single-count points land in stablePoint1 and
    // stablePoint2 in either order. Roles are taken from array positions only after ResultPoint.orderBestPatterns.
    for (Map.Entry<ResultPoint, Integer> entry : pointCountMap.entrySet()) {
      ResultPoint point = entry.getKey();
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
      throw NotFoundException.getNotFoundInstance();
    }
    ResultPoint[] stablePoints = new ResultPoint[]{stablePoint1, stablePoint0, stablePoint2};
    // orderBestPatterns puts in the middle the point opposite the longest of the three distances.
    // It orders the outer two by turning direction. So stablePoint4 is the corner where the solid
    // sides meet, and stablePoint3 and stablePoint5 are their far ends.
    ResultPoint.orderBestPatterns(stablePoints);

    ResultPoint stablePoint3 = stablePoints[0];
    ResultPoint stablePoint4 = stablePoints[1];
    ResultPoint stablePoint5 = stablePoints[2];
    // The remaining corner is the one not on either solid side
    if (pointCountMap.containsKey(outPoint)) {
      if (pointCountMap.containsKey(edgePoint1)) {
        // When outPoint, edgePoint1 and edgePoint2 are all keys, the missing corner is
        // allPoints[3], and stablePoint keeps that value.
        if (!pointCountMap.containsKey(edgePoint2)) {
          stablePoint = edgePoint2;
        }
      } else {
        stablePoint = edgePoint1;
      }
    } else {
      stablePoint = outPoint;
    }

    // i counts the side from stablePoint5 to the fourth corner, and j the side from stablePoint3.
    // Each count is rounded up to even and then grown by 2. For example, 11 and 14 become 14 and
    // 16.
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
    // The shifts compare 4i with 7j, so the symbol is treated as square when i/j lies strictly
    // between 4/7 and 7/4. With 14 and 16, both 56 < 112 and 64 < 98 hold. With 10 and 20, 80 < 70
    // fails, and the rectangular path runs.
    if ((i << 2) < (j * 7) && (j << 2) < (i * 7)) {
      // The smaller count serves as the module count for both sides. A null result leaves the
      // corner where it was.
      ResultPoint refinedPoint = refineCorner(stablePoint4, stablePoint3, stablePoint5, stablePoint, Math.min(j, i));
      if (refinedPoint != null) {
        stablePoint = refinedPoint;
      }
      int c1 = traceEdge(stablePoint5, stablePoint).getTransitions();
      int c2 = traceEdge(stablePoint3, stablePoint).getTransitions();
      // The grid side is the larger count, measured again to the refined corner, plus 1 and
      // rounded up to even. For example, counts 13 and 14 give 16, and 12 and 11 give 14.
      int max = Math.max(c1, c2) + 1;
      if ((max & 0x01) == 1) {
        max += 1;
      }

      // stablePoint5 maps to cell (0,0), the refined corner to the end of row 0, stablePoint3 to
      // the far corner, and stablePoint4 to the start of the last row. The result points repeat
      // that order.
      BitMatrix bitsMatrix = sampleGrid(image,
                                         stablePoint5,
                                         stablePoint4,
                                         stablePoint3,
                                         stablePoint,
                                         max,
                                         max);
      return new DetectorResult(bitsMatrix, new ResultPoint[]{stablePoint5, stablePoint4, stablePoint3, stablePoint});
    }

    // i and j, as adjusted above, are the expected counts for the sides through stablePoint5 and
    // stablePoint3.
    ResultPoint refinedPoint = refineCornerWeighted(stablePoint4, stablePoint3, stablePoint5, stablePoint, i, j);
    if (refinedPoint != null) {
      stablePoint = refinedPoint;
    }
    int c1 = traceEdge(stablePoint5, stablePoint).getTransitions();
    int c2 = traceEdge(stablePoint3, stablePoint).getTransitions();
    // Unlike the square path, no 1 is added here. Each count is only rounded up to even, so 17 and
    // 10 give an 18 by 10 grid.
    if ((c1 & 0x01) == 1) {
      c1 += 1;
    }
    if ((c2 & 0x01) == 1) {
      c2 += 1;
    }

    // c1 sets the column count, along row 0 from stablePoint5 to the refined corner. c2 sets the
    // row count, down the last column from that corner to stablePoint3.
    BitMatrix bitsMatrix = sampleGrid(image,
                                       stablePoint5,
                                       stablePoint4,
                                       stablePoint3,
                                       stablePoint,
                                       c1,
                                       c2);
    return new DetectorResult(bitsMatrix, new ResultPoint[]{stablePoint5, stablePoint4, stablePoint3, stablePoint});
  }

  /**
   * Each refined candidate passes through this test before traceEdge reads along it. NaN
   * coordinates fail every comparison.
   */
  public final boolean isInImage(ResultPoint point) {
    return point.getX() >= 0
      && point.getX() < image.getWidth()
      && point.getY() > 0
      && point.getY() < image.getHeight();
  }

  // Counts black/white transitions along the line between the two points
  public final EdgeScore traceEdge(ResultPoint point, ResultPoint other) {
    // Coordinates are truncated to ints, so the walk runs between whole pixels. The returned score
    // still carries the original points.
    int startX = (int) point.getX();
    int startY = (int) point.getY();
    int endX = (int) other.getX();
    int endY = (int) other.getY();

    // Swapping axes on a steep line makes x the longer axis, so each step advances x by one pixel.
    // The image.get calls swap the coordinates back.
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
    // This is the Bresenham error term: y advances whenever the accumulated dY pushes it above
    // zero, which keeps the walk within half a pixel of the true line.
    int error = -dX / 2;
    int ystep = startY < endY ? 1 : -1;
    int xstep = startX < endX ? 1 : -1;
    int transitions = 0;
    // The start colour is taken from the first pixel, so the first iteration rereads that pixel
    // and counts nothing. The end pixel is never read, because the loop stops at endX. For
    // example, runs of black, white, black, white give 3.
    boolean inBlack = image.get(steep ? startY : startX, steep ? startX : startY);
    for (int x = startX, y = startY; x != endX; x += xstep) {
      boolean isBlack = image.get(steep ? y : x, steep ? x : y);
      if (isBlack != inBlack) {
        transitions++;
        inBlack = isBlack;
      }

      error += dY;
      if (error > 0) {
        // Stops the walk rather than stepping y past the end row.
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
   * Orders by transition count, not distance. Counts are non-negative and bounded by line length,
   * so the subtraction cannot overflow.
   */
  public static final class DistanceComparator implements Serializable, Comparator<EdgeScore> {
    @Override
    public int compare(EdgeScore left, EdgeScore right) {
      return left.getTransitions() - right.getTransitions();
    }
  }

  /**
   * Records one traced side: its endpoints in the order given to traceEdge, and its transition
   * count.
   */
  public static final class EdgeScore {
    public final ResultPoint start;
    public final ResultPoint end;
    public final int transitions;

    public ResultPoint getStart() {
      return start;
    }

    public ResultPoint getEnd() {
      return end;
    }

    public int getTransitions() {
      return transitions;
    }

    @Override
    public String toString() {
      return start + "/" + end + '/' + transitions;
    }

    public EdgeScore(ResultPoint start, ResultPoint end, int transitions) {
      this.start = start;
      this.end = end;
      this.transitions = transitions;
    }
  }
}
