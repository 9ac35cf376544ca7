/*
 * Carries everything one upload request needs: the url, headers, form fields, files by name or as
 * a list, raw bytes, a timeout and whether to show a network error tip. It also carries a Gson
 * TypeToken and a listener, both typed for ApiResponseInfo<T>. It is a plain holder: each setter
 * stores the given reference and nothing is checked, so the caller fills it in before passing it
 * on.
 */
package com.elbevik.app.library.network.model;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import callback.ApiUploadListener;

/**
 * 一次上传请求的参数
 */
public class RequestParam<T> {
    private String url;
    private HashMap<String, String> headerMap;
    private HashMap<String, String> paramMap;
    /**
     * Files keyed by a name, alongside the unkeyed list below. The holder sets no rule between
     * these and the bytes.
     */
    private HashMap<String, File> uploadFileMap;
    private List<File> uploadFiles;
    private byte[] bytes;
    private int timeout;
    /**
     * Starts false, so no tip is shown unless it is set.
     */
    private boolean showNetErrorTip;
    /**
     * A TypeToken keeps the full generic type ApiResponseInfo<T> available at run time despite
     * erasure, which a plain Class cannot do.
     */
    private TypeToken<ApiResponseInfo<T>> typeToken;
    private ApiUploadListener<ApiResponseInfo<T>> apiUploadListener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(HashMap<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public HashMap<String, File> getUploadFileMap() {
        return uploadFileMap;
    }

    public void setUploadFileMap(HashMap<String, File> uploadFileMap) {
        this.uploadFileMap = uploadFileMap;
    }

    public List<File> getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(List<File> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * In seconds; 0 means no limit.
     */
    public int getTimeout() {
        // A request that never calls setTimeout therefore has no limit, since the int field starts
        // at 0.
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isShowNetErrorTip() {
        return showNetErrorTip;
    }

    public void setShowNetErrorTip(boolean showNetErrorTip) {
        this.showNetErrorTip = showNetErrorTip;
    }

    public TypeToken<ApiResponseInfo<T>> getTypeToken() {
        return typeToken;
    }

    public void setTypeToken(TypeToken<ApiResponseInfo<T>> typeToken) {
        this.typeToken = typeToken;
    }

    public ApiUploadListener<ApiResponseInfo<T>> getApiUploadListener() {
        return apiUploadListener;
    }

    public void setApiUploadListener(ApiUploadListener<ApiResponseInfo<T>> apiUploadListener) {
        this.apiUploadListener = apiUploadListener;
    }
}
