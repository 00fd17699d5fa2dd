/*
 * Wraps a list of per-domain LiveDomainStatistics entries, each with its own window and aggregate;
 * the list is stored and returned by reference and prints through each entry's toString.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 域名统计列表结果类
 *
 */
public class ListDomainStatisticsResponse implements Serializable {

    /**
     * 域名统计列表
     */
    private List<LiveDomainStatistics> domainStatisticsList = null;

    public List<LiveDomainStatistics> getDomainStatisticsList() {
        return domainStatisticsList;
    }

    public void setDomainStatisticsList(List<LiveDomainStatistics> domainStatisticsList) {
        this.domainStatisticsList = domainStatisticsList;
    }

    @Override
    public String toString() {
        return "ListDomainStatisticsResponse{" +
                "domainStatisticsList=" + domainStatisticsList +
                '}';
    }
}
