/*
 * Holds one speech evaluation result as a serializable bean: total, fluency and integrity scores,
 * per-word WordResult items and request metadata, all read and written through plain getters and
 * setters. postJson, resultCode and resultMsg are marked with JSONField to skip both serializing
 * and deserializing. They never travel in the JSON and are set only through their setters.
 */
package speech.evaluation;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EvaluationResult implements Serializable {

    /**
     * 通过完整json解析的错误码.
     */
    public static final int RESULTCODE_JSON_PARSE_ERRROR = -100;

    /**
     * 请求成功，能正常返回json数据
     */
    public static final int RESULTCODE_OK = 1;
    /**
     * 评测类型
     */
    private int coreType;
    /**
     * The only long field; fastjson maps it through getCostTime and setCostTime like the int
     * scores.
     */
    private long costTime;
    /**
     * 终端类型识别码
     */
    private int deviceType;
    /**
     * 音频时长信息
     */
    private String duration;
    /**
     * 评测引擎类型
     */
    private int engineType;
    /**
     * 流利度评测得分
     */
    private int fluency;
    /**
     * 完整性评测得分
     */
    private int integrity;
    /**
     * 每个单词（章节）的发音评测得分以及其他一些信息，参见WordResult
     */
    private List<WordResult> items;
    /**
     * 总体评测得分
     */
    private int overall;
    /**
     * 发送到服务器终端的json串
     */
    @JSONField(serialize = false, deserialize = false)
    private String postJson;
    /**
     * 录音ID
     */
    private String recordId;
    /**
     * 返回结果码
     */
    @JSONField(serialize = false, deserialize = false)
    private int resultCode;
    /**
     * 返回结果信息
     */
    @JSONField(serialize = false, deserialize = false)
    private String resultMsg;
    /**
     * 终端类型对应token标识
     */
    private String tokenId;

    /**
     * The public no-argument constructor lets fastjson create the bean before filling it through
     * the setters.
     */
    public EvaluationResult() {
    }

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

    /**
     * Returns the stored list itself, so changes made by the caller show up in this result. It is
     * null until setItems or parsing sets it.
     */
    public List<WordResult> getItems() {
        return items;
    }

    public int getOverall() {
        return overall;
    }

    /**
     * Null after parsing, since the field is excluded from JSON; only setPostJson fills it.
     */
    public String getPostJson() {
        return postJson;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Starts at 0, which is neither RESULTCODE_OK nor RESULTCODE_JSON_PARSE_ERRROR. A result that
     * was never given a code therefore reads as neither success nor parse failure.
     */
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

    public void setItems(List<WordResult> items) {
        this.items = items;
    }

    public void setOverall(int value) {
        this.overall = value;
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
