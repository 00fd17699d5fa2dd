package com.valdanix.vis.dto;

/**
 * 查询的起止时间
 */
public class Time {

    private String startTime;

    private String endTime;

    public Time(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
