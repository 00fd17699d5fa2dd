// Starter of the stand-ins written for this project: it runs, in one JVM, what the program needs around
// it and cannot have here — ZooKeeper and a Eureka server from their real packages, and the project's own
// stand-ins for Baidu LSS, Baidu BOS and the Hik CU web service. It is a stand-in, not production code.
package vis.stubs;

import com.sun.net.httpserver.HttpServer;
import org.apache.zookeeper.Version;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;
import org.springframework.context.ConfigurableApplicationContext;
import vis.stubs.bos.BosStandIn;
import vis.stubs.hik.HikCuStandIn;
import vis.stubs.lss.LssStandIn;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

/**
 * Main class of the stand-ins' executable jar; run it from the repository root:
 * {@code java -jar stubs/servers/target/vis-stand-ins-exec.jar}. Everything binds 127.0.0.1.
 *
 * <p>Settings (system properties, {@code -Dname=value} before {@code -jar}), with their defaults:
 * <pre>
 * stubs.zookeeper.port = 2181   embedded ZooKeeper server (data in a temp folder, removed at exit)
 * stubs.eureka.port    = 8761   Eureka server; its other settings are in eureka-stand-in.properties
 * stubs.lss.port       = 8701   Baidu LSS stand-in
 * stubs.bos.port       = 8702   Baidu BOS stand-in
 * stubs.hik.port       = 8703   Hik CU web service stand-in
 * stubs.lss.samples    = stubs/servers/data/lss-samples.csv
 * stubs.bos.root       = stubs/servers/data/bos
 * stubs.hik.cameras    = stubs/servers/data/hik-cameras.properties
 * logging.level.root   = WARN
 * </pre>
 * A port of -1 leaves that service out. One line is printed per started service; if one cannot start,
 * those already started are stopped and the JVM exits with status 1.
 */
public final class StandIns {

    private final Deque<Runnable> stops = new ArrayDeque<>();

    private StandIns() {
    }

    /** The Eureka server: Spring Boot with Spring Cloud Netflix's @EnableEurekaServer; no component scan. */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableEurekaServer
    public static class EurekaServer {
    }

    public static void main(String[] args) {
        String level = System.getProperty("logging.level.root", "WARN");
        if (LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME) instanceof ch.qos.logback.classic.Logger root) {
            root.setLevel(ch.qos.logback.classic.Level.toLevel(level, ch.qos.logback.classic.Level.WARN));
        }
        StandIns standIns = new StandIns();
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            standIns.stopAll();
            stopped.countDown();
        }, "stand-ins-stop"));
        try {
            standIns.startAll();
        } catch (Exception | Error e) {
            System.err.println("stand-ins: cannot start: " + e);
            standIns.stopAll();
            System.exit(1);
        }
        try {
            stopped.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void startAll() throws Exception {
        int zkPort = port("stubs.zookeeper.port", 2181);
        int eurekaPort = port("stubs.eureka.port", 8761);
        int lssPort = port("stubs.lss.port", 8701);
        int bosPort = port("stubs.bos.port", 8702);
        int hikPort = port("stubs.hik.port", 8703);
        Path samples = lssPort < 0 ? null : existing("stubs.lss.samples", "stubs/servers/data/lss-samples.csv", false);
        Path bosRoot = bosPort < 0 ? null : existing("stubs.bos.root", "stubs/servers/data/bos", true);
        Path cameras = hikPort < 0 ? null
                : existing("stubs.hik.cameras", "stubs/servers/data/hik-cameras.properties", false);

        if (zkPort >= 0) {
            startZooKeeper(zkPort);
        }
        if (lssPort >= 0) {
            HttpServer lss = LssStandIn.start(lssPort, samples);
            stops.push(() -> lss.stop(0));
            announce("Baidu LSS stand-in", lss, "samples " + samples);
        }
        if (bosPort >= 0) {
            HttpServer bos = BosStandIn.start(bosPort, bosRoot);
            stops.push(() -> bos.stop(0));
            announce("Baidu BOS stand-in", bos, "buckets under " + bosRoot);
        }
        if (hikPort >= 0) {
            HttpServer hik = HikCuStandIn.start(hikPort, cameras);
            stops.push(() -> hik.stop(0));
            announce("Hik CU stand-in", hik, "POST " + HikCuStandIn.PATH + ", cameras " + cameras);
        }
        if (eurekaPort >= 0) {
            startEureka(eurekaPort);
        }
    }

    private void startZooKeeper(int port) throws IOException, InterruptedException {
        if (System.getProperty("zookeeper.4lw.commands.whitelist") == null) {
            System.setProperty("zookeeper.4lw.commands.whitelist", ""); // leaves only srvr, which ZooKeeper always allows
        }
        System.setProperty("zookeeper.admin.enableServer", "false"); // (only ZooKeeperServerMain would start it)
        if (System.getProperty("zookeeper.maxCnxns") == null) {
            System.setProperty("zookeeper.maxCnxns", "1000");
        }
        Path dir = Files.createTempDirectory("vis-stand-in-zookeeper-");
        stops.push(() -> delete(dir));
        File data = dir.toFile();
        ZooKeeperServer server = new ZooKeeperServer(data, data, 2000);
        ServerCnxnFactory factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", port), 100);
        stops.push(() -> {
            factory.shutdown();
            server.shutdown();
        });
        factory.startup(server);
        System.out.println("ZooKeeper " + Version.getFullVersion().split("[-, ]")[0] + " (embedded) on 127.0.0.1:"
                + factory.getLocalPort() + ", data in " + dir);
    }

    private void startEureka(int port) {
        ConfigurableApplicationContext context = new SpringApplicationBuilder(EurekaServer.class)
                .properties("spring.config.name=eureka-stand-in", "stubs.eureka.port=" + port)
                .registerShutdownHook(false)
                .run();
        stops.push(context::close);
        String address = context.getEnvironment().getProperty("server.address", "127.0.0.1");
        String actual = context.getEnvironment().getProperty("local.server.port", String.valueOf(port));
        System.out.println("Eureka server on " + address + ":" + actual + ", registry at http://" + address + ":"
                + actual + "/eureka/apps");
    }

    private static void announce(String what, HttpServer server, String detail) {
        InetSocketAddress a = server.getAddress();
        System.out.println(what + " on " + a.getHostString() + ":" + a.getPort() + ", " + detail);
    }

    private synchronized void stopAll() {
        while (!stops.isEmpty()) {
            try {
                stops.pop().run();
            } catch (RuntimeException e) {
                System.err.println("stand-ins: while stopping: " + e);
            }
        }
    }

    private static int port(String name, int defaultPort) {
        String value = System.getProperty(name, String.valueOf(defaultPort)).trim();
        try {
            int port = Integer.parseInt(value);
            if (port < -1 || port > 65535) {
                throw new NumberFormatException();
            }
            return port;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " must be a port number (or -1 to leave it out), not " + value);
        }
    }

    private static Path existing(String name, String defaultPath, boolean folder) {
        Path p = Paths.get(System.getProperty(name, defaultPath));
        if (folder ? !Files.isDirectory(p) : !Files.isRegularFile(p)) {
            throw new IllegalArgumentException(name + ": " + (folder ? "folder " : "file ") + p.toAbsolutePath()
                    + " not found (start from the repository root or set -D" + name + "=...)");
        }
        return p;
    }

    private static void delete(Path dir) {
        try (Stream<Path> all = Files.walk(dir)) {
            all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            System.err.println("stand-ins: cannot remove " + dir + ": " + e);
        }
    }
}
