package com.calbedor.svideo.ui.home.impl

/**
 * Only onTabDoubleClick must be implemented; the other two callbacks default to doing nothing.
 */
interface OnFragmentTabChangedListener {

    /**
     * onFragmentVisibilityChanged
     *
     * @param visible
     */
    fun onFragmentVisibilityChanged(visible: Int) {}

    /**
     * onTabDoubleClick
     *
     * @param tabType   tab 类型
     */
    fun onTabDoubleClick(tabType: Int)


    /**
     * onTableChange
     *
     * @param levelTwoTab   二级tab
     */
    fun onTableChange(levelTwoTab: String?){}
}
