/*
 * Binds FriendBean rows for a full friend list. Items with an empty uid render only a title text.
 * Every other item renders an avatar, a name with the current searchText highlighted, and a share
 * button that passes the item to clickListener. The owner sets searchText and isDark, and each row
 * reads them again when convert binds it.
 */
package com.calbedor.share.friends

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.view.CustomerTextView
import com.calbedor.share.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.regex.Matcher
import java.util.regex.Pattern

class AllFrinedsAdapter(
    var isDark: Boolean = false,
    var layout: Int, var friendList: MutableList<FriendBean>, val clickListener: OnItemClickListener
) :
    BaseQuickAdapter<FriendBean, BaseViewHolder>(layout, friendList) {
    /**
     * Text to highlight in friend names; null or empty leaves names uncoloured. Only rows bound
     * after a change pick up the new value.
     */
    var searchText: String? = null
    interface OnItemClickListener {
        fun onItemClickListener(shareChannelBean: FriendBean)
    }


    override fun convert(holder: BaseViewHolder, item: FriendBean) {
        val rootLaytout = holder.getView<ConstraintLayout>(R.id.rl_rooter)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_friend_uavatar)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivFriendSelect = holder.getView<CustomerTextView>(R.id.iv_friend_select)
        // An empty uid makes a title-only row, showing uname and hiding the friend layout. Both
        // branches set both visibilities so recycled holders don't keep the other row type's
        // layout.
        if (item.uid == "") {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = item.uname
            if (!isDark) {
                tvTitle.setTextColor(context.resources.getColor(R.color.share_dialog_edt_hint_color))
            }
            rootLaytout.visibility = View.GONE
        } else {
            tvTitle.visibility = View.GONE
            rootLaytout.visibility = View.VISIBLE

            // Only the share button is clickable, not the whole row.
            ivFriendSelect.setOnClickListener {
                clickListener.onItemClickListener(item)
            }
            val text =
                findSearchText(context.getColor(R.color.c_18c97b), item.uname, searchText)
            holder.getView<TextView>(R.id.tv_friend_name).text = text
            if (!isDark) {
                holder.getView<TextView>(R.id.tv_friend_name)
                    .setTextColor(context.resources.getColor(R.color.share_dialog_althum_text_color))
            }
            GlideUtils.loadNormalPic(context, ivAvatar, item.uavatar, R.drawable.icon_default_avatar)

            // isSelect picks both the button style and its label, so shared friends show the
            // already-shared state.
            if (item.isSelect) {
                ivFriendSelect.setBackgroundType(3)
                ivFriendSelect.text = "已分享"
            } else {
                ivFriendSelect.setBackgroundType(4)
                ivFriendSelect.text = "分享"
            }
        }
    }

    /**
     * Colours every literal occurrence of target in content, and null content becomes an empty
     * string. For content "Anna" and target "n", find() matches 1..2 and then 2..3, so both n's
     * get a span. Matching is case-sensitive, so "N" would colour nothing.
     */
    fun findSearchText(color: Int, content: String?, target: String?): SpannableString {
        val spannableString = SpannableString(content ?: "")
        if (target == null || target.isEmpty()) {
            // 如果要查找的子字符串为空或者长度为0，直接返回原始字符串
            return spannableString
        }

        // Pattern.quote makes regex characters in target match literally, so searching "." colours
        // only dots.
        val pattern: Pattern = Pattern.compile(Pattern.quote(target))
        val matcher: Matcher = pattern.matcher(spannableString)
        while (matcher.find()) {
            val index = matcher.start()
            val end = matcher.end()
            // 为设置关键字 变色
            spannableString.setSpan(
                ForegroundColorSpan(color),
                index,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

}
