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
 * 视频设备整合接口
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
     * Maps each found camera to a dto. A null or empty codeList is rejected by VisCameraService,
     * and a query that finds no camera throws VisException instead of returning an empty list.
     */
    @Override
    public List<VisCameraDto> getCameraBaseInfoList(List<String> codeList) {
        List<VisCameraDto> result = Lists.newArrayList();

        List<VisCameraInfo> list = visCameraService.getCameraBaseInfoList(codeList);
        if(list != null && list.size() != 0 ){
            list.forEach(camera->{
                VisCameraDto dto = new VisCameraDto();
                dto.setId(camera.getId());
                dto.setCameraCode(camera.getCode());
                dto.setCameraName(camera.getName());
                dto.setCameraType(camera.getType());
                dto.setAppName(camera.getAppName());
                dto.setStreamCode(camera.getStreamCode());
                result.add(dto);
            });
            return result;
        }else {
            throw new VisException("根据codeList查询摄像头基本信息不存在！");
        }
    }

    /**
     * Type "1" asks HikRtspUrlService, type "2" builds the address from the stored outer IP and
     * port, and any other type yields ""; an empty code or type throws VisException.
     */
    @Override
    public String getRtspUrlByCodeAndType(String indexCode, String cameraType){
        return visCameraService.getRtspUrlByCodeAndType(indexCode, cameraType);
    }

    /**
     * The map holds one entry whose key is the session status and whose value is the streaming
     * status; an empty id or a null response gives null.
     */
    @Override
    public Map<String, String> getStatusAndStreamingStatus(String sessionId){
        if(!Strings.isNullOrEmpty(sessionId)){
            LssClient lssClient = LssClientUtil.creatLssClient();
            GetSessionResponse response = lssClient.getSession(sessionId);
            if(response != null){
                Map<String, String> map = Maps.newHashMap();
                String status = response.getStatus();
                String streamingStatus = response.getStreamingStatus();
                map.put(status, streamingStatus);
                return map;
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Builds the camera's RTSP address and opens a pull session named by the camera code, with the
     * recording value given by the caller; an empty code or type returns null without calling the
     * service.
     */
    @Override
    public String createSessionByCode(String cameraCode, String cameraType, String recording){
        if(!Strings.isNullOrEmpty(cameraCode) && !Strings.isNullOrEmpty(cameraType)){
            String rtspUrl = visCameraService.getRtspUrlByCodeAndType(cameraCode, cameraType);
            LssClient lssClient = LssClientUtil.creatLssClient();
            return bceLssSession.createPullSessionByRtspUrl(lssClient,cameraCode,"live.rtmp_hls_forward_only",null, null,recording, rtspUrl);
        }else{
            return null;
        }
    }

    /**
     * Same as the three-argument form, with the recording value fixed to "vortexline", the value
     * getSessionIdByIndexCode also passes.
     */
    @Override
    public String createSessionByCode(String cameraCode, String cameraType){
        if(!Strings.isNullOrEmpty(cameraCode) && !Strings.isNullOrEmpty(cameraType)){
            String rtspUrl = visCameraService.getRtspUrlByCodeAndType(cameraCode, cameraType);
            LssClient lssClient = LssClientUtil.creatLssClient();
            return bceLssSession.createPullSessionByRtspUrl(lssClient,cameraCode,"live.rtmp_hls_forward_only",null, null,"vortexline", rtspUrl);
        }else{
            return null;
        }
    }

    /**
     * 根据会话ID开始/恢复拉流
     * @param sessionId
     */
    @Override
    public void startPullSession(String sessionId) {
        // An empty id, or a null response for the session, leaves the session untouched.
        if(!Strings.isNullOrEmpty(sessionId)){
            LssClient client = LssClientUtil.creatLssClient();
            GetSessionResponse resp = client.getSession(sessionId);
            if(resp != null){
                String status = resp.getStatus();
                String streamingStatus = resp.getStreamingStatus();
                //准备/失败状态则直接开始拉流
                if(("READY".equals(status) && null == streamingStatus)
                        ||("FAILED".equals(status) && null == streamingStatus)){
                    // Only VisException is caught, so such a failure is logged and the caller goes
                    // on, for example to fetch the HLS address; other exceptions propagate.
                    try {
                        bceLssSession.startPullSessionById(client, sessionId);
                    } catch (VisException e) {
                        logger.error("准备或失败状态开始拉流："+e.getMessage());
                    }
                }else if(("PAUSED".equals(status) && null == streamingStatus)){
                    //暂停状态直接重激活再开始拉流
                    try {
                        bceLssSession.resumeSessionById(client, sessionId);//激活
                    } catch (VisException e) {
                        logger.error("恢复拉流状态："+e.getMessage());
                    }
                    // The start is tried even when the resume above failed, because each step has
                    // its own catch.
                    try {
                        bceLssSession.startPullSessionById(client, sessionId);//开始拉流
                    } catch (VisException e) {
                        logger.error("恢复拉流状态后重新拉流："+e.getMessage());
                    }
                }else{
                    //其他状态不操作
                    logger.error("其他状态，不作操作："+sessionId);
                }
            }
        }
    }

    /**
     * 根据会话Id来获取hls视频流
     * @param sessionId
     * @return
     */
    @Override
    public String getHlsUrlBySession(String sessionId) {
        // Unlike the other session methods this one rejects an empty id with VisException; pulling
        // is started or resumed before the address is fetched.
        if(Strings.isNullOrEmpty(sessionId)){
            throw new VisException("sessionId为空！");
        }
        startPullSession(sessionId);
        LssClient lssClient = LssClientUtil.creatLssClient();
        return bceLssSession.getHlsUrlById(lssClient, sessionId, null);
    }

    /**
     * 根据会话Id来获取hls视频流
     * @param sessionId
     * @param cameraType
     * @return
     */
    @Override
    public String getHlsUrlBySession(String sessionId,Integer cameraType) {
        // Starts or resumes pulling before fetching the address, as the one-argument form does,
        // but without its empty-id check: an empty id is ignored by startPullSession and still
        // reaches getHlsUrlById.
        startPullSession(sessionId);
        LssClient lssClient = LssClientUtil.creatLssClient();
        return bceLssSession.getHlsUrlById(lssClient, sessionId, null);
    }

    /**
     * 根据时间和会话ID来获取历史录像文件列表
     * @param sessionId
     * @param beginTime
     * @param endTime
     * @return
     */
    @Override
    public List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Long beginTime, Long endTime) {
        List<HistoryVideoFile> hisFileList = Lists.newArrayList();
        // A missing id or time bound returns an empty list rather than null; otherwise the list
        // comes from BceBosService, given fresh LSS and BOS clients.
        if(!Strings.isNullOrEmpty(sessionId) && beginTime != null && endTime != null){
            LssClient lssClient = LssClientUtil.creatLssClient();
            BosClient bosClient = BosClientUtil.creatBosClient();
            hisFileList = bceBosService.getHistoryFilesByDate(bosClient, lssClient, sessionId, beginTime, endTime);
        }
        return hisFileList;
    }

    /**
     * 根据时间和会话ID来获取历史录像文件列表
     * @param sessionId
     * @param cameraType
     * @param beginTime
     * @param endTime
     * @return
     */
    @Override
    public List<HistoryVideoFile> getHistoryVideosBySession(String sessionId, Integer cameraType,Long beginTime, Long endTime) {
        List<HistoryVideoFile> hisFileList = Lists.newArrayList();
        // Same checks and lookup as the three-argument form.
        if(!Strings.isNullOrEmpty(sessionId) && beginTime != null && endTime != null){
            LssClient lssClient = LssClientUtil.creatLssClient();
            BosClient bosClient = BosClientUtil.creatBosClient();
            hisFileList = bceBosService.getHistoryFilesByDate(bosClient, lssClient, sessionId, beginTime, endTime);
        }
        return hisFileList;
    }

    /**
     * 根据摄像头编码获取摄像头信息，按需附带实时视频地址和历史录像文件列表
     * @param indexCode
     * @param cameraType
     * @param beginTime
     * @param endTime
     * @param needRealUrl
     * @param needHisUrl
     * @return
     */
    public VisCameraDto getCameraByIndexCode(String indexCode, Integer cameraType,Long beginTime, Long endTime,Integer needRealUrl,Integer needHisUrl){
        // Null comes back when the code is empty or no camera has it.
        VisCameraInfo info = visCameraService.getCameraInfoByCode(indexCode);
        if(info == null){
            return null;
        }else{
            VisCameraDto dto = new VisCameraDto();
            dto.setId(info.getId());
            dto.setCameraType(info.getType());
            dto.setCameraCode(info.getCode());
            dto.setCameraName(info.getName());
            dto.setAppName(info.getAppName());
            dto.setStreamCode(info.getStreamCode());
            LssClient client = LssClientUtil.creatLssClient();
            // A null type is taken as 0 and "1" becomes 1; a non-numeric type throws
            // NumberFormatException. getSessionIdByIndexCode turns the number back into a string,
            // so 0 leads to an empty RTSP address there.
            int type = info.getType() == null?0:Integer.parseInt(info.getType());
            List<String> sessionIds = getSessionIdByIndexCode(client, indexCode, type);
            if(sessionIds != null || sessionIds.size()>0) {
                // Only the first session id is used, both for the live HLS address and for the
                // recorded file list.
                String sessionId = sessionIds.get(0);
                // The one-argument getHlsUrlBySession also starts or resumes pulling on the
                // session before returning its address.
                if(needRealUrl == 1) {
                    dto.setVideoUrl(getHlsUrlBySession(sessionId));
                }
                if(needHisUrl == 1) {
                    dto.setHisFileList(getHistoryVideosBySession(sessionId,cameraType, beginTime, endTime));
                }
            }
            return dto;
        }
    }
    /**
     * 根据摄像头编码返回对应的会话列表，没有就创建
     * @param lssClient
     * @param indexCode
     * @param cameraType
     * @return
     */
    public synchronized List<String> getSessionIdByIndexCode(LssClient lssClient, String indexCode, int cameraType) {
        List<String> sessionIds = Lists.newArrayList();
        // Being synchronized on this bean makes the cache read and the create-and-store below one
        // step for calls on this instance, so two concurrent calls here for the same camera do not
        // both create a session.
        List urlList = ccs.getObject("lssSession://" + indexCode, List.class);
        if(null != urlList && urlList.size() > 0){
            logger.info("getLssSessionIdsByIndexCode--------------中央缓存中通过indexCode:"+indexCode + "取会话Id");
            sessionIds.addAll(urlList);
        }else {
            // cameraType+"" turns 1 into "1"; a type with no RTSP rule yields "" and that address
            // is still passed to session creation.
            String rtspUrl = getRtspUrlByCodeAndType(indexCode, cameraType+"");
            logger.info("getLssSessionIdsByIndexCode--------------中央缓存无会话Id，根据拉流地址创建新的会话并存到缓存,rtspUrl:"+rtspUrl);
            String sessionId = bceLssSession.createPullSessionByRtspUrl(lssClient, indexCode, "live.rtmp_hls_forward_only", null, null, "vortexline", rtspUrl);
            sessionIds.add(sessionId);
            // Only this branch writes the cache, so once a list is stored, every later call for
            // the code returns it without creating a session.
            ccs.putObject("lssSession://" + indexCode,sessionIds);
        }
        return sessionIds;
    }
    /**
     * 批量创建会话并开启拉流
     */
    public void createSessionAndStartPullForAll(){

        // Only cameras with flag 1 are processed; each goes through the synchronized session
        // lookup, so a camera with a cached session is not given a new one, only started.
        List<VisCameraInfo> cameras =  visCameraInfoDao.getCameraCodeAndTypes();
        LssClient lssClient = LssClientUtil.creatLssClient();
        cameras.forEach(camera->{
            // Integer.valueOf throws on a null or non-numeric type. Such a camera, like any
            // session-creation failure, is logged and skipped, and the loop goes on.
            try {
                List<String> sessionIds =   getSessionIdByIndexCode(lssClient, camera.getCode(), Integer.valueOf(camera.getType()));
                // The first id of the list is started or resumed, following the same state rules
                // as for a single session.
                startPullSession(sessionIds.get(0));
                logger.debug("createSessionAndStartPullForAll--------------------------为"+camera.getCode()+"创建了会话，开启了拉流");
            } catch (Exception e) {
                logger.error("createSessionAndStartPullForAll--------------------------为"+camera.getCode()+"创建会话或开启拉流失败", e);
            }
        });


    }
}
