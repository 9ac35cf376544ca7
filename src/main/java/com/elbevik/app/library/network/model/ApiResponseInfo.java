/*
 * Holds one server reply: a generic payload, a result code, a message and a SynDate string, each
 * with a getter and setter. isOk counts only code 1 as success. The -99999 code and its message
 * are there for callers to mark a server failure. The class is Serializable, so serializing it
 * also needs a serializable payload object.
 */
package com.elbevik.app.library.network.model;

import java.io.Serializable;

public class ApiResponseInfo<V> implements Serializable {
    //服务器异常
    public static final String REQUEST_SERVER_EXCP_MSG = "服务器异常";
    //服务器异常返回码
    public static final int REQUEST_SERVER_EXCP = -99999;
    /**
     * 请求成功返回码
     **/
    public static final int REQUEST_OK = 1;
    private V Value;
    private String ResultMessage;
    private int ResultCode;
    private String SynDate;

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getSynDate() {
        return SynDate;
    }

    public V getValue() {
        return Value;
    }

    /**
     * Any other code is a failure, including -99999 and the 0 of a field that was never set.
     */
    public boolean isOk() {
        return ResultCode == REQUEST_OK;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public void setSynDate(String synDate) {
        SynDate = synDate;
    }

    public void setValue(V value) {
        Value = value;
    }

    @Override
    public String toString() {
        return "ApiResponseInfo{" +
                "Value=" + Value +
                ", ResultMessage='" + ResultMessage + '\'' +
                ", ResultCode=" + ResultCode +
                ", SynDate='" + SynDate + '\'' +
                '}';
    }
}
