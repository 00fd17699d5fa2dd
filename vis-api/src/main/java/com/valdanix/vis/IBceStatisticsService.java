package com.valdanix.vis;

import com.baidubce.BceServiceException;
import com.valdanix.vis.dto.bce.response.statistics.GetAllDomainsBandwidthResult;
import com.valdanix.vis.dto.bce.response.statistics.GetAllDomainsPlayCountResult;
import com.valdanix.vis.dto.bce.response.statistics.GetAllDomainsTrafficResult;
import com.valdanix.vis.dto.bce.response.statistics.GetDomainStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.GetDomainSummaryStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.GetOneDomainBandwidthResult;
import com.valdanix.vis.dto.bce.response.statistics.GetOneDomainPlayCountResult;
import com.valdanix.vis.dto.bce.response.statistics.GetOneDomainTrafficResult;
import com.valdanix.vis.dto.bce.response.statistics.GetStreamStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.ListDomainStatisticsResponse;
import com.valdanix.vis.dto.bce.response.statistics.ListRealtimeStreamStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.ListStreamStatisticsResponse;

/**
 * baidu cloud Statistics service interface
 *
 */
public interface IBceStatisticsService {
    /**
     * 获取域名的直播用户访问统计数据
     * @param domain
     * @param startDate
     * @param endDate
     * @param aggregate
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetDomainStatisticsResult getDomainStatistics(String domain, String startDate, String endDate, Boolean aggregate)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取域名的总计使用情况
     * @param startTime
     * @param endTime
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetDomainSummaryStatisticsResult getDomainSummaryStatistics(String startTime, String endTime)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取全部域名的DSS播放次数统计数据
     * @param startTime
     * @param endTime
     * @param timeInterval
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetAllDomainsPlayCountResult getAllDomainsPlayCount(String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取指定域名的DSS播放次数统计数据
     * @param domain
     * @param startTime
     * @param endTime
     * @param timeInterval
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetOneDomainPlayCountResult getOneDomainPlayCount(String domain, String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取全部域名的DSS带宽统计数据
     * @param startTime
     * @param endTime
     * @param timeInterval
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetAllDomainsBandwidthResult getAllDomainsBandwidth(String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取指定域名的DSS带宽统计数据
     * @param domain
     * @param startTime
     * @param endTime
     * @param timeInterval
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetOneDomainBandwidthResult getOneDomainBandwidth(String domain, String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取全部域名的DSS流量统计数据
     * @param startTime
     * @param endTime
     * @param timeInterval
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetAllDomainsTrafficResult getAllDomainsTraffic(String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取指定域名的DSS流量统计数据
     * @param domain
     * @param startTime
     * @param endTime
     * @param timeInterval
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetOneDomainTrafficResult getOneDomainTraffic(String domain, String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 查询域名统计列表
     * @param startTime
     * @param endTime
     * @param orderBy
     * @param order
     * @param keywordType
     * @param keyword
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public ListDomainStatisticsResponse listDomainStatistics(String startTime, String endTime, String orderBy,
                                                             String order, String keywordType, String keyword)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 查询流统计列表
     * @param domain
     * @param app
     * @param startTime
     * @param endTime
     * @param orderBy
     * @param order
     * @param keywordType
     * @param keyword
     * @param pageNo
     * @param pageSize
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public ListStreamStatisticsResponse listStreamStatistics(String domain, String app, String startTime, String endTime,
                                                             String orderBy, String order, String keywordType, String keyword,
                                                             Integer pageNo, Integer pageSize)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 获取流的直播用户访问统计数据
     * @param domain
     * @param app
     * @param stream
     * @param startDate
     * @param endDate
     * @param aggregate
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public GetStreamStatisticsResult getStreamStatistics(String domain, String app, String stream, String startDate,
                                                         String endDate, Boolean aggregate)
            throws IllegalArgumentException, BceServiceException;

    /**
     * 实时流量统计
     * @param domain
     * @param app
     * @return
     * @throws IllegalArgumentException
     * @throws BceServiceException
     */
    public ListRealtimeStreamStatisticsResult listRealTimeStreamStatistics(String domain, String app)
            throws IllegalArgumentException, BceServiceException;
}
