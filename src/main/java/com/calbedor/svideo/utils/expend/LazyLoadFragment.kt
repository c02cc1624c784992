package com.calbedor.svideo.utils.expend

import com.calmeria.architecture.ui.page.BaseCommonDataBindingFragment

/**
 * A data-binding page with a [fetchData] hook for its data. The page asks for its first data itself
 * (in initBindData), so this class fetches nothing on its own.
 */
abstract class LazyLoadFragment : BaseCommonDataBindingFragment() {

    /** Loads the page's data, when the page itself calls it. */
    abstract fun fetchData()
}
