/*
 * Builds the load-more footer as one FrameLayout holding four stacked TextViews, each tagged with
 * a private constant. Each getter finds its state's view again by that tag inside the holder's
 * item view, so that view can be shown for the list's current load state.
 */
package com.calbedor.svideo.widgets

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The "load more" row of the comment and hot-topic lists: a line of text for loading, the end of the
 * list ("没有更多了") and a failed load.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        // 12 dp in pixels, truncated; at density 2.75 that is 33 px above and below the text.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        // Each pair gives a state's tag and its text. The complete state gets empty text, so that
        // row is only padding.
        for ((tag, text) in listOf(TAG_LOADING to "加载中...", TAG_COMPLETE to "", TAG_END to "没有更多了", TAG_FAIL to "加载失败，点击重试")) {
            val tv = TextView(parent.context)
            tv.tag = tag
            tv.text = text
            tv.gravity = Gravity.CENTER
            tv.setPadding(0, padding, 0, padding)
            // Every row starts hidden, so nothing shows until a state's view is made visible.
            tv.visibility = View.GONE
            root.addView(tv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        return root
    }

    /**
     * The tags must stay distinct and match those set in getRootView, or a lookup finds the wrong
     * row or none.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_LOADING)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_COMPLETE)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_END)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_FAIL)

    private companion object {
        const val TAG_LOADING = "load_more_loading"
        const val TAG_COMPLETE = "load_more_complete"
        const val TAG_END = "load_more_end"
        const val TAG_FAIL = "load_more_fail"
    }
}
