/*
 * Stand-in for the Chivox speech-scoring SDK (com.chivox), which no registry serves. Written from the app's
 * calls: configuration, the engine start and its handle. The engine needs the provision (licence) file
 * that the SDK extracts from the app's assets; without it no engine is created, as with the real SDK.
 */
package com.chivox.cube.util.constant;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int NO_PROVISION = 60001;
    public static final int NO_APP_KEY = 60002;

    private ErrorCode() {
    }

    public static class ErrorMsg {
        private final int code;
        private final String message;

        public ErrorMsg(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ErrorMsg{code=" + code + ", message='" + message + "'}";
        }
    }
}
