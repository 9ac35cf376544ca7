/*
 * Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry serves. Written from the app's calls.
 */
package com.github.lzyzsd.jsbridge;

/** Takes the answer to one bridge call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
