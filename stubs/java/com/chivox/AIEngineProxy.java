/*
 * Stand-in for the Chivox speech-scoring SDK (com.chivox), which no registry serves. Written from the app's
 * calls: configuration, the engine start and its handle. The engine needs the provision (licence) file
 * that the SDK extracts from the app's assets; without it no engine is created, as with the real SDK.
 */
package com.chivox;

import com.chivox.core.Engine;

import java.nio.charset.StandardCharsets;

public final class AIEngineProxy {
    public static final int AIENGINE_OPT_GET_MODULES = 2;

    private AIEngineProxy() {
    }

    /**
     * Engine options. AIENGINE_OPT_GET_MODULES writes the engine's modules, comma separated, into buf
     * (at most size bytes) and returns the length written; -1 for an unknown option or a destroyed engine.
     */
    public static int aiengineOpt(Engine engine, int opt, byte[] buf, int size) {
        if (engine == null || !engine.isValid() || opt != AIENGINE_OPT_GET_MODULES) {
            return -1;
        }
        byte[] text = String.join(",", engine.getModules()).getBytes(StandardCharsets.UTF_8);
        int n = Math.min(Math.min(size, buf.length), text.length);
        System.arraycopy(text, 0, buf, 0, n);
        return n;
    }
}
