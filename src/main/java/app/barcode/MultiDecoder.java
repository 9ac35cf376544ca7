package app.barcode;

import a7.c_2;
import a7.f_2;

import d6.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import x5.e_2;
import x5.m_2;
import x5.q_2;
import x5.u_2;

public final class MultiDecoder extends c_2 {
    public static final g_2[] EMPTY = new g_2[0];

    public MultiDecoder(d6.b_2 image) {
        super(image);
    }

    /**
     * Null hints are allowed; the result point callback is then null as well.
     */
    public g_2[] decodeMultiple(Map<e_2, ?> hints) throws m_2 {
        d6.b_2 image = h();
        u_2 resultPointCallback = hints == null ? null : (u_2) hints.get(e_2.NEED_RESULT_POINT_CALLBACK);
        f_2[] detectResult = new MultiDetector(image, resultPointCallback).detectMulti(hints);
        // Finding no regions throws the not-found exception, but regions that all fail to decode
        // return EMPTY instead.
        if (detectResult.length == 0) {
            throw m_2.getNotFoundInstance();
        }
        List<g_2> results = new ArrayList<>();
        for (f_2 detectorResult : detectResult) {
            try {
                // A failure on one region is swallowed so the remaining regions are still tried.
                g_2 result = j(detectorResult);
                results.add(result);
            } catch (q_2 ignored) {
            }
        }
        if (results.isEmpty()) {
            return EMPTY;
        } else {
            return results.toArray(new g_2[results.size()]);
        }
    }
}
