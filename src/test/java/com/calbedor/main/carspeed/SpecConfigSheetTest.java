/*
 * Parses a hand-built newspeccompare reply with SpecConfigServant and checks the config sheet's
 * structure. It checks the group order, the per-item values, the sub-lines, the sale row's markers
 * and the optional items. It also checks that sale click and show calls from the main module and
 * from the compare plugin reach a registered analytics listener. Two further cases reuse a
 * SingleItemMultiLineView and check how its button placement and right-hand sub text change
 * between calls.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.SpecConfigEntity;
import com.calbedor.main.carspeed.servant.SpecConfigServant;
import com.calbedor.main.carspeed.util.pv.PVCommonSaleUtil;
import com.calbedor.main.carspeed.view.SingleItemMultiLineView;
import com.calbedor.mainlib.business.analysis.IPvEventIdListener;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.svideo.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * How the config sheet is built from newspeccompare: groups in server order (parameters, configs, options), one
 * row per item with the first spec's value, sub-values as lines, the sale row hidden, empty groups left out. A
 * sale entry's click and show are posted as yldf_entry_common events, the compare sheet's click too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class SpecConfigSheetTest {

    @Test
    public void groupsRowsAndValuesFollowTheServerOrder() throws Exception {
        String json = "{\"returncode\":0,\"result\":{\"specinfo\":{\"specitems\":[{\"specid\":\"7\",\"specname\":\"S\","
                + "\"seriesname\":\"X\",\"minprice\":\"9w\",\"askpriceinfo\":{\"canaskprice\":1,\"type\":0}}]},"
                + "\"paramitems\":[{\"itemtype\":\"Basic\",\"items\":["
                + "{\"id\":\"1\",\"name\":\"Engine\",\"modelexcessids\":[{\"id\":7,\"value\":\"1.5T\"},{\"id\":8,\"value\":\"2.0T\"}]},"
                + "{\"id\":\"2\",\"name\":\"Seats\",\"modelexcessids\":[{\"id\":7,\"sublist\":[{\"name\":\"front\",\"value\":\"2\"},{\"name\":\"rear\",\"value\":\"3\"}]}]},"
                + "{\"id\":\"3\",\"name\":\"Sale\",\"subid\":100005,\"contentid\":\"c\",\"modelexcessids\":[]}]}],"
                + "\"configitems\":[{\"itemtype\":\"Safety\",\"items\":[]}],"
                + "\"selectconfig\":[{\"itemtype\":\"Options\",\"items\":[{\"id\":\"4\",\"name\":\"Pack\","
                + "\"modelexcessids\":[{\"id\":7,\"value\":\"Sun roof\",\"tip\":\"t\",\"priceinfo\":\"5000\"}]}]}]}}";
        SpecConfigEntity e = new SpecConfigServant(RuntimeEnvironment.getApplication(), "7", "110100", "2").parseJsonData(json);

        assertEquals("S", e.getSpecname());
        // The empty "Safety" config group is dropped. The remaining keys keep the reply's order:
        // paramitems first, then selectconfig.
        assertEquals(new ArrayList<>(List.of("Basic", "Options")), new ArrayList<>(e.getConfigEntityMap().keySet()));
        List<ConfigEntity> basic = e.getConfigEntityMap().get("Basic");
        assertEquals(3, basic.size());
        // Engine's row takes the value of the first spec (id 7), "1.5T", not 8's "2.0T".
        assertEquals("1.5T", basic.get(0).getParams().name);
        // The Seats value has no plain value, only a sublist. Its two entries become sub-items, in
        // order.
        assertEquals(2, basic.get(1).getParams().subItemList.size());
        assertEquals("rear", basic.get(1).getParams().subItemList.get(1).name);
        // The sale item (subid 100005, no values) has its server contentid "c" replaced by this
        // marker, and its params id set to -100.
        assertEquals("隐藏", basic.get(2).getContentid());
        assertEquals(-100, basic.get(2).getParams().id);
        ConfigEntity pack = e.getConfigEntityMap().get("Options").get(0);
        // Items from selectconfig are flagged optional and keep their price info.
        assertTrue(pack.isOptional());
        assertEquals("Sun roof", pack.getParams().name);
        assertEquals("5000", pack.getParams().priceinfo);
    }

    @Test
    public void saleClickAndShowArePosted() {
        AppStart.services();
        final List<String> posted = new ArrayList<>();
        // Records each click as its event id and "argv" parameter joined by a space; duration
        // events are ignored.
        UmsAnalytics.registerPvEventIdListener(new IPvEventIdListener() {
            @Override
            public void onPostDurationPvEvent(String eventId, String activityName, UmsParams params) {
            }

            @Override
            public void onPostClickPvEventId(String eventId, String activityName, HashMap<String, String> params) {
                posted.add(eventId + " " + params.get("argv"));
            }
        });
        MoreSendlInfo sale = new MoreSendlInfo();
        sale.seriesid = "66";
        // The main module's PVCommonSaleUtil and the plugin's class of the same name post to the
        // same listener, so the three records arrive in call order.
        PVCommonSaleUtil.recordSaleClick(sale);
        PVCommonSaleUtil.recordSaleShow(sale);
        com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo compareSale =
                new com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo();
        compareSale.seriesid = "67";
        com.calbedor.plugin.carscontrastspeed.utils.pv.PVCommonSaleUtil.recordSaleClick(compareSale);
        assertEquals(3, posted.size());
        // The argv value is JSON that starts with the sale's seriesid.
        assertTrue(posted.get(0), posted.get(0).startsWith("yldf_entry_common_click {\"seriesid\":\"66\""));
        assertTrue(posted.get(1), posted.get(1).startsWith("yldf_entry_common_show {\"seriesid\":\"66\""));
        assertTrue(posted.get(2), posted.get(2).startsWith("yldf_entry_common_click {\"seriesid\":\"67\""));
    }

    @Test
    public void reusedRowPutsItsButtonEitherRightOrBelow() {
        SingleItemMultiLineView row = new SingleItemMultiLineView(RuntimeEnvironment.getApplication(), 300);
        // These params are read once and checked after later calls, so the assertions see the
        // rules the row leaves on this same object.
        RelativeLayout.LayoutParams btn = (RelativeLayout.LayoutParams) row.findViewById(R.id.tv_ah100_btn).getLayoutParams();
        row.setText("ABS");
        row.showBtnWithCallback(true, "查看实测", null, "url");
        // Four hundred characters of text put the button below the text: BELOW is set and RIGHT_OF
        // is cleared to 0.
        row.setText("ABS ".repeat(100));
        row.showBtnWithCallback(true, "查看实测", null, "url");
        assertEquals(0, btn.getRules()[RelativeLayout.RIGHT_OF]);
        assertTrue(btn.getRules()[RelativeLayout.BELOW] != 0);
        // Going back to short text must clear the BELOW rule left by the long text and put the
        // button to the right again, as a reused row needs.
        row.setText("ABS");
        row.showBtnWithCallback(true, "查看实测", null, "url");
        assertEquals(0, btn.getRules()[RelativeLayout.BELOW]);
        assertTrue(btn.getRules()[RelativeLayout.RIGHT_OF] != 0);
    }

    @Test
    public void aMinusOneSubTextAfterOneOnTheRightShowsNoneOnTheRight() {
        SingleItemMultiLineView row = new SingleItemMultiLineView(RuntimeEnvironment.getApplication(), 300);
        TextView right = row.findViewById(R.id.textView_sub);
        row.setText("ABS", "5000");
        assertEquals("5000", right.getText().toString());
        // A "-1" sub text clears the right-hand text to empty instead of showing "-1" or keeping
        // "5000".
        row.setText("ABS", "-1");
        assertEquals("", right.getText().toString());
    }
}
