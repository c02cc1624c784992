/*
 * Shows a car series' videos in a two-column staggered grid, fetched page by page through
 * CarSeriesCommonServant. While pageId is empty, a response replaces mData and the list; after
 * that, each response is appended. Each response's pageid and isloadmore decide the next request
 * and whether load-more stays on. mData keeps every loaded item, so click, exposure and
 * request-report positions count across all pages. A PraiseVideo event updates the like state of
 * the matching video in place.
 */
package com.calbedor.main.carspeed.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbedor.lib.bean.BeanHelperSingleton;
import com.calbedor.lib.bean.RecommendListBean;
import com.calbedor.lib.bean.VideoInfoBean;
import com.calbedor.lib.net.RequestListener;
import com.calbedor.lib.net.ResponseEntity;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.CarCommentAdapter;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.main.carspeed.bean.PraiseVideo;
import com.calbedor.main.carspeed.fragment.seriessummary.base.BaseCarDetailFragment;
import com.calbedor.main.carspeed.servant.CarSeriesCommonServant;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.net.core.EDataFrom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarCommentFragment extends BaseCarDetailFragment<VideoInfoBean, CarCommentAdapter.Holder>
        implements CancelAdapt {
    /**
     * Created in getAdapter; onMessageEvent does nothing while this is null.
     */
    CarCommentAdapter carCommentAdapter;
    /**
     * Accumulated result of all loaded pages: set by the first page and extended by later ones.
     */
    private RecommendListBean mData;
    private String typeid;
    private int seriesid;
    private String seriesname;
    private int brandid;
    /**
     * Empty means the next request is for the first page. Each non-empty response replaces it with
     * its pageid.
     */
    private String pageId = "";
    private int pageSize = 20;
    /**
     * 0 means there are no further pages, so onLoadMoreData returns early.
     */
    private int isLoadMore = 0;
    CarSeriesCommonServant carSeriesCommonServant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onMessageEvent receives PraiseVideo events; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindCreate() {

    }

    @Override
    public void initData() {
        // Arguments must be set. Absent int keys read as 0, which then goes into the request and
        // the statistics.
        Bundle bundle = getArguments();
        typeid = bundle.getString("typeid");
        seriesid = bundle.getInt("seriesid");
        brandid = bundle.getInt("brandid");
        seriesname = bundle.getString("seriesname");
        refreshData();

    }

    @Override
    public CommunalAdapter<VideoInfoBean, CarCommentAdapter.Holder> getAdapter() {
        // Fast repeat taps are dropped. The full accumulated mData and the position, as a string,
        // are stored in BeanHelperSingleton before the detail page opens, so the position counts
        // across all loaded pages.
        carCommentAdapter = new CarCommentAdapter(getActivity(), (bean, position) -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            //视频跳转
            CarStatisticUtils.svideo_series_detail_page_evaluation_tab_videolist_click(brandid + "", bean.getSeriesids(), bean.getVideoid(), position, bean.getSpecids());
            BeanHelperSingleton.Companion.getInstance().setMRecommendListBean(mData);
            BeanHelperSingleton.Companion.getInstance().setPosition(position + "");
            SchemaInvokeUtil.invokeVideoDetailPage(getContext(), seriesid + "", bean.getVideoid(), position, "6853176");
        });
        return carCommentAdapter;
    }

    @Override
    public void refreshData() {

        // The servant is created once and reused. setParam passes the current pageId, so the same
        // call serves both the first load and each load-more.
        if (carSeriesCommonServant == null) {
            carSeriesCommonServant = new CarSeriesCommonServant();
        }
        carSeriesCommonServant.setParam(seriesid, pageId, pageSize);
        carSeriesCommonServant.getCarSeriesCommonData(new RequestListener() {
            @Override
            public void onRequestSucceed(int action, ResponseEntity entity, EDataFrom from, Object tag) {
                // Skips the response once the fragment is no longer added to its activity.
                if (!isAdded())
                    return;
                if (entity == null)
                    return;

                RecommendListBean result = (RecommendListBean) entity.getResult();
                // An empty first page shows the no-data view; an empty later page switches load
                // more off. Both return before pageId is updated. getItems() is assumed non-null.
                if (result.getItems().size() <= 0) {
                    if (TextUtils.isEmpty(CarCommentFragment.this.pageId)) {
                        vErrorLayout.noDataView();
                    } else {
                        CarCommentFragment.this.isLoadMore = 0;
                        vRefreshLayout.finishLoadMore(true);
                        vRefreshLayout.setEnableLoadMore(false);
                    }
                    return;
                }
                // pageId still holds the value that was requested here, so an empty one identifies
                // the first page.
                if (TextUtils.isEmpty(CarCommentFragment.this.pageId)) {
                    mData = result;
                    refreshDataSuccess(result.getItems());
                } else {
                    CarCommentFragment.this.addMoreDataSuccess(result.getItems());
                    // New items go both to the adapter and onto mData, and mData takes the newest
                    // pageid and ownerid.
                    CarCommentFragment.this.mData.getItems().addAll(result.getItems());
                    CarCommentFragment.this.mData.setPageid(result.getPageid());
                    CarCommentFragment.this.mData.setOwnerid(result.getOwnerid());
                }
                CarCommentFragment.this.pageId = result.getPageid();
                // A nonzero value leaves load-more as it is; 0 switches it off below.
                CarCommentFragment.this.isLoadMore = result.getIsloadmore();

                if (CarCommentFragment.this.isLoadMore == 0) {
                    vRefreshLayout.setEnableLoadMore(false);
                }
                vErrorLayout.hideView();
                // Must run after mData is updated, because the report offset is derived from
                // mData's new size.
                reportVideoListReq(result);

            }

            @Override
            public void onRequestError(int action, int errCode, String errMsg, Object tag) {
                // pageId is left unchanged on error, so the next request asks for the same page
                // again.
                vErrorLayout.showLoadFaild();

            }
        });

        // Set again on every refreshData call. It reads from mData, so pos counts across all
        // loaded pages.
        ItemViewReporterFactory.getItemReporter(vRecyclerView).setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onItemViewVisible(View view, int pos) {
                if (null != mData && null != mData.getItems() && null != mData.getItems().get(pos)) {
                    CarStatisticUtils.svideo_series_detail_page_evaluation_tab_videolist_show(brandid + ""
                            , mData.getItems().get(pos).getSeriesids()
                            , mData.getItems().get(pos).getVideoid()
                            , pos
                            , mData.getItems().get(pos).getSpecids());
                }

            }
        });
    }

    private void reportVideoListReq(RecommendListBean data) {
        if (data != null) {
            int size = data.getItems().size();
            // Numbers this page after the earlier ones. With 40 items in mData after a second page
            // of 20, offset is 40 - 20 = 20 and the new items report positions 20 to 39. On the
            // first page mData is this same result, so offset is 0.
            int offset = mData != null && mData.getItems() != null ? mData.getItems().size() - size : 0;
            for (int i = 0; i < size; i++) {
                VideoInfoBean videoInfoBean = data.getItems().get(i);
                CarStatisticUtils.svideo_series_detail_page_evaluation_tab_videolist_req_show(brandid + "", videoInfoBean.getSeriesids(), videoInfoBean.getVideoid(), offset + i, videoInfoBean.getSpecids());
            }
        }

    }

    @Override
    public void onLoadMoreData() {
        // Without this check, reaching the end after the last page would send another request with
        // the last pageId.
        if (isLoadMore == 0) return;
        refreshData();
    }

    @Override
    public void bindRefreshView(SmartRefreshLayout refreshLayout) {
        // Pull-to-refresh is off. Load-more starts on, and refreshData turns it off once the
        // server reports no more pages.
        refreshLayout.setEnableRefresh(false);
        vRefreshLayout.setEnableLoadMore(true);
        vErrorLayout.setLayoutBackgroundResource(R.color.transparent);
    }


    /**
     * Gives each cell equal side gaps and a double bottom gap. With space 8 px, an item gets 8 px
     * left and right, so adjacent columns sit 16 px apart, and 16 px below.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space * 2;
            outRect.right = space;
            outRect.top = 0;

        }

    }

    @Override
    public void bindRecyclerViewLinearLayoutManager() {
        // Automatic gap handling is off, so spans are instead recalculated through
        // invalidateSpanAssignments on every scroll state change.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int space = ScreenUtils.dpToPxInt(getActivity(), 4f);
        vRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        vRecyclerView.setItemAnimator(null);
        vRecyclerView.setLayoutManager(manager);
        vRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager.invalidateSpanAssignments();
            }
        });

    }

    public void setScrollOffsetY(int scrollOffsetY) {
        // mScrollOffsetY is inherited, not declared in this class.
        mScrollOffsetY = scrollOffsetY;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no PraiseVideo event is delivered after
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN mode delivers on the main thread, where adapter items can be changed. Only the first
     * item with a matching videoid is updated, and the whole list is redrawn even when nothing
     * matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PraiseVideo praiseVideo) {
        if (carCommentAdapter != null && carCommentAdapter.getItemCount() != 0) {

            int itemCount = carCommentAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (TextUtils.equals(carCommentAdapter.getItem(i).getVideoid(), praiseVideo.videoid)) {
                    carCommentAdapter.getItem(i).setLikecount(praiseVideo.likecount);
                    carCommentAdapter.getItem(i).setIslike(praiseVideo.action);
                    break;
                }
            }
            carCommentAdapter.notifyDataSetChanged();

        }

    }

}
