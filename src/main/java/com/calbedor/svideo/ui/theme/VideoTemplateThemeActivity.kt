/*
 * Shows a page of videos made from one template on AggregationBaseActivity, with a single
 * SmartThemeFragment and no tab list. setPvPage records the page label with the area id and
 * template id. requestNetData fetches the template details and observes the result to fill the
 * header.
 */
package com.calbedor.svideo.ui.theme

import android.view.View
import androidx.lifecycle.Observer
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.bean.MagicTabBean
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.ui.mine.bean.VideoTemplateResult
import com.calbedor.svideo.ui.theme.fragment.SmartThemeFragment
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.ui.page.BaseFragment

class VideoTemplateThemeActivity : AggregationBaseActivity<VideoTemplateResult?>() {

    override fun setPvPage() {
        this.setPvLabel("svideo_video_same_mould_together")
        val umsParams = AutoVideoUmsParams()
        umsParams.put(UMParamsConsts.pvareaid, this.mPvareaId)
        umsParams.put(UMParamsConsts.moudl_id, this.mId)
        setPvParams(umsParams)
    }

    override fun addFragment(): MutableList<BaseFragment> {
        val fragments: MutableList<BaseFragment> = ArrayList()
        // Passes "0" as the third argument where the topic page passes "1", and empty strings for
        // the last two.
        fragments.add(SmartThemeFragment.start(mType, mId, "0", "", ""))
        return fragments
    }

    /**
     * Null is returned instead of a tab list, since addFragment supplies only one page.
     */
    override fun addTab(): MutableList<MagicTabBean>? {
        return null
    }

    override fun requestNetData() {
        themeModelState.themeRequest.getVideoTemplateDetail(
            mId
        )
        themeModelState.themeRequest.videoTemplateDetail.observe(this,
            Observer<DataResult<VideoTemplateResult>> { result ->
                if (result!!.getResponseStatus() && result!!.getResult() != null) {
                    // Set for any successful non-null result. A status of 1 stops here and leaves
                    // the float view as it was.
                    mIsGetTopData = true
                    val data = result!!.getResult()
                    if (data != null) {
                        if (data.status != 1) {
                            viewBinding.rlFloatRootview.setVisibility(View.GONE)
                            // The cover, id, template id and name from meterialDto overwrite the
                            // result's own fields only when they are non-null, so a missing field
                            // keeps whatever the result already held. The material id fills both
                            // id and templateId.
                            val resource = data.meterialDto
                            if (resource != null) {
                                val coverImage = resource.coverUrl
                                if (coverImage != null) {
                                    data.coverImage = coverImage
                                }
                            }
                            if (resource != null) {
                                val dataid = resource.id
                                if (dataid != null) {
                                    data.id = dataid
                                    data.templateId = dataid
                                }
                            }
                            if (resource != null) {
                                val displayName = resource.displayName
                                if (displayName != null) {
                                    data.templateName = displayName
                                }
                            }
                            // The header receives the same result object, which now carries the
                            // copied fields.
                            if (mVideoCaptureTopView != null) {
                                mVideoCaptureTopView!!.setTopView(data)
                            }
                        }
                    }
                }
            })
    }
}
