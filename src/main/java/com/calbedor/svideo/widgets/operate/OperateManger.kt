/*
 * Fetches operate alerts and shows one of them in an OperateView laid over a root
 * ConstraintLayout. setOperateData stores the activity and root, starts the request and observes
 * its LiveData with this object as owner. Each result goes through setOperateBean, which skips
 * dismissed alerts and shows the first one whose time window matches. The annotated methods
 * forward the events this object receives as an observer into mLifecycleRegistry, so the
 * observation follows whatever lifecycle it is registered with.
 */
package com.calbedor.svideo.widgets.operate

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.message.utils.DateUtil
import com.calbedor.svideo.bean.operate.OperateAlertBean
import com.calbedor.svideo.bean.operate.OperateBean
import com.calbedor.svideo.request.OperateRequest

class OperateManger : LifecycleOwner, LifecycleObserver {
    private val TAG = OperateManger::class.java.simpleName
    private lateinit var mRootView:ConstraintLayout
    private val mOperateRequest = OperateRequest()
    private lateinit var mActivity:Activity
    private var operateView: OperateView? = null

    /**
     * Starts at INITIALIZED; LiveData delivers only to active owners, so results reach
     * setOperateBean only after an ON_START has been forwarded here.
     */
    private var mLifecycleRegistry = LifecycleRegistry(this)

    /**
     * Must run before any result arrives, since showOperateView reads the lateinit mActivity and
     * mRootView.
     */
    fun setOperateData(activity: Activity, rootView: ConstraintLayout){
        this.mActivity = activity
        this.mRootView = rootView
        mOperateRequest.getOperateData()
        mOperateRequest.operateRequest.observe(this, Observer { listResult ->
            setOperateBean(listResult.result)
        })

    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    private fun setOperateBean(operateBean: OperateBean?) {
        // Keys in this cache are the configIds the user closed in OperateView, so those alerts are
        // skipped.
        val operateCacheData = OperateDataManager.getOperateCacheData()
        if (!EmptyUtil.isEmpty(operateBean)){
            operateBean?.alert?.forEach {  bean ->
                if(operateCacheData?.containsKey(bean.configId.toString()) == true){
                    return@forEach
                }
                val startAndEndCenterTime = DateUtil.isStartAndEndCenterTime(bean.startTime, bean.endTime)
                if (startAndEndCenterTime){
                    showOperateView(bean)
                    // Returns from setOperateBean, not just the lambda, so at most one alert per
                    // result is shown: for alerts 5, 7 and 9, with 5 dismissed and 7 in its
                    // window, 7 is shown and 9 is never checked.
                    return
                }
            }
        }
    }

    private fun showOperateView(bean: OperateAlertBean) {
        // The view is created and attached when none is attached; later results only replace its data.
        if (operateView?.parent == null){
            operateView = OperateView(mActivity)
            // Zero sizes with all four sides constrained to the root make the view stretch over
            // the whole root.
            val layoutParams = ConstraintLayout.LayoutParams(0, 0)
            layoutParams.leftToLeft = mRootView.id
            layoutParams.topToTop = mRootView.id
            layoutParams.bottomToBottom = mRootView.id
            layoutParams.rightToRight = mRootView.id
            operateView?.layoutParams = layoutParams
            mRootView.addView(operateView)
        }

        operateView?.setParentView(mRootView)
        operateView?.setAlertData(bean)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

    }
}
