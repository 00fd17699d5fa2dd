package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.HistoryVideoFile;
import com.valdanix.vis.dto.VisCameraDto;

import java.util.List;
import java.util.Map;

/**
 * cameraType is the camera's type as vis_camera_info keeps it: "1" for a Hik camera, "2" for one
 * reached by its outer IP and port.
 */
public interface IVedioInteragtionService {


    /* 获取视频基本信息 */
    List<VisCameraDto> getCameraBaseInfoList(List<String> cameraIndexCodeList);

    /**
     * 根据摄像头indexCode获取RTSP视频流地址
     * @param indexCode 摄像头编号
     * @param cameraType 摄像头类型（1海康、2按外网IP和端口拼接）
     * @return RTSP视频流地址
     */
    String getRtspUrlByCodeAndType(String indexCode, String cameraType);

    /**
     * 根据会话ID获取会话状态和推流状态
     * @param sessionId 会话ID
     * @return Map 以会话状态为键、推流状态为值
     */
    Map<String, String> getStatusAndStreamingStatus(String sessionId);

    /**
     * 根据摄像头编号indexCode和类型创建转协议Session，recording为录制模板名称
     */
    String createSessionByCode(String indexCode, String cameraType, String recording);

    // 默认录制模板 vortexline
    String createSessionByCode(String indexCode, String cameraType);

    /**
     * 根据sessionId拉流到百度云媒体中心
     * @param sessionId 转协议后生成的sessionId
     */
    void startPullSession(String sessionId);

    // 根据sessionId获取实时直播HLS地址(默认主码流)，适用于摄像头是h264编码格式
    String getHlsUrlBySession(String sessionId);

    // 同上，另带摄像头类型
    String getHlsUrlBySession(String sessionId, Integer cameraType);

    // 根据sessionId，获取时间区间内的历史视频地址(默认主码流)
    List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Long startDate, Long endDate);

    // 同上，另带摄像头类型
    List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Integer cameraType, Long startDate, Long endDate);

 /* 获取视频流地址的通用方法 */
    VisCameraDto getCameraByIndexCode(String indexCode, Integer cameraType, Long beginTime, Long endTime, Integer needRealUrl, Integer needHisUrl);

    /**
     * 根据摄像头indexCode获取推流转协议Session
     */
    List<String> getSessionIdByIndexCode(LssClient lssClient, String indexCode, int cameraType);

    /**
     * Batch form of createSessionByCode plus startPullSession. It returns nothing, so callers get
     * no session ids from it.
     */
    void createSessionAndStartPullForAll();
}
