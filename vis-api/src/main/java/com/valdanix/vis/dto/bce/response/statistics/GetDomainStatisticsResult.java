/*
 * Holds a statistics report for one domain: the domain and its date range, a day-by-day list of
 * LiveStatisticsWithDateResult entries, and an aggregate. The aggregate uses the SDK's
 * LiveStatistics type from the imported lss model package, not this package's
 * LiveStatisticsResult, so daily entries and the total are different classes. toString joins
 * domain, dates, list and aggregate into one line.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import com.baidubce.services.lss.model.LiveStatistics;
import java.io.Serializable;
import java.util.List;

/**
 * 获取域名统计结果类
 *
 */
public class GetDomainStatisticsResult implements Serializable {

    /**
     * 域名
     */
    private String domain = null;

    /**
     * 统计开始日期
     */
    private String startDate = null;

    /**
     * 统计结束日期
     */
    private String endDate = null;

    /**
     * 按日期的统计数据列表
     */
    private List<LiveStatisticsWithDateResult> statistics = null;

    /**
     * 汇总统计数据
     */
    private LiveStatistics aggregate = null;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Each entry carries its own date alongside the counters it inherits.
     */
    public List<LiveStatisticsWithDateResult> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<LiveStatisticsWithDateResult> statistics) {
        this.statistics = statistics;
    }

    /**
     * Returns the SDK object as stored; it stays null until setAggregate is called.
     */
    public LiveStatistics getAggregate() {
        return aggregate;
    }

    public void setAggregate(LiveStatistics aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public String toString() {
        return "GetDomainStatisticsResult{" +
                "domain='" + domain + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", statistics=" + statistics +
                ", aggregate=" + aggregate +
                '}';
    }
}
