/*
 * Serves ViewPager2 pages from a fixed list of ready-made fragments, returning the element at each
 * position cast to Fragment.
 */
package com.pelvotix.qinghuikj.main.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainViewPagerAdapter(
    private val activity: FragmentActivity,
    private val fragmentList: List<*>,) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // An element that is not a Fragment throws ClassCastException here.
        return fragmentList.get(position) as Fragment
    }
}
