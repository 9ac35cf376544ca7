package com.elbevik.app.library.rxbus;

/**
 * The thread an RxBus subscription runs on.
 */
public enum ThreadMode {
    IO, COMPUTATION, NEW_THREAD, SINGLE, MAIN, CURRENT_THREAD
}
