package com.calbedor.svideo.utils.fragment

interface OnFragmentVisibilityChangedListener {
    /**
     * 当fragment可见状态改变时的回调方法
     * @param visible 是否可见
     */
    fun onFragmentVisibilityChanged(visible: Boolean)
}
