/*
 * Shows a strip of member avatars from a list of Int image sources loaded with Glide, where each
 * avatar except the last overlaps its neighbour through a negative right margin. addData puts a
 * new avatar at the front and redraws the whole list.
 */
package com.calbedor.svideo.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.view.widgets.CircleHeadImageView
import com.calbedor.svideo.R
import com.bumptech.glide.Glide

class LikeMemberHeaderAdapter(context: Context, data: ArrayList<Int>) : RecyclerView.Adapter<LikeMemberHeaderAdapter.HeaderHolder>() {
  private var  mDatas : ArrayList<Int> = data
  private  val mContext: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_member_header,parent,false)
        return HeaderHolder(root)
    }

    override  fun getItemCount(): Int {
        return       mDatas.size
    }

    /**
     * Inserts at index 0 and calls notifyDataSetChanged, which also rebinds the old last item so
     * its margin is recomputed now that it is no longer last.
     */
    fun addData(headerUrl: Int){
        mDatas.add(0,headerUrl)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        Glide.with(mContext).load(mDatas[position]).into(holder.ivMemberHeader)

        // headers overlap each other, except the last one
        if (position == mDatas.size -1) {
            setMargins(holder.headerRoot,0,0,0,0)
        }else{
            // A right margin of -30 pixels pulls the next avatar over this one; the zero branch
            // above resets recycled holders that last showed a non-last item.
            setMargins(holder.headerRoot,0,0,-30,0)
        }
    }

    class HeaderHolder(view : View) : RecyclerView.ViewHolder(view) {
        val headerRoot : FrameLayout = view.findViewById(R.id.lin_header_root)
        val ivMemberHeader : CircleHeadImageView = view.findViewById(R.id.iv_member_header)
    }

    private fun setMargins(v : View,l : Int,t : Int,r : Int ,b : Int) {
        // Does nothing when the parent supplies layout params without margins.
        if(v.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val p = v.getLayoutParams() as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }
}
