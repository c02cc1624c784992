/*
 * Opens the config-sheet, brand-picker, parameter-comparison and comprehensive-comparison pages
 * with CarScreens.open, which turns a route link's query into String extras, and checks what they
 * draw from the data held in the store of the server that AppServer.start() returns. Each test
 * runs after start(), so st holds that store, and the expected spec, brand and engine names are
 * read from it rather than written out. Some checks reach private state by reflection: the text
 * layout of each SimpleTextView cell, OwnerContrastGoListActivity.initTabView and the listener
 * list of AHUIAnalysis. Pages are given time to load through CarScreens.shows, StartApp.waitFor
 * and StartApp.advance before anything is asserted.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView;
import com.calbedor.main.carspeed.activitys.CarSpecConfigActivity;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesAdapter;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.cache.AHCache;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrastspeed.rn.CarContrastRNActivity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.CommonSubActivity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.OwnerContrastGoListActivity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.ui.ARExpandActivity;
import com.calbedor.plugin.carscontrastspeed.view.SimpleTextView;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.uianalysis.AHUIAnalysis;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.StartApp;

import stubs.server.AppServer;
import stubs.server.ShadowBlackBox;
import stubs.server.Store;

/**
 * The config sheet and comparison routes, opened as SchemeActivity opens them, against the stand-in server: the
 * spec's sheet rows, the brand picker's letters and brands, the series' parameter comparison and the comprehensive
 * comparison of two specs (series 101 "Aurel One", its specs from 1001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class, shadows = ShadowBlackBox.class)
public class CarConfigRoutesTest {
    /**
     * The store from the server started in start(); tests read expected names from it, and one
     * test adds a credit task to it for its own run.
     */
    private Store st;

    /**
     * Runs before each test: it starts the server and then the app services, and keeps that
     * start's store in st.
     */
    @Before
    public void start() {
        st = AppServer.start().store;
        AppStart.services();
    }

    /** The texts the comparison cells draw themselves (SimpleTextView keeps them in its layout). */
    private static List<String> cells(Activity a) {
        List<String> out = new ArrayList<>();
        try {
            // The text is read from the private mLayout field by reflection, and one Field object
            // serves for every cell found.
            Field f = SimpleTextView.class.getDeclaredField("mLayout");
            f.setAccessible(true);
            // The search starts from the window's decor view, so cells in any part of the page are
            // collected; a cell whose layout is still null is skipped, so only texts already laid
            // out are returned.
            for (SimpleTextView v : StartApp.views(a.getWindow().getDecorView(), SimpleTextView.class)) {
                Layout layout = (Layout) f.get(v);
                if (layout != null) out.add(layout.getText().toString());
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing mLayout field fails the test at once, instead of giving an
            // empty list that would look like a page with no cells.
            throw new IllegalStateException(e);
        }
        return out;
    }

    /**
     * Matches a whole cell text (List.contains), so a cell reading "Engine type" does not count as
     * "Engine"; when the wait gives false it prints the cells that were drawn to the test log and
     * returns false for the caller's assertTrue.
     */
    private static boolean showsCell(Activity a, String text) {
        if (StartApp.waitFor(() -> cells(a).contains(text))) return true;
        System.out.println("== cells instead of " + text + ": " + cells(a));
        return false;
    }

    @Test
    public void specConfigRouteShowsTheSpecsSheetRows() throws Exception {
        Store.Spec p = st.specs.get(1001);
        Activity a = CarScreens.open(CarSpecConfigActivity.class, "autosvideo://car/specconfig?specid=1001");
        // The sheet's title puts two spaces between the series name and the spec name; the
        // comparison pages below expect one.
        assertTrue(CarScreens.shows(a, "Aurel One  " + p.name));
        assertTrue(CarScreens.shows(a, "Engine"));
        assertTrue(CarScreens.shows(a, p.engine));
    }

    @Test
    public void specConfigSheetLeavesTheListsGroupHeadersUnpinned() throws Exception {
        Activity a = CarScreens.open(CarSpecConfigActivity.class, "autosvideo://car/specconfig?specid=1001");
        // Waiting for "Engine" first makes sure the sheet has loaded before the list is searched.
        assertTrue(CarScreens.shows(a, "Engine"));
        // the sheet shows the group above the list itself (pinned_header_title): the list's header row stays a row
        AHPinnedHeaderListView list = StartApp.find(a.getWindow().getDecorView(), AHPinnedHeaderListView.class);
        // StartApp.texts over the list alone finds the group title among the list's own rows.
        assertTrue(StartApp.texts(list).contains("Basic parameters"));
    }

    @Test
    public void brandListRouteShowsTheBrandsByLetter() throws Exception {
        Activity a = CarScreens.open(SelectBrandActivity.class, "autosvideo://carcompare/brandlist");
        // Expects the letter index entry and the brand name that st.brands.get(2) returns.
        assertTrue(CarScreens.shows(a, "B"));
        assertTrue(CarScreens.shows(a, st.brands.get(2).name));
    }

    @Test
    public void brandListTakesBrandsInAnyKindOfList() throws Exception {
        Activity a = CarScreens.open(SelectBrandActivity.class, "autosvideo://carcompare/brandlist");
        assertTrue(CarScreens.shows(a, st.brands.get(2).name));
        BrandEntity brand = new BrandEntity();
        brand.setId("9001");
        brand.setName("Zephyr");
        // LinkedHashMap keeps the letters in insertion order, here the single letter Z.
        Map<String, List<BrandEntity>> brands = new LinkedHashMap<>();
        // Collections.singletonList is immutable and is not an ArrayList; setData has to show the
        // brand from it as it is.
        brands.put("Z", Collections.singletonList(brand));
        ((CarBrandListView) a.findViewById(R.id.carbrandlistview)).setData(brands);
        assertTrue(CarScreens.shows(a, "Zephyr"));
    }

    @Test
    public void anExtensionViewOnARecycledRowReportsTheRowsNewItem() throws Exception {
        Activity a = CarScreens.open(SelectBrandActivity.class, "autosvideo://carcompare/brandlist");
        CarBrandListView brandList = a.findViewById(R.id.carbrandlistview);
        Map<String, List<BrandEntity>> brands = new LinkedHashMap<>();
        // Two brands under one letter give section 0 the positions 0 and 1, so a row can be
        // rebound from the first to the second.
        brands.put("Z", List.of(new BrandEntity(), new BrandEntity()));
        brandList.setData(brands);
        CarSeriesAdapter seriesAdapter = new CarSeriesAdapter(a);
        Map<String, List<CarSeriesEntity>> series = new LinkedHashMap<>();
        series.put("Aurel", List.of(new CarSeriesEntity(), new CarSeriesEntity()));
        seriesAdapter.setData(series);
        // A one-slot array lets the lambda store a value; it holds the last extension view the
        // listener handed out.
        View[] extension = new View[1];
        List<Integer> clicked = new ArrayList<>();
        // Reuses the view it is given and makes a new one only when given null, so a recycled row
        // keeps the same extension view across bindings.
        OnGetExtensionViewListener extensionMaker = (parent, view, section, position, id) -> extension[0] = view != null ? view : new View(a);
        OnExtensionItemClickListener clicks = (parent, view, section, position, id) -> clicked.add(position);
        brandList.setOnGetExtensionViewListener(extensionMaker);
        brandList.setOnExtensionItemClickListener(clicks);
        seriesAdapter.setOnGetExtensionViewListener(extensionMaker);
        seriesAdapter.setOnExtensionItemClickListener(clicks);
        // A bare ListView serves only as the parent passed to getItemView.
        ListView listView = new ListView(a);
        // the row made for the first item is bound to the second, then its extension view is clicked
        brandList.getBrandsAdapter().getItemView(0, 1, brandList.getBrandsAdapter().getItemView(0, 0, null, listView), listView);
        // A click after the rebind must report position 1, the row's new item, and not 0 from when
        // the view was first made.
        extension[0].performClick();
        // The same recycling sequence for the series adapter, which shares both listeners and the
        // clicked list.
        seriesAdapter.getItemView(0, 1, seriesAdapter.getItemView(0, 0, null, listView), listView);
        extension[0].performClick();
        // One entry per adapter, both 1; a 0 would mean a click listener still held the first
        // binding's position.
        assertEquals(List.of(1, 1), clicked);
    }

    @Test
    public void paramContrastRouteComparesTheSeriesSpecs() throws Exception {
        Activity a = CarScreens.open(OwnerContrastGoListActivity.class, "autosvideo://carcompare/paramcontrast?seriesid=101");
        // Comparison page titles join the series name and the spec name with one space.
        assertTrue(CarScreens.shows(a, "Aurel One " + st.specs.get(1002).name));
        // Comparison cells are SimpleTextViews, so they are checked through showsCell, which reads
        // their layouts.
        assertTrue(showsCell(a, "Brand"));
        assertTrue(showsCell(a, st.brands.get(1).name));
        // the AR compare of the series (config/arspecconfig) lists its specs too
        assertTrue(CarScreens.shows(CarScreens.open(ARExpandActivity.class, "autosvideo://carcompare/arparamcontrast?seriesid=101"), st.specs.get(1002).name));
    }

    @Test
    public void paramContrastOpensOnTheChannelOfItsType() throws Exception {
        // a series whose config sheet (type 5) is its second channel, after the comprehensive page (type 4)
        ConfigChannelEntity channels = new Gson().fromJson("{\"seriesconfigchannel\":["
                + "{\"name\":\"Overview\",\"type\":4,\"scheme\":\"autosvideo://car/carbrowser?url=https%3A%2F%2Fm.carsite.example\"},"
                + "{\"name\":\"Parameters\",\"type\":5,\"scheme\":\"\"}]}", ConfigChannelEntity.class);
        // Opened without seriesid, so no channel is loaded; initTabView is then called directly
        // with the parsed channels.
        Activity a = CarScreens.open(OwnerContrastGoListActivity.class, "autosvideo://carcompare/paramcontrast");
        // initTabView is looked up with getDeclaredMethod and made accessible, so the test can
        // call it on the running page.
        Method initTabView = OwnerContrastGoListActivity.class.getDeclaredMethod("initTabView", ConfigChannelEntity.class);
        initTabView.setAccessible(true);
        initTabView.invoke(a, channels);
        // Index 1 is where the type 5 channel sits in the list, so the pager opens on it rather
        // than on the first, type 4 channel.
        assertEquals(1, ((ViewPager) a.findViewById(com.calbedor.plugin.carscontrastspeed.R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void comprehensiveContrastRouteComparesTheTwoSpecs() throws Exception {
        // Both spec ids travel in one comma-separated specids value.
        Activity a = CarScreens.open(CarContrastRNActivity.class, "autosvideo://carcompare/comprehensivecontrast?specids=1001,1002");
        assertTrue(CarScreens.shows(a, "Aurel One " + st.specs.get(1001).name));
        assertTrue(CarScreens.shows(a, "Aurel One " + st.specs.get(1002).name));
        assertTrue(showsCell(a, "Engine"));
        assertTrue(showsCell(a, st.specs.get(1002).engine));
        // a spec header's replace button opens the spec picker with the series' specs
        StartApp.tap(a.findViewById(R.id.icon_item_edit));
        // The tap only records the started intent; that intent is built into a CommonSubActivity
        // so the picker's rows can be checked.
        Activity picker = Robolectric.buildActivity(CommonSubActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(CarScreens.shows(picker, "2024 Comfort"));
        // a link without specids opens the page with none
        CarScreens.open(CarContrastRNActivity.class, "autosvideo://carcompare/comprehensivecontrast");
    }

    @Test
    public void leavingTheComparisonWithNoSurveyToShowLeavesNoListenerBehind() throws Exception {
        Activity a = CarScreens.open(CarContrastRNActivity.class, "autosvideo://carcompare/comprehensivecontrast?specids=1001,1002");
        // The listener list is read by reflection; its size before and after leaving shows whether
        // leaving added a listener.
        Field listeners = AHUIAnalysis.class.getDeclaredField("mAppForeBackSwitchListeners");
        listeners.setAccessible(true);
        // The count is taken once the page is open, so the check covers only the back tap: a
        // listener registered while leaving would raise the size above before.
        int before = ((List<?>) listeners.get(AHUIAnalysis.getInstance())).size();
        StartApp.tap(a.findViewById(R.id.iv_back));  // no survey dialog shows, so the page closes
        assertTrue(a.isFinishing());
        assertEquals(before, ((List<?>) listeners.get(AHUIAnalysis.getInstance())).size());
    }

    @Test
    public void aFailedBrandListFromAUrlRetriesThatUrl() {
        AHCache.clearCache(null);  // no brands kept from an earlier load (the compare picker's brands share its cache key)
        // The view is built on a plain Activity, apart from any picker page.
        CarBrandListView list = new CarBrandListView(Robolectric.buildActivity(Activity.class).setup().get());
        GYErrorLayout state = list.findViewById(R.id.error_layout);
        // A load from this URL is expected to end in LOAD_FAILD, which the next line waits for.
        list.loadFindCarBrandsRequest("https://brands.unknown.example/brands.json");
        assertTrue(StartApp.waitFor(() -> state.getErrorState() == GYErrorLayout.LOAD_FAILD));
        StartApp.tap(list.findViewById(R.id.tv_error_btn));
        // the retry asks the same URL, which fails again; the default brands are not loaded instead
        StartApp.waitFor(() -> state.getVisibility() != View.VISIBLE || state.getErrorState() == GYErrorLayout.LOAD_FAILD);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(GYErrorLayout.LOAD_FAILD, state.getErrorState());
    }

    @Test
    public void aSeriesPickedFromTheCollectedCarsOpensItsSpecsOverItsBrandsSeries() {
        SelectBrandActivity a = CarScreens.open(SelectBrandActivity.class, "autosvideo://carcompare/brandlist");
        BrandEntity collected = new BrandEntity();
        collected.setId("-3");
        // onBrand with this brand starts another activity, whose result is supplied below with
        // receiveResult.
        a.onBrand(collected, " ");
        CarSeriesEntity series = new CarSeriesEntity();
        series.setId(101);
        series.setBrandId("1");
        // Answers the intent onBrand started with RESULT_OK, COLLECT_TYPE_KEY 1 and a series of
        // brand "1", as that picker would return them.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(SelectBrandActivity.COLLECT_TYPE_KEY, 1).putExtra("series", series));
        // Gives the spec page time to load for series 101 before its spec name is looked for.
        StartApp.advance(1000);
        assertTrue(CarScreens.shows(a, st.specs.get(1001).name));
        a.onBackPressed();
        StartApp.advance(1000);
        // back leaves the spec page for the series page of the series' brand
        assertEquals(View.GONE, a.findViewById(R.id.spec_layout).getVisibility());
        // A series name of the brand page the back press leads to.
        assertTrue(CarScreens.shows(a, "Aurel Tourer"));
    }

    @Test
    public void paramContrastTakesANewLinkWhileItRuns() {
        // Built by hand rather than with CarScreens.open, so the controller is kept and newIntent
        // can be sent to the running page.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), OwnerContrastGoListActivity.class)
                .putExtras(RouterUtil.getBundle(Uri.parse("autosvideo://carcompare/paramcontrast?seriesid=101")));
        ActivityController<OwnerContrastGoListActivity> page = Robolectric.buildActivity(OwnerContrastGoListActivity.class, first).setup();
        assertTrue(CarScreens.shows(page.get(), "Aurel One " + st.specs.get(1002).name));
        Activity running = page.get();
        // The new intent carries the link only as data, with no extras.
        page.newIntent(new Intent(RuntimeEnvironment.getApplication(), OwnerContrastGoListActivity.class)
                .setData(Uri.parse("autosvideo://carcompare/paramcontrast?seriesid=104")));
        // The page itself has put the new link's query into its intent's extras, as the assert
        // reads seriesid from getIntent().
        assertEquals("104", running.getIntent().getStringExtra("seriesid"));
        // the page is built again: on Android from the new intent (Robolectric's rebuild takes its first one)
        shadowOf(Looper.getMainLooper()).idle();
        // A destroyed first instance shows the page was rebuilt rather than updated in place.
        assertTrue(running.isDestroyed());
    }

    @Test
    public void theFloatingBallTappedBeforeAnyChannelOpensTheGameTab() {
        AppStart.reset();
        // Adds the view_car credit task to the store for this test only; the finally block removes
        // it and resets again, even when an assertion fails.
        st.creditTasks.put("view_car", new int[]{10, 0, 1});
        AppStart.signIn(null, AppStart.user("Ball Tapper", "13911110001"));
        try {
            // no series: no channel is loaded, so the page has no tab
            Activity a = CarScreens.open(OwnerContrastGoListActivity.class, "autosvideo://carcompare/paramcontrast");
            // Waits until the floating view has been added to the window before tapping inside it.
            assertTrue(StartApp.waitFor(() -> StartApp.find(a.getWindow().getDecorView(), CarLibActivityFloatingView.class) != null));
            VideoPlayTimingManager.INSTANCE.setCountDownFinishViewCarActivity(true);  // the countdown ends
            StartApp.tap(StartApp.find(a.getWindow().getDecorView(), CarLibActivityFloatingView.class).findViewById(R.id.float_activity_go));
            // The floating view's button must start the home link that opens the game tab.
            assertEquals("autosvideo://main/home?tabtype=game&pvareaid=6853647", shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            st.creditTasks.remove("view_car");
            AppStart.reset();
        }
    }
}
