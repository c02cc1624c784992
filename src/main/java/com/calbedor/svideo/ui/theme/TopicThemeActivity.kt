/*
 * Shows a topic page on AggregationBaseActivity with two SmartThemeFragment pages, each with a
 * tab. It reports the page view with the topic type and id. requestNetData fetches the topic
 * details and observes them, and the returned status decides whether the header is filled or an
 * error state is shown.
 */
package com.calbedor.svideo.ui.theme

import android.view.View
import androidx.lifecycle.Observer
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.bean.MagicTabBean
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.ui.mine.bean.TopicThemeDetailResult
import com.calbedor.svideo.ui.theme.fragment.SmartThemeFragment
import com.calbedor.svideo.utils.statistical.ThemePageClickEvent
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseFragment

class TopicThemeActivity : AggregationBaseActivity<TopicThemeDetailResult?>() {


    /**
     * Reads mPvareaId, mType and mId from the base class, with mType sent in its string form, and
     * passes the same label to both setPvLabel and pvBegin.
     */
    override fun setPvPage() {
        this.setPvLabel("svideo_video_topics_together")
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, this.mPvareaId)
        umsParams.put(UMParamsConsts.topic_type, mType.toString())
        umsParams.put(UMParamsConsts.topic_id, mId)
        setPvParams(umsParams)
        UmsAnalytics.pvBegin("svideo_video_topics_together", umsParams)
    }

    override fun addFragment(): MutableList<BaseFragment> {
        val fragments: MutableList<BaseFragment> = ArrayList()
        // The two fragments differ only in the fourth argument, "1" here and "0" below, in the
        // same order as tab ids 0 and 1 from addTab.
        fragments.add(SmartThemeFragment.start(mType, mId, "1", "1", ""))
        fragments.add(SmartThemeFragment.start(mType, mId, "1", "0", ""))
        return fragments
    }

    override fun addTab(): MutableList<MagicTabBean> {
        val magicTabBeans: MutableList<MagicTabBean> = ArrayList()
        val magicTabBean1 = MagicTabBean()
        magicTabBean1.tabId = 0
        magicTabBean1.tabName = "最热"
        magicTabBeans.add(magicTabBean1)
        val magicTabBean2 = MagicTabBean()
        magicTabBean2.tabId = 1
        magicTabBean2.tabName = "最新"
        magicTabBeans.add(magicTabBean2)
        return magicTabBeans
    }

    override fun requestNetData() {
        // The float root view is shown before the request, so it stays visible unless a result
        // with another status hides it.
        viewBinding.rlFloatRootview.visibility = View.VISIBLE
        themeModelState.themeRequest.getTopicThemeDetail(mId)
        themeModelState.themeRequest.topicThemeDetailLiveData.observe(this,
            Observer<DataResult<TopicThemeDetailResult>> { result ->
                if (result!!.getResponseStatus() && result!!.getResult() != null) {
                    // Set for any successful non-null result, including status 1.
                    mIsGetTopData = true
                    if (result!!.getResult() != null) {
                        // Status 1 keeps the float view and shows the error layout's no-data
                        // message that the topic was taken down. Any other status hides the float
                        // view and gives the data to the header view, if there is one.
                        if (result!!.getResult()!!.status == 1) {
                            viewBinding.rlFloatRootview.setVisibility(View.VISIBLE)
                            viewBinding.gyErrorlayout.setStyle(
                                true
                            )
                            viewBinding.gyErrorlayout.noDataView(
                                "该话题已下架"
                            )
                        } else {
                            viewBinding.rlFloatRootview.setVisibility(View.GONE)
                            if (mVideoCaptureTopView != null) {
                                val data: TopicThemeDetailResult? = result!!.getResult()
                                mVideoCaptureTopView!!.setTopView(data)
                            }
                        }
                    }
                }
            })
    }
    /**
     * Position 0 is reported as "2" and every other position as "1". Nothing is sent while mId is
     * null.
     */
    override fun onIndicatorClicked(position: Int) {
        var like = "1"
        if (position == 0) {
            like = "2"
        }
        if (mId != null) {
            ThemePageClickEvent.topicTabClick(mId!!, like)
        }
    }
}
