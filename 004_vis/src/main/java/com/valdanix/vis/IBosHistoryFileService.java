package com.valdanix.vis;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.lss.LssClient;
import com.valdanix.vis.dto.HistoryVideoFile;

import java.util.List;

/**
 * Lists recorded video files in one BOS bucket between two timestamps; the BOS and LSS clients are
 * passed in by the caller.
 */
public interface IBosHistoryFileService {

    /**
     * 根据时间戳，获取BOS指定视频空间下的历史视频列表
     * @param bosClient BaiduBos操作客户端
     * @param lssClient BaiduLss操作客户端
     * @param bosBucketName BOS视频空间名
     * @param startTime 开始时间戳
     * @param endTime 结束时间戳
     * @return 历史视频列表
     */
    List<HistoryVideoFile> getHistoryFilsByDate(BosClient bosClient, LssClient lssClient, String bosBucketName, long startTime, long endTime);

}
