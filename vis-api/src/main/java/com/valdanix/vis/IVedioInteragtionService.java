package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.HistoryVideoFile;
import com.valdanix.vis.dto.VisCameraDto;

import java.util.List;
import java.util.Map;

/**
 * Two stream numbering schemes coexist: streamId for RTSP and session creation uses "1" for main
 * and "2" for sub, while streamIndex for HLS and history uses 0 for main and 1 for sub. Overloads
 * without either value default to the main stream.
 */
public interface IVedioInteragtionService {


    /* 获取视频基本信息 */
    List<VisCameraDto> getCameraBaseInfoList(List<String> cameraIndexCodeList);

    /**
     * 根据摄像头indexCode获取RTSP视频流地址
     * @param indexCode 摄像头编号
     * @param streamId 流编号（主码流1、辅码流2）
     * @return RTSP视频流地址
     */
    String getRtspUrlByCodeAndType(String indexCode, String streamId);

    /**
     * 实时获取摄像头在线状态和推流状态，并完成必要的转推流启动
     * @param indexCode 摄像头编号
     * @return Map 包含"status"在线状态和"streamingStatus"推流状态
     */
    Map<String, String> getStatusAndStreamingStatus(String indexCode);

    /**
     * 根据摄像头编号indexCode创建指定码流的转协议Session
     */
    String createSessionByCode(String indexCode, String vediodevicetype, String streamId);

    // 默认 MAIN 码流
    String createSessionByCode(String indexCode, String vediodevicetype);

    /**
     * 根据sessionId拉流到百度云媒体中心
     * @param sessionId 转协议后生成的sessionId
     */
    void startPullSession(String sessionId);

    // 根据sessionId获取实时直播HLS地址(默认主码流)，适用于摄像头是h264编码格式
    String getHlsUrlBySession(String sessionId);

    // 根据流索引指定主/辅码流索引：0=主码流，1=辅码流
    String getHlsUrlBySession(String sessionId, Integer streamIndex);

    // 根据sessionId，获取时间区间内的历史视频地址(默认主码流)
    List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Long startDate, Long endDate);

    // 根据流索引指定主/辅码流索引：0=主码流，1=辅码流
    List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Integer streamIndex, Long startDate, Long endDate);

 /* 获取视频流地址的通用方法 */
     VisCameraDto getCameraByIndexCode(String cameraIndexCode, Integer videoType, Long startTime, Long endTime,Integer streamType, Integer videoModel);

    /**
     * 根据摄像头indexCode获取推流转协议Session
     */
    List<String> getSessionIdByIndexCode(LssClient lssClient, String indexCode, int expectedSessionId);

    /**
     * Batch form of createSessionByCode plus startPullSession. It returns nothing, so callers get
     * no session ids from it.
     */
    void createSessionAndStartPullForAll();
}
