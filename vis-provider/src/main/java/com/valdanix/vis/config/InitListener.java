/*
 * Runs when the Spring context is refreshed and calls
 * VideoIntegrationService.createSessionAndStartPullForAll, with debug markers logged around the
 * call. Any failure is logged, not rethrown.
 */
package com.valdanix.vis.config;

import com.valdanix.vis.service.VideoIntegrationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class InitListener implements ApplicationListener<ContextRefreshedEvent>{

    @Autowired
    VideoIntegrationService videoIntegrationService;
    private Logger logger = LoggerFactory.getLogger(InitListener.class);

    // 使用onApplicationEvent方法对消息进行监听和接收
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        try {
            logger.debug("***********根据摄像头编码LSS创建session*****start********");
            videoIntegrationService.createSessionAndStartPullForAll();
            logger.debug("***********根据摄像头编码LSS创建session******end*******");
        } catch (Exception ee) {
            // ContextRefreshedEvent fires on every refresh, so the call repeats once per refresh.
            // Catching Exception here stops a failure in it from aborting application startup;
            // only the error log records it.
            logger.error("创建session异常", ee);
        }
    }
}
