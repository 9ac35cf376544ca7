/*
 * Describes one piece of a file split into parts: a numeric id, the path of the part's file, and
 * its start offset, length and end offset. The constructor sets all five fields, and setters can
 * change each one later. Nothing checks that start, length and end agree, so callers must keep
 * them consistent.
 */
package com.elbevik.app.library.network.model;

import java.io.Serializable;

/**
 * 子文件信息
 */
public class MultipartInfo implements Serializable {
    //文件id
    private  int partId;
    //文件路径
    private String partFile;
    //开始位置
    private int startPosition;
    //文件长度
    private int length;
    //结束位置
    private int endPosition;


    /**
     * Arguments go in the order id, path, start, length, end; four are ints, so they are easy to
     * swap.
     */
    public MultipartInfo(int partId,String partFile,int startPosition,int length,int endPosition){
        this.partId = partId;
        this.partFile = partFile;
        this.startPosition = startPosition;
        this.length = length;
        this.endPosition = endPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getLength() {
        return length;
    }

    public String getPartFile() {
        return partFile;
    }

    public int getPartId() {
        return partId;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPartFile(String partFile) {
        this.partFile = partFile;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

}
