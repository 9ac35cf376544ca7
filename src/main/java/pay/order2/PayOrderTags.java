/*
 * Holds two fixed tag strings as public constants for other classes to share.
 */
package pay.order2;

public class PayOrderTags {

    public static final String createOrderTag = "CreateSSTPayOrder";

    public static final String payCallbackTag = "PayOrderCallBack";

}
