/*
 * Wraps an AbsListView that a subclass creates in a vertical LinearLayout, and adds a pull-down
 * refresh header and a load-more footer. A downward drag that starts with the list at its top is
 * intercepted and divided by FRICTION into a negative offset. That offset moves the header through
 * HeaderState values: releasing past the transition height starts a refresh, and any shorter pull
 * animates back. In NATIVE mode the whole layout scrolls to show the header, while in WITH_TIP
 * mode the header sits in its own container under a top view and its top margin changes;
 * SmoothScrollRunnable animates both. Load more starts when scrolling stops with the last item
 * visible or when the footer is tapped, and callers end the two actions with onRefreshComplete and
 * onLoadMoreComplete.
 */
package com.calbedor.microvideo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.calbedor.lib.R;
import com.calbedor.microvideo.common.view.tipview.RefreshableTopView;
import com.calbedor.microvideo.common.view.tipview.RefreshableTopViewHolder;

/**
 * 下拉刷新和上拉加载更多的列表模版
 *
 * @param <T>
 *            具体列表的view
 */
public abstract class RefreshableView<T extends AbsListView> extends
        LinearLayout implements RefreshableTopViewHolder {
    /**
     * Duration used by startRefreshing and by smoothScrollTo(int), so every header return
     * animation takes this long.
     */
    public static final int SMOOTH_SCROLL_DURATION_MS = 300;
    protected static final String TAG = "RefreshableView";
    protected LinearLayout mHeaderLayout; // 容纳header
    /**
     * The drag distance is divided by this before the header moves, so with 2.0 a 400px finger
     * move shows 200px of header; being static and not final, a change affects every instance.
     */
    protected static float FRICTION = 2.0f; // 羊皮筋效果
    /**
     * The header height is the screen height divided by this, e.g. a 2000px screen gives 250px.
     */
    protected static final int REFRESH_TRANSITION_DIVIDER = 8; // 转换高度 临界值
    private RefreshableTopView mTopView; // 容纳信息内容的monkeyview
    private T mAbsListView; // 列表的引用
    private RefreshableFooterView mRefreshableFooter;// lv listView footerView
    protected AbsRefreshableHeaderView mRefreshableHeader;// 刷新header
    /**
     * The most recent animation, kept so smoothScrollTo can stop it before starting another.
     */
    private SmoothScrollRunnable mSmoothScrollRunnable;
    /**
     * Pull distance below which the header gets no progress update; init sets it to 50dp.
     */
    private int mDefaultProgressOffset; // 默认的显示进度条 的偏移量
    protected boolean mIsPullRefreshEabled = true; // pulltorefresh是否可用
    private boolean mIsLoadMoreEabled = true; // load more footer是否可用
    private boolean mIsAutoLoadMore = true; // 滚动到底部是否执行load more
    private boolean mIsShowFooterWhileLoadMore = true; // load more时是否显示footer
    private AbsListView.OnScrollListener mExternalOnScrollListener;
    private AbsListView.OnScrollListener mExternalReportOnScrollListener;
    protected OnRefreshListener mOnRefreshListener;
    protected PullToRefreshCallback mPullToRefreshCallback;
    protected LoadMoreCallback mLoadMoreCallback;
    private ListDataStatusAdapter mListDataStatusAdapter;
    protected HeaderState mHeaderState = HeaderState.STATE_RESET;//初始化head的状况，默认用下拉方式
    private FooterState mFooterState = FooterState.STATE_LOAD_RESET;//页尾的状况，有重置，加载等状态
    protected float mInitialMotionY;//用来记录第一次down时候的位置，用来确定手指滑动的距离，从而确定是否要执行刷新动作
    /**
     * Set on down and on each dragged move; isReadyForPullAction compares mCurMotionY with it to
     * detect a downward move.
     */
    protected float mLastMotionY;
    protected float mCurMotionY;
    /**
     * True from the move that starts a pull until up or cancel; while true, onInterceptTouchEvent
     * takes every non-down event.
     */
    protected boolean mIsBeingDragged = false;
    private HeaderScrollListener mHeaderScrollListener;
    /**
     * Header height, and the offset the header is animated to while refreshing; init replaces 250
     * with a value based on the screen height.
     */
    protected int mRefreshTransitionHeight = 250;
    /**
     * Pull distance at which the state changes to STATE_RELEASE_TO_REFRESH;
     * setHeightForScreenHeight makes it equal to mRefreshTransitionHeight.
     */
    protected int mCurrentRefreshTransitionHeight = 250; // 手指处于当前大小 走到刷新header
    /**
     * Minimum downward finger move in dp before a pull is recognized; it is converted to pixels on
     * each check.
     */
    private int mMinPullActionShift = 5;
    /**
     * Adapter index of the last visible row, updated in onScroll and compared with the adapter
     * count to trigger auto load more.
     */
    private int mLastVisibleIndex = 0; // 最后一个可见index,用于load more
    private Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();
    /**
     * Chosen from getModel() in init and changed only by setModel; it decides whether offsets
     * scroll the whole layout or change the header's top margin.
     */
    private Model mModel;

    /**
     * NATIVE puts the header directly above the list, hidden past the top edge. WITH_TIP puts a
     * RefreshableTopView above a container that holds the header.
     */
    public enum Model {
        WITH_TIP, NATIVE
    }

    public RefreshableView(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Runs from every constructor, so overrides of isOnlyPullRefresh, createListView,
        // addLoadingFooterView and getModel run before the subclass's own field initializers and
        // must not rely on those fields.
        mDefaultProgressOffset = dpToPxInt(getContext(), 50);
        setHeightForScreenHeight(context);
        // Supplies the optional lv_autoLoadMoreEnabled flag; the array is recycled at the end of
        // init.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LvRefreshableView);
        setOrientation(LinearLayout.VERTICAL);

        // In pull-only mode mAbsListView and mRefreshableFooter stay null and no scroll listener
        // is installed.
        if (!isOnlyPullRefresh()) {
            mAbsListView = createListView(context, attrs);
            // This internal listener stays on the list; setOnScrollListener on this view only
            // registers a listener it forwards to.
            mAbsListView.setOnScrollListener(mOnScrollListener);
            mIsAutoLoadMore = attributes.getBoolean(R.styleable.LvRefreshableView_lv_autoLoadMoreEnabled, true);
            mRefreshableFooter = new RefreshableFooterView(context);
            mRefreshableFooter.setOnClickListener(mFooterOnClickListener);
            addLoadingFooterView(mRefreshableFooter);
            // Starts the footer in STATE_LOAD_HIDE.
            showFooter(false);
        }

        // Both layout builders call removeAllViews, so children added before this point are
        // dropped.
        mModel = getModel();
        if (mModel == Model.NATIVE) {
            nativeInit(context);
        } else if (mModel == Model.WITH_TIP) {
            tipInit(context);
        }

        setBackgroundColor(getResources().getColor(R.color.ahlib_common_bgcolor22));
        attributes.recycle();
    }

    /**
     * 原生 model init
     * @param context
     */
    private void nativeInit(Context context) {
        // Clearing the children first lets setModel rebuild the layout from scratch.
        removeAllViews();
        mRefreshableHeader = getHeaderView(context);
        // The header is as tall as the transition height and its equal negative top margin takes
        // up zero net space, so an offset of -mRefreshTransitionHeight shows it exactly.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mRefreshTransitionHeight);

        lp.topMargin = -mRefreshTransitionHeight; // 设置在上面,显示时再滚出来.
        addView(mRefreshableHeader, lp);
        if (!isOnlyPullRefresh()) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            addView(mAbsListView, lp);
        }
    }

    /**
     * with tip model init
     * @param context
     */
    private void tipInit(Context context) {
        removeAllViews();
        // Child order is fixed: top view at index 0, header container at 1, list at 2.
        mTopView = new RefreshableTopView(getContext());
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mTopView, 0, mParams);

        // The header has its own container so that changing its top margin never moves the top
        // view.
        mHeaderLayout = new LinearLayout(getContext());
        mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        mRefreshableHeader = getHeaderView(context);
        LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mRefreshTransitionHeight);
        lp.topMargin = -mRefreshTransitionHeight; // 设置在上面,显示时再滚出来.
        mHeaderLayout.addView(mRefreshableHeader, lp);
        addView(mHeaderLayout, 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (!isOnlyPullRefresh()) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            addView(mAbsListView, 2, lp);
        }
    }

    /**
     * 根据屏幕高度，来设置刷新时候显示的view的高度
     * @param context
     */
    protected void setHeightForScreenHeight(Context context) {
        // Example: a 1920px screen gives 1920 / 8 = 240px for both heights.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        mRefreshTransitionHeight = screenHeight / REFRESH_TRANSITION_DIVIDER;
        mCurrentRefreshTransitionHeight = mRefreshTransitionHeight;
    }

    public void setRefreshableHeaderView(AbsRefreshableHeaderView refreshableHeader) {
        // A null header is ignored and the current one stays.
        if (refreshableHeader == null) {
            return;
        }
        // The old header is removed from the parent the current model placed it in.
        if (mModel == Model.NATIVE) {
            removeView(mRefreshableHeader);
        } else if (mModel == Model.WITH_TIP) {
            mHeaderLayout.removeView(mRefreshableHeader);
        }
        mRefreshableHeader = refreshableHeader;
        LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mRefreshTransitionHeight);
        lp.topMargin = -mRefreshTransitionHeight; // 设置在上面,显示时再滚出来.

        // NATIVE inserts at index 0 so the header stays above the list.
        if (mModel == Model.NATIVE) {
            addView(mRefreshableHeader, 0, lp);
        } else if (mModel == Model.WITH_TIP) {
            mHeaderLayout.addView(mRefreshableHeader, lp);
        }
    }

    public AbsRefreshableHeaderView getRefreshableHeaderView() {
        return mRefreshableHeader;
    }

    /**
     * 只使用下拉刷新、不创建列表时，继承RefreshableView的类重写此方法，返回true即可
     * @return
     */
    public boolean isOnlyPullRefresh() {
        return false;
    }

    /**
     * getHeaderView
     * @param context
     */
    protected AbsRefreshableHeaderView getHeaderView(Context context) {
        // Default header, created each time a model layout is built.
        return new RingAnimHeaderView(context);
    }

    public void setSelection(int position) {
        mAbsListView.setSelection(position);
    }

    public T getListView() {
        return mAbsListView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mAbsListView.setOnItemClickListener(listener);
    }

    public void startRefreshing() {
        startRefreshing(false);
    }

    /**
     * 手动刷新
     * @param isUserManual
     */
    public void startRefreshing(boolean isUserManual) {
        // Does nothing while pull refresh is disabled. The state is set first so isDataRefreshing
        // makes touch handling pass through during the animation, then the header scrolls fully
        // into view and listeners are notified.
        if (mIsPullRefreshEabled) {
            mHeaderState = HeaderState.STATE_REFRESHING;
            mRefreshableHeader.onState(mHeaderState);
            smoothScrollTo(-mRefreshTransitionHeight, SMOOTH_SCROLL_DURATION_MS);
            onRefresh(isUserManual);
        }
    }

    /**
     * The callback has priority: returning true consumes the event and the deprecated listener is
     * skipped, while false or no callback falls through.
     */
    protected void onRefresh(boolean isUserManual) {
        if (mPullToRefreshCallback != null) {
            if (mPullToRefreshCallback.onPullToRefresh(isUserManual)) {
                return;
            }
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        // Returning the state to STATE_RESET lets the touch handlers intercept pulls again.
        smoothScrollTo(0);
        resetHeaderState();
    }

    protected void resetHeaderState() {
        mHeaderState = HeaderState.STATE_RESET;
        mRefreshableHeader.onState(mHeaderState);
    }

    private void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, SMOOTH_SCROLL_DURATION_MS);
    }

    protected boolean isSmoothScrollRunning() {
        // A null runnable means no animation has been started.
        return mSmoothScrollRunnable == null ? false : mSmoothScrollRunnable.isRunning();
    }

    protected void smoothScrollTo(int newScrollValue, long duration) {
        // Stopping the current animation first keeps two runnables from moving the header at once.
        if (mSmoothScrollRunnable != null) {
            mSmoothScrollRunnable.stop();
        }
        int oldScrollValue = 0;
        if (mModel == Model.NATIVE) {
            oldScrollValue = this.getScrollY();
        } else if (mModel == Model.WITH_TIP) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableHeader.getLayoutParams();
            // Recovers the offset from the margin as the inverse of scrollToY: a height of 250 and
            // a topMargin of -100 give -250 + 100 = -150.
            oldScrollValue = -lp.height - lp.topMargin;
        }
        // When already at the target nothing is posted, and mSmoothScrollRunnable still refers to
        // the stopped previous runnable.
        if (oldScrollValue != newScrollValue) {
            if (null == mScrollAnimationInterpolator) {
                // Default interpolator is a Decelerate Interpolator
                mScrollAnimationInterpolator = new DecelerateInterpolator();
            }
            // Posted to this view's message queue; its first run only records the start time.
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            post(mSmoothScrollRunnable);
        }
    }

    public void smoothScrollToPosition(int postion) {
        if (mAbsListView != null) {
            mAbsListView.smoothScrollToPosition(postion);
        }
    }

    /**
     * An offset of -height shows the full header. NATIVE scrolls the whole layout; WITH_TIP sets
     * topMargin = -height - y, so y = -150 with height 250 gives -100, and then reports y to the
     * top view.
     */
    protected void scrollToY(int y) {
        if (mModel == Model.NATIVE) {
            scrollTo(0, y);
        } else if (mModel == Model.WITH_TIP) {
            LayoutParams lp = (LayoutParams) mRefreshableHeader.getLayoutParams();
            lp.topMargin = -lp.height - y;
            mRefreshableHeader.setLayoutParams(lp);
            mTopView.onScrollHeader(y);
        }
    }

    @Deprecated
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * Preferred over OnRefreshListener; see onRefresh for how the two interact.
     */
    public void setPullToRefreshCallback(PullToRefreshCallback pullToRefreshCallback) {
        this.mPullToRefreshCallback = pullToRefreshCallback;
    }

    public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
        this.mLoadMoreCallback = loadMoreCallback;
    }

    /**
     * Read only in onLoadMoreComplete, to choose between STATE_LOAD_NO_MORE and hiding the footer.
     */
    public void setListDataStatusAdapter(ListDataStatusAdapter listDataStatusAdapter) {
        this.mListDataStatusAdapter = listDataStatusAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pull-only, disabled and refreshing cases leave events to normal LinearLayout
        // handling, so the list scrolls freely.
        if (isOnlyPullRefresh()) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        if (!mIsPullRefreshEabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (isDataRefreshing()) { // 下拉刷新中
            return super.onInterceptTouchEvent(ev);
        }

        // Up or cancel ends any drag and hands the gesture back to the children.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }

        // Once a drag is recognized, every later event of the gesture is intercepted so that
        // onTouchEvent receives the moves.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }

        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // mLastMotionY still holds the down position here, so the check measures the whole
                // downward move since down. Once it passes the threshold the drag starts and
                // mLastMotionY moves to the current Y.
                mCurMotionY = y;//记录当前手指的位置
                if (isReadyForPullAction()) {
                    mLastMotionY = y;
                    mIsBeingDragged = true;
                    break;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Down only records positions; it never intercepts, since the drag flag ends up
                // false on both branches.
                mLastMotionY = mInitialMotionY = ev.getY();
                if (isReadyForPullAction()) {//判断listview是否已经在顶部，如果在，则这里的值为true
                    mIsBeingDragged = false;
                    break;
                }
                break;
        }

        return mIsBeingDragged;
    }

    /**
     * 是否正在下拉刷新
     *
     * @return
     */
    public boolean isDataRefreshing() {
        return mHeaderState == HeaderState.STATE_REFRESHING;
    }

    /**
     * listview已经要反弹的时候做判断
     *
     * @return
     */
    protected boolean isReadyForPullAction() {
        // With no list or no adapter there is nothing to scroll, so any downward drag may pull.
        if (isOnlyPullRefresh()) {
            return true;
        }
        if (mAbsListView.getAdapter() == null) {
            return true;
        }
        // A pull is allowed only with adapter position 0 or 1 first, the first child's top not
        // above the list top, and a downward move of more than mMinPullActionShift dp since
        // mLastMotionY (over 15px at density 3).
        if (mAbsListView.getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = mAbsListView.getChildAt(0);
            if (firstVisibleChild != null) {

                if (firstVisibleChild.getTop() >= 0
                        && mCurMotionY - mLastMotionY > ScreenUtils.dpToPxInt(getContext(), mMinPullActionShift)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setMinPullActionShift(int value){
        mMinPullActionShift = value;
    }

    public int getMinPullActionShift(){
        return mMinPullActionShift;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOnlyPullRefresh()) {
            return super.onTouchEvent(event);
        }
        if (!mIsPullRefreshEabled) {
            return super.onTouchEvent(event);
        }
        if (isDataRefreshing()) { // 下拉刷新中
            return super.onTouchEvent(event);
        }

        // A down event that touches a screen edge is refused.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // Each move recomputes the offset from the whole distance since mInitialMotionY,
                // not from the previous move.
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    performPullAction();
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Returning true on a ready down claims the rest of the gesture for this view.
                if (isReadyForPullAction()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onPullRefreshActionUp();
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * 手指抬起，根据状态判断是否要执行刷新动作
     */
    protected void onPullRefreshActionUp() {
         // A release in STATE_RELEASE_TO_REFRESH starts a refresh marked as user manual; any
         // shorter pull animates back and resets the state.
         if (mHeaderState == HeaderState.STATE_RELEASE_TO_REFRESH) {
            startRefreshing(true);
        } else {
            onRefreshComplete();
        }

    }

    /**
     * 根据下拉个距离修改position
     */
    protected void performPullAction() {
        // Pulling down makes mLastMotionY larger than mInitialMotionY, so deltaY is negative.
        float deltaY = mInitialMotionY - mLastMotionY; // 下拉距离
        performPullAction(deltaY);
    }

    /**
     * 根据下拉个距离修改position
     */
    protected void performPullAction(float deltaY) {
        // Upward moves are clamped to 0. A 600px downward pull gives round(-600 / 2) = -300, and
        // 300 >= 250 means STATE_RELEASE_TO_REFRESH; a 400px pull gives -200 and
        // STATE_PULL_TO_REFRESH.
        int newScrollValue = Math.round(Math.min(deltaY, 0) / FRICTION);
        //未超过临界值时状态为STATE_PULL_TO_REFRESH
        //超出临界值时状态为STATE_RELEASE_TO_REFRESH，手指抬起时在onPullRefreshActionUp中进行刷新动作
        if (-newScrollValue < mCurrentRefreshTransitionHeight) {
            mHeaderState = HeaderState.STATE_PULL_TO_REFRESH;
        } else {
            mHeaderState = HeaderState.STATE_RELEASE_TO_REFRESH;
        }
        //设置headerView的状态
        mRefreshableHeader.onState(mHeaderState);
        //设置headerView的动画
        publishProgresToHeader(Math.abs(newScrollValue));

        if (mModel == Model.NATIVE) {
            scrollTo(0, newScrollValue);
        } else if (mModel == Model.WITH_TIP) {
            scrollToY(newScrollValue);
        }
        // Header scroll listeners see every drag offset as well as every animation frame.
        onHeaderScroll(newScrollValue);
    }

    /**
     * 设置headerView动画
     * @param value
     */
    protected void publishProgresToHeader(int value) {
        // Below mDefaultProgressOffset no progress is sent, so the header keeps its last value.
        int absValue = Math.abs(value);
        if (absValue < mDefaultProgressOffset) {
            return;
        }
        float offset = (float) Math.abs(value) - mDefaultProgressOffset;
        // This reduces to H - offset. With H 250 and offset 100, a pull of 175 gives 75 / 150 *
        // 100 = 50, and pulls beyond H give values above 100.
        float max = (float) (mRefreshTransitionHeight - mDefaultProgressOffset)
                / mRefreshTransitionHeight * mRefreshTransitionHeight;
        float percentage = offset / max * 100;
        mRefreshableHeader.setProgress(percentage);

    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mExternalOnScrollListener = onScrollListener;
    }

    /**
     * 注册额外的滚动监听，与setOnScrollListener注册的监听一起回调
     *
     * @param externalOnScrollListener
     */
    public void setExternalOnScrollListener(AbsListView.OnScrollListener externalOnScrollListener) {
        // Called after the listener from setOnScrollListener, for both callbacks.
        this.mExternalReportOnScrollListener = externalOnScrollListener;
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mAbsListView != null && mAbsListView.getAdapter() != null) {
                // Auto load needs the scroll to stop with the adapter's last index visible: first
                // visible 10 and 5 visible give index 14, which matches a count of 15. It also
                // needs auto load on, no load running and a footer not in STATE_LOAD_NO_MORE.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mLastVisibleIndex + 1 == mAbsListView.getAdapter().getCount()) {
                    if (mIsAutoLoadMore && !isDataLoadingMore()
                            && mFooterState != FooterState.STATE_LOAD_NO_MORE) {
                        startLoadMore(true);
                    }
                }
            }
            if (mExternalOnScrollListener != null) {
                mExternalOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            if (mExternalReportOnScrollListener != null) {
                mExternalReportOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // 记录最后一个可见view的编号
            mLastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            if (mExternalOnScrollListener != null) {
                mExternalOnScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
            if (mExternalReportOnScrollListener != null) {
                mExternalReportOnScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
            // Only the tip model passes the first visible position to the top view.
            if(mModel == Model.WITH_TIP && mTopView!=null){
                mTopView.onScroll(view, firstVisibleItem);
            }
        }
    };


    /**
     * 设置是否支持自动load more(滚动到底是否自动加载更多). 默认支持
     */
    public void setAutoLoadMore(boolean isAutoLoadMore) {
        this.mIsAutoLoadMore = isAutoLoadMore;
    }

    /**
     * 设置Load More时是否一直显示footer.
     * 默认一直都显示footer
     */
    public void setShowFooterWhileLoadMore(boolean isShowFooterWhileLoadMore) {
        // When false, startLoadMore hides the footer but still records STATE_LOADING.
        this.mIsShowFooterWhileLoadMore = isShowFooterWhileLoadMore;
    }

    /**
     * 设置Load more是否可用
     */
    public void setLoadMoreEnabled(boolean isLoadMoreEabled) {
        // When false, startLoadMore only hides the footer and sends no request.
        this.mIsLoadMoreEabled = isLoadMoreEabled;
    }

    /**
     * 设置pull refresh 是否可以用
     */
    public void setPullRefreshEnabled(boolean isPullRefreshEnabled) {
        // When false, touches go to normal handling and startRefreshing does nothing.
        this.mIsPullRefreshEabled = isPullRefreshEnabled;
    }

    /**
     * 人工触发加载更多
     */
    public void startLoadMore() {
        // The false flag tells the callback that scrolling to the bottom did not trigger the
        // request.
        startLoadMore(false);
    }

    /**
     * 触发加载更多
     */
    public void startLoadMore(boolean aotuLoadMore) {
        if (mIsLoadMoreEabled) {
            if (mIsShowFooterWhileLoadMore) {
                mFooterState = FooterState.STATE_LOADING;
                mRefreshableFooter.onState(mFooterState);
            } else {
                // With the footer hidden, the state is still STATE_LOADING, so isDataLoadingMore
                // is true during this load and blocks another auto or click load.
                showFooter(false);
                mFooterState = FooterState.STATE_LOADING;
            }
            // A true result from the callback consumes the request and skips the deprecated
            // listener.
            if (mLoadMoreCallback != null) {
                if (mLoadMoreCallback.onLoadMore(aotuLoadMore)) {
                    return;
                }
            }
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onLoadMore();
            }
        } else {
            showFooter(false);
        }
    }

    /**
     * 加载更多结束
     */
    public void onLoadMoreComplete() {

        // Every path replaces STATE_LOADING, which ends isDataLoadingMore; without a status
        // adapter the footer is always hidden.
        if (mListDataStatusAdapter != null) {
            if (mListDataStatusAdapter.isDataFinish()) {
                showFooterInfoNoMore();
            } else {
                showFooter(false);
            }
        } else {
            showFooter(false);
        }
    }

    /**
     * 所有的数据已经加载完，
     * 设置footer状态为no more data
     */
    public void showFooterInfoNoMore() {
        // Blocks both auto and tap loads until some other footer state replaces it.
        mFooterState = FooterState.STATE_LOAD_NO_MORE;
        mRefreshableFooter.onState(mFooterState);
    }

    /**
     * 设置footer中的displat text 为 error data
     */
    public void showFooterInfoError() {
        // Unlike NO_MORE, this state still lets a footer tap or the next auto trigger load again.
        mFooterState = FooterState.STATE_LOAD_ERROR;
        mRefreshableFooter.onState(mFooterState);
    }

    /**
     * 设置Footer 中的Info
     */
    public void showFooterSpecificInfo(String state) {
        // Sets STATE_LOAD_RESET without calling onState, so only the footer text changes.
        mFooterState = FooterState.STATE_LOAD_RESET;
        mRefreshableFooter.setFooterInfo(state);
    }
    
    /**
     * 显示或隐藏Footer
     * 初始化列表的时候需要调用一次！！！
     */
    public void showFooter(boolean showEnd) {
        //这里如果是调用的初始化过来的false，一定不能showEnd
        if (showEnd) {
            // Either branch ends any STATE_LOADING, so another load may start afterwards.
            mFooterState = FooterState.STATE_LOAD_RESET;
        } else {
            mFooterState = FooterState.STATE_LOAD_HIDE;
        }
        mRefreshableFooter.onState(mFooterState);
    }

    private OnClickListener mFooterOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Taps are ignored while loading or after all data has loaded; a tap is reported as a
            // manual request.
            if (!isDataLoadingMore()
                    && mFooterState != FooterState.STATE_LOAD_NO_MORE) {
                startLoadMore();
            }
        }
    };

    public boolean isDataLoadingMore() {
        return mFooterState == FooterState.STATE_LOADING;
    }

    public RefreshableFooterView getRefreshableFooter() {
        return mRefreshableFooter;
    }

    public void setLoadingDataInfoText(String text) {
        mRefreshableFooter.setLoadingDataInfoText(text);
    }

    public void setNoMoreDataInfoText(String text) {
        mRefreshableFooter.setNoMoreDataInfoText(text);
    }

    public void setLoadErrorInfoText(String text) {
        mRefreshableFooter.setLoadErrorInfoText(text);
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest int, e.g. 2.6 becomes
        // 3; with a null context dpToPx gives -1, and (int) -0.5 is 0.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 恢复状态时出现的异常使用try/catch捕获
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // The exception is only printed, so the caller continues as if the restore had
            // succeeded.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * 当SmoothScrollRunnable 还在运行时接受返回大小
     */
    protected void setCurrentScrollY(int currentY) {
        // do nothing
    }

    /**
     * 下拉刷新listener
     */
    @Deprecated
    public interface OnRefreshListener {
        /**
         * Called by onRefresh only when no PullToRefreshCallback consumed the event.
         */
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * 下拉刷新callback
     */
    public interface PullToRefreshCallback {
        /**
         * on pull to refresh
         *
         * @return true 刷新事件对方已经处理了，false，没有
         */
        boolean onPullToRefresh(boolean isUserManual);
    }

    /**
     * 加载更多的callback
     */
    public interface LoadMoreCallback {
        /**
         * on load more
         *
         * @return ture 加载更多事件已经处理过了 ，false  没有
         */
        boolean onLoadMore(boolean isFromAutoScroll);
    }

    /**
     * list数据监听
     */
    public interface ListDataStatusAdapter {
        /**
         * 是不是数据已经加载完
         *
         * @return true ，没有更多的数据，false 还有数据
         */
        boolean isDataFinish();
    }

    /**
     * Head state
     */
    public enum HeaderState {
        /**
         * During a drag RESET moves to PULL_TO_REFRESH or RELEASE_TO_REFRESH; REFRESHING lasts
         * from startRefreshing until onRefreshComplete.
         */
        STATE_RESET, STATE_PULL_TO_REFRESH, STATE_RELEASE_TO_REFRESH, STATE_REFRESHING
    }

    /**
     * Pull to load more footer state
     */
    public enum FooterState {
        /**
         * Only STATE_LOADING counts as loading; STATE_LOAD_NO_MORE blocks both automatic and
         * tap-triggered loads.
         */
        STATE_LOAD_RESET, STATE_LOADING, STATE_LOAD_NO_MORE, STATE_LOAD_ERROR,STATE_LOAD_HIDE;
    }


    /**
     * Moves the offset from start to target with the shared interpolator, one step per 16ms post,
     * applying each step the same way a drag does.
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;

        private boolean mContinueRunning = true;
        /**
         * -1 marks a runnable that has not yet recorded its start time.
         */
        private long mStartTime = -1;
        /**
         * Stays -1 until the first step is computed, so the first call to setCurrentScrollY
         * receives -1.
         */
        private int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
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
                mStartTime = System.currentTimeMillis();
            } else {

                /**
                 * We do do all calculations in long to reduce software float
                 * calculations. We use 1000 as it gives us good accuracy and
                 * small rounding errors
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                // Clamped to 0..1000 thousandths. Going from -250 to 0 over 300ms, at 150ms the
                // value is 500; DecelerateInterpolator gives 1 - (1 - 0.5)^2 = 0.75, so deltaY =
                // round(-250 * 0.75) = -187 and the offset is -250 + 187 = -63.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math
                        .round((mScrollFromY - mScrollToY) * mInterpolator
                                .getInterpolation(normalizedTime / 1000f));
                // At 1000 the decelerate interpolation is 1, so deltaY covers the full distance
                // and mCurrentY lands exactly on the target, which ends the loop.
                mCurrentY = mScrollFromY - deltaY;
                if (mModel == Model.NATIVE) {
                    scrollTo(0, mCurrentY);
                } else if (mModel == Model.WITH_TIP) {
                    scrollToY(mCurrentY);
                }
                onHeaderScroll(mCurrentY);
            }

            // If we're not at the target Y, keep going...
            if (mContinueRunning && mScrollToY != mCurrentY) {
                // A 16ms delay gives about 60 steps per second.
                postDelayed(this, 16);
            } else {
                mContinueRunning = false;
            }

            // Runs on every pass, including the last, so subclasses see the final offset.
            setCurrentScrollY(mCurrentY);
        }

        /**
         * Clears the flag and removes pending posts; a step already running still finishes but
         * does not post again.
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
     * 返回tip模式下的topView
     */
    @Override
    public RefreshableTopView getRefreshableTopView() {
        return mTopView;
    }

    public void setModel(Model model) {
        // Calls with the current model are ignored. The header first returns to offset 0 under the
        // old model, then the layout is rebuilt with a new header from getHeaderView, so a header
        // set through setRefreshableHeaderView is replaced.
        if(mModel != model){
            scrollToY(0);
            mModel = model;
            if(mModel == Model.NATIVE){
                nativeInit(getContext());
            }else if(mModel == Model.WITH_TIP){
                tipInit(getContext());
            }
        }
    }

    /**
     * 默认native  二选一
     */
    protected Model getModel(){
        // Read once in init; a subclass overrides it to start in WITH_TIP.
        return Model.NATIVE;
    }

    protected void onHeaderScroll(int currentScroll) {
        if (mHeaderScrollListener != null) {// heading view及内容发生滑动时回调
            mHeaderScrollListener.onHeaderScroll(currentScroll);
        }
    }

    public interface HeaderScrollListener {
        public void onHeaderScroll(int scrollValue);
    }

    public void setHeaderScrollListener(HeaderScrollListener headerScrollListener) {
        this.mHeaderScrollListener = headerScrollListener;
    }


    /**
     * Called once from init during construction, and the model layout then adds the result.
     */
    protected abstract T createListView(Context context, AttributeSet attrs);

    /**
     * Receives the footer during init so the subclass can attach it to its list.
     */
    protected abstract void addLoadingFooterView(View view);


    public abstract void addHeaderView(View v);

    public abstract void removeFooterView(View v);

    public abstract int getHeaderViewsCount();

    public abstract void addFooterView(View v);

    public abstract void removeHeaderView(View v);

    public abstract int getFooterViewsCount();

    public abstract void setAdapter(ListAdapter adapter);

    public abstract ListAdapter getAdapter();
}
