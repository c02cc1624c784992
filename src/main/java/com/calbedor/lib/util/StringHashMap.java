/*
 * A String-to-String map that keeps insertion order, inherited from LinkedHashMap.
 */
package com.calbedor.lib.util;

import java.util.LinkedHashMap;

public class StringHashMap extends LinkedHashMap<String, String> {
	
	private static final long serialVersionUID = 1L;

}
