/*
 * Lists installed apps, given as ResolveInfo entries, as RecyclerView rows for a UpiPaymentSheet,
 * each row showing the app's label and icon. Tapping a row forwards its ResolveInfo to the sheet's
 * onAppSelected, and each row is compared with the sheet's selectedApp by package name.
 * getItemCount caps the row count when the list was longer than three at construction. It stores
 * the result in visibleCount, which binding reads to hide the divider under the last shown row.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class UpiAppAdapter(
    private val activity: Activity,
    private var appList: List<ResolveInfo>,
    private val thirdPartyDialog: UpiPaymentSheet, fromWhere: String?
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Written by getItemCount and read by onBindViewHolder; RecyclerView asks for the count before
     * binding, so the last-row check sees the current cap.
     */
    private var visibleCount = 0
    private var maxVisibleItems = 3
    /**
     * Fixed in init from the list size at construction; setMaxVisibleItems does not change it, so
     * a list of three or fewer apps is never cut.
     */
    private var isTruncated: Boolean
    /**
     * Example: 5 apps with the default cap of 3 give 3 rows, a cap of 4 gives 4, and a cap of 6
     * fails maxVisibleItems <= size, so all 5 show.
     */
    override fun getItemCount(): Int {
        visibleCount = appList.size
        if (isTruncated && maxVisibleItems <= appList.size) {
            visibleCount = maxVisibleItems
        }
        return visibleCount
    }

    /**
     * Takes effect on the next getItemCount call, and only when the list held more than three apps
     * at construction.
     */
    fun setMaxVisibleItems(maxVisibleItems: Int) {
        this.maxVisibleItems = maxVisibleItems
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is AppViewHolder) {
            val viewHolder = holder
            viewHolder.appName.text = appList[position].loadLabel(activity.packageManager)
            val applicationInfo: ApplicationInfo = appList[position].activityInfo.applicationInfo
            viewHolder.appIcon.background = applicationInfo.loadIcon(activity.packageManager)
            try {
                if (position == visibleCount - 1) {
                    viewHolder.divider.visibility = View.GONE
                } else {
                    viewHolder.divider.visibility = View.VISIBLE
                }
            } catch (ignored: Exception) {
            }
            try {
                // Every branch gives the icon the light blue rounded background and hides
                // selectedIcon; the try keeps an exception here from ending the bind before the
                // click listener is set.
                if (thirdPartyDialog.selectedApp != null) {
                    if (appList[position].activityInfo.packageName == thirdPartyDialog.selectedApp!!.activityInfo.packageName) {
                        viewHolder.selectedIcon.visibility = View.GONE
                        viewHolder.iconLayout.background =
                            VectorApp.getInstance().resources.getDrawable(R.drawable.bg_light_blue_20rd)
                    } else {
                        viewHolder.iconLayout.background =
                            VectorApp.getInstance().resources.getDrawable(R.drawable.bg_light_blue_20rd)
                        viewHolder.selectedIcon.visibility = View.GONE
                    }
                } else {
                    viewHolder.iconLayout.background =
                        VectorApp.getInstance().resources.getDrawable(R.drawable.bg_light_blue_20rd)
                    viewHolder.selectedIcon.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }
            // The listener captures the position passed to this bind, so a tap selects the app at
            // that index in appList.
            viewHolder.shareGridLayout.setOnClickListener { handleItemClick(position) }
        }
    }

    private fun handleItemClick(position: Int) {
        try {
            thirdPartyDialog.onAppSelected(appList[position])
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_share_app, parent, false)
        return AppViewHolder(view)
    }

    class AppViewHolder(view: View) : ViewHolder(view) {
        val appIcon: ImageView
        val appName: TextView
        val shareGridLayout: RelativeLayout
        val selectedIcon: AppCompatImageView
        val iconLayout: RelativeLayout
        val divider: View

        init {
            appIcon = view.findViewById(R.id.appimage)
            appName = view.findViewById(R.id.appname)
            shareGridLayout = view.findViewById(R.id.customasharegridlay)
            selectedIcon = view.findViewById(com.peldelia.android.R.id.selected)
            iconLayout = view.findViewById(R.id.appimagelay)
            divider = view.findViewById(R.id.view)
        }
    }

    init {
        // Lists longer than three apps are cut to maxVisibleItems
        isTruncated = appList.size > 3
    }
}
