/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2, one page per entry, returning the
 * stored instance at each position; a null activity throws at construction.
 */
package com.calbedor.svideo.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 *  common adapter, item are Fragment
 */
class CommViewPager2Adapter(fm: FragmentActivity?, private val items: List<Fragment>) :
    FragmentStateAdapter(fm!!) {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return items[position]
    }
}
