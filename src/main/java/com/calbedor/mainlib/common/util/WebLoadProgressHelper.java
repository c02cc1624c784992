/*
 * Drives the page-load progress bar and a temporary blank cover view inside a web view, in
 * response to page lifecycle events forwarded by the caller. onPageStarted shows the bar, runs a
 * linear climb to 60, and covers the page with a blank view that is removed after 200 ms.
 * onProgressChanged then maps web progress into the 60–100 band. onPageFinished or
 * endRemainingProcess runs an accelerating animation to 100, then hides the bar and reports
 * whether the network is down. Shared flags and the two animators carry the state between these
 * calls, and onDestory makes every lifecycle entry point return early.
 */
package com.calbedor.mainlib.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.mainlib.common.view.WebLoadProgressBar;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.webview.view.AHWebView;

/**
 * WebLoadProgressHELPER
 *   在使用WebView载入网页时提供进度条和空白过渡页的统一处理操作
 */
public class WebLoadProgressHelper {

    private static final String TAG = "WebLoadProgressHelper";
    private Context mContext;

    private AHWebView mWebView;
    private WebLoadProgressBar mWebLoadProgressBar;
    private boolean mHasCalledPageStarted = false;
    private boolean mHasCalledOnDestory = false;
    /**
     * Created without a looper argument, so posted tasks run on the looper of the thread that
     * constructs this helper.
     */
    private Handler mHandler = new Handler();
    /**
     * Created lazily on the first onPageStarted and reused for every later page.
     */
    private ImageView mBlankView;
    private Runnable mDelayRemoveBlankView;
    private ObjectAnimator mStartProgressAnimator;
    private ObjectAnimator mEndProgressAnimator;
    /**
     * Set when a load starts with no network and no cache; it skips the normal 0→60→100 path and
     * runs a single 0→100 animation instead.
     */
    private boolean mInitiativeFinish = false;
    private boolean mHasCalledPageFinished = false;
    /**
     * Set by doEndRemainingProcess and cleared when the end animation finishes; while it is set,
     * onPageFinished neither starts its own end animation nor resets the bar.
     */
    private boolean mEndFinishByJS = false;
    /**
     * Holds the last posted end-animation task so it can be removed before a newer one is posted.
     */
    private StartEndProgressAnimTask mStartEndProgressAnimTask;
    /**
     * Guards only currentUrl and the url-taking overloads; the other methods synchronize on the
     * helper instance instead.
     */
    Object lock = new Object();
    String currentUrl = null;
    /**
     * When false, onPageStarted never attaches the blank cover, although it still schedules its
     * removal.
     */
    private boolean mInitBlankEnable = true;

    /**
     * 处理完成的回调接口
     */
    public interface Callback {
        /**
         * 执行完毕
         * @param isError 是否为出错情况
         */
        void onCallback(boolean isError);
    }

    /**
     * Construction
     * @param context 上下文
     * @param webView WEB VIEW
     * @param webLoadProgressBar Progress BAR
     */
    public WebLoadProgressHelper(Context context, AHWebView webView, WebLoadProgressBar webLoadProgressBar) {
        mContext = context;
        mWebView = webView;
        mWebLoadProgressBar = webLoadProgressBar;
        // The bar stays hidden until the first onPageStarted.
        webLoadProgressBar.setVisibility(View.GONE);
    }

    /**
     * 当网页开始载入时被调用
     * @param fromCache 是否来自缓存
     */
    public synchronized void onPageStarted(boolean fromCache, final Callback completedCallback) {
        LogUtil.i(TAG, "onPageStarted");
        LogUtil.i(TAG, "fromCache:"+fromCache);
        if(mHasCalledOnDestory){
            LogUtil.i(TAG,"has called onDestory");
            return;
        }
        // Resetting these flags re-arms onPageFinished and onProgressChanged for the new load.
        mHasCalledPageFinished = false;
        mHasCalledPageStarted = true;
        mInitiativeFinish = false;
        // A network-free start from cache still animates normally; only an uncached start with no
        // network takes the short path.
        if (!NetUtil.CheckNetState()&&!fromCache){
            mInitiativeFinish = true;
        }
        if (mBlankView == null) {
            mBlankView = new ImageView(mContext);
            FrameLayout.LayoutParams blankLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBlankView.setLayoutParams(blankLayoutParams);
            mBlankView.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor01"));
        }
        if (mDelayRemoveBlankView == null) {
            mDelayRemoveBlankView = new Runnable() {
                @Override
                public void run() {
                    if (mBlankView.getParent() != null) {
                        mWebView.removeView(mBlankView);
                    }
                }
            };
        }
        // If the cover is still attached from a previous start, cancel its pending removal so the
        // single post below restarts the 200 ms window instead of stacking a second removal.
        if (mBlankView.getParent() != null) {
            mHandler.removeCallbacks(mDelayRemoveBlankView);
        } else {
            if (mInitBlankEnable){
                // The index is that of the progress bar, so the cover is inserted below it and the
                // bar still draws on top. With no bar child the index is -1, which appends the
                // cover at the end.
                mWebView.addView(mBlankView,calculateProgressBarIndex());
            }
        }

        mHandler.postDelayed(mDelayRemoveBlankView, 200);
        // Cancelling an Animator also fires onAnimationEnd, and the end listener hides the bar.
        // That is why both cancels come before the bar is shown and reset below.
        if (mStartProgressAnimator != null && mStartProgressAnimator.isRunning()) {
            LogUtil.i(TAG, "cancel mStartProgressAnimator");
            mStartProgressAnimator.cancel();
        }
        // The end animation is kept running only when this is a no-network start and
        // endRemainingProcess already drove the bar toward 100.
        if (mEndProgressAnimator != null && mEndProgressAnimator.isRunning() && !(mInitiativeFinish && mEndFinishByJS)) {
            LogUtil.i(TAG, "cancel mEndProgressAnimator");
            mEndProgressAnimator.cancel();
        }
        mWebLoadProgressBar.setVisibility(View.VISIBLE);
        mWebLoadProgressBar.setCurrentProgress(0);
        if (mInitiativeFinish){
            LogUtil.i(TAG, "initiative finish");
            // The end animation already under way from endRemainingProcess serves as this load's
            // 0→100 run, so the flag is consumed and no second animation is posted.
            if(mEndFinishByJS&&mEndProgressAnimator!=null&&mEndProgressAnimator.isRunning()){
                mEndFinishByJS = false;
                return;
            }
            if(mHandler!=null&&mStartEndProgressAnimTask!=null){
                mHandler.removeCallbacks(mStartEndProgressAnimTask);
            }
            // Posted rather than run directly, so it can be dropped by removeCallbacks if a newer
            // start or end request arrives first.
            mStartEndProgressAnimTask = new StartEndProgressAnimTask(0,500,completedCallback);
            mHandler.post(mStartEndProgressAnimTask);
        }else {
            // The 0→60 animator is built once and restarted for each page.
            if (mStartProgressAnimator == null) {
                mStartProgressAnimator = ObjectAnimator.ofInt(mWebLoadProgressBar, "currentProgress", 0, 60);
                mStartProgressAnimator.setDuration(500);
                mStartProgressAnimator.setInterpolator(new LinearInterpolator());
            }
            mStartProgressAnimator.start();
        }

    }

    /**
     * Defers an end-animation start to the handler, carrying the starting progress, the duration
     * and the completion callback.
     */
    class StartEndProgressAnimTask implements Runnable {

        int process;
        int duration;
        Callback callback;

        StartEndProgressAnimTask(int process, int duration, Callback callback) {
            this.process = process;
            this.duration = duration;
            this.callback = callback;
        }

        @Override
        public void run() {
            initAndStartEndProgressAnim(process, duration, callback);
        }
    }
    /**
     * Returns the index of the last WebLoadProgressBar child, or -1 when the web view has none.
     */
    private int calculateProgressBarIndex(){
        int index = -1;
        int childCount = mWebView.getChildCount();
        for(int i = 0;i < childCount;i++){
            View child = mWebView.getChildAt(i);
            if (child instanceof  WebLoadProgressBar){
                index = i;
            }
        }
        return index;
    }

    public void onPageStarted(String url,boolean fromCache,final Callback completedCallback){
        // Takes the url lock and then, through the nested call, the instance monitor, always in
        // that order.
        synchronized (lock) {
            LogUtil.i("url","url:"+url);
            // about:blank loads are still animated but do not replace the recorded url.
            if(!"about:blank".equals(url)) {
                currentUrl = url;
            }
            onPageStarted(fromCache,completedCallback);
        }
    }
    /**
     * 当网页结束载入时调用
     */
    public synchronized void onPageFinished(final Callback callback) {
        LogUtil.i(TAG, "onPageFinished");
        if(mHasCalledOnDestory){
            LogUtil.i(TAG,"has called onDestory");
            return;
        }
        // Blocks a repeated finish for the same load; only onPageStarted clears this flag.
        if(mHasCalledPageFinished){
            LogUtil.i(TAG, "has called onPageFinished");
            return;
        }
        mHasCalledPageStarted = false;
        mHasCalledPageFinished = true;
        // On the no-network path the posted 0→100 task owns completion and the callback, so
        // nothing more is done here.
        if(mInitiativeFinish){
            LogUtil.i(TAG, "initiative finish");
            return;
        }
        if (mStartProgressAnimator != null && mStartProgressAnimator.isRunning()) {
            LogUtil.i(TAG, "cancel mStartProgressAnimator");
            mStartProgressAnimator.cancel();
        }
        int cutrrentProgress = mWebLoadProgressBar.getCutrrentProgress();
        LogUtil.i(TAG,"cutrrentProgress:"+cutrrentProgress +" mEndFinishByJS："+mEndFinishByJS);
        // For example, a page finishing at 84 animates 84→100 over 200 ms, and the callback fires
        // when that animation ends.
        if (cutrrentProgress != 100&&!mEndFinishByJS){
            initAndStartEndProgressAnim(cutrrentProgress,200,callback);
        }else {
            if(!mEndFinishByJS) {
                mWebLoadProgressBar.setVisibility(View.GONE);
                mWebLoadProgressBar.setCurrentProgress(0);
            }
            if(callback != null){
                callback.onCallback(!NetUtil.CheckNetState());
            }
        }

    }

    /**
     * A fresh animator is built on every call, replacing the reference that onPageStarted and
     * onProgressChanged inspect.
     */
    private synchronized void initAndStartEndProgressAnim(int cutrrentProgress,int duration,final Callback callback){
        LogUtil.e(TAG,"initAndStartEndProgressAnim:"+cutrrentProgress +" duration:"+duration);
        mEndProgressAnimator = ObjectAnimator.ofInt(mWebLoadProgressBar, "currentProgress", cutrrentProgress, 100);
        mEndProgressAnimator.setDuration(duration);
        mEndProgressAnimator.setInterpolator(new AccelerateInterpolator());
        mEndProgressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                LogUtil.i(TAG,"mEndProgressAnimator onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtil.i(TAG,"mEndProgressAnimator onAnimationEnd mEndFinishByJS:"+mEndFinishByJS);
                // Hiding the bar is posted to the view when the animation ends off the main
                // thread, because views may only be changed there.
                if(Looper.getMainLooper() != Looper.myLooper()){
                    mWebLoadProgressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebLoadProgressBar.setVisibility(View.GONE);
                        }
                    });
                }else {
                    mWebLoadProgressBar.setVisibility(View.GONE);
                }
                // The callback reports an error whenever the network check fails at the moment the
                // animation ends.
                if(callback != null){
                    callback.onCallback(!NetUtil.CheckNetState());
                }
                // Stripping the listeners keeps a later cancel of this animator from re-running
                // the hide and the callback.
                animator.removeAllListeners();
                ((ObjectAnimator) animator).removeAllUpdateListeners();
                LogUtil.e(TAG,"mEndProgressAnimator mWebLoadProgressBar  visibility:"+mWebLoadProgressBar.getVisibility());
                mEndFinishByJS = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mEndProgressAnimator.start();
    }

    /**
     * 当网页出错时调用
     */
    public synchronized void onReceivedError() {
        LogUtil.i(TAG, "onReceivedError");
        if(mHasCalledOnDestory){
            LogUtil.i(TAG,"has called onDestory");
            return;
        }

        // Detaching first lets the cover be re-added at the current bar index even if it was
        // already attached.
        if (mBlankView != null && mBlankView.getParent() != null) {
            mWebView.removeView(mBlankView);
            mHandler.removeCallbacks(mDelayRemoveBlankView);
        }
        if(mBlankView != null) {
            mHandler.removeCallbacks(mDelayRemoveBlankView);
            // No delayed removal is scheduled here, so the cover stays over the failed page until
            // a later onPageStarted schedules one.
            mWebView.addView(mBlankView,calculateProgressBarIndex());
        }
        // Empties the displayed document so the failed page's content is not shown beneath the
        // cover.
        mWebView.loadUrl("javascript:document.open();document.close();");
    }

    /**
     * The failing url is not used; only the url lock is taken before the general error handling.
     */
    public void onReceivedError(String failingUrl){
        synchronized (lock) {
            onReceivedError();
        }
    }

    public String getCurrentUrl(){
        synchronized (lock) {
            return currentUrl;
        }
    }

    /**
     * 当网页进度下载进度变化调用。
     *
     * @param newProgress 变化后的进度
     */
    public synchronized void onProgressChanged(int newProgress) {
        LogUtil.i(TAG, "onProgressChanged progress:" + newProgress);
        if(mHasCalledOnDestory){
            LogUtil.i(TAG,"has called onDestory");
            return;
        }
        if(mHasCalledPageFinished){
            LogUtil.i(TAG, "has called onPageFinished");
            return;
        }
        if(mInitiativeFinish){
            LogUtil.i(TAG, "initiative finish");
            return;
        }
        // 仅在开始动画已结束，或结束动画已创建且未在运行时更新进度
        if ((!mHasCalledPageStarted || mStartProgressAnimator == null || mStartProgressAnimator.isRunning()) &&
                (mEndProgressAnimator == null || mEndProgressAnimator.isRunning())) {
            // Scaling example: newProgress 37 gives 37 / 2.5 = 14.8, truncated to 14, plus 60 for
            // 74. The value 0 maps to 60 and 100 maps to 100.
            return;
        }
        int customProgress = (int) (newProgress / 2.5f) + 60;
        LogUtil.i(TAG, "onProgressChanged customProgress:" + customProgress);
        mWebLoadProgressBar.setVisibility(View.VISIBLE);
        mWebLoadProgressBar.setCurrentProgress(customProgress);
    }

    /**
     * Destory
     */
    public synchronized void onDestory() {
        LogUtil.i(TAG, "onDestory");
        // Setting this first makes every later lifecycle call return early, even though the views
        // below are torn down.
        mHasCalledOnDestory = true;
        if (mBlankView != null && mBlankView.getParent() != null) {
            mWebView.removeView(mBlankView);
            mHandler.removeCallbacks(mDelayRemoveBlankView);
        }
        // Listeners are removed after cancelling so the end listener's hide and callback do not
        // outlive the helper.
        if(mStartProgressAnimator != null) {
            if(mStartProgressAnimator.isRunning()){
                mStartProgressAnimator.cancel();
            }
            mStartProgressAnimator.removeAllListeners();
            mStartProgressAnimator.removeAllUpdateListeners();
        }
        if(mEndProgressAnimator != null){
            if(mEndProgressAnimator.isRunning()){
                mEndProgressAnimator.cancel();
            }
            mEndProgressAnimator.removeAllListeners();
            mEndProgressAnimator.removeAllUpdateListeners();
        }
        mWebLoadProgressBar.setVisibility(View.GONE);

        // Web view teardown runs inside a try block, so an exception at any step is logged and the
        // remaining steps are skipped.
        if(mWebView != null){
            try {
                mWebView.stopLoading();
                mWebView.clearCache(false);
                mWebView.clearHistory();
                mWebView.removeAllViews();
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.destory();
                mWebView = null;
            }catch (Exception e){
                LogUtil.e(TAG,null,e);
            }

        }
    }

    /**
     * get Cutrrent Progress
     * @return 当前进度，进度条为空时返回-1
     */
    public int getCutrrentProgress(){
        // Returns -1 only when no progress bar is present.
        return mWebLoadProgressBar != null ?  mWebLoadProgressBar.getCutrrentProgress():-1;
    }

    /**
     * 结束剩余进度
     * @param duration 时间
     */
    public synchronized void endRemainingProcess(final int duration, final Callback callback) {
        if(mWebLoadProgressBar == null){
            LogUtil.e(TAG,"mWebLoadProgressBar is null"+" or mWebLoadProgressBar is gone");
            return;
        }
        int visibility = mWebLoadProgressBar.getVisibility();
        final int currentProgress = getCutrrentProgress();
        LogUtil.e(TAG,"endRemainingProcess currentProgress:"+currentProgress +" duration："+duration);
        // A hidden bar means no load is being shown, and a bar at 100 has nothing left to finish,
        // so both cases are ignored.
        if (currentProgress == 100||visibility!=View.VISIBLE){
            return;
        }
        if(mStartProgressAnimator != null && mStartProgressAnimator.isRunning()) {
            LogUtil.i(TAG, "cancel mStartProgressAnimator by endRemainingProcess");
            // The one-shot cancel listener starts the end animation from wherever the 0→60 climb
            // stopped. cancel() calls it synchronously, so it still runs inside this method.
            mStartProgressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.i(TAG,"###1###");
                    animation.removeListener(this);
                    doEndRemainingProcess(duration,callback);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mStartProgressAnimator.cancel();
            return;
        }else {
            Log.i(TAG,"###2###");
            doEndRemainingProcess(duration,callback);
        }
    }

    private void doEndRemainingProcess(int duration,final Callback callback){
        if(mHandler!=null&&mStartEndProgressAnimTask!=null){
            // Drops any queued end task so that only this request's animation starts.
            mHandler.removeCallbacks(mStartEndProgressAnimTask);
        }
        int currentProgress = getCutrrentProgress();
        Log.i(TAG,"doEndRemainingProcess currentProgress:"+currentProgress +" duration："+duration);
        // Set before posting so that an onPageFinished arriving before the task runs already
        // leaves the bar to this animation.
        mEndFinishByJS = true;
        mHandler.post(new StartEndProgressAnimTask(currentProgress,duration,callback));
    }

    public void setInitBlankEnable(boolean enable){
        // Takes effect on the next onPageStarted; an already attached cover is not affected.
        mInitBlankEnable = enable;
    }
}
