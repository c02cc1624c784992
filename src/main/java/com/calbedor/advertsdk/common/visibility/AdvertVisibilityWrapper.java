/*
 * Tracks whether an advert view is actually exposed on screen and tells registered listeners each
 * time that combined state flips. The init call posts setup to the view's queue, which finds the
 * enclosing scroll containers, builds the algorithm objects and registers scroll, draw,
 * attach-state and activity-lifecycle callbacks. Each scroll change and every sixth draw runs
 * onVisibleOutput, which combines vertical visibility, an optional cover check and horizontal
 * visibility into an axis state. onFinalVisible ANDs that with activity visibility and, when
 * attach/detach support is on, the paused flag, firing listeners only on change. Rect wrappers and
 * the location array are shared scratch state reused across passes, and onDestroyView undoes every
 * registration.
 */
package com.calbedor.advertsdk.common.visibility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;
import com.calbedor.advertsdk.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 广告曝光管理
 */

public class AdvertVisibilityWrapper implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnDrawListener,
        View.OnAttachStateChangeListener, IVisibilityListener {
    private final String TAG = AdvertVisibilityWrapper.class.getSimpleName();
    //调试日志输出的统计 tag
    public static String sStatisticsDebugTag = "debug";
    /**
     * Created in initView; every path that uses it goes through onVisibleOutput, which returns
     * early until isInit is set after initView.
     */
    private AdvertVisibilityMonitor mAdvertViewMonitor;
    /**
     * Created in initData; each rectangle test loads it with the ad rect as in-rect and the
     * container rect as out-rect before asking the monitor.
     */
    private AdvertVisibilityAlgorithmData mAdvertViewAlgorithmData;
    private Context mContext;
    /**
     * Scratch array reused by fillRectData and initView for getLocationOnScreen results, so its
     * contents only hold the last view queried.
     */
    private int[] locationOnScreen = new int[2];
    /**
     * Refilled in place by fillAdvertRectData, which returns this same instance, so the
     * assignments elsewhere keep pointing at one object.
     */
    private AdvertVisibilityAlgorithmData.RectWrapper mRectAdvert = new AdvertVisibilityAlgorithmData.RectWrapper();
    private AdvertVisibilityAlgorithmData.RectWrapper mRectScrollRegion = new AdvertVisibilityAlgorithmData.RectWrapper();
    private AdvertVisibilityAlgorithmData.RectWrapper mRectCover = new AdvertVisibilityAlgorithmData.RectWrapper();
    private AdvertVisibilityAlgorithmData.RectWrapper mRectIntersect = new AdvertVisibilityAlgorithmData.RectWrapper();
    //view类型
    private int viewCategory = 0;
    /**
     * Holds a ListViewItemType value set by findItemTypeInListView; while it stays NONE the
     * ListView branch falls back to the plain rectangle test.
     */
    private int itemType = 0;
    /**
     * Passed to applyPadding on every ad-rect fill; stays null until setAdvertPVPadding is called.
     */
    private Rect mAdvertPadding;

    /**
     * Set inside the posted setup before initData runs, because initData's first onVisibleOutput
     * call returns immediately while this is false.
     */
    private boolean isInit = false;
    /**
     * Starts true, so a wrapper built with a non-Activity context, which never registers the
     * lifecycle callback, is always treated as on a visible page.
     */
    private boolean isActivityVisible = true;
    /**
     * Debug logging compares this with sStatisticsDebugTag; setVisibleStatisticsTag ignores null
     * or empty tags, so this default stays until a real tag is set.
     */
    private String statisticsTag = "??";
    /**
     * Adapter position of the ad's list item, including header rows, computed as child index plus
     * first visible position.
     */
    private int positionForListView = 0;
    /**
     * Adapter position of the ad's item in a RecyclerView, compared against the layout manager's
     * visible range on each pass.
     */
    private int positionForRecyclerView = 0;
    /**
     * While true, isAdvertViewCovered skips the cover test entirely except for RecyclerView, where
     * it still walks to record the item position but breaks before any rectangle comparison.
     */
    private boolean forceVisibleOnAxisZ = true;
    private IVisibilityDestroy visibilityDestroy = null;
    // 每 6 次 draw 计算一次轴可见
    private int mCountDraw = 0;

    //filed activity回调
    private Application application;
    /**
     * Identifies the owning Activity inside the shared lifecycle callback; it is zero until
     * initListener runs with an Activity context.
     */
    private int activityHashCode;
    //filed 横向或者垂直方向的滚动容器
    private View vTargetHorizontalView;
    /**
     * After initView this may point to the horizontal container or to the page content view,
     * whichever the fallback chain picked, and every vertical test uses it.
     */
    private View vTargetVerticalView;
    /**
     * Matched by exact class equality during the ancestor walk, so subclasses of the given class
     * are not picked up as forced containers.
     */
    private Class mTargetHorizontalViewClass;
    private Class mTargetVerticalViewClass;
    /**
     * {@link android.view.View} 广告容器
     */
    private View vAdvertView;

    /**
     * Registered on the Application, so it receives every Activity's events; each override acts
     * only when the activity hash matches the owner recorded in initListener.
     */
    private AdvertActivityCallback callback = new AdvertActivityCallback() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activityHashCode == activity.hashCode()) {
                L.i(TAG, "onActivityCreated");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activityHashCode == activity.hashCode()) {
                L.i(TAG, "onActivityResumed");
                // Resume marks the page visible, which may raise the final exposure if the axis
                // state is already visible.
                onActivityVisible(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activityHashCode == activity.hashCode()) {
                L.i(TAG, "onActivityPaused");
                // Pause drops the final exposure through onActivityVisible even while the ad
                // itself is still on screen.
                onActivityVisible(false);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityHashCode == activity.hashCode()) {
                L.i(TAG, "onActivityDestroyed");
                // Destruction of the owning Activity tears down all listeners and callbacks, after
                // which no more visibility events are sent.
                onDestroyView();
            }
        }
    };
    //统计状态栏高度
    private int statusBarCompat;
    //可见性监听
    private List<IVisibilityListener> mVisibilityListeners;
    /**
     * Kept so that onDestroyView removes the listeners from the same observer they were added to;
     * nulled after removal so teardown runs only once.
     */
    private ViewTreeObserver viewTreeObserver;
    //轴可见状态
    private boolean isAxisVisible;
    //区域可见状态，用于打印变化
    private boolean isMonitorRectVisible;
    //广告自动释放数据
    private boolean isAutoUnbind = false;
    /**
     * Receives one AdvertParentViewPager for each ViewPager ancestor found in the walk; this
     * wrapper is passed in as its listener, so page changes arrive in onVisible.
     */
    private AdvertParentViewPagerManager parentVPManager;
    /**
     * Set by pause, detach or a hidden parent page; onScrollChanged and onDraw skip their passes
     * while it is true, whether or not attach/detach support is on.
     */
    private boolean isPaused;
    //广告曝光最终回调
    private boolean isFinalVisible;
    //是否根据 attach/detach 及 pause 状态处理可见性
    private boolean isSupportAttachDetach;

    public AdvertVisibilityWrapper(View vBannerView, boolean isAutoUnbind) {
        this(vBannerView, isAutoUnbind, null);
    }

    public AdvertVisibilityWrapper(View vAdvertView, boolean isAutoUnbind, IVisibilityDestroy visibilityDestroy) {
        // Throws NullPointerException with the given message at construction, so later code can
        // use vAdvertView without null checks.
        this.vAdvertView = Objects.requireNonNull(vAdvertView, "广告布局不能空!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        this.isAutoUnbind = isAutoUnbind;
        this.visibilityDestroy = visibilityDestroy;
        mVisibilityListeners = new ArrayList<>();
        // Built eagerly because findTargetViewAndCategory adds pager entries to it and
        // onDestroyView calls it unconditionally.
        parentVPManager = new AdvertParentViewPagerManager(this);
    }

    public void init(Context context, int viewCategory) {
        // The category must be set before the posted setup runs; passing anything other than NONE,
        // LIST_VIEW or RECYCLER_VIEW skips the ancestor search.
        this.viewCategory = viewCategory;
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // Setup is deferred to the view's message queue, so the parent chain and measured sizes
        // are read later, not during this call; isInit makes repeated init calls run setup only
        // once.
        vAdvertView.post(new Runnable() {
            @Override
            public void run() {
                if (!isInit) {
                    initView();

                    // Must come before initData, since initData's visibility pass is ignored while
                    // isInit is false.
                    isInit = true;

                    initData();

                    initListener();
                }
            }
        });
    }

    public void setVisibleStatisticsTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            statisticsTag = tag;
        }
    }

    public void setAutoUnbind(boolean autoUnbind) {
        isAutoUnbind = autoUnbind;
    }

    public boolean getAutoUnbind() {
        return isAutoUnbind;
    }

    public void addVisibilityListener(IVisibilityListener visibilityListener) {
        // 可能出现多次重复添加的问题
        if (mVisibilityListeners != null) {
            mVisibilityListeners.add(visibilityListener);
        }
    }

    public void removeVisibilityListener(IVisibilityListener visibilityListener) {
        if (mVisibilityListeners != null) {
            mVisibilityListeners.remove(visibilityListener);
        }
    }

    //设置是否强制认为可见
    public void setForceVisibleOnAxisZ(boolean forceVisibleOnAxisZ) {
        this.forceVisibleOnAxisZ = forceVisibleOnAxisZ;
    }

    private void initView() {

        // When a category other than a list is passed to init, no ancestor search runs, so both
        // targets stay null and the content view becomes the region.
        if (viewCategory == ViewCategory.NONE || viewCategory == ViewCategory.LIST_VIEW
                || viewCategory == ViewCategory.RECYCLER_VIEW) {
            findTargetViewAndCategory();
        }
        //同时存在垂直与水平滚动容器且垂直的是ListView时，按ListView处理
        if (vTargetVerticalView != null && vTargetHorizontalView != null && vTargetVerticalView instanceof ListView) {
            // The ancestor walk lets the outermost recognized container set the category, so a
            // ListView inside a ViewPager or HorizontalScrollView would be labelled by the outer
            // one; this restores LIST_VIEW so the position logic and the ListView cast in
            // onVisibleOutput apply.
            viewCategory = ViewCategory.LIST_VIEW;
        }
        //没有垂直滚动容器时，以水平滚动容器代替
        if (vTargetVerticalView == null) {
            // Once this fallback runs, vertical and horizontal targets are the same view, so the
            // vertical test in getAdvertVisibility also receives the horizontal 2 px inset.
            vTargetVerticalView = vTargetHorizontalView;
        }

        //都没有时使用页面内容区域
        if (vTargetVerticalView == null && vTargetHorizontalView == null) {
            if (mContext instanceof Activity) {
                // Reached only with an Activity context; otherwise both targets stay null and
                // later rectangle tests fill no container rect.
                View vTarget = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
                vTarget.getLocationOnScreen(locationOnScreen);
                // A content view starting at screen y 0 means the status bar overlaps it, so its
                // height is added to the region's top in every later rectangle test; otherwise
                // statusBarCompat stays 0.
                if (locationOnScreen[1] == 0) {
                    statusBarCompat = ScreenUtils.getStatusBarHeight(mContext);
                }
                vTargetVerticalView = vTarget;
            }
        }

        mAdvertViewMonitor = new AdvertVisibilityMonitor(new AdvertCommonAlgorithm());
    }

    /**
     * 向上查找广告所在的滚动容器并确定类型
     */
    private void findTargetViewAndCategory() {
        // vChild always trails one level below vParent, so when a ViewPager is met it is paired
        // with the page view sitting directly inside it.
        View vChild = vAdvertView;
        View vParent = (View) vAdvertView.getParent();
        View vScrollView = null;
        View mHorizontalScrollViewClass = null;
        while (vParent != null) {
            // The walk stops at the page content view, so containers above it, such as decor-level
            // views, are never considered.
            if (vParent.getId() == android.R.id.content) {
                break;
            }
            if (mTargetVerticalViewClass != null && mTargetVerticalViewClass == vParent.getClass()) {
                //强制指定垂直方向广告父布局
                vScrollView = vParent;
            } else if (mTargetHorizontalViewClass != null && mTargetHorizontalViewClass == vParent.getClass()) {
                //强制指定水平方向广告父布局
                mHorizontalScrollViewClass = vParent;
            } else {
                // Each match overwrites the category and target, so after the loop the outermost
                // container of each kind is the one kept.
                if (vParent instanceof ScrollView) {
                    viewCategory = ViewCategory.SCROLL_VIEW;
                    vTargetVerticalView = vParent;
                } else if (vParent instanceof HorizontalScrollView) {
                    viewCategory = ViewCategory.HORIZONTAL_SCROLL_VIEW;
                    vTargetHorizontalView = vParent;
                } else if (vParent instanceof ListView) {
                    viewCategory = ViewCategory.LIST_VIEW;
                    vTargetVerticalView = vParent;
                } else if (vParent instanceof ViewPager) {
                    viewCategory = ViewCategory.VIEW_PAGER;
                    vTargetHorizontalView = vParent;
                    // A ViewPager is both recorded as the horizontal target and registered with
                    // the manager, so page switches can pause and resume exposure separately from
                    // scrolling.
                    AdvertParentViewPager parentViewPager = new AdvertParentViewPager(vChild, (ViewPager) vParent, statisticsTag);
                    parentVPManager.addParentViewPager(parentViewPager);
                } else if (vParent instanceof RecyclerView) {
                    viewCategory = ViewCategory.RECYCLER_VIEW;
                    vTargetVerticalView = vParent;
                }
            }
            // Climbing stops once a parent is not a View, for example the view root at the top of
            // the window.
            ViewParent vParent2 = vParent.getParent();
            if (vParent2 instanceof View) {
                vChild = vParent;
                vParent = (View) vParent2;
            } else {
                vParent = null;
            }
        }
        // Forced classes are applied after the loop so they override whatever the automatic
        // detection chose; if both are found, HORIZONTAL_SCROLL_VIEW is assigned last and wins the
        // category.
        if (vScrollView != null) {
            viewCategory = ViewCategory.SCROLL_VIEW;
            vTargetVerticalView = vScrollView;
        }
        if (mHorizontalScrollViewClass != null) {
            viewCategory = ViewCategory.HORIZONTAL_SCROLL_VIEW;
            vTargetHorizontalView = mHorizontalScrollViewClass;
        }
    }

    private void initData() {
        mAdvertViewAlgorithmData = new AdvertVisibilityAlgorithmData();
        if (viewCategory == ViewCategory.LIST_VIEW || viewCategory == ViewCategory.RECYCLER_VIEW) {
            // For list containers this walk records the ad's position and item type before the
            // first visibility pass. While forceVisibleOnAxisZ is true (the default), the walk
            // records only a RecyclerView position and checks no cover.
            isAdvertViewCovered(true);
        }
        // Runs the first visibility pass right after setup, outside a draw callback, so
        // auto-unbind here also tears the wrapper down.
        onVisibleOutput(false);
    }

    private boolean getAdvertVisibility(View vTarget) {
        //广告view区域
        mRectAdvert = fillAdvertRectData();
        //水平方向处理
        if (vTargetHorizontalView == vTarget) {
            // 左右各收缩 2 px
            mRectAdvert.left += 2;
            // mRectAdvert is refilled on every call, so the inset never accumulates; for example
            // an ad spanning x 0 to 300 is tested as 2 to 298.
            mRectAdvert.right -= 2;
        }
        mAdvertViewAlgorithmData.setInRect(mRectAdvert);
        //滚动容器区域
        fillRectData(vTarget, mRectScrollRegion);
        //补偿状态栏高度
        mRectScrollRegion.top += statusBarCompat;

        // The container rect uses measured size from its on-screen location, so it is not clipped
        // by the container's own ancestors.
        mAdvertViewAlgorithmData.setOutRect(mRectScrollRegion);
        // The containment decision itself is delegated to the monitor's algorithm with the in and
        // out rectangles set above.
        boolean isVisibility = mAdvertViewMonitor.isAdvertVisibility(mAdvertViewAlgorithmData);

        if (isVisibility) {
            if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
                L.i("visRect", "mRectAdvert , ( " + mRectAdvert.left + " , " + mRectAdvert.top + " , " + mRectAdvert.right + " , " + mRectAdvert.bottom + ")");
                L.i("visRect", "mRectScrollRegion , ( " + mRectScrollRegion.left + " , " + mRectScrollRegion.top + ", " + mRectScrollRegion.right + " , " + mRectScrollRegion.bottom + ")");
            }
        } else {
            if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
                L.i("noVisRect", "mRectAdvert , ( " + mRectAdvert.left + " , " + mRectAdvert.top + " , " + mRectAdvert.right + " , " + mRectAdvert.bottom + ")");
                L.i("noVisRect", "mRectScrollRegion , ( " + mRectScrollRegion.left + " , " + mRectScrollRegion.top + ", " + mRectScrollRegion.right + " , " + mRectScrollRegion.bottom + ")");
            }
        }
        //状态变化监听打印
        if (isMonitorRectVisible != isVisibility) {
            // Only tracks the last rectangle result so a change can be logged; it does not feed
            // the exposure state.
            isMonitorRectVisible = isVisibility;
            if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
                L.i("changeVisRect", "mRectAdvert , ( " + mRectAdvert.left + " , " + mRectAdvert.top + " , " + mRectAdvert.right + " , " + mRectAdvert.bottom + ")");
                L.i("changeVisRect", "mRectScrollRegion , ( " + mRectScrollRegion.left + " , " + mRectScrollRegion.top + ", " + mRectScrollRegion.right + " , " + mRectScrollRegion.bottom + ")");
            }
        }
        return isVisibility;
    }


    /**
     * Called as the scrolled position of the view changes.
     */
    @Override
    public void onScrollChanged() {
        if (isActivityVisible && !isPaused) {
            // Passing false means an auto-unbind triggered by scrolling also runs full teardown,
            // and translucent covers are ignored.
            onVisibleOutput(false);
        }
    }

    @Override
    public void onDraw() {
        if (isActivityVisible && !isPaused) {
            // The counter only advances while the page is visible and not paused; draws 1 to 5 do
            // nothing, the sixth runs a pass and resets it to 0.
            mCountDraw++;
            if (mCountDraw == 6) {
                // True makes unbindView skip onDestroyView and makes the cover check count
                // translucent views as covering.
                onVisibleOutput(true);
                mCountDraw = 0;
            }
        }

    }


    public void pause() {
        // Counts as not exposed only when isSupportAttachDetach() returns true; either way it
        // stops scroll and draw passes.
        changePauseState(true);
    }

    public void resume() {
        changePauseState(false);
    }

    /**
     * 不满足条件放弃可见的View
     */
    private void unbindView(boolean isHandleInDraw) {
        // The destroy callback always fires first, receiving the ad view; listener teardown
        // follows only for passes outside a draw.
        if (visibilityDestroy != null) {
            visibilityDestroy.onVisibilityDestroy(vAdvertView);
        }
        if (!isHandleInDraw) {
            onDestroyView();
        }
    }

    public void onDestroyView() {
        L.i(TAG, "onDestroyView = " + statisticsTag);
        // Listeners are removed only from a live observer; a dead one leaves viewTreeObserver set,
        // so a later call checks it again.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnDrawListener(this);
            }
            viewTreeObserver = null;
        }
        // Detaching the attach-state listener here means later attach or detach events no longer
        // change the paused state.
        vAdvertView.removeOnAttachStateChangeListener(this);
        parentVPManager.onDestroy();
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callback);
            application = null;
        }
        // Clearing listeners means any later state change is computed but reaches nobody; the
        // wrapper is not reusable after this.
        if (mVisibilityListeners != null) {
            mVisibilityListeners.clear();
        }

    }

    /**
     * 计算广告纵向、横向是否可见
     * 纵向可见时才检测是否被遮挡
     */
    private void onVisibleOutput(boolean isHandleInDraw) {
        if (!isInit) {
            return;
        }
        boolean isVerticalVisible = false;
        // For ListView, item types decide whether to use position bounds, the rectangle test, or
        // both.
        if (viewCategory == ViewCategory.LIST_VIEW) {
            ListView listView = (ListView) vTargetVerticalView;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();

            // ListView reports positions with headers and footers included, so footer rows occupy
            // positions from count minus footer count to count minus 1; for example count 12 with
            // 1 footer puts the footer at 11.
            int count = listView.getAdapter().getCount();
            int headerViewsCount = listView.getHeaderViewsCount();
            int footerViewsCount = listView.getFooterViewsCount();

            if (itemType == ListViewItemType.NONE) {
                isVerticalVisible = getAdvertVisibility(vTargetVerticalView);
            } else if (itemType == ListViewItemType.HEADER) {
                // A header is tested by rectangle only when the first visible row is still in the
                // header range and not past the ad's row.
                if (firstVisiblePosition < headerViewsCount && firstVisiblePosition <= positionForListView) {
                    isVerticalVisible = getAdvertVisibility(vTargetVerticalView);
                }
            } else if (itemType == ListViewItemType.ITEM) {
                // Ordinary items are judged by position range alone, without a rectangle test, so
                // a partly shown row counts as visible.
                if (firstVisiblePosition <= positionForListView && lastVisiblePosition >= positionForListView) {
                    isVerticalVisible = true;
                } else if (isAutoUnbind) {
                    unbindView(isHandleInDraw);
                }
            } else if (itemType == ListViewItemType.FOOTER) {
                // A footer is tested by rectangle only when the last visible row has reached the
                // footer range and the ad's row.
                if (lastVisiblePosition >= count - footerViewsCount && lastVisiblePosition >= positionForListView) {
                    isVerticalVisible = getAdvertVisibility(vTargetVerticalView);
                }
            }
        } else if (viewCategory == ViewCategory.RECYCLER_VIEW) {
            RecyclerView recyclerView = (RecyclerView) vTargetVerticalView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses are handled; any other layout manager
            // leaves vertical visibility false on every pass.
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with visible positions 4 to 9, an ad at position 7 is visible, while
                // position 10 is not and may trigger auto-unbind.
                if (positionForRecyclerView >= firstVisiblePosition && positionForRecyclerView <= lastVisiblePosition) {
                    isVerticalVisible = true;
                } else if (isAutoUnbind) {
                    unbindView(isHandleInDraw);
                }
            }
        } else {
            isVerticalVisible = getAdvertVisibility(vTargetVerticalView);
        }


        boolean isCovered = false;
        if (isVerticalVisible) {
            // The cover walk runs only when vertical visibility already holds, and for list
            // categories it also refreshes the recorded position.
            isCovered = isAdvertViewCovered(isHandleInDraw);
        }

        // Without a horizontal container this axis counts as visible, so only the vertical and
        // cover results matter.
        boolean isHorizontalVisible = true;
        if (vTargetHorizontalView != null) {
            //水平滑动
            isHorizontalVisible = getAdvertVisibility(vTargetHorizontalView);
            // Auto-unbind on the horizontal axis applies only when that container is a ViewPager,
            // not a HorizontalScrollView.
            if (isAutoUnbind && !isHorizontalVisible && vTargetHorizontalView instanceof ViewPager) {
                unbindView(isHandleInDraw);
            }
        }
        if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
            L.i("isVisible", "scroll isVisible  = " + isVerticalVisible + " isCovered = " + isCovered + " isHorizontalVisible = " + isHorizontalVisible);
        }
        // All three conditions must hold; onAxisVisible then forwards only changes of this value.
        boolean visible = isVerticalVisible && !isCovered && isHorizontalVisible;
        onAxisVisible(visible);
    }

    /**
     * 1. 确定广告在列表中的位置
     * 2. 判断广告是否被遮挡
     */
    private boolean isAdvertViewCovered(boolean isHandleInDraw) {
        // With forcing on, every category except RecyclerView returns false immediately, so
        // neither cover nor ListView position is computed here.
        if (forceVisibleOnAxisZ && viewCategory != ViewCategory.RECYCLER_VIEW) {
            return false;
        }
        //布局控件
        View vChild = vAdvertView;
        //控件所在父布局
        ViewGroup vParent = (ViewGroup) vAdvertView.getParent();
        boolean isCovered = false;
        //广告的直接父布局不是列表时置为 true
        boolean isAxisZ = false;
        // Climbs one parent per iteration from the ad's parent up to, but not including, the
        // content view.
        while (vParent != null && vParent.getId() != android.R.id.content) {
            //从当前子 view 开始遍历其后（绘制在其上方）的兄弟 view
            int vParentIndex = vParent.indexOfChild(vChild);
            for (int i = vParentIndex; i < vParent.getChildCount(); i++) {
                View vCover = vParent.getChildAt(i);
                if (vCover == null || vCover.getVisibility() == View.GONE || vCover.getVisibility() == View.INVISIBLE) {
                    continue;
                }
                // 跳过滚动容器本身
                if (vCover == vTargetVerticalView || vCover == vTargetHorizontalView) {
                    continue;
                }
                //跳过scroll view 滚动控件
                if (viewCategory == ViewCategory.SCROLL_VIEW && vCover == ((ViewGroup) vTargetVerticalView).getChildAt(0)) {
                    continue;
                }

                // 跳过 HorizontalScrollView 滚动控件
                if (viewCategory == ViewCategory.HORIZONTAL_SCROLL_VIEW && vCover == ((ViewGroup) vTargetHorizontalView).getChildAt(0)) {
                    continue;
                }

                // Met only on the first level, where vChild is the ad itself; if its parent is not
                // the list, isAxisZ marks that the item position must be recorded higher up.
                if (!isAxisZ && vCover == vAdvertView) {
                    //广告直接处于列表中时，记录其位置
                    if (viewCategory == ViewCategory.LIST_VIEW && vParent == vTargetVerticalView) {
                        findItemTypeInListView(i);
                    } else if (viewCategory == ViewCategory.RECYCLER_VIEW && vParent == vTargetVerticalView) {
                        findAdvertViewPositionInRecyclerView(i);
                    } else {
                        // The ad is nested inside an item, so the position is captured once the
                        // walk reaches the list level with vChild being that item.
                        isAxisZ = true;
                    }
                    continue;
                }
                //找到广告所在的列表 item 时记录其位置
                if (isAxisZ && viewCategory == ViewCategory.LIST_VIEW && vParent == vTargetVerticalView && vCover == vChild) {
                    findItemTypeInListView(i);
                    isAxisZ = false;
                } else if (isAxisZ && viewCategory == ViewCategory.RECYCLER_VIEW && vParent == vTargetVerticalView && vCover == vChild) {
                    findAdvertViewPositionInRecyclerView(i);
                    isAxisZ = false;
                }
                //跳过当前子 view 自身
                if (vCover == vChild) {
                    continue;
                }
                // Once a lower level found a cover, each higher level breaks here right after
                // skipping vChild, keeping true while still recording list positions; with forcing
                // on, RecyclerView walks also stop here.
                if (isCovered || forceVisibleOnAxisZ) {
                    break;
                }
                //求相交部分，判断广告曝光区域在其中
                if (viewCategory == ViewCategory.HORIZONTAL_SCROLL_VIEW) {
                    fillRectData(vTargetHorizontalView, mRectScrollRegion);
                } else {
                    fillRectData(vTargetVerticalView, mRectScrollRegion);
                }
                mAdvertViewAlgorithmData.setOutRect(mRectScrollRegion);
                mRectAdvert = fillAdvertRectData();
                mAdvertViewAlgorithmData.setInRect(mRectAdvert);
                fillRectData(vCover, mRectCover);

                // A sibling covers the ad only when its rect contains the whole part of the ad
                // that getIntersectRect reports against the scroll region, not just overlaps it.
                AdvertVisibilityAlgorithmData.RectWrapper.getIntersectRect(mRectScrollRegion, mRectAdvert, mRectIntersect);
                isCovered = mRectCover.contains(mRectIntersect);

                //非 draw 回调时，透明控件不算遮挡
                if (isCovered && !isHandleInDraw) {
                    // Outside draw passes, a covering view judged translucent is treated as not
                    // covering.
                    isCovered = !isTranslucentView(vCover);
                }
                // isCovered is overwritten by each sibling checked until one covers the ad, and a
                // covering view stops the sibling loop. Otherwise the walk climbs to the next
                // parent with the result still false.
                if (isCovered) {
                    break;
                }
            }
            ViewParent vParent2 = vParent.getParent();
            if (vParent2 instanceof ViewGroup) {
                vChild = vParent;
                vParent = (ViewGroup) vParent2;
            } else {
                vParent = null;
            }
        }
        return isCovered;
    }

    /**
     * 判断Child View 是否为透明控件<p>
     * <p>
     * 条件：
     * <p>
     * 1. 不可见
     * <p>
     * 2. 透明度不大于0或没有背景，且不是 ViewGroup 或没有子 View
     * <p>
     * 3. 只有一个子 View 且与其区域相同时，继续判断该子 View
     */
    private boolean isTranslucentView(View viewCover) {
        // Follows a chain of single-child views with no background or zero alpha, as long as each
        // child has exactly its parent's screen rect, returning true at an invisible view, a leaf
        // or an empty group.
        while (true) {
            if (viewCover.getVisibility() != View.VISIBLE) {
                return true;
            }
            // A visible view with a background and alpha above 0 leaves the loop and counts as
            // opaque.
            if (viewCover.getAlpha() <= 0 || viewCover.getBackground() == null) {
                if (!(viewCover instanceof ViewGroup)) {
                    return true;
                }
                ViewGroup vParentGroup = (ViewGroup) viewCover;
                if (vParentGroup.getChildCount() == 0) {
                    return true;
                } else if (vParentGroup.getChildCount() > 1) {
                    //ViewGroup中含有两个以上的view，视为遮挡
                    break;
                }
                // Fresh rects are allocated here, so the shared scratch rects used by the caller's
                // cover test are not overwritten.
                AdvertVisibilityAlgorithmData.RectWrapper viewCoverRect = new AdvertVisibilityAlgorithmData.RectWrapper();
                fillRectData(viewCover, viewCoverRect);
                viewCover = vParentGroup.getChildAt(0);
                AdvertVisibilityAlgorithmData.RectWrapper childCoverRect = new AdvertVisibilityAlgorithmData.RectWrapper();
                fillRectData(viewCover, childCoverRect);
                //子 View 区域与父布局不同，视为遮挡
                if (!childCoverRect.equals(viewCoverRect)) {
                    break;
                }
            } else {
                break;
            }
        }

        return false;
    }

    private void onAxisVisible(boolean isVisible) {
        // Edge-triggered: repeated passes with the same result send nothing.
        if (this.isAxisVisible != isVisible) {
            this.isAxisVisible = isVisible;
            // The current page state is passed along so the final result reflects both the axis
            // and the activity.
            onFinalVisible(isVisible, isActivityVisible);
        }
    }

    /**
     * 页面可见性变化 <p/>
     * 1. 页面可见<p/>
     * 2. 页面不可见<p/>
     *
     * @param isActivityVisible 页面可见
     */
    private void onActivityVisible(boolean isActivityVisible) {
        if (this.isActivityVisible != isActivityVisible) {
            // Uses the current axis state, so a page returning to front re-exposes an ad that
            // stayed on screen.
            this.isActivityVisible = isActivityVisible;
            onFinalVisible(isAxisVisible, isActivityVisible);
        }
    }

    /**
     * 广告可见性变化<p/>
     * 1. pause
     * 2. resume
     * {@link #pause()}
     * {@link #resume()}
     *
     * @param isPaused 是否 paused
     */
    private void changePauseState(boolean isPaused) {
        if (this.isPaused != isPaused) {
            // The flag is stored even when attach/detach support is off; it then only stops scroll
            // and draw passes without changing the reported exposure.
            this.isPaused = isPaused;
            if (isSupportAttachDetach()) {
                onFinalVisible(isAxisVisible, isActivityVisible);
            }
        }
    }

    /**
     * 广告最终可见<p>
     * <p>
     * 必须处于可见阶段，并且不是 paused 阶段，才算作曝光
     * <p>
     *
     * @param isAxisVisible    广告轴可见
     * @param isActivityVisible 页面可见
     */
    private void onFinalVisible(boolean isAxisVisible, boolean isActivityVisible) {
        // 广告最终可见 的 结论
        boolean isVisibleLatest = isAxisVisible && isActivityVisible;
        // Only with support on does a paused or detached state force the final result to not
        // exposed.
        if (isSupportAttachDetach()) {
            // 只要是 paused 阶段，就算作不可见
            isVisibleLatest = isVisibleLatest && !isPaused;
        }
        // Listeners see only transitions, so two changes that cancel out between passes produce no
        // callback.
        if (isFinalVisible != isVisibleLatest) {
            isFinalVisible = isVisibleLatest;

            if (AdvertSDKConfig.sDebug) {
                L.i(" [ " + statisticsTag + " ] " + vAdvertView.hashCode() + " visible = " + isFinalVisible);
            }

            if (mVisibilityListeners != null) {
                for (IVisibilityListener visibilityListener : mVisibilityListeners) {
                    if (visibilityListener != null) {
                        // Each non-null listener gets the new state in insertion order, including
                        // duplicates added more than once.
                        visibilityListener.onVisible(isFinalVisible);
                    }
                }
            }
        }
    }


    /**
     * 父 ViewPager 页面可见性回调<p/>
     *
     * @param isParentPagerVisible 广告所在 Page 可见<p/>
     */
    @Override
    public void onVisible(boolean isParentPagerVisible) {
        // Pager callbacks are ignored while the page is hidden; a shown page resumes and a hidden
        // page pauses the ad.
        if (isActivityVisible) {
            if (AdvertSDKConfig.sDebug) {
                L.i("ad_pv", statisticsTag + "[isParentPagerVisible = " + isParentPagerVisible);
            }
            changePauseState(!isParentPagerVisible);
        }
    }

    public void setSupportAttachDetach(boolean supportAttachDetach) {
        this.isSupportAttachDetach = supportAttachDetach;
    }

    public boolean isSupportAttachDetach() {
        // The global test flag turns support on for every wrapper regardless of the per-instance
        // setting.
        if (isSupportAttachDetach || AdvertSDKConfig.isTestSupportNewFunction) {
            return true;
        }
        return false;
    }

    public void setAdvertPVPadding(Rect pvPadding) {
        mAdvertPadding = pvPadding;
    }

    private AdvertVisibilityAlgorithmData.RectWrapper fillAdvertRectData() {
        // Returns the shared mRectAdvert instance; callers that keep the reference see it change
        // on the next fill.
        if (vAdvertView != null) {
            fillRectData(vAdvertView, mRectAdvert);
            mRectAdvert.applyPadding(mAdvertPadding);
        }
        return mRectAdvert;
    }

    /**
     * 计算屏幕坐标信息
     */
    private void fillRectData(View vTarget, AdvertVisibilityAlgorithmData.RectWrapper rectTarget) {
        // A null target leaves the rect holding its previous values; otherwise it uses measured
        // size, so scale and translation are not reflected.
        if (vTarget != null) {
            final int x, y;
            vTarget.getLocationOnScreen(locationOnScreen);
            x = locationOnScreen[0];
            y = locationOnScreen[1];
            rectTarget.set(x, y, x + vTarget.getMeasuredWidth(), y + vTarget.getMeasuredHeight());
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Attach and detach map to resume and pause, which affect reported exposure only when
        // isSupportAttachDetach() is true.
        changePauseState(false);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        changePauseState(true);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        vAdvertView.addOnAttachStateChangeListener(this);
        viewTreeObserver = vAdvertView.getViewTreeObserver();
        // Listeners go only on a live observer; the draw listener needs API level 16, matching the
        // removal check in onDestroyView.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnScrollChangedListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.addOnDrawListener(this);
            }
        }
        // Only an Activity context gets lifecycle tracking; otherwise page visibility stays at its
        // initial true.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activityHashCode = activity.hashCode();
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this.callback);
        }
    }

    public void setTargetHorizontalViewClass(Class value) {
        mTargetHorizontalViewClass = value;
    }

    public void setTargetVerticalViewClass(Class value) {
        mTargetVerticalViewClass = value;
    }

    private void findItemTypeInListView(int i) {
        ListView listView = (ListView) vTargetVerticalView;
        //当前item在ListView中的index位置
        positionForListView = i + listView.getFirstVisiblePosition();
        int headerViewsCount = listView.getHeaderViewsCount();
        int footerViewsCount = listView.getFooterViewsCount();

        int count = listView.getAdapter().getCount();
        if (positionForListView < headerViewsCount) {
            itemType = ListViewItemType.HEADER;
        } else if (positionForListView >= count - footerViewsCount) {
            itemType = ListViewItemType.FOOTER;
        } else {
            itemType = ListViewItemType.ITEM;
        }
        if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
            L.i("itemType", "ListView = " + itemType);
        }
    }

    private void findAdvertViewPositionInRecyclerView(int index) {
        RecyclerView recyclerView = (RecyclerView) vTargetVerticalView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            //当此item在RecycleView中的index位置
            positionForRecyclerView = index + ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
            L.i("itemType", "positionForRecyclerView = " + positionForRecyclerView);
        }
    }

    /**
     * ListView 常量
     */
    public static class ListViewItemType {
        /**
         * 无
         */
        public static final int NONE = 0;
        /**
         * These values are stored in itemType and choose which branch of the ListView test runs.
         */
        public static final int HEADER = 1;
        public static final int ITEM = 2;
        public static final int FOOTER = 3;

    }

    /**
     * 滚动容器类型
     */
    public static class ViewCategory {
        /**
         * 无
         */
        public static final int NONE = 0;
        /**
         * A value is either passed to init or picked by the ancestor walk, and decides which
         * visibility branch and cover skips apply.
         */
        public static final int LIST_VIEW = 1;
        public static final int SCROLL_VIEW = 2;
        public static final int VIEW_PAGER = 3;
        public static final int HORIZONTAL_SCROLL_VIEW = 4;
        public static final int RECYCLER_VIEW = 5;

    }

    /**
     * Called with the ad view whenever auto-unbind finds the ad out of its list range or off a
     * parent ViewPager page.
     */
    public interface IVisibilityDestroy {

        void onVisibilityDestroy(View vVisibility);
    }

}
