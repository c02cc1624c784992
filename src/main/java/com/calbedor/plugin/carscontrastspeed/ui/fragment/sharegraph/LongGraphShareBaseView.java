/*
 * Supplies the shared lifecycle for a long share-image view: subclasses inflate a root view and
 * bind its child views during construction, fill them from a SpecShareBean, and the base class
 * measures the content area. measureDimension attaches the root view invisibly to the activity's
 * content frame so that layout runs. It then reports the content height through IOnGlobalListener
 * after one layout pass and a 200 ms delay. removeRootView detaches the view again once the image
 * has been produced.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.sharegraph;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecShareBean;

public abstract class LongGraphShareBaseView {

    /**
     * Set in the constructor and then used as the inflation context by subclasses.
     */
    public Context mContext;
    //整个分享图的内容区
    public ViewGroup mLayoutShareGraphsContent;
    //整个分享图的根View
    public View mRootView;

    /**
     * initRootView and initViewModule run here, before a subclass's own field initializers and
     * constructor body, so subclasses must not rely on fields those steps would set.
     */
    public LongGraphShareBaseView(Context context) {
        mContext = context;
        mRootView = initRootView();
        // Each subclass layout must contain this id, otherwise the content area is null and
        // measuring or capturing it throws.
        mLayoutShareGraphsContent = mRootView.findViewById(R.id.layout_share_graphs_root);
        initViewModule();
    }

    //初始化根View
    public abstract View initRootView();

    //初始化ViewModule
    public abstract void initViewModule();

    public abstract void updateView(SpecShareBean bean);

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here.
     */
    public void measureDimension(Context context, final IOnGlobalListener handlerListener) {
        mRootView.setVisibility(View.INVISIBLE);
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // A view with a parent cannot be added again, so a previous attachment is undone first to
        // allow repeated calls.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        root.addView(mRootView);
        LogUtil.d("hyp", "measureDimension:");
        mLayoutShareGraphsContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes it fire only for the first layout pass after
                    // attaching.
                    mLayoutShareGraphsContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mLayoutShareGraphsContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // This is the content area's height, not the root view's, and it becomes the
                // bitmap height later.
                final int mRootViewHeight = mLayoutShareGraphsContent.getHeight();
                LogUtil.d("hyp", "mRootViewHeight:" + mRootViewHeight);
                // 延迟0.2s 后回调内容区高度
                Handler handler = new Handler(Looper.myLooper());
                // The callback is skipped if the context has been cleared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null) {
                            return;
                        }
                        handlerListener.onResult(mRootViewHeight);
                    }
                }, 200);
            }
        });

    }

    public void removeRootView(Context context) {
        if (mRootView == null)
            return;
        if ((Activity) context == null) {
            return;
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public ViewGroup getShareGraphsContent() {
        return mLayoutShareGraphsContent;
    }

    /**
     * Receives the measured content height in pixels.
     */
    public interface IOnGlobalListener {
        void onResult(int height);
    }
}
