/*
 * Converts Baidu Cloud live-streaming SDK responses into the project's dto.bce result types,
 * copying fields one by one. Top-level converters cover stream creation, lookup and listing,
 * domain apps, and the domain and stream statistics calls. They hand nested objects and lists to
 * smaller converters in the same class. Single objects are mapped by responseToResult overloads,
 * which Java picks by the static argument type, while the list converters carry suffixed names.
 * Every method is static and keeps no state: each call builds new result objects and only reads
 * the response through its getters.
 */
package com.valdanix.vis.util;

import com.baidubce.services.lss.model.CreateStreamResponse;
import com.baidubce.services.lss.model.GetAllDomainsBandwidthResponse;
import com.baidubce.services.lss.model.GetAllDomainsPlayCountResponse;
import com.baidubce.services.lss.model.GetAllDomainsTrafficResponse;
import com.baidubce.services.lss.model.GetDomainStatisticsResponse;
import com.baidubce.services.lss.model.GetDomainSummaryStatisticsResponse;
import com.baidubce.services.lss.model.GetOneDomainBandwidthResponse;
import com.baidubce.services.lss.model.GetOneDomainPlayCountResponse;
import com.baidubce.services.lss.model.GetOneDomainTrafficResponse;
import com.baidubce.services.lss.model.GetStreamResponse;
import com.baidubce.services.lss.model.GetStreamStatisticsResponse;
import com.baidubce.services.lss.model.ListDomainAppResponse;
import com.baidubce.services.lss.model.ListRealtimeStreamStatisticsResponse;
import com.baidubce.services.lss.model.ListStreamResponse;
import com.baidubce.services.lss.model.LivePlay;
import com.baidubce.services.lss.model.LivePublish;
import com.baidubce.services.lss.model.LiveStatistics;
import com.baidubce.services.lss.model.LiveStatisticsSummary;
import com.baidubce.services.lss.model.LiveStatisticsWithDate;
import com.baidubce.services.lss.model.LiveStream;
import com.baidubce.services.lss.model.RealTimeStreamStatistics;
import com.baidubce.services.lss.model.Watermarks;
import com.google.common.collect.Lists;
import com.valdanix.vis.dto.bce.response.statistics.GetAllDomainsBandwidthResult;
import com.valdanix.vis.dto.bce.response.statistics.GetAllDomainsPlayCountResult;
import com.valdanix.vis.dto.bce.response.statistics.GetAllDomainsTrafficResult;
import com.valdanix.vis.dto.bce.response.statistics.GetDomainStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.GetDomainSummaryStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.GetOneDomainBandwidthResult;
import com.valdanix.vis.dto.bce.response.statistics.GetOneDomainPlayCountResult;
import com.valdanix.vis.dto.bce.response.statistics.GetOneDomainTrafficResult;
import com.valdanix.vis.dto.bce.response.statistics.GetStreamStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.ListRealtimeStreamStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.LiveStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.LiveStatisticsSummaryResult;
import com.valdanix.vis.dto.bce.response.statistics.LiveStatisticsWithDateResult;
import com.valdanix.vis.dto.bce.response.statistics.PlayCountStatisticsResult;
import com.valdanix.vis.dto.bce.response.statistics.RealTimeStreamStatisticsResult;
import com.valdanix.vis.dto.bce.response.stream.CreateStreamResult;
import com.valdanix.vis.dto.bce.response.stream.GetStreamResult;
import com.valdanix.vis.dto.bce.response.stream.ListDomainAppResult;
import com.valdanix.vis.dto.bce.response.stream.ListStreamResult;
import com.valdanix.vis.dto.bce.response.stream.LivePlayResult;
import com.valdanix.vis.dto.bce.response.stream.LivePublishResult;
import com.valdanix.vis.dto.bce.response.stream.LiveStreamResult;
import com.valdanix.vis.dto.bce.response.stream.StreamingStatisticsResult;
import com.valdanix.vis.dto.bce.response.stream.WatermarksResult;

import java.util.List;

public class BceResUtil {
	
	  /**
	   * Play, publish and watermarks are nested SDK objects, and each has its own overload. Each
	   * is converted only when the response has it, so a missing part leaves that result field
	   * unset. The nested converters dereference their argument straight away and would throw
	   * NullPointerException on null.
	   */
	  public static CreateStreamResult responseToResult(CreateStreamResponse response) {
	        CreateStreamResult result = new CreateStreamResult();
	        result.setApp(response.getApp());
	        result.setCreateTime(response.getCreateTime());
	        result.setDescription(response.getDescription());
	        result.setDestinationPushUrl(response.getDestinationPushUrl());
	        result.setNotification(response.getNotification());
	        if(response.getPlay() != null){
	        	result.setPlay(responseToResult(response.getPlay()));
	        }
	        result.setPlayDomain(response.getPlayDomain());
	        result.setPreset(response.getPreset());
	        result.setPresets(response.getPresets());
	        if(response.getPublish() != null){
	        	result.setPublish(responseToResult(response.getPublish()));
	        }
	        result.setRecording(response.getRecording());
	        result.setScene(response.getScene());
	        result.setSecurityPolicy(response.getSecurityPolicy());
	        result.setSessionId(response.getSessionId());
	        result.setStatus(response.getStatus());
	        result.setThumbnail(response.getThumbnail());
	        result.setThumbnails(response.getThumbnails());
	        if(response.getWatermarks() != null){
	        	result.setWatermarks(responseToResult(response.getWatermarks()));
	        }
	        return result;
	    }
	  
		  /**
		   * Maps the same fields as the create-stream converter, plus audit, statistics and
		   * streaming status. Statistics is null-checked like play, publish and watermarks. Its
		   * type is GetStreamResponse.StreamingStatistics, so it resolves to that specific
		   * overload.
		   */
		  public static GetStreamResult responseToResult(GetStreamResponse response) {
		        GetStreamResult result = new GetStreamResult();
		        result.setApp(response.getApp());
		        result.setAudit(response.getAudit());
		        result.setCreateTime(response.getCreateTime());
		        result.setDescription(response.getDescription());
		        result.setDestinationPushUrl(response.getDestinationPushUrl());
		        result.setNotification(response.getNotification());
		        if(response.getPlay() != null){
		        	result.setPlay(responseToResult(response.getPlay()));
		        }
		        result.setPlayDomain(response.getPlayDomain());
		        result.setPreset(response.getPreset());
		        result.setPresets(response.getPresets());
		        if(response.getPublish() != null){
		        	result.setPublish(responseToResult(response.getPublish()));
		        }
		        result.setRecording(response.getRecording());
		        result.setScene(response.getScene());
		        result.setSecurityPolicy(response.getSecurityPolicy());
		        result.setSessionId(response.getSessionId());
		        if(response.getStatistics() != null){
		        	result.setStatistics(responseToResult(response.getStatistics()));
		        }
		        result.setStatus(response.getStatus());
		        // The SDK property streamingStatus is stored in the result's streamStatus
		        // property; the names differ on the two sides.
		        result.setStreamStatus(response.getStreamingStatus());
		        result.setThumbnail(response.getThumbnail());
		        result.setThumbnails(response.getThumbnails());
		        if(response.getWatermarks() != null){
		        	result.setWatermarks(responseToResult(response.getWatermarks()));
		        }
		        return result;
		    }
		  
		  /**
		   * Copies the paging state (marker, next marker and truncated flag) and converts the
		   * streams through the List<LiveStream> overload. A null stream list leaves streams
		   * unset, and an empty list gives an empty result list.
		   */
		  public static ListStreamResult responseToResult(ListStreamResponse response) {
			  
			  ListStreamResult result = new ListStreamResult();
			  
			  result.setMarker(response.getMarker());
			  result.setNextMarker(response.getNextMarker());
			  result.setTruncated(response.getIsTruncated());
			  if(response.getStreams() != null){
				  result.setStreams(responseToResult(response.getStreams()));
			  }
			  
			  return result;
		  }
		  
		  /**
		   * Only the app list is carried over; it is handed to the result exactly as getAppList
		   * returns it.
		   */
		  public static ListDomainAppResult responseToResult(ListDomainAppResponse response) {
			  
			  ListDomainAppResult result = new ListDomainAppResult();
			  
			  result.setAppList(response.getAppList());
			  
			  return result;
		  }

	   /**
	    * Converts a publish block: push URL, pull URL, push stream and region. Every caller in
	    * this class checks for null first, and this method itself dereferences the argument
	    * without a check.
	    */
	   public static LivePublishResult responseToResult(LivePublish response) {
	        LivePublishResult result = new LivePublishResult();
	        result.setPullUrl(response.getPullUrl());
	        result.setPushStream(response.getPushStream());
	        result.setPushUrl(response.getPushUrl());
	        result.setRegion(response.getRegion());
	        return result;
	    }
	    
	    public static WatermarksResult responseToResult(Watermarks response) {
	    	WatermarksResult result = new WatermarksResult();
	    	result.setImage(response.getImage());
	    	result.setTimestamp(response.getTimestamp());
	    	return result;
	    }
	    
	    /**
	     * Takes the nested StreamingStatistics type of GetStreamResponse, which is a separate type
	     * from the LiveStatistics used by the statistics calls. It keeps only the current
	     * bandwidth and play count.
	     */
	    public static StreamingStatisticsResult responseToResult(GetStreamResponse.StreamingStatistics response) {
	    	StreamingStatisticsResult result = new StreamingStatisticsResult();
	    	result.setBandwidthInBps(response.getBandwidthInBps());
	    	result.setPlayCount(response.getPlayCount());
	    	return result;
	    }
	    
	    /**
	     * Keeps both the single URL and the plural URL fields for each of FLV, HLS and RTMP.
	     */
	    public static LivePlayResult responseToResult(LivePlay response) {
	    	LivePlayResult result = new LivePlayResult();
	    	result.setFlvUrl(response.getFlvUrl());
	    	result.setFlvUrls(response.getFlvUrls());
	    	result.setHlsUrl(response.getHlsUrl());
	    	result.setHlsUrls(response.getHlsUrls());
	    	result.setRtmpUrl(response.getRtmpUrl());
	    	result.setRtmpUrls(response.getRtmpUrls());
	    	return result;
	    }

	    /**
	     * Converts one entry of a stream listing, which has fewer fields than GetStreamResponse:
	     * no play, watermarks or statistics. Publish is converted only when present.
	     */
	    public static LiveStreamResult responseToResult(LiveStream response) {
	    	LiveStreamResult  result = new LiveStreamResult();
	    	result.setApp(response.getApp());
	    	result.setCreateTime(response.getCreateTime());
	    	result.setDescription(response.getDescription());
	    	result.setPlayDomain(response.getPlayDomain());
	    	if(response.getPublish() != null){
	    		result.setPublish(responseToResult(response.getPublish()));
	    	}
	    	result.setSessionId(response.getSessionId());
	    	result.setStatus(response.getStatus());
	    	result.setStreamingStatus(response.getStreamingStatus());
	    	return result;
	    }

	    /**
	     * Returns one result per stream, in input order. The other list converters below need
	     * their own names because this method already takes a List. Overloads that differ only in
	     * the list's element type have the same erasure and cannot exist alongside it.
	     */
	    public static List<LiveStreamResult> responseToResult(List<LiveStream> response) {
	    	List<LiveStreamResult> result = Lists.newArrayList();
	    	// The list must be non-null, because the enhanced for loop throws NullPointerException
	    	// on null. That is why responseToResult(ListStreamResponse) checks before calling
	    	// here.
	    	for (LiveStream stream : response) {
	    		result.add(responseToResult(stream));
	    	}
	    	return result;
	    }
	    
	    /**
	     * Copies one set of totals: downstream bytes, duration in minutes, peak bandwidth, peak
	     * play count and play count. The stream statistics converter uses it for its aggregate.
	     */
	    public static LiveStatisticsResult responseToResult(LiveStatistics response) {
	    	LiveStatisticsResult result = new LiveStatisticsResult();
	    	result.setDownstreamInByte(response.getDownstreamInByte());
	    	result.setDurationInMinute(response.getDurationInMinute());
	    	result.setPeakBandwidthInBps(response.getPeakBandwidthInBps());
	    	result.setPeakPlayCount(response.getPeakPlayCount());
	    	result.setPlayCount(response.getPlayCount());
	    	return result;
	    }
	    
	    /**
	     * Here the aggregate is passed through unconverted, while the stream statistics converter
	     * runs its aggregate through the LiveStatistics overload. The statistics list is not
	     * null-checked.
	     */
	    public static GetDomainStatisticsResult responseToResult(GetDomainStatisticsResponse response) {
	    	GetDomainStatisticsResult result = new GetDomainStatisticsResult();
	    	result.setAggregate(response.getAggregate());
	    	result.setDomain(response.getDomain());
	    	result.setEndDate(response.getEndDate());
	    	result.setStartDate(response.getStartDate());
	    	result.setStatistics(responseToResultDate(response.getStatistics()));
	    	return result;
	    }
	    
	    /**
	     * Turns per-date statistics rows into result rows in the same order, so three dated rows
	     * give three results with matching dates. It is shared by the domain and stream statistics
	     * converters. Neither caller checks the list, so a null list throws NullPointerException.
	     */
	    public static List<LiveStatisticsWithDateResult> responseToResultDate(List<LiveStatisticsWithDate> response) {
	    	List<LiveStatisticsWithDateResult> resultList = Lists.newArrayList();
	    	for (LiveStatisticsWithDate date : response) {
	    		LiveStatisticsWithDateResult result = new LiveStatisticsWithDateResult();
	    		result.setDate(date.getDate());
	    		result.setDownstreamInByte(date.getDownstreamInByte());
	    		result.setDate(date.getDate());
	    		result.setDurationInMinute(date.getDurationInMinute());
	    		result.setPeakBandwidthInBps(date.getPeakBandwidthInBps());
	    		result.setPeakPlayCount(date.getPeakPlayCount());
	    		result.setPlayCount(date.getPlayCount());
	    		resultList.add(result);
			}
	    	return resultList;
	    }
	    
	    
	    /**
	     * The summary goes to the LiveStatisticsSummary overload without a null check, so a
	     * response with no summary throws NullPointerException. StartTiem is the property name on
	     * both the response and the result.
	     */
	    public static GetDomainSummaryStatisticsResult responseToResult(GetDomainSummaryStatisticsResponse response) {
	    	GetDomainSummaryStatisticsResult result = new GetDomainSummaryStatisticsResult();
	    	result.setEndTime(response.getEndTime());
	    	result.setStartTiem(response.getStartTiem());
	    	result.setSummary(responseToResult(response.getSummary()));
	    	return result;
	    }
	    
	    /**
	     * Copies the summary totals: downstream bytes, duration in minutes and play count.
	     */
	    public static LiveStatisticsSummaryResult responseToResult(LiveStatisticsSummary response) {
	    	LiveStatisticsSummaryResult result = new LiveStatisticsSummaryResult();
	    	result.setDownStreamInByte(response.getDownStreamInByte());
	    	result.setDurationInMinute(response.getDurationInMinute());
	    	result.setPlayCount(response.getPlayCount());
	    	return result;
	    }
	    
	    /**
	     * Play counts arrive split by protocol. Each of the FLV, HLS and RTMP lists goes through
	     * responseToResultPlay and must be non-null.
	     */
	    public static GetAllDomainsPlayCountResult responseToResult(GetAllDomainsPlayCountResponse response) {
	    	GetAllDomainsPlayCountResult result = new GetAllDomainsPlayCountResult();
	    	result.setEndTime(response.getEndTime());
	    	result.setFlvStatistics(responseToResultPlay(response.getFlvStatistics()));
	    	result.setHlsStatistics(responseToResultPlay(response.getHlsStatistics()));
	    	result.setRtmpStatistics(responseToResultPlay(response.getRtmpStatistics()));
	    	result.setStartTime(response.getStartTime());
	    	result.setTimeInterval(response.getTimeInterval());
	    	return result;
	    }
	    
	    /**
	     * Maps each timestamp and play-count pair in order; for example, entries at t1 and t2
	     * become two results at t1 and t2. The one-domain converter passes its lists here as well,
	     * so its response elements are of this same all-domains type.
	     */
	    public static List<PlayCountStatisticsResult> responseToResultPlay(List<GetAllDomainsPlayCountResponse.PlayCountStatistics> response) {
	    	List<PlayCountStatisticsResult> resultList = Lists.newArrayList();
	    	for (GetAllDomainsPlayCountResponse.PlayCountStatistics play : response) {
	    		PlayCountStatisticsResult result = new PlayCountStatisticsResult();
	    		result.setPlayCount(play.getPlayCount());
	    		result.setTimestamp(play.getTimestamp());
	    		resultList.add(result);
			}
	    	return resultList;
	    }
	    
	    /**
	     * Maps the same fields as the all-domains play-count converter, plus the domain name, and
	     * reuses the same protocol list converter.
	     */
	    public static GetOneDomainPlayCountResult responseToResult(GetOneDomainPlayCountResponse response) {
	    	GetOneDomainPlayCountResult result = new GetOneDomainPlayCountResult();
	    	result.setDomain(response.getDomain());
	    	result.setEndTime(response.getEndTime());
	    	result.setFlvStatistics(responseToResultPlay(response.getFlvStatistics()));
	    	result.setHlsStatistics(responseToResultPlay(response.getHlsStatistics()));
	    	result.setRtmpStatistics(responseToResultPlay(response.getRtmpStatistics()));
	    	result.setStartTime(response.getStartTime());
	    	result.setTimeInterval(response.getTimeInterval());
	    	return result;
	    }
	    
	    /**
	     * Converts the bandwidth time series through responseToResultBand and copies the time
	     * range and interval. The statistics list must be non-null.
	     */
	    public static GetAllDomainsBandwidthResult responseToResult(GetAllDomainsBandwidthResponse response) {
	    	GetAllDomainsBandwidthResult result = new GetAllDomainsBandwidthResult();
	    	result.setEndTime(response.getEndTime());
	    	result.setStartTime(response.getStartTime());
	    	result.setStatistics(responseToResultBand(response.getStatistics()));
	    	result.setTimeInterval(response.getTimeInterval());
	    	return result;
	    }
	    
	    /**
	     * Builds rows of the nested BandwidthStatistics class of GetAllDomainsBandwidthResult,
	     * each holding the bandwidth in bps and its timestamp, in input order.
	     */
	    public static List<GetAllDomainsBandwidthResult.BandwidthStatistics> responseToResultBand(List<GetAllDomainsBandwidthResponse.BandwidthStatistics> response) {
	    	List<GetAllDomainsBandwidthResult.BandwidthStatistics> resultList = Lists.newArrayList();
	    	for (GetAllDomainsBandwidthResponse.BandwidthStatistics band : response) {
	    		GetAllDomainsBandwidthResult.BandwidthStatistics result = new GetAllDomainsBandwidthResult.BandwidthStatistics();
	    		result.setBandwidthInBps(band.getBandwidthInBps());
	    		result.setTimestamp(band.getTimestamp());
	    		resultList.add(result);
			}
	    	return resultList;
	    }
	    
	    /**
	     * Reuses responseToResultBand, so the one-domain result stores the all-domains
	     * BandwidthStatistics row type.
	     */
	    public static GetOneDomainBandwidthResult responseToResult(GetOneDomainBandwidthResponse response) {
	    	GetOneDomainBandwidthResult result = new GetOneDomainBandwidthResult();
	    	result.setEndTime(response.getEndTime());
	    	result.setStartTime(response.getStartTime());
	    	result.setStatistics(responseToResultBand(response.getStatistics()));
	    	result.setTimeInterval(response.getTimeInterval());
	    	return result;
	    }
	    
	    /**
	     * Converts the traffic time series through responseToResultTraf and copies the time range
	     * and interval. The list must be non-null.
	     */
	    public static GetAllDomainsTrafficResult responseToResult(GetAllDomainsTrafficResponse response) {
	    	GetAllDomainsTrafficResult result = new GetAllDomainsTrafficResult();
	    	result.setEndTime(response.getEndTime());
	    	result.setStartTime(response.getStartTime());
	    	result.setStatistics(responseToResultTraf(response.getStatistics()));
	    	result.setTimeInterval(response.getTimeInterval());
	    	return result;
	    }
	    
	    /**
	     * Each row holds the downstream bytes for one timestamp, in input order. It is shared by
	     * the all-domains and one-domain traffic converters.
	     */
	    public static List<GetAllDomainsTrafficResult.TrafficStatistics> responseToResultTraf(List<GetAllDomainsTrafficResponse.TrafficStatistics> response) {
	    	List<GetAllDomainsTrafficResult.TrafficStatistics> resultList = Lists.newArrayList();
	    	for (GetAllDomainsTrafficResponse.TrafficStatistics traf : response) {
	    		GetAllDomainsTrafficResult.TrafficStatistics result = new GetAllDomainsTrafficResult.TrafficStatistics();
	    		result.setDownstreamInByte(traf.getDownstreamInByte());
	    		result.setTimestamp(traf.getTimestamp());
	    		resultList.add(result);
			}
	    	return resultList;
	    }
	    
	    /**
	     * Maps the same fields as the all-domains traffic converter, plus the domain name.
	     */
	    public static GetOneDomainTrafficResult responseToResult(GetOneDomainTrafficResponse response) {
	    	GetOneDomainTrafficResult result = new GetOneDomainTrafficResult();
	    	result.setDomain(response.getDomain());
	    	result.setEndTime(response.getEndTime());
	    	result.setStartTime(response.getStartTime());
	    	result.setStatistics(responseToResultTraf(response.getStatistics()));
	    	result.setTimeInterval(response.getTimeInterval());
	    	return result;
	    }
	    
	    /**
	     * Combines the stream's aggregate, converted through the LiveStatistics overload, with its
	     * per-date rows from responseToResultDate. Neither is null-checked, so both must be
	     * present in the response.
	     */
	    public static GetStreamStatisticsResult responseToResult(GetStreamStatisticsResponse response) {
	    	GetStreamStatisticsResult result = new GetStreamStatisticsResult();
	    	result.setAggregate(responseToResult(response.getAggregate()));
	    	result.setApp(response.getApp());
	    	result.setEndDate(response.getEndDate());
	    	result.setStartDate(response.getStartDate());
	    	result.setStatistics(responseToResultDate(response.getStatistics()));
	    	result.setStream(response.getStream());
	    	return result;
	    }
	    
	    /**
	     * Wraps the converted real-time list. The list must be non-null, since
	     * responseToResultReal iterates it directly.
	     */
	    public static ListRealtimeStreamStatisticsResult responseToResult(ListRealtimeStreamStatisticsResponse response) {
	    	ListRealtimeStreamStatisticsResult result = new ListRealtimeStreamStatisticsResult();
	    	result.setRealTimeStreamStatisticsList(responseToResultReal(response.getRealTimeStreamStatisticsList()));
	    	return result;
	    }
	    
	    /**
	     * Each row keeps the stream name, date, bandwidth and play count, in input order, so an
	     * empty list gives an empty result.
	     */
	    public static List<RealTimeStreamStatisticsResult> responseToResultReal(List<RealTimeStreamStatistics> response) {
	    	
	    	List<RealTimeStreamStatisticsResult> resultList = Lists.newArrayList();
	    	
	    	for (RealTimeStreamStatistics rtss : response) {
	    		RealTimeStreamStatisticsResult result = new RealTimeStreamStatisticsResult();
	    		result.setBandwidthInBps(rtss.getBandwidthInBps());
	    		result.setDate(rtss.getDate());
	    		result.setPlayCount(rtss.getPlayCount());
	    		result.setStream(rtss.getStream());
	    		resultList.add(result);
			}
	    	return resultList;
	    }
}
