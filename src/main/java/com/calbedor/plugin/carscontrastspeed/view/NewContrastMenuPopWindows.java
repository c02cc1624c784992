/*
 * A selection popup that shows the given entries in a three-column grid. Tapping an item sends its
 * position to the listener and closes the window, and tapping the backdrop or the content area
 * closes it as well. It relies on fields inherited from AHSelectWindow (context, parentActivity,
 * anchorView, rootContentLayout, contentLayout), so the context passed in must be an Activity.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commonlib.view.selectwindow.AHSelectWindow;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.NewCategoryRecyclerItemAdapter;

import java.util.List;

/**
 * 新增的加车PopwWindows
 */
public class NewContrastMenuPopWindows  extends AHSelectWindow {
    /**
     * 车系选择列表
     */
    private RecyclerView mGridView;

    private GridSpacingItemDecoration decoration;

    private NewCategoryRecyclerItemAdapter mAdapter;

    private IOnItemClickLinstener mLinstener;

    /**
     * The listener is assigned after the views are built; item clicks read it only when they
     * happen.
     */
    public NewContrastMenuPopWindows(Context context, View v, IOnItemClickLinstener iOnItemClickLinstener,  List chooseEntities) {
        super(context);
        // Throws ClassCastException if the context is not an Activity.
        this.parentActivity = (Activity) context;
        this.anchorView = v;
        initRootView(chooseEntities);
        mLinstener = iOnItemClickLinstener;
    }
    private void initRootView( List chooseEntities) {
        rootContentLayout = LayoutInflater.from(context).inflate(R.layout.layout_pop_root_window,null);
        contentLayout = (LinearLayout) rootContentLayout.findViewById(R.id.layout_content);
        contentLayout.addView(createChildView(chooseEntities));
        setContentView(rootContentLayout);
        // Taps on both the outer root and the content layout dismiss the window.
        rootContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        init();
    }
    protected View createChildView(List chooseEntities) {
        mGridView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.new_layout_pop_category_view, null);
        initAdvertView();
        GridLayoutManager layoutManager = new GridLayoutManager(context,3, LinearLayoutManager.VERTICAL,false);
        mGridView.setLayoutManager(layoutManager);
        mAdapter = new NewCategoryRecyclerItemAdapter(context, chooseEntities);
        // Reports the adapter position first, then dismisses.
        mAdapter.setOnItemClickLitener(new NewCategoryRecyclerItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                mLinstener.onItemClick(position);
                dismiss();
            }
        });
        // Replaces the layout manager set just above with a new three-column one and adds the
        // spacing decoration before the adapter is attached.
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
        return mGridView;
    }

    /**
     * Passes the new entries to the adapter, which is created in createChildView.
     */
    public void updateList(List chooseEntities) {
        mAdapter.setmChooseEntities(chooseEntities);
    }

    /**
     * 重置布局管理器和条目间距
     */
    private void initPopHeightParam(){
        if(mAdapter==null || mGridView==null)
            return;
        GridLayoutManager layoutManager = new GridLayoutManager(context,3, LinearLayoutManager.VERTICAL,false);
        mGridView.setLayoutManager(layoutManager);

        int spacing = ScreenUtils.dpToPxInt(context, 8);
        // The old decoration is removed first, so repeated calls do not stack spacing.
        if(decoration != null)
            mGridView.removeItemDecoration(decoration);
        decoration = new GridSpacingItemDecoration(3,spacing);
        mGridView.addItemDecoration(decoration);
    }

    /**
     * Rebinds all items so the selection highlight follows the new string.
     */
    public void updateSelectString(String perviousStr) {
        mAdapter.setSelectString(perviousStr);
        mAdapter.notifyDataSetChanged();
    }

    private void initAdvertView(){
    }
    /**
     * 获取广告数据
     */
    public void getAD(){
    }
    /**
     * 设置广告数据
     */
    public void setADInfo(String seriesid, String seriesname, String areaid){
    }
    /**
     * 条目间距
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        /**
         * Every item gets spacing on its left and bottom, last-column items also on the right, and
         * first-row items on top. With 3 columns and 8 px, position 2 gets left, right, top and
         * bottom 8. Position 4 is in column 1 of the second row, so it gets only left and bottom.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            outRect.left = spacing;
            if ((column + 1) % spanCount == 0) {
                outRect.right = spacing;
            }

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }

    /**
     * 定义listitem点击监听
      */
    public interface IOnItemClickLinstener{
        /**
         * position is the adapter position of the tapped item.
         */
        void onItemClick(int position);
    }
}
