package com.valdanix.vis;

import com.valdanix.vis.dto.Camera;

/**
 * Every lookup here takes both the index code and the camera type, not the code alone.
 */
public interface ICameraInfoService {
    /**
     * 通过摄像头编号获取数据库的摄像头信息
     * @param ownerId 摄像头所在设备ID，非必须（如果有值，会验证摄像头是否属于该设备）
     * @param indexCode 摄像头编号
     * @param type      摄像头类型
     * @return 摄像头信息
     */
    Camera getCameraInfoByCodeAndType(Long ownerId, String indexCode, Integer type);

    /**
     * 通过摄像头编号和类型获取rtsp地址
     * @param indexCode 摄像头编号
     * @param type      摄像头类型
     * @return rtsp地址
     */
    String getRtspUrlByCodeAndType(String indexCode, Integer type);

}
