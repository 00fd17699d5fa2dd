/*
 * Manages live streams through the LSS client and mirrors created streams in a local table through
 * VisStreamRepository. createStream refuses an app and stream pair that already has a local row,
 * calls LSS and then saves a StreamEntity. deleteStream calls LSS first and then removes the first
 * matching row. Local lookups match on app name and stream name only, so the domain plays no part
 * in the duplicate check or the delete, while list, get, pause and resume pass straight to LSS and
 * leave the table alone.
 */
package com.valdanix.vis.service.bce.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.baidubce.services.lss.model.CreateStreamResponse;
import com.baidubce.services.lss.model.GetStreamResponse;
import com.baidubce.services.lss.model.ListDomainAppResponse;
import com.baidubce.services.lss.model.ListStreamResponse;
import com.google.common.base.Strings;
import com.valdanix.vis.IBceStreamManageService;
import com.valdanix.vis.dao.VisStreamRepository;
import com.valdanix.vis.dto.bce.response.stream.CreateStreamResult;
import com.valdanix.vis.dto.bce.response.stream.GetStreamResult;
import com.valdanix.vis.dto.bce.response.stream.ListDomainAppResult;
import com.valdanix.vis.dto.bce.response.stream.ListStreamResult;
import com.valdanix.vis.model.StreamEntity;
import com.valdanix.vis.util.BceResUtil;
import com.valdanix.vis.util.LssClientUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service
public class BceStreamManageServiceImpl implements IBceStreamManageService {

    /**
     * Holds the local StreamEntity rows; getStreamByAppAndStream queries it through findAll with a
     * criteria lambda.
     */
    @Autowired
    VisStreamRepository repository;


    @Override
    public CreateStreamResult createStream(String playDomain, String app, String pushStream) throws IllegalArgumentException {
        // The duplicate check runs before any remote call; it also throws when app or pushStream
        // is null or empty, and a pair already stored under another domain still counts as
        // existing.
        if (streamIsExist(app, pushStream)) {
            throw new IllegalArgumentException("this stream has already existed");
        }
        StreamEntity entity = new StreamEntity();
        entity.setAppName(app);
        entity.setDomain(playDomain);
        entity.setStream(pushStream);
        CreateStreamResponse response =  LssClientUtil.creatLssClient().createStream(playDomain, app, pushStream);
        // The local row is written after the LSS call, so a stream that LSS did not create leaves
        // no row behind.
        repository.save(entity);
        return BceResUtil.responseToResult(response);
    }

    @Override
    public ListStreamResult listStream(String playDomain) throws IllegalArgumentException {
        ListStreamResponse response = LssClientUtil.creatLssClient().listStream(playDomain);
        return BceResUtil.responseToResult(response);
    }

    @Override
    public ListDomainAppResult listDomainApp(String playDomain) throws IllegalArgumentException {
        ListDomainAppResponse response = LssClientUtil.creatLssClient().listDomainApp(playDomain);
        return BceResUtil.responseToResult(response);
    }

    @Override
    public GetStreamResult getStream(String domain, String app, String stream) throws IllegalArgumentException {
        GetStreamResponse response = LssClientUtil.creatLssClient().getStream(domain, app, stream);
        return BceResUtil.responseToResult(response);
    }

    @Override
    public void pauseDomainStream(String domain, String app, String stream) throws IllegalArgumentException {
        LssClientUtil.creatLssClient().pauseDomainStream(domain, app, stream);
    }

    @Override
    public void resumeDomainStream(String domain, String app, String stream) throws IllegalArgumentException {
        LssClientUtil.creatLssClient().resumeDomainStream(domain, app, stream);
    }

    @Override
    public void deleteStream(String domain, String app, String stream) throws IllegalArgumentException {
        // The remote delete runs first, so if it throws, the local row is left in place.
        LssClientUtil.creatLssClient().deleteStream(domain, app, stream);
        List<StreamEntity> streams = getStreamByAppAndStream(app, stream);
        // Only the first matching row is removed; if several rows share the app and stream, the
        // rest remain and streamIsExist keeps reporting true.
        if (!streams.isEmpty()) {
            repository.delete(streams.get(0));
        }
    }

    public boolean streamIsExist(String appName, String stream) throws IllegalArgumentException {
        List<StreamEntity> streams = getStreamByAppAndStream(appName, stream);
        return !streams.isEmpty();
    }

    /**
     * Both arguments must be non-empty, and this is checked before the repository is queried.
     */
    public List<StreamEntity> getStreamByAppAndStream(String app, String stream) {
        if (Strings.isNullOrEmpty(app) || Strings.isNullOrEmpty(stream)) {
            throw new IllegalArgumentException("app and pushStream should NOT be empty.");
        }

        // The criteria combine equality on appName and stream with AND; the domain is not
        // filtered.
        return repository.findAll((root, query, cb) -> {
            List<Predicate> predicateList = new ArrayList<>();
            predicateList.add(cb.equal(root.get("appName").as(String.class), app));
            predicateList.add(cb.equal(root.get("stream").as(String.class), stream));
            Predicate[] predicateArray = new Predicate[predicateList.size()];
            return cb.and(predicateList.toArray(predicateArray));
        });
    }
}
