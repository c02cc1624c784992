/*
 * Receives outcomes from BaseRequest. Errors carry the server's code, or -1 for network failures.
 */
package com.calbedor.lib.net;

import com.calbedor.net.core.EDataFrom;

public interface RequestListener {
	public void onRequestSucceed(int requestCode, ResponseEntity entity, EDataFrom eDataFrom, Object tag);

	public void onRequestError(int requestCode, int errorCode, String errorMsg, Object tag);
}
