/*
 * Gives one entry point for showing and removing three kinds of draggable floating views inside a
 * FrameLayout: an activity view, a countdown view and a car-lib activity view. Each kind is driven
 * by its own manager obtained through get(). On show, the view and its layout params are created
 * only when the manager has no view yet. The manager is then attached to the root, configured for
 * dragging and edge snapping, and given a listener. The dismiss functions detach the manager from
 * the root passed to them.
 */
package com.calbedor.lib.view.floatwindow

import android.widget.FrameLayout
import com.calbedor.lib.view.floatwindow.floatingview.ActivityFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.CarLibActivityFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.CountDownFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.FloatingActivityManager
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCarLibActivityManager
import com.calbedor.lib.view.floatwindow.floatingview.FloatingCountDownManager
import com.calbedor.lib.view.floatwindow.floatingview.MagnetFloatingView
import com.calbedor.lib.view.floatwindow.floatingview.MagnetViewListener

object FloatWindow {

    /**
     * 在Activity界面显示悬浮框
     * @param rootView
     * @param listener
     * @param dragEnable
     * @param autoMoveToEdge
     */
    fun showActivityFloat(
        rootView: FrameLayout,
        listener: MagnetViewListener,
        dragEnable: Boolean = false,
        autoMoveToEdge: Boolean = false
    ): FloatingActivityManager {
        // The view is built from rootView's context only the first time; later calls reuse
        // whatever view the manager already holds.
        if (null == FloatingActivityManager.get().view) {
            FloatingActivityManager.get()
                .customView(ActivityFloatingView(rootView.context))
            FloatingActivityManager.get()
                .layoutParams(FloatingActivityManager.get().getParams(rootView.context))
        }
        val floatingActivityManager: FloatingActivityManager = FloatingActivityManager.get()
        // attach runs on every show call, even when the view was created earlier, so the manager
        // is bound to the root given this time.
        floatingActivityManager.attach(rootView)
        floatingActivityManager.dragEnable(dragEnable)
        floatingActivityManager.setAutoMoveToEdge(autoMoveToEdge)
        // The caller's listener is wrapped so that onRemove and onClick are forwarded to it
        // unchanged.
        floatingActivityManager.listener(object : MagnetViewListener {
                override fun onRemove(magnetView: MagnetFloatingView) {
                    listener.onRemove(magnetView)
                }

                override fun onClick(magnetView: MagnetFloatingView) {
                    listener.onClick(magnetView)
                }
            })
        return FloatingActivityManager.get()
    }
    fun dismissActivityFloat(rootView: FrameLayout) {
        // remove is called before detach here; the countdown and car-lib dismiss functions call
        // cancle instead and make no remove call.
        FloatingActivityManager.get()?.remove()
        FloatingActivityManager.get()?.detach(rootView)
    }


    /**
     * 显示倒计时悬浮球
     * @param rootView
     * @param listener
     * @param dragEnable
     * @param autoMoveToEdge
     */
    fun showCoutDownFloat(
        rootView: FrameLayout,
        listener: MagnetViewListener,
        dragEnable: Boolean = false,
        autoMoveToEdge: Boolean = false
    ): FloatingCountDownManager {
        // Same lazy creation as showActivityFloat, with a CountDownFloatingView.
        if (null == FloatingCountDownManager.get().view) {
            FloatingCountDownManager.get()
                .customView(CountDownFloatingView(rootView.context))
            FloatingCountDownManager.get()
                .layoutParams(FloatingCountDownManager.get().getParams(rootView.context))
        }
        val floatingCountDownManager: FloatingCountDownManager = FloatingCountDownManager.get()
        floatingCountDownManager.attach(rootView)
        floatingCountDownManager.dragEnable(dragEnable)
        floatingCountDownManager.setAutoMoveToEdge(autoMoveToEdge)
        floatingCountDownManager.listener(object : MagnetViewListener {
                override fun onRemove(magnetView: MagnetFloatingView) {
                    listener.onRemove(magnetView)
                }

                override fun onClick(magnetView: MagnetFloatingView) {
                    listener.onClick(magnetView)
                }
            })
        return FloatingCountDownManager.get()
    }
    /**
     * 移除倒计时悬浮球
     * @param rootView
     */
    fun dismissCoutDownFloat(rootView: FrameLayout) {
        // cancle is called only when the held view is a CountDownFloatingView; detach runs in
        // every case, including when no view exists.
        if(null!= FloatingCountDownManager.get().view&&FloatingCountDownManager.get().view is CountDownFloatingView){
            (FloatingCountDownManager.get().view as CountDownFloatingView).cancle()
        }
        FloatingCountDownManager.get().detach(rootView)
    }

    /**
     *  汽车APP悬浮球
     * @param rootView
     * @param listener
     * @param dragEnable
     * @param autoMoveToEdge
     */
    fun showCarLibActivityFloat(
        rootView: FrameLayout,
        listener: MagnetViewListener,
        dragEnable: Boolean = false,
        autoMoveToEdge: Boolean = false
    ): FloatingCarLibActivityManager {
        // Same lazy creation, with a CarLibActivityFloatingView as the view.
        if (null == FloatingCarLibActivityManager.get().view) {
            FloatingCarLibActivityManager.get()
                .customView(CarLibActivityFloatingView(rootView.context))
            FloatingCarLibActivityManager.get()
                .layoutParams(FloatingCarLibActivityManager.get().getParams(rootView.context))
        }
        val carLibActivityFloatingView: FloatingCarLibActivityManager = FloatingCarLibActivityManager.get()
        carLibActivityFloatingView.attach(rootView)
        carLibActivityFloatingView.dragEnable(dragEnable)
        carLibActivityFloatingView.setAutoMoveToEdge(autoMoveToEdge)
        carLibActivityFloatingView.listener(object : MagnetViewListener {
                override fun onRemove(magnetView: MagnetFloatingView) {
                    listener.onRemove(magnetView)
                }

                override fun onClick(magnetView: MagnetFloatingView) {
                    listener.onClick(magnetView)
                }
            })
        return FloatingCarLibActivityManager.get()
    }
    /**
     *  移除  汽车APP悬浮球
     * @param rootView
     */
    fun dismissCarLibActivityFloat(rootView: FrameLayout) {
        // As with the countdown float, cancle runs only for a CarLibActivityFloatingView, and
        // detach always follows.
        if(null!= FloatingCarLibActivityManager.get().view&&FloatingCarLibActivityManager.get().view is CarLibActivityFloatingView){
            (FloatingCarLibActivityManager.get().view as CarLibActivityFloatingView).cancle()
        }
        FloatingCarLibActivityManager.get().detach(rootView)
    }

}
