/*
 * Shows the users on the block list in a paged list and lets each one be unblocked or blocked
 * again. Pages are requested through blockRequest on the activity-scoped BlockListModel. One
 * LiveData observer appends each page to the adapter, advances page, and switches between the
 * list, the empty view and the error view. Tapping an entry's button calls removeBlock when
 * relation is 1; otherwise it opens BlockRemindDlg, which may call addBlock. Both calls change
 * relation in place and refresh one row. A BlockEventBean on EventBus resets page to 1 and
 * reloads, which replaces the shown rows.
 */
package com.calbedor.svideo.ui.mine.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ClickUtil
import com.calbedor.lib.util.ToastUtils
import com.calbedor.lib.view.GYErrorLayout
import com.calbedor.lib.view.GYMoreLayout
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivityBlockListBinding
import com.calbedor.svideo.state.BlockListModel
import com.calbedor.svideo.ui.mine.adapter.BlockListAdapter
import com.calbedor.svideo.ui.mine.bean.BlockBean
import com.calbedor.svideo.ui.mine.components.BlockRemindDlg
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockListActivity : BaseCommonDataBindingActivity() {
    /**
     * Lazy, so the model is fetched on first use; getDataBindingConfig already passes it to the
     * binding as the page state.
     */
    private val blockListModelState: BlockListModel by lazy { getActivityScopeViewModel(BlockListModel::class.java) }
    private val viewBinding: ActivityBlockListBinding by lazy { binding as ActivityBlockListBinding }

    /**
     * Handed to the adapter at construction; the observer clears it when a first page arrives.
     */
    var dataList: MutableList<BlockBean> = ArrayList()
    val tag: String = "BlockListActivity"
    /**
     * One-based page number sent with each request. It rises only after a successful response with
     * a result, so loading pages 1 and 2 leaves it at 3.
     */
    var page = 1
    var pageSize = 20
    lateinit var noDataView: View
    lateinit var recycleAdapter: BlockListAdapter
    /**
     * Makes sure observe is registered once; later getBlockList calls only send a new request, and
     * the same observer handles the reply.
     */
    private var blockListObserved = false

    override fun getDataBindingConfig(): DataBindingConfig {
        // Page-view label and params are set here, before the binding config is built.
        setPagePv()
        // 6 is the binding variable id of the page state model
        return DataBindingConfig(R.layout.activity_block_list, 6, blockListModelState)
            .addBindingParam(BR.click, Click())
    }

    override fun initBindView() {
        super.initBindView()
        // Registered before the first load so a BlockEventBean can trigger a reload; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this)
        recycleAdapter = BlockListAdapter(R.layout.item_follow_fans_list, dataList)
        viewBinding.recycleView.setLayoutManager(LinearLayoutManager(this))
        viewBinding.recycleView.adapter = recycleAdapter
        viewBinding.gyMoreLayout.setTextMode(true)
        //解决当改变更新某一项item时，界面出现闪烁情况
        (viewBinding.recycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        viewBinding.errorLayout.setActionListener(object : GYErrorLayout.LoadActionListener {
            override fun onFailStatusAction(v: View?) {
                // Retry reuses the current page, because a failed response never advanced it.
                getBlockList()
            }

            override fun onNoDataStatusAction(v: View?) {}
        })
        initListener()
        getBlockList()
    }

    fun initListener() {
        // Pull-to-refresh is off; new pages arrive only through the load-more footer.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setRefreshFooter(GYMoreLayout(this))
        viewBinding.refreshLayout.setOnLoadMoreListener { getBlockList() }

        recycleAdapter.addChildClickViewIds(R.id.person_icon, R.id.person_button)
        recycleAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtil.isFastDoubleClick()) {
                return@setOnItemChildClickListener
            }
            // The click guard above drops rapid repeat taps before any request or dialog starts.
            when (view.id) {
                R.id.person_button -> {
                    // Relation 1 means still blocked, so the button unblocks at once; a row
                    // unblocked earlier (relation 0) asks for confirmation in the dialog before
                    // blocking again.
                    if (recycleAdapter.data[position].relation == 1) {
                        removeBlock(recycleAdapter.data[position].blockedUid, position)
                    } else {
                        prepareCommonMeDialog(recycleAdapter.data[position].blockedUid, position)
                    }
                }
                R.id.person_icon -> {
                    OtherPersonCenterActivity.start(
                        this,
                        recycleAdapter.data[position].blockedUid.toLong(),
                        0,
                        "6850484"
                    )
                }
                else -> {
                }
            }
        }
    }

    fun getBlockList() {
        // The request is sent on every call; its result reaches the app only through blockListData
        // below.
        blockListModelState.blockRequest.getBlockList(page, pageSize)
        if (blockListObserved) return
        blockListObserved = true
        blockListModelState.blockRequest.blockListData.observe(
            this
        ) { blockListBeanDataResult ->
            hideLoading()
            // A false responseStatus hides the list and shows the error layout, and page stays
            // unchanged.
            if (blockListBeanDataResult.responseStatus) {
                viewBinding.refreshLayout.setVisibility(View.VISIBLE)
                viewBinding.errorLayout.setVisibility(View.GONE)

                viewBinding.refreshLayout.finishLoadMore()
                if (blockListBeanDataResult.result != null) {
                    // A first page replaces whatever rows were shown, as after a BlockEventBean
                    // reload.
                    if (page == 1) {
                        dataList.clear()
                        recycleAdapter.notifyDataSetChanged()
                    }
                    // every entry of the block list starts out as blocked
                    if (blockListBeanDataResult.result!!.rows != null) {
                        for (bean in blockListBeanDataResult.result!!.rows!!) {
                            bean.relation = 1
                        }
                    }
                    val rowsBeans =
                        blockListBeanDataResult.result!!.rows
                    if (rowsBeans != null) {
                        recycleAdapter.addData(rowsBeans)
                    }
                    initNoDataView()
                    // With total 45 and pageSize 20, the third page brings the adapter to 45 rows;
                    // 45 <= 45, so the footer switches to no-more-data.
                    if (blockListBeanDataResult.result!!.total <= recycleAdapter.data.size) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // An empty list turns load-more off, leaving only the empty view installed by
                    // initNoDataView.
                    if (recycleAdapter.data.size == 0) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                        recycleAdapter.notifyDataSetChanged()
                    }
                    // Advanced only here, so a response without a result retries the same page
                    // next time.
                    page++
                } else {
                    initNoDataView()
                }
            } else {
                viewBinding.refreshLayout.setVisibility(View.GONE)
                viewBinding.errorLayout.setVisibility(View.VISIBLE)
                // show the load failure state
                viewBinding.errorLayout.setLoadingType(1)
            }
        }
    }

    fun initNoDataView() {
        // A fresh empty view is built and set on every successful response; it is the view the
        // adapter uses when it has no rows.
        noDataView =
            LayoutInflater.from(this).inflate(R.layout.layout_no_data_for_center, null, false)
        val noDataTextView = noDataView.findViewById<TextView>(R.id.no_data_text_context)
        val noDataImageView = noDataView.findViewById<ImageView>(R.id.no_data_icon)
        noDataImageView.setVisibility(View.VISIBLE)
        noDataImageView.setImageResource(R.drawable.fans_follows_empty)
        noDataTextView.text = "暂无拉黑的人哦"
        recycleAdapter.setEmptyView(noDataView)
    }

    fun addBlock(userId: String, position: Int) {
        blockListModelState.blockRequest.addBlocked(userId.toString(), tag, object : RequestListener {
            override fun onRequestSucceed(
                requestCode: Int,
                response: ResponseEntity?,
                dataFrom: EDataFrom?,
                tagNote: Any?
            ) {
                // A null response or result, or a nonzero returnCode, leaves the row unchanged
                // with no message.
                if (response == null || response.result == null) {
                    return
                } else if (response.returnCode == 0) {
                    // Position was captured at tap time; setting relation to 1 makes the next tap
                    // on this row unblock directly.
                    recycleAdapter.data.get(position).relation = 1
                    recycleAdapter.notifyItemChanged(position)
                }
            }

            override fun onRequestError(
                requestCode: Int,
                errorCode: Int,
                msg: String?,
                tagNote: Any?
            ) {
                ToastUtils.showToast(msg)
            }
        })
    }

    fun removeBlock(userId: String, position: Int) {
        blockListModelState.blockRequest.removeBlocked(
            userId.toString(),
            tag,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity?,
                    dataFrom: EDataFrom?,
                    tagNote: Any?
                ) {
                    if (response == null || response.result == null) {
                        return
                    } else if (response.returnCode == 0) {
                        ToastUtils.showToast("解除拉黑成功")
                        // The unblocked user stays in the list with relation 0, so the same row
                        // can be blocked again through the dialog.
                        recycleAdapter.data.get(position).relation = 0
                        recycleAdapter.notifyItemChanged(position)
                    }
                }

                override fun onRequestError(
                    requestCode: Int,
                    errorCode: Int,
                    msg: String?,
                    tagNote: Any?
                ) {
                    ToastUtils.showToast(msg)
                }
            })
    }

    fun prepareCommonMeDialog(userId: String, position: Int) {
        val dlg = BlockRemindDlg(this)
        dlg.setOnListener(object : BlockRemindDlg.OnListener {
            override fun onItemClick(date: String?) {
                // Only the dialog item whose text equals "拉黑" blocks the user; any other choice or
                // a null value does nothing. Either way onDismiss runs, and it is empty here.
                if (date != null && date.equals("拉黑")) {
                    addBlock(userId, position)
                }
                onDismiss()
            }

            override fun onDismiss() {}
        })
        dlg.show()
    }

    private fun setPagePv() {
        setPvLabel(PvLabel.SVIDEO_BLACKLIST_MANAGEMENT)
        val params = AutoVideoUmsParams()
        // The pvareaid page-view parameter is sent as an empty string.
        params.put(UMParamsConsts.pvareaid, "")
        setPvParams(params)
    }

    inner class Click {
        /**
         * Reached from the layout through the BR.click binding param.
         */
        fun back() {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BlockEventBean) {
        // Resetting page makes the observer treat the next response as a first page and replace
        // the list.
        page = 1
        getBlockList()
    }
}
