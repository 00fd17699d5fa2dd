/*
 * Resolves camera index codes into a Camera record and an RTSP playback address. Type 1 codes get
 * their address from the Hik service's JSON reply, type 2 codes get one built from the stored
 * camera record and the configured account, and other types yield an empty string.
 */
package com.valdanix.vis.service;

import com.valdanix.common.util.JsonUtils;
import com.valdanix.vis.ICameraInfoService;
import com.valdanix.vis.dao.VisCameraInfoDao;
import com.valdanix.vis.dao.VisNodeDao;
import com.valdanix.vis.dto.Camera;
import com.valdanix.vis.dto.VisNode;
import com.valdanix.vis.model.VisCameraInfo;
import com.valdanix.vis.service.hik.impl.HikRtspUrlService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/*
 * IP通道配置
 */
@Service
public class CameraInfoService implements ICameraInfoService{
	//海康获取摄像头rtsp地址的服务类
	@Autowired
	HikRtspUrlService hikRtspUrlService;
	
	@Autowired 
	VisCameraInfoDao visCameraDao;
	@Autowired 
	VisNodeDao visNodeDao;
	@Value("${vis.rtspUser}")
	String rtspUser;
	@Value("${vis.rtspPassword}")
	String rtspPassword;
	
	/**
	 * 讲编号转为摄像头
	 * @param indexCode
	 * @param cameraType
	 * @return
	 */
	@Override
	public Camera getCameraInfoByCodeAndType(Long ownId, String indexCode, Integer cameraType){
		// Code and owner are set even when no node matches, so callers always get a non-null
		// Camera.
		Camera camera = new Camera();
		camera.setIndexCode(indexCode);
		camera.setOwnerId(ownId);
		VisNode node = visNodeDao.getInfoFromIndexCode(ownId, indexCode, cameraType);
		if(node!= null){
			camera.setId(node.getNodeId());
			camera.setName(node.getName());
		}
		return camera;
	}
	
	/**
	 * cameraType must be non-null, since comparing it with 1 unboxes it.
	 */
	public String getRtspUrlByCodeAndType(String indexCode,Integer cameraType){
		String rtspUrl = "";
		//根据摄像头的类型获取rtsp播放地址
		if(cameraType==1){//海康类型
			String jsonUrl = hikRtspUrlService.getRtspUrl(indexCode);
			Map<String, String> map = JsonUtils.json2Map(jsonUrl);
			// The stream-form suffix is appended to whatever the reply holds under rtspUrl.
			rtspUrl = map.get("rtspUrl")+"?streamform=rtp";
		}else if(cameraType==2){
			VisCameraInfo camera = visCameraDao.getInfoByCode(indexCode);
			// With no stored record, the empty default is returned.
			if(camera != null){
				// The URL is built from the camera's outer IP and port with the account of the settings.
				rtspUrl = "rtsp://"+rtspUser+":"+rtspPassword+"@"+ camera.getOuterIp() + ":"+ camera.getPort();
			}
		}
		
		return rtspUrl;
	}
}
