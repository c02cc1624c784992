/*
 * Builds a three-page CommonNavigator inside a MagicIndicator with no pager, then selects page
 * index 2 through the indicator. The indicator passes the selection on to the navigator, which
 * recolours the titles. Each title is given gray as its normal colour and black as its selected
 * colour, so the title text colours show which page is selected.
 */
package com.calbedor.svideo.ui.magicindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab strip: the selected page's title takes the selected colour, the others the normal one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStripTest {

    @Test
    public void selectingAPageColoursItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagicIndicator indicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        // In adjust mode the titles share the strip's width. That does not affect the colours
        // checked here.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                // Each title gets a distinct text and the same pair of colours, so only the
                // selection can make their colours differ.
                title.mTextView.setText("t" + index);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.BLACK);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so the strip holds only the title views.
                return null;
            }
        });
        // setNavigator attaches the navigator and builds its titles from the adapter, which must
        // be set first for the three titles to exist.
        indicator.setNavigator(navigator);

        // The page is selected through the indicator rather than the navigator, so this also
        // checks that the call is passed on.
        indicator.onPageSelected(2);

        assertEquals(3, navigator.getTitleContainer().getChildCount());
        // Child 1 is an unselected title and child 2 is the selected one. Gray on the first and
        // black on the second shows the selection reached the right index.
        SimplePagerTitleView second = (SimplePagerTitleView) navigator.getTitleContainer().getChildAt(1);
        SimplePagerTitleView third = (SimplePagerTitleView) navigator.getTitleContainer().getChildAt(2);
        assertEquals(Color.GRAY, second.mTextView.getCurrentTextColor());
        assertEquals(Color.BLACK, third.mTextView.getCurrentTextColor());
    }
}
