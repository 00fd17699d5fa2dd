package com.valdanix.vis;

import com.valdanix.vis.dto.bce.response.stream.CreateStreamResult;
import com.valdanix.vis.dto.bce.response.stream.GetStreamResult;
import com.valdanix.vis.dto.bce.response.stream.ListDomainAppResult;
import com.valdanix.vis.dto.bce.response.stream.ListStreamResult;

/**
 * Streams are addressed by domain, app and stream, but streamIsExist takes only app and stream,
 * so it cannot tell apart same-named streams under different domains. The only declared exception is the
 * unchecked IllegalArgumentException. The pause, resume and delete calls return nothing, so a
 * caller that needs the resulting state must fetch it again with getStream.
 */
public interface IBceStreamManageService {


    /**
     * 创建流
     * @param domain
     * @param app
     * @param stream
     * @return
     * @throws IllegalArgumentException
     */
    public CreateStreamResult createStream(String domain, String app, String stream)
            throws IllegalArgumentException;

    /**
     * 查询流
     * @param domain
     * @return
     * @throws IllegalArgumentException
     */
    public ListStreamResult listStream(String domain)
            throws IllegalArgumentException;

    /**
     * 查询域名的应用信息
     * @param domain
     * @return
     * @throws IllegalArgumentException
     */
    public ListDomainAppResult listDomainApp(String domain)
            throws IllegalArgumentException;

    /**
     * 获取流
     * @param domain
     * @param app
     * @param stream
     * @return
     * @throws IllegalArgumentException
     */
    public GetStreamResult getStream(String domain, String app, String stream)
            throws IllegalArgumentException;

    /**
     * 暂停流
     * @param domain
     * @param app
     * @param stream
     * @throws IllegalArgumentException
     */
    public void pauseDomainStream(String domain, String app, String stream)
            throws IllegalArgumentException;

    /**
     * 恢复流
     * @param domain
     * @param app
     * @param stream
     * @throws IllegalArgumentException
     */
    public void resumeDomainStream(String domain, String app, String stream)
            throws IllegalArgumentException;

    /**
     * 删除流
     * @param domain
     * @param app
     * @param stream
     * @throws IllegalArgumentException
     */
    public void deleteStream(String domain, String app, String stream)
            throws IllegalArgumentException;

    /**
     * 判断流是否存在
     * @param app
     * @param stream
     * @return
     * @throws IllegalArgumentException
     */
    public boolean streamIsExist(String app, String stream)
            throws IllegalArgumentException;
}
