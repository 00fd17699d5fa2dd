/*
 * Each time Spring publishes a context refresh, asks VideoIntegrationService to create or reuse an
 * LSS pull session for every camera and start pulling, with debug logs before and after.
 */
package com.valdanix.vis.config;

import com.valdanix.vis.service.VideoIntegrationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 描述：系统初始化时根据摄像头创建直播流的session，或者检测session是否可用
 */
@Component
public class InitListener implements ApplicationListener<ContextRefreshedEvent> {

    @Autowired
    VideoIntegrationService videoIntegrationService;
    private Logger logger = LoggerFactory.getLogger(InitListener.class);

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        logger.debug("***********根据摄像头编码LSS创建session*****start********");
        // Failures for single cameras are caught inside this call, but an exception while loading
        // the camera list propagates out of the listener.
        videoIntegrationService.createSessionAndStartPullForAll();
        logger.debug("***********根据摄像头编码LSS创建session******end*******");

    }
}
