/*
 * Hands out one lazily built live-streaming client that all callers share. The private constructor
 * prevents instances of the class. The synchronized getter builds the client on the first call, so
 * concurrent first calls still create only one. The endpoint property is read only at that point,
 * and later changes to it are ignored.
 */
package com.valdanix.vis.util;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.lss.LssClient;

/**
 * 获取百度云 直播连接客户端
 *
 */
public class LssClientUtil {
    
    private static String SECRET_ACCESS_KEY = "YOUR_SECRET_ACCESS_KEY";
    private static String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";

    private static LssClient client = null;

    private LssClientUtil(){};
    
    public static synchronized LssClient creatLssClient()
    {   
        if(client == null){
            BceClientConfiguration config = new BceClientConfiguration();
            config.setCredentials(
            new DefaultBceCredentials(ACCESS_KEY_ID, SECRET_ACCESS_KEY));
            // The system property vis.lss.endpoint points the client elsewhere; unset, the SDK's own endpoint stays.
            if (System.getProperty("vis.lss.endpoint") != null) {
                config.setEndpoint(System.getProperty("vis.lss.endpoint"));
            }
            client = new LssClient(config);
        }
        return client;
    }
}
