package com.valdanix.vis;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.fail;
import static org.assertj.core.api.Assertions.tuple;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.util.dubbo.DubboUtils;
import com.valdanix.vis.dto.VisCameraDto;
import com.valdanix.vis.dto.bce.response.statistics.GetDomainStatisticsResult;
import com.valdanix.vis.dto.bce.response.stream.CreateStreamResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.dubbo.rpc.model.FrameworkModel;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vis.stubs.bos.BosStandIn;
import vis.stubs.hik.HikCuStandIn;
import vis.stubs.lss.LssStandIn;

/**
 * The client against the provider as it is shipped: ZooKeeper and the LSS, BOS and Hik stand-ins run
 * in this JVM, the provider runs from its executable jar (built by the reactor before this module) as
 * a child process whose output goes to target/provider.log, with its database vis_client_test.
 */
class VISTest {

    private static final String JDBC = "jdbc:mariadb://127.0.0.1:3306/vis_client_test";

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private static ZooKeeperServer zooKeeper;

    private static ServerCnxnFactory zooKeeperConnections;

    private static HttpServer lss;

    private static HttpServer bos;

    private static HttpServer hik;

    private static Process provider;

    private static String zkAddress;

    private static int restPort;

    @BeforeAll
    static void startZooKeeperTheStandInsAndTheProvider() throws Exception {
        System.setProperty("zookeeper.admin.enableServer", "false");
        Path zkData = Files.createTempDirectory("vis-client-test-zookeeper-");
        zooKeeper = new ZooKeeperServer(zkData.toFile(), zkData.toFile(), 2000);
        zooKeeperConnections = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 100);
        zooKeeperConnections.startup(zooKeeper);
        zkAddress = "127.0.0.1:" + zooKeeperConnections.getLocalPort();

        lss = LssStandIn.start(0, Paths.get("../stubs/servers/data/lss-samples.csv"));
        bos = BosStandIn.start(0, Files.createTempDirectory("vis-client-test-bos-"));
        hik = HikCuStandIn.start(0, Paths.get("../stubs/servers/data/hik-cameras.properties"));

        Path jar = Paths.get("../vis-provider/target/vis-provider-1.0.0.jar");
        assertThat(jar).as("the provider's jar, which the reactor builds before this module").isRegularFile();
        restPort = freePort();
        Path log = Paths.get("target/provider.log");
        provider = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.timezone=UTC", "-jar", jar.toString(),
                "--server.port=" + restPort,
                "--eureka.client.enabled=false",
                "--dubbo.registry.address=zookeeper://" + zkAddress,
                "--dubbo.protocol.port=" + freePort(),
                "--spring.datasource.url=" + JDBC + "?createDatabaseIfNotExist=true",
                "--vis.lss.endpoint=http://127.0.0.1:" + lss.getAddress().getPort(),
                "--vis.bos.endpoint=http://127.0.0.1:" + bos.getAddress().getPort(),
                "--vis.hikCuUrl=http://127.0.0.1:" + hik.getAddress().getPort() + HikCuStandIn.PATH)
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        waitUntilStarted(log);
    }

    @AfterAll
    static void stopAll() throws InterruptedException {
        if (provider != null) {
            provider.destroy();
            if (!provider.waitFor(30, TimeUnit.SECONDS)) {
                provider.destroyForcibly().waitFor();
            }
        }
        FrameworkModel.destroyAll(); // this JVM's Dubbo references, before their registry goes
        for (HttpServer server : new HttpServer[] {lss, bos, hik}) {
            if (server != null) {
                server.stop(0);
            }
        }
        if (zooKeeperConnections != null) {
            zooKeeperConnections.shutdown();
            zooKeeper.shutdown();
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    /** Until the REST port answers and the provider says it has started (Dubbo exports before that). */
    private static void waitUntilStarted(Path log) throws Exception {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(120);
        while (System.nanoTime() < deadline) {
            if (!provider.isAlive()) {
                fail("the provider stopped with status " + provider.exitValue() + "; see " + log.toAbsolutePath());
            }
            try {
                get("http://127.0.0.1:" + restPort + "/vis/listDomainApp?playDomain=none");
                if (Files.readString(log).contains("Started VisApplication")) {
                    return;
                }
            } catch (IOException notYet) {
                // not listening yet
            }
            Thread.sleep(500);
        }
        fail("the provider did not start within 120 s; see " + log.toAbsolutePath());
    }

    private static String get(String url) throws IOException, InterruptedException {
        return HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The data of a Result of the provider's REST interface. */
    private static Object rest(String query) throws IOException, InterruptedException {
        JSONObject result = JSON.parseObject(get("http://127.0.0.1:" + restPort + "/vis/" + query));
        assertThat(result.getBoolean("success")).as(query + ": " + result).isTrue();
        return result.get("data");
    }

    /** The JSON form of a value, without its null members, to compare what Dubbo and REST give. */
    private static JSONObject json(Object value) {
        return JSON.parseObject(JSON.toJSONString(value));
    }

    private static long insertCamera(String code) throws SQLException {
        try (Connection connection = DriverManager.getConnection(JDBC, "root", "");
             PreparedStatement insert = connection.prepareStatement("insert into vis_camera_info"
                     + " (code, name, type, outer_ip, port, flag) values (?, ?, '2', '127.0.0.1', '10554', 0)",
                     Statement.RETURN_GENERATED_KEYS)) {
            insert.setString(1, code);
            insert.setString(2, "camera " + code);
            insert.executeUpdate();
            try (ResultSet keys = insert.getGeneratedKeys()) {
                keys.next();
                return keys.getLong(1);
            }
        }
    }

    private static void deleteCamera(long id) throws SQLException {
        try (Connection connection = DriverManager.getConnection(JDBC, "root", "");
             PreparedStatement delete = connection.prepareStatement("delete from vis_camera_info where id = ?")) {
            delete.setLong(1, id);
            delete.executeUpdate();
        }
    }

    @Test
    void getServiceGivesTheRunningProvidersVideoIntegrationService() throws Exception {
        String code = "client" + System.nanoTime();
        long id = insertCamera(code);
        try {
            IVedioInteragtionService service = VIS.getService(zkAddress);

            assertThat(service.getCameraBaseInfoList(List.of(code)))
                    .extracting(VisCameraDto::getId, VisCameraDto::getCameraCode, VisCameraDto::getCameraName)
                    .containsExactly(tuple(id, code, "camera " + code));

            VisCameraDto live = service.getCameraByIndexCode(code, null, null, null, 1, 0);
            assertThat(live.getCameraCode()).isEqualTo(code);
            String prefix = "http://127.0.0.1:" + lss.getAddress().getPort() + "/live/";
            assertThat(live.getVideoUrl()).startsWith(prefix).endsWith(".m3u8");
            String sessionId = live.getVideoUrl().substring(prefix.length()).replace(".m3u8", "");
            JSONObject session = JSON.parseObject(
                    get("http://127.0.0.1:" + lss.getAddress().getPort() + "/v5/session/" + sessionId));
            assertThat(session.getJSONObject("publish").getString("pullUrl"))
                    .isEqualTo("rtsp://admin:admin@127.0.0.1:10554");
            assertThat(session.getString("streamingStatus")).isEqualTo("STREAMING");
        } finally {
            deleteCamera(id);
        }
    }

    @Test
    void theStatisticsAndStreamServicesAnswerThroughTheRegistryAsTheyAnswerOverRest() throws Exception {
        IBceStatisticsService statistics = (IBceStatisticsService) DubboUtils.getServcieReference("vis-provider",
                zkAddress, IBceStatisticsService.class);
        IBceStreamManageService streams = (IBceStreamManageService) DubboUtils.getServcieReference("vis-provider",
                zkAddress, IBceStreamManageService.class);

        GetDomainStatisticsResult byDubbo = statistics.getDomainStatistics("play.example.com", "20261201",
                "20261202", true);
        assertThat(byDubbo.getStatistics()).isNotEmpty();
        assertThat(json(byDubbo)).isEqualTo(json(
                rest("getDomainStatistics?domain=play.example.com&startDate=20261201&endDate=20261202&aggregate=true")));

        String stream = "client" + System.nanoTime();
        CreateStreamResult created = streams.createStream("push.example.com", "live", stream);
        JSONObject byRest = json(rest("getStream?domain=push.example.com&app=live&stream=" + stream));
        assertThat(byRest.getString("sessionId")).isEqualTo(created.getSessionId());
        assertThat(byRest.getJSONObject("publish").getString("pushStream")).isEqualTo(stream);
        assertThat(byRest.getJSONObject("publish").getString("pushUrl")).isEqualTo(created.getPublish().getPushUrl());
        streams.deleteStream("push.example.com", "live", stream);
    }
}
