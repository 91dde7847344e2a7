/*
 * Holds an ordered set of pre-built fragments and their tab titles for a pager.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page reaches the resumed state.
 */
package com.velrevan.search.jdpayupi.mandate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MandatePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    /**
     * Fragments and titles are parallel lists, so both must be added together for their positions
     * to match.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getFragments(): List<Fragment> = fragments

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
