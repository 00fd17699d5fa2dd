/*
 * Exposes /vis endpoints that create, list, inspect, pause, resume and delete live streams through
 * IBceStreamManageService. Each handler forwards its request parameters unchanged. It wraps the
 * service's return value in a Result, or returns an empty success for the operations that return
 * nothing. Any exception is caught and its getMessage text is returned as a failed Result, so no
 * error reaches Spring's own handling.
 */
package com.valdanix.vis.controller;

import com.valdanix.dto.Result;
import com.valdanix.vis.IBceStreamManageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/vis")
public class BceStreamManageController {

	/**
	 * Service performing the stream operations; the controller adds only Result wrapping and error
	 * capture.
	 */
	@Autowired
	IBceStreamManageService service;

	/**
	 * 创建PUSH流
	 */
	@RequestMapping(value = "createStream", method = RequestMethod.POST)
	public Result<?> createStream(String playDomain, String app, String pushStream) {
		// createStream is mapped to POST, so its three parameters may come from the query string
		// or a form body.
		try {

			return Result.newSuccess(service.createStream(playDomain, app, pushStream));
		} catch (Exception e) {
			// Unlike the statistics controller, this catches every Exception and reports
			// getMessage rather than the BCE-specific error text.
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 获取播放域名下的流列表
	 */
	@RequestMapping(value = "listStream", method = RequestMethod.GET)
	public Result<?> listStream(String playDomain) {
		try {
			return Result.newSuccess(service.listStream(playDomain));
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 列出应用
	 */
	@RequestMapping(value = "listDomainApp", method = RequestMethod.GET)
	public Result<?> listDomainApp(String playDomain) {
		try {
			return Result.newSuccess(service.listDomainApp(playDomain));
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 获取指定域名下指定 app 的指定流的流信息
	 */
	@RequestMapping(value = "/getStream", method = RequestMethod.GET)
	public Result<?> getStream(String domain, String app, String stream) {
		try {
			return Result.newSuccess(service.getStream(domain, app, stream));
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 禁止推流
	 */
	@RequestMapping(value = "/pauseDomainStream", method = RequestMethod.GET)
	public Result<?> pauseDomainStream(String domain, String app, String stream) {
		try {
			// pause, resume and delete return nothing from the service, so success is signalled by
			// an empty Result.newSuccess() once the call returns without throwing.
			service.pauseDomainStream(domain, app, stream);
			return Result.newSuccess();
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 恢复推流
	 */
	@RequestMapping(value = "/resumeDomainStream", method = RequestMethod.GET)
	public Result<?> resumeDomainStream(String domain, String app, String stream) {
		try {
			service.resumeDomainStream(domain, app, stream);
			return Result.newSuccess();
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 删除流
	 */
	@RequestMapping(value = "/deleteStream", method = RequestMethod.POST)
	public Result<?> deleteStream(String domain, String app, String stream) {
		try {
			service.deleteStream(domain, app, stream);
			return Result.newSuccess();
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

}
