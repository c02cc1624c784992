package com.calbedor.svideo.ui.home.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.consts.TabConst
import com.calbedor.svideo.ui.BrowserFragment
import com.calmeria.architecture.ui.page.BaseFragment

import java.net.URLDecoder

class FragmentH5Brown : BaseFragment() {

    private val TAG = FragmentH5Brown::class.java.simpleName
    private var newJumpUrl: String? = null
    private lateinit var mContext: Context
    private var gamePageFragment: BrowserFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Builds and returns a new fragment with the URL in its arguments; the instance it is called
     * on is left unchanged.
     */
    fun newInstance(newJumpUrl: String): FragmentH5Brown {
        val args = Bundle()
        args.putString("newJumpUrl", newJumpUrl)
        val h5Brown = FragmentH5Brown()
        h5Brown.arguments = args
        return h5Brown
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_home_browser, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arg = arguments
        if (arg != null) {
            newJumpUrl = arg.getString("newJumpUrl")
        }

        val uri = Uri.parse(URLDecoder.decode(newJumpUrl, "utf-8"))
        val path = uri?.scheme + "://" + uri?.host + uri?.path
        var isFullscreen = true
        var isDark = false
        var isNav = false
        // Defaults for any other URL: the raw, undecoded argument is loaded full screen, not dark,
        // with no nav. A flag counts as true only when its value is exactly "1".
        var targetUrl = newJumpUrl
        if ("autosvideo://insidebrowser" == path) {
            isDark = "1" == uri.getQueryParameter("isdark")
            isNav = "1" == uri.getQueryParameter("isnav")
            // getQueryParameter decodes the value; if the url parameter is absent, this is null.
            targetUrl = uri.getQueryParameter("url")
            isFullscreen = "1" == uri.getQueryParameter("isfullscreen")
        }
        gamePageFragment = BrowserFragment.newInstance(isDark, isFullscreen, isNav, targetUrl, null)
        if (gamePageFragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the replace go ahead even after state is saved, at the
            // risk of the change being lost on restore.
            transaction.replace(R.id.fl_content, gamePageFragment!!).commitAllowingStateLoss()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, "FragmentH5Brown onHiddenChanged() called with: hidden = $hidden")
        // Maps hiding to "onPause" and showing to "onResume", so the child page follows tab
        // switches done by hide/show.
        if (isHidden) {
            gamePageFragment?.initLifecycle("onPause")
        } else {
            gamePageFragment?.initLifecycle("onResume")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards each result unchanged to the child browser, if it has been created.
        gamePageFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * fragment 是否可见
     */
    fun isUserVisible() : Boolean {
        // True only when the parent is a MainFragment and the shared MainFragment.curTab equals
        // GAME_PAGE; the fragment's own hidden state is not checked.
        return (parentFragment != null) && (parentFragment is MainFragment) &&
                (MainFragment.curTab == TabConst.GAME_PAGE)
    }
}
