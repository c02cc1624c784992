/*
 * Shows a popup holding a vertical grid of category items and reports which item was tapped. The
 * constructors inflate the layout through the base class, then initView builds the adapter and
 * grid. initPopHeightParam sets the grid's size and column count from the orientation and the AR
 * flag, and runs again from onConfigurationChanged. A tap goes through the adapter's listener to
 * the caller and then closes the popup.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.ARCategoryRecyclerItemAdapter;

import java.util.List;

/**
 * @ClassName: ARContrastMenuPopWindows
 * @Description: Menu Pop Windows
 */

public class ARContrastMenuPopWindows extends BaseCarPopupWindow{


    private RecyclerView mGridView;

    private ARCategoryRecyclerItemAdapter mAdapter;

    private IOnItemClickLinstener mLinstener;

    private String mSeriesName;

    private String mSeriesId;

    private String areaid;
    private GridSpacingItemDecoration decoration;
    /**
     * Chooses the AR look: its own background, two columns in landscape and a height that follows
     * the item count. initView reads it, so it must be set before initView runs.
     */
    private boolean isAR = false;

    public ARContrastMenuPopWindows(Context context, IOnItemClickLinstener mLinstener, List list) {
        super(context);
        initView(list);
        this.mLinstener = mLinstener;
    }

    /**
     * Stores isAR before calling initView, since initView branches on it, then narrows the popup
     * to wrap its content instead of the base class's full width.
     */
    public ARContrastMenuPopWindows(Context context, IOnItemClickLinstener mLinstener, boolean isAR, List list) {
        super(context);
        this.mLinstener = mLinstener;
        this.isAR = isAR;
        initView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.ar_layout_pop_category_view;
    }
    
    protected void initView(List list){
        mGridView = (RecyclerView) mRootView.findViewById(R.id.mGridview);
        if(isAR){
            //设置背景
            mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.ar_menu_pop_bg));
        }else{
            initAdvertView();
        }
        
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(gridLayoutManager);
        
        mAdapter = new ARCategoryRecyclerItemAdapter(isAR,mContext, list);
        
        mAdapter.setOnItemClickLitener(new ARCategoryRecyclerItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Forwards the adapter position, then dismisses the popup, so the caller never has
                // to close it.
                mLinstener.onItemClick(position);
                dismiss();
            }
        });

        // Runs after mAdapter exists, so the null guard passes and the item count is available to
        // the AR landscape branch. It also replaces the two-column manager set above with one that
        // matches the orientation.
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
    }

    public interface IOnItemClickLinstener {
        public void onItemClick(int position);
    }

    public void onConfigurationChanged() {
        initPopHeightParam();
        if(mAdapter!=null && mGridView!=null) {
            mAdapter.ScreenOrientationChange(mGridView);
        }
    }

    // 设置popupWindow内容区域的高度和宽度
    private void initPopHeightParam() {
        if (mAdapter == null || mGridView == null) return;

        // Each column is 95dp wide, and the grid is that times the column count plus a side
        // allowance. Portrait gives 2 × 95 + 20 = 210dp. Non-AR landscape gives 3 × 95 + 30 =
        // 315dp, with a fixed 245dp height.
        int dpToPxInt = ScreenUtils.dpToPxInt(mContext, 95);
        int spanCount = 3;
        if (ScreenUtils.isPortrait(mContext)) {
            spanCount = 2;
            mGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mGridView.getLayoutParams().width = dpToPxInt * spanCount + ScreenUtils.dpToPxInt(mContext, 20);
        } else {
            if(!isAR) {
                spanCount = 3;
                mGridView.getLayoutParams().height = (int) ScreenUtils.dpToPx(mContext, 245);
                mGridView.getLayoutParams().width = dpToPxInt * spanCount + ScreenUtils.dpToPxInt(mContext, 30);
            } else {
                //排序项大于14时，显示屏幕高度的80%。
                if(mAdapter.getItemCount() <= 14) {
                    mGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // With more than 14 items, the height is capped at 80% of the screen height,
                    // so a 1920px screen gives 1536px.
                    mGridView.getLayoutParams().height = (int)(ScreenUtils.getScreenHeight(mContext ) * 0.8);
                }
                spanCount = 2;
                mGridView.getLayoutParams().width = dpToPxInt * spanCount + ScreenUtils.dpToPxInt(mContext, 20);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, LinearLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(gridLayoutManager);

        int spacing = ScreenUtils.dpToPxInt(mContext, 10);

        // Removing the previous decoration keeps the offsets from stacking when this method runs
        // again after a rotation.
        if(decoration != null){
            mGridView.removeItemDecoration(decoration);
        }
        decoration = new GridSpacingItemDecoration(spanCount, spacing, true);
        mGridView.addItemDecoration(decoration);
    }

    private void initAdvertView(){
    }

    public void getAD(){
    }


    /**
     * 正方形的间隙
     */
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
            int position = parent.getChildAdapterPosition(view);
            // With includeEdge, every cell gets the full spacing on its left and bottom. Only the
            // first row (positions below spanCount) also gets it on top, and no right offset is
            // set.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing;
                if(position < spanCount){
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without the edge, the spacing is split so neighbouring cells share one gap.
                // spanCount 3 and spacing 30 give left/right offsets of 0/20, 10/10 and 20/0 for
                // columns 0, 1 and 2.
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
