/*
 * A horizontal strip of template comments. The constructor inflates a data-binding layout into
 * this LinearLayout and gives its RecyclerView a horizontal LinearLayoutManager. setData builds an
 * adapter and forwards its item clicks, together with the video's id, to the listener set through
 * setOnItemClickListener. getChildViewScreenPosition reads the on-screen position of one laid-out
 * item.
 */
package com.calbedor.svideo.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.LayoutTemplateCommentsViewBinding
import com.calbedor.svideo.ui.home.adapter.TemplateCommentListAdapter

class TemplateCommentView : LinearLayout {

    private var binding: LayoutTemplateCommentsViewBinding? = null
    private var onOnItemClickListener: OnItemClickListener? = null

    /**
     * Delegates to the two-argument constructor so the inflation below also runs for views created
     * in code.
     */
    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates with attachToRoot false, then adds the root as a child here by hand.
        binding = DataBindingUtil.inflate<LayoutTemplateCommentsViewBinding>(LayoutInflater.from(context),
        R.layout.layout_template_comments_view,this,false)
        binding?.root?.let { addView(it) }

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding?.rvTemplateComment?.layoutManager = linearLayoutManager
    }


    fun setData(list: MutableList<TemplateComment>, videoData: VideoInfoBean) {
        // Each call makes a new adapter that replaces the previous one, along with its items and
        // click wiring.
        val adapter = TemplateCommentListAdapter(R.layout.item_template_comments_layout, list)
        adapter.setVideoId(videoData.videoid)
        adapter.setOnItemClickListener(object : TemplateCommentListAdapter.OnItemClickListener {
            override fun itemClick(item: TemplateComment) {
                // The outer listener is read at click time, so it may be set before or after
                // setData.
                onOnItemClickListener?.itemClick(item,videoData.videoid)
            }
        })
        binding?.rvTemplateComment?.adapter = adapter
    }


    interface OnItemClickListener {
        fun itemClick(item: TemplateComment,videoId : String)
    }

    fun setOnItemClickListener(onOnItemClickListener: OnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener
    }

    /**
     * 获取item 中子view的位置
     */

    fun getChildViewScreenPosition(): Pair<Int,Int>{
        val recyclerView = binding?.rvTemplateComment
        // Needs at least two attached item views because it measures the one at child index 1;
        // otherwise it returns (0, 0).
        if(recyclerView == null || recyclerView.childCount < 2){
            return Pair(0,0)
        }
        val firstItemView = recyclerView.getChildAt(1)

        firstItemView?.let {
            val childView = it.findViewById<View>(R.id.ll_template_comment)
            val xy = IntArray(2)
            childView.getLocationOnScreen(xy)

            val x = xy[0]
            val y = xy[1]

            val width = childView.width

            // Horizontal centre and top edge of the inner view in screen pixels, e.g. left 100 and
            // width 60 give (130, top).
            val rootX = x+(width/2)
            val rootY = y
            return Pair(rootX,rootY)
        }

        return Pair(0,0)

    }
}
