/*
 * Opens car activities through CarScreens.open, which passes a route link's query as String
 * extras, and checks the texts each builds from the server AppServer starts: dealer specs and
 * prices, video guides, picture categories and their filters, the compare home with its
 * recommended pairs, the photo album with its price bar, the province picker and the compare spec
 * picker. Several tests follow a tap to the activity it starts by building the recorded intent
 * with Robolectric and checking that new screen. Each test runs after start(), which starts the
 * server and then the app services.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.main.carspeed.activitys.CarPicFilterPageActivity;
import com.calbedor.main.carspeed.activitys.CarPictureActivity;
import com.calbedor.main.carspeed.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.carspeed.activitys.LocationProvinceActivity;
import com.calbedor.main.carspeed.activitys.CarVideoManualActivity;
import com.calbedor.main.carspeed.activitys.SaleSubMapActivity;
import com.calbedor.main.carspeed.activitys.SeriesDealerPageActivity;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.CommonSubActivity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.CarContrastHomeActivity;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.StartApp;

import stubs.server.AppServer;
import stubs.server.ShadowBlackBox;

/**
 * Car routes opened as the router (SchemeActivity) opens them, the link's query as String extras, against the
 * stand-in server: each screen shows what it builds from the server's data (series 101 "Aurel One" of brand 1); the
 * compare home with an empty basket recommends the server's pairs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class, shadows = ShadowBlackBox.class)
public class CarRoutesTest {
    /**
     * Starts the server and then the app services before each test, so every route finds its data.
     */
    @Before
    public void start() {
        AppServer.start();
        AppStart.services();
    }

    @Test
    public void dealerRouteListsTheSeriesSpecsAndPrices() throws Exception {
        Activity a = CarScreens.open(SeriesDealerPageActivity.class, "autosvideo://car/specNewdealer?seriesid=101&brandid=1&seriesname=Aurel%20One");
        assertTrue(CarScreens.shows(a, "2024 Standard"));
        // The spec row and its price: "2024 Standard" is listed at 22.50w.
        assertTrue(CarScreens.shows(a, "22.50w"));
    }

    @Test
    public void videoManualRouteShowsTheSeriesGuides() throws Exception {
        Activity a = CarScreens.open(CarVideoManualActivity.class, "autosvideo://car/carvideomanual?seriesid=101&brandid=1");
        assertTrue(CarScreens.shows(a, "First drive"));
    }

    @Test
    public void seriesAndSpecPictureRoutesShowThePictureCategories() throws Exception {
        Activity a = CarScreens.open(CarSeriesSpecPicActivity.class, "autosvideo://car/seriespicture?seriesid=101&seriesname=Aurel%20One");
        assertTrue(CarScreens.shows(a, "ext"));
        assertTrue(CarScreens.shows(a, "int"));
        assertTrue(CarScreens.shows(a, "Road Tester 实拍"));
        // the spec filter lists the series' specs, the colour filter its colours
        StartApp.tap(a.findViewById(R.id.tv_title));
        assertTrue(CarScreens.shows(Robolectric.buildActivity(CarPicFilterPageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get(), "2023 Premium"));
        // The right-hand tap starts the colour filter, built the same way as a SaleSubMapActivity.
        StartApp.tap(a.findViewById(R.id.tv_right));
        assertTrue(CarScreens.shows(Robolectric.buildActivity(SaleSubMapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get(), "Signal Red"));
        // The same activity opened by the spec picture route, with a specid added, shows that
        // spec's name as well as its categories.
        a = CarScreens.open(CarSeriesSpecPicActivity.class, "autosvideo://car/specpicture?seriesid=101&specid=1001&seriesname=Aurel%20One");
        assertTrue(CarScreens.shows(a, "2024 Standard"));
        assertTrue(CarScreens.shows(a, "ext"));
    }

    @Test
    public void contrastRouteShowsThePkHomeWithItsEmptyBasket() throws Exception {
        Activity a = CarScreens.open(CarContrastHomeActivity.class, "autosvideo://carcompare/contrast");
        assertTrue(CarScreens.shows(a, "PK"));
        assertTrue(CarScreens.shows(a, "暂无对比车型"));
        // under it the server's recommended pairs; a pair opens their comparison
        assertTrue(CarScreens.shows(a, "Popular comparisons"));
        assertTrue(CarScreens.shows(a, "Deltra E"));
        // findViewById returns the first layout_content in the view tree, so this taps the first
        // recommended pair, which must start a comprehensivecontrast link.
        StartApp.tap(a.findViewById(R.id.layout_content));
        assertEquals("/comprehensivecontrast", shadowOf(a).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void albumRouteShowsThePhotoPagerWithItsSpecAndPriceAndBackLeavesIt() throws Exception {
        Activity a = CarScreens.open(CarPictureActivity.class, "autosvideo://car/caralbum?seriesid=101&specid=1001&index=0&colorid=0&categoryid=1");
        assertTrue(CarScreens.shows(a, "2024 Standard"));
        assertTrue(CarScreens.shows(a, "guide price"));
        // getGlobalVisibleRect returns true only when part of the view is on screen, so the price
        // label is visible and not just present.
        assertTrue(StartApp.findText(a.getWindow().getDecorView(), "guide price").getGlobalVisibleRect(new Rect()));
        a.onBackPressed();
        // A single back press finishes the album.
        assertTrue(a.isFinishing());
    }

    @Test
    public void albumPriceButtonsComeBackWhenTheHiddenBarIsShownAgain() throws Exception {
        Activity a = CarScreens.open(CarPictureActivity.class, "autosvideo://car/caralbum?seriesid=101&specid=1001&index=0&colorid=0&categoryid=1");
        assertTrue(CarScreens.shows(a, "guide price"));
        View prices = a.findViewById(R.id.ll_price_btn);
        // The price buttons start visible, so the check at the end compares against this state.
        assertEquals(View.VISIBLE, prices.getVisibility());
        // hide the bar, flip to the next picture and back, then show the bar again
        StartApp.tap(a.findViewById(R.id.image_arrow_picture_bottom));
        ViewPager pager = StartApp.find(a.getWindow().getDecorView(), ViewPager.class);
        // Flipping to picture 1 and back to 0 leaves the pager on the first picture while the bar
        // is hidden.
        pager.setCurrentItem(1);
        StartApp.advance(500);
        pager.setCurrentItem(0);
        StartApp.advance(500);
        StartApp.tap(a.findViewById(R.id.image_arrow_picture_bottom));
        assertEquals(View.VISIBLE, prices.getVisibility());
    }

    @Test
    public void selectCityRouteOpensTheProvincePicker() throws Exception {
        Activity a = CarScreens.open(LocationProvinceActivity.class, "autosvideo://car/carselectcity");
        assertTrue(CarScreens.shows(a, "选择省份"));
    }

    @Test
    public void comparePickerReturnsTheChosenSpecWithItsSeries() throws Exception {
        // the comparison's replace button opens the picker of the series' specs, the replaced one checked
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonSubActivity.class)
                .putExtra(CommonSubActivity.ARG_PAGETO, CommonSubActivity.PAGETO_SPECLIST)
                .putExtra("seriesid", 101).putExtra("specid", 1001);
        Activity a = org.robolectric.Robolectric.buildActivity(CommonSubActivity.class, i).setup().get();
        assertTrue(CarScreens.shows(a, "2024 Comfort"));
        View row = StartApp.findText(a.getWindow().getDecorView(), "2024 Comfort");
        while (!(row.getParent() instanceof android.widget.AbsListView)) row = (View) row.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The picker's answer is the Parcelable under "specEntity" in the result intent.
        SpecEntity picked = shadowOf(a).getResultIntent().getParcelableExtra("specEntity");
        // Spec 1001 was the checked one; the "2024 Comfort" row returns spec 1002, and its series
        // 101 is kept.
        assertEquals(1002, picked.getId());
        assertEquals(101, picked.getSeriesId());
    }
}
