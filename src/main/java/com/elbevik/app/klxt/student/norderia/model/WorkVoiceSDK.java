/*
 * Serializable speech-evaluation settings. They name the engine type for general and for Chinese
 * evaluation, both starting at the SINGSOUND type code, and add an int child-evaluation switch, an
 * int array named SDKAudioUrlUpload and a generic Parameter payload of type T.
 */
package com.elbevik.app.klxt.student.norderia.model;

import app.evaluation3.EngineType;

import java.io.Serializable;

public class WorkVoiceSDK<T> implements Serializable {

    /**
     * Holds the engine's integer type code rather than the enum, so callers compare it with
     * EngineType getType() values; the setter may store null.
     */
    private Integer VoiceSDK = EngineType.SINGSOUND.getType();

    public Integer getChineseVoiceSDK() {
        return ChineseVoiceSDK;
    }

    public void setChineseVoiceSDK(Integer chineseVoiceSDK) {
        ChineseVoiceSDK = chineseVoiceSDK;
    }

    private Integer ChineseVoiceSDK = EngineType.SINGSOUND.getType();
    /**
     * An int switch that reads 0 until it is set.
     */
    private int isOffChildEvaluation;
    private int[] SDKAudioUrlUpload;
    /**
     * The value placed here must itself be serializable, or serializing the whole object fails.
     */
    private T Parameter;

    public int getIsOffChildEvaluation() {
        return isOffChildEvaluation;
    }

    public void setIsOffChildEvaluation(int isOffChildEvaluation) {
        this.isOffChildEvaluation = isOffChildEvaluation;
    }

    public int[] getSDKAudioUrlUpload() {
        return SDKAudioUrlUpload;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array show through the getter.
     */
    public void setSDKAudioUrlUpload(int[] SDKAudioUrlUpload) {
        this.SDKAudioUrlUpload = SDKAudioUrlUpload;
    }

    public void setParameter(T Parameter) {
        this.Parameter = Parameter;
    }

    public T getParameter() {
        return Parameter;
    }


    public Integer getVoiceSDK() {
        return VoiceSDK;
    }

    public void setVoiceSDK(Integer voiceSDK) {
        this.VoiceSDK = voiceSDK;
    }

}
