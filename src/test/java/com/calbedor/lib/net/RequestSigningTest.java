/*
 * Checks request signing by rebuilding the signature independently of the request code. setUp
 * stores a signed-in user. Each test builds a request through NetRequest and reads back either the
 * URL query or the post params that the returned servant holds. It takes _sign out, recomputes it
 * with the local sign helper and compares the two. The user written in setUp is why uid and
 * uticket are expected, so it must be stored before any request is built.
 */
package com.calbedor.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;

import com.calbedor.svideo.AppStart;
import com.calbedor.lib.consts.Constants;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.lib.util.StringHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every request of the V/S client carries the common params (with the user's uid and ticket once signed in) and
 * _sign = upper-case MD5 of appkey + the sorted name/value pairs + appkey: in the URL for GET, in the body for POST.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSigningTest {

    @Before
    public void setUp() {
        AppStart.services();
        // Stores user id 42 with ticket "tk". resetUserBean then makes UserHelper rebuild its
        // in-memory user from this store, instead of keeping one cached from an earlier test.
        UserSpUtils.encodeUserData("{\"UserId\":\"42\",\"PcpopClub\":\"tk\"}", 42, "tk", "1");
        UserHelper.getInstance().resetUserBean();
    }

    /**
     * Rebuilds the signature. TreeMap orders the names as Strings, so {vid=7, pm=2} becomes appkey
     * + "pm2vid7" + appkey. The MD5 bytes are read as an unsigned BigInteger, and %032x pads
     * leading zeros to exactly 32 hex digits before upper-casing.
     */
    private static String sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder(Constants._appkey);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) sb.append(e.getKey()).append(e.getValue());
        sb.append(Constants._appkey);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5)).toUpperCase();
    }

    @Test
    public void getCarriesCommonParamsAndASignOverTheQuery() throws Exception {
        StringHashMap params = new StringHashMap();
        params.put("vid", "7");
        BaseNetServant servant = NetRequest.doGetRequest(1, "https://api.videoapp.example/api/video/detail", params,
                new NoResultParser(), null, null);
        // Uri.getQueryParameter returns decoded values, so the signature is recomputed over plain
        // values, not their URL-encoded form.
        Uri uri = Uri.parse(servant.getUrl());
        Map<String, String> query = new TreeMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // _sign is left out because the signature covers every other pair but never itself.
            if (!"_sign".equals(name)) query.put(name, uri.getQueryParameter(name));
        }
        assertEquals("7", query.get("vid"));
        assertEquals("YOUR_APP_ID", query.get("_appid"));
        assertEquals("2", query.get("pm"));
        assertEquals("42", query.get("uid"));
        assertEquals("tk", query.get("uticket"));
        assertNotNull(query.get("_timestamp"));
        assertNotNull(query.get("deviceid"));
        // The sent _sign must match the one rebuilt from every other query pair, the common ones
        // included.
        assertEquals(sign(query), uri.getQueryParameter("_sign"));
    }

    @Test
    public void postSignsTheBodyParams() throws Exception {
        StringHashMap params = new StringHashMap();
        params.put("content", "hi");
        BaseNetServant servant = NetRequest.doPostRequest(2, "https://api.videoapp.example/api/comment/add", params,
                new NoResultParser(), null, null);
        // Copied into a TreeMap so that removing _sign does not alter the servant's own map.
        Map<String, String> body = new TreeMap<>(servant.getPostParams());
        // remove both returns the sent signature and drops it, leaving exactly the pairs that were
        // signed.
        String sent = body.remove("_sign");
        assertEquals("hi", body.get("content"));
        assertEquals("42", body.get("uid"));
        assertEquals(sign(body), sent);
    }
}
