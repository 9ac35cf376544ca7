/*
 * Public constants: seven result codes held as strings, plus two integer states in which success
 * is 1 and failure is 0.
 */
package pay.order2;

public class PayResultCode {

    public static final String RESULT_SUCCESS = "9000";

    public static final String RESULT_PROCESSING = "8000";

    public static final String RESULT_FAILED = "4000";

    public static final String RESULT_REPEAT = "5000";

    public static final String RESULT_CANCELLED = "6001";

    public static final String RESULT_NETWORK_ERROR = "6002";

    public static final String RESULT_UNKNOWN = "6004";

    public static final int STATE_SUCCESS = 1;

    public static final int STATE_FAILED = 0;

}
