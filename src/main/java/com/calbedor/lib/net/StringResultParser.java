/*
 * Returns the result field as raw text, or an empty string when it is absent.
 */
package com.calbedor.lib.net;

public class StringResultParser extends JsonParser<String> {

	@Override
	protected String parseResult(String result) throws Exception {
		return result;
	}
}
