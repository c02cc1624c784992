/*
 * Puts two specs into the comparison basket through ContrastCarDataSourceUtil under
 * AHBaseApplication, then reads them back as a count, as per-id membership and as the list. The
 * case expects an empty basket at the start, so the first assertion checks that before anything is
 * added.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The car pages' PK button: specs go into the comparison basket through PluginDataHelper and the
 * plugin's provider (found by the authority the manifest declares), and come back as the basket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class ContrastBasketTest {

    /**
     * Every spec built here shares series 7, series name "S7" and price "12.3万", so only the id
     * and name tell the two basket entries apart.
     */
    private static SpecEntity spec(int id, String name) {
        SpecEntity s = new SpecEntity();
        s.setId(id);
        s.setName(name);
        s.setSeriesId(7);
        s.setSeriesName("S7");
        s.setPrice("12.3万");
        return s;
    }

    @Test
    public void twoSpecsAddedFromTheCarPagesAreInTheBasket() {
        assertEquals(0, ContrastCarDataSourceUtil.getContrastCarCounts());
        // The test expects 0 back from insertContrastCar for each new spec it adds.
        assertEquals(0, ContrastCarDataSourceUtil.insertContrastCar(spec(101, "2024款 A")));
        assertEquals(0, ContrastCarDataSourceUtil.insertContrastCar(spec(102, "2024款 B")));

        assertEquals(2, ContrastCarDataSourceUtil.getContrastCarCounts());
        // Membership is looked up by spec id: 102 was added, 103 never was.
        assertTrue(ContrastCarDataSourceUtil.getIsExistContrastCar(102));
        assertFalse(ContrastCarDataSourceUtil.getIsExistContrastCar(103));
        List<SpecEntity> basket = ContrastCarDataSourceUtil.getContrastCars();
        assertEquals(2, basket.size());
        // The basket lists the specs in the order they were added: A, added first, is at index 0.
        assertEquals("2024款 A", basket.get(0).getName());
        assertEquals("S7", basket.get(1).getSeriesName());
    }
}
