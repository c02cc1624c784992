/*
 * Exercises the comparison sheet's sameness rule at three levels: a plain string list, a row whose
 * specs carry promotion button names, and the AR presenter's hide-same filter, which is driven by
 * planting and reading its private maps by reflection.
 */
package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.CompareUtils;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.persenter.ComparePersenterImpl;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Comparison sheet rule: a row counts as "same" when every spec shows the same value. */
public class CompareUtilsTest {

    /**
     * Builds a spec whose only data is the two promotion button names, so the row's sameness in
     * the test below rests on them alone.
     */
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

        // Changes the second spec's button name in the list the row was given and reruns the
        // check, which must now find the row different.
        specs.set(1, spec("试驾", "4S店"));
        CompareUtils.checkCompareCompareEntry(row);
        assertFalse(row.isParamsSame());
    }

    /**
     * Builds a named row with one ParamInfo per value, one for each spec column; whether those
     * values are equal decides if the row is hidden.
     */
    private static CompareEntity row(String name, String... values) {
        CompareEntity row = new CompareEntity();
        row.setName(name);
        List<ParamInfo> params = new ArrayList<>();
        for (String value : values) {
            ParamInfo param = new ParamInfo();
            param.name = value;
            params.add(param);
        }
        row.setParams(params);
        return row;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void arHideSameKeepsRowsWhereOnlyTheLastSpecDiffers() throws Exception {
        Map<String, List<CompareEntity>> sheet = new LinkedHashMap<>();
        sheet.put("基本参数", new ArrayList<>(Arrays.asList(
                row("发动机", "1.5T", "2.0T"), row("变速箱", "CVT", "CVT"))));
        ComparePersenterImpl presenter = new ComparePersenterImpl();
        // The presenter's maps are private and are set and read by reflection, so renaming
        // mCompareMap or mHideSameCompare makes getDeclaredField throw NoSuchFieldException here.
        Field all = ComparePersenterImpl.class.getDeclaredField("mCompareMap");
        all.setAccessible(true);
        all.set(presenter, sheet);

        // Of the two rows, 发动机 has differing values (1.5T, 2.0T) and 变速箱 has matching ones (CVT,
        // CVT), so only 发动机 is expected to remain in the section.
        presenter.loadHideSameConfigData();

        Field hidden = ComparePersenterImpl.class.getDeclaredField("mHideSameCompare");
        hidden.setAccessible(true);
        List<CompareEntity> shown = ((Map<String, List<CompareEntity>>) hidden.get(presenter)).get("基本参数");
        assertEquals(1, shown.size());
        assertEquals("发动机", shown.get(0).getName());
    }
}
