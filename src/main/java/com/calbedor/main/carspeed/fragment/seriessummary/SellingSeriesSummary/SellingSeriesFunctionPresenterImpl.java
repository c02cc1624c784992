/*
 * Composes the selling-series page from six function modules that share one root view and one
 * params listener. The presenter routes each call: lifecycle events, scroll offsets and
 * configuration changes go to every module in list order, while each init or update call goes to
 * the one or few modules that own that part of the page. Scrolling comes from a ScrollableLayout
 * whose listener is set up before the modules exist, so the list must be created first. Updates
 * from base info and operation data both go to the head, info and base-expand modules, in that
 * order.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.VRInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.bean.vr.VrData;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.SeriesBottomViewModule;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.uikit.scroll.ScrollableLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SellingSeriesFunctionPresenterImpl extends AbsSeriesFunctionModule {
    AbsSeriesFunctionModule mSeriesTopViewModule;
    AbsSeriesFunctionModule mSeriesHeadViewModule;
    AbsSeriesFunctionModule mSeriesInfoModule;
    AbsSeriesFunctionModule mSeriesBaseOperationModule;
    AbsSeriesFunctionModule mSeriesTabPagerViewModule;
    AbsSeriesFunctionModule mSeriesBottomViewModule;
    /**
     * These three fields are set from the constructor arguments, and the presenter's own methods
     * read these copies rather than any held by the base class.
     */
    Context mContext;
    View mRootView;
    IOnGetParamsListener mParamsListener;
    /**
     * The list order (top, bottom, base operation, info, tab pager, head) is the order in which
     * scroll, resume, pause, destroy and configuration events reach the modules.
     */
    List<AbsSeriesFunctionModule> mFunctionModules;

    public SellingSeriesFunctionPresenterImpl(Context context, View view, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        mFunctionModules = new ArrayList<>();
        mContext = context;
        mRootView = view;
        mParamsListener = paramsListener;
        // The root view must contain scrollView_content, or setting the listener below throws.
        mScrollableContainer = view.findViewById(R.id.scrollView_content);
        mScrollableContainer.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                LogUtils.e("tqq", "currentY:" + currentY + "maxY:" + maxY);
                LogUtils.e("tqq", mScrollableContainer.getCurY() + "====");

                // The list exists before the listener is attached, but the modules are added
                // afterwards, so an early scroll finds an empty list and is simply dropped.
                if (mFunctionModules != null && mFunctionModules.size() > 0) {
                    for (int i = 0; i < mFunctionModules.size(); i++) {
                        mFunctionModules.get(i).onScrolling(currentY, maxY);
                    }
                }
            }

        });
        // Each module looks up its own views in the same root view, so construction order matters
        // only through any views they share.
        mSeriesTopViewModule = new SellingSeriesTopBarViewModule(context, view, paramsListener);
        mSeriesHeadViewModule = new SellingSeriesHeadImageViewModule_2_0(context,view, paramsListener);
        mSeriesInfoModule = new SellingSeriesInfoViewModule(context, view, paramsListener);
        mSeriesBaseOperationModule = new SellingSeriesBaseExpandModule(context,view,paramsListener);
        mSeriesTabPagerViewModule = new SellingSeriesTabPagerViewModule(context, view, paramsListener);
        mSeriesBottomViewModule = new SeriesBottomViewModule(context,view,paramsListener);
        mFunctionModules.add(mSeriesTopViewModule);
        mFunctionModules.add(mSeriesBottomViewModule);
        mFunctionModules.add(mSeriesBaseOperationModule);
        mFunctionModules.add(mSeriesInfoModule);
        mFunctionModules.add(mSeriesTabPagerViewModule);
        mFunctionModules.add(mSeriesHeadViewModule);
    }

    @Override
    public void initTopBarView() {
        mSeriesTopViewModule.initTopBarView();
    }

    @Override
    public void initBottomBarView() {
        mSeriesBottomViewModule.initBottomBarView();
    }

    @Override
    public void initHeadView() {
        mSeriesHeadViewModule.initHeadView();
    }

    @Override
    public void updateBaseOperationInfo() {
        // The head goes first, then info, then the base-expand module. That module reads both base
        // info and operation data, so either update may arrive first.
        mSeriesHeadViewModule.updateBaseOperationInfo();
        mSeriesInfoModule.updateBaseOperationInfo();
        mSeriesBaseOperationModule.updateBaseOperationInfo();
    }

    @Override
    public void updateBaseInfo() {
        mSeriesHeadViewModule.updateBaseInfo();
        mSeriesInfoModule.updateBaseInfo();
        mSeriesBaseOperationModule.updateBaseInfo();
    }

    @Override
    public void updateBottomBarView() {
        mSeriesBottomViewModule.updateBottomBarView();
    }

    @Override
    public void updateBottomLabel(boolean isShowSeriesOneKey) {
        // Any exception from the bottom module while updating its label is swallowed, so a failure
        // there leaves the label as it was instead of crashing the page.
        try {
            mSeriesBottomViewModule.updateBottomLabel(isShowSeriesOneKey);
        } catch (Exception e) {

        }
    }

    @Override
    public void updateHeadView() {
        mSeriesHeadViewModule.updateHeadView();
    }

    @Override
    public void updateSpecListViewClueLabel(boolean isActionEndShow) {
        mSeriesTabPagerViewModule.updateSpecListViewClueLabel(isActionEndShow);
    }

    @Override
    public void updateTopBarView() {
        mSeriesTopViewModule.updateTopBarView();
    }

    @Override
    public void updateSpecListView(boolean isFailOperate) {
        mSeriesTabPagerViewModule.updateSpecListView(isFailOperate);
    }

    @Override
    public void initFunTabViewPager(FragmentManager supportFragmentManager, int type) {
        ((SellingSeriesTabPagerViewModule) mSeriesTabPagerViewModule).setmCurrentType(type);
        mSeriesTabPagerViewModule.initFunTabViewPager(supportFragmentManager);
    }

    @Override
    public void attentionSeries(SeriesSummaryEntity seriesSummaryEntity) {
        mSeriesBottomViewModule.attentionSeries(seriesSummaryEntity);
    }

    @Override
    public void updateVSCount() {
        // The bottom bar's compare count is refreshed only once the tab pager has a selected
        // fragment; before that the call does nothing.
        if (mSeriesTabPagerViewModule != null && mSeriesTabPagerViewModule.getCurrentSelectFragment() != null) {
            mSeriesBottomViewModule.updateVSCount();
        }

    }

    @Override
    public void onResume() {
        Iterator<AbsSeriesFunctionModule> iterator = mFunctionModules.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResume();
        }
    }

    @Override
    public void onPause() {
        Iterator<AbsSeriesFunctionModule> iterator = mFunctionModules.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPause();
        }
    }

    @Override
    public void onDestroy() {
        Iterator<AbsSeriesFunctionModule> iterator = mFunctionModules.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy();
        }
        // Every child module is destroyed before the presenter's own base-class teardown runs.
        super.onDestroy();
    }

    @Override
    public void updateListVSState() {
        // This goes to the tab pager, which owns the spec list; updateVSCount, by contrast, goes
        // to the bottom bar.
        mSeriesTabPagerViewModule.updateVSCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go only to the base-expand module; the other modules never see them.
        mSeriesBaseOperationModule.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(int index) {
        mSeriesTabPagerViewModule.onRefresh(index);
    }

    @Override
    public void resetFloatTop() {
        mSeriesTabPagerViewModule.resetFloatTop();
    }

    @Override
    public boolean isOpenDrawer() {
        if (mSeriesTabPagerViewModule == null) {
            return false;
        }
        return mSeriesTabPagerViewModule.isOpenDrawer();
    }

    @Override
    public void closeDrawer() {
        if (mSeriesTabPagerViewModule != null) {
            mSeriesTabPagerViewModule.closeDrawer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Unlike onDestroy, this does not call the base class; only the child modules handle the
        // change.
        Iterator<AbsSeriesFunctionModule> iterator = mFunctionModules.iterator();
        while (iterator.hasNext()) {
            iterator.next().onConfigurationChanged(newConfig);
        }
    }

    private boolean isHasVR() {
        SeriesSummaryEntity entity = mParamsListener.getSeriesSummaryEntity();
        if (entity == null) {
            return false;
        }
        SeriesBaseInfo seriesBaseInfo = entity.getSeriesBaseInfo();
        if (seriesBaseInfo == null) {
            return false;
        }
        VrData vrData = seriesBaseInfo.getVrmaterial();
        VRInfo vrInfo = seriesBaseInfo.getVrinfo();
        if (vrData == null || vrInfo == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(vrData.getColor_list()) || TextUtils.isEmpty(vrInfo.vrimage)) {
            return false;
        }
        return true;
    }

    @Override
    public int getViewPagerCurrentType() {
        if (mSeriesTabPagerViewModule != null) {
            return mSeriesTabPagerViewModule.getViewPagerCurrentType();
        }
        // Falls back to type 1 when the tab pager module is absent.
        return 1;
    }

    private ScrollableLayout mScrollableContainer;

    @Override
    public Fragment getCurrentSelectFragment() {
        if (mSeriesTabPagerViewModule != null) {
            return mSeriesTabPagerViewModule.getCurrentSelectFragment();
        }
        return null;
    }

    @Override
    public void initCenterFlutterView(FragmentManager manager) {
        // The base class sets up the Flutter view first, and then the base-expand module gets the
        // same manager.
        super.initCenterFlutterView(manager);
        if (mSeriesBaseOperationModule != null) {
            mSeriesBaseOperationModule.initCenterFlutterView(manager);
        }
    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        // The answer comes only from the base-expand module. SellingSeriesBaseExpandModule returns
        // false, so this is false as the page is built here.
        if (mSeriesBaseOperationModule != null) {
            return mSeriesBaseOperationModule.getBottomDialogShowOrHide();
        }
        return false;
    }
}
