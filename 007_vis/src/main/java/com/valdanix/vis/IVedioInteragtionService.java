package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.Camera;

import java.util.List;

/**
 * 视频交互 服务
 */
public interface IVedioInteragtionService
    extends IBosHistoryFileService, ILssSessionService, IRtspUrlService, ITreeInfoService, ICameraInfoService
{

    /**
     * 根据摄像头国标设置 获取sessionid列表
     * 
     * @Title: getLssSessionIdsByIndexCode
     * @param lssClient
     * @param indexCode
     * @param pageSize
     * @return List<String>
     */
    public List<String> getLssSessionIdsByIndexCode(LssClient lssClient, String indexCode, int pageSize);

    /**
     * 根据树结点Id 获取摄像头信息
     * 
     * @Title: getCameraInfoByOwnerId
     * @param nodeId
     * @param tenantId
     * @param userId
     * @param onlinemOwnerType
     * @return List<Camera>
     */
    public List<Camera> getCameraInfoByOwnerId(Long nodeId, Long tenantId, Long userId, Integer onlinemOwnerType);

    /**
     * 按国标编号获取信息
     * 
     * @Title: getCameraInfoByIndexCode
     * @param tenantId
     * @param indexCode
     * @param infoType
     * @param userId
     * @param nodeId
     * @return Camera
     */
    public Camera getCameraInfoByIndexCode(Long tenantId, String indexCode, Integer infoType, Long userId,
        Long nodeId);

    /**
     * 根据设备Id获取摄像头信息
     * 
     * @Title: getCameraInfoByDeviceId
     * @param tenantId 租户Id
     * @param businessId 虚拟设备Id
     * @param onlinemOwnerType 数据类型
     * @param onlinemOwnerId 数据类型 Id
     * @return Camera
     */
    public Camera getCameraInfoByDeviceId(Long tenantId, Long businessId, Long onlinemOwnerType,
        Long onlinemOwnerId);
    
    /**
     * 根据设备Id获取关联摄像头id
     * @Title: getCameraIdByDeviceId 
     * @param deviceId
     * @return Long
     */
    public Long getCameraIdByDeviceId(Long deviceId);
}
