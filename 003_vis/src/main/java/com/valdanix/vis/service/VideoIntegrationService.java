/*
 * Serves camera video requests, as a Spring bean and as a Dubbo service with a 35000 ms timeout,
 * on top of LSS live sessions and BOS history files. A camera code and type resolve through
 * VisCameraService to an RTSP URL, which becomes an LSS pull session whose id is kept in the
 * central cache per code and reused. For a session id, startPullSession starts, resumes then
 * starts, or leaves the pull according to the state LSS reports, before the HLS URL or history
 * files are read. getCameraByIndexCode chains these steps for one camera, and
 * createSessionAndStartPullForAll runs the session and pull steps for every stored camera.
 */
package com.valdanix.vis.service;

import com.alibaba.dubbo.config.annotation.Service;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.vis.IVedioInteragtionService;
import com.valdanix.vis.dao.VisCameraInfoDao;
import com.valdanix.vis.dto.HistoryVideoFile;
import com.valdanix.vis.dto.VisCameraDto;
import com.valdanix.vis.exception.VisException;
import com.valdanix.vis.model.VisCameraInfo;
import com.valdanix.vis.service.bce.impl.BceBosService;
import com.valdanix.vis.service.bce.impl.BceLssSession;
import com.valdanix.vis.service.hik.impl.HikRtspUrlService;
import com.valdanix.vis.util.BosClientUtil;
import com.valdanix.vis.util.LssClientUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述：集成各种类型的接口
 */
@Service(timeout = 35000)
@Component
public class VideoIntegrationService implements IVedioInteragtionService {

    @Autowired
    HikRtspUrlService hikRtspUrlService;
    @Autowired
    VisCameraService visCameraService;
    @Autowired
    BceBosService bceBosService;
    @Autowired
    BceLssSession bceLssSession;
    @Autowired
    ICentralCacheService ccs;
    @Autowired
    VisCameraInfoDao visCameraInfoDao;


    private Logger logger = LoggerFactory.getLogger(VideoIntegrationService.class);


    /**
     * Copies id, code, name and type of each matching camera into a DTO, in the order the service
     * returns them; throws VisException instead of returning an empty list when nothing matches.
     */
    public List<VisCameraDto> getCameraBaseInfoList(List<String> codeList) {
        List<VisCameraDto> result = Lists.newArrayList();
        List<VisCameraInfo> list = visCameraService.getCameraBaseInfoList(codeList);
        if (list == null || list.size() == 0) {
            throw new VisException("根据codeList查询摄像头基本信息不存在！");
        }
        list.forEach(camera -> {
            VisCameraDto dto = new VisCameraDto();
            dto.setId(camera.getId());
            dto.setCameraCode(camera.getCode());
            dto.setCameraName(camera.getName());
            dto.setCameraType(camera.getType());
            result.add(dto);
        });

        return result;

    }

    public String getRtspUrlByCodeAndType(String indexCode, String cameraType) {

        return visCameraService.getRtspUrlByCodeAndType(indexCode, cameraType);

    }

    /**
     * 描述：根据sessionId得到直播流状态,若可用，返回状态
     *
     * @param sessionId
     */
    public Map<String, String> getStatusAndStreamingStatus(String sessionId) {
        if (Strings.isNullOrEmpty(sessionId)) {
            return null;
        }
        LssClient lssClient = LssClientUtil.creatLssClient();
        GetSessionResponse response = lssClient.getSession(sessionId);
        if (null != response) {
            // The map has a single entry whose key is the session status and whose value is its
            // streaming status, for example READY mapped to null; null comes back for an empty id
            // or a null response.
            Map<String, String> map = Maps.newHashMap();
            String status = response.getStatus();
            String streamingStatus = response.getStreamingStatus();
            map.put(status, streamingStatus);
            return map;
        }
        return null;
    }


    /**
     * Works like the two-argument overload, except that the caller's recording value goes in the
     * sixth argument, where that overload always passes vortexline; returns null when code or type
     * is empty.
     */
    public String createSessionByCode(String cameraCode, String cameraType, String recording) {
        if (Strings.isNullOrEmpty(cameraCode) || Strings.isNullOrEmpty(cameraType)) {
            return null;
        }

        String rtspUrl = visCameraService.getRtspUrlByCodeAndType(cameraCode, cameraType);
        LssClient lssClient = LssClientUtil.creatLssClient();
        String sessionId = bceLssSession.createPullSessionByRtspUrl(lssClient, cameraCode, "live.rtmp_hls_forward_only",
                null, null, recording, rtspUrl);

        return sessionId;

    }

    /**
     * 描述：根据指定的摄像头编码和摄像头类型创建虚拟SESSION
     * 先根据cameraCode查询第三方类型的rtsp地址，再根据LSS直播模板创建session
     *
     * @param cameraCode
     * @param cameraType
     */
    public String createSessionByCode(String cameraCode, String cameraType) {
        if (Strings.isNullOrEmpty(cameraCode) || Strings.isNullOrEmpty(cameraType)) {
            return null;
        }
        String rtspUrl = visCameraService.getRtspUrlByCodeAndType(cameraCode, cameraType);
        LssClient lssClient = LssClientUtil.creatLssClient();
        String sessionId = bceLssSession.createPullSessionByRtspUrl(lssClient, cameraCode, "live.rtmp_hls_forward_only",
                null, null, "vortexline", rtspUrl);

        return sessionId;

    }

    /**
     * Chooses an action from the state LSS reports for the session, and does nothing for an empty
     * id or a null response.
     */
    public void startPullSession(String sessionId) {
        if (Strings.isNullOrEmpty(sessionId)) {
            return;
        }

        LssClient client = LssClientUtil.creatLssClient();
        GetSessionResponse resp = client.getSession(sessionId);
        if (null != resp) {
            String status = resp.getStatus();
            String streamingStatus = resp.getStreamingStatus();

            //如果session准备或失败状态，则开启拉流；
            if ("READY".equals(status) && null == streamingStatus || "FAILED".equals(status) && null == streamingStatus) {
                // Because && binds tighter than ||, this branch runs for READY or FAILED only when
                // the streaming status is null; a READY session that reports a streaming status
                // falls through to the final else.
                try {
                    bceLssSession.startPullSessionById(client, sessionId);
                } catch (VisException e) {
                    logger.error("准备或失败状态开始拉流：" + e.getMessage());
                }
            } else if ("PAUSED".equals(status) && null == streamingStatus) {//如果session暂停状态，则先恢复，再拉流
                // Resume and start are wrapped separately, so a VisException from the resume is
                // logged and the start is still attempted.
                try {
                    bceLssSession.resumeSessionById(client, sessionId);
                } catch (VisException e) {
                    logger.error("恢复拉流状态：" + e.getMessage());
                }
                try {
                    bceLssSession.startPullSessionById(client, sessionId);
                } catch (VisException e) {
                    logger.error("恢复拉流状态后重新拉流：" + e.getMessage());
                }
            } else {
                // Any other combination, such as a non-null streaming status or another status
                // value, is only logged and the session is left as it is.
                logger.error("其他状态，不作操作：" + sessionId);
            }
        }
    }

    /**
     * 描述：根据sessionId,开始拉流，返回hlsUrl
     *
     * @param sessionId
     */
    public String getHlsUrlBySession(String sessionId) {
        // An empty id fails here with VisException before any LSS call is made.
        if (Strings.isNullOrEmpty(sessionId)) {
            throw new VisException("sessionId为空！");
        }
        // The pull is started or resumed before the URL is read, so a READY, FAILED or PAUSED
        // session with no streaming status is asked to pull before its HLS URL is returned.
        startPullSession(sessionId);
        LssClient lssClient = LssClientUtil.creatLssClient();
        //获取直播流地址
        String hlsUrl = bceLssSession.getHlsUrlById(lssClient, sessionId, null);

        return hlsUrl;
    }

    /**
     * 描述：根据sessionId,摄像头类型，开始拉流，返回hlsUrl
     *
     * @param sessionId,cameraType
     */
    public String getHlsUrlBySession(String sessionId, Integer cameraType) {
        startPullSession(sessionId);
        LssClient lssClient = LssClientUtil.creatLssClient();
        //获取直播流地址
        String hlsUrl = bceLssSession.getHlsUrlById(lssClient, sessionId, null);

        return hlsUrl;
    }

    /**
     * 描述：根据sessionId和开始时间，结束时间，返回历史视频
     *
     * @param sessionId
     */
    public List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Long beginTime, Long endTime) {
        // Returns an empty list, never null, when the id or either time bound is missing;
        // otherwise the BOS and LSS clients go to bceBosService to list files between beginTime
        // and endTime.
        List<HistoryVideoFile> hisFileList = Lists.newArrayList();
        if (Strings.isNullOrEmpty(sessionId) || null == beginTime || null == endTime) {
            return hisFileList;
        }

        LssClient lssClient = LssClientUtil.creatLssClient();
        BosClient bosClient = BosClientUtil.creatBosClient();

        hisFileList = bceBosService.getHistoryFilesByDate(bosClient, lssClient, sessionId, beginTime, endTime);

        return hisFileList;
    }

    /**
     * 描述：根据sessionId,时间，摄像头类型返回历史视频
     *
     * @param sessionId
     * @param cameraType
     */
    public List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Integer cameraType, Long beginTime, Long endTime) {
        List<HistoryVideoFile> hisFileList = Lists.newArrayList();
        if (Strings.isNullOrEmpty(sessionId) || null == beginTime || null == endTime) {
            return hisFileList;
        }

        LssClient lssClient = LssClientUtil.creatLssClient();
        BosClient bosClient = BosClientUtil.creatBosClient();

        hisFileList = bceBosService.getHistoryFilesByDate(bosClient, lssClient, sessionId, beginTime, endTime);

        return hisFileList;
    }


    /**
     * 描述：传递必要的参数：摄像头编码，摄像头类型，开始时间，结束时间，根据needUrl,needHisUrl标识,返回相应的实时和历史播放地址供页面调用播放
     * 根据编码和type创建虚拟session,得到sessionId，再根据这些sessionId和beginTime,endTime得到历史视频文件列表；
     *
     * @param indexCode
     * @param cameraType
     * @param beginTime
     * @param endTime
     * @param needRealUrl
     * @param needHisUrl
     */
    public VisCameraDto getCameraByIndexCode(String indexCode, Integer cameraType, Long beginTime, Long endTime, Integer needRealUrl, Integer needHisUrl) {
        // Returns null for an unknown code; a known camera always gets its basic fields, and the
        // live URL and history list are added only when the matching flag equals 1.
        VisCameraInfo info = visCameraService.getCameraInfoByCode(indexCode);
        if (null == info) {
            return null;
        }

        VisCameraDto dto = new VisCameraDto();
        dto.setId(info.getId());
        dto.setCameraType(info.getType());
        dto.setCameraCode(info.getCode());
        dto.setCameraName(info.getName());
        LssClient client = LssClientUtil.creatLssClient();

        // The stored type string drives the RTSP lookup, with null read as 0; for example "2"
        // becomes 2 and is turned back into "2" inside getSessionIdByIndexCode, while the
        // cameraType argument goes only to the history query.
        int type = info.getType() == null ? 0 : Integer.parseInt(info.getType());
        List<String> sessionIds = getSessionIdByIndexCode(client, indexCode, type);

        if (null == sessionIds || sessionIds.size() <= 0) {
            return dto;
        }
        //当前直播地址
        String sessionId = sessionIds.get(0);
        if(needRealUrl==1){
            dto.setVideoUrl(getHlsUrlBySession(sessionId));
        }

        //返回历史视频文件
        if(needHisUrl==1){
            dto.setHisFileList(getHistoryVideosBySession(sessionId, cameraType, beginTime, endTime));
        }

        return dto;

    }

    /**
     * 描述：根据indexCode和type获取lss拉流sessionId的list，有则从中央缓存中取，没有就创建新的存入中央缓存中
     *
     * @param indexCode
     * @param cameraType
     */
    public synchronized List<String> getSessionIdByIndexCode(LssClient lssClient, String indexCode, int cameraType) {

        // Synchronized on the service instance, so within it two callers for the same code cannot
        // both miss the cache and create two sessions; this also serializes lookups for different
        // codes.
        List<String> sessionIds = Lists.newArrayList();
        //获取中央缓存里的lssSessionId
        List urlList = ccs.getObject("lssSession://" + indexCode, List.class);
        if (null != urlList && urlList.size() > 0) {

            logger.info("getLssSessionIdsByIndexCode--------------中央缓存中通过indexCode:" + indexCode + "取会话Id");
            sessionIds.addAll(urlList);
        } else {
            //无缓存，通过编码type查询rtsp地址
            String rtspUrl = getRtspUrlByCodeAndType(indexCode, cameraType + "");

            //根据rtspUrl创建session
            logger.info("getLssSessionIdsByIndexCode--------------中央缓存无会话Id，根据拉流地址创建新的会话并存到缓存,rtspUrl:" + rtspUrl);


            // On a miss, exactly one pull session is created from the RTSP URL with the fixed
            // template and vortexline as the sixth argument, and that one-element list is cached
            // under the same key for later calls.
            String sessionId = bceLssSession.createPullSessionByRtspUrl(lssClient, indexCode, "live.rtmp_hls_forward_only",
                    null, null, "vortexline", rtspUrl);
            sessionIds.add(sessionId);

            ccs.putObject("lssSession://" + indexCode, sessionIds);
        }

        return sessionIds;
    }

    /**
     * 描述：create session and start pull for every Camera from db
     *
     */
    public void createSessionAndStartPullForAll() {
        // Unlike getCameraByIndexCode, a null type here makes Integer.valueOf throw. A camera that
        // fails is logged and skipped, so the remaining cameras still get their sessions.
        List<VisCameraInfo> cameras = visCameraInfoDao.getCameraCodeAndTypes();//摄像头编码和类型
        // One LSS client is shared across the loop, and getSessionIdByIndexCode returns at least
        // one element in either branch, so get(0) always finds an entry.
        LssClient lssClient = LssClientUtil.creatLssClient();
        cameras.forEach(camera->{
            try {
                List<String> sessionIds = getSessionIdByIndexCode(lssClient,camera.getCode(),Integer.valueOf(camera.getType()));
                startPullSession(sessionIds.get(0));
                logger.debug("createSessionAndStartPullForAll--------------------------为"+camera.getCode()+"创建了会话，开启了拉流");
            } catch (Exception e) {
                logger.error("createSessionAndStartPullForAll--------------------------为"+camera.getCode()+"创建会话或开启拉流失败", e);
            }
        });
    }


}
