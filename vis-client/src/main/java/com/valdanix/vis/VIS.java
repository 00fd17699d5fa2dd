/*
 * Obtains a remote IVedioInteragtionService reference through DubboUtils, passing a fixed
 * application name and the caller's connection string.
 */
package com.valdanix.vis;

import com.valdanix.util.dubbo.DubboUtils;

public class VIS {

	static final String AppName = "vis-provider";

	public static IVedioInteragtionService getService(String zkConnectString) {
		// A returned object that does not implement the interface makes this cast throw
		// ClassCastException.
		return (IVedioInteragtionService) DubboUtils.getServcieReference(AppName, zkConnectString,
				IVedioInteragtionService.class);
	}


}
