package pay.order2;

/**
 * Local broadcast actions of the pay module.
 */
public enum ActionType {
    /** WXPayEntryActivity hands WeChat's pay answer to WeChatPayHelper under this action. */
    ACTION_WXPAY("com.elbevik.app.klxt.student.action.WXPAY");

    private final String action;

    ActionType(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
