/*
 * Wraps the list returned by IBceStatisticsService's real-time stream statistics query. The list
 * is null until set, and the getter returns the very list the setter received.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * The list field has no access modifier, so other classes in this package can read or replace it
 * without the accessors.
 */
public class ListRealtimeStreamStatisticsResult implements Serializable {

    /**
     * 请求结果列表
     */
    List<RealTimeStreamStatisticsResult> realTimeStreamStatisticsList = null;

    public List<RealTimeStreamStatisticsResult> getRealTimeStreamStatisticsList() {
        return realTimeStreamStatisticsList;
    }

    public void setRealTimeStreamStatisticsList(List<RealTimeStreamStatisticsResult> realTimeStreamStatisticsList) {
        this.realTimeStreamStatisticsList = realTimeStreamStatisticsList;
    }

    @Override
    public String toString() {
        return "ListRealtimeStreamStatisticsResult{" +
                "realTimeStreamStatisticsList=" + realTimeStreamStatisticsList +
                '}';
    }
}
