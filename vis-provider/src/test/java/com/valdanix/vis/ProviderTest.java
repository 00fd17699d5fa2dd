package com.valdanix.vis;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import vis.stubs.bos.BosStandIn;
import vis.stubs.hik.HikCuStandIn;
import vis.stubs.lss.LssStandIn;

/**
 * The provider as VisApplication joins it, against MariaDB (database vis_test) and the LSS, BOS and
 * Hik stand-ins, started once in this JVM (LssClientUtil keeps its first client). Dubbo exports
 * without a registry; Eureka is off; type 2 cameras get the account viewer:secret.
 */
@SpringBootTest(classes = VisApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"eureka.client.enabled=false", "dubbo.registry.address=N/A", "dubbo.protocol.port=-1",
                "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/vis_test?createDatabaseIfNotExist=true",
                "vis.rtspUser=viewer", "vis.rtspPassword=secret"})
public abstract class ProviderTest {

    protected static final HttpServer LSS = LssStandIn.start(0, Paths.get("../stubs/servers/data/lss-samples.csv"));

    protected static final Path BOS_ROOT = bosRoot();

    protected static final HttpServer BOS = BosStandIn.start(0, BOS_ROOT);

    protected static final HttpServer HIK = HikCuStandIn.start(0,
            Paths.get("../stubs/servers/data/hik-cameras.properties"));

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        registry.add("vis.lss.endpoint", () -> "http://127.0.0.1:" + LSS.getAddress().getPort());
        registry.add("vis.bos.endpoint", () -> "http://127.0.0.1:" + BOS.getAddress().getPort());
        registry.add("vis.hikCuUrl", () -> "http://127.0.0.1:" + HIK.getAddress().getPort() + HikCuStandIn.PATH);
    }

    private static Path bosRoot() {
        try {
            return Files.createTempDirectory("vis-bos-");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
