package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.Camera;

import java.util.List;

/**
 * Joins the IBosHistoryFileService, ILssSessionService, IRtspUrlService and ITreeInfoService
 * contracts, so an implementer must provide all of them plus the camera lookups declared here.
 */
public interface IVedioInteragtionService extends IBosHistoryFileService, ILssSessionService, IRtspUrlService, ITreeInfoService {
    /**
     * 根据IndexCode获取SessionId集合
     *
     * @param indexCode 摄像机编号
     */
    List<String> getLssSessionIdsByIndexCode(LssClient client, String indexCode);

    /**
     * 根据所有者信息获取摄像头信息
     *
     * @param cascadeServerId 级联服务器ID
     * @param userId          用户ID
     * @param orgId           机构ID
     * @return 摄像头信息集合
     */
    List<Camera> getCameraInfoByOwnerId(String cascadeServerId, Long userId, Long orgId);

    /**
     * 根据摄像机实体编号获取摄像机对象
     */
    Camera getCameraInfoByIndexCode(String cameraIndexCode, Long userId, Long orgId);

    /**
     * 根据摄像机监控设备国标编码获取摄像机对象
     */
    Camera getCameraInfoByDeviceCode(String deviceCode, Long userId, Long orgId);
}
