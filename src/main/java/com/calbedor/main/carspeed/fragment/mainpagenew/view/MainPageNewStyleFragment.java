/*
 * Hosts the car-selection home page for one channel: channel 2 gets the new-energy title, and any
 * other value gets the general title. Channels 1 and 2 each send their own page-view statistics.
 * Building the screen and showing data are left to MainViewNewStyleWrapperImpl. The presenter
 * loads cached and network data and pushes results back through the IMainPageView methods, which
 * ignore calls once the fragment is detached. A scroll callback from the wrapper drives the
 * parent's navigation bar, swapping a large left title for a compact centre title and search icon
 * once the header scrolls past the search bar.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.bean.newcar.RankResultBean;
import com.calbedor.main.carspeed.fragment.CarProductFragment;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.mvp.AHBaseMVPFragment;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;

import java.util.List;
import java.util.Map;

public class MainPageNewStyleFragment extends AHBaseMVPFragment<MainPageNewStylePersenter> implements IMainPageView{
    /**
     * Owns the page views; it is null until initView runs, so the forwarding methods check it
     * before use.
     */
    private MainViewNewStyleWrapperImpl mainViewWrapper;
    /**
     * Cached bottom edge of the search bar in pixels (height plus top margin); 0 means not yet
     * measured, see getSearchTop.
     */
    private int mSearchTop;
    private AHPinnedHeaderListView mScrollListView;
    private String mNavTitle;
    private View mSearchView;
    /**
     * Identity of this fragment instance, taken from hashCode and handed to the presenter in
     * initView.
     */
    private int key;
    /**
     * List position and pixel offset read from a saved state in onCreate and applied through the
     * wrapper's restore; both stay 0 on a fresh start.
     */
    private int mFirstVisibleIndex;
    private int mFirstVisibleOffset;
    /**
     * Stays 1 when no arguments are supplied; 2 selects the new-energy title and statistics.
     */
    private int channelId =1;
    /**
     * Set once the network load has started, so initData and setUserVisibleHint together request
     * it at most once per instance.
     */
    private boolean loaded = false;
    private GYErrorLayout mLoadingView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mFirstVisibleIndex = savedInstanceState.getInt("first_visible_index");
            mFirstVisibleOffset = savedInstanceState.getInt("first_visible_offset");
        }
        //禁用fragment pv
        setPvEnabled(false);
        Bundle args = getArguments();
        if (args != null) {
            // If arguments exist but lack this key, getInt returns 0, which matches neither
            // statistics branch, so no page-view events are sent.
            channelId = args.getInt("channelid");
        }
        key = this.hashCode();
        mNavTitle = channelId==2?"新能源":"选车";
        // The navigation bar lives in the parent fragment, so it can be set up before this
        // fragment's view exists; with no CarProductFragment parent this does nothing.
        setNavBar();
    }

    @Override
    protected void beforeOnCreateView() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mainViewWrapper!=null){
            mainViewWrapper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(mainViewWrapper!=null){
            // Reapplies the position read in onCreate after the list's own state has been
            // restored.
            mainViewWrapper.restore(mFirstVisibleIndex,mFirstVisibleOffset);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.findcar_main_new_style_layout;
    }

    @Override
    protected void initView() {
        // Channel and key must reach the presenter before the wrapper is built and any load is
        // requested.
        getPresenter().setChannelId(channelId);
        getPresenter().setKey(key);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.main_car_new_style_headview,null);
        mSearchView = headView.findViewById(R.id.search_bar);
        AHQuickIndexListView indexListView = getRootView().findViewById(R.id.lvbrands);
        mScrollListView = indexListView.getPinnedHeaderListView();
        mainViewWrapper = new MainViewNewStyleWrapperImpl(getActivity(),getRootView(),headView,getPresenter());
        mainViewWrapper.restore(mFirstVisibleIndex,mFirstVisibleOffset);
        mainViewWrapper.setListScrollCallback(new ListOnScrollCallBack() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mainViewWrapper.onScroll(view,firstVisibleItem, visibleItemCount, totalItemCount);
                // The compact title shows once the first row is off screen, or while row 0 is
                // still visible but scrolled further than the search bar's bottom edge.
                MainPageNewStyleFragment.this.updateTitleState(firstVisibleItem > 0
                        || (firstVisibleItem == 0
                        && (MainPageNewStyleFragment.this.getScrollY() > MainPageNewStyleFragment.this.getSearchTop())));
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mainViewWrapper.onScrollStateChanged(view,scrollState);
            }

        });
        setLoadingView((GYErrorLayout) this.find(R.id.loadingLayout));
        // The loading layout stays visible until showListData hides it.
        showLoadingView(4);
    }


    @Override
    public void showLoadingView(int type) {
        if (null != mLoadingView) {
            mLoadingView.setLoadingType(type);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (null != mLoadingView) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingView(GYErrorLayout loadingView) {
        mLoadingView = loadingView;
        // The argument must not be null, since setStyle is called on it directly.
        mLoadingView.setStyle(false);
    }

    @Override
    public GYErrorLayout getLoadingView() {
        return mLoadingView;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Cached data loads on every call, but the network load starts here only if the page is
        // already visible; otherwise setUserVisibleHint starts it later.
        getPresenter().loadCacheData();
        if (getUserVisibleHint() && !loaded){
            getPresenter().loadNetData();
            loaded = true;
        }
    }
    /**
     * Estimates the scroll distance by assuming every row is as tall as the first visible child:
     * position 3, height 100 and top -40 give 3*100+40 = 340. Returns 0 when no child is laid out.
     */
    public int getScrollY() {
        View c = mScrollListView.getChildAt(0);
        if (c == null) {
            return 0;
        } else {
            int firstVisiblePosition = mScrollListView.getFirstVisiblePosition();
            int top = c.getTop();
            return firstVisiblePosition * c.getHeight() + -top;
        }
    }
    /**
     * Measured once and cached; e.g. height 44 and top margin 8 give 52. A result of 0 is
     * recomputed on each call, and the cast requires the search bar's layout params to be margin
     * params.
     */
    public int getSearchTop() {
        if (mSearchTop == 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSearchView.getLayoutParams();
            mSearchTop = lp.height+lp.topMargin;
        }
        return mSearchTop;
    }

    @Override
    public void showListData(Map<String, List<BrandBean>> data) {
        // Results can arrive after the fragment is detached, so they are dropped then.
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            // Only the brand list ends the initial loading state; the other show methods leave it
            // as it is.
            hideLoadingView();
            mainViewWrapper.showListData(data);
        }
    }

    @Override
    public void showIntelInfo(IntelInfo data) {
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.showIntelInfo(data);
        }
    }

    @Override
    public void showSeriesData(BrandSeriesEntity data) {
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.showSeriesData(data);
        }
    }

    @Override
    public void showSeriesDynamicData(SeriesDynamicEntity data) {
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.showSeriesDynamicData(data);
        }
    }

    @Override
    public void showDynamicData(HomeEntryInfoBean data) {
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.showDynamicData(data);
        }
    }


    /**
     * These four callbacks are empty here, so the data the presenter delivers through them is not
     * shown.
     */
    @Override
    public void showAttentionData(List<Series> mAttentions) {
    }

    @Override
    public void showHistoryData(List<com.calbedor.main.carspeed.bean.Series> data) {
    }

    @Override
    public void showHotBrandData(List<IntelBrand> data) {
    }

    @Override
    public void showRankData(RankResultBean data) {
    }

    @Override
    public void updateSelectState() {
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.updateSelectState();
        }
    }

    @Override
    public Map<String, List<BrandBean>> getShowBrandData() {
        // Returns null when the fragment is detached or has no view yet, so callers must handle
        // null.
        if (!isAdded()) {
            return null;
        }
        if (mainViewWrapper!=null){
            return mainViewWrapper.getShowBrandData();
        }
        return null;
    }

    @Override
    public void onLoadContentStart() {

    }

    @Override
    public void onLoadContentError() {

    }

    @Override
    public void onSkinChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isAdded()) {
            return;
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mainViewWrapper!=null){
            mainViewWrapper.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-view begin event is sent only when both this page and its parent are visible,
        // matching the end event in onPause.
        if (getUserVisibleHint() && isSelectCurrentFragmentVisible()){
            //发送pv
            if (channelId == 1) {
                CarStatisticUtils.pvFindCarNewHomeBegin();
            } else if (channelId == 2) {
                CarStatisticUtils.pvSelectEnergyResourceCarBegin();
            }
            if (mainViewWrapper!=null){
                mainViewWrapper.setUserVisibleHint(true);
            }
            mainViewWrapper.updateHistoryPart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && isSelectCurrentFragmentVisible()){
            //结束pv
            if (channelId == 1) {
                CarStatisticUtils.pvFindCarNewHomeEnd();
            } else if (channelId == 2) {
                CarStatisticUtils.pvSelectEnergyResourceCarEnd();
            }
            if (mainViewWrapper!=null){
                mainViewWrapper.setUserVisibleHint(false);
            }
        }
        // Runs on every pause, whether or not the page-view end event was sent.
        if (mainViewWrapper!=null){
            mainViewWrapper.onPause();
        }
    }

    /**
     * 判断父fragment是否可见，可见之后才可以发pv
     */
    private boolean isSelectCurrentFragmentVisible() {
        if (getParentFragment() != null) {
            return getParentFragment().isVisible();
        }
        // A fragment with no parent counts as visible.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainViewWrapper!=null){
            mainViewWrapper.onDestroy();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mainViewWrapper!=null){
            mainViewWrapper.onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the fragment is attached; events and the load are then
        // skipped, and initData starts the load if the page is visible when the view is built.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser){
            if (channelId == 1) {
                CarStatisticUtils.pvFindCarNewHomeBegin();
            } else if (channelId == 2) {
                CarStatisticUtils.pvSelectEnergyResourceCarBegin();
            }
        }else {
            if (channelId == 1) {
                CarStatisticUtils.pvFindCarNewHomeEnd();
            } else if (channelId == 2) {
                CarStatisticUtils.pvSelectEnergyResourceCarEnd();
            }
        }
        // The first time the page becomes visible, the network load starts; loaded keeps this path
        // or initData from repeating it.
        if (getPresenter() != null && (isVisibleToUser && !loaded)) {
            loaded = true;
            getPresenter().loadNetData();
        }
        if (mainViewWrapper!=null){
            mainViewWrapper.setUserVisibleHint(isVisibleToUser);
        }
        if (mainViewWrapper != null) {
            if (isVisibleToUser){
                mainViewWrapper.updateHistoryPart();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainViewWrapper != null){
            mainViewWrapper.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    public AHCommonNavigationBar getNavBar() {
        // Any other parent, or none, yields null, which turns setNavBar and updateTitleState into
        // no-ops.
        if (getParentFragment() instanceof CarProductFragment) {
            return ((CarProductFragment) getParentFragment()).getNavBar();
        }
        return null;
    }

    private void setNavBar() {
        AHCommonNavigationBar navBar = getNavBar();
        if (navBar == null) {
            return;
        }

       //create left title
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(getContext());
        title.setText(mNavTitle);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        title.setLayoutParams(lp);
        lp.setMarginStart(ScreenUtils.dpToPxInt(getContext(),4));
        TextPaint paint = title.getPaint();
        // Stroking the glyphs in fill-and-stroke style with a 1.1 px stroke makes the text heavier
        // than its normal weight.
        paint.setStrokeWidth(1.1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        title.invalidate();
        navBar.setLeftNavigationView(title);

        //create center title
        navBar.setTitleText(mNavTitle);
        // The centre title and right icon start hidden; updateTitleState swaps them with the left
        // title while scrolling.
        navBar.getTitleTextView().setVisibility(View.GONE);

        //create right view
        ImageView right = new ImageView(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        right.setBackground(getResources().getDrawable(R.drawable.icon_search_car_product));
        right.setLayoutParams(lp);
        lp.setMarginEnd(ScreenUtils.dpToPxInt(getContext(),4));
        right.setVisibility(View.GONE);
        navBar.setRightNavigationView(right);
        right.setOnClickListener(v -> {
            // Ignores rapid repeat taps so the search page opens only once.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            RouterUtil.openWeb(getActivity(), "https://search.example?isnav=0&hidetopprogress=1&isdark=1");
            int fromType = channelId;
            // Only the new-energy channel records a statistics event for this top-bar search tap.
            if (fromType == 2) {
                CarStatisticUtils.selectedTopEnergyresourcesCarSearch();
            }
        });
    }


    private void updateTitleState(boolean isShow) {
        AHCommonNavigationBar commonNavigationBar = getNavBar();
        if (commonNavigationBar == null) {
            return;
        }
        // With isShow true, the large left title is hidden and the centre title and search icon
        // are shown; false restores the initial layout. E.g. row 0 scrolled 30 px with a search
        // top of 52 gives false.
        commonNavigationBar.getLeftNavigationView().setVisibility(isShow?View.GONE:View.VISIBLE);
        commonNavigationBar.getTitleTextView().setVisibility(isShow?View.VISIBLE:View.GONE);
        commonNavigationBar.getRightNavigationView().setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * Implemented in initView and handed to the wrapper, which reports list scrolling through it.
     */
    public interface ListOnScrollCallBack {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
