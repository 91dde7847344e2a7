/*
 * Binds one BusinessListing row in a RecyclerView. It shows the listing's compname and styles the
 * icon, text colour and font two ways, depending on whether the listing's docId equals the
 * picker's selectedId. Taps on the row container are forwarded to the picker's onBusinessSelected.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.visa.R

class FilterOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var icon: ImageView? = itemView.findViewById(R.id.image)
    private var label: TextView? = itemView.findViewById(R.id.text)
    private var container: LinearLayout? = itemView.findViewById(R.id.container)

    private fun handleClick(businessPicker: BusinessPicker, data: BusinessListing, view: View) {
        businessPicker.onBusinessSelected(data)
    }

    /**
     * Both style branches set the icon, colour and font, so a recycled holder never keeps the
     * previous row's look. Any exception, such as one from a null picker, ends binding early and
     * is discarded by the catch.
     */
    fun bind(activity: Activity?, data: BusinessListing, businessPicker: BusinessPicker?) {
        try {
            label!!.text = data.compname

            // Every listing whose docId matches selectedId gets the first style; all others get
            // the second.
            if (data.docId == businessPicker!!.selectedId) {
                HomepageUtils.setImageResourceCompat(activity, icon, 2131233181)
                label!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                label!!.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_semibold)
            } else {
                HomepageUtils.setImageResourceCompat(activity, icon, 2131232263)
                label!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099790))
                label!!.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular)
            }

            // The lambda captures this row's data, so rebinding the holder replaces the listener
            // with one for the new listing.
            container!!.setOnClickListener { view -> handleClick(businessPicker, data, view) }
        } catch (ignored: Exception) {
        }
    }
}
