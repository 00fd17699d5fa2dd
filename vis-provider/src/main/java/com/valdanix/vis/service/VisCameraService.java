package com.valdanix.vis.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.valdanix.vis.dao.VisCameraInfoDao;
import com.valdanix.vis.exception.VisException;
import com.valdanix.vis.model.VisCameraInfo;
import com.valdanix.vis.service.hik.impl.HikRtspUrlService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @description 视频图像处理公共接口
 */
@Service
public class VisCameraService {

    @Autowired
    VisCameraInfoDao cameraInfoDao;

    @Autowired
    HikRtspUrlService hikRtspUrlService;

    // the account of the cameras reached by their outer IP and port (type 2)
    @Value("${vis.rtspUser}")
    String rtspUser;
    @Value("${vis.rtspPassword}")
    String rtspPassword;

    private Logger logger = LoggerFactory.getLogger(VisCameraService.class);

    /**
     * 根据摄像头编码和类型获取rtsp拉流地址
     * @param indexCode
     * @param cameraType
     * @return
     */
    public String getRtspUrlByCodeAndType(String indexCode, String cameraType){
        // Both code and type are required. Empty values throw instead of yielding an empty
        // address.
        if(Strings.isNullOrEmpty(indexCode)){
            throw new VisException("摄像头编码为空！");
        }
        if(Strings.isNullOrEmpty(cameraType)){
            throw new VisException("摄像头类型为空！");
        }

        String rtspUrl = "";
        if("1".equals(cameraType)){
            //海康摄像头
            String jsonUrl = hikRtspUrlService.getRtspUrl(indexCode);
            JSONObject urlMap = JSON.parseObject(jsonUrl);
            rtspUrl =  urlMap.get("rtspUrl")+"?streamform=rtp";
        }else if("2".equals(cameraType)){
            //按库中外网IP和端口拼接地址
            VisCameraInfo camera = cameraInfoDao.getInfoByCode(indexCode);
            // For type "2", the address is built from the stored outer IP and port and the account
            // of the settings. An unknown code, or any other type, returns "".
            if(camera != null){
                rtspUrl = "rtsp://"+rtspUser+":"+rtspPassword+"@"+camera.getOuterIp() +":"+camera.getPort();
            }
        }else{
            //其他摄像头
            logger.info("其他摄像头");
        }
        return rtspUrl;
    }
    /**
     * 根据codeList查询摄像头基本信息
     * @param codeList
     * @return
     */
    public List<VisCameraInfo> getCameraBaseInfoList(List<String> codeList){
        // Rejecting an empty list here means the DAO never runs an IN query with no values.
        if(codeList == null || codeList.size() == 0){
            throw new VisException("摄像头编码个数为0！");
        }
        return cameraInfoDao.getCameraBaseInfoList(codeList);
    }

    /**
     * 根据code查摄像头基本信息
     * @param code
     * @return
     */
    public VisCameraInfo getCameraInfoByCode(String code){
        // An empty code returns null without querying.
        if(Strings.isNullOrEmpty(code)){
            return null;
        }
        return cameraInfoDao.getInfoByCode(code);
    }


}
