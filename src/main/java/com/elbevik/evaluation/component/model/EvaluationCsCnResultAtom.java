/*
 * Holds a parsed Chinese read-aloud result as mutable fields and two nested types: a Fluency with
 * one overall score, and a WordDetail per character with its float score. The only derived value
 * is the count of unread characters, which is computed from details on each call rather than
 * stored.
 */
package com.elbevik.evaluation.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a Chinese read-aloud evaluation, parsed from the engine's "result" object:
 * overall score, fluency, recording length (wavetime, ms) and one detail per character.
 */
public class EvaluationCsCnResultAtom implements Serializable {

    private int overall;
    private long wavetime;
    private Fluency fluency;
    private List<WordDetail> details;
    /**
     * Engine, core and device types are plain ints copied from the result; this class defines no
     * constants for them.
     */
    private int engineType;
    private int coreType;
    private int deviceType;
    private long costTime;
    private String tokenId;
    private String recordId;
    private int chnChild;

    /**
     * Characters the reader left out: those scored 0.
     */
    public int getUnReadWordCount() {
        int count = 0;
        // A null details list counts as empty and yields 0.
        if (details != null) {
            for (WordDetail detail : details) {
                // Any score at or below 0 counts, negatives included. Example: scores 80, 0, 55
                // and 0 give 2.
                if (detail.getScore() <= 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public long getWavetime() {
        return wavetime;
    }

    public void setWavetime(long wavetime) {
        this.wavetime = wavetime;
    }

    public Fluency getFluency() {
        return fluency;
    }

    public void setFluency(Fluency fluency) {
        this.fluency = fluency;
    }

    public List<WordDetail> getDetails() {
        return details;
    }

    public void setDetails(List<WordDetail> details) {
        this.details = details;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public int getCoreType() {
        return coreType;
    }

    public void setCoreType(int coreType) {
        this.coreType = coreType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getChnChild() {
        return chnChild;
    }

    public void setChnChild(int chnChild) {
        this.chnChild = chnChild;
    }

    /**
     * Fluency and WordDetail are Serializable as well, which Java serialization needs in order to
     * write the outer object's fields of these types.
     */
    public static class Fluency implements Serializable {
        private int overall;

        public int getOverall() {
            return overall;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }
    }

    public static class WordDetail implements Serializable {
        private String cnword;
        /**
         * A float, so a score such as 0.5 counts as read while 0.0 does not.
         */
        private float score;

        public String getCnword() {
            return cnword;
        }

        public void setCnword(String cnword) {
            this.cnword = cnword;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
