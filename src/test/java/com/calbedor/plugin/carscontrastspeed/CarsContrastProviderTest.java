/*
 * Registers CarsContrastProvider under its authority and talks to it only through
 * ContentResolver.getType. The operation and its arguments go in the URI path and query, and each
 * reply is a JSON string with a returncode. setUp points Globals and GlobalConfig at the app
 * before the provider is set up. The tests add, update, count, look up and list specs, and check
 * the codes for an empty basket, a bad spec id and an unknown operation.
 */
package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import com.calbedor.framework.core.Globals;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.plugin.carscontrastspeed.provider.CarsContrastProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comparison basket behind CarsContrastProvider: add specs, count, look up and list them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarsContrastProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        GlobalConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Robolectric creates and attaches the provider here, after the globals above are set.
        Robolectric.setupContentProvider(CarsContrastProvider.class, CarsContrastProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private JSONObject call(String path) throws Exception {
        // getType serves as the call channel: the returned type string is parsed as JSON.
        return new JSONObject(resolver.getType(Uri.parse("content://" + CarsContrastProvider.AUTHORITY + "/" + path)));
    }

    @Test
    public void twoSpecsAddedAreCountedFoundAndListedNewestLast() throws Exception {
        // An empty basket lists with returncode -1.
        assertEquals(-1, call("getcontrastcars").getInt("returncode"));
        // The literal text "null" as price is accepted with code 0.
        assertEquals(0, call("insert?specid=11&specname=A&seriesid=1&seriesname=S&price=null").getInt("returncode"));
        assertEquals(0, call("insert?specid=22&specname=B&seriesid=1&seriesname=S&price=9").getInt("returncode"));
        // Re-adding spec 11 without a price still returns 0, but adds no row: the count below is
        // 2.
        assertEquals(0, call("insert?specid=11&specname=A&seriesid=1&seriesname=S").getInt("returncode"));

        assertEquals(2, call("getcounts").getJSONObject("result").getInt("counts"));
        assertTrue(call("isexist?specid=22").getJSONObject("result").getBoolean("isexist"));
        assertFalse(call("isexist?specid=33").getJSONObject("result").getBoolean("isexist"));

        JSONArray list = call("getcontrastcars").getJSONObject("result").getJSONArray("list");
        // Spec 11 was added again after 22, so it is listed last: 22 at index 0, 11 at index 1.
        assertEquals(22, list.getJSONObject(0).getInt("specid"));
        assertEquals(11, list.getJSONObject(1).getInt("specid"));
        // A non-numeric specid gives -3.
        assertEquals(-3, call("insert?specid=x&seriesid=1").getInt("returncode"));
        // An unknown path gives -1, the same code as an empty list.
        assertEquals(-1, call("unknown").getInt("returncode"));
    }

    @Test
    public void updateWithoutSeriesIdRenamesTheSpecAndKeepsItsSeries() throws Exception {
        assertEquals(0, call("insert?specid=11&specname=A&seriesid=1&seriesname=S&price=9").getInt("returncode"));
        // The update carries only specid and specname; the listed car must still show seriesid 1
        // from the insert.
        assertEquals(0, call("updatecars?specid=11&specname=B").getInt("returncode"));

        JSONObject car = call("getcontrastcars").getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("B", car.getString("specname"));
        assertEquals(1, car.getInt("seriesid"));
    }
}
