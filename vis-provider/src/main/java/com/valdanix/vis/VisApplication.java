/*
 * Starts the service via SpringApplication.run with the command-line arguments and marks it as a
 * Eureka discovery client.
 */
package com.valdanix.vis;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

@EnableEurekaClient
@VortexApplication
public class VisApplication {
    public static void main(String[] args) {
        SpringApplication.run(VisApplication.class, args);
    }
}
