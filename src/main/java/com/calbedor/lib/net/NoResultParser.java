/*
 * Suits replies where only the code and message matter, because the result object always stays
 * null.
 */
package com.calbedor.lib.net;

public class NoResultParser extends JsonParser {

	@Override
	protected Object parseResult(String result) throws Exception {
		return null;
	}
}
