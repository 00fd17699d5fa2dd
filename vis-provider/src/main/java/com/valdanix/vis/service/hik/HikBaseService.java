package com.valdanix.vis.service.hik;

import com.valdanix.vis.service.hik.webservice.CuServiceStub;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 海康平台CU服务的客户端，地址由vis.hikCuUrl配置
 */
@Component
public class HikBaseService {

  private static String cuServiceUrl;

  @Value("${vis.hikCuUrl}")
  public void setCuServiceUrl(String url) {
    cuServiceUrl = url;
  }

  public static CuServiceStub getCuServiceStub() {
    return new CuServiceStub(cuServiceUrl);
  }
}
