/*
 * Stand-in for the SingSound speech-scoring SDK (com.xs), which no registry serves. The SDK scores a recording
 * only under a warrant that its licence server vouches for; no licence server can be had here, so no warrant is
 * ever valid and, as the SDK does without a licence, this stand-in refuses every evaluation. It answers in the
 * SDK's error form: errId and error (the English engine's keys) with code and message (the Chinese engine's).
 */
package com.xs;

import java.io.File;

public final class SingEngine {

    /** The error of an evaluation that the licence refuses. */
    public static final int ERROR_LICENCE = 60030;

    private SingEngine() {
    }

    /**
     * Scores the recording against the reference text (coreType "cn.*" Chinese, otherwise English) under the
     * warrant: here always refused, a missing warrant as missing and any other as not vouched for.
     */
    public static String evaluate(String coreType, String refText, File wav, String warrantId) {
        String why = warrantId == null || warrantId.isEmpty() ? "no warrant" : "warrant not vouched for";
        return "{\"errId\":" + ERROR_LICENCE + ",\"error\":\"" + why + "\",\"code\":" + ERROR_LICENCE
                + ",\"message\":\"" + why + "\"}";
    }
}
