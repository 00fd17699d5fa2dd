/*
 * Lists watermarks by kind: image watermarks and timestamp watermarks, each a list of strings that
 * starts null.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;
import java.util.List;

/**
 * 水印结果类
 *
 */
public class WatermarksResult implements Serializable {

    /**
     * 图片水印列表
     */
    private List<String> image = null;

    /**
     * 时间戳水印列表
     */
    private List<String> timestamp = null;

    /**
     * Lists are stored and returned by reference, so a list passed to a setter stays shared with
     * the caller.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(List<String> timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "WatermarksResult{" +
                "image=" + image +
                ", timestamp=" + timestamp +
                '}';
    }
}
