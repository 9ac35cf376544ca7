/*
 * Stand-in for the SingSound speech-scoring SDK (com.xs), which no registry serves. It scores the recording it is
 * given against the reference text and answers in the SDK's result JSON ({request_id, recordId, audioUrl,
 * result: {overall, fluency: {overall}, integrity, wavetime, details}}): the recording (16-bit mono PCM wav) is
 * cut into one stretch per character (Chinese) or word (English); a stretch scores by its loudness, so silence
 * scores 0 and clear speech up to 100; overall is the mean, fluency and integrity the share of stretches spoken.
 */
package com.xs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class SingEngine {

    private static final int SAMPLE_RATE = 16000;
    /** Root mean square amplitude that scores 100. */
    private static final double FULL = 3000;
    /** Below this a stretch counts as silent. */
    private static final double SILENT = 300;

    private SingEngine() {
    }

    /** coreType "cn.*" scores Chinese characters, otherwise English words; engineType is not used here. */
    public static String evaluate(String coreType, String refText, File wav, int engineType) {
        boolean chinese = coreType.startsWith("cn.");
        List<String> units = new ArrayList<>();
        String text = refText == null ? "" : refText;
        if (chinese) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    units.add(String.valueOf(c));
                }
            }
        } else {
            for (String word : text.trim().split("[^A-Za-z0-9']+")) {
                if (!word.isEmpty()) {
                    units.add(word);
                }
            }
        }
        byte[] data;
        try {
            data = Files.readAllBytes(wav.toPath());
        } catch (IOException e) {
            return "{\"errId\":60010,\"error\":\"no audio\",\"code\":60010,\"message\":\"no audio\"}";
        }
        int samples = Math.max(0, (data.length - 44) / 2);
        long wavetime = samples * 1000L / SAMPLE_RATE;
        StringBuilder details = new StringBuilder();
        int sum = 0;
        int spoken = 0;
        int n = Math.max(units.size(), 1);
        for (int u = 0; u < units.size(); u++) {
            int from = samples * u / n;
            int to = samples * (u + 1) / n;
            double energy = 0;
            for (int i = from; i < to; i++) {
                short s = (short) ((data[44 + 2 * i] & 0xff) | (data[45 + 2 * i] << 8));
                energy += (double) s * s;
            }
            double rms = to > from ? Math.sqrt(energy / (to - from)) : 0;
            int score = (int) Math.min(100, Math.round(100 * rms / FULL));
            sum += score;
            spoken += rms >= SILENT ? 1 : 0;
            if (details.length() > 0) {
                details.append(',');
            }
            String unit = units.get(u).replace("\\", "\\\\").replace("\"", "\\\"");
            details.append(chinese
                    ? String.format(Locale.ROOT, "{\"cnword\":\"%s\",\"score\":%d}", unit, score)
                    : String.format(Locale.ROOT, "{\"char\":\"%s\",\"score\":%d,\"start\":%d,\"end\":%d}", unit, score,
                    wavetime * u / n, wavetime * (u + 1) / n));
        }
        int overall = units.isEmpty() ? 0 : Math.round((float) sum / units.size());
        int share = units.isEmpty() ? 0 : Math.round(100f * spoken / units.size());
        return String.format(Locale.ROOT, "{\"request_id\":\"%s\",\"recordId\":\"%s\",\"audioUrl\":\"\",\"result\":"
                        + "{\"overall\":%d,\"fluency\":{\"overall\":%d},\"integrity\":%d,\"wavetime\":%d,\"details\":[%s]}}",
                UUID.randomUUID(), UUID.randomUUID(), overall, share, share, wavetime, details);
    }
}
