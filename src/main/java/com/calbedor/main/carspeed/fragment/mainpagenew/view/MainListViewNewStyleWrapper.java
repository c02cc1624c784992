/*
 * Shows brands grouped by letter in an indexed list with pinned headers, a letter sidebar and a
 * switch between on-sale brands and all brands. showListData keeps the full grouping and builds a
 * second map holding only brands whose state is 1. It shows the on-sale map unless that map is
 * empty. The switch swaps between the two maps through showListView, which resets the sidebar
 * letters, their listeners and the adapter data. Scroll events go to an optional fragment callback
 * and an exposure reporter that logs per-brand statistics by from type, and they keep the sidebar
 * letter and the switch visibility in step with the first visible row.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.statistical.listview.ItemViewRecordApi;
import com.calbedor.lib.util.statistical.listview.ItemViewReporterImpl;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.fragment.mainpagenew.adapter.MainPageNewStyleListAdapter;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.uikit.index.IndexEntity;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MainListViewNewStyleWrapper extends AbsMainViewWrapper<MainPageNewStylePersenter> implements View.OnClickListener,MainPageNewStyleListAdapter.OnSwitchClick{

    private  AHQuickIndexListView quickIndexListView;//控件名为快速索引，其实是含索引的列表控件
    private MainPageNewStyleListAdapter mCarListAdapter;//控件名为快速索引，其实是含索引的列表控件adapter
    private ImageView mCheckImage_sell;// 切换车系列表的 在售/全部 的切换滑块
    private TextView mCheckTv_sell;// 切换车系列表的 在售/全部 的切换名
    private LinearLayout mLinearLayout_switch;//切换车系列表的 在售/全部 的切换模块
    /**
     * Stays null until setListScrollCallback is called, so every use in the scroll listener checks
     * it first.
     */
    private MainPageNewStyleFragment.ListOnScrollCallBack listOnScrollCallBack;
    /**
     * Created once in initItemViewRecordApi and released in onDestroy.
     */
    private ItemViewRecordApi mItemViewRecordAPi;

    //列表项位置与高度
    private Map<Integer, Integer> listViewItemHeights = new HashMap<Integer, Integer>();
    //1、所有品牌按字母分组的集合
    private Map<String, List<BrandBean>> mAllmap = new LinkedHashMap<String, List<BrandBean>>();
    //2、在售品牌按字母分组的集合
    private Map<String, List<BrandBean>> mSellingmap = new LinkedHashMap<String, List<BrandBean>>();


    /**
     * initView runs after super because it reads the activity, headView and presenter that the
     * base class holds.
     */
    public MainListViewNewStyleWrapper(Activity activity,View rootview,View headView,MainPageNewStylePersenter presenter) {
        super(activity,headView,presenter);
        initView(rootview);
    }


    /**
     * Only delegates to the base class; no list position or switch state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView(View rootview) {
        //切换在售/全部的切换模块
        mLinearLayout_switch = (LinearLayout) rootview.findViewById(R.id.switch_ll);
        mCheckImage_sell = (ImageView) rootview.findViewById(R.id.switch_btn);
        mCheckTv_sell = (TextView) rootview.findViewById(R.id.switch_tv);
        mCheckImage_sell.setOnClickListener(this);
        // The 12dp right margin is converted to pixels for the current screen, and it is applied
        // only when the parent gives margin-capable layout params.
        ViewGroup.LayoutParams marginLayoutParams = mLinearLayout_switch.getLayoutParams();
        if (marginLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)marginLayoutParams).rightMargin =
                    ScreenUtils.dpToPxInt(activity, 12f);
            mLinearLayout_switch.setLayoutParams(marginLayoutParams);
        }
        //通用
        quickIndexListView = (AHQuickIndexListView) rootview.findViewById(R.id.lvbrands);
        quickIndexListView.setDivider(null);
        quickIndexListView.initOverlay(activity,rootview);
        mCarListAdapter = new MainPageNewStyleListAdapter(activity,getPresenter().getFromType());
        // The adapter starts with an empty map, so it has data to read before showListData first
        // runs.
        mCarListAdapter.setData(new HashMap<String, List<BrandBean>>());
        mCarListAdapter.setOnSwitchClick(this);
        quickIndexListView.setOnItemClickListener(mOnItemClickListener);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            quickIndexListView.setAdapter(null);
        }

        // The header is not selectable and carries no data object. It is added before setAdapter
        // because ListView before KitKat rejects headers added after an adapter is set.
        quickIndexListView.getPinnedHeaderListView().addHeaderView(headView, null, false);
        quickIndexListView.setAdapter(mCarListAdapter);
        quickIndexListView.getPinnedHeaderListView().setOnScrollListener(new ListScrollListener());
        initItemViewRecordApi();
    }

    /**
     * Builds the reporter lazily, so repeated calls reuse one instance; reset still runs on every
     * call.
     */
    private void initItemViewRecordApi(){
        if (mItemViewRecordAPi == null) {
            //init listener
            mItemViewRecordAPi = new ItemViewReporterImpl(quickIndexListView.getPinnedHeaderListView());
            mItemViewRecordAPi.setOnExposeCallback(new OnExposeCallback() {

                @Override
                public void onItemViewVisible(View view, int position) {
                    // The reporter gives a flat list position, which is split into a section and
                    // an index within that section so getItem can find the brand.
                    int section = mCarListAdapter.getSectionForPosition(position);
                    int index = mCarListAdapter.getPositionInSectionForPosition(position);
                    BrandBean item = (BrandBean) quickIndexListView.getItem(section, index);
                    if(item != null) {
                        LogUtils.d("MainListViewNewStyleWrapper", "上报回调为：exposePosition：" + index + ":" + item.getName()+item.getId());
                        // From type 1 and from type 2 report different exposure events; any other
                        // value only logs.
                        if(getPresenter().getFromType() == 1){
                            CarStatisticUtils.svideo_selected_car_page_brand_list_show(item.getId() + "");
                        }else if(getPresenter().getFromType() == 2) {
                            CarStatisticUtils.svideo_selected_energyresourcescar_brand_list_show(item.getId() + "");
                        }
                    }else {
                        LogUtils.d("MainListViewNewStyleWrapper", "上报回调为：exposePosition：" + index);
                    }
                }
            });
        }
        mItemViewRecordAPi.reset();
    }


    @Override
    public void setUserVisibleHint(boolean hint) {
        if (!hint) {// fragment不可见时，view处于UNSPECIFIED状态，如还处于touch状态，回不到up状态，设置成cancel状态
            quickIndexListView.getPinnedHeaderListView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
        }
    }

    @Override
    public void showListData(Map<String, List<BrandBean>> mData) {
        // An exception anywhere in the rebuild is printed and the remaining steps are skipped.
        try{
            mAllmap.clear();
            // Entries are copied in mData's iteration order, and the LinkedHashMap keeps that
            // order for the sidebar letters. The brand lists themselves are shared by reference.
            mAllmap.putAll(mData);
            mSellingmap.clear();

            //2、转换为在售车系 并自动添加在售车系
            for (Map.Entry<String,List<BrandBean>> entry : mData.entrySet()) {
                String key = entry.getKey();
                List<BrandBean> list = entry.getValue();
                //当前分组为空时跳过
                if(CollectionUtils.isEmpty(list)){
                    continue;
                }
                //判断分组下是否存在在售车系，如果有则加入到在售Map集合里面
                List<BrandBean> listSelling = new ArrayList<BrandBean>();
                for (int i = 0; i < list.size(); i++) {
                    BrandBean info = list.get(i);
                    //state 1在售
                    if(info.getState() == 1){
                        listSelling.add(info);
                    }
                }
                if(listSelling.size() > 0){
                    mSellingmap.put(key,listSelling);
                }
            }

            mCarListAdapter.setOpen(true);
            //数据无在售车，只展示全部车系，设置sellCar按钮选中状态为false
            if(mSellingmap.isEmpty()){
                mCheckImage_sell.setSelected(false);
                mCarListAdapter.setSelected(false);
                mCheckTv_sell.setText(activity.getResources().getString(R.string.car_list_select_all));
                showListView(mAllmap);
            }else{
                mCheckImage_sell.setSelected(true);
                mCheckTv_sell.setText(activity.getResources().getString(R.string.car_list_select_onsale));
                mCarListAdapter.setSelected(true);
                showListView(mSellingmap);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on every switch. The letters are taken from the given map first, the listeners are
     * reattached, and the adapter data is set last.
     */
    private void showListView(Map<String, List<BrandBean>>  mData){
        //2、设置快速索引的抬头字母，展示索引条
        quickIndexListView.setLetters(getPresenter().extractLetters(mData));
        //3、设置相关listener
        quickIndexListView.getLetterListView().setOnTouchingLetterChangedListener(s1 -> quickIndexListView.setSelection(s1.section));
        quickIndexListView.getLetterListView().setOnTouchingLetterUpListener(transInfo -> {
            // The statistics source code depends on from type: 1 gets "23735" and every other
            // value gets "23814".
            String source = "23814";
            if (getPresenter().getFromType() == 1) {
                source = "23735";
            }
            CarStatisticUtils.parameterConfigPageParameterTypeClick("", transInfo.letter, source);
        });
        //4、设置数据源
        mCarListAdapter.setData(mData);
    }
    @Override
    public void updateLetters() {
        // When the list view or sidebar is missing, the guard is skipped and only the base update
        // runs. An empty letter list or a null presenter returns before the base update.
        if(quickIndexListView !=null&&quickIndexListView.getLetterListView()!=null) {
            ArrayList<IndexEntity> py = quickIndexListView.getLetterListView().getPy();
            if (CollectionUtils.isEmpty(py) || getPresenter() == null) {
                return;
            }
            quickIndexListView.getLetterListView().setPy(py);
        }
        super.updateLetters();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_btn) {

            //没数据时不响应按钮
            if(mSellingmap.isEmpty() || mAllmap.isEmpty()){
                return;
            }
            // After the flip, "selected" means on-sale. The scan-range statistic sends "1" for
            // on-sale and "2" for all, while the page-view call sends the opposite codes.
            boolean isSelected = mCheckImage_sell.isSelected();
            mCheckImage_sell.setSelected(!isSelected);
            mCarListAdapter.setSelected(mCheckImage_sell.isSelected());
            mCheckTv_sell.setText(mCheckImage_sell.isSelected() ? activity.getResources().getString(R.string.car_list_select_onsale) : activity.getResources().getString(R.string.car_list_select_all));
            CarStatisticUtils.selectedEnergySourceCarBrandListScanRange(mCheckImage_sell.isSelected() ? "1" : "2");
            if(mCheckImage_sell.isSelected()){
                //只展示在售车系
                showListView(mSellingmap);
                PVFindCarHomeUtils.pvHomeBrandListSwitchClick("2");
            }else{
                showListView(mAllmap);
                PVFindCarHomeUtils.pvHomeBrandListSwitchClick("1");
            }
        }
    }

    /**
     * Estimates the scroll offset as the header's negative top plus the cached heights of rows
     * above the first visible one. For example, with the header top at -40 and cached heights 100
     * and 120 for rows 0 and 1, first visible row 2 gives 40+100+120=260. Rows never seen as the
     * first visible row have no cached height and add nothing.
     */
    private int getScrollY(AbsListView mListView) {
        View c = mListView.getChildAt(0);
        if (headView == null) {
            return 0;
        }

        int scrollY = -headView.getTop();
        listViewItemHeights.put(mListView.getFirstVisiblePosition(), c.getHeight());
        for (int i = 0; i < mListView.getFirstVisiblePosition(); ++i) {
            if (listViewItemHeights.get(i) != null) { // (this is a sanity
                // check)
                scrollY += listViewItemHeights.get(i); // add all heights of
                // the views that are gone
            }
        }
        return scrollY;
    }

    @Override
    public void onClickSwitch() {
        if (mCheckImage_sell != null) {
            mCheckImage_sell.performClick();
        }
    }
    @Override
    public void setListScrollCallback(MainPageNewStyleFragment.ListOnScrollCallBack listOnScrollCallBack) {
        this.listOnScrollCallBack = listOnScrollCallBack ;
    }

    /**
     * listview滚动监听，主要刷新右侧快速索引字母列表
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            // The fragment callback receives each state change before the exposure reporter.
            if (listOnScrollCallBack != null) {
                listOnScrollCallBack.onScrollStateChanged(view, scrollState);
            }

            if(mItemViewRecordAPi != null){
                mItemViewRecordAPi.onScrollStateChanged(view,scrollState);
            }
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

            // 顶部切换在售车/全部车的入口
            try{
                // Position 0 is the header view added in initView, so the switch appears only once
                // the list has scrolled past it.
                if (firstVisibleItem > 0) {
                    mLinearLayout_switch.setVisibility(View.VISIBLE);
                } else {
                    mLinearLayout_switch.setVisibility(View.GONE);
                }

                //列表无子项时不处理
                if (view.getChildAt(0) == null) {
                    return;
                }
                if (listOnScrollCallBack != null) {
                    listOnScrollCallBack.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                //浏览量相关
                if(mItemViewRecordAPi != null){
                    mItemViewRecordAPi.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if(firstVisibleItem > 0){
                    // The first visible position is mapped to its section, and that section's
                    // letter is highlighted in the sidebar. While the header is on top, the fixed
                    // "选" marker is highlighted instead.
                    int sectionForPosition = mCarListAdapter.getSectionForPosition(firstVisibleItem);
                    String section = mCarListAdapter.getSection(sectionForPosition);
                    quickIndexListView.updateLetterIndex(section);
                }else if(Math.abs(view.getChildAt(0).getTop()) >= 0){
                    quickIndexListView.updateLetterIndex("选");
                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * The passed position and offset are ignored, so no scroll position is restored here.
     */
    @Override
    public void restore(int mFirstVisibleIndex, int mFirstVisibleOffset) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached row heights used by getScrollY and releases the exposure reporter if
        // one was created.
        listViewItemHeights.clear();
        if (mItemViewRecordAPi != null) {
            mItemViewRecordAPi.release();
        }
    }
    private AHPinnedHeaderListView.OnItemClickListener mOnItemClickListener = new AHPinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            // A click arriving too soon after the previous one is dropped.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // The looked-up object goes to the presenter as-is, even if it is null.
            Object object = quickIndexListView.getItem(section, position);
            if (getPresenter() != null) {
                getPresenter().onClickList(object);
            }
        }

        // Clicks on section headers are ignored.
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };
}
