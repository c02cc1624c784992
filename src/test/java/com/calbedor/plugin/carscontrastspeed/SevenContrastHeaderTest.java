/*
 * Checks that a spec column's ten header card slots come back in the same order from the filled
 * builder and the empty builder. The empty builder is expected to reuse the very slot objects and
 * turn each one off.
 */
package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HomeContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrastspeed.rn.util.SevenContrastUtils;

import org.junit.Test;

import java.util.List;

/** Comprehensive comparison: the card slots of a spec column, filled or greyed out, in one order. */
public class SevenContrastHeaderTest {

    /**
     * Fills all ten slots with blank objects; the last SingleInfo is a separate instance from the
     * first, so the identity checks below can tell the two apart.
     */
    private static HomeContrastEntity column() {
        HomeContrastEntity data = new HomeContrastEntity();
        data.setDealerInfo(new DealerInfo());
        data.setParamGroupInfo(new ParamGroupInfo());
        data.setSingleInfo(new SingleInfo());
        data.setArticleListInfo(new ArticleListInfo());
        data.setKoubeiInfo(new KoubeiInfo());
        data.setFollowCityInfo(new FollowCityInfo());
        data.setHedgeInfo(new HedgeInfo());
        data.setMoretabinfo(new TabGroupInfo());
        data.setRecommSeriesInfo(new RecommSeriesInfo());
        data.setLastSingleInfo(new SingleInfo());
        return data;
    }

    @Test
    public void emptyColumnDisablesEverySlotInTheSameOrder() {
        HomeContrastEntity data = column();
        List<BaseContrastEntity> filled = SevenContrastUtils.getHeaderEntityList(data);
        List<BaseContrastEntity> empty = SevenContrastUtils.getHeaderEmptyData(data);

        // Ten matches the slots set in column(); adding a slot means changing both builders and
        // this count.
        assertEquals(10, filled.size());
        assertEquals(filled.size(), empty.size());
        for (int i = 0; i < filled.size(); i++) {
            // assertSame demands the same object, not an equal one, at every index, so the empty
            // list must keep the filled list's order; the slot index in the message shows which
            // one broke.
            assertSame("slot " + i, filled.get(i), empty.get(i));
            assertFalse("slot " + i, empty.get(i).isEnabled);
        }
    }
}
