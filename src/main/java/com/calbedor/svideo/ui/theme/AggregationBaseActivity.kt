/*
 * Turns the shared smart-theme screen into a single-page topic or template view with no tabs and
 * no fragments. onPageCreate reads id and type from the launching intent, and for type 2 also a
 * pvareaid. addHeaderView then builds a VideoCaptureView whose default icon follows that type. The
 * app bar listener switches the toolbar between dark and transparent once scrolling passes a
 * type-dependent distance, and setAppbarStatus shows the header's topic name as the title. Sharing
 * reads the share data held by the header view, and a matching RefreshThemeBean event calls
 * requestNetData while mIsGetTopData is false.
 */
package com.calbedor.svideo.ui.theme

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.view.dialog.LoadingProgressDialog
import com.calbedor.share.bean.TopicShareDataBean
import com.calbedor.share.core.ShareHelper
import com.calbedor.share.dialog.CommonShareDialogFragment
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.MagicTabBean
import com.calbedor.svideo.state.SmartThemeModel
import com.calbedor.svideo.ui.mine.eventBean.RefreshThemeBean
import com.calbedor.svideo.ui.theme.view.VideoCaptureView
import com.calbedor.svideo.utils.CustomBehavior
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.expend.setOnClick
import com.calbedor.svideo.utils.statistical.ThemePageClickEvent
import com.google.android.material.appbar.AppBarLayout
import com.calmeria.architecture.ui.page.BaseFragment
import com.calmeria.architecture.utils.status.StatusBarStyleBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class AggregationBaseActivity<T> : BaseSmartThemeActivity() {

    /**
     * Gate for onMessageEvent: while this is false, a refresh event for this page calls
     * requestNetData again.
     */
    var mIsGetTopData = false

    var mId: String? = null
    var mType = 0
    /**
     * Created in addHeaderView and null before that, so calls that depend on the header, such as
     * getTopViewHeight, need addHeaderView to have run first.
     */
    var mVideoCaptureTopView: VideoCaptureView<T>? = null
    private var mShareHelper: ShareHelper? = null
    private var loginLoading: LoadingProgressDialog? = null

    /**
     * Subtracted from both scroll thresholds in the app bar listener; at 0 the thresholds are the
     * full 100dp or 150dp.
     */
    var stateHeight = 0

    var pvareaid: String = ""

    val themeModelState: SmartThemeModel by lazy { getActivityScopeViewModel(SmartThemeModel::class.java) }

    override fun getTopViewHeight(): Int {
        // The !! throws if the header view has not been created yet.
        return mVideoCaptureTopView?.height!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        mStatusStyle = 5
        super.onCreate(savedInstanceState)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onPageScroll(alpha: Int) {
    }

    override fun setPvPage() {

    }

    override fun onPageCreate() {
        intent?.let { it ->
            mId = it.getStringExtra("id")
            // A missing type leaves mType at 0, and a non-numeric one makes toInt throw. pvareaid
            // is read only when type is "2".
            val type = it.getStringExtra("type")
            if (type == "2") {
                mPvareaId = it.getStringExtra("pvareaid")
            }
            type?.let { value -> mType = value.toInt() }
        }
    }

    override fun addHeaderView(topContainer: ConstraintLayout) {
        // The container is cleared first so that a repeated call still leaves only one header view
        // in it.
        topContainer.removeAllViews()
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        mVideoCaptureTopView = VideoCaptureView(this)
        mVideoCaptureTopView?.layoutParams = params
        topContainer.addView(mVideoCaptureTopView)
        // The icon depends on mType, so onPageCreate must already have parsed the intent.
        mVideoCaptureTopView?.setDefaultIcon(mType)
    }

    override fun addTab(): MutableList<MagicTabBean>? {
        return null
    }

    override fun initStatusBarStyle(): StatusBarStyleBean {
        return StatusBarStyleBean(0, false)
    }

    override fun initPageView() {


        viewBinding.flBack.setOnClick {
            finish()
        }
        val params = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )
        // The CustomBehavior is attached through new layout params, which replace whatever params
        // the app bar had in the layout.
        params.behavior = CustomBehavior()
        viewBinding?.appbarLayout!!.layoutParams = params
        // The offset i is 0 when the bar is expanded and grows more negative as it collapses, so
        // -i is the scrolled distance. For example, type 1 at density 3 with stateHeight 0 gives a
        // 300px threshold, so the toolbar turns dark once more than 300px has scrolled. Other
        // types use 150dp, which is 450px at that density.
        viewBinding?.appbarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (mType == 1) {
                setAppbarStatus(-i > DisplayUtil.dip2px(this, 100f) - stateHeight)
            } else {
                setAppbarStatus(-i > DisplayUtil.dip2px(this, 150f) - stateHeight)
            }
        })
    }

    fun backBtnClick(v: View) {
        finish()
    }

    fun shareBtnClick(v: View) {
        // Drops taps that ClickUtil treats as a fast double click, so one tap opens only one
        // dialog.
        if (ClickUtil.isFastDoubleClick()) {
            return
        }
        val mTopicShareDataBean: TopicShareDataBean? = mVideoCaptureTopView?.topicShareDataBean
        LogUtils.i("ShareDebug", "$mTopicShareDataBean")
        // The dialog's two string ids are picked by whether mType is 1 or anything else.
        val mShareDialog: CommonShareDialogFragment = CommonShareDialogFragment.newInstance(
            mType,
            "",
            if (mType == 1) "6854313" else "6854244",
            if (mType == 1) "23526" else "23525",
            false
        )
        mShareDialog.topicShareDataBean = mTopicShareDataBean
        mShareDialog.show(supportFragmentManager, CommonShareDialogFragment.TAG)
        // The click is reported only when share data and its id both exist. Type 1 also needs a
        // templateId; other types report topicShareClick.
        if (mTopicShareDataBean != null) {
            mVideoCaptureTopView?.topicShareDataBean?.id?.let { id ->
                if (mType == 1) {
                    mTopicShareDataBean.templateId?.let { templateId ->
                        ThemePageClickEvent.templeteShareClick(
                            id,
                            "${UserHelper.getInstance().getUserId()}",
                            templateId
                        )
                    }
                } else {
                    ThemePageClickEvent.topicShareClick(id, "${UserHelper.getInstance().getUserId()}")
                }
            }
        }
    }

    override fun getShareHelper(): Any {
        // A new ShareHelper is built on every call and replaces the stored one.
        mShareHelper = ShareHelper(this);
        return mShareHelper!!
    }

    private fun setAppbarStatus(isChange: Boolean) {
        if (isChange) {
            viewBinding?.toolbar!!.setBackgroundColor(
                resources.getColor(R.color.c_161619)
            )
        } else {
            viewBinding?.toolbar!!.setBackgroundColor(
                resources.getColor(R.color.transparent)
            )
        }
        // The title becomes visible only when fragmentToolbar is visible and the bar has passed
        // the threshold. Otherwise its text is cleared and its visibility is left unchanged.
        if (viewBinding?.fragmentToolbar!!.visibility == View.VISIBLE) {
            viewBinding?.title!!.visibility = if (isChange) View.VISIBLE else View.GONE
            viewBinding?.title!!.text = mVideoCaptureTopView?.topicName
        } else {
            viewBinding?.title!!.text = ""
        }
    }

    override fun addFragment(): MutableList<BaseFragment>? {
        return null
    }


    override fun getViewModel(): ViewModel {
        return themeModelState
    }

    override fun requestNetData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshThemeBean) {
        // Both type and id must match this page, so refresh events for other topics are ignored.
        if (event.type == mType && event.id == mId) {
            if (!mIsGetTopData) {
                // requestNetData is empty in this class, so the refresh only has an effect in a
                // subclass that overrides it.
                requestNetData()
            }
        }
    }


    /**
     * 底部按钮点击上报
     * */
    private fun onReportBottomBtnClick() {
        // Only type 2 leads to a report; the mType != 1 test and the when leave every other type
        // without one.
        if (mId != null && mType != 1) {
            when (mType) {
                2 -> {
                    ThemePageClickEvent.topicThemeBtnClick(mId!!, "2")
                    VideoPlayTimingManager.postUserData(
                        "join_topic",
                        0,
                        "${UserHelper.getInstance().getUserId()}",
                        ""
                    )
                }
            }
        }
    }

}
