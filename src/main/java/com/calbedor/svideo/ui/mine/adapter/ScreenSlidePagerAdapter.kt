package com.calbedor.svideo.ui.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a ViewPager2 of tabs (works, likes, follows, fans, topic lists): one fragment each, in
 * the list's order.
 */
class ScreenSlidePagerAdapter(
    activity: FragmentActivity?,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(requireNotNull(activity)) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
