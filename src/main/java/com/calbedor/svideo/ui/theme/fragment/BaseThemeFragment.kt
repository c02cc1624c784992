/*
 * A paged list screen that binds the fragment_theme layout and fills its RecyclerView through an
 * adapter that each subclass supplies. getDataBindingConfig runs onPageCreate before the layout is
 * bound, and onViewCreated then runs init before initListener, so recycleAdapter exists before any
 * listener uses it. fetchData hands each page request to requestNetData, and fillPageView takes a
 * page result. fillPageView appends rows and chooses which empty view (loading, no data or
 * failure) and which load-more footer state the refresh layout shows.
 */
package com.calbedor.svideo.ui.theme.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.FragmentThemeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment
import com.calmeria.architecture.utils.NetworkUtils

abstract class BaseThemeFragment<T> : BaseCommonDataBindingFragment() {
    var mTotalCount = 0
    /**
     * Replaced only by a successful result whose page id is non-null; the retry button resets it
     * to "".
     */
    var mPageId = ""
    /**
     * Stays false until the first fillPageView, so pull-ups before any result send no request.
     */
    var mHasLoadData = false
    /**
     * Cleared on retry, but the rows on screen come from recycleAdapter.data, which this class
     * only appends to.
     */
    protected var mDataList: MutableList<T> = mutableListOf()

    var mPageIndex = 1
    var mPageSize = 20
    /**
     * Both views are inflated in addDefaultView before the adapter is built, because init sets
     * mLoadView as the first empty view.
     */
    lateinit var mEmptyView: View
    lateinit var mLoadView: View
    lateinit var mFailureView: View

    private var itemViewRecordAPi: ItemViewRecordApi? = null

    lateinit var recycleAdapter: BaseQuickAdapter<T, BaseViewHolder>

    /**
     * onPageCreate runs here, before any view exists and before getViewModel is asked for the
     * model.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        onPageCreate()
        return DataBindingConfig(R.layout.fragment_theme, 6, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initListener()
    }

    /**
     * The order matters: the default views must exist before setEmptyView, and the adapter must be
     * attached before fetchData and the exposure reporter use it.
     */
    fun init() {
        addDefaultView()
        recycleAdapter = adapter()
        recycleAdapter.setEmptyView(mLoadView)
        setRecyclerManager(viewBinding.recycleView)
        viewBinding.recycleView.adapter = recycleAdapter
        fetchData()
        initItemViewRecordApi()
    }

    /**
     * Stops any fling in progress and then asks the subclass to request the next page.
     */
    fun fetchData() {
        recycleAdapter.notifyDataSetChanged()
        viewBinding.recycleView.stopScroll()
        requestNetData()
    }

    /**
     * An isLoadMore of 0 marks the last page. For example, a success with results, isLoadMore 0
     * and an empty list leaves the adapter with 0 rows, so load-more is turned off and the empty
     * view is shown. A page of 20 rows with isLoadMore 1 appends them and keeps load-more on.
     */
    fun fillPageView(
        isSuccess: Boolean,
        isHasResult: Boolean,
        totalCount: Int,
        pageId: String?,
        isLoadMore: Int,
        dataList: List<T>?
    ) {
        mHasLoadData = true
        hideLoading()
        // Load-more is turned back on and the footer is finished for every result, and the
        // branches below then narrow that state.
        viewBinding.refreshLayout.setEnableLoadMore(true)
        viewBinding.refreshLayout.finishLoadMore()
        if (isSuccess) {
            if (isHasResult) {
                pageId?.let {
                    this.mPageId = it
                }
                this.mIsLoadMore = isLoadMore;
                mTotalCount = totalCount
                if (mIsLoadMore == 0) {
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // addData appends, so pages build up in the adapter.
                dataList?.let { recycleAdapter.addData(it) }
                if (isLoadMore == 0 && recycleAdapter.data.size == 0) {
                    viewBinding.refreshLayout.setEnableLoadMore(false)
                    recycleAdapter.setEmptyView(mEmptyView)
                }
            } else {
                viewBinding.refreshLayout.setEnableLoadMore(false)
                recycleAdapter.setEmptyView(mEmptyView)
            }
        } else {
            // On failure the adapter's empty view becomes the retry view, which only shows while
            // the adapter has no rows.
            ToastUtils.showToast("数据加载失败，请重试")
            addLoadFailView()
            recycleAdapter.notifyDataSetChanged()
        }

    }

    private fun initListener() {
        // Ignores fast repeated taps; the row is cast to T without a check.
        recycleAdapter.setOnItemClickListener { adapter, view, i ->
            if (!ClickUtil.isFastDoubleClick() && adapter.data.size > 0) {
                onItemClick(adapter.data[i] as T, i)
            }
        }
        // Pull-down refresh is turned off, so paging happens only through the load-more footer.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(ClassicsFooter(context));
        viewBinding.refreshLayout.setOnLoadMoreListener {
            if (mHasLoadData) {
                fetchData()
            }
        }
    }


    private fun initItemViewRecordApi() {
        // The reporter is created once. Its callback drops indices at or past the adapter's row
        // count, so only real rows are reported.
        if (itemViewRecordAPi == null) {
            itemViewRecordAPi = (ItemViewReporterFactory.getItemReporter(viewBinding.recycleView))
            itemViewRecordAPi?.setOnExposeCallback { view, index ->
                if (index < recycleAdapter.data.size) {
                    reportCardData(recycleAdapter.data[index], index)
                }
            }
        }
    }

    private fun addDefaultView() {
        mEmptyView = addEmptyDataView()
        mLoadView = addLoadMoreDataView()
    }


    private fun addEmptyDataView(): View {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_no_data, null, false)
        var noDataText = view.findViewById<TextView>(R.id.no_data_text);
        val emptyDataText: CharSequence? = getEmptyDataText()
        // A null or empty subclass text falls back to the default message.
        if (TextUtils.isEmpty(emptyDataText)) {
            noDataText.text = "暂无数据"
        } else {
            noDataText.text = emptyDataText
        }
        val noDataButton = view.findViewById<LinearLayoutCompat>(R.id.no_data_button)
        val noDataButtonText = view.findViewById<TextView>(R.id.no_data_button_text)
        // The button text is cleared and its click does nothing.
        noDataButtonText.text = ""
        noDataButton.setOnClickListener {

        }
        return view
    }

    private fun addLoadMoreDataView(): View {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.layout_load_more, null, false)

        return view
    }

    private fun addLoadFailView(): View {
        // Load-more stays off while the failure view is shown (no rows yet), so scrolling cannot
        // fire requests behind it; with rows on screen it stays on, so a pull-up asks again for the
        // page that failed.
        viewBinding.refreshLayout.setEnableLoadMore(recycleAdapter.data.size > 0)
        val view: View = (LayoutInflater.from(context)
            .inflate(R.layout.layout_no_data, null, false))
        var noDataText = view.findViewById<TextView>(R.id.no_data_text);
        val loadFailureText: CharSequence? = getLoadFailureText()
        if (TextUtils.isEmpty(loadFailureText)) {
            noDataText.text = "内容没有加载出来"
        } else {
            noDataText.text = loadFailureText
        }
        val noDataRefresh = view.findViewById<TextView>(R.id.no_data_refresh)
        noDataRefresh.setVisibility(View.VISIBLE)
        // Retry first checks the network. It then clears the no-more-data state and the page id,
        // shows the loading view, fetches again and lets the subclass reset its header data.
        noDataRefresh.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.network_retry_toast)
                return@setOnClickListener
            }
            viewBinding.refreshLayout.setEnableLoadMore(true)
            viewBinding.refreshLayout.setNoMoreData(false)
            mPageId = ""
            mDataList.clear()
            recycleAdapter.setEmptyView(mLoadView);
            fetchData()
            resetRefreshHeaderData()
        }

        // The failure view reuses the no-data layout, with the action button hidden and the
        // refresh text shown.
        view.findViewById<LinearLayoutCompat>(R.id.no_data_button).setVisibility(View.GONE)
        recycleAdapter.setEmptyView(view)
        return view
    }

    /**
     * 初始化数据
     */
    abstract fun onPageCreate()

    /**
     * 获得viewModel
     */
    abstract fun getViewModel(): ViewModel?

    /**
     * 获得空数据提示文案
     */
    abstract fun getEmptyDataText(): String?

    /**
     * 获得加载失败提示文案
     */
    abstract fun getLoadFailureText(): String?

    /**
     * 获得适配器
     */
    abstract fun adapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 获得请求Data
     */
    abstract fun requestNetData()

    abstract fun setRecyclerManager(recyclerView: RecyclerView)

    abstract fun onItemClick(t: T, position: Int)

    /**
     * Called from the exposure callback with the adapter row at that index.
     */
    abstract fun reportCardData(t: T, position: Int)

    abstract fun resetRefreshHeaderData()

    /** 获取Fragment绑定的View, 每次从当前的View读取 */
    val viewBinding: FragmentThemeBinding
        // Read from the current view, so a recreated view gets its own; only valid while the view
        // exists, or the cast fails.
        get() = binding as FragmentThemeBinding

    /**
     * Holds the isLoadMore value from the last successful result that had data; 0 means there are
     * no more pages.
     */
    var mIsLoadMore = 0;

}
