package com.valdanix.vis.service.bce.api;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.HistoryVideoFile;

import java.util.List;

/**
 * Looks up recorded files of a live session in BOS, keeping those whose start or end time falls
 * within the given millisecond range, or that span it.
 */
public interface IBceBosService {
    /**
     * 根据sessionId和传入的时间范围获取历史视频文件列表
     * @param bosClient
     * @param lssClient
     * @param sessionId
     * @param beginTime
     * @param endTime
     * @return
     */
    List<HistoryVideoFile> getHistoryFilesByDate(BosClient bosClient, LssClient lssClient, String sessionId,long beginTime, long endTime);
}
