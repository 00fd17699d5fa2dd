package com.valdanix.vis.service.bce.impl;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.BosObjectSummary;
import com.baidubce.services.bos.model.ListObjectsRequest;
import com.baidubce.services.bos.model.ListObjectsResponse;
import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.google.common.collect.Lists;
import com.valdanix.vis.dto.HistoryVideoFile;
import com.valdanix.vis.exception.VisException;
import com.valdanix.vis.service.bce.api.IBceBosService;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BceBosService implements IBceBosService {
    /**
     * 根据sessionId和传入的时间范围获取历史视频文件列表
     * @param bosClient
     * @param lssClient
     * @param sessionId
     * @param beginTime
     * @param endTime
     * @return
     */
    @Override
    public List<HistoryVideoFile> getHistoryFilesByDate(BosClient bosClient, LssClient lssClient,
                                                        String sessionId,long beginTime, long endTime) {
        // A file is kept when its start or its end lies inside [beginTime, endTime], both ends
        // inclusive, or when it runs from before beginTime to after endTime: for range 10–20, a
        // file spanning 5–25 is returned too.
        List<HistoryVideoFile> files = Lists.newArrayList();
        List<HistoryVideoFile>  historyVideoFiles= getHistoryFiles(bosClient,lssClient,sessionId);
        // An empty result from the session is an error here, not an empty list.
        if (historyVideoFiles != null && historyVideoFiles.size()>0){
            for (HistoryVideoFile historyVideoFile : historyVideoFiles){
                if(historyVideoFile != null ){
                    // Both values are unboxed in the comparison below; parseToHistoryVedio always
                    // sets them, otherwise this would throw NullPointerException.
                    Long createTime = historyVideoFile.getCreateTime();
                    Long endDate = historyVideoFile.getEndTime();
                    if((createTime >= beginTime && createTime <= endTime)
                            || (endDate >= beginTime && endDate <= endTime)
                            || (createTime < beginTime && endDate > endTime))
                        files.add(historyVideoFile);
                }else{
                    throw new VisException("历史视频文件为空！");
                }
            }
            return files;
        }else{
            throw new VisException("sessionId:"+sessionId+ " 无历史视频文件！");
        }
    }

    private List<HistoryVideoFile> getHistoryFiles(BosClient bosClient, LssClient lssClient, String sessionId){
        List<HistoryVideoFile> files = Lists.newArrayList();
        GetSessionResponse resp = lssClient.getSession(sessionId);
        String recording = resp.getRecording();
        // A session without a recording template yields an empty list, which the caller turns into
        // an exception.
        if (null != recording) {
            ListObjectsRequest listObjectsRequest = new ListObjectsRequest(recording);
            // 前缀
            String url = "play.bcelive.com/live/";
            // Recordings are listed under the key prefix play.bcelive.com/live/<sessionId>/ in the
            // bucket named by the session's recording value.
            listObjectsRequest.setPrefix(url + sessionId + "/");

            ListObjectsResponse listObjectsResponse = bosClient.listObjects(listObjectsRequest);
            if (null != listObjectsResponse) {
                List<BosObjectSummary> contents = listObjectsResponse.getContents();
                if(contents == null || contents.size() <=0)
                    throw new VisException("ListObjectsRequest请求sessioID" + sessionId + " 历史视频文件无！");
                // A truncated listing is continued from where it stopped, so every page is read.
                while (listObjectsResponse.isTruncated()) {
                    listObjectsResponse = bosClient.listNextBatchOfObjects(listObjectsResponse);
                    contents.addAll(listObjectsResponse.getContents());
                }
                for (BosObjectSummary objectSummary : contents) {
                    // Only recordings (recording_<start>.mp4) are history files; other objects
                    // under the prefix are passed over.
                    if (!objectSummary.getKey().contains("recording_")) {
                        continue;
                    }
                    HistoryVideoFile historyVideoFile = parseToHistoryVedio(bosClient,sessionId,objectSummary);
                    files.add(historyVideoFile);
                }
            }
        }
        return files;
    }

    private HistoryVideoFile parseToHistoryVedio(BosClient bosClient,String sessionId, BosObjectSummary objectSummary){
        HistoryVideoFile historyVideoFile = new HistoryVideoFile();
        historyVideoFile.setBucketName(objectSummary.getBucketName());
        historyVideoFile.setSessionId(sessionId);
        historyVideoFile.setFileKey(objectSummary.getKey());//对象key
        // The name is what follows the first occurrence of sessionId, minus the slash. For
        // example, ".../live/s1/recording_x.mp4" gives "recording_x.mp4". A key without sessionId
        // throws ArrayIndexOutOfBoundsException.
        historyVideoFile.setName(objectSummary.getKey().split(sessionId)[1].substring(1)); //文件名
        //设置播放地址,超时时间为-1
        historyVideoFile.setFile(getHistoryFilePlayUrl(bosClient,objectSummary.getBucketName(),objectSummary.getKey(),-1));
        historyVideoFile.setEtag(objectSummary.getETag());
        historyVideoFile.setSize(objectSummary.getSize()); //文件大小
        // Last modified is taken as the end of recording, in epoch milliseconds.
        historyVideoFile.setEndTime(objectSummary.getLastModified().getTime()); //结束写时间
        try {

            // The start time comes from the 14 digits between "recording_" and ".mp4". They are
            // read as yyyyMMddHHmmss in the JVM default time zone; getHistoryFiles passes over
            // names without "recording_".
            long videoBeginTime = (new SimpleDateFormat("yyyyMMddHHmmss")).
                    parse(historyVideoFile.getName().split("recording_")[1].split(".mp4")[0]).getTime();
            historyVideoFile.setCreateTime(videoBeginTime); //开始写时间
        } catch (ParseException e) {
            throw new VisException("历史视频时间转换错误！");
        }
        return historyVideoFile;
    }

    /**
     * 得到历史视频的播流地址
     * @param bosClient
     * @param bucketName
     * @param objectKey
     * @param expirationInSeconds
     * @return
     */
    private String getHistoryFilePlayUrl(BosClient bosClient,String bucketName,String objectKey,int expirationInSeconds){
        URL url = bosClient.generatePresignedUrl(bucketName, objectKey, expirationInSeconds);
        // The URL is rebuilt from host plus path and query, so the signature query is kept. The
        // scheme is always http and any port is dropped.
        return  "http://"+ url.getHost()+url.getFile();
    }
}
