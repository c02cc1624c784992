/*
 * Shows a side-by-side car spec comparison: a horizontally scrolling row of model names sits above
 * a pinned-header list of configuration rows grouped into sections. The presenter drives the
 * screen through the ICompareView callbacks. setCompareData flattens a map of section name to rows
 * into one list for the child adapter and registers each section with the main adapter. The header
 * scroll view and every scroll view added through addHViews are kept in mHScrollViews and moved
 * together by onScrollChanged. mOffSexX remembers the last offset so it can be reapplied after the
 * data is swapped. Button clicks other than close are passed to the presenter.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.mvp.AHBaseMVPFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.adapater.ARSpecCompareAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.adapater.ARSpecCompareMainAdapter;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.persenter.ComparePersenterImpl;
import com.calbedor.plugin.carscontrastspeed.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrastspeed.view.ARContrastMenuPopWindows;
import com.calbedor.plugin.carscontrastspeed.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ARContrastPageFragment
        extends AHBaseMVPFragment<ComparePersenterImpl> implements ICompareView, ARAHScrollView.AHScrollViewCallBack {

    private PinnedHeaderListView configListView;
    private ARSpecCompareAdapter compareAdapter;
    private View car_compare_header_Slide;
    private ARAHScrollView mAHScrollView;
    /**
     * Every horizontal scroller that must stay aligned: the header scroller is added first in
     * initListener, and row scrollers are appended by addHViews.
     */
    protected List<ARAHScrollView> mHScrollViews = new ArrayList<ARAHScrollView>();
    /**
     * Last horizontal offset seen by onScrollChanged; the mode switches replay it so rebound rows
     * line up with the header again.
     */
    int mOffSexX = 0;
    private ARSpecCompareMainAdapter specCompareMainAdapter;
    private TextView vBtnFloatClassify;
    private TextView vBtnHideSame;
    private RelativeLayout headView;
    private LinearLayout mLinerHeaderContent;
    private ARContrastMenuPopWindows mContrastPopWindows;
    private ImageButton vCloseBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void beforeOnCreateView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ar_contrast_fragment;
    }

    @Override
    protected void initView() {
        getPresenter().initData();
        mAHScrollView = (ARAHScrollView) find(R.id.header_content_scroll);
        mAHScrollView.setAhScrollViewCallBack(this);

        vBtnFloatClassify = (TextView) find(R.id.btn_float_classify);
        vBtnHideSame = (TextView) find(R.id.tv_hide_same);
        mLinerHeaderContent = (LinearLayout) find(R.id.ll_contrast_model_header_content);
        configListView = (PinnedHeaderListView) find(R.id.contrasr_config_listview);
        configListView.setDividerHeight(0);
        vCloseBtn = (ImageButton) find(R.id.ar_close);
        // Inflated with no parent so it can be handed to addHeaderView later in initListener.
        headView =
                (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.car_spec_compare_list_header_none,
                        null);

        car_compare_header_Slide =
                LayoutInflater.from(getContext()).inflate(R.layout.ar_car_compare_header, configListView, false);
    }

    /**
     * Builds the adapters only once, guarded by compareAdapter being null; the row adapter is
     * registered as the main adapter's child so both are refreshed together.
     */
    private void initAllAdapter() {
        if (compareAdapter == null) {
            compareAdapter = new ARSpecCompareAdapter(getActivity(), this);
            specCompareMainAdapter = new ARSpecCompareMainAdapter(getContext());
            specCompareMainAdapter.addChildAdatper(compareAdapter);
            configListView.setAdapter(specCompareMainAdapter);
        }
    }

    /**
     * Needs the views that initView looks up, so it must run after initView.
     */
    @Override
    protected void initListener() {
        initAllAdapter();
        // Registers the header scroller so row scrollers added later copy its offset and follow
        // its scrolling.
        mHScrollViews.add(mAHScrollView);
        vCloseBtn.setOnClickListener(mOnClickListener);
        vBtnFloatClassify.setOnClickListener(mOnClickListener);
        vBtnHideSame.setOnClickListener(mOnClickListener);
        // 添加一个item 用于上下滚动时头部分组的计算
        configListView.addHeaderView(headView);
        // 设置所有的adapter
        configListView.setAdapter(specCompareMainAdapter);
        // From here the error layout doubles as the loading view; its retry actions are wired
        // below.
        setLoadingView((GYErrorLayout) find(R.id.owner_contrast_go_errorlayout));
        // 设置错误页面默认属性
        setErrorViewAttr();
        // Both retry paths check the network first; when offline they only show loading state 1
        // and send no request.
        getLoadingView().setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                if (!NetUtil.CheckNetState()) {
                    showLoadingView(1);
                    return;
                }
                getPresenter().requestData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
                if (!NetUtil.CheckNetState()) {
                    showLoadingView(1);
                    return;
                }
                getPresenter().requestData();

            }
        });
        getLoadingView().setNoDataContent("暂无参数配置");
        // Starts in loading state 4 until the presenter's data arrives.
        showLoadingView(4);
    }

    @Override
    protected void initData() {
        getPresenter().requestData();
    }

    @Override
    public void setVisibleSameBtnView(int visible) {
        vBtnHideSame.setVisibility(visible);
    }

    @Override
    public void fillUI() {
        vBtnHideSame.setText("隐藏相同项");
        // The slide header becomes the pinned header that stays on top while the list scrolls.
        configListView.setPinnedHeaderView(car_compare_header_Slide);
        // showFootView adds the footer only once, even if fillUI is called again.
        showFootView(configListView);
    }

    @Override
    public void onSkinChanged() {

    }

    /**
     * Sets every registered scroller to the new offset so the columns move as one block.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mOffSexX = l;
        for (ARAHScrollView hScrollView : mHScrollViews) {
            // Skips the scroller the user is dragging, so it is not pushed back through its own
            // scroll callback.
            if (mTouchView != hScrollView) {
                hScrollView.smoothScrollTo(l, t);
            }
        }
    }

    /**
     * Full data and hide-same data share one binding path; only the presenter's choice of lists
     * differs.
     */
    @Override
    public void setAllCompareData(ArrayList<CompareEntity> comparelist,
                                  Map<String, List<CompareEntity>> configDataMap) {
        setCompareData(comparelist, configDataMap);
    }

    @Override
    public void setOutSameCompareData(ArrayList<CompareEntity> comparelist2,
                                      Map<String, List<CompareEntity>> configDataMap) {
        setCompareData(comparelist2, configDataMap);
    }

    @Override
    public void buildHeaderItem(List<SpecEntity> mSpecList) {
        // Rebuilds the header from scratch; a null list leaves it empty.
        mLinerHeaderContent.removeAllViews();
        if (mSpecList != null) {
            for (int i = 0; i < mSpecList.size(); i++) {
                SpecEntity specEntity = mSpecList.get(i);
                // Passes a last-item flag so only the final column shows the closing divider line.
                addHeaderItemView(i, specEntity, i == mSpecList.size() - 1);
            }
        }
    }

    @Override
    public void initPopWindows(boolean isCurrentAllConfig, List<ChooseEntity> chooseEntities) {
        mContrastPopWindows =
                new ARContrastMenuPopWindows(getContext(), new ARContrastMenuPopWindows.IOnItemClickLinstener() {
                    @Override
                    public void onItemClick(int position) {
                        // Turns a popup menu position into a list row. A section start of 0
                        // becomes -2, so setSelection(0) goes to the very top; a start of 5
                        // selects row 7.
                        int ptrp = specCompareMainAdapter.getPositionForSection(position);
                        if (ptrp == 0) {
                            ptrp = -2;
                        }
                        configListView.setSelection(ptrp + 2);
                    }
                }, true, chooseEntities);
        // Offset is the button width plus 15dp to the side and 20dp up, measured from the
        // bottom-right corner.
        int x = vBtnFloatClassify.getWidth() + ScreenUtils.dpToPxInt(getContext(), 15);
        mContrastPopWindows.showAtLocation(vBtnFloatClassify, Gravity.BOTTOM | Gravity.RIGHT, x, ScreenUtils.dpToPxInt(getContext(), 20));
    }

    @Override
    public void setAllConfigMode() {
        vBtnHideSame.setText("隐藏相同项");

        // Posted so it runs after the list has rebound its rows for the new mode; then the saved
        // offset is pushed to every scroller.
        configListView.post(new Runnable() {
            @Override
            public void run() {
                onScrollChanged(mOffSexX, 0, 0, 0);
            }
        });
    }

    @Override
    public void setHideSameConfigMode() {
        vBtnHideSame.setText("全部参数");
        configListView.post(new Runnable() {
            @Override
            public void run() {
                onScrollChanged(mOffSexX, 0, 0, 0);
            }
        });
    }

    private void showFootView(ListView listView) {
        // The footer count check keeps repeated calls from stacking several footers.
        if (listView.getFooterViewsCount() == 0) {
            //  底部提示
            View footerView =
                    LayoutInflater.from(getContext()).inflate(R.layout.car_compare_footer, null);
            TextView vTips = (TextView) footerView.findViewById(R.id.tv_yellow_tips);
            vTips.setTextColor(Color.parseColor("#fe824e"));
            footerView.setBackgroundColor(Color.parseColor("#e6000000"));
            listView.addFooterView(footerView);
        }
    }

    public void setCompareData(ArrayList<CompareEntity> comparelist,
                               Map<String, List<CompareEntity>> configDataMap) {

        // Only each header entry's description is set; it feeds the main adapter's section
        // headers.
        ArrayList<CompareHeaderEntity> compareHeaderlist = new ArrayList<>();
        // Section state, the caller's list and res are all cleared first, so each call rebuilds
        // everything from configDataMap alone.
        specCompareMainAdapter.clearSections();
        specCompareMainAdapter.sections.clear();
        comparelist.clear();
        res.clear();
        int startIndex = 0;
        // Sections appear in the map's own iteration order, and the flat row list follows the same
        // order, so section offsets match row positions.
        for (Map.Entry<String, List<CompareEntity>> entry : configDataMap.entrySet()) {
            startIndex++;
            String key = entry.getKey();
            List<CompareEntity> compareLists = entry.getValue();
            // deleteCarNameFromCompareEntity edits compareLists in place. The section size taken
            // below is therefore the size after removal: ten rows including the name row give a
            // section of nine.
            comparelist.addAll(deleteCarNameFromCompareEntity(key, compareLists));
            CompareHeaderEntity compareHeaderEntity = new CompareHeaderEntity();
            ChooseEntity chooseEntity = new ChooseEntity();
            chooseEntity.setName(entry.getKey());
            chooseEntity.setSid("" + startIndex);
            compareHeaderEntity.setDesc(entry.getKey());
            specCompareMainAdapter.addSection(entry.getKey(), compareLists.size());
            compareHeaderlist.add(compareHeaderEntity);
            // Pairs each section name with its row count, for example ("x", 9), and hands the list
            // to the main adapter through setmAll.
            res.add(new Pair(key, compareLists.size()));
        }
        specCompareMainAdapter.setmAll(res);
        specCompareMainAdapter.setData(compareHeaderlist);
        compareAdapter.initData(comparelist);
        specCompareMainAdapter.notifyDataSetChanged();
        compareAdapter.notifyDataSetChanged();
    }

    /**
     * The close button finishes the host activity; the classify and hide-same buttons go to the
     * presenter.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ar_close) {
                getActivity().finish();
            } else {
                getPresenter().onClick(view);
            }
        }
    };

    /**
     * Only the section whose trimmed key matches the first literal is changed. From it, only the
     * first row whose trimmed name matches the second literal is removed, and the same list object
     * is returned.
     */
    private List<CompareEntity> deleteCarNameFromCompareEntity(String key, List<CompareEntity> compareLists) {
        if ("基本参数".equals(key.trim())) {
            Iterator<CompareEntity> compareEntityIterator = compareLists.iterator();
            while (compareEntityIterator.hasNext()) {
                CompareEntity compareEntity = compareEntityIterator.next();
                if ("车型名称".equals(compareEntity.getName().trim())) {
                    // Returning right after the removal means the iterator is never advanced over
                    // the changed list.
                    compareLists.remove(compareEntity);
                    return compareLists;
                }
            }
        }
        return compareLists;
    }

    /**
     * Section name and row count pairs, rebuilt by every setCompareData call.
     */
    public ArrayList<Pair<String, Integer>> res = new ArrayList<>();

    private void addHeaderItemView(int index, SpecEntity specEntitiy, boolean lastOne) {
        View contentView =
                LayoutInflater.from(getContext()).inflate(R.layout.ar_contrast_model_item_header, mLinerHeaderContent,
                        false);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_item_header_name);
        ImageView vLine2 = (ImageView) contentView.findViewById(R.id.contrast_heard_devier_line2);
        ImageView vLine3 = (ImageView) contentView.findViewById(R.id.contrast_heard_devier_line3);
        // Only the last column shows the extra divider, which closes off the row of headers.
        if (lastOne) {
            vLine3.setVisibility(View.VISIBLE);
        } else {
            vLine3.setVisibility(View.GONE);
        }
        vLine2.setBackgroundColor(Color.parseColor("#666666"));
        tvName.setText(specEntitiy.getName());
        tvName.setTextColor(Color.parseColor("#f4fafe"));
        // Tagging the name view with its SpecEntity lets later code get the model back from the
        // view.
        tvName.setTag(specEntitiy);
        // Inserting at index keeps the columns in the same order as mSpecList.
        mLinerHeaderContent.addView(contentView, index);
    }

    private void setErrorViewAttr() {
    }

    @Override
    public void onAHScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The scroller currently under the user's finger, set by setTouchEventView; onScrollChanged
     * does not move it.
     */
    public HorizontalScrollView mTouchView;

    @Override
    public void setTouchEventView(HorizontalScrollView horizontalview) {
        mTouchView = horizontalview;
    }

    @Override
    public View getTouchView() {
        return mTouchView;
    }

    @Override
    public void addHViews(final ARAHScrollView hScrollView) {
        // A new row scroller copies the offset of the most recently added one. The copy is posted
        // so it runs after layout, and it is skipped when that offset is 0.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            if (scrollX != 0) {
                configListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        // Added in every case, so later scroll changes reach this view too.
        mHScrollViews.add(hScrollView);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
        beginPagePV();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
        endPagePV();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void beginPagePV() {
        new CarsContrastUmsParam();
    }

    private void endPagePV() {

    }
}
