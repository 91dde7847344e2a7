/*
 * Shows a list of recent service vendors, one row per Vendor in a ServiceSection, each with a
 * name, an image and a last-served date line. Rows are inflated from item_recent_service and bound
 * by position into the section's items list. Tapping a row passes its position to
 * PopupSheetFragment.selectAndDismiss, and the same fragment supplies the label string.
 */
package com.velrevan.search.bookingsheets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import java.text.SimpleDateFormat
import java.util.Locale

class RecentServicesAdapter(
    private val mPopdata: ServiceSection?,
    activity: Activity,
    private val mFragment: PopupSheetFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_recent_service, parent, false)
        return RecentServiceViewHolder(view)
    }

    /**
     * Looks up the row's views once at creation, so binding only sets their content.
     */
    inner class RecentServiceViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!) {
        var titleView: TextView
        var lastServedView: TextView
        var imageView: ImageView
        var parentLayout:ConstraintLayout
        init {
            titleView =itemView!!.findViewById(R.id.text)
            lastServedView =itemView.findViewById(R.id.tv_last_service)
            imageView = itemView.findViewById(R.id.image)
            parentLayout = itemView.findViewById(R.id.parent_lay)
        }
    }

    /**
     * Requires mPopdata and its items list to be non-null. The title is set outside the guarded
     * blocks, so a null there throws out of binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vendorHolder = holder as RecentServiceViewHolder
        vendorHolder.titleView.text = mPopdata!!.items!![position].name

        try {
            // Loads the image only for a non-blank value, with a placeholder drawable; any loader
            // error is printed and ignored.
            if (mPopdata.items?.get(position) != null && mPopdata.items!![position].image != null && mPopdata.items!![position].image!!.trim().length > 0)
                ImageLoader.getInstance().loadSimpleImage(vendorHolder.imageView, mPopdata.items!![position].image, R.drawable.default_animated_image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (mPopdata.items?.get(position) != null && mPopdata.items!![position].lastServedTime != null && mPopdata.items!![position].lastServedTime!!.trim().length > 0) {
                // Input uses a 12-hour hour field in the US locale. Output is the day, short month
                // name and four-digit year in the default locale, placed after the last_served_on
                // string.
                val fmt = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US)
                val fmtOut = SimpleDateFormat("dd MMM yyyy")
                val d = fmt.parse(mPopdata.items?.get(position)!!.lastServedTime)

                val servedDate = mFragment.getString(R.string.last_served_on) + " " + fmtOut.format(d)
                vendorHolder.lastServedView.text = servedDate
                vendorHolder.lastServedView.visibility = View.VISIBLE
            } else
                vendorHolder.lastServedView.visibility = View.GONE
        } catch (e: Exception) {
            // A blank value and an unparseable one both hide the date line.
            vendorHolder.lastServedView.visibility = View.GONE
        }

        vendorHolder.parentLayout.setOnClickListener {
            // The position is captured at bind time, so the fragment gets the index the row had
            // when it was last bound.
            mFragment.selectAndDismiss(position)
        }
    }

    /**
     * Throws if the section or its items list is null.
     */
    override fun getItemCount(): Int {
        return mPopdata!!.items!!.size
    }

}
