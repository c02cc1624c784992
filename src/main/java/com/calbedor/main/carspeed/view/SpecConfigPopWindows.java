/*
 * Popup that lists choices in a three-column RecyclerView grid backed by
 * CategoryRecyclerItemAdapter. mRootView and mContext are inherited from BaseCarPopWindow. Tapping
 * a cell passes its position to the IOnItemClickLinstener given to the constructor, then dismisses
 * the popup. updateList swaps the adapter data, updateSelectString marks the selected entry and
 * redraws, and GridSpacingItemDecoration puts even gaps between the cells.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.CategoryRecyclerItemAdapter;

import java.util.List;

public class SpecConfigPopWindows extends BaseCarPopWindow {

    private View footerView;
    private RecyclerView mGridView;
    private IOnItemClickLinstener mLinstener;
    private CategoryRecyclerItemAdapter mAdapter;
    private String mSeriesId;
    private String mSeriesName;
    private GridSpacingItemDecoration decoration;
    private String areaid;
    private AdvertView vAdPageView;


    public void setADInfo(String series_id, String series_name, String areaid) {
        mSeriesId = series_id;
        mSeriesName = series_name;
        this.areaid = areaid;
    }

    public SpecConfigPopWindows(Context context, IOnItemClickLinstener linstener, List chooseEntities) {
        super(context);
        // initView runs before the listener is stored; this works because the click callback reads
        // mLinstener only when a cell is tapped.
        initView(chooseEntities);
        mLinstener = linstener;
        setAnimationStyle(4);
    }

    public void resetWidth() {
        mAdapter.resetWidth();
    }

    protected void initView(List chooseEntities) {
        mGridView = (RecyclerView) mRootView.findViewById(R.id.mGridview);

        mAdapter = new CategoryRecyclerItemAdapter(mContext, chooseEntities);
        mAdapter.setOnItemClickLitener(new CategoryRecyclerItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener gets the adapter position; the popup then closes.
                mLinstener.onItemClick(position);
                dismiss();
            }
        });
        mAdapter.setmFooterView(footerView);
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_category_view_rc;
    }

    public void updateList(List list) {
        mAdapter.setmChooseEntities(list);
    }

    private void initPopHeightParam() {
        if (mAdapter != null) {
            if (mGridView != null) {
                int key_height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Wrap-content height lets the popup grow with the number of rows.
                mGridView.getLayoutParams().height = key_height;
                mGridView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                //设置LayoutManager，三列的表格布局
                GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL,false);
                mGridView.setLayoutManager(manager);
                int spacing = ScreenUtils.dpToPxInt(mContext, 8);//dp
                // Removing the old decoration keeps repeated calls from stacking spacing offsets.
                if (decoration != null) {//如果不是null 移除之前的间隔样式
                    mGridView.removeItemDecoration(decoration);
                }
                //创建自定义的ItemDecoration
                decoration = new GridSpacingItemDecoration(3, spacing, false);
                //添加ItemDecoration
                mGridView.addItemDecoration(decoration);
            }
        }
    }

    public void updateSelectString(String selectString) {
        mAdapter.setSelectString(selectString);
        // Full refresh so the highlight moves off the old cell as well as onto the new one.
        mAdapter.notifyDataSetChanged();
    }

    public interface IOnItemClickLinstener {
        void onItemClick(int position);
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column index, e.g. position 4 with 3 spans is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Edge mode: each item gets a full gap on the left and below, and the first row
                // also gets one on top.
                outRect.left = spacing;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Interior mode splits each gap between neighbours. With 3 columns and spacing 24:
                // column 0 gets left 0 / right 16, column 1 left 8 / right 8, column 2 left 16 /
                // right 0, so each gap adds up to 24 and the outer edges get nothing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get a top gap, so the grid has no space above its
                // first row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
