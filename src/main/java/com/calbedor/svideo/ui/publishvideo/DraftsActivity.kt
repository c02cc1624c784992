/*
 * Shows the current user's saved video drafts in a three-column grid, where a tap either opens the
 * draft in PublishVideoActivity for editing or, in selection mode, plays it in an external viewer.
 * All screen state lives in DraftsViewModel: titleRightButtonState switches between browse mode
 * (false) and selection mode (true), dataList holds the drafts, and dataStateList maps each
 * draft's md5key to its checked flag. Click handlers change that state, and observers registered
 * in initBindData rebuild the adapter or redraw the title and bottom bar. Drafts are loaded once
 * at start and reloaded when the publish screen returns its own result code.
 */
package com.calbedor.svideo.ui.publishvideo

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.calbedor.common.player.utils.ClickUtil
import com.calbedor.lib.navbar.CommonNavBar
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.RouterUtil
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.lib.view.dialog.CustomerDialog
import com.calbedor.microvideo.entity.LvPvParamEntity
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.databinding.ActivityDraftsBinding
import com.calbedor.svideo.utils.statistical.PublishAndDraftsStatistical
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import java.io.File

class DraftsActivity : BaseCommonDataBindingActivity() {
    private val mModelState: DraftsViewModel by lazy { getActivityScopeViewModel(DraftsViewModel::class.java) }

    private val mBinding by lazy { binding as ActivityDraftsBinding }

    var adapter:DraftsAdapter? = null
    var listener:DraftsAdapter.Listener? = null

    override fun getDataBindingConfig(): DataBindingConfig {
        // 6: 绑定 ViewModel 的变量 id
        return DataBindingConfig(R.layout.activity_drafts, 6, mModelState)
    }

    override fun onDestroy() {
        super.onDestroy()
        PublishAndDraftsStatistical.endPV(PvLabel.SVIDEO_PERSONAL_SELFLOOK_DRAFTBOX)
    }

    lateinit var registerForActivityResult : ActivityResultLauncher<Intent>
    override fun initBindView() {
        PublishAndDraftsStatistical.beginPV(PvLabel.SVIDEO_PERSONAL_SELFLOOK_DRAFTBOX,null)
        // Reloads drafts for the current user only when PublishVideoActivity finishes with its own
        // resultCode; any other result leaves the grid unchanged.
        registerForActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == PublishVideoActivity.resultCode){
                    mModelState.loadLocalData(UserHelper.getInstance().userId, false)
                }
        }
        super.initBindView()
        mBinding.navBar.initNav(CommonNavBar.TYPE_BACK)
        mBinding.navBar.setLeftIcon(ContextCompat.getDrawable(baseContext, R.drawable.back_white_icon))
        mBinding.navBar.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.c_161618))
        mBinding.navBar.setTitleText("草稿箱")
        mBinding.navBar.setTitleTextColor(ContextCompat.getColor(baseContext, R.color.c_ffffff))
        mBinding.navBar.setRightText("选择")
        mBinding.navBar.setRightTextColor(ContextCompat.getColor(baseContext, R.color.c_ffffff))
        mBinding.navBar.setRightMargin(ScreenUtils.dpToPxInt(this,25F))

        mBinding.navBar.getRightTextView1().setOnClickListener {
            if (ClickUtil.isFastDoubleClick())return@setOnClickListener
            // Flipping this LiveData value is the whole mode switch; the observer in initBindData
            // then redraws the grid, title and bottom bar. The !! requires the view model to give
            // it a non-null starting value.
            mModelState.titleRightButtonState.value =  !mModelState.titleRightButtonState.value!!
        }
        // 全选
        mBinding.draftsNavBottomBarSelectAllLv.setOnClickListener {
            // Select-all acts as a toggle: if every draft is already checked it clears them all,
            // otherwise it checks them all.
            if (mModelState.isSelectAll()) {
                mModelState.initSelectDataState(false)
            } else {
                mModelState.initSelectDataState(true)
            }
            adapter?.notifyDataSetChanged()
            showBottomNaviBar(View.VISIBLE)
        }
        // 删除
        mBinding.draftsNavBottomBarDelete.setOnClickListener {
            if (ClickUtil.isFastDoubleClick())return@setOnClickListener
            CustomerDialog.showOKAndCancelDialog(
                this,
                R.drawable.icon_push_dialog,
                "删除草稿",
                "确认删除所选项吗？",
                "确认",
                { dialog, which ->
                    deleteDrafts()
                },
                "取消",
                {dialog, which ->

                }
            )
        }
        // The listener is only created here; it reaches the grid when the dataList observer builds
        // a new adapter.
        listener = object :DraftsAdapter.Listener(){
            override fun clickItem(position: Int, item: PublishVideoBean) {
                // In browse mode the draft's scheme URI is passed both as intent data and as
                // parsed bundle extras, and the launcher is used so the result callback can reload
                // the list.
                if (!mModelState.titleRightButtonState.value!!) {// 进入发布
                    val intent = Intent(baseContext, PublishVideoActivity::class.java)
                    intent.data = item.makeScheme()

                    val bundle = RouterUtil.getBundle(item.makeScheme())
                    bundle.putString("fromtype", "6850376")
                    intent.putExtras(bundle)
                    registerForActivityResult.launch(intent)

                    val staticParams = arrayListOf<LvPvParamEntity>()
                    staticParams.add(LvPvParamEntity("edit_status",  "1", 0))
                    PublishAndDraftsStatistical.postEvent(PvLabel.SVIDEO_PERSONAL_SELFLOOK_DRAFTBOX_VIDEO,staticParams)
                }else {
                    // 播放视频
                    playVideo(item)

                    val staticParams = arrayListOf<LvPvParamEntity>()
                    staticParams.add(LvPvParamEntity("edit_status",  "2", 0))
                    PublishAndDraftsStatistical.postEvent(PvLabel.SVIDEO_PERSONAL_SELFLOOK_DRAFTBOX_VIDEO,staticParams)

                }
            }

            override fun selectItem(position: Int, item: PublishVideoBean) {
                // Flips the checked flag for this draft's md5key in place, so every listed draft
                // must already have an entry in dataStateList. Because the map is changed without
                // setting the LiveData, no observer fires, and the bottom bar is redrawn directly.
                mModelState.dataStateList.value!![item.md5key] = !mModelState.dataStateList.value!!.get(item.md5key)!!
                showBottomNaviBar(View.VISIBLE)
            }

        }
    }

    override fun initBindData() {
        super.initBindData()
        mModelState.titleRightButtonState.observe(this, androidx.lifecycle.Observer {
            // Entering selection mode clears every checked flag first, so earlier selections do
            // not carry over.
            if (it == true){
                // 初始化数据
                mModelState.initSelectDataState(false)
                adapter?.notifyDataSetChanged()
                showBottomNaviBar(View.VISIBLE)
            }else if(it == false){
                adapter?.notifyDataSetChanged()
                showBottomNaviBar(View.GONE)
            }
            showTitleBar()
        })
        mModelState.dataList.observe(this, Observer {

            // Each new draft list replaces the layout manager and the adapter instead of notifying
            // the existing adapter.
            mBinding.rvDraftList.layoutManager = GridLayoutManager(this,3)
            adapter = DraftsAdapter(this)
            adapter?.setDraftsData(mModelState)
            adapter?.setBackListener(listener)
            mBinding.rvDraftList.adapter = adapter

            showTitleBar()

        })

        mModelState.loadLocalData(userid = UserHelper.getInstance().userId, false)

    }

    /**
     * In browse mode shows the back icon and a title with the draft count, e.g. three drafts give
     * "草稿箱(3)" and an empty list gives plain "草稿箱"; in selection mode hides both and turns the
     * right button into "取消".
     */
    fun showTitleBar(){
        if (!mModelState.titleRightButtonState.value!!) {
            mBinding.navBar.leftIconView.visibility = View.VISIBLE
            mBinding.navBar.titleTextView.visibility = View.VISIBLE

            if (mModelState.dataList.value == null) {
                mBinding.navBar.setTitleText("草稿箱")
            }
            var cache = (mModelState.dataList.value as ArrayList<*>?)
            if (null != cache){
                if(cache.size == 0){
                    mBinding.navBar.setTitleText("草稿箱")
                }else{
                    mBinding.navBar.setTitleText("草稿箱(" + cache.size + ")")
                }
            }
            mBinding.navBar.getRightTextView1().setText("选择")
        }else {
            mBinding.navBar.leftIconView.visibility = View.GONE
            mBinding.navBar.titleTextView.visibility = View.GONE
            mBinding.navBar.getRightTextView1().setText("取消")
        }
    }

    /**
     * Only VISIBLE recomputes the select-all icon and the delete button; any other value just sets
     * the bar's visibility. With two drafts checked the button reads "删除(已选中2项)" and is clickable;
     * with none it reads "删除", uses background type 1 and ignores clicks.
     */
    fun showBottomNaviBar(visibility: Int) {
        if (visibility == View.VISIBLE) {
            val isSelected = mModelState.isSelect()

            if (mModelState.isSelectAll()){
                mBinding.draftsNavBottomBarSelectAllIv.setImageDrawable( ContextCompat.getDrawable(baseContext, R.drawable.minlib_icon_agreement_selected)!!)
            }else{
                mBinding.draftsNavBottomBarSelectAllIv.setImageDrawable( ContextCompat.getDrawable(baseContext, R.drawable.icon_selected_duoxuan)!!)
            }

            if (isSelected) {
                mBinding.draftsNavBottomBarDelete.setBackgroundType(0)
                mBinding.draftsNavBottomBarDelete.setText("删除(已选中" + mModelState.selectedCount() + "项)")
                mBinding.draftsNavBottomBarDelete.isClickable = true
            } else {
                mBinding.draftsNavBottomBarDelete.setText("删除")
                mBinding.draftsNavBottomBarDelete.setBackgroundType(1)
                mBinding.draftsNavBottomBarDelete.isClickable = false
            }
        }
        mBinding.draftsNavBottomBar.visibility = visibility
    }

    /**
     * For each selected md5key, drops its checked entry, deletes the first draft with that key
     * through the view model, and removes it from dataList.
     */
    private fun deleteDrafts() {
          for (item in mModelState.getCurSelectList()) {
              item
              mModelState.dataStateList.value!!.remove(item)
              for (item1 in mModelState.dataList.value!!) {
                  if (item1.md5key == item){
                      mModelState.delete(item)
                      mModelState.dataList.value!!.remove(item1)
                      // Leaving the inner loop right after the removal keeps the for-loop iterator
                      // from advancing over a list it no longer matches.
                      break
                  }
              }
          }
        // Setting browse mode lets the observer restore the title bar and hide the bottom bar.
        mModelState.titleRightButtonState.value = false
        adapter?.notifyDataSetChanged()
        showBottomNaviBar(View.GONE)
          // 返回
        if (mModelState.dataList.value?.size == 0){
            finish()
        }

    }

    private fun playVideo(item:PublishVideoBean) {
        val intent = Intent(Intent.ACTION_VIEW)
        var uri:Uri? = null
        // Prefers the local file when videopath is non-empty and falls back to parsing videoUrl;
        // videopath itself must not be null because of the !!.
        if (!TextUtils.isEmpty(item.videopath!!)){
            val file = File(item.videopath!!)
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 在AndroidN以后使用FileProvider
                FileProvider.getUriForFile(this, "com.calbedor.svideo.fileprovider",  file)
            } else {
                Uri.fromFile(file)
            }
        }else{
            uri = Uri.parse(item.videoUrl)
        }


        if (uri!= null) {
            // The viewer is started in a new task, and FLAG_GRANT_READ_URI_PERMISSION lets it read
            // the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // 授予临时读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "video/*")
            startActivity(intent)
        }
    }


}
