/*
 * Lists the recorded files of a live-streaming session and filters them by time. Each public
 * method asks the LSS client for the session and takes its recording value as the BOS bucket name.
 * It then lists every object under the prefix "play.bcelive.com/live/<sessionId>/" and turns each
 * object summary into a HistoryVideoFile with a presigned play URL. Finally it keeps the files
 * whose times fall inside an inclusive millisecond range. The two mappers differ only in the
 * stored file name: one keeps the slash after the session id and the other drops it.
 */
package com.valdanix.vis.service;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.BosObjectSummary;
import com.baidubce.services.bos.model.ListObjectsRequest;
import com.baidubce.services.bos.model.ListObjectsResponse;
import com.baidubce.services.lss.LssClient;
import com.baidubce.services.lss.model.GetSessionResponse;
import com.google.common.collect.Lists;
import com.valdanix.vis.IBosHistoryFileService;
import com.valdanix.vis.dto.HistoryVideoFile;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BosHistoryFileService implements IBosHistoryFileService {

  /**
   * Keeps the files whose last-modified time, stored as createTime, lies in [beginTime, endTime]
   * with both ends included; names listed here keep their leading slash.
   */
  @Override
  public List<HistoryVideoFile> getHistoryFilsByDate(BosClient bosClient, LssClient lssClient,
      String sessionId, long beginTime, long endTime) {
    List<HistoryVideoFile> files = Lists.newArrayList();
    List<HistoryVideoFile> historyFiles = getHistoryFiles(bosClient, lssClient, sessionId);
    if (historyFiles.size() > 0) {
      for (HistoryVideoFile historyVideoFile : historyFiles) {
        long time = historyVideoFile.getCreateTime();
        if (time >= beginTime && time <= endTime) {
          files.add(historyVideoFile);
        }
      }
    }
    return files;
  }

  /**
   * Unlike the other filters, this one treats each file as an interval from the start time in its
   * name to its last-modified time, so a recording that only overlaps the range is still kept.
   */
  @Override
  public List<HistoryVideoFile> getHistoryVideoFilesByDate(BosClient bosClient, LssClient lssClient,
      String sessionId, long beginTime, long endTime) {
    List<HistoryVideoFile> files = Lists.newArrayList();
    List<HistoryVideoFile> historyVideoFiles = getHistoryVideoFiles(bosClient, lssClient,
        sessionId);
    if (historyVideoFiles != null && historyVideoFiles.size() > 0) {
      for (HistoryVideoFile historyVideoFile : historyVideoFiles) {
        long videoBeginTime = 0;
        // The end of the recording is the object's last-modified time, in epoch milliseconds.
        long videoEndTime = historyVideoFile.getCreateTime();
        // For the name recording_20200101120000.mp4, the first split leaves an empty piece and
        // 20200101120000.mp4, and the second split leaves 20200101120000, which is parsed in the
        // JVM default time zone; a name without "recording_" makes index [1] throw, and that
        // exception is caught.
        try {
          // the recording start time is encoded in the file name: recording_yyyyMMddHHmmss.mp4
          videoBeginTime = new SimpleDateFormat("yyyyMMddHHmmss")
              .parse((historyVideoFile.getName().split("recording_")[1]).split(".mp4")[0]).getTime();
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
          e.printStackTrace();
        }
        // A file is kept if either its start time or its end time falls inside the inclusive
        // range, or if it starts before the range and ends after it. If the name cannot be parsed
        // or has no "recording_", the start stays 0, so only the end time decides.
        if (videoBeginTime >= beginTime && videoBeginTime <= endTime) {
          files.add(historyVideoFile);
        } else if (videoEndTime >= beginTime && videoEndTime <= endTime) {
          files.add(historyVideoFile);
        } else if (videoBeginTime > 0 && videoBeginTime < beginTime && videoEndTime > endTime) {
          files.add(historyVideoFile);
        }
      }
    }
    return files;
  }

  /**
   * Applies the same inclusive last-modified filter as getHistoryFilsByDate, over the same
   * slash-prefixed names.
   */
  @Override
  public List<HistoryVideoFile> getHistoryVideoFiles(BosClient bosClient, LssClient lssClient,
      String sessionId, long beginTime, long endTime) {
    List<HistoryVideoFile> files = Lists.newArrayList();
    List<HistoryVideoFile> historyFiles = getHistoryFiles(bosClient, lssClient, sessionId);
    if (historyFiles != null && historyFiles.size() > 0) {
      for (HistoryVideoFile historyVideoFile : historyFiles) {
        long time = historyVideoFile.getCreateTime();
        if (time >= beginTime && time <= endTime) {
          files.add(historyVideoFile);
        }
      }
    }
    return files;
  }

  /**
   * Yields an empty list when the session has no recording value; otherwise it yields one
   * HistoryVideoFile per listed object, in the order the listing returned them.
   */
  private List<HistoryVideoFile> getHistoryFiles(BosClient bosClient, LssClient lssClient,
      String sessionId) {
    List<HistoryVideoFile> files = Lists.newArrayList();
    GetSessionResponse resp = lssClient.getSession(sessionId);
    String recording = resp.getRecording();
    if (null != recording) {
      // 开发者根据拉流地址自行定义
      String url = "play.bcelive.com/live/";
      // The session's recording value is passed as the bucket to list.
      ListObjectsRequest listObjectsRequest = new ListObjectsRequest(recording);
      // Only keys under this session's folder are listed, e.g. play.bcelive.com/live/abc/... for
      // session abc.
      listObjectsRequest.setPrefix(url + sessionId + "/");
      ListObjectsResponse listObjectsResponse = bosClient.listObjects(listObjectsRequest);
      if (null != listObjectsResponse) {
        List<BosObjectSummary> contents = listObjectsResponse.getContents();
        // A truncated listing is continued from where it stopped, so every page is read.
        while (null != contents && listObjectsResponse.isTruncated()) {
          listObjectsResponse = bosClient.listNextBatchOfObjects(listObjectsResponse);
          // Each later page is appended to the first page's contents list, so that list holds
          // every key once the loop ends.
          contents.addAll(listObjectsResponse.getContents());
        }
        if (null != contents && contents.size() > 0) {
          for (BosObjectSummary objectSummary : contents) {
            HistoryVideoFile historyVideoFile = parseToHistoryVedio(bosClient, sessionId,
                objectSummary);
            files.add(historyVideoFile);
          }
        }
      }
    }
    return files;
  }

  /**
   * Lists objects the same way as getHistoryFiles, but maps them through toHistoryVideoFile, so
   * the names come without the leading slash.
   */
  private List<HistoryVideoFile> getHistoryVideoFiles(BosClient bosClient, LssClient lssClient,
      String sessionId) {
    List<HistoryVideoFile> files = Lists.newArrayList();
    GetSessionResponse resp = lssClient.getSession(sessionId);
    String recording = resp.getRecording();
    if (null != recording) {
      // 开发者根据拉流地址自行定义
      String url = "play.bcelive.com/live/";
      ListObjectsRequest listObjectsRequest = new ListObjectsRequest(recording);
      listObjectsRequest.setPrefix(url + sessionId + "/");
      ListObjectsResponse listObjectsResponse = bosClient.listObjects(listObjectsRequest);
      if (null != listObjectsResponse) {
        List<BosObjectSummary> contents = listObjectsResponse.getContents();
        // A truncated listing is continued from where it stopped, so every page is read.
        while (null != contents && listObjectsResponse.isTruncated()) {
          listObjectsResponse = bosClient.listNextBatchOfObjects(listObjectsResponse);
          contents.addAll(listObjectsResponse.getContents());
        }
        if (null != contents && contents.size() > 0) {
          for (BosObjectSummary objectSummary : contents) {
            HistoryVideoFile historyVideoFile = toHistoryVideoFile(bosClient, sessionId,
                objectSummary);
            files.add(historyVideoFile);
          }
        }
      }
    }
    return files;
  }

  /**
   * Builds a presigned URL through the BOS client and rebuilds it as http from the host plus the
   * path and query, dropping the original scheme and any port.
   */
  private String getHistoryFilePlayUrl(BosClient bosClient, String bucketName, String objectKey,
      int expirationInSeconds) {
    URL url = bosClient.generatePresignedUrl(bucketName, objectKey, expirationInSeconds);
    return "http://" + url.getHost() + url.getFile();
  }

  private HistoryVideoFile parseToHistoryVedio(BosClient bosClient, String sessionId,
      BosObjectSummary objectSummary) {
    HistoryVideoFile historyVideoFile = new HistoryVideoFile();
    historyVideoFile.setBucketName(objectSummary.getBucketName());
    historyVideoFile.setSessionId(sessionId);
    historyVideoFile.setFileKey(objectSummary.getKey());
    // Splitting the key on the session id (split treats it as a regular expression) and taking
    // piece [1] keeps the text after it. For example, key
    // play.bcelive.com/live/abc/recording_20200101120000.mp4 with session abc gives
    // /recording_20200101120000.mp4.
    historyVideoFile.setName(objectSummary.getKey().split(sessionId)[1]);
    historyVideoFile.setFile(getHistoryFilePlayUrl(bosClient, objectSummary.getBucketName(),
        objectSummary.getKey(), -1));
    historyVideoFile.setEtag(objectSummary.getETag());
    // createTime holds the object's last-modified instant in epoch milliseconds, which every
    // filter compares against.
    historyVideoFile.setCreateTime(objectSummary.getLastModified().getTime());
    historyVideoFile.setSize(objectSummary.getSize());
    return historyVideoFile;
  }

  private HistoryVideoFile toHistoryVideoFile(BosClient bosClient, String sessionId,
                                              BosObjectSummary objectSummary) {
    HistoryVideoFile historyVideoFile = new HistoryVideoFile();
    historyVideoFile.setBucketName(objectSummary.getBucketName());
    historyVideoFile.setSessionId(sessionId);
    historyVideoFile.setFileKey(objectSummary.getKey());
    // substring(1) removes the slash after the session id, so the same key gives
    // recording_20200101120000.mp4.
    historyVideoFile.setName(objectSummary.getKey().split(sessionId)[1].substring(1));
    historyVideoFile.setFile(getHistoryFilePlayUrl(bosClient, objectSummary.getBucketName(),
        objectSummary.getKey(), -1));
    historyVideoFile.setEtag(objectSummary.getETag());
    historyVideoFile.setCreateTime(objectSummary.getLastModified().getTime());
    historyVideoFile.setSize(objectSummary.getSize());
    return historyVideoFile;
  }

}
