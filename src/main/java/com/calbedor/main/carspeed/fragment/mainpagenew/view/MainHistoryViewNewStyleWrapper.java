/*
 * Shows a home-page header strip with one horizontal list that holds either recently viewed car
 * series or followed series, and two clickable titles that switch between them. Each list is read
 * from the database on a pool thread and stored in a field with a loaded flag. A UI-thread pass
 * then decides the titles, container visibility and adapter data from those flags, the two lists
 * and showDataType. Title clicks go through changeShowType, which restyles the titles and then
 * either reloads a list or reruns that pass. Item clicks and item exposures report statistics
 * chosen by the presenter's fromType.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.HomeHistorySeriesAdapter;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.owner.utils.CarCollectDisposer;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.BaseHRecyclerView;

import java.util.ArrayList;
import java.util.List;

class MainHistoryViewNewStyleWrapper extends AbsMainViewWrapper<MainPageNewStylePersenter> implements View.OnClickListener {
    private ViewGroup mContainer;
    private BaseHRecyclerView mHRecyclerView;
    private HomeHistorySeriesAdapter mAdapter;
    private TextView mHistoryTitle;
    private TextView mAttentionTitle;

    /**
     * Both lists start empty, so the exposure callback's size check works before any load
     * finishes. Each load replaces the reference rather than adding to the list.
     */
    private List<Series> mHistoryList = new ArrayList<>();
    private List<Series> mAttentionList = new ArrayList<>();

    /**
     * isUIVisible, isInWindows and hasRecord gate the show PV: it is recorded only while the first
     * two are true and hasRecord is false.
     */
    private boolean isUIVisible;
    private boolean isInWindows;
    private boolean hasRecord;
    private ItemViewRecordApi itemViewRecordAPi;

    /**
     * Each flag is cleared when its load starts and set when the load finishes, so a refresh skips
     * a list whose reload is still running.
     */
    private volatile boolean isHistoryLoaded;
    private boolean isAttentionLoaded;

    /**
     * 0 history  1 attention
     */
    private int showDataType;

    /**
     * Views are bound and the exposure reporter is attached at once, so headView must already
     * contain every id looked up in initView.
     */
    public MainHistoryViewNewStyleWrapper(Activity activity, View headView, MainPageNewStylePersenter presenter) {
        super(activity, headView, presenter);
        initView();
    }

    private void initView() {
        mContainer = headView.findViewById(R.id.ll_history_part);
        mHRecyclerView = (BaseHRecyclerView) headView.findViewById(R.id.history_home_recyclerview);
        mHistoryTitle = headView.findViewById(R.id.tv_home_history);
        mAttentionTitle = headView.findViewById(R.id.tv_home_attention);
        mHistoryTitle.setOnClickListener(this);
        mAttentionTitle.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(manager);
        VideoItemDecoration decoration = new VideoItemDecoration();
        mHRecyclerView.addItemDecoration(decoration);
        // The adapter is given this wrapper, so the item views it builds can send their clicks to
        // onClick.
        mAdapter = new HomeHistorySeriesAdapter(this);
        mHRecyclerView.setAdapter(mAdapter);
        mHRecyclerView.setShouldInterceptParent(true);
        // Initial visibility depends only on fromType: 1 shows the container, and any other value
        // hides it until a refresh shows it.
        if (getPresenter() != null && getPresenter().getFromType() == 1) {
            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
        initItemViewRecordApi();
    }

    @Override
    public void updateHistoryPart() {
        // Only fromType 2 loads data here; any other value hides the container and leaves both
        // lists as they were.
        if (getPresenter() != null && getPresenter().getFromType() == 2) {
            loadDatas();
        } else {
            if (mContainer != null) {
                mContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The two loads run on the pool independently and may finish in either order; each one
     * triggers its own refresh.
     */
    private void loadDatas() {
        loadHistoryData();
        loadAttentionData();
    }

    public void loadHistoryData() {
        // Cleared before the task is queued, so a refresh caused by the attention load in the
        // meantime leaves the history part alone.
        isHistoryLoaded = false;
        AHThreadPoolExecutor.getInstance().execute(() -> {
            List<Series> list = CarCollectDisposer.loadHistoryDataFromDB(DBTypeEnum.CarSeries.value());
            List<Series> temps = null;
            // show at most 20 series
            if (list.size() > 20) {
                temps = list.subList(0, 20);
            } else {
                temps = list;
            }
            // The list is assigned before the flag is set, both on the worker thread; only the UI
            // work is posted back to the main thread.
            mHistoryList = temps;
            isHistoryLoaded = true;
            onRefreshUI();
        });
    }

    public void loadAttentionData() {
        // Follows the same clear, load, set, refresh order as loadHistoryData.
        isAttentionLoaded = false;
        AHThreadPoolExecutor.getInstance().execute(() -> {
            // the followed series, read as the history list is (the favourites provider)
            mAttentionList = CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSeries.value());
            isAttentionLoaded = true;
            onRefreshUI();
        });
    }

    private void onRefreshUI() {
        // Runs once per finished load, so after loadDatas the pass can run twice. The finishing
        // check comes before posting, and the presenter's active check runs on the UI thread just
        // before the views change.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                if (getPresenter() != null) {
                    if (getPresenter().isActive()) {
                        doRefreshUI();
                    }
                }
            });
        }
    }

    private void doRefreshUI() {
        // An empty history hides the whole container, but the attention branch below shows it
        // again if the followed list has data.
        if (isHistoryLoaded) {
            if (!CollectionUtils.isEmpty(mHistoryList)) {
                mContainer.setVisibility(View.VISIBLE);
                mHistoryTitle.setVisibility(View.VISIBLE);
                if (showDataType == 0) {
                    mAdapter.setData(mHistoryList);
                    mHistoryTitle.setTypeface(null, Typeface.BOLD);
                    mHistoryTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                } else {//显示关注
                    mHistoryTitle.setTypeface(null, Typeface.NORMAL);
                    mHistoryTitle.setTextColor(activity.getResources().getColor(R.color.color_gray));
                }
            } else {
                mContainer.setVisibility(View.GONE);
                mHistoryTitle.setVisibility(View.GONE);
            }
        }

        if (isAttentionLoaded) {
            // An empty followed list hides only its own title, never the container, so any history
            // shown above stays visible.
            if (!CollectionUtils.isEmpty(mAttentionList)) {
                mContainer.setVisibility(View.VISIBLE);
                mAttentionTitle.setVisibility(View.VISIBLE);
                if (showDataType == 1) {
                    mAdapter.setData(mAttentionList);
                    mAttentionTitle.setTypeface(null, Typeface.BOLD);
                    mAttentionTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
                } else {
                    mAttentionTitle.setTypeface(null, Typeface.NORMAL);
                    mAttentionTitle.setTextColor(activity.getResources().getColor(R.color.color_gray));
                }
            } else {
                mAttentionTitle.setVisibility(View.GONE);
            }

        }

        // 任务加载完毕，如果为空不显示
        if (isHistoryLoaded && CollectionUtils.isEmpty(mHistoryList)
                && isAttentionLoaded && CollectionUtils.isEmpty(mAttentionList)) {
            mContainer.setVisibility(View.GONE);
            // Resetting to 0 makes history the selected tab the next time data appears.
            showDataType = 0;
            return;
        }

        // 任务加载完毕，一个有数据，一个没有，显示有数据的
        if (isHistoryLoaded && isAttentionLoaded) {
            // Example: showDataType 1, attention empty, history with 3 series. The history branch
            // has already shown the container with a gray title, so this switches to 0. The nested
            // pass then sets the history data and bolds its title, and it stops because type 0 now
            // matches a non-empty list.
            if (showDataType == 1 && CollectionUtils.isEmpty(mAttentionList) && !CollectionUtils.isEmpty(mHistoryList)) {
                changeShowType(0, false);
                return;
            }
            if (showDataType == 0 && CollectionUtils.isEmpty(mHistoryList) && !CollectionUtils.isEmpty(mAttentionList)) {
                changeShowType(1, false);
                return;
            }
        }
    }

    /**
     * The selected tab and its styling change at once. With isNeedLoad true, the adapter is
     * updated later, when the reload calls back. With false, doRefreshUI runs at once on the lists
     * already held; doRefreshUI itself uses false to fall back to the tab that has data.
     */
    private void changeShowType(int showType, boolean isNeedLoad) {
        showDataType = showType;
        if (showType == 0) {
            mHistoryTitle.setVisibility(View.VISIBLE);
            mHistoryTitle.setTypeface(null, Typeface.BOLD);
            mHistoryTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
            mAttentionTitle.setTypeface(null, Typeface.NORMAL);
            mAttentionTitle.setTextColor(activity.getResources().getColor(R.color.color_gray));
            if (isNeedLoad) {
                loadHistoryData();
            } else {
                doRefreshUI();
            }
        } else {
            mAttentionTitle.setVisibility(View.VISIBLE);
            mAttentionTitle.setTypeface(null, Typeface.BOLD);
            mAttentionTitle.setTextColor(activity.getResources().getColor(R.color.color_black));
            mHistoryTitle.setTypeface(null, Typeface.NORMAL);
            mHistoryTitle.setTextColor(activity.getResources().getColor(R.color.color_gray));
            if (isNeedLoad) {
                loadAttentionData();
            } else {
                doRefreshUI();
            }
        }

    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped, so a double tap cannot open the series page twice or
        // start two reloads.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // A view that carries both a Series tag and an index under R.id.layout_item_part is
        // handled as a list item. Any other view falls through to the title id checks.
        if (v.getTag() != null && v.getTag(R.id.layout_item_part) != null) {
            Series series = (Series) v.getTag();
            int index = (int) v.getTag(R.id.layout_item_part);
            if (series != null) {
                // fromType 2 passes a different numeric source code to the series page than any
                // other fromType does.
                SchemaInvokeUtil.invokeSeriesMain(activity, series.getId() + "", series.getName(), getPresenter().getFromType() == 2 ? 6854251 : 6853208);
                if (getPresenter().getFromType() == 2) {
                    CarStatisticUtils.selectedNewEnergyResourceCarRecentviewedClick(series.getId() + "", "");
                } else if (getPresenter().getFromType() == 1) {
                    CarStatisticUtils.selectedCarRecentviewedClick(series.getId() + "", "");
                }
            }
        } else if (v.getId() == R.id.tv_home_history) {
            // Selecting a title always reloads that list from the database rather than reusing the
            // one held.
            changeShowType(0, true);
            PVFindCarHomeUtils.pvHomeHeaderViewedClick("1", "");
        } else if (v.getId() == R.id.tv_home_attention) {
            changeShowType(1, true);
            PVFindCarHomeUtils.pvHomeHeaderAttentionClick("1", "");
        }

    }

    /**
     * Spaces the horizontal items using sizes converted from dp to pixels for the activity's
     * screen density.
     */
    public class VideoItemDecoration extends RecyclerView.ItemDecoration {
        private int mDividerWidth;
        private int mLeftMargin = ScreenUtils.dpToPxInt(activity, 15);

        VideoItemDecoration() {
            mDividerWidth = ScreenUtils.dpToPxInt(activity, 12);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: the first item (position 0) gets 15 dp on its left, and every item,
            // including the last, gets 12 dp on its right.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.left = mLeftMargin;
            }
            outRect.right = mDividerWidth;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // hasRecord is reset on every visibility change, so each time the strip becomes visible it
        // can record again.
        isUIVisible = isVisible;
        hasRecord = false;
        tryRecordHistoryShowPV();
    }

    private void tryRecordHistoryShowPV() {
        if (isUIVisible && isInWindows && !hasRecord) {
            hasRecord = true;
            recordShowPV();
        }
    }

    private void initItemViewRecordApi() {
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(mHRecyclerView);
            itemViewRecordAPi
                    .setOnExposeCallback(new OnExposeCallback() {
                        @Override
                        public void onItemViewVisible(View itemView, int position) {
                            // The position is checked against the shown list size, so a position
                            // beyond it reports nothing.
                            List<Series> shownList = showDataType == 1 ? mAttentionList : mHistoryList;
                            if (position < shownList.size()) {
                                Series series = shownList.get(position);
                                // The exposure event is chosen by fromType, as in onClick. Any
                                // fromType other than 1 or 2 reports nothing.
                                if (getPresenter().getFromType() == 2) {
                                    CarStatisticUtils.selectedNewEnergyResourceCarRecentviewedShow(series.getId() + "", "");
                                } else if (getPresenter().getFromType() == 1) {
                                    CarStatisticUtils.selectedCarRecentviewedShow(series.getId() + "", "");
                                }
                            }
                        }
                    });

        }
    }

    private void recordShowPV() {
    }

    private void recordClickPV(Series series, int position) {
    }

}
