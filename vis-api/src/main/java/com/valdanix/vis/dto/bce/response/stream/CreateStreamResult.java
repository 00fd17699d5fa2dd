/*
 * Holds the reply to a stream creation: the session identity and naming, its template, policy,
 * recording and thumbnail settings, its state, and nested watermark, publish and play details.
 * Nested results are kept as WatermarksResult, LivePublishResult and LivePlayResult objects. Every
 * field starts null and changes only through its setter; no getter derives a value or fills a
 * default. toString prints all eighteen fields.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 创建流结果类
 *
 */
public class CreateStreamResult implements Serializable {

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
     * 场景
     */
    private String scene = null;

    /**
     * 描述
     */
    private String description = null;

    /**
     * 模板
     */
    private String preset = null;

    /**
     * 模板集合
     */
    private Map<String, String> presets = null;

    /**
     * 创建时间
     */
    private String createTime = null;

    /**
     * 状态
     */
    private String status = null;

    /**
     * 通知
     */
    private String notification = null;

    /**
     * 安全策略
     */
    private String securityPolicy = null;

    /**
     * 录制模板
     */
    private String recording = null;

    /**
     * 缩略图模板
     */
    private String thumbnail = null;

    /**
     * 缩略图模板列表
     */
    private List<String> thumbnails = null;

    /**
     * 水印
     */
    private WatermarksResult watermarks = null;

    /**
     * 推流信息
     */
    private LivePublishResult publish = null;

    /**
     * 播放信息
     */
    private LivePlayResult play = null;

    /**
     * 转推地址
     */
    private String destinationPushUrl = null;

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

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * preset holds one template name while presets maps names to names; both are stored as set and
     * nothing here keeps them consistent.
     */
    public String getPreset() {
        return preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    /**
     * Returns the map itself, so callers adding entries change this result; null means no map was
     * set.
     */
    public Map<String, String> getPresets() {
        return presets;
    }

    public void setPresets(Map<String, String> presets) {
        this.presets = presets;
    }

    /**
     * createTime is a string here, unlike the millisecond Long in HistoryVideoFile, so it must be
     * parsed before times can be compared.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * status is a free string; nothing here restricts it to a fixed set of values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getSecurityPolicy() {
        return securityPolicy;
    }

    public void setSecurityPolicy(String securityPolicy) {
        this.securityPolicy = securityPolicy;
    }

    public String getRecording() {
        return recording;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    /**
     * thumbnail and thumbnails are separate fields; setting one leaves the other unchanged.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returned by reference; null is not the same as an empty list.
     */
    public List<String> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * Nested result objects are stored by reference, and toString on this class calls their
     * toString, so a null one prints as null.
     */
    public WatermarksResult getWatermarks() {
        return watermarks;
    }

    public void setWatermarks(WatermarksResult watermarks) {
        this.watermarks = watermarks;
    }

    public LivePublishResult getPublish() {
        return publish;
    }

    public void setPublish(LivePublishResult publish) {
        this.publish = publish;
    }

    public LivePlayResult getPlay() {
        return play;
    }

    public void setPlay(LivePlayResult play) {
        this.play = play;
    }

    /**
     * Stays null unless a caller sets it, and prints quoted like the other strings.
     */
    public String getDestinationPushUrl() {
        return destinationPushUrl;
    }

    public void setDestinationPushUrl(String destinationPushUrl) {
        this.destinationPushUrl = destinationPushUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; presets, thumbnails and the three nested
        // objects print unquoted through their own toString.
        return "CreateStreamResult{" +
                "sessionId='" + sessionId + '\'' +
                ", playDomain='" + playDomain + '\'' +
                ", app='" + app + '\'' +
                ", scene='" + scene + '\'' +
                ", description='" + description + '\'' +
                ", preset='" + preset + '\'' +
                ", presets=" + presets +
                ", createTime='" + createTime + '\'' +
                ", status='" + status + '\'' +
                ", notification='" + notification + '\'' +
                ", securityPolicy='" + securityPolicy + '\'' +
                ", recording='" + recording + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", thumbnails=" + thumbnails +
                ", watermarks=" + watermarks +
                ", publish=" + publish +
                ", play=" + play +
                ", destinationPushUrl='" + destinationPushUrl + '\'' +
                '}';
    }
}
