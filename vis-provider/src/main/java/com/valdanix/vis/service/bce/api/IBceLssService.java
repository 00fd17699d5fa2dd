package com.valdanix.vis.service.bce.api;

import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.baidubce.services.lss.model.LiveSession;

import java.util.List;

/**
 * Every method takes the LssClient to use instead of holding one, so this service has no client
 * state of its own. A null expiry or timeout asks for the session without a play token. The URL
 * getters return null when the session has no play info. The history file lookup throws rather
 * than returning an empty list.
 */
public interface IBceLssService {
    /**
     * 通过rtsp拉流地址流建立session,并且返回id
     * @param lssClient
     * @param description
     * @param presetId
     * @param notificationId
     * @param securityPolicyId
     * @param recording
     * @param rtspUrl
     * @return
     */
    String createPullSessionByRtspUrl(LssClient lssClient, String description, String presetId, String notificationId,
                                      String securityPolicyId, String recording, String rtspUrl);

    /**
     * 删除session
     * @param lssClient
     * @param sessionId
     */
    void deleteSessionById(LssClient lssClient, String sessionId);

    /**
     * 将sessionId拥有的播流都返回
     * @param lssClient
     * @param sessionId
     * @param expireInMinutes
     * @return
     */
    GetSessionResponse getSession(LssClient lssClient, String sessionId, Integer expireInMinutes);

    /**
     * 列出列表
     * @param lssClient
     * @return
     */
    List<LiveSession> listSessions(LssClient lssClient);

    /**
     * 开始从session中拉流
     * @param lssClient
     * @param sessionId
     */
    void startPullSessionById(LssClient lssClient, String sessionId);

    /**
     * 暂停该session拉流
     * @param lssClient
     * @param sessionId
     */
    void pauseSessionById(LssClient lssClient, String sessionId);

    /**
     * 恢复session拉流
     * @param lssClient
     * @param sessionId
     */
    void resumeSessionById(LssClient lssClient, String sessionId);

    /**
     * 刷新该session
     * @param lssClient
     * @param sessionId
     */
    void refreshSessionById(LssClient lssClient, String sessionId);

    /**
     * 开始录制
     * @param lssClient
     * @param sessionId
     * @param recordPresetId
     */
    void startRecording(LssClient lssClient, String sessionId, String recordPresetId);

    /**
     * 停止录制
     * @param lssClient
     * @param sessionId
     */
    void stopRecording(LssClient lssClient, String sessionId);

    /**
     * 根据session的id获取hls播放地址
     * @param lssClient
     * @param sessionId
     * @param timeoutInMinute
     * @return
     */
    String getHlsUrlById(LssClient lssClient, String sessionId, Integer timeoutInMinute);

    /**
     * 根据session的id获取该实例下的rtmp播流地址
     * @param lssClient
     * @param sessionId
     * @param timeoutInMinute
     * @return
     */
    String getRtmpUrlById(LssClient lssClient, String sessionId, Integer timeoutInMinute);


}
