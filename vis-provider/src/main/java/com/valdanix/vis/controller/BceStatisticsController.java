/*
 * Exposes GET endpoints under /vis that report live-streaming statistics through the BCE LSS SDK
 * model types: traffic, bandwidth and play counts for one domain or all domains, day-level access
 * figures, and per-stream listings. Each handler passes its request parameters unchanged to
 * IBceStatisticsService and wraps the returned object in Result.newSuccess. Argument errors and
 * BCE service errors come back as a failed Result carrying their message. Any other exception is
 * not caught in the handler. Two listing endpoints turn the service's "No such domain" error into
 * an empty successful result instead of a failure.
 */
package com.valdanix.vis.controller;

import com.baidubce.BceServiceException;
import com.baidubce.services.lss.model.ListRealtimeStreamStatisticsResponse;
import com.baidubce.services.lss.model.ListStreamStatisticsResponse;
import com.baidubce.services.lss.model.LiveStreamStatistics;
import com.baidubce.services.lss.model.RealTimeStreamStatistics;
import com.valdanix.dto.Result;
import com.valdanix.vis.IBceStatisticsService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/vis")
public class BceStatisticsController {
    /**
     * Service that performs the actual BCE calls; this controller only maps its results and
     * exceptions to Result.
     */
    @Autowired
    private IBceStatisticsService bceStatisticsService;

    /**
     * 获取一个域名的按天实时访问流量统计，只返回一个域名的统计数据信息。
     */
    @RequestMapping(value = "/getDomainStatistics", method = RequestMethod.GET)
    public Result getDomainStatistics(String domain,
                                      @RequestParam(required = false) String startDate,
                                      @RequestParam(required = false) String endDate,
                                      @RequestParam(required = false) Boolean aggregate) {
        // The dates and the aggregate flag are optional and arrive as null when omitted. domain
        // has no annotation, but Spring still binds it by name from the query string, so a missing
        // domain also arrives as null and is passed on as is.
        try {
            return Result.newSuccess(
                    bceStatisticsService.getDomainStatistics(domain, startDate, endDate, aggregate));
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is reported as a failed Result with its own message
            // rather than as an HTTP error status.
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            // getErrorMessage is used so the caller sees the error text reported by the BCE
            // service itself.
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取所有域名总体的按天实时访问流量数据。
     */
    @RequestMapping(value = "/getDomainSummaryStatistics", method = RequestMethod.GET)
    public Result getDomainSummaryStatistics(String startTime, @RequestParam(required = false) String endTime) {
        // startTime carries no annotation and is null when omitted; only endTime is declared
        // optional.
        try {
            return Result.newSuccess(bceStatisticsService.getDomainSummaryStatistics(startTime, endTime));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取所有域名总体播放指标统计信息
     */
    @RequestMapping(value = "/getAllDomainsPlayCount", method = RequestMethod.GET)
    public Result getAllDomainsPlayCount(String startTime,
                                         @RequestParam(required = false) String endTime,
                                         String timeInterval) {
        // timeInterval is forwarded as the raw query string, and nothing in this controller parses
        // it or supplies a default.
        try {
            return Result.newSuccess(bceStatisticsService.getAllDomainsPlayCount(startTime, endTime, timeInterval));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取指定域名播放指标数据
     */
    @RequestMapping(value = "/getOneDomainPlayCount", method = RequestMethod.GET)
    public Result getOneDomainPlayCount(String domain,
                                        String startTime,
                                        @RequestParam(required = false) String endTime,
                                        String timeInterval) {
        // Same flow as the all-domain play count endpoint, narrowed by an extra domain parameter
        // that is null when omitted.
        try {
            return Result.newSuccess(
                    bceStatisticsService.getOneDomainPlayCount(domain, startTime, endTime, timeInterval));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取所有域名总体带宽统计信息
     */
    @RequestMapping(value = "/getAllDomainsBandwidth", method = RequestMethod.GET)
    public Result getAllDomainsBandwidth(String startTime,
                                         @RequestParam(required = false) String endTime,
                                         String timeInterval) {
        // Bandwidth follows the same shape as play counts: a start time, an optional end time and
        // a raw interval string, all forwarded untouched.
        try {
            return Result.newSuccess(bceStatisticsService.getAllDomainsBandwidth(startTime, endTime, timeInterval));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取指定域名带宽数据
     */
    @RequestMapping(value = "/getOneDomainBandwidth", method = RequestMethod.GET)
    public Result getOneDomainBandwidth(String domain,
                                        String startTime,
                                        @RequestParam(required = false) String endTime,
                                        String timeInterval) {
        // Single-domain variant of the bandwidth query; domain is bound by name and forwarded even
        // when null.
        try {
            return Result.newSuccess(
                    bceStatisticsService.getOneDomainBandwidth(domain, startTime, endTime, timeInterval));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取所有域名总体流量统计信息
     */
    @RequestMapping(value = "/getAllDomainsTraffic", method = RequestMethod.GET)
    public Result getAllDomainsTraffic(String startTime, @RequestParam(required = false) String endTime,
                                       String timeInterval) {
        // Traffic totals for all domains, with the same parameter handling and error mapping as
        // the bandwidth endpoint.
        try {
            return Result.newSuccess(bceStatisticsService.getAllDomainsTraffic(startTime, endTime, timeInterval));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 获取指定域名流量数据
     */
    @RequestMapping(value = "/getOneDomainTraffic", method = RequestMethod.GET)
    public Result getOneDomainTraffic(String domain, String startTime, @RequestParam(required = false) String endTime,
                                      String timeInterval) {
        // Single-domain traffic query; the only difference from the all-domain version is the
        // leading domain argument.
        try {
            return Result.newSuccess(
                    bceStatisticsService.getOneDomainTraffic(domain, startTime, endTime, timeInterval));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 查询各域名按天实时访问统计信息
     */
    @RequestMapping(value = "/listDomainStatistics", method = RequestMethod.GET)
    public Result listDomainStatistics(String startTime,
                                       @RequestParam(required = false) String endTime,
                                       @RequestParam(required = false) String orderBy,
                                       @RequestParam(required = false) String order,
                                       @RequestParam(required = false) String keywordType,
                                       @RequestParam(required = false) String keyword) {
        // orderBy, order, keywordType and keyword are forwarded unchanged, nulls included, so this
        // controller imposes no sort or filter of its own.
        try {
            return Result.newSuccess(
                    bceStatisticsService.listDomainStatistics(startTime, endTime, orderBy, order, keywordType, keyword));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 分页查询实时流按天实时访问统计信息
     */
    @RequestMapping(value = "/listStreamStatistics", method = RequestMethod.GET)
    public Result listStreamStatistics(String domain,
                                       String app,
                                       String startTime,
                                       @RequestParam(required = false) String endTime,
                                       @RequestParam(required = false) String orderBy,
                                       @RequestParam(required = false) String order,
                                       @RequestParam(required = false) String keywordType,
                                       @RequestParam(required = false) String keyword,
                                       @RequestParam(required = false) Integer pageNo,
                                       @RequestParam(required = false) Integer pageSize) {
        // pageNo and pageSize are boxed Integers, so omitted values arrive as null instead of
        // failing conversion as a primitive int would.
        try {
            return Result.newSuccess(bceStatisticsService.listStreamStatistics(domain, app, startTime, endTime, orderBy,
                    order, keywordType, keyword, pageNo, pageSize));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            // Unlike most handlers here, this one inspects the BCE error text before choosing
            // between a failure and an empty result.
            String errorMessage = e.getErrorMessage();
            //域名不存在时返回空结果
            if("No such domain".equals(errorMessage)){
                // The match above is exact and case-sensitive. On a match it builds a response
                // shaped like a real page, with an empty list and totalCount 0, so clients see an
                // unknown domain the same as a domain with no streams.
                ListStreamStatisticsResponse response = new ListStreamStatisticsResponse();
                List<LiveStreamStatistics> streamStatisticsList = new ArrayList<LiveStreamStatistics>();
                response.setStreamStatisticsList(streamStatisticsList);
                response.setTotalCount(0);
                return Result.newSuccess(response);
            } else {
                // Every other BCE error, including a domain error worded differently, still
                // produces a failed Result.
                return Result.newFaild(errorMessage);
            }

        }
    }

    /**
     * 获取实时流按天实时访问流量统计
     */
    @RequestMapping(value = "/getStreamStatistics", method = RequestMethod.GET)
    public Result getStreamStatistics(String domain,
                                      String app,
                                      String stream,
                                      @RequestParam(required = false) String startDate,
                                      @RequestParam(required = false) String endDate,
                                      @RequestParam(required = false) Boolean aggregate) {
        // Narrows the day-level statistics to one stream named by domain, app and stream; these
        // are bound by name and are null when omitted, while the dates and aggregate flag are
        // declared optional.
        try {
            return Result.newSuccess(
                    bceStatisticsService.getStreamStatistics(domain, app, stream, startDate, endDate, aggregate));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            return Result.newFaild(e.getErrorMessage());
        }
    }

    /**
     * 列出播放域名下的实时直播流状态
     */
    @RequestMapping(value = "/listRealTimeStreamStatistics", method = RequestMethod.GET)
    public Result listRealTimeStreamStatistics(String playDomain, String app) {
        try {
            return Result.newSuccess(bceStatisticsService.listRealTimeStreamStatistics(playDomain, app));
        } catch (IllegalArgumentException e) {
            return Result.newFaild(e.getMessage());
        } catch (BceServiceException e) {
            // As in listStreamStatistics, an exact "No such domain" error text is treated as an
            // empty listing instead of a failure.
            String errorMessage = e.getErrorMessage();
            if("No such domain".equals(errorMessage)){
                // Only the empty list is set; no total count is assigned here, unlike the paged
                // listing above.
                ListRealtimeStreamStatisticsResponse response = new ListRealtimeStreamStatisticsResponse();
                List<RealTimeStreamStatistics> realTimeStreamStatisticsList = new ArrayList<RealTimeStreamStatistics>();
                response.setRealTimeStreamStatisticsList(realTimeStreamStatisticsList);
                return Result.newSuccess(response);
            } else {
                return Result.newFaild(errorMessage);
            }
        }
    }


}
