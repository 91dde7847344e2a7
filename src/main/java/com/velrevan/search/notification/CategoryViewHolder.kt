/*
 * Binds one category card of a grab-lead notification: a nested list of text items built by
 * CategoryAdapter and an optional rounded image loaded with Glide. Views are found once at
 * construction. bindCategory then sets up the list and the image in two independent try blocks, so
 * a failure in one still lets the other run. Clicks on the nested list call grabLead when the host
 * is a GrabLeadActivity.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.RoundedCornersTransform

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var subList: RecyclerView
    private lateinit var cardContainer: CardView
    private lateinit var image: ImageView

    init {
        subList = itemView.findViewById(R.id.rv_sub_list_s1)
        cardContainer = itemView.findViewById(R.id.container_image_s1) as CardView
        image = itemView.findViewById(R.id.image_s1) as ImageView
        val rootContainer = itemView.findViewById<LinearLayout>(R.id.links_s1)
    }

    /**
     * Only a GrabLeadActivity host reacts; for any other activity, or null, the click does
     * nothing.
     */
    private fun onRootClick(activity: Activity?, view: View) {
        if (activity is GrabLeadActivity) activity.grabLead()
    }

    fun bindCategory(activity: Activity?, categoryModel: NotificationPayload2?) {
        try {
            // A null categoryModel throws here and is caught, which skips the list setup; the
            // image block then throws the same way.
            if (categoryModel!!.items != null && categoryModel.items.size > 0) {
                subList.visibility = View.VISIBLE
                // The layout manager and adapter are set only once, so rebinding this holder keeps
                // the first adapter and its items.
                if (subList.layoutManager == null) subList.layoutManager = LinearLayoutManager(activity)
                if (subList.adapter == null) subList.adapter = CategoryAdapter(activity!!, categoryModel)
            } else {
                subList.visibility = View.GONE
            }
            subList.setOnClickListener { view -> onRootClick(activity, view) }
        } catch (e: Exception) {
        }
        try {
            // A null, blank or whitespace-only URL hides both the image and its card, so no empty
            // frame is shown.
            if (categoryModel!!.image != null && categoryModel.image.trim().length > 0) {
                // The load is requested through the application context, and the image and its
                // card are made visible right after the request.
                Glide.with(VectorApp.getInstance()).load(categoryModel.image).bitmapTransform(RoundedCornersTransform(VectorApp.getInstance(), 8, 0, RoundedCornersTransform.ImageScale.ALL)).dontAnimate().into(image)
                image.visibility = View.VISIBLE
                cardContainer.visibility = View.VISIBLE
            } else {
                image.visibility = View.GONE
                cardContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
