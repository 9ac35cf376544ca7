package scan;

/**
 * Receives the text decoded from a scanned code. Return true when the result was taken over and
 * scanning may go on, false when the scan is done.
 */
public interface OnScanResultCallback {

    boolean onScanResult(String result);
}
