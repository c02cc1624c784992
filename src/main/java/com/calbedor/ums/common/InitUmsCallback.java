/*
 * Receives the result of an initialization attempt as a message and a success flag.
 */
package com.calbedor.ums.common;

public interface InitUmsCallback {
	public void onInitCallBack(String msg, boolean result);

}
