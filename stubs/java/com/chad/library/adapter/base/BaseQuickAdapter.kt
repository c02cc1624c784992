// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.github.CymChad, not served): BaseQuickAdapter, a RecyclerView adapter
// over a list of items with one item layout, header and footer views, an empty view shown while the list is
// empty, item and child click listeners, and a load-more module for adapters that implement LoadMoreModule.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val HEADER_VIEW = 0x10000111
        const val FOOTER_VIEW = 0x10000333
        const val EMPTY_VIEW = 0x10000555
    }

    var data: MutableList<T> = data ?: ArrayList()
        internal set

    lateinit var context: Context
        private set

    var recyclerView: RecyclerView? = null
        private set

    private var headerLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemChildClickListener: OnItemChildClickListener? = null
    private var mOnItemChildLongClickListener: OnItemChildLongClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    private val mLoadMoreModule: BaseLoadMoreModule? = if (this is LoadMoreModule) BaseLoadMoreModule(this) else null

    /** The load-more helper; only an adapter that implements LoadMoreModule has one. */
    val loadMoreModule: BaseLoadMoreModule
        get() = mLoadMoreModule ?: throw IllegalStateException("Please implement LoadMoreModule")

    protected abstract fun convert(holder: VH, item: T)

    protected open fun convert(holder: VH, item: T, payloads: List<Any>) {}

    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH = BaseViewHolder(view) as VH

    // --- positions -----------------------------------------------------------------------------

    private fun hasHeader() = headerLayout?.childCount ?: 0 > 0
    private fun hasFooter() = footerLayout?.childCount ?: 0 > 0
    private fun showsEmpty() = data.isEmpty() && (emptyLayout?.childCount ?: 0) > 0

    val headerLayoutCount: Int get() = if (hasHeader()) 1 else 0

    override fun getItemCount(): Int {
        if (showsEmpty()) return headerLayoutCount + 1 + (if (hasFooter()) 1 else 0)
        return headerLayoutCount + data.size + (if (hasFooter()) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        if (hasHeader() && position == 0) return HEADER_VIEW
        val inData = position - headerLayoutCount
        if (showsEmpty()) return if (inData == 0) EMPTY_VIEW else FOOTER_VIEW
        return if (inData < data.size) getDefItemViewType(inData) else FOOTER_VIEW
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private fun wrap(layout: ViewGroup): VH {
        (layout.parent as? ViewGroup)?.removeView(layout)
        layout.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return createBaseViewHolder(layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (!this::context.isInitialized) context = parent.context
        return when (viewType) {
            HEADER_VIEW -> wrap(headerLayout!!)
            FOOTER_VIEW -> wrap(footerLayout!!)
            EMPTY_VIEW -> wrap(emptyLayout!!)
            else -> onCreateDefViewHolder(parent, viewType).also { bindClicks(it) }
        }
    }

    private fun bindClicks(holder: VH) {
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition - headerLayoutCount
            if (position >= 0 && position < data.size) mOnItemClickListener?.onItemClick(this, v, position)
        }
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition - headerLayoutCount
                if (position >= 0 && position < data.size) mOnItemChildClickListener?.onItemChildClick(this, v, position)
            }
            holder.itemView.findViewById<View>(id)?.setOnLongClickListener { v ->
                val position = holder.bindingAdapterPosition - headerLayoutCount
                position >= 0 && position < data.size &&
                    mOnItemChildLongClickListener?.onItemChildLongClick(this, v, position) == true
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val type = holder.itemViewType
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) return
        val index = position - headerLayoutCount
        mLoadMoreModule?.autoLoadMore(index)
        convert(holder, data[index])
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val type = holder.itemViewType
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) return
        convert(holder, data[position - headerLayoutCount], payloads)
    }

    // --- data ------------------------------------------------------------------------------------

    open fun getItem(position: Int): T = data[position]

    open fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size + headerLayoutCount)
    }

    open fun addData(position: Int, item: T) {
        data.add(position, item)
        notifyItemInserted(position + headerLayoutCount)
    }

    open fun addData(newData: Collection<T>) {
        val start = data.size
        data.addAll(newData)
        if (start == 0) notifyDataSetChanged() else notifyItemRangeInserted(start + headerLayoutCount, newData.size)
    }

    /** Replaces the items with a copy of [list] (none for null). */
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    /** Uses [list] itself as the items (a new empty list for null). */
    open fun setNewInstance(list: MutableList<T>?) {
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }

    open fun replaceData(newData: Collection<T>) {
        setList(newData)
    }

    open fun removeAt(position: Int) {
        if (position < 0 || position >= data.size) return
        data.removeAt(position)
        notifyItemRemoved(position + headerLayoutCount)
        notifyItemRangeChanged(position + headerLayoutCount, data.size - position)
    }

    open fun remove(item: T) {
        removeAt(data.indexOf(item))
    }

    // --- listeners -------------------------------------------------------------------------------

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        mOnItemChildClickListener = listener
    }

    fun setOnItemChildLongClickListener(listener: OnItemChildLongClickListener?) {
        mOnItemChildLongClickListener = listener
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    // --- header, footer and empty views ----------------------------------------------------------

    fun addHeaderView(view: View): Int {
        val layout = headerLayout ?: newLinearFor(view).also { headerLayout = it }
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view)
        notifyDataSetChanged()
        return layout.childCount - 1
    }

    fun setHeaderView(view: View): Int {
        headerLayout?.removeAllViews()
        return addHeaderView(view)
    }

    fun removeAllHeaderView() {
        headerLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    fun addFooterView(view: View): Int {
        val layout = footerLayout ?: newLinearFor(view).also { footerLayout = it }
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view)
        notifyDataSetChanged()
        return layout.childCount - 1
    }

    fun setFooterView(view: View): Int {
        footerLayout?.removeAllViews()
        return addFooterView(view)
    }

    fun removeAllFooterView() {
        footerLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    /** The view shown in place of the items while there are none. */
    fun setEmptyView(emptyView: View) {
        val layout = emptyLayout ?: FrameLayout(emptyView.context).also { emptyLayout = it }
        layout.removeAllViews()
        (emptyView.parent as? ViewGroup)?.removeView(emptyView)
        layout.addView(emptyView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        notifyDataSetChanged()
    }

    private fun newLinearFor(view: View): LinearLayout =
        LinearLayout(view.context).apply { orientation = LinearLayout.VERTICAL }
}
