/*
 * Carries one camera's identity and stream naming to callers, optionally with its live HLS address
 * and a list of recorded files. The class only stores what a caller sets: videoUrl and hisFileList
 * stay null unless filled, so readers must check them. toString reaches each HistoryVideoFile's
 * own toString through the list.
 */
package com.valdanix.vis.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 摄像头信息，按需附带实时视频地址和历史录像文件列表
 */
public class VisCameraDto implements Serializable {

    private Long id;

    /**
     * 摄像头编码
     */
    private String cameraCode;

    private String cameraName;

    /**
     * 摄像头类型：1海康，2按外网IP和端口拼接
     */
    private String cameraType;

    private String appName;

    private String streamCode;

    /**
     * 实时视频HLS地址
     */
    private String videoUrl;

    /**
     * 历史录像文件列表
     */
    private List<HistoryVideoFile> hisFileList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    /**
     * cameraType is a String, so comparisons against the codes in its field comment need string
     * equality, for example "1".equals(getCameraType()), not ==.
     */
    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getStreamCode() {
        return streamCode;
    }

    public void setStreamCode(String streamCode) {
        this.streamCode = streamCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<HistoryVideoFile> getHisFileList() {
        return hisFileList;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it are
     * seen through getHisFileList.
     */
    public void setHisFileList(List<HistoryVideoFile> hisFileList) {
        this.hisFileList = hisFileList;
    }

    @Override
    public String toString() {
        // hisFileList is printed through the list's own toString, which calls toString on each
        // HistoryVideoFile in turn.
        return "VisCameraDto{" +
                "id=" + id +
                ", cameraCode='" + cameraCode + '\'' +
                ", cameraName='" + cameraName + '\'' +
                ", cameraType='" + cameraType + '\'' +
                ", appName='" + appName + '\'' +
                ", streamCode='" + streamCode + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", hisFileList=" + hisFileList +
                '}';
    }
}
