/*
 * Locates the finder patterns of several QR codes in one binary image by scanning rows for the
 * finder-pattern run ratio and then grouping the centers found into triplets. detectMulti walks
 * rows at a step scaled to image height and passes each five-run match to the inherited
 * handlePossibleCenter, which records the centers it confirms in the superclass's list.
 * findCandidateTriplets reads that list, so it needs the scan to run first. It keeps triplets
 * whose module sizes agree and whose positions form a near isosceles right triangle, using
 * ModuleSizeComparator's largest-first order to prune its loops.
 */
package app.barcode;

import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

public final class MultiDetector extends FinderPatternFinder {
    /**
     * Relative module-size gap, 5%, that ends a loop in findCandidateTriplets only when the
     * absolute gap also exceeds MAX_ABS_DIFF.
     */
    public static final float MIN_RATIO_DIFF = 0.05F;
    public static final float MAX_ABS_DIFF = 0.5F;
    public static final FinderPatternInfo[] EMPTY = new FinderPatternInfo[0];
    /**
     * Lower bound, with MAX_ANGLE_DEGREES as the upper bound, for the side-to-module-size ratio
     * tested in findCandidateTriplets.
     */
    public static final float MIN_ANGLE_RATIO = 9.0F;
    public static final float MAX_ANGLE_DEGREES = 180.0F;

    public MultiDetector(BitMatrix image) {
        super(image);
    }

    public MultiDetector(BitMatrix image, ResultPointCallback resultPointCallback) {
        super(image, resultPointCallback);
    }

    public FinderPatternInfo[] detectMulti(Map<DecodeHintType, ?> hints) throws NotFoundException {
        // Only the presence of the TRY_HARDER key matters, not its value.
        boolean hasTryHarderHint = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        BitMatrix image = getImage();
        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        // row step scaled to the image height, at least 3
        int iSkip = (3 * maxI) / 388;
        // For example, a 1000-row image gives 3000 / 388 = 7, while a 300-row image gives 2 and is
        // raised to 3; TRY_HARDER always forces 3, the densest step.
        if (iSkip < 3 || hasTryHarderHint) {
            iSkip = 3;
        }
        int[] stateCount = new int[5];
        // Starting at iSkip - 1 scans rows 6, 13, 20 and so on for a step of 7.
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            // Counts restart on every row, so runs never join across rows.
            clearCounts(stateCount);
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                // Runs of set pixels are counted in the even slots 0, 2 and 4, and the
                // other runs in the odd slots 1 and 3.
                if (image.get(j, i)) {
                    // A set pixel after a white run (odd state) opens the next black run; in state
                    // 4 it simply lengthens the last run.
                    if ((currentState & 1) == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    if ((currentState & 1) == 0) {
                        // This is the first pixel after the fifth run. When handlePossibleCenter accepts the counts,
                        // the scan restarts at state 0. Otherwise shiftCounts2 is applied and counting
                        // resumes at state 3, without rescanning.
                        if (currentState == 4) {
                            if (FinderPatternFinder.foundPatternCross(stateCount)) {
                                // handlePossibleCenter gets j, the column just past the fifth run,
                                // and returns true once it records the center.
                                if (handlePossibleCenter(stateCount, i, j)) {
                                    clearCounts(stateCount);
                                    currentState = 0;
                                    continue;
                                }
                            }
                            // It moves runs 2 to 4 into slots 0 to 2, sets slot 3 to 1 for the
                            // current white pixel and clears slot 4, so a pattern that begins at
                            // the second black run can still match.
                            shiftCounts2(stateCount);
                            final int lastState = 3;
                            currentState = lastState;
                        } else {
                            // An unset pixel that ends black run 0 or 2 starts white run 1 or 3.
                            ++currentState;
                            stateCount[currentState]++;
                        }
                    } else {
                        // An unset pixel inside a white run lengthens it.
                        stateCount[currentState]++;
                    }
                }
            }
            // A pattern touching the right edge has no closing white pixel, so it is checked once
            // more after the row with maxJ as its end column.
            if (FinderPatternFinder.foundPatternCross(stateCount)) {
                handlePossibleCenter(stateCount, i, maxJ);
            }
        }
        // When there are fewer than three centers, or no triplet passes, this throws
        // NotFoundException out of detectMulti.
        FinderPattern[][] possibleCenters = findCandidateTriplets();
        List<FinderPatternInfo> result = new ArrayList<>();
        for (FinderPattern[] points : possibleCenters) {
            // The size-3 shortcut in findCandidateTriplets returns its centers unordered, so
            // ordering here puts every triplet in the bottom-left, top-left, top-right order
            // FinderPatternInfo reads.
            ResultPoint.orderBestPatterns(points);
            FinderPatternInfo detectorResult = new FinderPatternInfo(points);
            result.add(detectorResult);
        }
        if (result.isEmpty()) {
            return EMPTY;
        } else {
            return result.toArray(new FinderPatternInfo[result.size()]);
        }
    }

    public final FinderPattern[][] findCandidateTriplets() throws NotFoundException {
        List<FinderPattern> possibleCenters = getPossibleCenters();
        int size = possibleCenters.size();
        if (size < 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Exactly three centers are returned as the single triplet with no size or shape test.
        if (size == 3) {
            return new FinderPattern[][] {{ possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)}};
        }
        // Sorted by estimated module size in descending order, so p1's >= p2's >= p3's and later entries can
        // only be smaller.
        Collections.sort(possibleCenters, new ModuleSizeComparator());
        List<FinderPattern[]> results = new ArrayList<>();
        // The bounds leave room for p2 and p3 after p1.
        for (int i1 = 0; i1 < size - 2; i1++) {
            FinderPattern p1 = possibleCenters.get(i1);
            if (p1 == null) {
                continue;
            }
            for (int i2 = i1 + 1; i2 < size - 1; i2++) {
                FinderPattern p2 = possibleCenters.get(i2);
                if (p2 == null) {
                    continue;
                }
                // The sort makes this ratio non-negative, since p1's size is never below p2's.
                float vModSize12 = (p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize()) / Math.min(p1.getEstimatedModuleSize(), p2.getEstimatedModuleSize());
                float vModSize12A = Math.abs(p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize());
                // For example, sizes 12 and 11 differ by 1 > 0.5 and 1 / 11 ≈ 0.09 >= 0.05, so the
                // loop ends, since every later p2 is smaller still; sizes 4 and 3.7 differ by only
                // 0.3 and continue.
                if (vModSize12A > MAX_ABS_DIFF && vModSize12 >= MIN_RATIO_DIFF) {
                    break;
                }
                for (int i3 = i2 + 1; i3 < size; i3++) {
                    FinderPattern p3 = possibleCenters.get(i3);
                    if (p3 == null) {
                        continue;
                    }
                    float vModSize23 = (p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize()) / Math.min(p2.getEstimatedModuleSize(), p3.getEstimatedModuleSize());
                    float vModSize23A = Math.abs(p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize());
                    // Same test for p2 and p3; the break ends only the p3 loop.
                    if (vModSize23A > MAX_ABS_DIFF && vModSize23 >= MIN_RATIO_DIFF) {
                        break;
                    }
                    FinderPattern[] test = {p1, p2, p3};
                    ResultPoint.orderBestPatterns(test);
                    FinderPatternInfo result = new FinderPatternInfo(test);
                    // dA and dB are the two sides meeting at the top-left center; dC is the side
                    // opposite it.
                    float dA = ResultPoint.distance(result.getTopLeft(), result.getBottomLeft());
                    float dC = ResultPoint.distance(result.getTopRight(), result.getBottomLeft());
                    float dB = ResultPoint.distance(result.getTopLeft(), result.getTopRight());
                    // Kept only when (dA + dB) / (2 * p1.getEstimatedModuleSize()) is between 9 and 180 inclusive. For
                    // example, dA = dB = 100 with p1.getEstimatedModuleSize() = 5 gives 20.
                    float estimatedModuleSize = (dA + dB) / (p1.getEstimatedModuleSize() * 2.0f);
                    if (estimatedModuleSize > MAX_ANGLE_DEGREES) {
                        continue;
                    }
                    if (estimatedModuleSize < MIN_ANGLE_RATIO) {
                        continue;
                    }
                    // keep only triplets forming a roughly isosceles right triangle
                    float differentialSideLength = Math.abs((dA - dB) / Math.min(dA, dB));
                    // For example, dA = 100 and dB = 95 give 5 / 95 ≈ 0.053 and pass, while dB =
                    // 85 gives 15 / 85 ≈ 0.18 and is skipped.
                    if (differentialSideLength >= 0.1F) {
                        continue;
                    }
                    float dCSquared = (dA * dA) + (dB * dB);
                    // dC is compared with the Pythagorean length sqrt(dA² + dB²): with dA = dB =
                    // 100 that is ≈ 141.4, so dC = 140 gives ≈ 0.010 and passes.
                    float differentialLengthHypotenuse = Math.abs((dC - (float) Math.sqrt(dCSquared)) / Math.min(dC, (float) Math.sqrt(dCSquared)));
                    if (differentialLengthHypotenuse >= 0.1F) {
                        continue;
                    }
                    // A center may belong to several kept triplets.
                    results.add(test);
                }
            }
        }
        if (results.isEmpty()) {
            // When no triplet survives, the result is NotFoundException rather than an empty
            // array.
            throw NotFoundException.getNotFoundInstance();
        }
        return results.toArray(new FinderPattern[results.size()][]);
    }

    /**
     * Orders centers by estimated module size from largest to smallest. Equal values compare as 0.
     */
    public static final class ModuleSizeComparator implements Serializable, Comparator<FinderPattern> {

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            double vModSize1 = center1.getEstimatedModuleSize();
            double vModSize2 = center2.getEstimatedModuleSize();
            // For example, sizes 5 and 3 give 3 - 5 = -2 < 0 and return -1, so the 5 sorts first.
            if (vModSize2 - vModSize1 < 0.0) {
                return -1;
            }
            return vModSize2 - vModSize1 > 0.0 ? 1 : 0;
        }
    }
}
