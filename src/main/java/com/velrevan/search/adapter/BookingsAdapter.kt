/*
 * Shows a list of bookings in a RecyclerView, with an optional loader row at the end, and turns
 * taps on each row into a phone call, an order-detail screen or a help request. Each booking field
 * is bound on its own: a null or blank field hides its view. The shared banner and divider are set
 * by whichever of image, vendor name or rating is bound last. The help tap sends a network request
 * with this adapter as the listener, and the success callback builds a web URL from the reply's
 * result and opens it in an in-app web view.
 */
package com.velrevan.search.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.menu.NotificationFragment
import com.velrevan.search.model2.BookingItem
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.OdsLandingActivity
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.velrevan.search.tracking.LeadsTracker

import java.util.LinkedHashMap

import org.json.JSONObject

class BookingsAdapter(mActivity: Activity, myBookingData: ArrayList<BookingItem>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ResponseListener {

    /**
     * Held by reference, not copied. A null list gives zero rows, and binding assumes the list is
     * non-null once rows exist.
     */
    private val bookings: ArrayList<BookingItem>?
    private val activity: Activity

    /**
     * When true, getItemCount adds one row after the bookings for the loader. For example, 5
     * bookings give 6 rows, and the sixth is the footer.
     */
    private var hasFooter = true
    /**
     * Negative so it cannot clash with a booking row's type, which getItemViewType sets to the
     * row's position (0 or more).
     */
    private val footerViewType = -1

    init {
        activity = mActivity
        bookings = myBookingData
    }

    /**
     * Any exception while counting is printed and reported as zero rows.
     */
    override fun getItemCount(): Int {
        return try {
            if (bookings != null) {
                if (hasFooter)
                    bookings.size + 1
                else
                    bookings.size
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    // The extra last item is the loading footer
    override fun getItemViewType(position: Int): Int {
        // Positions at or beyond the list size are the footer. Every booking row gets its own
        // position as its type, so onCreateViewHolder treats any type other than the footer's as a
        // booking row.
        return if (hasFooter && position >= bookings!!.size) {
            footerViewType
        } else
            position
    }

    /**
     * Does nothing when the network is unavailable. Otherwise it sends the booking id with fixed
     * vertical, category, user type and bot values, tagged "needhelp" so onResponseSuccess can
     * recognise the reply.
     */
    fun requestHelp(orderid : String) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val params: LinkedHashMap<String, String> = LinkedHashMap()
            params["booking_id"] = orderid
            params["vertical"] = "XPERTS"
            params["category"] = "CS"
            params["user_type"] = "USER"
            params["bot"] = "true"
            ResultPageApi.getInstance().fetchHelpRx(params, this, "needhelp")
        }
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // Only replies tagged "needhelp" are handled. The reply's result field goes into the query
        // parameter, the app's own parameters are appended, then hide_header=1 is added before the
        // page opens in the internal web view.
        if ("needhelp".equals(requestTag, ignoreCase = true)) {
            DebugLog.logVerbose("Arun here " + json.toString() + " " + json!!.optString("result"))
            var strUrl = "https://usermsg.example/query?params=" + json.optString("result").toString()
            strUrl = HomepageUtils.appendAppParams(strUrl,activity)
            strUrl = "$strUrl&hide_header=1"
            HomepageUtils.launchInternalWebview(activity, strUrl,"")
        }
    }

    /**
     * This changes the row count, so RecyclerView needs a change notification before it shows or
     * drops the loader row.
     */
    fun setFooterEnabled(enabled: Boolean) {
        hasFooter = enabled
    }

    override fun onResponseFailure(requestTag: String?) {

    }

    /**
     * The footer type gets the loader layout wrapped in the notification screen's footer holder.
     * Every other type gets the booking row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (footerViewType == viewType) {
            val v = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.loader_layout, parent, false)
            NotificationFragment.FooterViewHolder(v)
        } else {
            val v = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.bookings_item_layout, parent, false)
            ResultViewHolder(v)
        }
    }

    /**
     * Footer holders are skipped. A field counts as absent when it is null or contains only
     * characters up to the space code, and its view is then hidden so a reused holder does not
     * keep another booking's data. The name text is only assigned when non-blank, and its
     * visibility is never changed here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResultViewHolder) {
            bookings!![position].entity1?.let { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    holder.nameText.text = bookings[position].entity1
                }
            }
            bookings[position].entity2?.let { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    holder.addressText.text = bookings[position].entity2
                    holder.addressText.visibility = View.VISIBLE
                } else {
                    holder.addressText.visibility = View.GONE
                }
            } ?: run {
                holder.addressText.visibility = View.GONE
            }
            bookings[position].status1?.let { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    holder.distanceText.text = bookings[position].status1
                    bookings[position].bookingStatusColor?.let { color ->
                        if (color.trim { it <= ' ' }.isNotEmpty()) {
                            holder.distanceText.setTextColor(Color.parseColor(color))
                        }
                    }
                    holder.distanceText.visibility = View.VISIBLE
                } else {
                    holder.distanceText.visibility = View.GONE
                }
            } ?: run {
                holder.distanceText.visibility = View.GONE
            }
            // The banner and divider visibility set here can be overwritten by the vendor name and
            // rating blocks below, so the last of the three decides it. For example, a row with an
            // image, a vendor name and a blank rating ends with both banner and divider hidden.
            bookings[position].image?.let { imageUrl ->
                if (imageUrl.trim { it <= ' ' }.isNotEmpty()) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.bannerLayout.visibility = View.VISIBLE
                    holder.divider.visibility = View.VISIBLE
                    // Passes zero width and height, rounded scaling, a placeholder drawable and
                    // high loader priority to the shared image loader.
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                        holder.imageView,
                        bookings[position].image,
                        0,
                        0,
                        ImageLoaderHelper.SCALE_ROUNDED,
                        R.drawable.placeholder_image,
                        Priority.HIGH
                    )
                } else {
                    holder.imageView.visibility = View.GONE
                    holder.bannerLayout.visibility = View.GONE
                    holder.divider.visibility = View.GONE
                }
            } ?: run {
                holder.imageView.visibility = View.GONE
                holder.bannerLayout.visibility = View.GONE
                holder.divider.visibility = View.GONE
            }
            bookings[position].vName?.let { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    holder.ratingCountText.visibility = View.VISIBLE
                    holder.ratingCountText.text = bookings[position].vName
                    holder.bannerLayout.visibility = View.VISIBLE
                    holder.divider.visibility = View.VISIBLE
                } else {
                    holder.ratingCountText.visibility = View.GONE
                    holder.bannerLayout.visibility = View.GONE
                    holder.divider.visibility = View.GONE
                }
            } ?: run {
                holder.ratingCountText.visibility = View.GONE
                holder.bannerLayout.visibility = View.GONE
                holder.divider.visibility = View.GONE
            }
            bookings[position].rating?.let { rating ->
                if (rating.trim { it <= ' ' }.isNotEmpty()) {
                    holder.timingText.text = rating
                    holder.timingText.visibility = View.VISIBLE
                    holder.bannerLayout.visibility = View.VISIBLE
                    holder.divider.visibility = View.VISIBLE
                    // If the rating is not a number, toFloat throws. The bar, rating text and
                    // count text are then hidden and the status text is shown instead.
                    try {
                        holder.ratingBar.setStar(rating.toFloat())
                        holder.ratingBar.visibility = View.VISIBLE
                        holder.statusText.visibility = View.GONE
                    } catch (e: Exception) {
                        holder.ratingBar.visibility = View.GONE
                        holder.timingText.visibility = View.GONE
                        holder.categoryText.visibility = View.GONE
                        holder.statusText.visibility = View.VISIBLE
                    }
                } else {
                    // A blank rating hides the bar, banner, divider, rating text and count text,
                    // and shows the status text.
                    try {
                        holder.ratingBar.visibility = View.GONE
                        holder.bannerLayout.visibility = View.GONE
                        holder.timingText.visibility = View.GONE
                        holder.categoryText.visibility = View.GONE
                        holder.statusText.visibility = View.VISIBLE
                        holder.divider.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    holder.timingText.visibility = View.GONE
                }
            } ?: run {
                try {
                    holder.ratingBar.visibility = View.GONE
                    holder.bannerLayout.visibility = View.GONE
                    holder.timingText.visibility = View.GONE
                    holder.categoryText.visibility = View.GONE
                    holder.statusText.visibility = View.VISIBLE
                    holder.divider.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                holder.timingText.visibility = View.GONE
            }
            // The count is shown as the value followed by " Ratings", so "12" becomes "12
            // Ratings". This block runs after the rating block, so it can show the count text
            // again after that block hid it.
            bookings[position].totRating?.let  { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    holder.categoryText.visibility = View.VISIBLE
                    holder.categoryText.text = bookings[position].totRating + " Ratings"
                } else {
                    holder.categoryText.visibility = View.GONE
                }
            } ?: run {
                holder.categoryText.visibility = View.GONE
            }

            //CONTACT
            bookings[position].vMobile?.let { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    holder.favoriteIcon.visibility = View.VISIBLE
                    // The tap dials the booking's vMobile number through the leads tracker.
                    holder.favoriteIcon.setOnClickListener { view ->
                        onMobileClick(
                            this@BookingsAdapter,
                            position,
                            view
                        )
                    }
                } else {
                    holder.favoriteIcon.visibility = View.GONE
                }
            } ?: run {
                holder.favoriteIcon.visibility = View.GONE
            }

            //ACTION
            holder.actionsLayout.setOnClickListener { view ->
                onOrderDetailClick(
                    this@BookingsAdapter,
                    position,
                    view
                )
            }
            // The actions area opens order details and the contact area requests help. Both
            // handlers look the booking up by the position captured when the row was bound.
            holder.contactLayout.setOnClickListener { view ->
                onNeedHelpClick(
                    this@BookingsAdapter,
                    position,
                    view
                )
            }
        }
    }

    /**
     * Opens the landing screen in its order-detail mode, passing the booking id and the user's
     * saved city in a bundle. The reorder flag brings an existing instance of that screen to the
     * front instead of stacking a new one. Exceptions are caught and ignored, so a failed lookup
     * makes the tap do nothing.
     */
    private fun onOrderDetailClick(adapter: BookingsAdapter, i: Int, view: View) {
        try {
            val args = Bundle()
            args.putString("oid", bookings!![i].bookingId)
            args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city"))
            val searchIntent = Intent(activity, OdsLandingActivity::class.java)
            searchIntent.putExtra("bundle", args)
            searchIntent.putExtra("fragmenttype", "orderdetailfragment")
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.startActivity(searchIntent)
            activity.overridePendingTransition(R.anim.slide_up_anim, R.anim.stay)
        } catch (e: Exception) {
        }
    }

    /**
     * A null booking id throws at the non-null assertion and is caught, so no request is sent.
     */
    private fun onNeedHelpClick(adapter: BookingsAdapter, i: Int, view: View) {
        try {
            val orderid = bookings!![i].bookingId!!
            requestHelp(orderid)
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the activity and list from the passed adapter, which is always this one because every
     * caller passes this@BookingsAdapter.
     */
    private fun onMobileClick(adapter: BookingsAdapter, i: Int, view: View) {
        LeadsTracker.getInstance().callNumber(adapter.activity, adapter.bookings!![i].vMobile)
    }
}
