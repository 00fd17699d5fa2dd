/*
 * Holds one page of a stream listing: the LiveStreamResult entries, the marker this query started
 * from, the marker for the next query, and whether more results remain. All four fields start null
 * and are plain stored properties. Nothing here ties nextMarker to truncated, so each holds only
 * what was set.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;
import java.util.List;

/**
 * 流列表结果类
 *
 */
public class ListStreamResult implements Serializable {

    /**
     * 流列表
     */
    private List<LiveStreamResult> streams = null;

    /**
     * 本次查询起始位置
     */
    private String marker = null;

    /**
     * 下次查询起始位置
     */
    private String nextMarker = null;

    /**
     * 是否还有更多结果
     */
    private Boolean truncated = null;

    public List<LiveStreamResult> getStreams() {
        return streams;
    }

    public void setStreams(List<LiveStreamResult> streams) {
        this.streams = streams;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getNextMarker() {
        return nextMarker;
    }

    public void setNextMarker(String nextMarker) {
        this.nextMarker = nextMarker;
    }

    /**
     * truncated is a boxed Boolean, so it can be null as well as true or false; unboxing it in a
     * condition while it is unset throws NullPointerException.
     */
    public Boolean getTruncated() {
        return truncated;
    }

    public void setTruncated(Boolean truncated) {
        this.truncated = truncated;
    }

    @Override
    public String toString() {
        return "ListStreamResult{" +
                "streams=" + streams +
                ", marker='" + marker + '\'' +
                ", nextMarker='" + nextMarker + '\'' +
                ", truncated=" + truncated +
                '}';
    }
}
