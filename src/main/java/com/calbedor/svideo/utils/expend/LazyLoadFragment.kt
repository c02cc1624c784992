package com.calbedor.svideo.utils.expend

import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment

/**
 * A data-binding page that loads its data lazily: [fetchData] runs once, the first time the page is
 * resumed while shown (not hidden and with its menu visible, as a ViewPager's current page is),
 * instead of when it is created.
 */
abstract class LazyLoadFragment : BaseCommonDataBindingFragment() {

    private var mDataFetched = false

    /** Loads the page's data; called once, when the page is first shown. */
    abstract fun fetchData()

    override fun onResume() {
        super.onResume()
        if (!mDataFetched && !isHidden && isMenuVisible) {
            mDataFetched = true
            fetchData()
        }
    }
}
