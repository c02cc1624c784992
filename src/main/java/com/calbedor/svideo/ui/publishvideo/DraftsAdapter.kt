/*
 * Shows draft videos as data-bound thumbnail cells, with the list and the selection state both
 * read from a DraftsViewModel. setDraftsData must run before any cell is bound, because binding
 * reads the lateinit viewModel. When titleRightButtonState is true, each cell shows a selection
 * icon whose look comes from dataStateList, keyed by the item's md5key. Taps on the thumbnail or
 * the selection area go to the optional Listener, which receives the position and the item.
 */
package com.calbedor.svideo.ui.publishvideo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calbedor.common.player.utils.ClickUtil
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ItemDraftsBinding
import com.calbedor.svideo.ui.publishvideo.baseui.BaseDataBindingAdapter
import com.calbedor.svideo.utils.expend.setOnClick
import com.bumptech.glide.Glide
import java.util.ArrayList

class DraftsAdapter(context: Context) :
    BaseDataBindingAdapter<PublishVideoBean, ItemDraftsBinding>(context) {
    var listener: Listener? = null
    /**
     * Set only by setDraftsData; reading it earlier throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DraftsViewModel
    fun setBackListener(listener: Listener?) {
        this.listener = listener
    }

    fun setDraftsData(tViewModel: DraftsViewModel) {
        viewModel = tViewModel
        // A null LiveData value gives an empty list, so the adapter shows no cells instead of
        // failing.
        mData = if (viewModel.dataList.value == null) {
            ArrayList()
        } else {
            viewModel.dataList.value!!
        }
        notifyDataSetChanged()
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_drafts
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ItemDraftsBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), getLayoutResId(viewType), parent, false
        ) as ItemDraftsBinding
        val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
        // Each cell takes a third of the screen width at a 9:16 ratio, for example 1080 px gives a
        // width of 360 and a height of 360*16/9 = 640.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 3
        layoutParams.height = layoutParams.width * 16 / 9
        return BaseViewHolder(binding)
    }

    override fun onBindItem(binding: ItemDraftsBinding, position: Int, item: PublishVideoBean) {
        // A non-null local imagepath is preferred over the remote imageUrl, and a placeholder
        // colour covers loading, errors and a null source.
        Glide.with(context).load(
            if (item.imagepath != null) item.imagepath else item.imageUrl
        )
            .placeholder(R.color.meslib_placeholder)
            .error(ContextCompat.getDrawable(context, R.color.meslib_placeholder))
            .fallback(ContextCompat.getDrawable(context, R.color.meslib_placeholder))
            .into(binding.itemDraftsImg)
        // titleRightButtonState and dataStateList must hold values, and every shown item's md5key
        // must have an entry, or the !! operators throw.
        if (viewModel.titleRightButtonState.value!!) {
            binding.itemDraftsDelete.visibility = View.VISIBLE
            val select = viewModel.dataStateList.value!![item.md5key!!]!!
            if (select) {
                binding.itemDraftsDelete.setBackgroundResource(R.drawable.minlib_icon_agreement_selected)
            } else {
                binding.itemDraftsDelete.setBackgroundResource(R.drawable.icon_selected_duoxuan)
            }
        } else {
            binding.itemDraftsDelete.visibility = View.GONE
        }
        // ClickUtil drops taps that come too quickly after the previous one, so one draft is not
        // opened twice.
        binding.itemDraftsImg.setOnClick {
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnClick
            }
            //打开草稿箱
            listener?.clickItem(position, item)
        }
        // The icon and its surrounding layout share one toggle, so either one is a valid tap
        // target.
        binding.itemDraftsDelete.setOnClick {
            selectPicItem(item, binding, position)
        }
        binding.rlItemDraftsDelete.setOnClick {
            selectPicItem(item, binding, position)
        }
    }



    private fun selectPicItem(
        item: PublishVideoBean,
        binding: ItemDraftsBinding,
        position: Int
    ): Boolean {
        // The icon flips from the state read before the listener is told, for example a stored
        // true changes it to the unselected drawable; it always returns false.
        val select = viewModel.dataStateList.value!![item.md5key!!]!!
        if (select) {
            binding.itemDraftsDelete.setBackgroundResource(R.drawable.icon_selected_duoxuan)
        } else {
            binding.itemDraftsDelete.setBackgroundResource(R.drawable.minlib_icon_agreement_selected)
        }
        listener?.selectItem(position, item)
        return false
    }

    /**
     * Callers subclass this to handle opening a draft and toggling its selection.
     */
    abstract class Listener {
        abstract fun clickItem(position: Int, item: PublishVideoBean)
        abstract fun selectItem(position: Int, item: PublishVideoBean)
    }

}
