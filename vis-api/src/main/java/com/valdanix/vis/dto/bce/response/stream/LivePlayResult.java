/*
 * Groups a stream's playback addresses for three protocols, RTMP, HLS and FLV. Each protocol has
 * one single address plus a map of addresses, one per bitrate. All six fields start null, and the
 * class only stores and returns what it is given, so nothing keeps a single address consistent
 * with its map.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;
import java.util.Map;

/**
 * 播放地址结果类
 *
 */
public class LivePlayResult implements Serializable {

    /**
     * RTMP播放地址
     */
    private String rtmpUrl = null;

    /**
     * 各码率的RTMP播放地址
     */
    private Map<String, String> rtmpUrls = null;

    /**
     * HLS播放地址
     */
    private String hlsUrl = null;

    /**
     * 各码率的HLS播放地址
     */
    private Map<String, String> hlsUrls = null;

    /**
     * FLV播放地址
     */
    private String flvUrl = null;

    /**
     * 各码率的FLV播放地址
     */
    private Map<String, String> flvUrls = null;

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    /**
     * The map is returned as stored, so changes a caller makes to it show up in this object as
     * well, and the same holds for a map passed to the setter.
     */
    public Map<String, String> getRtmpUrls() {
        return rtmpUrls;
    }

    public void setRtmpUrls(Map<String, String> rtmpUrls) {
        this.rtmpUrls = rtmpUrls;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public Map<String, String> getHlsUrls() {
        return hlsUrls;
    }

    public void setHlsUrls(Map<String, String> hlsUrls) {
        this.hlsUrls = hlsUrls;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public Map<String, String> getFlvUrls() {
        return flvUrls;
    }

    public void setFlvUrls(Map<String, String> flvUrls) {
        this.flvUrls = flvUrls;
    }

    @Override
    public String toString() {
        // Maps print through their own toString without quotes, while single addresses are wrapped
        // in single quotes.
        return "LivePlayResult{" +
                "rtmpUrl='" + rtmpUrl + '\'' +
                ", rtmpUrls=" + rtmpUrls +
                ", hlsUrl='" + hlsUrl + '\'' +
                ", hlsUrls=" + hlsUrls +
                ", flvUrl='" + flvUrl + '\'' +
                ", flvUrls=" + flvUrls +
                '}';
    }
}
