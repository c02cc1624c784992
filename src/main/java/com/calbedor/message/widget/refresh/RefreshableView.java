/*
 * Wraps an AbsListView built by a subclass in a vertical LinearLayout that adds pull-to-refresh at
 * the top and load-more at the bottom. Touch handling takes over once the list is at its top and
 * the finger moves down; the pull distance, damped by FRICTION, moves the header and sets
 * HeaderState, and releasing past mRefreshTransitionHeight starts a refresh through the callbacks.
 * A private scroll listener starts load-more when scrolling stops on the last item and passes
 * scroll events on to outside listeners. The Model picked during init decides whether the header
 * is shown by scrolling this layout or by changing the header's top margin, and each scroll path
 * branches on it. Callers end each cycle with onRefreshComplete or onLoadMoreComplete.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Observable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.message.R;
import com.calbedor.message.utils.LogUtil;
import com.calbedor.message.widget.refresh.tipview.RefreshableTopView;
import com.calbedor.message.widget.refresh.tipview.RefreshableTopViewHolder;

/**
 * Subclasses supply the list through createListView and route the abstract header, footer and
 * adapter methods to it; addLoadingFooterView is called from init, before the subclass constructor
 * body has run.
 */
public abstract class RefreshableView<T extends AbsListView> extends LinearLayout implements RefreshableTopViewHolder{
	protected static final String TAG = "RefreshableView";

	/**
	 * Read once from getModel() during init and changed later only through setModel, which
	 * rebuilds the child views.
	 */
	public enum Model{
		/**with default Tip View for list view Time Out, when connection Error, No Data or other situation**/
		WITH_TIP,
		/**native pull to refresh for list view**/
		NATIVE;
	}

	/**
	 * Only STATE_LOADING counts as loading in isDataLoadingMore; STATE_LOAD_NO_MORE blocks both
	 * auto load and footer clicks until another state is set.
	 */
	public enum FooterState {
		STATE_LOAD_RESET, // 复位状态
		STATE_LOADING, // 正在加载状态
		STATE_LOAD_NO_MORE, // 已加载
		STATE_LOAD_ERROR, // 加载失败状态
		STATE_LOAD_HIDE // 隐藏
	}

	/**
	 * While the state is STATE_REFRESHING, both touch handlers hand events to the superclass, so a
	 * second pull cannot start.
	 */
	public enum HeaderState {

		STATE_RESET, // 复位状态

		STATE_PULL_TO_REFRESH, // 下拉刷新状态

		STATE_RELEASE_TO_REFRESH, // 松开刷新状态

		STATE_REFRESHING, //刷新状态

	}

	public static final int SMOOTH_SCROLL_DURATION_MS = 300;

	protected static final int REFRESH_TRANSITION_DIVIDER = 8;

	/**
	 * Static and not final, so changing it affects every instance; a finger movement is divided by
	 * it, so 300px of pull moves the header 150px.
	 */
	protected static float FRICTION = 2.0f;

	protected AbsRefreshableHeaderView mRefreshableHeader;

	private RefreshableFooterView mRefreshableFooter;

	protected LinearLayout mHeaderLayout;

	private RefreshableTopView mTopView;

	private T mAbsListView;

	private int mDefaultProgressOffset;

	protected boolean mIsPullRefreshEabled = true;
	private boolean mIsLoadMoreEabled = true;

	private boolean mIsAutoLoadMore = true;
	private boolean mIsShowFooterWhileLoadMore = true;

	protected HeaderState mHeaderState = HeaderState.STATE_RESET;
	private FooterState mFooterState = FooterState.STATE_LOAD_RESET;

	protected boolean mIsBeingDragged = false;

	/**
	 * Pull distance in px at which the header switches to STATE_RELEASE_TO_REFRESH;
	 * setHeightForScreenHeight replaces the 250 default with 60dp.
	 */
	protected int mRefreshTransitionHeight = 250;

	/**
	 * Header height and the scroll position held while refreshing; the header sits this far above
	 * the top by its negative top margin.
	 */
	protected int mFullRefreshOffset = 250;

	@Deprecated
	protected int mCurrentRefreshTransitionHeight = 250;

	/**
	 * isReadyForPullAction passes this through ScreenUtils.dpToPxInt, so it is used as a dp count;
	 * default 5.
	 */
	private int mMinPullActionShift = 5;//防止误识别拖动和滑动的pixel

	/**
	 * Initial is the y where the pull began and is the base of the pull distance; Last is the
	 * latest y that counted; Cur is the latest move seen while intercepting.
	 */
	protected float mInitialMotionY;
	protected float mLastMotionY;
	protected float mCurMotionY;

	private ListDataStatusAdapter mListDataStatusAdapter;

	protected OnRefreshListener mOnRefreshListener;
	protected PullToRefreshCallback mPullToRefreshCallback;
	protected LoadMoreCallback mLoadMoreCallback;

	private AbsListView.OnScrollListener mExternalOnScrollListener;

	private Model mModel;

	private HeaderScrollListener mHeaderScrollListener;

	public RefreshableView(Context context) {
		super(context);
		this.init(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	public RefreshableView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	/**
	 * Adapter index of the last visible row, updated on every onScroll and compared with the
	 * adapter count when scrolling stops.
	 */
	private int mLastVisibleIndex = 0;
	/**
	 * The list and footer are created before the Model layout so that nativeInit or tipInit can
	 * add the finished list as the last child.
	 */
	private void init(Context context, AttributeSet attrs){
		mDefaultProgressOffset = RefreshableView.dpToPxInt(this.getContext(), 50);
		setHeightForScreenHeight(context);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.meslib_RefreshableView);
		setOrientation(LinearLayout.VERTICAL);

		if (this.useListView()) {
			mAbsListView = createListView(context,attrs);
			mAbsListView.setOnScrollListener(mOnScrollListener);
			this.mIsAutoLoadMore = a.getBoolean(R.styleable.meslib_RefreshableView_meslib_autoLoadMoreEnabled, true);
		}

		if (useFooterView()) {
			mRefreshableFooter = new RefreshableFooterView(context);
			mRefreshableFooter.setOnClickListener(mFooterOnClickListener);
			this.addLoadingFooterView(mRefreshableFooter);
			// The footer starts hidden (STATE_LOAD_HIDE) until a load or showFooter(true).
			this.showFooter(false);
		}

		mModel = this.getModel();
		if(mModel == Model.NATIVE){
			this.nativeInit(context);
		}else if(mModel == Model.WITH_TIP){
			this.tipInit(context);
		}

		this.setBackgroundColor(getResources().getColor(R.color.meslib_ahlib_common_bgcolor22));
		a.recycle();
	}

	private void nativeInit(Context context){
		// Clearing all children first lets setModel call this again to rebuild the layout from
		// scratch.
		this.removeAllViews();
		mRefreshableHeader = this.getHeaderView(context);
		// A negative top margin equal to the height places the header just above the visible area;
		// scrolling this layout to negative y reveals it.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,mFullRefreshOffset);
		params.topMargin = - mFullRefreshOffset;
		this.addView(mRefreshableHeader, params);
		if (mAbsListView != null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.addView(mAbsListView, params);
		}
	}

	private void tipInit(Context context){
		// Children are placed at fixed indexes: top tip view 0, header container 1, list 2.
		this.removeAllViews();
		mTopView = new RefreshableTopView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		this.addView(mTopView, 0, params);

		mHeaderLayout = new LinearLayout(this.getContext());
		mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
		mRefreshableHeader = this.getHeaderView(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,mFullRefreshOffset);
		params.topMargin = - mFullRefreshOffset;
		mHeaderLayout.addView(mRefreshableHeader, params);
		this.addView(mHeaderLayout, 1, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

		if (mAbsListView != null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.addView(mAbsListView, 2, params);
		}
	}

	/**
	 * 根据当前设备的高度来适配 头部刷新高度和临界高度（overwrite）
	 */
	protected void setHeightForScreenHeight(Context context) {
		// Example: a 1920px-tall portrait screen gives 1920 / 8 = 240px; in landscape the width is
		// divided instead.
		if(ScreenUtils.isPortrait(this.getContext())){
			mFullRefreshOffset = ScreenUtils.getDeviceScreenHeight(this.getContext()) / REFRESH_TRANSITION_DIVIDER;
		}else{
			mFullRefreshOffset = ScreenUtils.getDeviceScreenWidth(this.getContext()) / REFRESH_TRANSITION_DIVIDER;
		}
		mCurrentRefreshTransitionHeight = mRefreshTransitionHeight = ScreenUtils.dpToPxInt(context,60);
	}

	/**
	 * A null argument is ignored; the new header gets the same negative-margin layout as the one
	 * it replaces.
	 */
	public void setRefreshableHeaderView(AbsRefreshableHeaderView headerView){
		if(headerView != null){
			if(mModel == Model.NATIVE){
				this.removeView(mRefreshableHeader);
			}else if(mModel == Model.WITH_TIP){
				mHeaderLayout.removeView(mRefreshableHeader);
			}
			mRefreshableHeader = headerView;
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,mFullRefreshOffset);
			params.topMargin = - mFullRefreshOffset;
			if(mModel == Model.NATIVE){
				this.addView(mRefreshableHeader, 0, params);
			}else if(mModel == Model.WITH_TIP){
				mHeaderLayout.addView(mRefreshableHeader, params);
			}
		}
	}

	public AbsRefreshableHeaderView getRefreshableHeaderView(){
		return this.mRefreshableHeader;
	}


	protected AbsRefreshableHeaderView getHeaderView(Context context){
		return new RefreshableHeaderView(context);
	}

	public void setSelection(int index) {
		if(this.mAbsListView != null) {
			this.mAbsListView.setSelection(index);
		}
	}

	public T getListView() {
		return mAbsListView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		if(this.mAbsListView != null) {
			this.mAbsListView.setOnItemClickListener(onItemClickListener);
		}
	}

	public void startRefreshing(){
		this.startRefreshing(false);
	}

	/**
	 * Does nothing when pull refresh is disabled; otherwise the header is shown fully (scrolled to
	 * -mFullRefreshOffset) before listeners are told.
	 */
	public void startRefreshing(boolean isUserManualRefresh){
		if (mIsPullRefreshEabled) {
			mHeaderState = HeaderState.STATE_REFRESHING;
			mRefreshableHeader.onState(mHeaderState);
			this.smoothScrollTo(-mFullRefreshOffset, SMOOTH_SCROLL_DURATION_MS);
			this.onRefresh(isUserManualRefresh);
		}
	}

	protected void onRefresh(boolean isUserManualRefresh) {
		// A PullToRefreshCallback that returns true consumes the event, and the deprecated
		// OnRefreshListener is then not called.
		if (mPullToRefreshCallback != null && this.mPullToRefreshCallback.onPullToRefresh(isUserManualRefresh)) {
			return;
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	/**
	 * Scrolls the header back to 0 and returns HeaderState to STATE_RESET, which lets touch
	 * handling start a new pull.
	 */
	public void onRefreshComplete(){
		this.smoothScrollTo(0);
		this.resetHeaderState();
	}

	protected void resetHeaderState(){
		mHeaderState = HeaderState.STATE_RESET;
		mRefreshableHeader.onState(mHeaderState);
	}

	/**
	 * smoothly scroll to position, will use default duration {@link RefreshableView#SMOOTH_SCROLL_DURATION_MS}
	 *
	 * @param scrollValue - Position to scroll to
	 */
	private void smoothScrollTo(int scrollValue) {
		this.smoothScrollTo(scrollValue, SMOOTH_SCROLL_DURATION_MS);
	}

	protected boolean isSmoothScrollRunning() {
		return mSmoothScrollRunnable == null ? false : this.mSmoothScrollRunnable.isRunning();
	}

	/**
	 * smoothly scroll to position, will use customed duration
	 *
	 * @param newScrollValue - Position to scroll to
	 * @param anmiationDuration - Duration of animation in milliseconds
	 */
	protected void smoothScrollTo(int newScrollValue, long anmiationDuration) {
		// Any running animation is stopped first so that two runnables never move the header at
		// once.
		if (mSmoothScrollRunnable != null) {
			mSmoothScrollRunnable.stop();
		}

		// Both branches give the same measure: in WITH_TIP, scrollToY sets topMargin = -height -
		// y, so -height - topMargin equals the last y; at rest, topMargin = -height gives 0.
		int oldScrollValue = 0;
		if(mModel == Model.NATIVE){
			oldScrollValue = getScrollY();
		}else if(mModel == Model.WITH_TIP){
			LayoutParams layoutParams = (LayoutParams) mRefreshableHeader.getLayoutParams();
			oldScrollValue = - layoutParams.height - layoutParams.topMargin;
		}

		// When the header is already at the target no runnable is posted and no frame callback
		// fires.
		if (oldScrollValue != newScrollValue) {
			if (null == mScrollAnimationInterpolator) {
				// Default interpolator is a Decelerate Interpolator
				mScrollAnimationInterpolator = new DecelerateInterpolator();
			}
			this.mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue,
					newScrollValue, anmiationDuration);
			post(this.mSmoothScrollRunnable);
		}
	}


	/**
	 * Smoothly scrolls the list to the given adapter position.
	 *
	 * @param postion - Position to scroll to
	 */
	public void smoothScrollToPosition(int postion) {
		if(mAbsListView != null) {
			mAbsListView.smoothScrollToPosition(postion);
		}
	}

	private Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();
	private RefreshableView<T>.SmoothScrollRunnable mSmoothScrollRunnable;
	/**
	 * Animates the header from one y to another by reposting itself on the view's message queue
	 * until the interpolated y reaches the target.
	 */
	private final class SmoothScrollRunnable implements Runnable {
		private final Interpolator mInterpolator;
		private final int mScrollToY;
		private final int mScrollFromY;
		private final long mDuration;
		private boolean mContinueRunning = true;
		private long mStartTime = -1;
		private int mCurrentY = -1;

		public SmoothScrollRunnable(int fromY, int toY, long duration) {
			mScrollFromY = fromY;
			mScrollToY = toY;
			// The interpolator is captured here, so replacing mScrollAnimationInterpolator later
			// does not change a running animation.
			mInterpolator = mScrollAnimationInterpolator;
			mDuration = duration;
		}

		@Override
		public void run() {
			/**
			 * Only set mStartTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if (mStartTime == -1) {
				// The first run only records the start time; mCurrentY stays -1 and the first
				// movement happens on the next frame.
				mStartTime = System.currentTimeMillis();
			} else {

				/**
				 * We do do all calculations in long to reduce software float
				 * calculations. We use 1000 as it gives us good accuracy and
				 * small rounding errors
				 */
				long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				// Example from 0 to -250 at t = 0.5: a DecelerateInterpolator gives 0.75, so
				// deltaY = round(250 * 0.75) = 188 and mCurrentY = -188; at t = 1 it lands exactly
				// on the target.
				final int deltaY = Math.round((mScrollFromY - mScrollToY)
						* mInterpolator.getInterpolation(normalizedTime / 1000f));
				mCurrentY = mScrollFromY - deltaY;
				if(mModel == Model.NATIVE){
					scrollTo(0, mCurrentY);
				}else if(mModel == Model.WITH_TIP){
					scrollToY(mCurrentY);
				}
				RefreshableView.this.onHeaderScroll(mCurrentY);
			}

			// If we're not at the target Y, keep going...
			if (mContinueRunning && mScrollToY != mCurrentY) {
				// Reposts about every 16ms until mCurrentY equals the target or stop() clears the
				// flag.
				postDelayed(this, 16);
			} else {
				mContinueRunning = false;
			}
			// Runs on every frame, including the first one, when mCurrentY is still -1.
			RefreshableView.this.setCurrentScrollY(mCurrentY);
		}

		/**
		 * Clears the flag and removes any pending post, so isSmoothScrollRunning reports false at
		 * once.
		 */
		public void stop() {
			mContinueRunning = false;
			removeCallbacks(this);
		}

		public boolean isRunning() {
			return mContinueRunning;
		}
	}

	/**
	 * Empty hook that subclasses may override to follow the animated header position.
	 */
	protected void setCurrentScrollY(int currentY){
	}

	protected void scrollToY(int y){
		if(mModel == Model.NATIVE){
			this.scrollTo(0, y);
		}else if(mModel == Model.WITH_TIP){
			LayoutParams layoutParams = (LayoutParams) mRefreshableHeader.getLayoutParams();
			// Example: height 240 and y = -240 give topMargin 0, header fully visible; y = 0 gives
			// -240, header hidden.
			layoutParams.topMargin = - layoutParams.height - y;
			mRefreshableHeader.setLayoutParams(layoutParams);

			// mTopView exists only after tipInit, which set up this WITH_TIP layout.
			mTopView.onScrollHeader(y);

		}
	}

	/**
	 * use {@link RefreshableView#setPullToRefreshCallback(PullToRefreshCallback)} ;
	 * and {@link RefreshableView#setLoadMoreCallback(LoadMoreCallback)}
	 * @param onRefreshListener
	 */
	@Deprecated
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.mOnRefreshListener = onRefreshListener;
	}

	public void setPullToRefreshCallback(PullToRefreshCallback pullToRefreshCallback){
		this.mPullToRefreshCallback = pullToRefreshCallback;
	}

	public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback){
		this.mLoadMoreCallback = loadMoreCallback;
	}

	public void setListDataStatusAdapter(ListDataStatusAdapter listDataStatusAdapter){
		this.mListDataStatusAdapter = listDataStatusAdapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Abstract list operations that subclasses forward to their concrete list type.
	 */
	public abstract void addHeaderView(View headerView);
	public abstract void addFooterView(View footerView);
	public abstract int getHeaderViewsCount();
	public abstract int getFooterViewsCount();
	public abstract void removeHeaderView(View headerView);
	public abstract void removeFooterView(View footerView);
	public abstract void setAdapter(ListAdapter adapter);
	public abstract ListAdapter getAdapter();



	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	/**
	 * check whether can pull down or load more
	 * @return if true, will skip the onTouchEvent's processing
	 */
	protected boolean isCustomPullRefresh(){
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// A subclass that returns true from isCustomPullRefresh gets the plain LinearLayout
		// behaviour and none of the pull handling below.
		if(this.isCustomPullRefresh()){
			return super.onInterceptTouchEvent(event);
		}

		int action = event.getAction();
		LogUtil.v(TAG, "onInterceptTouchEvent , action: " + action);

		if (!mIsPullRefreshEabled) {
			LogUtil.v(TAG, "onInterceptTouchEvent , NOT enable Pull to Refesh!");
			return super.onInterceptTouchEvent(event);
		}
		//Tab正在刷新时，不做拦截
		if(this.isDataRefreshing()){
			LogUtil.v(TAG, "onInterceptTouchEvent , is loading data!");
			return super.onInterceptTouchEvent(event);
		}

		// A lifted or cancelled gesture always ends dragging and never steals the event.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			LogUtil.v(TAG, "onInterceptTouchEvent result ACTION_UP: ---> false");
			return false;
		}

		// Once dragging has started, each later move is taken from the list and handled in
		// onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			LogUtil.v(TAG, "onInterceptTouchEvent result: ---> true");
			return true;
		}

		float y = event.getY();

		switch (action) {
		// The pull starts only after the finger has moved down past mMinPullActionShift while the
		// list is at its top; mInitialMotionY keeps the down point, so the pull distance includes
		// that first shift.
		case MotionEvent.ACTION_MOVE:
			mCurMotionY = y;
			if (this.isReadyForPullAction()) {
				mLastMotionY = y;
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// Records where the gesture began; the DOWN itself is never intercepted, so the list
			// still gets taps.
			mLastMotionY = mInitialMotionY = event.getY();
			if (isReadyForPullAction()) {
				mIsBeingDragged = false;
			}
			break;
		}
		LogUtil.v(TAG, "onInterceptTouchEvent result: ---> " + mIsBeingDragged);
		return mIsBeingDragged;
	}

	/**
	 * Returns true when there is no list or no adapter, so an empty layout can always be pulled.
	 */
	protected boolean isReadyForPullAction(){
		
		if(this.isCustomPullRefresh()){
			return true;
		}
		
		if (mAbsListView == null) {
			return true;
		}

		if (mAbsListView.getAdapter() == null) {
			return true;
		}

		View firstChild = null;
		// Positions 0 and 1 both count as the top, and the first child must not be scrolled above
		// the list's top edge.
		if (mAbsListView.getFirstVisiblePosition() <= 1) {
			firstChild = mAbsListView.getChildAt(0);
			if (firstChild != null) {
				// ready only when the list is at its top and the finger moved down far enough
				return firstChild.getTop() >= 0
						&& (mCurMotionY - mLastMotionY > ScreenUtils.dpToPxInt(this.getContext(), this.mMinPullActionShift));
			}
		}
		return false;
	}

	public void setMinPullActionShift(int shiftValue){
		this.mMinPullActionShift = shiftValue;
	}

	public int getMinPullActionShift(){
		return this.mMinPullActionShift;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(this.isCustomPullRefresh()){
			return super.onTouchEvent(event);
		}
		
		LogUtil.v(TAG, "onTouchEvent, action: " + event.getAction());

		if (!mIsPullRefreshEabled) {
			LogUtil.v(TAG, "onTouchEvent , NOT enable Pull to Refesh!");
			return super.onTouchEvent(event);
		}

		if(this.isDataRefreshing()){
			LogUtil.v(TAG, "onTouchEvent , is loading data!");
			return super.onTouchEvent(event);
		}

		// A down event on a screen edge is refused, so the gesture is not handled here.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				mLastMotionY = event.getY();
				this.performPullAction();
				return true;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			// Returning true on DOWN, when no child took it, makes the framework send the rest of
			// the gesture here.
			if (this.isReadyForPullAction()) {
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Only a drag that actually started ends in a refresh decision; other lifts fall
			// through to false.
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				this.onPullRefreshActionUp();
				return true;
			}
			break;
		}

		return false;
	}

	protected void onPullRefreshActionUp(){
		// Releasing past the threshold starts a user refresh; a shorter pull just animates the
		// header back and resets the state.
		if (mHeaderState == HeaderState.STATE_RELEASE_TO_REFRESH) {
			startRefreshing(true);
		} else {
			this.onRefreshComplete();
		}
	}

	protected void performPullAction() {
		this.performPullAction(mInitialMotionY - mLastMotionY);
	}

	/**
	 * Example with threshold 180: a finger 300px below its start gives oldScrollY -300, newScrollY
	 * -150, 150 < 180 so STATE_PULL_TO_REFRESH; 400px gives -200 and STATE_RELEASE_TO_REFRESH.
	 * Upward movement is clamped to 0.
	 */
	protected void performPullAction(float oldScrollY) {

		int newScrollY = Math.round(Math.min(oldScrollY, 0) / FRICTION);
		if (-newScrollY < mRefreshTransitionHeight) {
			mHeaderState = HeaderState.STATE_PULL_TO_REFRESH;
		} else {
			mHeaderState = HeaderState.STATE_RELEASE_TO_REFRESH;
		}
		mRefreshableHeader.onState(mHeaderState);
		this.publishProgresToHeader(Math.abs(newScrollY));
		if(mModel == Model.NATIVE){
			scrollTo(0, newScrollY);
		}else if(mModel == Model.WITH_TIP){
			scrollToY(newScrollY);
		}
		onHeaderScroll(newScrollY);
	}

	protected void publishProgresToHeader(int newScrollY){
		int value = Math.abs(newScrollY);
		// Nothing is published below mDefaultProgressOffset (50dp). Example at density 1:
		// threshold 60, offset 50, percent = 10 / 60 * 60 = 10, so a 55px pull gives (55 - 50) /
		// 10 * 100 = 50; values past the threshold give more than 100.
		if(value >= this.mDefaultProgressOffset){
			float percent = (float)(mRefreshTransitionHeight - mDefaultProgressOffset) / mRefreshTransitionHeight * mRefreshTransitionHeight;
			float progress = ((Math.abs(newScrollY) - mDefaultProgressOffset) / percent)*100;
			LogUtil.d(TAG, "progress:" + progress);
			mRefreshableHeader.setProgress(progress);
		}
	}

	/**
	 * private scroll listener for RefreshableView, it helps preform auto load more
	 */
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Auto load needs an idle list, an adapter, the last adapter row visible, auto load
			// enabled, no load in progress and not STATE_LOAD_NO_MORE; it passes true to
			// startLoadMore.
			if (mAbsListView != null && mAbsListView.getAdapter() != null) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Example: first visible 10 and 5 visible rows make mLastVisibleIndex 14,
					// which matches a count of 15.
					if ((mLastVisibleIndex + 1) == mAbsListView.getAdapter().getCount()
							&& mIsAutoLoadMore && !isDataLoadingMore() && mFooterState != FooterState.STATE_LOAD_NO_MORE) {
						startLoadMore(true);
					}
				}
			}
			// Outside listeners still get every event after the internal check, first the single
			// one from setOnScrollListener, then the registered ones.
			if(mExternalOnScrollListener != null){
				mExternalOnScrollListener.onScrollStateChanged(view, scrollState);
			}
			if(mExternalOnScrollListenerObserver != null){
				mExternalOnScrollListenerObserver.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			mLastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			if(mExternalOnScrollListener != null){
				mExternalOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			if(mModel == Model.WITH_TIP && mTopView != null){
				// Only the WITH_TIP layout forwards the first visible row to the top tip view.
				mTopView.onScroll(view, firstVisibleItem);
			}
			if(mExternalOnScrollListenerObserver != null){
				mExternalOnScrollListenerObserver.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	/**
	 * Keeps a single listener and replaces any earlier one; use registerOnScrollListener for
	 * several.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener){
		this.mExternalOnScrollListener = onScrollListener;
	}

	/**
	 * 设置是否 ListView 滚动到最后一行自动加载更多, default value is <b>true</b>
	 * @param isAutoLoad  true 滚动到最后一行自动加载  false 不自动加载
	 */
	public void setAutoLoadMore(boolean isAutoLoad) {
		this.mIsAutoLoadMore = isAutoLoad;
	}

	/**
	 * when loading more data, whether show the footer(RefreshableFooterView) or not, default value is <b>true</b>
	 * @param showFooterWhileLoadMore
	 */
	public void setShowFooterWhileLoadMore(boolean showFooterWhileLoadMore){
		this.mIsShowFooterWhileLoadMore = showFooterWhileLoadMore;
	}

	/**
	 * 禁用/启用加载更多数据功能
	 * @param isEanbled true 启用/false 禁用
	 */
	public void setLoadMoreEnabled(boolean isEanbled) {
		this.mIsLoadMoreEabled = isEanbled;
	}

	/**
	 * 禁用/启用添下拉刷新功能
	 * @param isEanbled true 启用/false 禁用
	 */
	public void setPullRefreshEnabled(boolean isEanbled) {
		this.mIsPullRefreshEabled = isEanbled;
	}

	public void startLoadMore(){
		this.startLoadMore(false);
	}

	public void startLoadMore(boolean isUserManual){
		// When load more is disabled the call only hides the footer and no listener is told.
		if(mIsLoadMoreEabled){
			// When the footer is not shown during loading, the footer is hidden but the state is
			// still LOADING, so isDataLoadingMore() reports this load too.
			if(mIsShowFooterWhileLoadMore){
				mFooterState = FooterState.STATE_LOADING;
				if(mRefreshableFooter != null){
					mRefreshableFooter.onState(mFooterState);
				}
			}else{
				this.showFooter(false);
				mFooterState = FooterState.STATE_LOADING;
			}
			// A LoadMoreCallback returning true consumes the request and the deprecated listener's
			// onLoadMore is skipped.
			if(mLoadMoreCallback != null && this.mLoadMoreCallback.onLoadMore(isUserManual)){
				return;
			}
			if(mOnRefreshListener != null){
				mOnRefreshListener.onLoadMore();
			}
		}else{
			this.showFooter(false);
		}
	}

	public void onLoadMoreComplete(){
		// With no ListDataStatusAdapter the footer is just hidden, so later scrolls may load
		// again; a finished status switches to STATE_LOAD_NO_MORE, which stops auto load and
		// clicks.
		if(mListDataStatusAdapter == null){
			this.showFooter(false);
		}else if(mListDataStatusAdapter.isDataFinish()){
			this.showFooterInfoNoMore();
		}else{
			this.showFooter(false);
		}
	}


	public void showFooterInfoNoMore() {
		mFooterState = FooterState.STATE_LOAD_NO_MORE;
		if(mRefreshableFooter != null){
			mRefreshableFooter.onState(mFooterState);
		}
	}

	public void showFooterInfoError() {
		mFooterState = FooterState.STATE_LOAD_ERROR;
		if(mRefreshableFooter != null){
			mRefreshableFooter.onState(mFooterState);
		}
	}

	public void showFooterSpecificInfo(String specificInfo) {
		// Sets the footer text and STATE_LOAD_RESET without calling onState, so the footer view
		// keeps whatever state it was last given.
		mFooterState = FooterState.STATE_LOAD_RESET;
		if(mRefreshableFooter != null){
			mRefreshableFooter.setFooterInfo(specificInfo);
		}
	}

	public void showFooter(boolean show) {
		// Hiding leaves STATE_LOAD_HIDE, which is neither loading nor no-more, so both auto load
		// and footer clicks stay allowed.
		this.mFooterState = show ? FooterState.STATE_LOAD_RESET : FooterState.STATE_LOAD_HIDE;
		if(mRefreshableFooter != null){
			mRefreshableFooter.onState(mFooterState);
		}
	}

	protected abstract void addLoadingFooterView(View v);

	/**
	 * Asked by onLoadMoreComplete whether all data has been loaded.
	 */
	public interface ListDataStatusAdapter {
		boolean isDataFinish();
	}

	protected abstract T createListView(Context context,AttributeSet metrics);

	protected boolean useListView(){
		return true;
	}

	protected boolean useFooterView(){
		return true;
	}

	public RefreshableFooterView getRefreshableFooter(){
		return this.mRefreshableFooter;
	}

	@Deprecated
	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Both callbacks return true to mark the event as handled, which stops the deprecated
	 * OnRefreshListener from also being called.
	 */
	public interface PullToRefreshCallback {
		boolean onPullToRefresh(boolean isUserManual);
	}

	public interface LoadMoreCallback {
		boolean onLoadMore(boolean isUserManual);
	}

	public void setLoadingDataInfoText(String loadingDataInfoText){
		if(this.mRefreshableFooter != null){
			this.mRefreshableFooter.setLoadingDataInfoText(loadingDataInfoText);
		}
	}

	public void setNoMoreDataInfoText(String noMoreDataInfoText){
		if(this.mRefreshableFooter != null){
			this.mRefreshableFooter.setNoMoreDataInfoText(noMoreDataInfoText);
		}
	}

	public void setLoadErrorInfoText(String loadErrorInfoText){
		if(this.mRefreshableFooter != null){
			this.mRefreshableFooter.setLoadErrorInfoText(loadErrorInfoText);
		}
	}

	/**
	 * transform dp to px, if context is null, return -1
	 */
	public static int dpToPxInt(Context context, float dp) {
		// Adds 0.5 and truncates to round: 50dp at density 2.625 is 131.25 + 0.5 = 131.75, giving
		// 131; for a null context dpToPx gives -1, and -0.5 truncates to 0.
		return (int) (RefreshableView.dpToPx(context, dp) + 0.5f);
	}

	public static float dpToPx(Context context, float dp) {
		if (context == null) {
			return -1;
		}
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Ignores exceptions thrown while restoring the saved state.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isDataLoadingMore() {
		return this.mFooterState == FooterState.STATE_LOADING;
	}

	public boolean isDataRefreshing() {
		return this.mHeaderState == HeaderState.STATE_REFRESHING;
	}

	@Override
	public RefreshableTopView getRefreshableTopView() {
		return mTopView;
	}

	public void setModel(Model model){
		// A repeat of the current model is ignored; otherwise the header is moved back to 0 under
		// the old model before the layout is rebuilt for the new one.
		if(mModel == model){
			return;
		}
		scrollToY(0);
		this.mModel = model;
		if(mModel == Model.NATIVE){
			this.nativeInit(this.getContext());
		}else if(mModel == Model.WITH_TIP){
			this.tipInit(this.getContext());
		}
	}

	/**
	 * Subclasses override this to pick the model; it is read in init before the subclass's own
	 * fields are set.
	 */
	protected Model getModel(){
		return Model.NATIVE;
	}

	protected void onHeaderScroll(int y){
		if(mHeaderScrollListener != null){
			this.mHeaderScrollListener.onHeaderScroll(y);
		}
	}

	public void setHeaderScrollListener(HeaderScrollListener headerScrollListener){
		this.mHeaderScrollListener = headerScrollListener;
	}

	public interface HeaderScrollListener{
		void onHeaderScroll(int y);
	}

	/**
	 * Holds the listeners added with registerOnScrollListener; the private scroll listener
	 * forwards each event to it.
	 */
	RefreshableView<T>.ExternalOnScrollListenerObserver mExternalOnScrollListenerObserver = new ExternalOnScrollListenerObserver();

	/**
	 * 多监听者观察机制
	 */
	class ExternalOnScrollListenerObserver extends Observable<AbsListView.OnScrollListener> implements AbsListView.OnScrollListener {

		public boolean isRegisterListener(AbsListView.OnScrollListener observer){
			// Locks the same mObservers list that Observable uses for registration, so the lookup
			// does not overlap a change.
			synchronized(mObservers){
				return this.mObservers.indexOf(observer) != -1;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			synchronized(mObservers){
				// Walks the list from the end, as Observable's own notify methods do.
				for (int i = mObservers.size() - 1; i >= 0; i--) {
					mObservers.get(i).onScrollStateChanged(view, scrollState);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			synchronized(mObservers){
				for (int i = mObservers.size() - 1; i >= 0; i--) {
					mObservers.get(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		}
	}

	public void registerOnScrollListener(AbsListView.OnScrollListener onScrollListener){
		// Observable.registerObserver throws on a listener already present, so duplicates are
		// skipped here instead.
		if(this.mExternalOnScrollListenerObserver.isRegisterListener(onScrollListener)){
			return;
		}
		this.mExternalOnScrollListenerObserver.registerObserver(onScrollListener);
	}

	public void unRegisterOnScrollListener(AbsListView.OnScrollListener onScrollListener){
		// Observable.unregisterObserver throws for an unknown listener, so only registered ones
		// are removed.
		if(this.mExternalOnScrollListenerObserver.isRegisterListener(onScrollListener)){
			this.mExternalOnScrollListenerObserver.unregisterObserver(onScrollListener);
		}
	}

	private View.OnClickListener mFooterOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A click retries or starts a load after an error, reset or hide, passing false; it is
			// ignored while loading or after STATE_LOAD_NO_MORE.
			if (!isDataLoadingMore() && mFooterState != FooterState.STATE_LOAD_NO_MORE) {
				startLoadMore();
			}
		}
	};
}
