package app.barcode;

import a7.d_2;
import a7.e_2;
import a7.f_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import x5.m_2;
import x5.t_2;
import x5.u_2;

public final class MultiDetector extends e_2 {
    public static final float MIN_RATIO_DIFF = 0.05F;
    public static final float MAX_ABS_DIFF = 0.5F;
    public static final f_2[] EMPTY = new f_2[0];
    public static final float MIN_ANGLE_RATIO = 9.0F;
    public static final float MAX_ANGLE_DEGREES = 180.0F;

    public MultiDetector(d6.b_2 image) {
        super(image);
    }

    public MultiDetector(d6.b_2 image, u_2 resultPointCallback) {
        super(image, resultPointCallback);
    }

    public f_2[] detectMulti(Map<x5.e_2, ?> hints) throws m_2 {
        boolean hasTryHarderHint = hints != null && hints.containsKey(x5.e_2.TRY_HARDER);
        d6.b_2 image = k();
        int maxI = image.h();
        int maxJ = image.l();
        // row step scaled to the image height, at least 3
        int iSkip = (3 * maxI) / 388;
        // With a height of 1000, 3000 / 388 gives 7 rows per step. Any height under 388 gives less
        // than 3, and TRY_HARDER forces 3 regardless.
        if (iSkip < 3 || hasTryHarderHint) {
            iSkip = 3;
        }
        int[] stateCount = new int[5];
        // The first scanned row is iSkip - 1, not 0.
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            b(stateCount);
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                // Runs where image.e is true are counted in the even slots 0, 2 and 4, and the
                // other runs in the odd slots 1 and 3.
                if (image.e(j, i)) {
                    if ((currentState & 1) == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    if ((currentState & 1) == 0) {
                        // This is the first pixel after the fifth run. When m accepts the counts,
                        // the scan restarts at state 0. Otherwise q is applied and counting
                        // resumes at state 3, without rescanning.
                        if (currentState == 4) {
                            if (e_2.h(stateCount)) {
                                if (m(stateCount, i, j)) {
                                    b(stateCount);
                                    currentState = 0;
                                    continue;
                                }
                            }
                            q(stateCount);
                            final int lastState = 3;
                            currentState = lastState;
                        } else {
                            ++currentState;
                            stateCount[currentState]++;
                        }
                    } else {
                        stateCount[currentState]++;
                    }
                }
            }
            // A pattern that reaches the right edge is still checked, with maxJ as its end column.
            if (e_2.h(stateCount)) {
                m(stateCount, i, maxJ);
            }
        }
        d_2[][] possibleCenters = findCandidateTriplets();
        List<f_2> result = new ArrayList<>();
        for (d_2[] points : possibleCenters) {
            t_2.e(points);
            f_2 detectorResult = new f_2(points);
            result.add(detectorResult);
        }
        if (result.isEmpty()) {
            return EMPTY;
        } else {
            return result.toArray(new f_2[result.size()]);
        }
    }

    /**
     * Fewer than three centers throw. Exactly three are returned as one triplet without the
     * geometry checks below. Null entries are skipped.
     */
    public final d_2[][] findCandidateTriplets() throws m_2 {
        List<d_2> possibleCenters = l();
        int size = possibleCenters.size();
        if (size < 3) {
            throw m_2.getNotFoundInstance();
        }
        if (size == 3) {
            return new d_2[][] {{ possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)}};
        }
        // Sorted by i() in descending order, so p1.i() >= p2.i() >= p3.i() and later entries can
        // only be smaller.
        Collections.sort(possibleCenters, new ModuleSizeComparator());
        List<d_2[]> results = new ArrayList<>();
        for (int i1 = 0; i1 < size - 2; i1++) {
            d_2 p1 = possibleCenters.get(i1);
            if (p1 == null) {
                continue;
            }
            for (int i2 = i1 + 1; i2 < size - 1; i2++) {
                d_2 p2 = possibleCenters.get(i2);
                if (p2 == null) {
                    continue;
                }
                float vModSize12 = (p1.i() - p2.i()) / Math.min(p1.i(), p2.i());
                float vModSize12A = Math.abs(p1.i() - p2.i());
                // A pair stops the loop only when both limits are exceeded. Sizes 10 and 9.4
                // differ by 0.6 at a ratio of about 0.064, so the loop breaks. Sizes 4 and 3.6
                // differ by only 0.4 and continue.
                if (vModSize12A > MAX_ABS_DIFF && vModSize12 >= MIN_RATIO_DIFF) {
                    break;
                }
                for (int i3 = i2 + 1; i3 < size; i3++) {
                    d_2 p3 = possibleCenters.get(i3);
                    if (p3 == null) {
                        continue;
                    }
                    float vModSize23 = (p2.i() - p3.i()) / Math.min(p2.i(), p3.i());
                    float vModSize23A = Math.abs(p2.i() - p3.i());
                    if (vModSize23A > MAX_ABS_DIFF && vModSize23 >= MIN_RATIO_DIFF) {
                        break;
                    }
                    d_2[] test = {p1, p2, p3};
                    t_2.e(test);
                    f_2 result = new f_2(test);
                    float dA = t_2.b(result.b(), result.a());
                    float dC = t_2.b(result.c(), result.a());
                    float dB = t_2.b(result.b(), result.c());
                    // Kept only when (dA + dB) / (2 * p1.i()) is between 9 and 180 inclusive. For
                    // example, dA = dB = 100 with p1.i() = 5 gives 20.
                    float estimatedModuleSize = (dA + dB) / (p1.i() * 2.0f);
                    if (estimatedModuleSize > MAX_ANGLE_DEGREES) {
                        continue;
                    }
                    if (estimatedModuleSize < MIN_ANGLE_RATIO) {
                        continue;
                    }
                    // keep only triplets forming a roughly isosceles right triangle
                    float differentialSideLength = Math.abs((dA - dB) / Math.min(dA, dB));
                    // The ratio is taken against the shorter side: 100 and 109 give 0.09 and pass,
                    // while 100 and 110 give 0.1 and are rejected.
                    if (differentialSideLength >= 0.1F) {
                        continue;
                    }
                    // With dA = dB = 100 the expected dC is about 141.4, and dC must be within 10%
                    // of it, measured against the smaller value.
                    float dCSquared = (dA * dA) + (dB * dB);
                    float differentialLengthHypotenuse = Math.abs((dC - (float) Math.sqrt(dCSquared)) / Math.min(dC, (float) Math.sqrt(dCSquared)));
                    if (differentialLengthHypotenuse >= 0.1F) {
                        continue;
                    }
                    results.add(test);
                }
            }
        }
        if (results.isEmpty()) {
            throw m_2.getNotFoundInstance();
        }
        return results.toArray(new d_2[results.size()][]);
    }

    /**
     * Orders centers by i() from largest to smallest. Equal values compare as 0.
     */
    public static final class ModuleSizeComparator implements Serializable, Comparator<d_2> {

        @Override
        public int compare(d_2 center1, d_2 center2) {
            double vModSize1 = center1.i();
            double vModSize2 = center2.i();
            if (vModSize2 - vModSize1 < 0.0) {
                return -1;
            }
            return vModSize2 - vModSize1 > 0.0 ? 1 : 0;
        }
    }
}
