/*
 * Checks SpecCacheManager three ways: grouping spec groups into an insertion-ordered map keyed by
 * year and name, its cache of spec lists per key, and its sorting of specs by one column of their
 * order lists.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.fragment.seriessummary.SpecCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Spec list of a series: groups keyed "year@name" in order, and specs sorted by an order column. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecCacheManagerTest {

    /**
     * The varargs become the spec's order list, and updateSortList's first argument picks an index
     * into it. A spec built with no values gets an empty list.
     */
    private static SpecEntity spec(int id, Long... order) {
        SpecEntity s = new SpecEntity();
        s.setId(id);
        s.setOrder(Arrays.asList(order));
        return s;
    }

    /**
     * The specs are copied into an ArrayList so the group's list can be modified.
     */
    private static SpecGroupBean group(String year, String name, SpecEntity... specs) {
        SpecGroupBean g = new SpecGroupBean();
        g.setYearname(year);
        g.setName(name);
        g.setSpeclist(new ArrayList<>(Arrays.asList(specs)));
        return g;
    }

    @Test
    public void groupsKeepOrderAndSpecsSortByOrderColumn() {
        SpecCacheManager manager = new SpecCacheManager();
        List<SpecGroupBean> groups = Arrays.asList(group("2024", "1.5T", spec(1)), group("2023", "", spec(2)));
        manager.writeCache("all", groups);
        Map<String, List<SpecEntity>> map = manager.getSpecMap(groups);
        // An empty name still gets a two-space tail, so "2023" with "" becomes "2023@  ". The keys
        // come out in the input groups' order.
        assertEquals(Arrays.asList("2024@1.5T", "2023@  "), new ArrayList<>(map.keySet()));
        // "all" returns both groups' specs together (2). A key never written returns an empty list
        // rather than null.
        assertEquals(2, manager.getSpecList("all").size());
        assertEquals(0, manager.getSpecList("none").size());

        List<SpecEntity> specs = new ArrayList<>(Arrays.asList(spec(10, 5L, 9L), spec(11, 2L, 0L), spec(12, 7L)));
        // This sorts by column 1: spec 11 has 0 and spec 10 has 9. Spec 12 has only one value, yet
        // it lands between them, giving the order 11, 12, 10.
        manager.updateSortList(1, specs);
        List<Integer> ids = new ArrayList<>();
        for (SpecEntity s : specs) ids.add(s.getId());
        assertEquals(Arrays.asList(11, 12, 10), ids);
        Collections.reverse(specs);
        // The reversed list is 12, 11, 10. Sorting by column 0 (7, 2, 5) puts 11 first, whatever
        // order the input was in.
        manager.updateSortList(0, specs);
        assertEquals(11, specs.get(0).getId());
    }

    @Test
    public void twoGroupsWithTheSameYearAndNameKeepBothSpecLists() {
        // Two groups share the year and name "2024" / "2.0T".
        List<SpecGroupBean> groups = Arrays.asList(group("2024", "2.0T", spec(1)), group("2024", "2.0T", spec(2)));
        Map<String, List<SpecEntity>> map = new SpecCacheManager().getSpecMap(groups);
        assertEquals(2, map.size());
        assertEquals(1, map.get("2024@2.0T").get(0).getId());
        assertEquals(2, map.get("2024@2.0T ").get(0).getId());
    }
}
