/*
 * Binds one comment row from a CommentBean: avatar, name, optional name tag, like state and count,
 * time text, city, reply tag and body text. Providers build this holder from their own layout and
 * call convert on every bind. Each block first checks that the part of the bean it reads is
 * non-null (godreply, toolinfo, userinfo, comment). When that part is null, the block leaves its
 * views exactly as they were. Because views are found by id, every layout that uses this holder
 * must contain each id looked up at the top of convert.
 */
package com.calbedor.svideo.ui.comment.adapter.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.calbedor.emojilib.utils.EmojStringUtil
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.view.expendtextview.ExpandableTextView
import com.calbedor.lib.view.widgets.CircleHeadImageView
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.comment.CommentBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CommentHolder(view: View) :
    BaseViewHolder(view) {

    /**
     * In this code CommentProvider passes isTop as true and ReplyProvider passes false. The
     * iv_fantastic_comment view is only looked up when isTop is true, so reply layouts do not need
     * that id.
     */
    fun convert(context: Context, item: CommentBean, isTop: Boolean) {
        val headImageView = getView<CircleHeadImageView>(R.id.iv_head)
        val nameTextView = getView<TextView>(R.id.tv_name)
        val nameTagTextView = getView<TextView>(R.id.tv_name_tag)
        val timeTextView = getView<TextView>(R.id.tv_time)
        val priseImageView = getView<ImageView>(R.id.iv_prise)
        val priseCountTextView = getView<TextView>(R.id.tv_prise_count)
        val contentLinLayout = getView<LinearLayout>(R.id.lin_content)
        val cityTextView = getView<TextView>(R.id.tv_city)
        val contentTextView = getView<ExpandableTextView>(R.id.uilib_expand_text_view)
        val replayTagTextView = getView<TextView>(R.id.tv_replay_tag)
        val priseLinLayout = getView<LinearLayout>(R.id.lin_prise)
        if (isTop) {
            val fantasticCommentView =
                getView<AppCompatImageView>(R.id.iv_fantastic_comment)
            val isgod = item.godreply
            // A null godreply leaves the badge unchanged. True shows the badge and loads
            // godreplyimage into it when that URL is non-null. False hides the badge with GONE.
            if (isgod != null) {
                fantasticCommentView.visibility = if (isgod) View.VISIBLE else View.GONE
                val url = item.godreplyimage
                if (url != null) GlideUtils.loadNormalPic(context, fantasticCommentView, url)
            }
        }
        if (item.toolinfo != null) {
            val allowreply = item.toolinfo!!.isallowreplay
            // The reply tag is shown when isallowreplay is true and hidden when it is false. A
            // null value leaves the tag's visibility as it was.
            if (allowreply != null) {
                replayTagTextView.visibility = if (allowreply) View.VISIBLE else View.GONE
            }
        }
        if (item.userinfo != null) {
            GlideUtils.loadNormalPic(
                context,
                headImageView,
                item.userinfo!!.usericon,
                R.drawable.shape_head_common_image_bg
            )
            // The like container's selected state controls how it looks. A null islike is treated
            // as not liked.
            priseLinLayout.isSelected = if (item.userinfo!!.islike != null) {
                (item.userinfo!!.islike)!!
            } else {
                false
            }
            nameTextView.text = item.userinfo!!.username
            // An empty count or "0" hides the number with INVISIBLE, so it still keeps its space
            // in the row. For example, "12" is shown and "0" is not. The count text is still set
            // further down in both cases.
            if (item.userinfo!!.likecount.isNullOrEmpty() || TextUtils.equals(
                    "0",
                    item.userinfo!!.likecount
                )
            ) {
                priseCountTextView.visibility = View.INVISIBLE
            } else {
                priseCountTextView.visibility = View.VISIBLE
            }
            // A blank description becomes an empty string, which clears the text the view showed
            // before.
            timeTextView.text =
                if (item.userinfo!!.description.isNullOrBlank()) "" else item.userinfo!!.description
            // This line uses safe calls, so a null toolinfo also clears the city text.
            cityTextView.text = if (item.toolinfo?.location.isNullOrBlank()) "" else item.toolinfo?.location
            priseCountTextView.text = item.userinfo!!.likecount
            if (item.userinfo?.taginfo != null) {
                if (item.userinfo!!.taginfo!!.text.isNullOrEmpty()) {
                    nameTagTextView.visibility = View.GONE
                } else {
                    // When the tag text equals this one fixed literal, the tag uses a drawable
                    // background instead. Its text colour is not set here, so it keeps whatever
                    // colour the view already had.
                    if (TextUtils.equals(item.userinfo!!.taginfo!!.text, "作者")) {
                        nameTagTextView.text = "作者"
                        nameTagTextView.setBackgroundResource(R.drawable.author_icon)
                    } else {
                        // Any other tag gets a filled rounded rectangle. The eight values are the
                        // x and y radii for each of the four corners, all set to 2. bgcolor and
                        // color must be strings that Color.parseColor accepts, such as "#FF8800";
                        // otherwise parseColor throws.
                        val bgShape: Shape =
                            RoundRectShape(floatArrayOf(2f, 2f, 2f, 2f, 2f, 2f, 2f, 2f), null, null)
                        val bgDrawable = ShapeDrawable(bgShape)
                        bgDrawable.paint.color = Color.parseColor(item.userinfo!!.taginfo!!.bgcolor)
                        bgDrawable.paint.style = Paint.Style.FILL
                        nameTagTextView.background = bgDrawable
                        nameTagTextView.text = item.userinfo!!.taginfo!!.text
                        nameTagTextView.setTextColor(Color.parseColor(item.userinfo!!.taginfo!!.color))
                    }
                    nameTagTextView.visibility = View.VISIBLE
                }
            } else {
                nameTagTextView.visibility = View.GONE
            }
        }
        if (item.comment != null) {
            // rcontent is passed through EmojStringUtil.transhlate2 together with the view's
            // current text size before it reaches the expandable text view. A null rcontent leaves
            // the previous content in place.
            val rcontent = item.comment!!.rcontent
            contentTextView?.let {
                if (rcontent != null) {
                    it.setContent(
                        EmojStringUtil.transhlate2(
                            context,
                            rcontent,
                            it.textSize
                        )
                    )
                }
            }
        }
    }

}
