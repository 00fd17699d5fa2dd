package com.valdanix.vis.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.entry;
import static org.assertj.core.api.Assertions.tuple;

import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.vis.ProviderTest;
import com.valdanix.vis.config.InitListener;
import com.valdanix.vis.dto.HistoryVideoFile;
import com.valdanix.vis.dto.VisCameraDto;
import com.valdanix.vis.exception.VisException;
import com.valdanix.vis.model.VisCameraInfo;
import com.valdanix.vis.util.BosClientUtil;
import com.valdanix.vis.util.LssClientUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * The camera methods of the provider's Dubbo service, called on its bean; cameras are rows of
 * vis_camera_info made here (and removed after each test), sessions live in the LSS stand-in and
 * recordings are files under BOS_ROOT.
 */
class VideoIntegrationServiceTest extends ProviderTest {

    /** A camera of hik-cameras.properties: rtsp://127.0.0.1:554/cam1. */
    private static final String HIK = "10000000001310000001";

    private static final String HIK_RTSP = "rtsp://127.0.0.1:554/cam1?streamform=rtp";

    @Autowired
    VideoIntegrationService service;

    @Autowired
    EntityManagerFactory emf;

    @Autowired
    ICentralCacheService cache;

    @Autowired
    InitListener initListener;

    @Autowired
    BosHistoryFileService bosHistoryFileService;

    @Autowired
    ConfigurableApplicationContext context;

    private final String tag = Long.toString(System.nanoTime());

    private final List<Long> rows = new ArrayList<>();

    @AfterEach
    void removeRows() {
        inTransaction(em -> rows.forEach(id -> em.remove(em.find(VisCameraInfo.class, id))));
    }

    private void inTransaction(java.util.function.Consumer<EntityManager> work) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            work.accept(em);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    private VisCameraInfo camera(String code, String type, String port, int flag) {
        VisCameraInfo camera = new VisCameraInfo();
        camera.setCode(code);
        camera.setName("camera " + code);
        camera.setType(type);
        camera.setAppName("live");
        camera.setStreamCode("stream-" + code);
        camera.setOuterIp("127.0.0.1");
        camera.setPort(port);
        camera.setFlag(flag);
        inTransaction(em -> em.persist(camera));
        rows.add(camera.getId());
        return camera;
    }

    /** Read lazily: the client is built once, after the context has set the stand-in's endpoint. */
    private static LssClient lss() {
        return LssClientUtil.creatLssClient();
    }

    private static String hls(String sessionId) {
        return "http://127.0.0.1:" + LSS.getAddress().getPort() + "/live/" + sessionId + ".m3u8";
    }

    /** Epoch millis of a local time in the JVM's zone (the build runs in UTC). */
    private static long at(String localTime) {
        return LocalDateTime.parse(localTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A recording as LSS leaves it in BOS: started at start (yyyyMMddHHmmss), last written at end. */
    private static void recording(String bucket, String sessionId, String start, String end) throws IOException {
        object(bucket, sessionId, "recording_" + start + ".mp4", end);
    }

    /** An object of the session's folder in BOS, last written at end. */
    private static void object(String bucket, String sessionId, String name, String end) throws IOException {
        Path file = BOS_ROOT.resolve(bucket).resolve("play.bcelive.com/live/" + sessionId).resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, new byte[] {1, 2, 3});
        Files.setLastModifiedTime(file, FileTime.fromMillis(at(end)));
    }

    @Test
    void getCameraBaseInfoListGivesTheCamerasOfTheCodesAndRefusesNoneFoundOrNoCodes() {
        VisCameraInfo a = camera("a" + tag, "2", "10554", 0);
        camera("b" + tag, "2", "10555", 0);

        List<VisCameraDto> found = service.getCameraBaseInfoList(List.of("a" + tag, "b" + tag, "none" + tag));
        assertThat(found).extracting(VisCameraDto::getCameraCode).containsExactlyInAnyOrder("a" + tag, "b" + tag);
        assertThat(found).filteredOn(dto -> dto.getCameraCode().equals("a" + tag))
                .extracting(VisCameraDto::getId, VisCameraDto::getCameraName, VisCameraDto::getCameraType,
                        VisCameraDto::getAppName, VisCameraDto::getStreamCode)
                .containsExactly(tuple(a.getId(), "camera a" + tag, "2", "live", "stream-a" + tag));

        assertThatThrownBy(() -> service.getCameraBaseInfoList(List.of("none" + tag)))
                .isInstanceOf(VisException.class);
        assertThatThrownBy(() -> service.getCameraBaseInfoList(List.of())).isInstanceOf(VisException.class);
    }

    @Test
    void getRtspUrlByCodeAndTypeAsksHikForType1AndBuildsType2FromTheRow() {
        camera("c" + tag, "2", "10554", 0);

        assertThat(service.getRtspUrlByCodeAndType(HIK, "1")).isEqualTo(HIK_RTSP);
        assertThat(service.getRtspUrlByCodeAndType("c" + tag, "2")).isEqualTo("rtsp://viewer:secret@127.0.0.1:10554");
        assertThatThrownBy(() -> service.getRtspUrlByCodeAndType("", "1")).isInstanceOf(VisException.class);
    }

    @Test
    void otherTypesAndUnknownType2CamerasHaveNoRtspAddressAndAnUnknownHikCameraFails() {
        camera("c" + tag, "3", "10554", 0);

        assertThat(service.getRtspUrlByCodeAndType("c" + tag, "3")).isEmpty();
        assertThat(service.getRtspUrlByCodeAndType("none" + tag, "2")).isEmpty();
        assertThatThrownBy(() -> service.getRtspUrlByCodeAndType("none" + tag, "1")).isInstanceOf(VisException.class);
    }

    @Test
    void createSessionByCodeMakesAPullSessionOnTheCamerasRtspAddress() {
        GetSessionResponse hik = lss().getSession(service.createSessionByCode(HIK, "1"));
        assertThat(hik.getPublish().getPullUrl()).isEqualTo(HIK_RTSP);
        assertThat(hik.getRecording()).isEqualTo("vortexline");
        assertThat(hik.getPreset()).isEqualTo("live.rtmp_hls_forward_only");

        camera("c" + tag, "2", "10554", 0);
        String id = service.createSessionByCode("c" + tag, "2", "rec" + tag);
        GetSessionResponse own = lss().getSession(id);
        assertThat(own.getSessionId()).isEqualTo(id);
        assertThat(own.getPublish().getPullUrl()).isEqualTo("rtsp://viewer:secret@127.0.0.1:10554");
        assertThat(own.getRecording()).isEqualTo("rec" + tag);
        assertThat(own.getDescription()).isEqualTo("c" + tag);
    }

    @Test
    void startPullSessionStartsAReadySessionResumesAPausedOneAndLeavesAStreamingOneAlone() {
        String id = service.createSessionByCode(HIK, "1");
        assertThat(service.getStatusAndStreamingStatus(id)).containsExactly(entry("READY", null));

        service.startPullSession(id);
        assertThat(service.getStatusAndStreamingStatus(id)).containsExactly(entry("READY", "STREAMING"));

        lss().pauseSession(id);
        assertThat(service.getStatusAndStreamingStatus(id)).containsExactly(entry("PAUSED", null));
        service.startPullSession(id);
        assertThat(service.getStatusAndStreamingStatus(id)).containsExactly(entry("READY", "STREAMING"));

        // paused, yet streaming: not PAUSED with no streaming status, so it is not resumed
        lss().pauseSession(id);
        lss().startPullSession(id);
        service.startPullSession(id);
        assertThat(service.getStatusAndStreamingStatus(id)).containsExactly(entry("PAUSED", "STREAMING"));
    }

    @Test
    void getHlsUrlBySessionStartsPullingAndGivesTheSessionsHlsAddress() {
        String one = service.createSessionByCode(HIK, "1");
        String two = service.createSessionByCode(HIK, "1");

        assertThat(service.getHlsUrlBySession(one)).isEqualTo(hls(one));
        assertThat(service.getStatusAndStreamingStatus(one)).containsExactly(entry("READY", "STREAMING"));
        assertThat(service.getHlsUrlBySession(two, 1)).isEqualTo(hls(two));
        assertThat(service.getStatusAndStreamingStatus(two)).containsExactly(entry("READY", "STREAMING"));

        assertThatThrownBy(() -> service.getHlsUrlBySession("")).isInstanceOf(VisException.class);
    }

    @Test
    void historyKeepsTheRecordingsThatStartEndOrSpanTheRangeWithTheirTimesAndPlayUrls() throws IOException {
        String bucket = "rec" + tag;
        String id = service.createSessionByCode(HIK, "1", bucket);
        recording(bucket, id, "20261201095000", "2026-12-01T10:05:00"); // ends inside
        recording(bucket, id, "20261201105000", "2026-12-01T11:10:00"); // starts inside
        recording(bucket, id, "20261201110000", "2026-12-01T11:20:00"); // starts at the range's end
        recording(bucket, id, "20261201093000", "2026-12-01T11:30:00"); // spans the range
        recording(bucket, id, "20261201080000", "2026-12-01T08:30:00"); // before it: dropped
        object(bucket, id, "cover.jpg", "2026-12-01T08:00:00"); // not a recording
        long begin = at("2026-12-01T10:00:00");
        long end = at("2026-12-01T11:00:00");

        List<HistoryVideoFile> files = service.getHistoryVideosBySession(id, begin, end);
        assertThat(files).extracting(HistoryVideoFile::getName, HistoryVideoFile::getCreateTime,
                HistoryVideoFile::getEndTime).containsExactlyInAnyOrder(
                tuple("recording_20261201095000.mp4", at("2026-12-01T09:50:00"), at("2026-12-01T10:05:00")),
                tuple("recording_20261201105000.mp4", at("2026-12-01T10:50:00"), at("2026-12-01T11:10:00")),
                tuple("recording_20261201110000.mp4", end, at("2026-12-01T11:20:00")),
                tuple("recording_20261201093000.mp4", at("2026-12-01T09:30:00"), at("2026-12-01T11:30:00")));
        assertThat(files).allSatisfy(file -> {
            assertThat(file.getSessionId()).isEqualTo(id);
            assertThat(file.getBucketName()).isEqualTo(bucket);
            assertThat(file.getFileKey()).isEqualTo("play.bcelive.com/live/" + id + "/" + file.getName());
            assertThat(file.getFile()).startsWith("http://127.0.0.1/").contains(bucket + "/" + file.getFileKey());
        });

        assertThat(service.getHistoryVideosBySession(id, 1, begin, end)).extracting(HistoryVideoFile::getFileKey)
                .containsExactlyInAnyOrderElementsOf(files.stream().map(HistoryVideoFile::getFileKey).toList());
        assertThat(bosHistoryFileService.getHistoryVideoFilesByDate(BosClientUtil.creatBosClient(), lss(), id,
                begin, end)).extracting(HistoryVideoFile::getFileKey)
                .containsExactlyInAnyOrderElementsOf(files.stream().map(HistoryVideoFile::getFileKey).toList());
    }

    @Test
    void historyReadsEveryPageOfALongListing() throws IOException {
        String bucket = "rec" + tag;
        String id = service.createSessionByCode(HIK, "1", bucket);
        LocalDateTime start = LocalDateTime.parse("2026-12-01T10:00:00");
        for (int i = 0; i <= 1000; i++) { // one more than a listing page holds
            recording(bucket, id, start.plusSeconds(i).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")),
                    start.plusSeconds(i + 1).toString());
        }
        long begin = at("2026-12-01T10:00:00");
        long end = at("2026-12-01T11:00:00");

        assertThat(service.getHistoryVideosBySession(id, begin, end)).hasSize(1001);
        assertThat(bosHistoryFileService.getHistoryVideoFilesByDate(BosClientUtil.creatBosClient(), lss(), id,
                begin, end)).hasSize(1001);
        assertThat(bosHistoryFileService.getHistoryVideoFiles(BosClientUtil.creatBosClient(), lss(), id,
                begin, end)).hasSize(1001);
    }

    @Test
    void aSessionWithNoRecordingsAtAllHasNoHistory() throws IOException {
        String bucket = "rec" + tag;
        String id = service.createSessionByCode(HIK, "1", bucket);
        recording(bucket, id + "-other", "20261201100000", "2026-12-01T10:30:00");

        assertThatThrownBy(() -> service.getHistoryVideosBySession(id, 0L, Long.MAX_VALUE))
                .isInstanceOf(VisException.class);
    }

    @Test
    void getCameraByIndexCodeCreatesTheSessionOnceThenTakesItFromTheCentralCache() throws IOException {
        VisCameraInfo camera = camera("c" + tag, "2", "10554", 0);

        VisCameraDto live = service.getCameraByIndexCode("c" + tag, null, null, null, 1, 0);
        List<?> cached = cache.getObject("lssSession://c" + tag, List.class);
        assertThat(cached).hasSize(1);
        String id = (String) cached.get(0);
        assertThat(lss().getSession(id).getPublish().getPullUrl()).isEqualTo("rtsp://viewer:secret@127.0.0.1:10554");
        assertThat(live.getId()).isEqualTo(camera.getId());
        assertThat(live.getCameraCode()).isEqualTo("c" + tag);
        assertThat(live.getVideoUrl()).isEqualTo(hls(id));
        assertThat(live.getHisFileList()).isNull();

        recording("vortexline", id, "20261201100000", "2026-12-01T10:30:00");
        VisCameraDto history = service.getCameraByIndexCode("c" + tag, 2,
                at("2026-12-01T10:00:00"), at("2026-12-01T11:00:00"), 0, 1);
        assertThat(history.getVideoUrl()).isNull();
        assertThat(history.getHisFileList()).extracting(HistoryVideoFile::getSessionId, HistoryVideoFile::getName)
                .containsExactly(tuple(id, "recording_20261201100000.mp4"));
        assertThat(lss().listSessions().getSessions()).filteredOn(s -> ("c" + tag).equals(s.getDescription()))
                .hasSize(1);

        assertThat(service.getCameraByIndexCode("none" + tag, null, null, null, 1, 0)).isNull();
    }

    @Test
    void atStartTheProviderCreatesAndStartsASessionForEachCameraFlagged1() {
        camera("bad" + tag, "x", "10553", 1); // a type that is no number: skipped
        camera("on" + tag, "2", "10554", 1);
        camera("off" + tag, "2", "10555", 0);

        initListener.onApplicationEvent(new ContextRefreshedEvent(context));

        List<?> cached = cache.getObject("lssSession://on" + tag, List.class);
        assertThat(cached).hasSize(1);
        String id = (String) cached.get(0);
        assertThat(lss().getSession(id).getPublish().getPullUrl()).isEqualTo("rtsp://viewer:secret@127.0.0.1:10554");
        assertThat(service.getStatusAndStreamingStatus(id)).containsExactly(entry("READY", "STREAMING"));
        assertThat(cache.getObject("lssSession://off" + tag, List.class)).isNull();
    }
}
