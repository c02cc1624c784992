/*
 * Callback for a tab click, reported with a single Boolean flag.
 */
package com.calbedor.svideo.ui.home.impl

interface OnFragmentTabSelectedListener {
    fun onTabClick(tabType: Boolean)
}
