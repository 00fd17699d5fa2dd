/*
 * Wraps the LSS client for live-session work: creating a pull session from an RTSP address;
 * reading, listing and deleting sessions; starting, pausing, resuming and refreshing them; and
 * starting or stopping recording. Each method acts on the client passed in, and the class keeps no
 * state of its own. The HLS and RTMP lookups go through getSession, which picks the tokenized read
 * when a timeout is given.
 */
package com.valdanix.vis.service;

import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.CreateSessionResponse;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.baidubce.services.lss.model.ListSessionsResponse;
import com.baidubce.services.lss.model.LivePublishInfo;
import com.baidubce.services.lss.model.LiveSession;
import com.valdanix.vis.ILssSessionService;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

@Service

public class LssSessionService implements ILssSessionService {

  /**
   * Only the pull URL is set on the publish info. The other arguments go to createSession
   * unchanged, and the new session's id is returned. The address is also printed to standard
   * output.
   */
  @Override
  public String createPullSessionByRtspUrl(LssClient lssClient, String description, String preset, String notification,
                                           String securityPolicy, String recording, String rtspUrl) throws RuntimeException {
    System.out.println("createPull-----------------------rtspUrl:" + rtspUrl);
    LivePublishInfo publish = new LivePublishInfo();
    publish.setPullUrl(rtspUrl);
    CreateSessionResponse session = lssClient.createSession(description, preset, notification, securityPolicy, recording, publish);
    return session.getSessionId();
  }

  @Override
  public void deleteSessionById(LssClient lssClient, String sessionId) {
    lssClient.deleteSession(sessionId);
  }

  @Override
  public GetSessionResponse getSessionById(LssClient lssClient, String sessionId) {
    return lssClient.getSession(sessionId);
  }

  @Override
  public GetSessionResponse getSessionByIdWithToken(LssClient lssClient, String sessionId, Integer timeoutInMinute) {
    return lssClient.getSessionWithToken(sessionId, timeoutInMinute);
  }

  /**
   * A non-null timeoutInMinute is passed to getSessionWithToken; a null timeout falls back to the
   * plain getSession read.
   */
  @Override
  public GetSessionResponse getSession(LssClient lssClient, String sessionId, Integer timeoutInMinute) {
    if(Objects.nonNull(timeoutInMinute))  return lssClient.getSessionWithToken(sessionId, timeoutInMinute);
    return lssClient.getSession(sessionId);
  }

  @Override
  public List<LiveSession> listSessions(LssClient lssClient) {
    // A null response yields null rather than an empty list, so callers have to check for it.
    ListSessionsResponse resp = lssClient.listSessions();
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
  public void startRecording(LssClient lssClient, String sessionId, String recording) {
    lssClient.startRecording(sessionId, recording);
  }

  @Override
  public void stopRecording(LssClient lssClient, String sessionId) {
    lssClient.stopRecording(sessionId);
  }


  /**
   * Prefers the single HLS address and, when that is null, uses the entry under key "L0" of the
   * HLS address map. It returns null when there is no response, no play info, or neither address.
   */
  @Override
  public String getHlsUrlById(LssClient lssClient, String sessionId, Integer timeoutInMinute) {
    GetSessionResponse resp = getSession(lssClient,sessionId,timeoutInMinute);
    if(Objects.nonNull(resp) && resp.getPlay() != null) {
      if(resp.getPlay().getHlsUrl() == null){
        return resp.getPlay().getHlsUrls() == null?null:resp.getPlay().getHlsUrls().get("L0");
      }
      return resp.getPlay().getHlsUrl();
    }
    return null;
  }

  @Override
  public String getRtmpUrlById(LssClient lssClient, String sessionId, Integer timeoutInMinute) {
    // Returns null when the session response or its play info is missing; otherwise it returns the
    // RTMP address as given.
    GetSessionResponse resp = getSession(lssClient,sessionId,timeoutInMinute);

    if(Objects.nonNull(resp))
      return resp.getPlay() == null?null:resp.getPlay().getRtmpUrl();
    return null;
  }

}
