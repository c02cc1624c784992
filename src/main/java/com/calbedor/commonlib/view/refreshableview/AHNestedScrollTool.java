/*
 * Links a scrollable child view to the nearest AHNestedScrollParent_V3 ancestor and, on each touch
 * move over that child, tells that parent whether the child is at its top. A setter stores the
 * child and records its kind in mViewType. It then uses reflection to wrap the child's existing
 * touch listener so that onTouch runs first. It also registers for attach events, so the ancestor
 * search can be repeated once the child is in a window. onTouch picks a per-kind check (first item
 * offset, canScrollVertically, scrollY or the caller's callback) and passes the result to
 * onRequestPullDownScroll, which forwards it only while the child is attached and a parent has
 * been found. One instance tracks one kind at a time, because the last setter call decides
 * mViewType.
 */
package com.calbedor.commonlib.view.refreshableview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.uikit.nestedtool.AHNestedScrollParent_V3;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 使用前调用 setNestedChildView 或 {@link #setNestedChildViewGroup(ViewGroup)} 方法与嵌套父控件关联，
 * 在嵌套子控件滚动时，嵌套父控件响应对应滚动事件
 *
 * java.lang.Object
 * ↳com.calbedor.commonlib.view.refreshableview.AHNestedScrollTool
 */

public class AHNestedScrollTool implements  View.OnAttachStateChangeListener , View.OnTouchListener {

    private final String TAG = "NestedScrollTool";

    /**
     * A call with a count above this returns null at once, so a search started at 0 scans the
     * children of ViewGroups at counts 0 through 7, eight levels in all.
     */
    private final int MAX_TRAVERSAL_COUNT = 7;

    private final int VIEW_TYPE_LIST_VIEW = 1;
    private final int VIEW_TYPE_RECYCLER_VIEW = 2;
    private final int VIEW_TYPE_SCROLL_VIEW = 3;
    private final int VIEW_TYPE_WEB_VIEW = 4;
    /**
     * Selects the branch onTouch takes on ACTION_MOVE and is set by whichever setter ran last.
     * Until then it is 0, which matches no constant and routes to onDefaultViewScroll.
     */
    private int mViewType;

    // 嵌套滚动父
    private AHNestedScrollParent_V3 mNestedScrollParent;

    // 用于监听嵌套子控件是否滑动到顶部
    private RecyclerView mRecyclerView;
    private AbsListView mListView;
    private ScrollView mScrollView;
    private WebView mWebView;
    // 子控件是否已附加到窗口
    private boolean isViewAttached = true;
    //当子控件hook不成功时，我们要通过该接口中方法的返回值来判断该子控件是否已经滑倒顶部
    private  OnChildScrollStateCallBack mCallback;

    /**
     * Gates log(). The constructor forces it false in non-debug builds and otherwise leaves the
     * assigned value, which is false by default. Being static, it is shared by every instance.
     */
    public static boolean sIsDebug;

    public AHNestedScrollTool() {
        if (!LogUtils.isDebug) {
            sIsDebug = false;
        }
    }

    /**
     * 设置嵌套子RecyclerView
     */
    public void setNestedChildView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // A null view returns early and leaves the previously stored child and type untouched. The
        // order is: store the view, hook its touch listener, listen for attach changes, then
        // search for the parent at once. If the view has no parent yet, the search finds nothing
        // and is retried in onViewAttachedToWindow.
        mRecyclerView = recyclerView;
        mViewType = VIEW_TYPE_RECYCLER_VIEW;
        hookOnTouchListener(recyclerView, this);
        recyclerView.addOnAttachStateChangeListener(this);
        onAttachedToWindow(recyclerView);
    }

    /**
     * 设置嵌套子ListView
     */
    public void setNestedChildView(AbsListView listView) {
        if (listView == null) {
            return;
        }

        mListView = listView;
        mViewType = VIEW_TYPE_LIST_VIEW;

        hookOnTouchListener(listView, this);

        listView.addOnAttachStateChangeListener(this);
        onAttachedToWindow(listView);
    }


    /**
     * 设置嵌套子ScrollView
     */
    public void setNestedChildView(ScrollView scrollView) {

        // The field is assigned before the null check, so passing null clears the stored
        // ScrollView while mViewType keeps its previous value.
        mScrollView = scrollView;
        if (mScrollView == null) {
            return;
        }
        mViewType = VIEW_TYPE_SCROLL_VIEW;
        hookOnTouchListener(scrollView, this);
        scrollView.addOnAttachStateChangeListener(this);
        onAttachedToWindow(scrollView);
    }

    public void setNestedChildView(WebView webView) {

        // As with the ScrollView setter, null clears the stored WebView but leaves mViewType as it
        // was.
        mWebView = webView;
        if (mWebView == null) {
            return;
        }
        mViewType = VIEW_TYPE_WEB_VIEW;
        hookOnTouchListener(webView, this);
        webView.addOnAttachStateChangeListener(this);
        onAttachedToWindow(webView);
    }

    /**
     * 设置嵌套子父布局
     */
    public void setNestedChildViewGroup(ViewGroup viewGroup) {

        if (viewGroup == null) {
            return;
        }

        // Routes move events to onWebViewScroll when a WebView was set through
        // setNestedChildView(WebView), otherwise to onDefaultViewScroll.
        mViewType = VIEW_TYPE_WEB_VIEW;
        // Touches on the group reach onTouch through the hook. Whether its content is at the top
        // can then come only from a stored WebView or from the OnChildScrollStateCallBack.
        hookOnTouchListener(viewGroup, this);
        viewGroup.addOnAttachStateChangeListener(this);
        onAttachedToWindow(viewGroup);
    }

    /**
     * Walks up from the given view, testing the view itself first, and caches the first
     * AHNestedScrollParent_V3 it meets. Once cached, the parent is never searched for again or
     * cleared, even after a detach and reattach. Views reach here cast to ViewParent, which
     * ViewGroup implements.
     */
    private void onAttachedToWindow(ViewParent parent) {
        if (mNestedScrollParent == null) {
            ViewParent tempParent = parent;
            while (tempParent != null) {
                if (tempParent instanceof AHNestedScrollParent_V3) {
                    mNestedScrollParent = (AHNestedScrollParent_V3) tempParent;
                    break;
                }
                tempParent = tempParent.getParent();
            }
        }
    }

    /**
     * 是否滑动到顶部的信息
     *
     * @param isDownToTop true: 从下往上滑动到顶部
     *                    false: 从下往上滑动未到顶部 或者 从上往下滑动
     */
    public boolean onRequestPullDownScroll(boolean isDownToTop) {
        // Returns the parent's answer only when the child is attached and a parent was found.
        // Otherwise it sends nothing and returns false, so reports from a detached child are
        // dropped.
        if (isViewAttached){
            if (mNestedScrollParent != null) {
                return mNestedScrollParent.onRequestPullDownScroll(isDownToTop);
            }
        }

        return false;
    }

    //不判断是否是attach状态，直接发消息
    public boolean onRequestPullDownScrollDirectly(boolean isDownToTop) {
        if (mNestedScrollParent != null) {
            return mNestedScrollParent.onRequestPullDownScroll(isDownToTop);
        }

        return false;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

        isViewAttached = true;

        // Retries the parent search, which matters when the setter ran before the child had a
        // parent.
        onAttachedToWindow((ViewParent) v);

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

        isViewAttached = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only move events trigger a report; down, up and cancel are ignored. The proxy discards
        // this method's return value and returns the original listener's result instead.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE){
            if (mViewType == VIEW_TYPE_LIST_VIEW) {
                onListViewScroll();
            } else if (mViewType == VIEW_TYPE_RECYCLER_VIEW) {
                onRecyclerViewScroll();
            }else if (mViewType == VIEW_TYPE_SCROLL_VIEW) {
                onScrollViewScroll();
            }else if (mViewType == VIEW_TYPE_WEB_VIEW && mWebView != null) {
                onWebViewScroll();
            }else {
                onDefaultViewScroll();
            }
        }

        return false;
    }

    protected void onDefaultViewScroll() {

        // Without a callback the child is reported as not at the top on every move, so the parent
        // never gets true from this path.
        if(mCallback != null){
            boolean scrollToTop = mCallback.isScrollToTop();
            if (scrollToTop){
                onRequestPullDownScroll(true);
            }else {
                onRequestPullDownScroll(false);
            }
        }else {
            onRequestPullDownScroll(false);
        }
    }

    protected void onListViewScroll() {
        if (mListView != null) {
            int firstVisiblePosition = mListView.getFirstVisiblePosition();

            // Reports only while adapter position 0 is visible; once it scrolls out, nothing is
            // sent and the parent keeps the last report. For example, position 0 visible with its
            // top at -12 px reports false, and with its top at 0 it reports true.
            if(firstVisiblePosition == 0){
                View itemView = mListView.getChildAt(0);

                if (itemView != null && itemView.getTop() == 0) {
                    log("listview 到顶部了");
                    onRequestPullDownScroll(true);
                } else {
                    log("listview 离开了顶部");
                    onRequestPullDownScroll(false);
                }
            }
        }
    }

    protected void onRecyclerViewScroll() {
        if (mRecyclerView != null) {
            // canScrollVertically(-1) is false when no content remains above the viewport, meaning
            // the list is at its top.
            if (!mRecyclerView.canScrollVertically(-1)) {
                // 滑到顶部
                onRequestPullDownScroll(true);
                log("recycler view 滑到了顶部");
            } else {
                onRequestPullDownScroll(false);
                log("recycler view 离开了顶部");
            }
        }
    }

    protected void onScrollViewScroll() {
        if (mScrollView != null) {
            // A scrollY of 0 means nothing is scrolled off above the viewport; any positive
            // offset, even 1 px, counts as having left the top.
            if (mScrollView.getScrollY() == 0) {
                // 滑到顶部
                onRequestPullDownScroll(true);
                log("scroll view 滑到了顶部");
            } else {
                onRequestPullDownScroll(false);
                log("scroll view 离开了顶部");
            }
        }
    }

    protected void onWebViewScroll() {
        if (mWebView != null) {
            if (mWebView.getScrollY() == 0) {
                // 滑到顶部
                onRequestPullDownScroll(true);
                log("web view 滑到了顶部");
            } else {
                onRequestPullDownScroll(false);
                log("web view 离开了顶部");
            }
        }
    }

    /**
     * findScrollView 查找子View中的ScrollView
     *
     * @param rootView      当前Viewgroop 父View
     * @param traversalCount 当前查找层
     * @return ScrollView
     */
    public ScrollView findScrollView(ViewGroup rootView, int traversalCount) {
        log("traversalCount" + traversalCount + ",rootView:" + rootView);
        //最大查找层级为 MAX_TRAVERSAL_COUNT
        if (rootView == null || traversalCount > MAX_TRAVERSAL_COUNT) {
            return null;
        }
        // Child groups are searched with the count raised by one, so each level of recursion moves
        // one step closer to the MAX_TRAVERSAL_COUNT cutoff.
        int traversalCount2 = traversalCount + 1;
        int childCount = rootView.getChildCount();

        //遍历子View
        for (int i = 0; i < childCount; i++) {
            View child = rootView.getChildAt(i);
            //找到后提前跳出
            if ( child instanceof ScrollView) {
                return (ScrollView) child;
            }
        }
        // The search descends only after no direct child matched. It goes in child order and
        // returns the first ScrollView any subtree yields, so a ScrollView at this level wins over
        // a deeper one that comes earlier in child order.
        for (int i = 0; i < childCount; i++) {
            View child = rootView.getChildAt(i);
            //找到后提前跳出
            if (child instanceof ViewGroup) {
                ScrollView scrollView = findScrollView((ViewGroup) child, traversalCount2);
                if (scrollView != null) {
                    return scrollView;
                }
            }
        }
        return null;
    }

    /**
     * Takes the view's mOnTouchListener slot in place of the original listener. This tool's
     * listener sees each event first and its result is dropped. The original listener's result
     * decides whether the view treats the event as consumed, and that result is false when there
     * was no original listener.
     */
    private class OnTouchProxy implements View.OnTouchListener{

        private View.OnTouchListener mRawTouchListener;
        private View.OnTouchListener mCustomTouchListener;

        public OnTouchProxy(View.OnTouchListener rawTouchListener, View.OnTouchListener myTouchListener) {
            this.mRawTouchListener = rawTouchListener;
            this.mCustomTouchListener = myTouchListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //先调用自己的 然后调用原始OnTouchListener
            if(mCustomTouchListener != null){
                mCustomTouchListener.onTouch(v,event);
            }
            return mRawTouchListener == null ? false : mRawTouchListener.onTouch(v, event);

        }

        public void setCustomTouchListener(View.OnTouchListener touchListener){
            mCustomTouchListener = touchListener;
        }

    }

    /**
     * hook onTouch事件监听器
     */
    private boolean hookOnTouchListener(View view, final View.OnTouchListener myTouchListener) {
        // Reads View's hidden listener holder through reflection and puts a proxy into its
        // mOnTouchListener field. Any exception is logged, reported through TemplateReport with
        // the child's class name, and turned into false. The setters ignore that result and still
        // register for attach events.
        try {
            //android.view.View sinfini əldə edirik
            Class<?> viewClazz = Class.forName("android.view.View");
            //getListenerInfo metodunu əldə edirik
            Method getListenerInfoMethod = viewClazz.getDeclaredMethod("getListenerInfo");
            getListenerInfoMethod.setAccessible(true);
            //ListenerInfo əldə edirik
            Object listenerInfo = getListenerInfoMethod.invoke(view);
            Class<?> listenerClass = Class.forName("android.view.View$ListenerInfo");
            //Reflection Field mOnTouchListener
            Field mOnTouchListenerField = listenerClass.getDeclaredField("mOnTouchListener");
            mOnTouchListenerField.setAccessible(true);
            //mOnTouchListenerField sahəsindən onTouch hadisə üçün emalçı əldə edirik
            Object onTouchListener = mOnTouchListenerField.get(listenerInfo);
            // If the slot already holds a proxy, only its custom listener is replaced, keeping the
            // original raw listener. Proxies are therefore never stacked, and the latest tool to
            // hook a view receives its moves.
            if (onTouchListener instanceof OnTouchProxy){
                ((OnTouchProxy) onTouchListener).setCustomTouchListener(myTouchListener);
                log("hook OnTouchListener success! raw Proxy !!!");
            }else {
                OnTouchProxy onTouchListenerProxy = new OnTouchProxy((View.OnTouchListener)onTouchListener,myTouchListener);
                // A later setOnTouchListener call on the view overwrites this proxy and ends the
                // hook.
                mOnTouchListenerField.set(listenerInfo, onTouchListenerProxy);
                log("hook OnTouchListener success! (new Proxy)");
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG,"hook OnTouchListener failed!"+e.getMessage());
            TemplateReport.generalTempReportLog(150000,150010, view.getClass().getName(),"{}");
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 当子控件hook不成功或者其他情况，我们需要判断子控件是否交互到顶部，这时我们需要设置该接口，
     * 让调用方提供是否滚动到顶部的逻辑
     */
    public interface OnChildScrollStateCallBack {
        boolean isScrollToTop();
    }

    /**
     * Only onDefaultViewScroll consults this callback; with null, that path reports false on every
     * move.
     */
    public void setOnChildScrollStateCallBack( OnChildScrollStateCallBack _callback ) {
        mCallback = _callback;
    }

    private void log(String msg) {
        if (sIsDebug) {
            Log.d(TAG, msg);
        }
    }
}
