/*
 * A ListView that draws one extra header view over its rows and keeps it at the top while the list
 * scrolls. The header is measured in onMeasure, placed at the top in onLayout, and drawn after the
 * rows in dispatchDraw whenever mHeaderViewVisible is set. configureHeaderView asks the required
 * PinnedHeaderAdapter for a state per position and lets it fill the header with an alpha. It also
 * shifts the header upward when the next section pushes it. Touches stop any scrolling bound
 * AHRecyclerView, and while attached the view listens for skin changes to reload its divider and
 * selector.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.PinnedHeaderAdapter;

import java.util.List;

public class PinnedHeaderListView extends ListView implements ISkinUIObserver {

	private View mHeaderView;
	/**
	 * Last view passed to addHeaderView; the gone state does not pin the header while this list
	 * header is the first child.
	 */
	private View headerTag;
	/**
	 * Set only by configureHeaderView; dispatchDraw skips the header while it is false.
	 */
	private boolean mHeaderViewVisible;

	private int mHeaderViewWidth;

	private int mHeaderViewHeight;
	private PinnedHeaderAdapter adapter;
	/**
	 * Set by bindTouchRCViews and may stay null, which onTouchEvent allows for.
	 */
	private List<AHRecyclerView> mRecyclerViews;

	public PinnedHeaderListView(Context context) {
		super(context);
		inits(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inits(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		inits(context);
	}

	private void inits(Context context){
		// Divider and selector come from skin resources, and onSkinChanged repeats these same
		// three calls.
		setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		setDividerHeight(1);
		setSelector(ResUtil.getDrawable(context, "ahlib_bg_list_item"));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Measured with the list's own specs, so the header's size follows the list's size.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Re-evaluated on every layout, so the header state follows the first visible row each
			// time the list lays out its children.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 点击listview,判断是不是存在联动列表滚动，有则停止掉
		if (mRecyclerViews != null) {
			for (AHRecyclerView ahRecyclerView : mRecyclerViews) {
				if (ahRecyclerView != null && ahRecyclerView.isScrolling()) {
					ahRecyclerView.stopScroll();
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after super.dispatchDraw so the header paints over the rows.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other type, null included, throws IllegalArgumentException; configureHeaderView
		// relies on this field being set.
		if (adapter instanceof PinnedHeaderAdapter) {
			this.adapter = (PinnedHeaderAdapter) adapter;
		}else {
			throw new IllegalArgumentException(PinnedHeaderAdapter.class.getSimpleName()
                    + " must use adapter of type "
                    + PinnedHeaderAdapter.class.getSimpleName());
			
		}
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;

		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		// requestLayout makes onMeasure and onLayout size and place the new header.
		requestLayout();
	}

	public View getPinnedHeaderView() {
		return mHeaderView;
	}

	/**
	 * Needs setAdapter to have run first, because the adapter is called here without a null check.
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null) {
			return;
		}

		int state = adapter.getPinnedHeaderState(position);
		switch (state) {
		// In the gone state the header is still shown once the first child's top reaches or passes
		// the list top, unless that child is the list header added through addHeaderView.
		case PINNED_HEADER_GONE: {
			mHeaderViewVisible = false;

			int firstVisibleItem = getHeaderViewsCount();
			View firstView = getChildAt(0);
			if(headerTag != null){
				if(firstView != null && firstView != headerTag && firstView.getTop() <= 0){
					adapter.configurePinnedHeader(mHeaderView, position, 255);
					// Re-layout happens only when the pushed-up case has moved the header, and
					// puts it back at the top.
					if (mHeaderView.getTop() != 0) {
						mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
					}
					mHeaderViewVisible = true;
				}
			}else{
				if(firstView != null && firstView.getTop() <= 0){
					adapter.configurePinnedHeader(mHeaderView, position, 255);
					if (mHeaderView.getTop() != 0) {
						mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
					}
					mHeaderViewVisible = true;
				}
			}
			break;
		}

		case PINNED_HEADER_VISIBLE: {
			adapter.configurePinnedHeader(mHeaderView, position, 255);
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		}
		case PINNED_HEADER_PUSHED_UP: {
			View firstView = getChildAt(0);
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int headerHeight = mHeaderView.getHeight();
				int y;
				int alpha;
				// Example: headerHeight 40 and first child bottom 30 give y = -10 and alpha = 255
				// * 30 / 40 = 191, so the header slides up and fades as that row leaves.
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
					alpha = 255 * (headerHeight + y) / headerHeight;
				} else {
					alpha = 255;
					y = 0;
				}
				adapter.configurePinnedHeader(mHeaderView, position, alpha);
				if (mHeaderView.getTop() != y) {
					// Keeps the header's height while moving its top to y.
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
			}
			break;
		}
		}
	}

	@Override
	public void addHeaderView(View v) {
		// Both overloads record the view so the gone state can recognise it as the first child.
		headerTag = v;
		super.addHeaderView(v);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		headerTag = v;
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with unregistered in onDetachedFromWindow, so the skin observable refers to this
		// view only while it is attached.
		AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
	}

	/**
	 * 绑定联动的列表
	 * 
	 * @param touchRCViews
	 */
	public void bindTouchRCViews(List<AHRecyclerView> touchRCViews) {
		// The list is kept by reference and read on every touch.
		mRecyclerViews = touchRCViews;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
	}
	
	@Override
	public void onSkinChanged() {
		setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
		setDividerHeight(1);
		setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		if (adapter != null) {
			// Rebinds the rows so items pick up the new skin.
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 
	 * @description pinned header view is gone
	 */
	public static final int PINNED_HEADER_GONE = 0;

	/**
	 * 
	 * @description pinned header view is visible
	 */
	public static final int PINNED_HEADER_VISIBLE = 1;

	/**
	 * 
	 * @description pinned header view is pushed up
	 */
	public static final int PINNED_HEADER_PUSHED_UP = 2;

}
