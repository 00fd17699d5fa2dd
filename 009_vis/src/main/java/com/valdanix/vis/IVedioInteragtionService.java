/*
 * Declares one service contract that joins four other service interfaces and adds a lookup of live
 * session ids by device code.
 */
package com.valdanix.vis;

import com.baidubce.services.lss.LssClient;

import java.util.List;

/**
 * An implementing class must provide every method of all four extended interfaces as well as the
 * one declared here.
 */
public interface IVedioInteragtionService extends
		IBosHistoryFileService, ILssSessionService, IRtspUrlService, ITreeInfoService {

	/** 根据设备的indexcode获取直播会话列表
	 * @param lssclient
	 * @param indexcode
	 * @return
	 */
	public List<String> getLssSessionIdsByIndexCode(LssClient lssclient,
			String indexcode);
}
