/*
 * Shows a paged picker of model years for a car series. The intent's FilterBean year list becomes
 * one CarPicSpecsFilterFragment page per year, after an added "全部车型" page for all specs.
 * handleIntent must run before initTabbar, because initTabbar checks the filled mEntityList to
 * decide between building the pager and showing the loading view's empty state. initMagicIndicator
 * runs last because its tab adapter and first highlight read the mTitles and mCurrentIndex that
 * initViewPager sets. Each page change moves the tab indicator, stores the selected year name in
 * mPreTime and sends a tab-click statistic.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.navbar.AHCommonNavigationBar;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.bean.FilterBean;
import com.calbedor.main.carspeed.bean.TimeLineEntity;
import com.calbedor.main.carspeed.fragment.CarPicSpecsFilterFragment;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CustomerCommonPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.calbedor.uikit.loading.AHUILoadingView;

import java.util.LinkedList;
import java.util.List;

public class CarPicFilterPageActivity extends CarBaseFragmentActivity {
    /**
     * Intent extra keys: handleIntent reads the spec id and FilterBean under these, and the series
     * id under the literal "seriesid".
     */
    public static final String PRE_SPECID_KEY = "prespecId";
    public static final String PRE_TIME_KEY = "pretimekey";
    public static final String FILTERBEAN_KEY = "filterBean";

    private AHUILoadingView mErrorLayout;

    private String mBarTitle = "选择车型";

    private ViewPager vViewPager;
    private MagicIndicator vMagicIndicator;
    private List<Fragment> mListFragments;
    private List<String> mTitles;
    /**
     * Index of the page to open first, then of the selected page. It stays 0, the all-specs page,
     * unless an entry is checked.
     */
    private int mCurrentIndex;

    private AHCommonNavigationBar vAHCommonNavigationBar;

    /**
     * Once initViewPager runs, index 0 holds the added all-specs entry, so page i, mTitles[i] and
     * mEntityList[i] line up.
     */
    private List<TimeLineEntity> mEntityList = new LinkedList<>();
    private CustomLazyFragmentPagerAdapter mFragmentPagerAdapter;
    private String mPreTime;
    private int mSpecId;
    private int mSeriesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pic_filter_page);
        handleIntent();
        initView();
        initTabbar();
        initMagicIndicator();
    }

    private void initView() {
        vViewPager = findViewById(R.id.car_main_pager);
        vAHCommonNavigationBar = findViewById(R.id.layout_car_sliding_tabbar);
        mErrorLayout = (AHUILoadingView) findViewById(R.id.layout_loading_Layout);
        vMagicIndicator = findViewById(R.id.car_main_tabbar);
    }

    /**
     * Expects a FilterBean under FILTERBEAN_KEY. The list is cleared before its dateList is copied
     * in, so a repeated call does not duplicate entries. Missing int extras default to 0.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        mEntityList.clear();
        FilterBean entityList = (FilterBean) intent.getSerializableExtra(FILTERBEAN_KEY);
        mEntityList.addAll(entityList.dateList);
        mSpecId = intent.getIntExtra(PRE_SPECID_KEY,0);
        mSeriesId = intent.getIntExtra("seriesid",0);
    }

    private void initTabbar() {
        vAHCommonNavigationBar.setTitleText(mBarTitle);
        vAHCommonNavigationBar.setRightTextColor(getResources().getColor(R.color.color_black));
        // 左上角返回图标添加点击事件
        vAHCommonNavigationBar.setDefaultLeftIcon(0);
        vAHCommonNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarPicFilterPageActivity.this.finish();
            }
        });
        // 右上角按钮 添加点击事件
        vAHCommonNavigationBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // With no year entries no pager is built and mTitles stays null, so the indicator
        // adapter's null-safe count gives zero tabs. Loading type 3 is the state shown for this
        // empty case.
        if (mEntityList.size() > 0) {
            mErrorLayout.dismiss();
            initViewPager();
        } else {
            mErrorLayout.show();
            mErrorLayout.setLoadingType(3);
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return EmptyUtil.isEmpty(mTitles) ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String title = mTitles.get(index);
                colorTransitionPagerTitleView.mTextView.setText(title);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the page is changed here; the pager listener below then moves the
                        // indicator and records the statistic.
                        vViewPager.setCurrentItem(index);
                    }
                });

                colorTransitionPagerTitleView.setStyle(false);

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CustomerCommonPagerIndicator(context);
            }
        });

        vMagicIndicator.setNavigator(commonNavigator);
        // initViewPager set the pager's starting item before this listener existed, so that first
        // selection never reached the indicator; this call highlights the starting tab directly.
        vMagicIndicator.onPageSelected(mCurrentIndex);
        vViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                vMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                vMagicIndicator.onPageSelected(position);
                mCurrentIndex = position;
                // The bounds check keeps an out-of-range position from reaching get. Series and
                // spec ids go out as decimal strings, with empty strings for the other fields.
                if (!CollectionUtils.isEmpty(mEntityList) && mCurrentIndex >=0 && mCurrentIndex < mEntityList.size()){
                    mPreTime = mEntityList.get(mCurrentIndex).getYearName();
                    CarStatisticUtils.recordSpecParameterTabClick("",mSeriesId+"",mSpecId+"","",mPreTime);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                vMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The all-specs entry is inserted first, so it becomes page 0 and every year shifts by one. If
     * several entries are checked, the last one wins. Example: years A and B with B checked become
     * all-specs, A, B, and mCurrentIndex ends at 2.
     */
    public void initViewPager() {
        mTitles = new LinkedList<>();
        mListFragments = new LinkedList<>();
        buildAllSpecData();//添加全部车型
        for (int i = 0; i < mEntityList.size(); i++) {
            TimeLineEntity mTimeLineEntity = mEntityList.get(i);
            mTitles.add(mTimeLineEntity.getYearName());
            if (mTimeLineEntity.isChecked()){
                mCurrentIndex = i;
            }
            CarPicSpecsFilterFragment fragment = new CarPicSpecsFilterFragment();
            Bundle bundle = new Bundle();
            // Each page fragment learns its year only through this "timekey" argument.
            bundle.putString("timekey",mTimeLineEntity.getYearName());
            fragment.setArguments(bundle);
            fragment.setIsExistViewPage(true);
            mListFragments.add(fragment);
        }
        mFragmentPagerAdapter = new CustomLazyFragmentPagerAdapter(getSupportFragmentManager(), mListFragments, mTitles, null);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        // Set here because setCurrentItem runs before the page listener is attached, so
        // onPageSelected never fills mPreTime for the starting page.
        mPreTime = mEntityList.get(mCurrentIndex).getYearName();
        vViewPager.setCurrentItem(mCurrentIndex);
    }

    private void buildAllSpecData() {
        TimeLineEntity mTimeLineEntity = new TimeLineEntity();
        mTimeLineEntity.setYearName("全部车型");
        mEntityList.add(0, mTimeLineEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each list is null-checked because mTitles and mListFragments stay null when no pager was
        // built.
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
        if (mEntityList != null) {
            mEntityList.clear();
            mEntityList = null;
        }
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the page-view statistic with series and spec ids as strings; onPause ends it, so
        // each resume and pause pair brackets one visit.
        CarStatisticUtils.pvSelectSpecBegin(String.valueOf(mSeriesId),String.valueOf(mSpecId),mPvareaId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CarStatisticUtils.pvSelectSpecEnd();
    }

    @Override
    public void onSkinChangedFragmentActivity() {
        //暂不换肤
    }

    /**
     * Returns the selected page's year name, or null if no pager was built.
     */
    public String getmPreTime() {
        return mPreTime;
    }
}
