package com.elbevik.app.library.rxbus;

/**
 * Receives the events of an RxBus subscription.
 */
public interface SubscribeConsumer<T> {
    void acceptData(T data) throws Exception;
}
