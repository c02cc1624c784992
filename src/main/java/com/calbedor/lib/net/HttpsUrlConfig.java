/*
 * Returns the given URL unchanged, with no host replaced.
 */
package com.calbedor.lib.net;

public class HttpsUrlConfig {

	public static String getReplacedHostUrlForServer(String url) {
		return url;
	}
}
