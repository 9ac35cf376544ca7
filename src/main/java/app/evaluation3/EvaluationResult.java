/*
 * Holds one scoring result that fastjson fills from JSON: overall, fluency and integrity scores,
 * timing, ids, and a list of WordScore entries. Three fields, postJson, resultCode and resultMsg,
 * are marked so fastjson neither reads nor writes them. They hold only what code stores through
 * their setters, which lets the same object also report outcomes such as a parse failure. Both
 * this class and WordScore implement Serializable, so the whole object, items included, can be
 * serialized.
 */
package app.evaluation3;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EvaluationResult implements Serializable {

    /**
     * These constants are compared against resultCode; resultCode defaults to 0 when it is never
     * set, which matches neither of them.
     */
    public static final int RESULTCODE_OK = 1;

    public static final int RESULTCODE_JSON_PARSE_ERRROR = -100;

    private int coreType;
    private long costTime;
    private int deviceType;
    private String duration;
    private int engineType;
    private int fluency;
    private int integrity;
    /**
     * Stays null when the JSON has no items field, so check it before iterating.
     */
    private List<WordScore> items;
    private int overall;
    /**
     * Excluded from JSON in both directions, so it only holds what code stores with setPostJson.
     */
    @JSONField(serialize = false, deserialize = false)
    private String postJson;
    private String recordId;

    /**
     * Kept out of JSON; compare it against RESULTCODE_OK and RESULTCODE_JSON_PARSE_ERRROR.
     */
    @JSONField(serialize = false, deserialize = false)
    private int resultCode;

    @JSONField(serialize = false, deserialize = false)
    private String resultMsg;
    private String tokenId;

    public int getCoreType() {
        return coreType;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDuration() {
        return duration;
    }

    public int getEngineType() {
        return engineType;
    }

    public int getFluency() {
        return fluency;
    }

    public int getIntegrity() {
        return integrity;
    }

    public List<WordScore> getItems() {
        return items;
    }

    public int getOverall() {
        return overall;
    }

    public String getPostJson() {
        return postJson;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setCoreType(int coreType) {
        this.coreType = coreType;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public void setItems(List<WordScore> items) {
        this.items = items;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public void setPostJson(String postJson) {
        this.postJson = postJson;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
