package com.calbedor.common.player.trace;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频性能测试使用的方法
 *
 */
public class VideoPerfTrace {

	private Map<String, TraceInfo> sTimeMap = new HashMap<String, TraceInfo>();

	/**
	 * Starts or restarts timing for the tag. isEnd is cleared here, so the next o() converts the
	 * new start time.
	 */
	public void i(String tag) {
		TraceInfo traceInfo = sTimeMap.get(tag);
		if (traceInfo == null) {
			traceInfo = new TraceInfo();
			traceInfo.tag = tag;
			sTimeMap.put(tag, traceInfo);
		}

		traceInfo.isEnd = false;
		traceInfo.time = SystemClock.elapsedRealtime();
	}

	public void o(String tag) {
		TraceInfo traceInfo = sTimeMap.get(tag);
		// Only the first o() for a started tag converts time. Unknown tags and repeat calls are
		// ignored.
		if (traceInfo != null && !traceInfo.isEnd) {
			traceInfo.isEnd = true;
			traceInfo.time = SystemClock.elapsedRealtime() - traceInfo.time;
		}
	}

	public Map<String, TraceInfo> getData() {
		// The map is copied, but the TraceInfo objects inside it are shared.
		return new HashMap<String, TraceInfo>(sTimeMap);
	}

}
