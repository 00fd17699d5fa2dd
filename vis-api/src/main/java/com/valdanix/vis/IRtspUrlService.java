package com.valdanix.vis;

/**
 * Gives only the main stream address; there is no parameter to pick another stream.
 */
public interface IRtspUrlService {
    /**
     * 通过indexCode 返回摄像头主码流rtsp地址
     * @param indexCode 视频唯一标识
     * @return 返回摄像头主码流rtsp地址
     */
    String getRtspUrl(String indexCode);

}
