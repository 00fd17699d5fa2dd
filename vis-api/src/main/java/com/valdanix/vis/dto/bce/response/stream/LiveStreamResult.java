/*
 * Describes one stream in a listing: its session id, play domain, app name, description, creation
 * time, status, push details as a nested LivePublishResult, and a separate streaming status. Every
 * field starts null, and the accessors only store and return what they receive. As a result,
 * status and streamingStatus are set independently and nothing ties one to the other.
 * ListStreamResult uses this class as the element type of its stream list.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;

/**
 * 流信息结果类
 *
 */
public class LiveStreamResult implements Serializable {

    /**
     * 会话ID
     */
    private String sessionId = null;

    /**
     * 播放域名
     */
    private String playDomain = null;

    /**
     * 应用名
     */
    private String app = null;

    /**
     * 描述
     */
    private String description = null;

    /**
     * 创建时间
     */
    private String createTime = null;

    /**
     * 状态
     */
    private String status = null;

    /**
     * 推流信息
     */
    private LivePublishResult publish = null;

    /**
     * 推流状态
     */
    private String streamingStatus = null;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPlayDomain() {
        return playDomain;
    }

    public void setPlayDomain(String playDomain) {
        this.playDomain = playDomain;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * createTime is kept exactly as the text it was given; nothing here parses or checks it as a
     * date.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * publish is returned as the same object that was set, so changing its fields through this
     * getter also changes this stream's push details.
     */
    public LivePublishResult getPublish() {
        return publish;
    }

    public void setPublish(LivePublishResult publish) {
        this.publish = publish;
    }

    public String getStreamingStatus() {
        return streamingStatus;
    }

    public void setStreamingStatus(String streamingStatus) {
        this.streamingStatus = streamingStatus;
    }

    @Override
    public String toString() {
        // The nested push details print through LivePublishResult's own toString, without quotes.
        return "LiveStreamResult{" +
                "sessionId='" + sessionId + '\'' +
                ", playDomain='" + playDomain + '\'' +
                ", app='" + app + '\'' +
                ", description='" + description + '\'' +
                ", createTime='" + createTime + '\'' +
                ", status='" + status + '\'' +
                ", publish=" + publish +
                ", streamingStatus='" + streamingStatus + '\'' +
                '}';
    }
}
