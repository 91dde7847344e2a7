/*
 * Supplies one notification list page per tab to a ViewPager2, so the page count always equals the
 * tab count. Each page learns its tab only through fragment arguments.
 */
package com.velrevan.search.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.velrevan.search.menu.NotificationListFragment
import com.velrevan.search.models.notification.NotificationMain
import com.velrevan.search.util.AppLogger2

class NotificationPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val notificationMain: NotificationMain
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The arguments carry the tab's heading as tab_name and its value as tab_value, both taken
     * from the tab at the same position.
     */
    override fun createFragment(position: Int): Fragment {
        AppLogger2.logMessage("Notification:: Create fragment::$position :: ${notificationMain.tabs[position].value}")
        return NotificationListFragment().apply {
            arguments = Bundle().apply {
                putString("tab_name", notificationMain.tabs[position].heading)
                putString("tab_value", notificationMain.tabs[position].value)
            }
        }
    }

    override fun getItemCount(): Int = notificationMain.tabs.size
}
