/*
 * Builds the search data from a small config JSON and runs four queries against it, each checked
 * through the result callback. An inline executor makes building and searching finish before the
 * next line runs.
 */
package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search.SearchConfigHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search.SearchResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/** Search over the comparison sheet: items built from the config JSON, found by title or by value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchConfigHelperTest {

    /** Runs each task on the calling thread. */
    static class InlineExecutor extends AbstractExecutorService {
        public void execute(Runnable r) { r.run(); }
        public void shutdown() { }
        public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        public boolean isShutdown() { return false; }
        public boolean isTerminated() { return false; }
        /**
         * Reports termination at once, since tasks run as they are submitted and nothing is ever
         * queued.
         */
        public boolean awaitTermination(long t, TimeUnit u) { return true; }
    }

    /**
     * One parameter section with a single-value item and a two-value item, one config section
     * whose item's values are a sublist of two names, and one option section with no items.
     */
    private static final String SHEET = "{\"returncode\":\"0\",\"result\":{"
            + "\"paramitems\":[{\"itemtype\":\"基本参数\",\"items\":["
            + "{\"name\":\"车型名称\",\"modelexcessids\":[{\"value\":\"A\"}]},"
            + "{\"name\":\"发动机\",\"modelexcessids\":[{\"value\":\"1.5T\"},{\"value\":\"2.0T\"}]}]}],"
            + "\"configitems\":[{\"itemtype\":\"安全装备\",\"items\":["
            + "{\"name\":\"气囊\",\"modelexcessids\":[{\"sublist\":[{\"name\":\"主驾驶\"},{\"name\":\"副驾驶\"}]}]}]}],"
            + "\"selectconfig\":[{\"itemtype\":\"选装包\"}]}}";

    @Test
    public void sheetItemsAreFoundByTitleAndByValue() {
        final boolean[] built = {false};
        final List<SearchResultBean> results = new ArrayList<>();
        // The second argument is a callback the test expects to run once building is done.
        SearchConfigHelper helper = new SearchConfigHelper(new InlineExecutor(), () -> built[0] = true);
        helper.setOnSearchResultCallback(results::addAll);
        helper.buildSearchData(SHEET);
        assertTrue(built[0]);

        helper.doConfigSearch("发动");
        assertEquals(1, results.size());
        assertEquals("发动机", results.get(0).getTitle());

        results.clear();
        // Lower case finds 2.0T, so value matching ignores case; the hit carries the value as its
        // subtitle and its section's name.
        helper.doConfigSearch("2.0t");
        assertEquals("2.0T", results.get(0).getSubTitle());
        assertEquals("基本参数", results.get(0).getSection());

        results.clear();
        helper.doConfigSearch("驾驶");
        // Both sublist names contain the query, giving one result each.
        assertEquals(2, results.size());

        results.clear();
        helper.doConfigSearch("车型名称");
        assertEquals(1, results.size());
        // The item matched by its title, with no value matched, is expected with type TYPE_NONE.
        assertEquals(SearchResultBean.TYPE_NONE, results.get(0).getResultType());
    }
}
