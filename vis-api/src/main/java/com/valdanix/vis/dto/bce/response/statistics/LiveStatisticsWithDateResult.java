/*
 * Tags the inherited counters with a date string; toString prints the date and then the parent's
 * output, so a null date shows as date='null'.
 */
package com.valdanix.vis.dto.bce.response.statistics;

/**
 * 按日期的直播统计数据结果类
 *
 */
public class LiveStatisticsWithDateResult extends LiveStatisticsResult {

    /**
     * 统计日期
     */
    private String date = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "LiveStatisticsWithDateResult{" +
                "date='" + date + '\'' +
                "} " + super.toString();
    }
}
