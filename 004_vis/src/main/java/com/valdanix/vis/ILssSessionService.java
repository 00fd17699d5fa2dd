/*
 * Declares the operations on Baidu LSS live-streaming sessions: creating a pull session from an
 * RTSP source, reading, listing, starting, pausing, resuming and deleting sessions, starting and
 * stopping recording, and fetching HLS or RTMP play URLs. Every method takes the LssClient to call
 * as an explicit argument.
 */
package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.baidubce.services.lss.model.LiveSession;

import java.util.List;

/**
 * LSS接口服务
 */
public interface ILssSessionService {

    String createPullSessionByRtspUrl(LssClient lssClient, String rtspOrigin, String sessionName, String appName, String streamName, String domain, String ratePrefer);

    void deleteSessionById(LssClient lssClient, String sessionId);

    GetSessionResponse getSessionById(LssClient lssClient,String sessionId);

    GetSessionResponse getSessionByIdWithToken(LssClient lssClient,String sessionId, Integer type);

    GetSessionResponse getSession(LssClient lssClient, String sessionId, Integer pullStatus);

    List<LiveSession> listSessions(LssClient lssClient);

    void startPullSessionById(LssClient lssClient,String sessionId);

    void pauseSessionById(LssClient lssClient, String sessionId);

    void resumeSessionById(LssClient lssClient, String sessionId);

    void startRecording(LssClient lssClient, String sessionId, String bosTargetName);

    void stopRecording(LssClient lssClient, String sessionId);

    /**
     * The HLS and RTMP lookups share one signature, a session ID plus an Integer type, and differ
     * only in the protocol they are named for.
     */
    String getHlsUrlById(LssClient lssClient, String sessionId, Integer type);

    String getRtmpUrlById(LssClient lssClient, String sessionId, Integer type);
}
