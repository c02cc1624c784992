package com.calbedor.svideo.ui.publishvideo

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity

class AHTemplatePrensenter() {
    /**
     * 此处拿到模板编号和模板详细信息
     */
    private var mTemplateId : StringBuilder? = null
    private lateinit var mTemplatePath : String
    private var mTopics: String? = null

    fun start(activity: AppCompatActivity, topics: String, dataBean: Any) {
        this.mTopics = topics
    }

    fun startCutsameActivity(activity: AppCompatActivity) {

    }

    /**
     * 模板文件加载成功
     */
    fun loadComplete():Boolean {
        // mTemplatePath is lateinit, so it is read only once it has been assigned; until then this
        // returns false.
        return this::mTemplatePath.isInitialized && !TextUtils.isEmpty(mTemplatePath) && null != mTemplateId
    }
    fun onDestroy() {

    }

    fun init(activity: AppCompatActivity) {
    }


    fun setOnListener(iBaseView: Any) {

    }


}
