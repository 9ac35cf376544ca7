/*
 * Stand-in for the Chivox speech-scoring SDK (com.chivox), which no registry serves. Written from the app's
 * calls: configuration, the engine start and its handle. The engine needs the provision (licence) file
 * that the SDK extracts from the app's assets; without it no engine is created, as with the real SDK.
 */
package com.chivox.core;

import java.util.concurrent.atomic.AtomicLong;

/** A created engine, known by its handle until destroyed. */
public class Engine {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private long pointer;
    private final String[] modules;

    public Engine(String[] modules) {
        this.pointer = NEXT.getAndIncrement();
        this.modules = modules;
    }

    public long getPointer() {
        return pointer;
    }

    public String[] getModules() {
        return modules;
    }

    public boolean isValid() {
        return pointer != 0;
    }

    public void destory() {
        pointer = 0;
    }
}
