/*
 * Shows whether location, camera, microphone, contacts and storage permissions are granted, and
 * opens a detail page for each one. The grant state is read into observables on SetRightModel when
 * binding starts and again in onRestart, so the bound views stay current after the user returns
 * from another screen. The Click handlers, bound through the layout, read those same observables
 * and pass a flag plus the grant state to PermissionDetailActivity, then log a click event.
 * getDataBindingConfig records the page-view label before it returns the binding setup.
 */
package com.calbedor.svideo.ui.mine.activity

import android.Manifest
import android.content.Intent
import androidx.core.content.ContextCompat
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.svideo.BR
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.databinding.ActivitySetRightBinding
import com.calbedor.svideo.state.SetRightModel
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import java.io.Serializable

class SetRightActivity : BaseCommonDataBindingActivity() {

    /**
     * Activity-scoped and created lazily on first use; checkPermission writes to it and the Click
     * handlers read from it.
     */
    private val setRightModelModelState: SetRightModel by lazy { getActivityScopeViewModel(SetRightModel::class.java) }
    private val viewBinding: ActivitySetRightBinding by lazy { getBinding() as ActivitySetRightBinding }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Runs before the config is returned, so the page-view label and parameters are set before
        // binding takes place.
        setPagePv()
        // 6 is the binding variable id for the view model
        return DataBindingConfig(R.layout.activity_set_right, 6, setRightModelModelState)
            .addBindingParam(BR.click, Click())
    }

    override fun initBindData() {
        super.initBindData()
        // Fills the observables once binding has been set up, so the first frame shows the real
        // grant state.
        checkPermission()
    }

    private fun checkPermission() {
        // Compared with 0, which is PackageManager.PERMISSION_GRANTED; location counts as granted
        // only when both fine and coarse are granted, e.g. fine granted but coarse denied gives
        // false.
        setRightModelModelState.location.set(
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == 0)
                    && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == 0)
                    && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == 0)
        )
        setRightModelModelState.camera.set(
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == 0
        )
        setRightModelModelState.mic.set(
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == 0
        )
        setRightModelModelState.maillist.set(
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == 0
        )
        // Photo access is judged only by READ_EXTERNAL_STORAGE.
        setRightModelModelState.photo.set(
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == 0
        )
    }

    override fun onRestart() {
        super.onRestart()
        // The user may have changed grants in system settings while this page was stopped; without
        // this re-check the displayed states would be stale.
        checkPermission()
    }

    /**
     * Exposed to the layout under BR.click, so each method here is called from a view's click
     * binding.
     */
    inner class Click() {
        fun back() {
            finish()
        }


        fun goLocationDetail() {
            val intent = Intent(this@SetRightActivity, PermissionDetailActivity::class.java)
            intent.putExtra("flag", "location")
            // The cast picks the Serializable overload of putExtra, so the detail page reads
            // "permission" as a Serializable extra; a null value from the observable is passed
            // through as null.
            intent.putExtra("permission", setRightModelModelState.location.get() as Serializable?)
            startActivity(intent)
            // The event argument identifies the row: "1" location, "2" camera, "3" photo, "4" mail
            // list, "5" mic.
            PersonPageClickEvent.rightClick("1")
        }


        fun goCamearDetail() {
            val intent = Intent(this@SetRightActivity, PermissionDetailActivity::class.java)
            intent.putExtra("flag", "camera")
            intent.putExtra("permission", setRightModelModelState.camera.get() as Serializable?)
            startActivity(intent)
            PersonPageClickEvent.rightClick("2")
        }

        fun gophotoDetail() {
            val intent = Intent(this@SetRightActivity, PermissionDetailActivity::class.java)
            intent.putExtra("flag", "photo")
            intent.putExtra("permission", setRightModelModelState.photo.get() as Serializable?)
            startActivity(intent)
            PersonPageClickEvent.rightClick("3")
        }

        fun goMailListDetail() {
            val intent = Intent(this@SetRightActivity, PermissionDetailActivity::class.java)
            // The detail page must match these flag strings exactly, including the camel case in
            // "mailList".
            intent.putExtra("flag", "mailList")
            intent.putExtra("permission", setRightModelModelState.maillist.get() as Serializable?)
            startActivity(intent)
            PersonPageClickEvent.rightClick("4")
        }


        fun goMicDetail() {
            val intent = Intent(this@SetRightActivity, PermissionDetailActivity::class.java)
            intent.putExtra("flag", "mic")
            intent.putExtra("permission", setRightModelModelState.mic.get() as Serializable?)
            startActivity(intent)
            PersonPageClickEvent.rightClick("5")
        }

    }

    private fun setPagePv() {
        // The pvareaid parameter is always sent as an empty string on this page.
        setPvLabel(PvLabel.SVIDEO_SYSTEM_PERMISSION)
        val params = AutoVideoUmsParams()
        params.put(UMParamsConsts.pvareaid, "")
        setPvParams(params)
    }
}
