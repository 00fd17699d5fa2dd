package com.valdanix.vis.example;

import com.valdanix.vis.IVedioInteragtionService;
import com.valdanix.vis.VIS;

import java.util.Collections;

/**
 * Example: asks the running provider, through VIS, about one camera and prints what comes back.
 * Arguments: the ZooKeeper address (e.g. 127.0.0.1:2181) and the camera's code.
 */
public class VisExample {

	public static void main(String[] args) {
		int status = 0;
		try {
			IVedioInteragtionService service = VIS.getService(args[0]);
			String code = args[1];
			System.out.println("camera: " + service.getCameraBaseInfoList(Collections.singletonList(code)));
			// the camera with its session's HLS address, without recordings
			System.out.println("live:   " + service.getCameraByIndexCode(code, null, null, null, 1, 0));
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 1;
		}
		// Dubbo's threads would keep the JVM running
		System.exit(status);
	}
}
