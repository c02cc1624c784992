package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.CompareUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Comparison sheet rule: a row counts as "same" when every spec shows the same value. */
public class CompareUtilsTest {

    private static SpecEntity spec(String btn, String sub) {
        MoreSendlInfo info = new MoreSendlInfo();
        info.moresendbtnname = btn;
        info.moresendsubbtnname = sub;
        SpecEntity spec = new SpecEntity();
        spec.setMoreSendlInfo(info);
        return spec;
    }

    @Test
    public void stringsAreSameOnlyWhenAllEqual() {
        assertTrue(CompareUtils.checkCompareStrings(Arrays.asList("a", "a", "a")));
        assertFalse(CompareUtils.checkCompareStrings(Arrays.asList("a", "b", "a")));
    }

    @Test
    public void promotionButtonsMarkTheRowSameOrDifferent() {
        CompareEntity row = new CompareEntity();
        List<SpecEntity> specs = new ArrayList<>(Arrays.asList(spec("询底价", "4S店"), spec("询底价", "4S店"), spec("询底价", "4S店")));
        row.setSpecEntitys(specs);
        CompareUtils.checkCompareCompareEntry(row);
        assertTrue(row.isParamsSame());

        specs.set(1, spec("试驾", "4S店"));
        CompareUtils.checkCompareCompareEntry(row);
        assertFalse(row.isParamsSame());
    }
}
