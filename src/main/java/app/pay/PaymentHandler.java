/*
 * Contract for one payment method: prepare, release, receive the created order, and report
 * validity.
 */
package app.pay;

public interface PaymentHandler {
    /**
     * 支付前操作
     */
    void launch();

    /**
     * 支付释放操作
     */
    void release();

    /**
     * 订单回调
     */
    void onOrderCreated(String orderInfo);

    boolean isValid();
}
