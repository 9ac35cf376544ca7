/*
 * Wraps the outcome of one evaluation request: a result code and message, the audio locations, the
 * JSON that was sent and the JSON that came back, and a parsed result bean. It has one slot for
 * the English result type and one for the Chinese result type. Nothing here makes them exclusive,
 * so readers pick the slot that matches the core in use.
 */
package com.elbevik.evaluation.component.model;

/**
 * 智能评测返回结果的封装类
 */
public class EvaluationResultDto {

    /**
     * Defaults to 0 until set, and nothing in this class gives the code any meaning.
     */
    private int resultCode;
    private String resultMsg;
    private String audioUrl;                    //原始音频Url
    private String localAudioPath;              //处理后音频地址

    /**
     * Keeping the raw reply beside the parsed beans lets callers read fields the beans do not map.
     */
    private String originalJson;                //返回的原始json
    /**
     * Stores the request exactly as sent, so it can be compared with the reply when debugging.
     */
    private String postJson;                    //发送给内核的原始json

    /**
     * Either slot may be null, depending on which result type the caller filled in.
     */
    private EvaluationResultAtom mResultAtom;   //英文评测内核返回的结果bean
    private EvaluationCsCnResultAtom mCsCnResultAtom; //中文试卷评测内核返回的结果bean

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public EvaluationResultAtom getResultAtom() {
        return mResultAtom;
    }

    public void setResultAtom(EvaluationResultAtom mResultAtom) {
        this.mResultAtom = mResultAtom;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public EvaluationCsCnResultAtom getCsCnResultAtom() {
        return mCsCnResultAtom;
    }

    public void setCsCnResultAtom(EvaluationCsCnResultAtom mCsCnResultAtom) {
        this.mCsCnResultAtom = mCsCnResultAtom;
    }

    public String getPostJson() {
        return postJson;
    }

    public void setPostJson(String postJson) {
        this.postJson = postJson;
    }
}
