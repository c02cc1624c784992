/*
 * Holder for a tagged time value and an end flag.
 */
package com.calbedor.common.player.trace;

public class TraceInfo {
	
	/**
	 * 结束标记
	 */
	public boolean isEnd;
	
	public long time;
	public String tag;
	
}
