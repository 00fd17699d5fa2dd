package com.valdanix.vis.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.valdanix.vis.ProviderTest;
import com.valdanix.vis.dao.VisStreamRepository;
import com.valdanix.vis.util.LssClientUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The stream endpoints over REST: each stream is created in the LSS stand-in and kept as a local row.
 */
class BceStreamManageControllerTest extends ProviderTest {

    private static final String DOMAIN = "push.example.com";

    @Autowired
    TestRestTemplate rest;

    @Autowired
    VisStreamRepository repository;

    private final String stream = "s" + System.nanoTime();

    private Map<String, Object> get(String query) {
        return rest.getForObject("/vis/" + query, Map.class);
    }

    private Map<String, Object> post(String query) {
        return rest.postForObject("/vis/" + query, null, Map.class);
    }

    private Map<String, Object> create(String app, String pushStream) {
        return post("createStream?playDomain=" + DOMAIN + "&app=" + app + "&pushStream=" + pushStream);
    }

    private long rows(String app, String pushStream) {
        return repository.findAll().stream()
                .filter(row -> row.getAppName().equals(app) && row.getStream().equals(pushStream)).count();
    }

    private Object status() {
        Map<String, Object> result = get("getStream?domain=" + DOMAIN + "&app=live&stream=" + stream);
        return ((Map<?, ?>) result.get("data")).get("status");
    }

    @Test
    void createStreamSavesItsRowAndRefusesTheSameStreamOrAnEmptyApp() {
        Map<String, Object> created = create("live", stream);
        assertThat(created.get("success")).isEqualTo(true);
        assertThat(((Map<?, ?>) ((Map<?, ?>) created.get("data")).get("publish")).get("pushUrl").toString())
                .endsWith("/live/" + stream);
        assertThat(rows("live", stream)).isEqualTo(1);

        Map<String, Object> again = create("live", stream);
        assertThat(again.get("success")).isEqualTo(false);
        assertThat(again.get("message")).isEqualTo("this stream has already existed");

        assertThat(create("", stream).get("success")).isEqualTo(false);
    }

    @Test
    void aStreamThatLssRefusesLeavesNoRow() {
        LssClientUtil.creatLssClient().createStream(DOMAIN, "live", stream);
        Map<String, Object> refused = create("live", stream);
        assertThat(refused.get("success")).isEqualTo(false);
        assertThat(rows("live", stream)).isZero();
    }

    @Test
    void theSameAppAndStreamUnderAnotherDomainIsADuplicateToo() {
        create("live", stream);
        Map<String, Object> other = post("createStream?playDomain=other.example.com&app=live&pushStream=" + stream);
        assertThat(other.get("message")).isEqualTo("this stream has already existed");
        assertThat(rows("live", stream)).isEqualTo(1);
    }

    @Test
    void listStreamListDomainAppAndGetStreamShowTheStream() {
        create("live", stream);
        List<Map<String, Object>> streams = (List<Map<String, Object>>) ((Map<?, ?>) get(
                "listStream?playDomain=" + DOMAIN).get("data")).get("streams");
        assertThat(streams).anySatisfy(s -> assertThat(((Map<?, ?>) s.get("publish")).get("pushStream"))
                .isEqualTo(stream));
        assertThat((List<String>) ((Map<?, ?>) get("listDomainApp?playDomain=" + DOMAIN).get("data"))
                .get("appList")).contains("live");
        assertThat(status()).isEqualTo("READY");
    }

    @Test
    void pauseAndResumeChangeTheStreamsStatus() {
        create("live", stream);
        assertThat(get("pauseDomainStream?domain=" + DOMAIN + "&app=live&stream=" + stream).get("success"))
                .isEqualTo(true);
        assertThat(status()).isEqualTo("PAUSED");
        get("resumeDomainStream?domain=" + DOMAIN + "&app=live&stream=" + stream);
        assertThat(status()).isEqualTo("READY");
    }

    @Test
    void deleteStreamDeletesItAndItsRow() {
        create("live", stream);
        assertThat(post("deleteStream?domain=" + DOMAIN + "&app=live&stream=" + stream).get("success"))
                .isEqualTo(true);
        assertThat(rows("live", stream)).isZero();
        assertThat(get("getStream?domain=" + DOMAIN + "&app=live&stream=" + stream).get("success"))
                .isEqualTo(false);
    }
}
