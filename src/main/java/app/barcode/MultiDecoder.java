/*
 * Finds every QR finder-pattern triplet in a binary image and turns each into a sampled detection
 * result, so one image can yield several codes. decodeMultiple passes the image and the optional
 * point callback to MultiDetector, then runs the inherited processFinderPatternInfo on each
 * triplet it returns.
 */
package app.barcode;

import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPointCallback;

public final class MultiDecoder extends Detector {
    public static final DetectorResult[] EMPTY = new DetectorResult[0];

    public MultiDecoder(BitMatrix image) {
        super(image);
    }

    public DetectorResult[] decodeMultiple(Map<DecodeHintType, ?> hints) throws NotFoundException {
        BitMatrix image = getImage();
        // A missing hint map or key gives a null callback; a present value is cast, so it must be
        // a ResultPointCallback.
        ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        FinderPatternInfo[] detectResult = new MultiDetector(image, resultPointCallback).detectMulti(hints);
        if (detectResult.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        List<DetectorResult> results = new ArrayList<>();
        for (FinderPatternInfo detectorResult : detectResult) {
            try {
                // A triplet that fails to sample is skipped, so one bad candidate does not stop
                // the rest.
                DetectorResult result = processFinderPatternInfo(detectorResult);
                results.add(result);
            } catch (ReaderException ignored) {
            }
        }
        if (results.isEmpty()) {
            return EMPTY;
        } else {
            return results.toArray(new DetectorResult[results.size()]);
        }
    }
}
