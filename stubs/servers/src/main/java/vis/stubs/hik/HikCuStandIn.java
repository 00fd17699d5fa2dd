// Stand-in for the Hik video platform's CU web service (the SOAP 1.1 operation getRtspUrlByIndexCode),
// written for this project so the program can run without the platform. It is not the platform's code;
// it answers that one operation from a data file of cameras.
package vis.stubs.hik;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * POST /services/CuService on 127.0.0.1: a SOAP 1.1 getRtspUrlByIndexCode(cameraIndexCode,
 * netzoneId) is answered, for a camera of the data file (a properties file of
 * {@code cameraIndexCode=rtspUrl} lines), with the JSON {"rtspUrl": "..."} in the response's return
 * element, and for any other camera with HTTP 500 and a SOAP fault.
 */
public final class HikCuStandIn {

    public static final String PATH = "/services/CuService";

    private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soapenv:Body>%s</soapenv:Body></soapenv:Envelope>";

    private HikCuStandIn() {
    }

    /**
     * Loads the cameras and starts the stand-in on 127.0.0.1:port (0 picks a free port); the caller
     * stops the returned server.
     */
    public static HttpServer start(int port, Path cameras) {
        Properties rtspUrls = new Properties();
        try (Reader reader = Files.newBufferedReader(cameras, StandardCharsets.UTF_8)) {
            rtspUrls.load(reader);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext(PATH, exchange -> serve(exchange, rtspUrls));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("Hik CU stand-in cannot start on 127.0.0.1:" + port, e);
        }
    }

    private static void serve(HttpExchange exchange, Properties rtspUrls) throws IOException {
        String code = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList codes = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
                    .getElementsByTagNameNS("*", "cameraIndexCode");
            code = codes.getLength() == 0 ? null : codes.item(0).getTextContent().trim();
        } catch (Exception e) {
            // not a SOAP request: answered with a fault below
        }
        String rtspUrl = code == null ? null : rtspUrls.getProperty(code);
        String body;
        int status;
        if (rtspUrl != null) {
            JSONObject result = new JSONObject();
            result.put("rtspUrl", rtspUrl);
            status = 200;
            body = "<ns:getRtspUrlByIndexCodeResponse xmlns:ns=\"http://webservice.cu.hik\"><ns:return>"
                    + escape(result.toJSONString()) + "</ns:return></ns:getRtspUrlByIndexCodeResponse>";
        } else {
            status = 500;
            body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
                    + escape(code == null ? "malformed request" : "camera " + code + " not found")
                    + "</faultstring></soapenv:Fault>";
        }
        byte[] bytes = String.format(ENVELOPE, body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
