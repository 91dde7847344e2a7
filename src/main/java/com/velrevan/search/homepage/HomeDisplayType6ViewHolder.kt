/*
 * Binds one home section as an optional heading, a horizontal tile list and a tappable banner
 * container. bind chooses the localized heading before the plain one and hides the title when
 * neither is usable. On the first bind it attaches a HomeDisplayType6Adapter. A recycled holder
 * reuses that adapter, passes it the new section and forces a full refresh. When the section has a
 * path, a tap on the container opens that path and then logs an analytics event. Otherwise the tap
 * listener is removed so the row does nothing.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class HomeDisplayType6ViewHolder
/**
 * Constructor
 *
 * @param itemView
 */
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
    // views
    private val titleView: TextView
    private val imageView: ImageView
    private val recyclerView: RecyclerView
    private val containerLayout: RelativeLayout

    private val itemWidth: Int

    init {

        titleView = itemView.findViewById(R.id.tv_headline)
        imageView = itemView.findViewById(2131362066)
        recyclerView = itemView.findViewById(2131365999)

        val mainContainerLL = itemView.findViewById<LinearLayout>(R.id.main_container_ll)

        val width = VectorApp.getInstance()
            .resources.displayMetrics.widthPixels

        // Half the screen width minus 26dp in pixels: a 1080px-wide screen at density 3 gives 540
        // - 78 = 462.
        itemWidth = width / 2 - (26 * VectorApp.getInstance()
            .resources.displayMetrics.density).toInt()

        val globalMargin = VectorApp.getInstance().resources.displayMetrics.density

        containerLayout = itemView.findViewById(R.id.container_rl)
    }

    /**
     * Bind
     *
     * @param mActivity
     * @param pageName
     * @param sectionName
     * @param footerElement
     */
    fun bind(mActivity: Activity, pageName: String?, sectionName: String?, footerElement: HomeSection2) {
        // The layout manager is set only once, so a recycled holder keeps the one from its first
        // bind.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false)
        }

        // The title is gone when HomepageHelper.isNotEmptyString accepts neither headingLn nor
        // heading.
        if (HomepageHelper.isNotEmptyString(footerElement.headingLn)) {
            titleView.visibility = View.VISIBLE
            titleView.text = footerElement.headingLn
        } else if (HomepageHelper.isNotEmptyString(footerElement.heading)) {
            titleView.visibility = View.VISIBLE
            titleView.text = footerElement.heading
        } else {
            titleView.visibility = View.GONE
        }

        // With a null or empty item list, the list is hidden and any attached adapter stays as
        // it was.
        if (footerElement.items != null && footerElement.items!!.size > 0) {
            recyclerView.visibility = View.VISIBLE
            // A freshly created holder builds its adapter here, while later binds of the same
            // holder take the branch below.
            if (recyclerView.adapter == null) {
                val adapter = HomeDisplayType6Adapter(mActivity, pageName, sectionName, footerElement)
                recyclerView.adapter = adapter
            } else if (recyclerView.adapter is HomeDisplayType6Adapter) {
                val adapter = recyclerView.adapter as HomeDisplayType6Adapter
                adapter.updateFooterElement(footerElement)
                // A full refresh is needed because updateFooterElement only swaps the data and
                // notifies nothing.
                adapter.notifyDataSetChanged()
            }
        } else {
            recyclerView.visibility = View.GONE
        }

        //set footer banner
        try {
            // Without a path the listener is cleared, so a recycled container cannot still open an
            // earlier section's path.
            if (HomepageHelper.isNotEmptyString(footerElement.path)) {
                imageView.visibility = View.VISIBLE

                containerLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        try {
                            // open url
                            if ("1" == footerElement.pathType) {
                                HomepageHelper.openUrl(mActivity, footerElement.path!!.trim(), "Citypages")
                            } else {
                                AnalyticsTracker.getInstance().openWithTracking(mActivity,
                                        footerElement.path!!.trim(), null,
                                        "home_footer_slide")
                            }


                            // The event label is "fe_" + displayType + "_" + heading, so
                            // displayType "6" and heading "Offers" give "fe_6_Offers". A null in
                            // either field throws inside this try, and the event is skipped after
                            // the page has already opened.
                            AnalyticsTracker.getInstance().trackEvent(
                                    "hmpge",
                                    "fe_" + footerElement.displayType!!.trim() +
                                            "_" + footerElement.heading!!.trim())
                        } catch (ignore: Exception) {
                        }

                    }
                })
            } else {
                imageView.visibility = View.GONE
                containerLayout.setOnClickListener(null)
            }
        } catch (ignore: Exception) {
        }

    }
}
