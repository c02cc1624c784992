/*
 * Drives the H5 city-picking flow end to end under Robolectric, and checks the picker's back
 * handling on its own. The first test starts the app on an insidebrowser link and feeds the bridge
 * message straight into the system web view's client. It then catches the picker's
 * start-for-result, builds that picker from the captured intent, taps rows through tapRow, hands
 * the picker's result back to the browser and reads the last javascript: URL the web view loaded.
 * The second test builds the picker from a hand-made one-province intent. findText and inList work
 * as a pair: a text counts only if it sits somewhere under an AdapterView.
 */
package com.calbedor.mainlib.business.location.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.DistrictEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.svideo.ui.BrowserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.StartApp;

/**
 * Picking a city for an H5 page: the app opens the page in BrowserActivity (autosvideo://insidebrowser), the page
 * calls the bridge's selectprovincecity (its ahjsbridge:// link, as the web view hands it to its client), the province/city picker opens for a result with the server's areas, and
 * the city tapped there goes back to the page through the call's callback.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CityPickerFromBridgeTest {

    /** The row showing the text that is drawn on top (the last one in drawing order). */
    private static View findText(View view, String text) {
        // Depth-first walk that keeps overwriting found, so the last match in child order wins.
        // Later children are drawn after earlier ones by default, which makes the last match the
        // one on top. For example, when the city list lies over the province list and both show
        // Beijing, the city list's row is met later and is returned.
        View found = null;
        // A match must be shown (isShown checks visibility up the whole parent chain), must be a
        // TextView with exactly this text, and must lie inside a list. A title with the same text
        // outside any AdapterView is skipped.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && inList(view) != null) {
            found = view;
        }
        // Children are searched even when the view itself matched, so a deeper or later match
        // replaces it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = findText(((ViewGroup) view).getChildAt(i), text);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /**
     * Climbs to the view that sits directly in an AdapterView, which is the row. Returns null when
     * the parents stop being Views before an AdapterView is met.
     */
    private static View inList(View view) {
        while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view.getParent() instanceof AdapterView ? view : null;
    }

    /** Taps the list row that shows the text, once it is on screen. */
    private static void tapRow(Activity activity, String text) {
        // A one-slot array lets the lambda hand back the view it found, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        // Polls the decor view until a matching row appears; the assertion after it fails the test
        // if none ever does.
        waitFor(() -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
        assertNotNull("a row showing " + text, found[0]);
        View row = inList(found[0]);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // performItemClick and getItemIdAtPosition need the adapter position, not the child index,
        // because the first visible row need not be position 0.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Runs the click's follow-up work on the main looper for 500 ms of shadow time before the
        // next lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pageAsksForACityAndGetsThePickedOne() throws Exception {
        // Starts from a reset user bean so that user state left by earlier tests in the same
        // process does not change the start path.
        com.calbedor.lib.sp.UserHelper.getInstance().resetUserBean();
        String page = "https://h5.videoapp.example/app/city/index.html";
        // Uri.encode keeps the page URL's own ':', '/' and '?' from being read as parts of the
        // outer link.
        Activity shown = new StartApp().run("autosvideo://insidebrowser?url=" + Uri.encode(page), "minlib_tv_confirm");
        assertEquals(BrowserActivity.class, shown.getClass());
        BrowserActivity browser = (BrowserActivity) shown;
        AHWebView web = StartApp.find(browser.getWindow().getDecorView(), AHWebView.class);
        assertNotNull(web);

        // the page's bridge message, as its ahjsbridge:// link carries it
        JSONObject call = new JSONObject().put("method", "selectprovincecity")
                .put("args", new JSONObject().put("is_gps", false).put("is_china", false)).put("callbackId", "city1");
        // The JSON is percent-encoded into the data parameter the way a page's link carries it, so
        // the bridge has to decode it before it can dispatch selectprovincecity.
        final Uri message = Uri.parse("ahjsbridge://message?data=" + Uri.encode(call.toString()));
        android.webkit.WebView system = web.getWebView().getSystemWebView();
        // Calls the client's shouldOverrideUrlLoading directly, as the system web view would when
        // the page navigates; true means the client took the ahjsbridge link instead of loading
        // it.
        assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, new WebResourceRequest() {
            // Only getUrl carries the message; the other answers describe an ordinary main-frame
            // GET without a gesture.
            @Override public Uri getUrl() { return message; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }));
        // Drains the main looper so that any handling the bridge posted has run before the started
        // activity is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records startActivityForResult instead of launching; this takes the next
        // recorded start together with its request code.
        ShadowActivity.IntentForResult opened = shadowOf(browser).getNextStartedActivityForResult();
        assertNotNull("the picker opens", opened);
        assertEquals(LocationProvinceCityActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(LocationProvinceCityActivity.CODE_LOACTION, opened.requestCode);

        // Built from the captured intent, so the picker gets exactly the extras the bridge put in;
        // setup runs create, start and resume.
        LocationProvinceCityActivity picker = Robolectric.buildActivity(LocationProvinceCityActivity.class, opened.intent)
                .setup().get();
        tapRow(picker, "Beijing");  // the province
        // Same text as the tap above: after the province tap the city list covers the provinces,
        // and findText then picks the row on top.
        tapRow(picker, "Beijing");  // its city, in the city list now shown over the provinces
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // receiveResult finds the request code for this same intent and delivers the picker's
        // result intent to the browser, as the system would after the picker finished.
        shadowOf(browser).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The answer goes back as a javascript: URL loaded into the system web view, so the last
        // loaded URL is the callback; it must carry the callbackId city1 sent in the call.
        String answer = shadowOf(web.getWebView().getSystemWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("city1"));
        assertTrue(answer, answer.contains("Beijing") && answer.contains("110100"));
    }

    @Test
    public void backOnTheCountyListClosesItAndLeavesTheCityListOpen() {
        // A hand-built tree of one province, one city and one county, passed in as extras, so this
        // test needs no server data.
        DistrictEntity district = new DistrictEntity();
        district.setId("130102");
        district.setName("Chang'an");
        CityEntity city = new CityEntity();
        city.setId("130100");
        city.setName("Shijiazhuang");
        city.setFirstLetter("S");
        city.setProvinceId("130000");
        city.setProvinceName("Hebei");
        city.setDistrictList(new ArrayList<>(List.of(district)));
        ProvinceEntity province = new ProvinceEntity();
        province.setId("130000");
        province.setName("Hebei");
        province.setFirstLetter("H");
        province.setCityList(new ArrayList<>(List.of(city)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationProvinceCityActivity.class)
                .putExtra("all_country", true).putParcelableArrayListExtra("set_data", new ArrayList<>(List.of(province)));
        LocationProvinceCityActivity picker = Robolectric.buildActivity(LocationProvinceCityActivity.class, intent).setup().get();
        tapRow(picker, "Hebei");
        tapRow(picker, "Shijiazhuang");  // its county list opens over the city list
        // The county list opening is the precondition for the back check.
        assertTrue(picker.findViewById(R.id.country_list_view).isShown());

        // Only ACTION_DOWN is sent, so the assertions below need the picker to act on back at key
        // down.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // One second of shadow time lets posted work or animations finish before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(picker.findViewById(R.id.country_list_view).isShown());
        // Back closes only the top layer: the county list hides while the city list stays shown.
        assertTrue(picker.findViewById(R.id.city_list_view_1).isShown());
    }
}
