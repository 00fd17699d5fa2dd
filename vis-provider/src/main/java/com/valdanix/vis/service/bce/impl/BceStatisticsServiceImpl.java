/*
 * Wraps the LSS live-streaming statistics API for remote callers. Each public method validates and
 * normalizes its arguments, builds an LSS request, calls the client from LssClientUtil and
 * converts the SDK response to this project's result type through BceResUtil.responseToResult.
 * Time-range methods share their preparation: a missing end time defaults to now, the interval or
 * ordering is checked or built, and setTimeBefore shifts both bounds back 16 hours when a start
 * time is present. After the call they rewrite each returned timestamp into TIME_PATTERN and put
 * the caller's unshifted start and end back on the response. Date-based methods skip all of this
 * and only apply checkDate.
 */
package com.valdanix.vis.service.bce.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.baidubce.BceServiceException;
import com.baidubce.services.lss.model.GetAllDomainsBandwidthResponse;
import com.baidubce.services.lss.model.GetAllDomainsPlayCountResponse;
import com.baidubce.services.lss.model.GetAllDomainsStatisticsRequest;
import com.baidubce.services.lss.model.GetAllDomainsTrafficResponse;
import com.baidubce.services.lss.model.GetDomainStatisticsRequest;
import com.baidubce.services.lss.model.GetDomainStatisticsResponse;
import com.baidubce.services.lss.model.GetDomainSummaryStatisticsResponse;
import com.baidubce.services.lss.model.GetOneDomainBandwidthResponse;
import com.baidubce.services.lss.model.GetOneDomainPlayCountResponse;
import com.baidubce.services.lss.model.GetOneDomainStatisticsRequest;
import com.baidubce.services.lss.model.GetOneDomainTrafficResponse;
import com.baidubce.services.lss.model.GetStreamStatisticsRequest;
import com.baidubce.services.lss.model.GetStreamStatisticsResponse;
import com.baidubce.services.lss.model.ListDomainStatisticsRequest;
import com.baidubce.services.lss.model.ListRealtimeStreamStatisticsResponse;
import com.baidubce.services.lss.model.ListStreamStatisticsRequest;
import com.baidubce.services.lss.model.LiveDomainStatistics;
import com.baidubce.services.lss.model.LiveStreamStatistics;
import com.valdanix.common.util.StringUtils;
import com.valdanix.vis.IBceStatisticsService;
import com.valdanix.vis.dto.Time;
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
import com.valdanix.vis.util.BceResUtil;
import com.valdanix.vis.util.LssClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered both as a Dubbo service, so it is exported to remote consumers, and as a Spring bean;
 * the fully qualified Spring annotation avoids a clash with the imported Dubbo one.
 */
@Service
@org.springframework.stereotype.Service
public class BceStatisticsServiceImpl implements IBceStatisticsService {

    private Logger logger = LoggerFactory.getLogger(BceStatisticsServiceImpl.class);

    /**
     * The T and Z are quoted literals, so formatting writes no real offset: the text is the
     * formatter's default-time-zone wall clock followed by a fixed Z.
     */
    private final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Every method of this service formats request times, the default end time and rewritten
     * response timestamps with this formatter; SimpleDateFormat is not thread-safe, so each thread
     * has its own.
     */
    private final ThreadLocal<SimpleDateFormat> sdf = ThreadLocal.withInitial(() -> new SimpleDateFormat(TIME_PATTERN));

    /**
     * Date-based query: startDate and endDate go to LSS as given, without the default end or
     * 16-hour shift of the time-based methods, and aggregate is passed through unchecked.
     */
    @Override
    public GetDomainStatisticsResult getDomainStatistics(String domain, String startDate, String endDate, Boolean aggregate)
            throws IllegalArgumentException, BceServiceException {
        // Empty strings become null so that checkDate treats them as absent; for example start ""
        // with a set end date is rejected, while both empty pass the check as nulls.
        if ("".equals(startDate)) {
            startDate = null;
        }
        if ("".equals(endDate)) {
            endDate = null;
        }
        checkDate(startDate, endDate);
        GetDomainStatisticsRequest request = new GetDomainStatisticsRequest();
        request.withDomain(domain)
                .withStartDate(startDate)
                .withEndDate(endDate)
                .withAggregate(aggregate);
        // No exception is caught here, so a BceServiceException from the client reaches the caller
        // unchanged.
        GetDomainStatisticsResponse response = LssClientUtil.creatLssClient().getDomainStatistics(request);

        return BceResUtil.responseToResult(response);
    }

    /**
     * Summary over all domains for one range; it takes no interval, so only the end-time default
     * and the shift apply before the call.
     */
    @Override
    public GetDomainSummaryStatisticsResult getDomainSummaryStatistics(String startTime, String endTime)
            throws IllegalArgumentException, BceServiceException {
        // Defaulting happens before the shift, so when a start time is given, the current time is
        // also moved back 16 hours before it is sent.
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        Time time = setTimeBefore(startTime, endTime);
        GetDomainSummaryStatisticsResponse response = LssClientUtil.creatLssClient().getDomainSummaryStatistics(time.getStartTime(), time.getEndTime());
        // The response carries the caller's original start and the possibly defaulted, unshifted
        // end time, not the shifted values that were sent to LSS.
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * Play counts for all domains come back as three separate series (HLS, FLV, RTMP), and the
     * timestamps of each series are rewritten the same way.
     */
    @Override
    public GetAllDomainsPlayCountResult getAllDomainsPlayCount(String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        // The interval is validated before setTimeBefore, so a bad interval fails before any time
        // is parsed or LSS is called.
        checkTimeInterval(timeInterval);
        Time time = setTimeBefore(startTime, endTime);
        GetAllDomainsStatisticsRequest request = new GetAllDomainsStatisticsRequest();
        request.withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withTimeInterval(timeInterval);
        GetAllDomainsPlayCountResponse response = LssClientUtil.creatLssClient().getAllDomainsPlayCount(request);
        // Each timestamp is parsed by Joda's ISO parser, which keeps the instant of a value with
        // an offset, and is reformatted with TIME_PATTERN in the formatter's zone; the element in
        // the response list is updated in place.
        for (GetAllDomainsPlayCountResponse.PlayCountStatistics playCountStatistics : response.getHlsStatistics()){
            playCountStatistics.setTimestamp(sdf.get().format(DateTime.parse(playCountStatistics.getTimestamp()).getMillis()));
        }
        for (GetAllDomainsPlayCountResponse.PlayCountStatistics playCountStatistics : response.getFlvStatistics()){
            playCountStatistics.setTimestamp(sdf.get().format(DateTime.parse(playCountStatistics.getTimestamp()).getMillis()));
        }
        for (GetAllDomainsPlayCountResponse.PlayCountStatistics playCountStatistics : response.getRtmpStatistics()){
            playCountStatistics.setTimestamp(sdf.get().format(DateTime.parse(playCountStatistics.getTimestamp()).getMillis()));
        }
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * Same flow as getAllDomainsPlayCount but scoped to one domain; the series reuse the
     * all-domains PlayCountStatistics element type, so the timestamp rewrite is identical.
     */
    @Override
    public GetOneDomainPlayCountResult getOneDomainPlayCount(String domain, String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException{
        // Unlike the one-domain bandwidth and traffic methods, an empty domain is sent to LSS as
        // null rather than as an empty string.
        if ("".equals(domain)) {
            domain = null;
        }
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        checkTimeInterval(timeInterval);
        Time time = setTimeBefore(startTime, endTime);
        GetOneDomainStatisticsRequest request = new GetOneDomainStatisticsRequest();
        request.withDomain(domain)
                .withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withTimeInterval(timeInterval);
        GetOneDomainPlayCountResponse response = LssClientUtil.creatLssClient().getOneDomainPlayCount(request);
        for (GetAllDomainsPlayCountResponse.PlayCountStatistics playCountStatistics : response.getHlsStatistics()){
            playCountStatistics.setTimestamp(sdf.get().format(DateTime.parse(playCountStatistics.getTimestamp()).getMillis()));
        }
        for (GetAllDomainsPlayCountResponse.PlayCountStatistics playCountStatistics : response.getFlvStatistics()){
            playCountStatistics.setTimestamp(sdf.get().format(DateTime.parse(playCountStatistics.getTimestamp()).getMillis()));
        }
        for (GetAllDomainsPlayCountResponse.PlayCountStatistics playCountStatistics : response.getRtmpStatistics()){
            playCountStatistics.setTimestamp(sdf.get().format(DateTime.parse(playCountStatistics.getTimestamp()).getMillis()));
        }
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * Single bandwidth series for all domains; request preparation matches the play-count methods,
     * but only one statistics list is rewritten.
     */
    @Override
    public GetAllDomainsBandwidthResult getAllDomainsBandwidth(String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        checkTimeInterval(timeInterval);
        Time time = setTimeBefore(startTime, endTime);
        GetAllDomainsStatisticsRequest request = new GetAllDomainsStatisticsRequest();
        request.withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withTimeInterval(timeInterval);
        GetAllDomainsBandwidthResponse response = LssClientUtil.creatLssClient().getAllDomainsBandwidth(request);
        for (GetAllDomainsBandwidthResponse.BandwidthStatistics bandwidthStatistics : response.getStatistics()){
            bandwidthStatistics.setTimestamp(sdf.get().format(DateTime.parse(bandwidthStatistics.getTimestamp()).getMillis()));
        }
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * One-domain bandwidth; domain is passed as given, an empty string included, and the rows use
     * the all-domains BandwidthStatistics type.
     */
    @Override
    public GetOneDomainBandwidthResult getOneDomainBandwidth(String domain, String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        checkTimeInterval(timeInterval);
        Time time = setTimeBefore(startTime, endTime);
        GetOneDomainStatisticsRequest request = new GetOneDomainStatisticsRequest();
        request.withDomain(domain)
                .withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withTimeInterval(timeInterval);
        GetOneDomainBandwidthResponse response = LssClientUtil.creatLssClient().getOneDomainBandwidth(request);
        for (GetAllDomainsBandwidthResponse.BandwidthStatistics bandwidthStatistics : response.getStatistics()){
            bandwidthStatistics.setTimestamp(sdf.get().format(DateTime.parse(bandwidthStatistics.getTimestamp()).getMillis()));
        }
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * Traffic for all domains, prepared and post-processed like getAllDomainsBandwidth with a
     * single statistics list.
     */
    @Override
    public GetAllDomainsTrafficResult getAllDomainsTraffic(String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        checkTimeInterval(timeInterval);
        Time time = setTimeBefore(startTime, endTime);
        GetAllDomainsStatisticsRequest request = new GetAllDomainsStatisticsRequest();
        request.withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withTimeInterval(timeInterval);
        GetAllDomainsTrafficResponse response = LssClientUtil.creatLssClient().getAllDomainsTraffic(request);
        for (GetAllDomainsTrafficResponse.TrafficStatistics trafficStatistics : response.getStatistics()){
            trafficStatistics.setTimestamp(sdf.get().format(DateTime.parse(trafficStatistics.getTimestamp()).getMillis()));
        }
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * One-domain traffic; the rows reuse the all-domains TrafficStatistics type, and domain is
     * passed as given.
     */
    @Override
    public GetOneDomainTrafficResult getOneDomainTraffic(String domain, String startTime, String endTime, String timeInterval)
            throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        checkTimeInterval(timeInterval);
        Time time = setTimeBefore(startTime, endTime);
        GetOneDomainStatisticsRequest request = new GetOneDomainStatisticsRequest();
        request.withDomain(domain)
                .withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withTimeInterval(timeInterval);
        GetOneDomainTrafficResponse response = LssClientUtil.creatLssClient().getOneDomainTraffic(request);
        for (GetAllDomainsTrafficResponse.TrafficStatistics trafficStatistics : response.getStatistics()){
            trafficStatistics.setTimestamp(sdf.get().format(DateTime.parse(trafficStatistics.getTimestamp()).getMillis()));
        }
        response.setStartTime(startTime);
        response.setEndTime(endTime);
        return BceResUtil.responseToResult(response);
    }

    /**
     * Lists per-domain aggregates for a range by copying each LSS entry into this project's
     * LiveDomainStatistics, instead of converting the whole response in one call.
     */
    @Override
    public ListDomainStatisticsResponse listDomainStatistics(String startTime, String endTime, String orderBy, String order, String keywordType, String keyword)
            throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        // orderBy is rebuilt into a single "field direction" clause before it is sent; keywordType
        // and keyword go through unchecked.
        orderBy = setOrderBy(orderBy, order);
        Time time = setTimeBefore(startTime, endTime);
        ListDomainStatisticsRequest request = new ListDomainStatisticsRequest();
        request.withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withOrderBy(orderBy)
                .withKeywordType(keywordType)
                .withKeyword(keyword);
        com.baidubce.services.lss.model.ListDomainStatisticsResponse lssResponse = LssClientUtil.creatLssClient().listDomainStatistics(request);
        List<LiveDomainStatistics> lssDomainStatisticsList = lssResponse.getDomainStatisticsList();
        ListDomainStatisticsResponse response = new ListDomainStatisticsResponse();
        List<com.valdanix.vis.dto.bce.response.statistics.LiveDomainStatistics> domainStatisticsList = new ArrayList<>();
        for (LiveDomainStatistics lssDomainStatistics : lssDomainStatisticsList){
            com.valdanix.vis.dto.bce.response.statistics.LiveDomainStatistics domainStatistics = new com.valdanix.vis.dto.bce.response.statistics.LiveDomainStatistics();
            domainStatistics.setDomain(lssDomainStatistics.getDomain());
            // Every entry gets the same caller-facing range: the original start and the unshifted,
            // possibly defaulted end, not the shifted times used for the query.
            domainStatistics.setStartTime(startTime);
            domainStatistics.setEndTime(endTime);
            // Only the aggregate is converted through BceResUtil; the domain is copied by hand,
            // and nothing else from the LSS entry is carried over.
            domainStatistics.setAggregate(BceResUtil.responseToResult(lssDomainStatistics.getAggregate()));
            domainStatisticsList.add(domainStatistics);
        }
        response.setDomainStatisticsList(domainStatisticsList);
        return response;
    }

    /**
     * Stream-level counterpart of listDomainStatistics with optional paging; the domain, app and
     * keyword filters go through unchecked.
     */
    @Override
    public ListStreamStatisticsResponse listStreamStatistics(String domain, String app, String startTime, String endTime, String orderBy, String order, String keywordType, String keyword, Integer pageNo, Integer pageSize) throws IllegalArgumentException, BceServiceException {
        if (StringUtils.isNullOrEmpty(endTime)){
            endTime = setDefaultEndTime();
        }
        orderBy = setOrderBy(orderBy, order);
        // Null paging values are allowed and passed on as null; only zero or negative values are
        // rejected, so pageNo 0 throws while pageNo null does not. These checks run after the
        // end-time default and the orderBy build, but before any time parsing or LSS call.
        if (pageNo != null && pageNo <= 0) {
            logger.error("pageNo must be greater than zero");
            throw new IllegalArgumentException("pageNo must be greater than zero");
        }
        if (pageSize != null && pageSize <= 0) {
            logger.error("pageSize must be greater than zero");
            throw new IllegalArgumentException("pageSize must be greater than zero");
        }
        Time time = setTimeBefore(startTime, endTime);
        ListStreamStatisticsRequest request = new ListStreamStatisticsRequest();
        request.withDomain(domain)
                .withApp(app)
                .withStartTime(time.getStartTime())
                .withEndTime(time.getEndTime())
                .withOrderBy(orderBy)
                .withKeywordType(keywordType)
                .withKeyword(keyword)
                .withPageNo(pageNo)
                .withPageSize(pageSize);
        com.baidubce.services.lss.model.ListStreamStatisticsResponse lssResponse = LssClientUtil.creatLssClient().listStreamStatistics(request);
        List<LiveStreamStatistics> lssStreamStatisticsList = lssResponse.getStreamStatisticsList();
        ListStreamStatisticsResponse response = new ListStreamStatisticsResponse();
        List<com.valdanix.vis.dto.bce.response.statistics.LiveStreamStatistics> streamStatisticsList = new ArrayList<>();
        for (LiveStreamStatistics lssStreamStatistics : lssStreamStatisticsList){
            com.valdanix.vis.dto.bce.response.statistics.LiveStreamStatistics streamStatistics = new com.valdanix.vis.dto.bce.response.statistics.LiveStreamStatistics();
            streamStatistics.setApp(lssStreamStatistics.getApp());
            streamStatistics.setStream(lssStreamStatistics.getStream());
            streamStatistics.setStartTime(startTime);
            streamStatistics.setEndTime(endTime);
            streamStatistics.setAggregate(BceResUtil.responseToResult(lssStreamStatistics.getAggregate()));
            streamStatisticsList.add(streamStatistics);
        }
        response.setStreamStatisticsList(streamStatisticsList);
        // totalCount is taken from the LSS response rather than counted from the mapped list.
        response.setTotalCount(lssResponse.getTotalCount());
        return response;
    }

    /**
     * Per-stream version of getDomainStatistics, with the same empty-to-null handling and
     * checkDate rule; its dates are sent unshifted.
     */
    @Override
    public GetStreamStatisticsResult getStreamStatistics(String domain, String app, String stream, String startDate, String endDate, Boolean aggregate)
            throws IllegalArgumentException, BceServiceException {
        if ("".equals(startDate)) {
            startDate = null;
        }
        if ("".equals(endDate)) {
            endDate = null;
        }
        checkDate(startDate, endDate);
        GetStreamStatisticsRequest request = new GetStreamStatisticsRequest();
        request.withDomain(domain)
                .withApp(app)
                .withStream(stream)
                .withStartDate(startDate)
                .withEndDate(endDate)
                .withAggregate(aggregate);
        GetStreamStatisticsResponse response = LssClientUtil.creatLssClient().getStreamStatistics(request);

        return BceResUtil.responseToResult(response);
    }

    /**
     * The real-time listing takes no time range, so none of the defaulting, validation or shifting
     * applies.
     */
    @Override
    public ListRealtimeStreamStatisticsResult listRealTimeStreamStatistics(String playDomain, String app) throws IllegalArgumentException, BceServiceException {
        ListRealtimeStreamStatisticsResponse response = LssClientUtil.creatLssClient().listRealTimeStreamStatistics(playDomain, app);
        return BceResUtil.responseToResult(response);
    }

    /**
     * Enforces only one rule: an end date needs a start date. A start without an end, or neither,
     * passes, and the format and order of the dates are not checked here.
     */
    public void checkDate(String startDate, String endDate){
        if (startDate == null && endDate != null) {
            logger.error("when endDate is not null, startDate must be not null too");
            throw new IllegalArgumentException("when endDate is not null, startDate must be not null too");
        }
    }

    /**
     * Accepts exactly LONG_TERM, MID_TERM or SHORT_TERM with case-sensitive matching, so null or
     * "short_term" is logged and throws IllegalArgumentException.
     */
    public void checkTimeInterval(String timeInterval){
        List<String> timeIntervalList = new ArrayList<>();
        timeIntervalList.add("LONG_TERM");
        timeIntervalList.add("MID_TERM");
        timeIntervalList.add("SHORT_TERM");
        boolean result = false;
        for (String interval : timeIntervalList){
            if (interval.equals(timeInterval)){
                result = true;
            }
        }
        if (!result){
            logger.error("time interval must be LONG_TERM or MID_TERM or SHORT_TERM");
            throw new IllegalArgumentException("time interval must be LONG_TERM or MID_TERM or SHORT_TERM");
        }

    }

    /**
     * Builds the sort clause from an optional field and an optional direction; a missing field
     * becomes downstream and a missing direction becomes desc. For example (null, null) gives
     * "downstream desc", ("", "asc") gives "downstream asc", and a field f with no order gives "f
     * desc"; the direction text is appended as given, without a check.
     */
    public String setOrderBy(String orderBy, String order){
        if (StringUtils.isNullOrEmpty(orderBy)) {
            if (StringUtils.isNullOrEmpty(order)) {
                orderBy = "downstream desc";
            } else {
                orderBy = "downstream " + order;
            }
        } else {
            if (StringUtils.isNullOrEmpty(order)) {
                orderBy = orderBy + " desc";
            } else {
                orderBy = orderBy + " " + order;
            }
        }
        return orderBy;
    }

    /**
     * Used by every time-range method when endTime is null or empty; the value is the current
     * instant written in the formatter's zone, and setTimeBefore later parses it as UTC because of
     * the literal Z.
     */
    public String setDefaultEndTime(){
        return sdf.get().format(System.currentTimeMillis());
    }

    // When a start time is given, both times are shifted back 16 hours before querying
    public Time setTimeBefore(String startTime, String endTime){
        // With no start time both values are returned untouched, so the end time, possibly the
        // default, goes to LSS unshifted and the start stays null or empty.
        if (!StringUtils.isNullOrEmpty(startTime)) {
            // Trace: a start of 20:00Z parses to that instant, moves back to 04:00Z of the same
            // day and is formatted in the formatter's zone, so on a UTC JVM it is sent as 04:00
            // with a Z.
            startTime = sdf.get().format(DateTime.parse(startTime).minusHours(16).getMillis());
            // endTime is parsed only in this branch; every caller in this class defaults it
            // beforehand, so it is non-null here.
            endTime = sdf.get().format(DateTime.parse(endTime).minusHours(16).getMillis());
        }
        return new Time(startTime,endTime);
    }
}
