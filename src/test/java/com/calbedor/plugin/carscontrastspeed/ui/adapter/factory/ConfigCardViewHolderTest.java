/*
 * Builds two single-row parameter groups, one per spec, and checks that binding them to the config
 * card puts one comparison bar per item into its contrast view.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrastspeed.view.AHProContrastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The config card of the two-spec comparison: a normal row of the group shows a comparison bar for each item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCardViewHolderTest {

    /**
     * Every item in the row shares one name and is flagged numeric with isInt 1; only the values
     * differ, and there is one group per spec id.
     */
    private static ParamGroupInfo group(String specId, String... values) {
        List<ParamsItem.ItemsBean> items = new ArrayList<>();
        for (String value : values) {
            ParamsItem.ItemsBean item = new ParamsItem.ItemsBean();
            item.setName("Airbags");
            item.setValue(value);
            item.setIsInt("1");
            items.add(item);
        }
        ParamsItem row = new ParamsItem();
        row.setItemtype("Safety");
        row.setItemkey("safety");
        row.setItems(items);
        List<ParamsItem> rows = new ArrayList<>();
        rows.add(row);
        ParamGroupInfo group = new ParamGroupInfo();
        group.id = specId;
        group.setItems(rows);
        return group;
    }

    @Test
    public void aNormalRowShowsABarForEachItem() {
        ConfigCardViewHolder card = new ConfigCardViewHolder(RuntimeEnvironment.getApplication());
        // Each group has two items, 60 and 40 against 80 and 20, so two child views, one per item
        // position, are expected in the contrast view.
        card.initData(group("1001", "60", "40"), group("1002", "80", "20"));
        AHProContrastView bars = card.getView().findViewById(R.id.ah_procontrast_view);
        assertEquals(2, bars.getChildCount());
    }
}
