package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.Camera;

import java.util.List;

/**
 * Joins the BOS history file, LSS session, RTSP URL, tree, camera info and node services, so an
 * implementing class must supply every abstract method they declare.
 */
public interface IVedioInteragtionService  extends IBosHistoryFileService, ILssSessionService, IRtspUrlService,ITreeInfoService,ICameraInfoService,IVisNodeService {
	
	/**
	 * 获取设备该摄像机的控制权且请求实时流获得LSSSessionId
	 * @param client
	 * @param indexCode 摄像机编号
	 * @param count 最多尝试获取lss会话连接的次数
	 * @return
	 */
	public List<String> getLssSessionIdsByIndexCode(LssClient client,String indexCode,int count);
	
	/**
	 * 获取用户所能查看的摄像头列表 且 类型匹配
	 * @param projectId
	 * @param userId
	 * @param orgId 单位ID
	 * @param cameraType 摄像头类型
	 * @return
	 */
	List<Camera> getCameraInfoByOwnerId(Long projectId,Long userId,Long orgId, Integer cameraType);
	
	/**
	 * 获取摄像头基本信息
	 * @param userId 用户ID
	 * @param indexCode 设备ID
	 * @param orgId 单位ID
	 * @param cameraType 摄像头类型
	 * @return
	 */
	Camera getCameraInfoByIndexCode(Long projectId,String indexCode, Integer cameraType, Long userId, Long orgId);

	Camera getCameraInfoByDeviceId(Long projectId,Long deviceId,Long userId,Long orgId);


	/**
	 * Unlike the other lookups, this takes no project, user or organization ID.
	 */
	Long getCameraIdByDeviceId(Long deviceId);
}
