/*
 * Callback receiving a resolved address as province, city, area, full-address and street strings.
 */
package com.calbedor.mainlib.common.location;

public interface LocationCallBackV2 {

	public void onCallback(final String province, final String city, final String area, final String addrStr, final String street);

}
