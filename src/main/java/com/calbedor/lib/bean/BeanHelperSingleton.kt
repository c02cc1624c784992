package com.calbedor.lib.bean

/**
 * Hands a recommend list and the tapped position from a list screen to the video details screen
 * that it opens.
 */
class BeanHelperSingleton private constructor() {

    var mRecommendListBean: RecommendListBean? = null

    private var position: String = "0"

    fun getPosition(): String = position

    fun setPosition(position: String?) {
        this.position = if (position.isNullOrEmpty()) "0" else position
    }

    companion object {
        private val sInstance by lazy { BeanHelperSingleton() }

        fun getInstance(): BeanHelperSingleton = sInstance
    }
}
