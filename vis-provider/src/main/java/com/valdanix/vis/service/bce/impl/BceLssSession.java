/*
 * Creates, controls, records and reads live sessions by id on a caller-supplied LssClient; the
 * class keeps no state of its own and each method forwards to that client.
 * createPullSessionByRtspUrl returns the new session id that the other methods take. getHlsUrlById
 * and getRtmpUrlById both go through getSession, so a non-null timeout requests token-bearing play
 * URLs and null requests the plain session. The listing and URL lookups return null rather than
 * throwing when the response or its play section is missing.
 */
package com.valdanix.vis.service.bce.impl;

import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.CreateSessionResponse;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.baidubce.services.lss.model.ListSessionsResponse;
import com.baidubce.services.lss.model.LivePublishInfo;
import com.baidubce.services.lss.model.LiveSession;
import com.valdanix.vis.service.bce.api.IBceLssService;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service so it can be injected wherever IBceLssService is wanted.
 */
@Service
public class BceLssSession implements IBceLssService {

    /**
     * 通过rtsp拉流地址建立session,并且返回id
     * @param lssClient
     * @param description
     * @param preset
     * @param notification
     * @param securityPolicy
     * @param recording
     * @param rtspUrl
     * @return
     */
    @Override
    public String createPullSessionByRtspUrl(LssClient lssClient,
            String description,String preset,String notification,
            String securityPolicy,String recording,String rtspUrl){
        // 指定拉流地址
        LivePublishInfo publish = new LivePublishInfo();
        // The RTSP address is set as the session's pull source.
        publish.setPullUrl(rtspUrl);
        // preset：转码模板名称
        // notification：回调通知名称
        // securityPolicy：安全策略名称
        // recording：录制模板名称
        CreateSessionResponse session = lssClient.createSession(description,preset,notification,
                securityPolicy,recording, publish);

        String sessionId = session.getSessionId();
        // 拉流地址中的用户名密码不输出
        String maskedUrl = rtspUrl == null ? null : rtspUrl.replaceAll("://[^/@]*@", "://***@");
        System.out.println("----------------" + maskedUrl + " 地址拉流成功, sessionId:" + sessionId);
        return sessionId;
    }

    /**
     * 删除session
     * @param lssClient
     * @param sessionId
     */
    @Override
    public void deleteSessionById(LssClient lssClient,String sessionId){
        lssClient.deleteSession(sessionId);
    }

    /**
     * 将sessionId拥有的播流都返回
     * @param lssClient
     * @param sessionId
     * @return
     */
    @Override
    public GetSessionResponse getSession(LssClient lssClient,String sessionId, Integer expireInMinutes){
        // 指定播放token超时时间
        if(Objects.nonNull(expireInMinutes)){
            // A non-null expiry asks LSS for the session with play tokens valid that many minutes.
            return lssClient.getSessionWithToken(sessionId, expireInMinutes);
        }else{
            return lssClient.getSession(sessionId);
        }
    }

    @Override
    public List<LiveSession> listSessions(LssClient lssClient) {
        ListSessionsResponse resp = lssClient.listSessions();
        // A null response yields null rather than an empty list, so callers must check for null.
        return resp == null ? null : resp.getSessions();
    }

    @Override
    public void startPullSessionById(LssClient lssClient, String sessionId) {
        lssClient.startPullSession(sessionId);
    }

    @Override
    public void pauseSessionById(LssClient lssClient, String sessionId) {
        lssClient.pauseSession(sessionId);
    }

    @Override
    public void resumeSessionById(LssClient lssClient, String sessionId) {
        lssClient.resumeSession(sessionId);
    }

    @Override
    public void refreshSessionById(LssClient lssClient, String sessionId) {
        lssClient.refreshSession(sessionId);
    }

    @Override
    public void startRecording(LssClient lssClient, String sessionId, String recordPresetId) {
        lssClient.startRecording(sessionId, recordPresetId);
    }

    @Override
    public void stopRecording(LssClient lssClient, String sessionId) {
        lssClient.stopRecording(sessionId);
    }

    @Override
    public String getHlsUrlById(LssClient lssClient, String sessionId, Integer timeoutInMinute) {
        GetSessionResponse resp = getSession(lssClient, sessionId, timeoutInMinute);
        if (resp != null && resp.getPlay() != null) {
            if (resp.getPlay().getHlsUrl() == null) {
                // Without a single HLS URL, the entry keyed "L0" in the HLS URL map is taken; a
                // missing map gives null.
                return resp.getPlay().getHlsUrls() == null ? null : resp.getPlay().getHlsUrls().get("L0");
            }
            return resp.getPlay().getHlsUrl();
        }
        return null;
    }

    @Override
    public String getRtmpUrlById(LssClient lssClient, String sessionId, Integer timeoutInMinute) {
        GetSessionResponse resp = getSession(lssClient, sessionId, timeoutInMinute);
        if (resp != null) {
            // Null when the response has no play section; unlike getHlsUrlById, no fallback map is
            // consulted.
            return resp.getPlay() == null ? null :
                    resp.getPlay().getRtmpUrl();
        }
        return null;
    }
}
