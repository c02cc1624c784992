/*
 * Static helpers that put a tip into a RefreshableTopViewHolder's top view and take it away again.
 * Each showTip overload ignores a null holder or empty text and switches a RefreshableView to its
 * WITH_TIP model. It then asks the top view for a fresh AHTipView, starts it, and registers
 * activity lifecycle callbacks that hide it. The two overloads that take a click listener hide the
 * tip through hideTip before forwarding the click. The lifecycle callbacks are only registered
 * when the tip's context is an Activity, and they follow the tip's attachment to the window.
 */
package com.calbedor.microvideo.common.view.tipview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.microvideo.common.view.RefreshableView;

/**
 * TipView相关封装
 */
public class TipViewController {
    /**
     * 显示提示信息，点击后隐藏
     * @param clickListener 点击后的响应事件
     */
    public static void showTip(final RefreshableTopViewHolder refreshableTopViewHolder, String tipText, final View.OnClickListener clickListener) {
        if (refreshableTopViewHolder == null || TextUtils.isEmpty(tipText)) {
            return;
        }

        if (refreshableTopViewHolder instanceof RefreshableView) {// 顶部提示状态
            ((RefreshableView) refreshableTopViewHolder).setModel(RefreshableView.Model.WITH_TIP);
        }

        RefreshableTopView refreshableTopView = refreshableTopViewHolder.getRefreshableTopView();
        if (refreshableTopView != null) {
            AHTipView tipView = refreshableTopView.addTipView();
            // 10,000,000 ms is about 2.8 hours, so in practice this tip stays until it is clicked,
            // scrolled away or hidden by a lifecycle event.
            tipView.show(tipText, 10000000L);
            tipView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides first and then runs the caller's listener, which may be null.
                    TipViewController.hideTip(refreshableTopViewHolder);
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            registerActivityLifecycleCallbacks(tipView);
        }
    }
    /**
     * 显示提示信息
     */
    public static void showTip(final RefreshableTopViewHolder refreshableTopViewHolder, String tipText, int drawableId, final View.OnClickListener clickListener, long showDuration) {
        if (refreshableTopViewHolder == null || TextUtils.isEmpty(tipText)) {
            return;
        }

        if (refreshableTopViewHolder instanceof RefreshableView) {
            ((RefreshableView) refreshableTopViewHolder).setModel(RefreshableView.Model.WITH_TIP);
        }

        RefreshableTopView refreshableTopView = refreshableTopViewHolder.getRefreshableTopView();
        if (refreshableTopView != null) {
            AHTipView tipView = refreshableTopView.addTipView();

            // Zero or negative ids skip the icon; a failing lookup is printed and the tip is shown
            // without an icon.
            if (drawableId > 0) {
                try {
                    Context context = tipView.getContext();
                    if (context != null) {
                        Drawable drawable = context.getResources().getDrawable(drawableId);
                        if (drawable != null) {
                            // Places a 12 dp square icon before the text with a 5 dp gap;
                            // setCompoundDrawables uses the bounds, so they are set first.
                            drawable.setBounds(0, 0, ScreenUtils.dpToPxInt(context, 12), ScreenUtils.dpToPxInt(context, 12));
                            tipView.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(context, 5));
                            tipView.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A showDuration of zero or less becomes 2000 ms in AHTipView.hideDelay.
            tipView.show(tipText, showDuration);
            tipView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TipViewController.hideTip(refreshableTopViewHolder);
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            registerActivityLifecycleCallbacks(tipView);
        }
    }
    /**
     * Works like the other overloads but has no icon and no click handling; the tip leaves only on
     * its timer, through top view events or through lifecycle callbacks.
     */
    public static void showTip(RefreshableTopViewHolder refreshableTopViewHolder, String tipText, long showDuration) {
        if (refreshableTopViewHolder == null || TextUtils.isEmpty(tipText)) {
            return;
        }

        if (refreshableTopViewHolder instanceof RefreshableView) {
            ((RefreshableView) refreshableTopViewHolder).setModel(RefreshableView.Model.WITH_TIP);
        }

        RefreshableTopView refreshableTopView = refreshableTopViewHolder.getRefreshableTopView();
        if (refreshableTopView != null) {
            AHTipView tipView = refreshableTopView.addTipView();
            tipView.show(tipText, showDuration);
            registerActivityLifecycleCallbacks(tipView);
        }
    }

    /**
     * 隐藏提示条，该方法需要外部主动调用
     */
    public static void hideTip(RefreshableTopViewHolder refreshableTopViewHolder) {
        // Only hides a tip that is fully shown; one still animating in keeps showing.
        if (refreshableTopViewHolder != null) {
            RefreshableTopView refreshableTopView = refreshableTopViewHolder.getRefreshableTopView();
            if (refreshableTopView != null) {
                refreshableTopView.hideTipView();
            }
        }
    }

    /**
     * Any activity of the application resuming or stopping hides this tip, not only the activity
     * that holds it.
     */
    private static void registerActivityLifecycleCallbacks(final AHTipView tipView) {
        if(tipView == null) {
            return;
        }
        Application application = null;
        Context context = tipView.getContext();
        // A context that is not an Activity leaves application null, and nothing is registered.
        if(context!= null && context instanceof Activity) {
            application = ((Activity) context).getApplication();
        }
        final Application finalApp = application;
        final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // hide acts only in STATE_SHOW, so a resume during the show animation leaves the
                // tip in place.
                tipView.hide();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                tipView.hide();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Unregistering also happens when the first activity of the application is destroyed,
                // whichever one it is.
                if(finalApp != null) {
                    finalApp.unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        if(application != null) {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // The callbacks follow the tip view: they are dropped when it leaves the window and
            // registered again if it returns.
            tipView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Unregistering first keeps a single registration when the view is attached
                    // while the callbacks are still registered, such as just after the initial
                    // registration.
                    finalApp.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                    finalApp.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    finalApp.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                }
            });
        }
    }
}
