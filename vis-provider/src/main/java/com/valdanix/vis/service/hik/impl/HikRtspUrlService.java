/*
 * Asks the Hik web service for a camera's RTSP pull address. It uses the stub supplied by
 * HikBaseService and sends the camera index code together with the configured zone ID, then
 * returns whatever value the service response carries.
 */
package com.valdanix.vis.service.hik.impl;

import com.valdanix.vis.exception.VisException;
import com.valdanix.vis.service.hik.HikBaseService;
import com.valdanix.vis.service.hik.webservice.CuServiceStub;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 海康相机
 *
 */
@Service
public class HikRtspUrlService {

  @Value("${vis.zoneId}")
  int zoneId;

  public String getRtspUrl(String indexCode) {
    String rtspUrl = "";
    try {
      CuServiceStub stub = HikBaseService.getCuServiceStub();

      CuServiceStub.GetRtspUrlByIndexCode getRtsp = new CuServiceStub.GetRtspUrlByIndexCode();

      // 通过cameraIndexCode设置调用获取rtsp服务的参数
      getRtsp.setCameraIndexCode(indexCode);

      // zoneId为网域ID
      getRtsp.setNetzoneId(zoneId);

      CuServiceStub.GetRtspUrlByIndexCodeResponse rtspResponse = stub
          .getRtspUrlByIndexCode(getRtsp);
      // 服务端返回的结果
      rtspUrl = rtspResponse.get_return();
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure becomes a VisException with a fixed message, including a failure to obtain the
      // stub. The cause is only printed and is not passed to the exception.
      throw new VisException("海康获取拉流地址异常！");
    }
    return rtspUrl;
  }
}
