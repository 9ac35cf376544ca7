/*
 * Reads a MaxiCode symbol from an image that holds only the unrotated symbol inside a white
 * border. decode insists on the PURE_BARCODE hint and samples the symbol's bounding box into a 30
 * by 33 module grid with extractBits. It hands that grid to the ZXing MaxiCode Decoder and wraps
 * the text, raw bytes and any error correction level in a Result.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * 该类实现MaxiCode的读取。
 *
 */
public final class MaxiCodeReader implements Reader {

  public static final int GRID_WIDTH = 30;
  public static final int GRID_HEIGHT = 33;

  public static final ResultPoint[] NO_RESULT_POINTS = new ResultPoint[0];

  public final Decoder decoder;

  public MaxiCodeReader() {
    decoder = new Decoder();
  }

  @Override
  public final Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    // With no hints this overload always throws NotFoundException, because the two-argument decode
    // demands the PURE_BARCODE hint.
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap image,
                                Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    // Only the presence of the key is checked, not its value, so any value under PURE_BARCODE
    // enables decoding.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = extractBits(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(bits, hints);

    // The result carries no points, since sampling a pure image finds no locator positions to
    // report.
    Result result = new Result(
        decoderResult.getText(), decoderResult.getRawBytes(), NO_RESULT_POINTS, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    // The error correction level is added as metadata only when the decoder supplies one.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it. This is a specialized method that works exceptionally fast in this special
   * case.
   */
  public static BitMatrix extractBits(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // getEnclosingRectangle gives null when the image has no black pixel, so a blank image ends
    // here.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(GRID_WIDTH, GRID_HEIGHT);
    for (int y = 0; y < GRID_HEIGHT; y++) {
      // Each sample sits in the middle of a module: with a box height of 330, row 0 reads top+5
      // and row 1 reads top+15.
      int iy = top + (y * height + height / 2) / GRID_HEIGHT;
      // With a box width of 300, column 0 reads left+5 on even rows and left+10 on odd rows; the
      // extra half module comes from (y & 1) * width / 2.
      for (int x = 0; x < GRID_WIDTH; x++) {
        // odd rows are shifted by half a module
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / GRID_WIDTH;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
