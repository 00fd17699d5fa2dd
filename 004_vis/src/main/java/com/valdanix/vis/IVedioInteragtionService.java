/*
 * Combines the BOS history, LSS session, RTSP URL, tree, camera and node interfaces into one
 * service type. It adds camera lookups by owner, index code or device ID, an HLS URL lookup by
 * index code, and a camera session initialisation step.
 */
package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.Camera;

import java.util.List;

/**
 * 与视频交互相关的service
 */
public interface IVedioInteragtionService extends IBosHistoryFileService, ILssSessionService, IRtspUrlService, ITreeInfoService, ICameraInfoService, IVisNodeService {

    List<String> getLssSessionIdsByIndexCode(LssClient lssClient, String onvifUserName, int liveStatus);

    List<Camera> getCameraInfoByOwnerId(Long ownerId, Long factoryId, Long deviceId, Integer CameraType);

    Camera getCameraInfoByIndexCode(Long ownerId, String indexCode, Integer type, Long isFromDevice,Long factoryId);

    Camera getCameraInfoByDeviceId(Long deviceId, Long factoryId, Long ownerId, Long CameraType);

    Long getCameraIdByDeviceId(Long deviceId);

    String getVideoHlsUrl(String indexCode, Integer type);

    void initCameraSesssions();

}
