/*
 * Wraps a list of per-stream LiveStreamStatistics entries together with a totalCount. The two are
 * set independently, so totalCount is not derived from the list's size and may differ: a list of
 * 10 entries can sit beside a totalCount of 50.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 流统计列表结果类
 *
 */
public class ListStreamStatisticsResponse implements Serializable {

    /**
     * 流统计列表
     */
    private List<LiveStreamStatistics> streamStatisticsList = null;

    /**
     * 总数
     */
    private Integer totalCount = null;

    public List<LiveStreamStatistics> getStreamStatisticsList() {
        return streamStatisticsList;
    }

    public void setStreamStatisticsList(List<LiveStreamStatistics> streamStatisticsList) {
        this.streamStatisticsList = streamStatisticsList;
    }

    /**
     * Boxed, so it reads null when unset.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "ListStreamStatisticsResponse{" +
                "streamStatisticsList=" + streamStatisticsList +
                ", totalCount=" + totalCount +
                '}';
    }
}
