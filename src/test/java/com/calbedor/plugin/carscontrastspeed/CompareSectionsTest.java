/*
 * Checks that the sheet adapter and the AR adapter both map a section's start position back to
 * that same section, and spot-checks two positions inside sections; each adapter gets its own list
 * from sections().
 */
package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter.SpecCompareMainAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.adapater.ARSpecCompareMainAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Comparison sheet's pinned header: the row where a section starts belongs to that section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompareSectionsTest {

    /**
     * Three sections of 3, 2 and 4 rows, built as a fresh list on each call so the two adapters
     * never share one list.
     */
    private static ArrayList<Pair<String, Integer>> sections() {
        return new ArrayList<>(Arrays.asList(
                new Pair<>("基本参数", 3), new Pair<>("车身", 2), new Pair<>("发动机", 4)));
    }

    @Test
    public void sectionStartMapsBackToItsSection() {
        SpecCompareMainAdapter sheet = new SpecCompareMainAdapter(RuntimeEnvironment.getApplication());
        sheet.setmAll(sections());
        ARSpecCompareMainAdapter ar = new ARSpecCompareMainAdapter(RuntimeEnvironment.getApplication());
        ar.setmAll(sections());
        for (int section = 0; section < 3; section++) {
            assertEquals(section, sheet.getSectionForPosition(sheet.getPositionForSection(section)));
            assertEquals(section, ar.getSectionForPosition(ar.getPositionForSection(section)));
        }
        // The running sums of the counts are 3 and 5, yet position 5 is expected in the second
        // section, so the adapters' positions are not those sums alone.
        assertEquals(0, sheet.getSectionForPosition(2));
        assertEquals(1, ar.getSectionForPosition(5));
    }
}
