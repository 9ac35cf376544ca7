/*
 * Network error type: code 0 for an unavailable network, 1 for an unreachable server. The message
 * and code pass to BaseErrorCode.
 */
package errcode;

public class NetErrorCode extends BaseErrorCode {
    /**
     * 网络不可用
     */
    public static final int NETWORK_UNAVAILABLE = 0;

    /**
     * 服务不可达
     */
    public static final int SERVER_NOT_REACH = 1;


    public NetErrorCode(String msg, int code) {
        super(msg, code);
    }
}
