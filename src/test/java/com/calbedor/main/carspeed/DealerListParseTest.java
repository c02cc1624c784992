/*
 * Feeds a hand-built dealer reply to DealerListServant.parseJsonData. It checks the page's total,
 * its dealers, its filter tabs and the servant's data style. The style follows the latest parse: 0
 * after a page holding dealers with isother 0 and 1, and 2 after a page whose only dealer has
 * isother 1. One servant is reused, so the second parse's style replaces the first.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;

import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.common.bean.ListDataResult;
import com.calbedor.main.carspeed.servant.DealerListServant;
import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dealer page of a series: one page of dealers with the sort choices the page shows as tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class DealerListParseTest {

    /**
     * Builds one dealer object with every field filled. Only the id (also in the name, as "D" plus
     * the id) and isother vary between calls.
     */
    private static String dealer(String id, int isother) {
        return "{\"id\":\"" + id + "\",\"name\":\"D" + id + "\",\"shortname\":\"d\",\"city\":\"c\",\"address\":\"a\","
                + "\"phone\":\"400\",\"lat\":\"1\",\"lon\":\"2\",\"phonestyled\":\"4-0-0\",\"price\":\"12.5\","
                + "\"scopestatus\":\"1\",\"reporturl\":\"\",\"discountdesc\":\"\",\"ishavelowprice\":1,\"isauth\":0,"
                + "\"is24hour\":0,\"ispromotion\":0,\"orderrange\":\"r\",\"isother\":" + isother + "}";
    }

    @Test
    public void pageCarriesDealersTotalAndSortChoices() throws Exception {
        String json = "{\"returncode\":0,\"result\":{\"rowcount\":45,\"pagecount\":3,\"dealerlist\":["
                + dealer("7", 0) + "," + dealer("8", 1) + "],\"filterlist\":["
                + "{\"id\":\"1\",\"name\":\"综合排序\"},{\"id\":\"2\",\"name\":\"价格最低\"}]}}";
        DealerListServant servant = new DealerListServant();
        ListDataResult<SaleDealerEntity> page = servant.parseJsonData(json);

        // The total comes from rowcount (45), not from the two dealers in the list or from
        // pagecount 3.
        assertEquals(45, page.Total);
        assertEquals(2, page.resourceList.size());
        assertEquals("7", page.resourceList.get(0).getDealerId());
        assertEquals("12.5", page.resourceList.get(0).getDealerPrice());
        assertEquals(1, page.resourceList.get(1).getIsother());
        // Each filterlist entry becomes one sort choice, kept in server order.
        assertEquals(2, page.filterList.size());
        assertEquals("价格最低", page.filterList.get(1).getName());
        assertEquals(0, servant.getDataStyle());

        // This reply has no rowcount or pagecount, an empty filterlist and a single dealer with
        // isother 1. Parsing it on the same servant is what moves getDataStyle to 2.
        servant.parseJsonData("{\"returncode\":0,\"result\":{\"dealerlist\":[" + dealer("9", 1)
                + "],\"filterlist\":[]}}");
        assertEquals(2, servant.getDataStyle());
    }
}
