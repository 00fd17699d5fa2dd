/*
 * Holds a queried stream's details: everything CreateStreamResult carries, plus the push status,
 * the stream's live statistics as a nested StreamingStatisticsResult, and an audit string. Each of
 * the three fields starts null, and its getter and setter only store and return what they are
 * given.
 */
package com.valdanix.vis.dto.bce.response.stream;

/**
 * 查询流结果类：创建流结果的字段，加上流状态、统计和审核
 *
 */
public class GetStreamResult extends CreateStreamResult {

    /**
     * 推流状态
     */
    private String streamStatus = null;

    /**
     * 流的实时统计
     */
    private StreamingStatisticsResult statistics = null;

    /**
     * 审核
     */
    private String audit = null;

    public String getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }

    public StreamingStatisticsResult getStatistics() {
        return statistics;
    }

    public void setStatistics(StreamingStatisticsResult statistics) {
        this.statistics = statistics;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    @Override
    public String toString() {
        // The text lists this class's three fields first, then a space, then the superclass's own
        // toString output.
        return "GetStreamResult{" +
                "streamStatus='" + streamStatus + '\'' +
                ", statistics=" + statistics +
                ", audit='" + audit + '\'' +
                "} " + super.toString();
    }
}
