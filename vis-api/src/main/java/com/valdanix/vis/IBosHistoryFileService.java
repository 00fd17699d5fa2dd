package com.valdanix.vis;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.HistoryVideoFile;

import java.util.List;

/**
 * @Description BOS服务查询历史视频等
 */
public interface IBosHistoryFileService {

    /**
     * @methodName: getHistoryFilsByDate
     * @description: 获取时间段重合列表
     * @params: [client, lssClient, sessionId, startTime, endTime]
     * @params: @param client
     * @params: @param lssClient
     * @params: @param sessionId
     * @params: @param startTime 查询起始时间 毫秒
     * @params: @param endTime 查询结束时间 毫秒
     * @returns: java.util.List<com.valdanix.vis.dto.HistoryVideoFile> 该历史视频文件列表与传入的起始时间集合相关联
     */
    public List<HistoryVideoFile> getHistoryFilsByDate(BosClient client, LssClient lssClient, String
            sessionId, long startTime, long endTime);
    
    /**
     * 获取已存在的视频文件列表
     * @param client
     * @param lssClient
     * @param sessionId
     * @param startTime
     * @param endTime
     * @return
     */
	List<HistoryVideoFile> getHistoryVideoFilesByDate(BosClient client, LssClient lssClient, String sessionId,
			long startTime, long endTime);

    /**
     * 获取最后修改时间在时间段内的视频文件列表
     * @param bosClient
     * @param lssClient
     * @param sessionId
     * @param beginTime
     * @param endTime
     * @return
     */
	List<HistoryVideoFile> getHistoryVideoFiles(BosClient bosClient, LssClient lssClient, String sessionId,
			long beginTime, long endTime);
	
}
