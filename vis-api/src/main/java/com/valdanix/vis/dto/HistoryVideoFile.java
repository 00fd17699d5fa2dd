/*
 * Describes one recorded video file stored as an object in a BOS bucket. It ties the storage
 * location, bucket plus key, to the live session that produced it and to its play address, ETag,
 * size and write window. Callers fill it through setters and read it back through getters, and no
 * method derives one field from another. toString renders every field on one line for logging.
 */
package com.valdanix.vis.dto;

import java.io.Serializable;

/**
 * BOS中的历史视频文件
 *
 */
public class HistoryVideoFile implements Serializable {

    /**
     * 所在的BOS bucket名称
     */
    private String bucketName = null;

    /**
     * 直播会话ID
     */
    private String sessionId = null;

    /**
     * BOS对象key
     */
    private String fileKey = null;

    /**
     * 文件名
     */
    private String name = null;

    /**
     * 播放地址
     */
    private String file = null;

    /**
     * 对象的ETag
     */
    private String etag = null;

    /**
     * 文件大小，单位字节；未设置时为0
     */
    private long size;

    /**
     * 结束写时间，毫秒时间戳
     */
    private Long endTime = null;

    /**
     * 开始写时间，毫秒时间戳
     */
    private Long createTime = null;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * Returns 0 both when the size was never set and when the file is truly empty, because the
     * primitive field cannot hold null.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Unlike size, the two timestamps are boxed, so null marks a value never set. Subtracting
     * createTime from endTime gives the write span in milliseconds: 1000 and 61000 give 60000.
     */
    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the numeric ones are not; a null field
        // prints as the word null.
        return "HistoryVideoFile{" +
                "bucketName='" + bucketName + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", name='" + name + '\'' +
                ", file='" + file + '\'' +
                ", etag='" + etag + '\'' +
                ", size=" + size +
                ", endTime=" + endTime +
                ", createTime=" + createTime +
                '}';
    }
}
