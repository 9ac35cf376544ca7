/*
 * Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry serves. Written from the app's calls.
 */
package com.github.lzyzsd.jsbridge;

/** Handles the page's calls to one handler name: gets the call's data and answers through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
