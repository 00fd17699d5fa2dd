/*
 * Stand-in for the maker's shared library (not its code), with only the member that VIS calls.
 */
package com.valdanix.util.dubbo;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.RegistryConfig;

public class DubboUtils {

    /**
     * A Dubbo reference to the service of that type, found through the ZooKeeper registry at
     * zkConnectString, provided by the application named appName.
     */
    public static Object getServcieReference(String appName, String zkConnectString, Class<?> type) {
        ApplicationConfig application = new ApplicationConfig(appName + "-consumer");
        application.setQosEnable(false);
        ReferenceConfig<Object> reference = new ReferenceConfig<>();
        reference.setApplication(application);
        reference.setRegistry(new RegistryConfig("zookeeper://" + zkConnectString));
        reference.setInterface(type);
        reference.setProvidedBy(appName);
        return reference.get();
    }
}
