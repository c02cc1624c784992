/*
 * Shows a PersonCenterFragment inside this activity and passes it a "fromtype" string. start()
 * puts that string into the launch bundle, and initBindView() reads it back through RouterUtil.
 * getDataBindingConfig binds the layout to an activity-scoped OtherPersonCenterModel, which is
 * created lazily. initBindView then closes the page if no user is logged in and adds the fragment
 * to frame_layout.
 */
package com.calbedor.svideo.ui.mine.activity

import android.content.Context
import android.os.Bundle
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.RouterUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.databinding.ActivityOtherPersonCenterBinding
import com.calbedor.svideo.state.OtherPersonCenterModel
import com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment
import com.calbedor.svideo.utils.expend.PageJumpHelper
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity

class PersonCenterActivity : BaseCommonDataBindingActivity(){

    companion object {
        const val TAG = "PersonCenterActivity"

        /**
         * pvareaid is stored under the "fromtype" key, which initBindView later copies into the
         * pvareaid field.
         */
        fun start(context: Context, pvareaid: String) {
            val bundle = Bundle()
            bundle.putString("fromtype", pvareaid)
            PageJumpHelper.jumpActivity(context, PersonCenterActivity::class.java, bundle)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig{
        mStatusStyle = 5
        // Reading otherPersonCenterModelState here creates the lazy view model before it is bound.
        return DataBindingConfig(R.layout.activity_other_person_center, 6, otherPersonCenterModelState)
    }

    var userId = 0L

    /**
     * Stays empty when the bundle lacks "fromtype", and the fragment then gets an empty string.
     */
    var pvareaid : String=""

    private val otherPersonCenterModelState: OtherPersonCenterModel by lazy {
        getActivityScopeViewModel(OtherPersonCenterModel::class.java)
    }

    private val viewBinding: ActivityOtherPersonCenterBinding by lazy {
        binding as ActivityOtherPersonCenterBinding
    }

    override fun initBindView() {
        super.initBindView()
        if(!UserHelper.getInstance().isLogin){
            finish()
        }
        if(intent!=null){
            val bundle = RouterUtil.getBundle(intent)
            // This check covers both a missing bundle and a missing key, and only then is pvareaid
            // replaced.
            if (bundle?.getString("fromtype") != null) {
                pvareaid=bundle.getString("fromtype").toString()
            }
        }
        // Built after the bundle is read, so the fragment gets the updated pvareaid.
        val fragment = PersonCenterFragment.start(pvareaid)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.frame_layout, fragment)
        transaction.commit()
    }

}
