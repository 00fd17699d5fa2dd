/*
 * Hands out one lazily built BOS client that all callers share. The synchronized getter builds it
 * on the first call from fixed credentials and an optional endpoint. Later calls return that same
 * instance, so the endpoint property is read only once.
 */
package com.valdanix.vis.util;

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;

/**
 * 获取百度云 Bos连接客户端
 *
 */
public class BosClientUtil {
    
    private static String SECRET_ACCESS_KEY = "YOUR_SECRET_ACCESS_KEY";
    private static String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";

    private static BosClient client = null;
    
    public static synchronized BosClient creatBosClient()
    {   
        // Because the method is synchronized, concurrent first calls still create only one client.
        if(client == null){
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(
            new DefaultBceCredentials(ACCESS_KEY_ID, SECRET_ACCESS_KEY));
            // The system property vis.bos.endpoint points the client elsewhere; unset, the SDK's own endpoint stays.
            if (System.getProperty("vis.bos.endpoint") != null) {
                config.setEndpoint(System.getProperty("vis.bos.endpoint"));
            }
            client = new BosClient(config);
        }
        return client;
    }
}
