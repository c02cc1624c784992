package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.SpecConfigEntity;
import com.calbedor.main.carspeed.servant.SpecConfigServant;
import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * How the config sheet is built from newspeccompare: groups in server order (parameters, configs, options), one
 * row per item with the first spec's value, sub-values as lines, the sale row hidden, empty groups left out.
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
        assertEquals(new ArrayList<>(List.of("Basic", "Options")), new ArrayList<>(e.getConfigEntityMap().keySet()));
        List<ConfigEntity> basic = e.getConfigEntityMap().get("Basic");
        assertEquals(3, basic.size());
        assertEquals("1.5T", basic.get(0).getParams().name);
        assertEquals(2, basic.get(1).getParams().subItemList.size());
        assertEquals("rear", basic.get(1).getParams().subItemList.get(1).name);
        assertEquals("隐藏", basic.get(2).getContentid());
        assertEquals(-100, basic.get(2).getParams().id);
        ConfigEntity pack = e.getConfigEntityMap().get("Options").get(0);
        assertTrue(pack.isOptional());
        assertEquals("Sun roof", pack.getParams().name);
        assertEquals("5000", pack.getParams().priceinfo);
    }
}
