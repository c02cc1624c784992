/*
 * Shows dealer prices for a car series: a navigation bar with the title and the chosen city, and a
 * SeriesDealerPageFragment in the container. onCreate reads the chosen city first, then builds the
 * bar, which needs that name, then builds the fragment from the intent's brandid, seriesid and
 * seriesname. Tapping the city opens LocationProvinceActivity with the fragment passed as the
 * starter. The brand and series ids that the city-click report sends are filled in by setFragment.
 */
package com.calbedor.main.carspeed.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.fragment.SeriesDealerPageFragment;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

/**
 * 系列经销商页面
 */
public class SeriesDealerPageActivity extends CarBaseFragmentActivity {

    private AHCommonNavigationBar mSeriesDealerPageNavigationbar;
    private FrameLayout mSeriesDealerPageContainerLayout;
    /**
     * Loaded from LocationHelperWrapper in initCityInfo, along with cityName.
     */
    private int cityId = 0;
    private String mSeriesId;
    private String mBrandId;
    private String cityName = "";
    private SeriesDealerPageFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mStatusStyle = 3;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_dealer_page);

        initCityInfo();

        initView();

        setFragment();
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }

    private void initView() {
        initNavigationBar();
        mSeriesDealerPageContainerLayout = (FrameLayout) findViewById(R.id.series_dealer_page_container_layout);
    }

    private void initCityInfo() {
        cityId = LocationHelperWrapper.getChoseCityId();
        cityName = LocationHelperWrapper.getChoseCityName();
    }

    private void initNavigationBar() {
        mSeriesDealerPageNavigationbar = (AHCommonNavigationBar) findViewById(R.id.series_dealer_page_navigationbar);
        mSeriesDealerPageNavigationbar.setDefaultLeftIcon(0);
        // The left button only closes the page.
        mSeriesDealerPageNavigationbar.setLeftOnClickListener(v -> finish());
        mSeriesDealerPageNavigationbar.setTitleTextSize(ScreenUtils.dpToPx(this, 16));

        setTitle("经销商价");
        // An empty stored city name is shown as "北京".
        setCityName(TextUtils.isEmpty(cityName) ? "北京" : cityName);
    }

    private void setTitle(String mTitle) {
        mSeriesDealerPageNavigationbar.setTitleText(mTitle);
    }

    public TextView getTitleView() {
        return mSeriesDealerPageNavigationbar.getTitleTextView();
    }

    /**
     * Public so the shown city can be changed later. A fresh click listener is attached on every
     * call, and nothing happens before the bar exists.
     */
    public void setCityName(String cityName) {
        if (mSeriesDealerPageNavigationbar != null) {
            mSeriesDealerPageNavigationbar.setRightText(cityName);
            mSeriesDealerPageNavigationbar.setRightTextOnClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast second tap is dropped so the picker is not opened twice.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    CarStatisticUtils.dealerPricePageCityClick(mBrandId, mSeriesId, "", LocationHelper.getInstance().getChoseCityId());
                    // Passes isFilterChina false and uses the defaults for the remaining flags.
                    // Because the fragment is passed, the picker is started through the fragment.
                    LocationProvinceActivity.invoke(SeriesDealerPageActivity.this, mFragment, false);
                }
            });
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    private void setFragment() {
        // An existing fragment is reused, but it still gets fresh arguments below.
        if (mFragment == null) {
            mFragment = new SeriesDealerPageFragment();
        }
        Bundle mBundle = new Bundle();
        if (getIntent() != null) {
            mBrandId = getIntent().getStringExtra("brandid");
            mSeriesId = getIntent().getStringExtra("seriesid");
            String seriesName = getIntent().getStringExtra("seriesname");
            // Integer.parseInt throws on null or non-numeric text, and the catch then skips the
            // remaining puts. For example, brandid "12" with no seriesid stores only brandid 12,
            // without seriesid or seriesname.
            try {
                mBundle.putInt("brandid", Integer.parseInt(mBrandId));
                mBundle.putInt("seriesid", Integer.parseInt(mSeriesId));
                mBundle.putString("seriesname", seriesName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Arguments are set before the transaction adds the fragment. When the intent is null, the
        // bundle is simply empty.
        mFragment.setArguments(mBundle);
        FragmentTransaction mFragment1 = getSupportFragmentManager().beginTransaction();
        mFragment1.replace(R.id.series_dealer_page_container_layout, mFragment);
        mFragment1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mFragment1.commit();
    }

}
