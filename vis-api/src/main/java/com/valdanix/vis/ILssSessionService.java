package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.baidubce.services.lss.model.LiveSession;

import java.util.List;

/**
 * @Description Session 会话相关操作
 */
public interface ILssSessionService {
    /**
     * @methodName: createPullSessionByRtspUrl
     * @description: 根据rtsp地址创建拉流任务
     * @params: [lssClient, description, preset, notification, securityPolicy, recording, rtspUrl]
     * @params: @param lssClient
     * @params: @param description
     * @params: @param preset 转码模板名称
     * @params: @param notification 回调通知名称
     * @params: @param securityPolicy 安全策略名称
     * @params: @param recording 录制模板名称
     * @params: @param rtspUrl rtsp地址
     * @returns: java.lang.String 返回会话ID
     */
    public String createPullSessionByRtspUrl(LssClient lssClient, String description, String preset, String notification, String securityPolicy, String recording, String rtspUrl);

    /**
     * @methodName: deleteSessionById
     * @description: 根据sessionId删除推流设备
     * @params: [client, sessionId]
     * @params: @param client
     * @params: @param sessionId
     * @returns: void
     */
    public void deleteSessionById(LssClient client, String sessionId);

    /**
     * @methodName: getSessionById
     * @description: 根据sessionId获取会话信息
     * @params: [lssClient, sessionId]
     * @params: @param lssClient
     * @params: @param sessionId
     * @returns: com.baidubce.services.lss.model.GetSessionResponse
     */
    public GetSessionResponse getSessionById(LssClient lssClient, String sessionId);

    /**
     * @methodName: getSessionByIdWithToken
     * @description: 更新会话 session, 延长鉴权时间
     * @params: [lssClient, sessionId, expireTime]
     * @params: @param lssClient
     * @params: @param sessionId
     * @params: @param expireTime
     * @returns: com.baidubce.services.lss.model.GetSessionResponse
     */
    public GetSessionResponse getSessionByIdWithToken(LssClient lssClient, String sessionId, Integer expireTime);


    /**
     * @methodName: getSession
     * @description: 获取session
     * @params: [lssClient, sessionId, expireTime]
     * @params: @param lssClient
     * @params: @param sessionId
     * @params: @param expireTime
     * @returns: com.baidubce.services.lss.model.GetSessionResponse
     */
    public GetSessionResponse getSession(LssClient lssClient, String sessionId, Integer expireTime);

    /**
     * @methodName: listSessions
     * @description: 获取所有的会话
     * @params: [lssClient]
     * @params: @param lssClient
     * @returns: java.util.List<com.baidubce.services.lss.model.LiveSession>
     */
    public List<LiveSession> listSessions(LssClient lssClient);

    /**
     * @methodName: startPullSessionById
     * @description: 启动拉流
     * @params: [lssClient, sessionId]
     * @params: @param lssClient
     * @params: @param sessionId
     * @returns: void
     */
    public void startPullSessionById(LssClient lssClient, String sessionId);

    /**
     * @methodName: pauseSessionById
     * @description: 暂停拉流
     * @params: [lssClient, sessionId]
     * @params: @param lssClient
     * @params: @param sessionId
     * @returns: void
     */
    public void pauseSessionById(LssClient lssClient, String sessionId);


    /**
     * @methodName: resumeSessionById
     * @description: 恢复拉流
     * @params: [lssClient, sessionId]
     * @params: @param lssClient
     * @params: @param sessionId
     * @returns: void
     */
    public void resumeSessionById(LssClient lssClient, String sessionId);


    /**
     * @methodName: refreshSessionById
     * @description: 触发无主动探测拉流任务重连
     * @params: [lssClient, sessionId]
     * @params: @param lssClient
     * @params: @param sessionId
     * @returns: void
     */
    public void refreshSessionById(LssClient lssClient, String sessionId);


    /**
     * @methodName: startRecording
     * @description: 启动人工录制
     * @params: [lssClient, sessionId, recordName]
     * @params: @param lssClient
     * @params: @param sessionId
     * @params: @param recordName
     * @returns: void
     */
    public void startRecording(LssClient lssClient, String sessionId, String recordName);

    /**
     * @methodName: stopRecording
     * @description: 停止人工录制
     * @params: [lssClient, sessionId]
     * @params: @param lssClient
     * @params: @param sessionId
     * @returns: void
     */
    public void stopRecording(LssClient lssClient, String sessionId);

    /**
     * 播放地址
     * @methodName: getHlsUrlById
     * @params: [lssClient, sessionId, duration]
     * @params: @param lssClient
     * @params: @param sessionId
     * @params: @param duration
     * @return: java.lang.String
     */
    public String getHlsUrlById(LssClient lssClient, String sessionId, Integer duration);

    /**
     * RTMP 播放地址
     */
    public String getRtmpUrlById(LssClient lssClient, String sessionId, Integer duration);
}
