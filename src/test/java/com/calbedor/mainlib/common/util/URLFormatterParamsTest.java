/*
 * Checks URLFormatter's query building in URL_PARAM mode with the PM info. pm=2 is placed before
 * the given pairs, the pairs keep their order, and the space in "a b" is form-encoded as a plus
 * sign.
 */
package com.calbedor.mainlib.common.util;

import static org.junit.Assert.assertEquals;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The car servants' URLs: a list of BasicNameValuePair gets pm=2 in front and is query-encoded. */
public class URLFormatterParamsTest {

    @Test
    public void pmGoesFirstAndValuesAreEncoded() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("seriesid", "5"));
        params.add(new BasicNameValuePair("q", "a b"));
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                "https://carbase.example/pic/list").getFormatUrl();
        assertEquals("https://carbase.example/pic/list?pm=2&seriesid=5&q=a+b", url);
    }
}
