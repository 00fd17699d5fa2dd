package com.valdanix.vis.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * Hands the LSS and BOS endpoints of the settings (vis.lss.endpoint, vis.bos.endpoint) on to
 * LssClientUtil and BosClientUtil, which read them as system properties.
 */
@Configuration
public class EndpointSettings {

    public EndpointSettings(@Value("${vis.lss.endpoint:}") String lssEndpoint,
                            @Value("${vis.bos.endpoint:}") String bosEndpoint) {
        if (!lssEndpoint.isEmpty()) {
            System.setProperty("vis.lss.endpoint", lssEndpoint);
        }
        if (!bosEndpoint.isEmpty()) {
            System.setProperty("vis.bos.endpoint", bosEndpoint);
        }
    }
}
