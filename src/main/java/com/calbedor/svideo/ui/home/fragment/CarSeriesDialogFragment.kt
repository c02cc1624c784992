/*
 * Shows a list of car series in a bottom sheet that opens expanded and sizes its list by the
 * number of series. newInstance packs the series list, video id and spec ids into arguments.
 * initView, called from onCreateDialog, reads them back, copies the series into dataList behind
 * the adapter and sets the list height. Tapping a row reports the click with those ids, opens the
 * row's schema and closes the sheet. dataList is emptied when the view is destroyed.
 */
package com.calbedor.svideo.ui.home.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.lib.bean.Series
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.share.view.ShareLoadingLayout
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.ui.home.adapter.CarSeriesListAdapter
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calmeria.architecture.utils.DisplayUtils

class CarSeriesDialogFragment : DialogFragment(), CarSeriesListAdapter.OnItemClickListener {
    private var mRvChannelList: RecyclerView? = null
    private var mLoadingView: ShareLoadingLayout? = null
    private var rvAdapter: CarSeriesListAdapter? = null
    private var list: ArrayList<Series>? = null
    private var videoid = ""
    private var specids = ""

    private val dataList: MutableList<Series> = mutableListOf()

    private var disPlayHeight = (ScreenUtils.getRealScreenHeight(GlobalApplication.getGlobalContext()) * 0.7f).toInt()

    /**
     * Runs on an existing instance and returns a new fragment. The bundle keys must match the ones
     * initView reads, or the sheet opens with no rows and blank ids.
     */
    fun newInstance(list: ArrayList<Series>?, videoid: String,specids: String): CarSeriesDialogFragment {
        val args = Bundle()
        args.putParcelableArrayList("itemList", list)
        args.putString("videoid", videoid)
        args.putString("specids", specids)
        val fragment = CarSeriesDialogFragment()
        fragment.arguments = args
        return fragment
    }

    companion object {
        val TAG: String = CarSeriesDialogFragment::class.java.simpleName
    }

    init {
        dataList.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.bottom_sheet_anim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(initView(requireContext()!!))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.setDimAmount(0.01f)
        // Peek height is 80% of the screen height, e.g. 1600 px on a 2000 px screen.
        val mPeekHeight = (ScreenUtils.getScreenHeight(context) * 0.8f)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // design_bottom_sheet is the Material container inside BottomSheetDialog, present once
        // content is set; the !! throws if it is not found.
        val view = dialog.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(view!!)
        behavior.setPeekHeight(mPeekHeight.toInt())
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        // When the sheet collapses or starts settling, the fragment's onDismiss is called with
        // this dialog; reaching the expanded state sets that same state again.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogUtils.i(
                    "GILBERT",
                    "newState===$newState"
                )
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onDismiss(dialog)
                }
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    onDismiss(dialog)
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        return dialog
    }

    private fun initView(mContext: Context): View {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.dialog_car_series_layout, null)
        //list列表
        mRvChannelList = view.findViewById(R.id.rv_car_series_list)
        mLoadingView = view.findViewById(R.id.rl_loading_progress)
        mLoadingView?.showLoading()
        arguments?.let {
            // Without arguments, list stays null and both ids stay empty strings.
            list = it.getParcelableArrayList("itemList")
            videoid = it.getString("videoid","")
            specids = it.getString("specids","")
        }
        mRvChannelList?.let {

            val mManager = LinearLayoutManager(mContext)
            mManager.orientation = LinearLayoutManager.VERTICAL
            it.setLayoutManager(mManager)
            // The adapter holds dataList itself, so the addAll below followed by
            // notifyDataSetChanged is what fills the rows.
            rvAdapter = CarSeriesListAdapter(R.layout.item_car_series_layout, dataList)
            it.setAdapter(rvAdapter)
        }
        rvAdapter?.setOnItemClickListener(this)
        if (!list.isNullOrEmpty()) {
            list?.let {
                dataList.addAll(it)

                // Height grows by 52dp per series below eight rows and is capped at 416dp, which
                // is eight rows. For example, 3 series give 156dp, and 20 series give 416dp with
                // the rest scrolling.
                if(it!!.size < 8) {
                    mRvChannelList?.layoutParams?.height = DisplayUtils.dp2px(mContext,(it.size * 52).toFloat())

                }else if(it!!.size >= 8){

                    mRvChannelList?.layoutParams?.height = DisplayUtils.dp2px(mContext,416f)

                }
            }
        }
        rvAdapter?.notifyDataSetChanged()
        return view
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        // Set again on each resume so the window spans the full width and wraps its content at the
        // bottom.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun itemClick(item: Series) {
        LogUtils.e(TAG,"车系点击了  id是："+item.seriesid)
        // Sends the user id as text together with the stored video and spec ids, which are empty
        // strings when no arguments were given.
        RecommendStatistical.svideo_video_playpage_more_series_board_click(videoid, item.seriesid,specids, UserHelper.getInstance().userId.toString())
        // The fromtype parameter is appended with an ampersand to whatever schema the series
        // carries.
        SchemeUtils.openSchemeActivity( context, item.schema + "&fromtype=" + PvAreaId.COMMENT_6853205)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would run initView's addAll again on the same list and
        // show every series twice.
        dataList.clear()
    }
}
