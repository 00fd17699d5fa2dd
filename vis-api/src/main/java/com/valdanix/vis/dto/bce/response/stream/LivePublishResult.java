/*
 * Carries where a stream is pushed and pulled: the region, the pull address, the push address and
 * the push stream name, all strings that start null. The class makes no checks and links no
 * fields; its getters and setters only store and return the references.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;

/**
 * 推流信息结果类
 *
 */
public class LivePublishResult implements Serializable {

    /**
     * 区域
     */
    private String region = null;

    /**
     * 拉流地址
     */
    private String pullUrl = null;

    /**
     * 推流地址
     */
    private String pushUrl = null;

    /**
     * 推流名
     */
    private String pushStream = null;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushStream() {
        return pushStream;
    }

    public void setPushStream(String pushStream) {
        this.pushStream = pushStream;
    }

    @Override
    public String toString() {
        // Each value is printed inside single quotes, so an unset field shows as 'null' and an
        // empty string shows as ''.
        return "LivePublishResult{" +
                "region='" + region + '\'' +
                ", pullUrl='" + pullUrl + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", pushStream='" + pushStream + '\'' +
                '}';
    }
}
