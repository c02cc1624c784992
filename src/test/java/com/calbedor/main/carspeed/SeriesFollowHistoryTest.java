/*
 * Exercises the series and spec bottom bars, built on their real page layouts inflated into a
 * plain Robolectric Activity. Page data comes from IOnGetParamsListener stubs. The cases cover
 * browse history from addHistory, the follow button toggling favourites, a garage-count observer
 * seeing the stored follow, a spec tap with no base info storing nothing, and a server-built
 * button starting its link. One case only binds operate info without base info, and passes if
 * nothing throws. The cases share the history and favourites stores through CarCollectDisposer, so
 * each one unfollows again or avoids writing history, leaving those stores empty for the others.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.ContentObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.svideo.AppStart;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.SeriesBottomViewModule;
import com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary.SellingSeriesBaseExpandModule;
import com.calbedor.main.carspeed.fragment.specsummary.SpecBottomViewModule;
import com.calbedor.main.carspeed.owner.utils.CarCollectDisposer;
import com.calbedor.main.carspeed.servant.FavoritiesServantManager;
import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The series page's bottom bar (SeriesBottomViewModule on the page's own layout): showing a series records it in
 * the browse history, and its follow button puts it in the favourites; both go through the FavoritesProvider and
 * HistoryProvider (found by their manifest authorities), and come back as the car home's history and followed lists
 * read them (CarCollectDisposer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class SeriesFollowHistoryTest {

    @Test
    public void shownSeriesIsInHistoryAndFollowPutsItInFavourites() {
        AppStart.services();
        SeriesBaseInfo base = new SeriesBaseInfo();
        base.setSeriesid(101);
        base.setSeriesname("Aurel One");
        base.setFctprice("22.50-27.10w");
        final SeriesSummaryEntity summary = new SeriesSummaryEntity();
        summary.setSeriesBaseInfo(base);
        IOnGetParamsListener page = seriesPage(101, summary);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is inflated with no parent and is never attached; the bar module looks up its
        // views inside this root.
        View root = LayoutInflater.from(activity).inflate(R.layout.selling_series_summary_fragment_layout, null);
        SeriesBottomViewModule bar = new SeriesBottomViewModule(activity, root, page);

        bar.addHistory(summary);
        List<Series> history = CarCollectDisposer.loadHistoryDataFromDB(DBTypeEnum.CarSeries.value());
        assertEquals(1, history.size());
        assertEquals("Aurel One", history.get(0).getName());
        // History and favourites are separate lists: recording a view does not follow the series.
        assertTrue(CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSeries.value()).isEmpty());

        // The first tap on the follow button stores series 101 with its name from the summary's
        // base info.
        root.findViewById(R.id.iv_bottom_navigation_collection).performClick();
        List<Series> followed = CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSeries.value());
        assertEquals(1, followed.size());
        assertEquals(101, followed.get(0).getId());
        assertEquals("Aurel One", followed.get(0).getName());

        // The second tap toggles the follow off, which also leaves the favourites empty for the
        // other cases.
        root.findViewById(R.id.iv_bottom_navigation_collection).performClick();
        assertTrue(CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSeries.value()).isEmpty());
    }

    /**
     * Has no assertions: it passes if updateBaseOperationInfo returns without throwing while the
     * summary holds operate data but no base info.
     */
    @Test
    public void operateDataBeforeBaseInfoIsBoundWithoutACrash() {
        final SeriesSummaryEntity summary = new SeriesSummaryEntity();
        summary.setSeriesOperateEntity(new SeriesOperateEntity());
        IOnGetParamsListener page = seriesPage(102, summary);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.selling_series_summary_fragment_layout, null);
        new SellingSeriesBaseExpandModule(activity, root, page).updateBaseOperationInfo();
    }

    @Test
    public void followIsStoredWhenTheGarageCountChangeIsAnnounced() {
        AppStart.services();
        SeriesBaseInfo base = new SeriesBaseInfo();
        base.setSeriesid(101);
        base.setSeriesname("Aurel One");
        final SeriesSummaryEntity summary = new SeriesSummaryEntity();
        summary.setSeriesBaseInfo(base);
        IOnGetParamsListener page = seriesPage(101, summary);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.selling_series_summary_fragment_layout, null);
        new SeriesBottomViewModule(activity, root, page);
        // an observer of the garage count re-reads the followed series as soon as it is told of a change
        final List<Integer> seen = new ArrayList<>();
        // A null Handler makes the observer's onChange run directly on the thread that dispatches
        // the change, so each count is read right when the change is announced.
        ContentObserver countObserver = new ContentObserver(null) {
            @Override public void onChange(boolean selfChange) {
                seen.add(CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSeries.value()).size());
            }
        };
        // With notifyForDescendants false, the observer hears only changes announced for this
        // exact URI.
        activity.getContentResolver().registerContentObserver(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT, false,
                countObserver);

        root.findViewById(R.id.iv_bottom_navigation_collection).performClick();
        // Unregistering before the unfollow tap means only the follow's announcements are
        // recorded. Each of them must already read one followed series, so the row is stored by
        // the time the change is announced.
        activity.getContentResolver().unregisterContentObserver(countObserver);
        // unfollow again, so the class's other cases start with no favourites
        root.findViewById(R.id.iv_bottom_navigation_collection).performClick();
        // At least one announcement is required; otherwise the loop below would pass on an empty
        // list.
        assertFalse(seen.isEmpty());
        for (int count : seen) {
            assertEquals(1, count);
        }
    }

    @Test
    public void specFollowTapOnASummaryWithoutBaseInfoStoresNothing() {
        AppStart.services();
        // a summary reply with a non-zero returncode carries no base info
        final SpecSummaryEntity summary = new SpecSummaryEntity();
        // The stub gives series 101, spec 1001 and an empty SpecSummaryEntity, so the spec bar has
        // no base info to store.
        IOnGetParamsListener page = new IOnGetParamsListener() {
            @Override public int getSeriesId() { return 101; }
            @Override public int getSpecId() { return 1001; }
            @Override public SpecSummaryEntity getSpecSummaryEntity() { return summary; }
            @Override public boolean isLoadComplate() { return true; }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_spec_summary_onsale_b, null);
        new SpecBottomViewModule(activity, root, page);

        root.findViewById(R.id.iv_bottom_navigation_collection).performClick();
        // Only the spec favourites (CarSpec) are checked, and they stay empty after the tap.
        assertTrue(CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSpec.value()).isEmpty());
    }

    @Test
    public void serverBuiltBottomButtonOpensItsLink() {
        AppStart.services();
        SeriesDynamicInfo usedCars = new SeriesDynamicInfo();
        usedCars.setCanaskprice(4);
        usedCars.setBottombtntitle("Used cars");
        usedCars.setBottombtnurl("autosvideo://car/usedcar?seriesid=101");
        final SeriesSummaryEntity summary = new SeriesSummaryEntity();
        // base info without a series id: no history row, so the class's other cases start with none
        summary.setSeriesBaseInfo(new SeriesBaseInfo());
        summary.setSeriesDynamicInfos(List.of(usedCars));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.selling_series_summary_fragment_layout, null);
        // initBottomBarView builds the bar's server buttons from the summary's dynamic infos; the
        // used-car info is the first child of the button container.
        new SeriesBottomViewModule(activity, root, seriesPage(101, summary)).initBottomBarView();
        // the page is on screen, as GlobalApplication's lifecycle callbacks count it (links open only in the foreground)
        AHBaseApplication.getInstance().activiyCount = 1;

        ((ViewGroup) root.findViewById(R.id.bottom_comm_btn_container)).getChildAt(0).performClick();
        // The tap starts an activity whose data is exactly the configured link.
        assertEquals("autosvideo://car/usedcar?seriesid=101", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Stub page that reports the given series id and summary and says loading is complete. Its
     * other methods keep the interface's defaults.
     */
    private static IOnGetParamsListener seriesPage(final int seriesId, final SeriesSummaryEntity summary) {
        return new IOnGetParamsListener() {
            @Override public int getSeriesId() { return seriesId; }
            @Override public SeriesSummaryEntity getSeriesSummaryEntity() { return summary; }
            @Override public boolean isLoadComplate() { return true; }
        };
    }
}
