/*
 * Shows a grid menu of categories in a RecyclerView; tapping an item passes its position to the
 * listener and dismisses the popup. The grid uses 3 columns in portrait and 5 in landscape, with
 * 10dp spacing from GridSpacingItemDecoration. onConfigurationChanged rebuilds the layout manager
 * and decoration and resizes a showing popup to the new screen width.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.main.carspeed.adapter.CategoryRecyclerItemAdapter;

import java.util.List;

/**
 *
 * 车型对比：菜单栏PopWindows
 */
public class ContrastMenuPopWindows extends BaseCarPopupWindow {

	private IOnItemClickLinstener mLinstener;
	private RecyclerView mGridView;
	private CategoryRecyclerItemAdapter mAdapter;
	private GridSpacingItemDecoration decoration;

	/**
	 * mLinstener is assigned after initView, which works because the click callback reads it only
	 * when an item is tapped.
	 */
	public ContrastMenuPopWindows(Context context, IOnItemClickLinstener mLinstener, List list) {
		super(context);
		initView(list);
		this.mLinstener = mLinstener;
		setAnimationStyle(R.style.NewCarPopupAnimation);
	}

	protected void initView(List list) {
		mGridView = (RecyclerView) mRootView.findViewById(R.id.mGridview);
		initAdvertView();
		mAdapter = new CategoryRecyclerItemAdapter(mContext, list);
		mAdapter.setOnItemClickLitener(new CategoryRecyclerItemAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				mLinstener.onItemClick(position);
				dismiss();
			}

		});
		// Must run after mAdapter is assigned, since initPopHeightParam returns early while the
		// adapter is null.
		initPopHeightParam();
		mGridView.setAdapter(mAdapter);
	}


	@Override
	protected int getRootLayoutId() {
		return R.layout.layout_pop_category_view;
	}

	private void initAdvertView() {
	}

	public void getAD() {
	}

	public void updateList(List list) {
		mAdapter.setmChooseEntities(list);

	}

	public void onConfigurationChanged() {
		initPopHeightParam();
		if (mAdapter != null && mGridView != null)
			mAdapter.ScreenOrientationChange(mGridView);
		if (isShowing())
			update(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void initPopHeightParam() {
		if(mAdapter == null || mGridView == null) return;
		boolean isPortrait = ScreenUtils.isPortrait(mContext);
		int column = 3;
		if (!isPortrait) {
			column = 5;
		}
		mGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mGridView.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
		GridLayoutManager manager = new GridLayoutManager(mContext, column, RecyclerView.VERTICAL, false);
		mGridView.setLayoutManager(manager);
		int spacing = ScreenUtils.dpToPxInt(mContext, 10);
		// The previous decoration is removed first, so offsets from the old and new column counts
		// do not stack.
		if (decoration != null) {
			mGridView.removeItemDecoration(decoration);
		}
		decoration = new GridSpacingItemDecoration(column,spacing,true); //主要列间距
		mGridView.addItemDecoration(decoration);
	}

	/**
	 * Sets the highlighted entry and rebinds every item.
	 */
	public void updateSelectString(String s) {
		mAdapter.setSelectString(s);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取点击的item
	 *
	 */
	public interface IOnItemClickLinstener {
		public void onItemClick(int selectPosition);
	}

	//行间距实现
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
		private int spanCount;
		private int spacing;
		private boolean includeEdge;//列间距是否包含在内

		public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.includeEdge = includeEdge;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildAdapterPosition(view); // item position
			int column = position % spanCount; // item column

			// With edges included, every item gets a left gap and a bottom gap, and only the first
			// row gets a top gap; the right offset is not set here.
			if (includeEdge) {
				//指定条目距离两边的距离（左右最多两个距离 ： spacing）
				outRect.left = spacing;
				if (position < spanCount) { // top edge
					outRect.top = spacing;        //指定条目距离顶部的距离
				}
				outRect.bottom = spacing; // bottom edge
			} else {
				//指定条目距离两边的距离
				outRect.left = spacing * column / spanCount;
				outRect.right = spacing - (column + 1) * spacing / spanCount;
				if (position >= spanCount) {
					//指定下侧的距离，上侧的距离其他情况设置为0
					outRect.top = spacing;  //指定条目距离顶部的距离
				}
			}
		}
	}
}
