/*
 * Binds one marketplace listing from a list of ResultPageData into a RecyclerView row and wires up
 * the row's click actions. bind reads the entry at index i and fills the name, delivery time,
 * thumbnail, rating, price and badge views. Each of these sections runs inside its own try, so a
 * bad field only hides or resets that one section. bindCartButtonText sets the cart button's text
 * and stores the cart type in the view's tag. The add-to-cart click handler reads that tag later
 * to choose between opening an order and the best-price flow. The click handlers track a lead
 * through LeadsTracker and then act through MainActivity, so most of their work needs the hosting
 * Activity to be a MainActivity.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RatingBar
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Rows are recycled and the holder keeps no fields, so bind looks every view up again with
 * findViewById. Each section sets visibility in all of its branches rather than relying on layout
 * defaults. This keeps a row from showing leftovers of the item it held before.
 */
class MarketplaceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Fills the row for listData[i]. An exception outside the inner try blocks stops binding at
     * that point, so the click listeners at the end are attached only when every earlier step
     * succeeds.
     */
    fun bind(mActivity: Activity, i: Int, listData: ArrayList<ResultPageData>) {
        try {
            val name = listData[i].name
            // A blank name hides the view with GONE instead of leaving an empty line. A name made
            // only of spaces counts as non-empty and is shown.
            setTextOrHide(name, itemView.findViewById(R.id.comp_name))

            val deliveryTime = listData[i].deliveryTime
            setTextOrHide(deliveryTime, itemView.findViewById(R.id.mapdeliverytime))

            // The orange add-to-cart layout shows only when addToCartFlag is 1 and cartType is not
            // 2. For example, flag 1 with cartType 0 shows it, while flag 1 with cartType 2, or
            // flag 0 with any type, hides it. INVISIBLE keeps the layout's space, so the row
            // height does not change.
            if (listData[i].addToCartFlag == 1) {
                if (listData[i].cartType == 2) {
                    itemView.findViewById<RelativeLayout>(R.id.addToCartOrangeLayout)
                        .visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.addToCartOrangeLayout).visibility =
                        View.VISIBLE
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.addToCartOrangeLayout).visibility =
                    View.INVISIBLE
            }

            // This label is only a first pass. bindCartButtonText sets the same view's text again
            // further down for cart types 0, 1 and 2, so only other cart types keep the text set
            // here.
            if (listData[i].cartType == 2) {
                itemView.findViewById<TextView>(R.id.tvAddToCart).text = "Best Price"
            } else {
                itemView.findViewById<TextView>(R.id.tvAddToCart).text =
                    VectorApp.getInstance().resources.getString(R.string.add_to_cart)
            }

            try {
                // A null, empty or whitespace-only thumbnail loads the placeholder through Glide
                // into the same ImageView. That replaces any image left by the row's previous
                // item.
                if (listData[i].thumbnail != null && listData[i].thumbnail.trim { it <= ' ' }.length > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        itemView.findViewById(R.id.comp_image),
                        listData[i].thumbnail, 0, 0, ImageLoader.SCALE_ROUNDED,
                        R.drawable.place_holder, com.bumptech.glide.Priority.NORMAL
                    )
                } else {
                    Glide.with(VectorApp.getInstance())
                        .load(R.drawable.place_holder)
                        .into(itemView.findViewById(R.id.comp_image))
                }
            } catch (e: Exception) {
            }

            try {
                // compRating is a string. An empty value, "0", or any value that parses to zero
                // (such as "0.0") counts as no rating. A value that is not numeric makes toFloat
                // throw, and the catch below only prints the stack trace, so the rating views keep
                // their earlier state.
                if (listData[i].compRating.isNotEmpty() && !listData[i].compRating.equals(
                        "0",
                        ignoreCase = true
                    ) && listData[i].compRating.toFloat() != 0.0f
                ) {
                    // The text comes from Float.toString of the parsed value, so "4" displays as
                    // "4.0" and "4.25" stays "4.25".
                    val ratingValue = listData[i].compRating.toFloat()
                    itemView.findViewById<TextView>(R.id.ratingvalue).text =
                        ratingValue.toString()
                    itemView.findViewById<TextView>(R.id.ratingvalue).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.ratingtext).visibility =
                        View.VISIBLE

                    itemView.findViewById<RatingBar>(R.id.ratingbarm).visibility =
                        View.VISIBLE
                    itemView.findViewById<RatingBar>(R.id.ratingbarm).setStar(
                        ratingValue
                    )

                    try {
                        // totJdReviews is parsed as an integer. A count of 1 uses the singular
                        // myreview string and anything above 1 uses myreviews; for example, 12
                        // gives " 12 " followed by the plural text. Zero, a negative count or a
                        // value that is not an integer hides the label.
                        if (listData[i].totJdReviews.toInt() == 1) {
                            itemView.findViewById<TextView>(R.id.ratingtext).text =
                                " " + listData[i].totJdReviews
                                    .toInt() + " " + VectorApp.getInstance().resources.getString(
                                    R.string.myreview
                                )
                        } else if (listData[i].totJdReviews.toInt() > 1) {
                            itemView.findViewById<TextView>(R.id.ratingtext).text =
                                " " + listData[i].totJdReviews
                                    .toInt() + " " + VectorApp.getInstance().resources.getString(
                                    R.string.myreviews
                                )
                        } else {
                            itemView.findViewById<TextView>(R.id.ratingtext).visibility =
                                View.GONE
                        }
                    } catch (e: Exception) {
                        itemView.findViewById<TextView>(R.id.ratingtext).visibility =
                            View.GONE
                    }

                    itemView.findViewById<LinearLayout>(R.id.ratingvaluelay).visibility =
                        View.VISIBLE
                } else {
                    // With no usable rating, the bar still shows, set to zero stars, while the
                    // numeric value and the review count are hidden.
                    itemView.findViewById<RatingBar>(R.id.ratingbarm).setStar(0.0f)
                    itemView.findViewById<RatingBar>(R.id.ratingbarm).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.ratingvalue).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.ratingtext).visibility =
                        View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ratingvaluelay).visibility =
                        View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // pmrp is a numeric string. The price block shows only when pmrp parses to more
                // than zero. Zero, a negative value, a null price object or any parse failure
                // hides all four price views.
                if (listData[i].getPriceData() != null && listData[i].getPriceData()
                        .pmrp
                        .toDouble() > 0.0
                ) {
                    itemView.findViewById<RelativeLayout>(R.id.mod_list_mrp_lay).visibility =
                        View.VISIBLE
                    // A non-null but blank dpprice means there is no display price to show. In
                    // that case dpmrp is shown alone and both strike-through views are hidden. A
                    // null dpprice takes the else branch instead.
                    if (listData[i].getPriceData()
                            .dpprice != null && listData[i].getPriceData().dpprice
                            .trim { it <= ' ' }.length == 0
                    ) {
                        itemView.findViewById<TextView>(R.id.mod_mrp_rupee).text =
                            listData[i].getPriceData().dpmrp
                        itemView.findViewById<TextView>(R.id.mod_mrp_rupee).visibility =
                            View.VISIBLE
                        itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility =
                            View.GONE
                        itemView.findViewById<TextView>(R.id.mod_list_mrp_strike_through).visibility =
                            View.GONE
                    } else {
                        try {
                            itemView.findViewById<TextView>(R.id.mod_mrp_rupee).text =
                                listData[i].getPriceData().dpprice
                            itemView.findViewById<TextView>(R.id.mod_mrp_rupee).visibility =
                                View.VISIBLE
                            // The MRP is struck through only when pprice is positive and below
                            // pmrp. For example, pmrp 500 with pprice 400 shows dpprice plus dpmrp
                            // struck through, while pprice 500 or 0 hides the strike. Both values
                            // are parsed as Double, so a malformed string lands in the catch,
                            // which hides the two strike views.
                            if (listData[i].getPriceData()
                                    .pprice
                                    .toDouble() > 0.0 && listData[i].getPriceData()
                                    .pmrp.toDouble() > listData[i].getPriceData()
                                    .pprice.toDouble()
                            ) {
                                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility =
                                    View.VISIBLE
                                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).text =
                                    listData[i].getPriceData().dpmrp
                                itemView.findViewById<TextView>(R.id.mod_list_mrp_strike_through).visibility =
                                    View.VISIBLE
                                // With pmrp 500 and pprice 400, discount is 100 and percentage is
                                // (100 * 100) / 500 = 20.0.
                                val discount =
                                    listData[i].getPriceData().pmrp.toDouble() - listData[i].getPriceData()
                                        .pprice.toDouble()
                                val percentage = (discount * 100) / listData[i].getPriceData()
                                    .pmrp.toDouble()
                            } else {
                                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility =
                                    View.GONE
                                itemView.findViewById<TextView>(R.id.mod_list_mrp_strike_through).visibility =
                                    View.GONE
                            }
                        } catch (e: Exception) {
                            itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility =
                                View.GONE
                            itemView.findViewById<TextView>(R.id.mod_list_mrp_strike_through).visibility =
                                View.GONE
                        }
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.mod_mrp_rupee).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.mod_list_mrp_strike_through).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.mod_list_mrp_lay).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.mod_mrp_rupee).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.mod_list_mrp_strike_through).visibility =
                    View.GONE
                itemView.findViewById<RelativeLayout>(R.id.mod_list_mrp_lay).visibility =
                    View.GONE
            }

            try {
                // All badge views and the node3lay container are hidden first. Each non-empty
                // entry then switches on only its own view and the container, so a recycled row
                // never keeps badges from its previous item.
                itemView.findViewById<LinearLayout>(R.id.node3lay).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.veifiedlay).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.jdtrustedlay).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.node31).visibility = View.GONE

                // Entries 0 and 1 are badge image urls, entry 2 is a text label
                if (listData[i].marketplaceattrdata != null && listData[i].marketplaceattrdata.size > 0) {
                    // Indexes above 2 are looped over but match no branch. Empty entries are
                    // skipped entirely.
                    for (tag in 0 until listData[i].marketplaceattrdata.size) {
                        var media: String? = listData[i].marketplaceattrdata[tag]
                        // A null entry throws here. The outer catch then hides node3lay, and with
                        // it any badge already shown inside that container.
                        if (media!!.isNotEmpty()) {
                            if (listData[i].marketplaceattrdata[tag].startsWith("http://")) {
                                media = listData[i].marketplaceattrdata[tag].replace(
                                    "http://",
                                    "https://"
                                )
                            }
                            // The two image badges need a value that is non-blank and starts with
                            // http. Entry 2 only has to be non-blank, because it is shown as text.
                            if (tag == 0 && media!!.trim().isNotEmpty() && media.startsWith(
                                    "http"
                                )
                            ) {
                                ImageLoader.getInstance()
                                    .loadImageWithDefaultListener(
                                        itemView.findViewById(R.id.veifiedlay),
                                        media,
                                        0,
                                        0,
                                        ImageLoader.SCALE_CENTER_CROP,
                                        0,
                                        com.bumptech.glide.Priority.NORMAL
                                    )
                                itemView.findViewById<AppCompatImageView>(R.id.veifiedlay).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.node3lay).visibility =
                                    View.VISIBLE
                            } else if (tag == 1 && media!!.trim().isNotEmpty() && media.startsWith(
                                    "http"
                                )
                            ) {
                                ImageLoader.getInstance()
                                    .loadImageWithDefaultListener(
                                        itemView.findViewById(R.id.jdtrustedlay),
                                        media,
                                        0,
                                        0,
                                        ImageLoader.SCALE_CENTER_CROP,
                                        0,
                                        com.bumptech.glide.Priority.NORMAL
                                    )
                                itemView.findViewById<ImageView>(R.id.jdtrustedlay).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.node3lay).visibility =
                                    View.VISIBLE
                            } else if (tag == 2 && media!!.trim().isNotEmpty()) {
                                itemView.findViewById<TextView>(R.id.node31).text =
                                    media.trim().toString()
                                itemView.findViewById<TextView>(R.id.node31).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.node3lay).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.node3lay).visibility = View.GONE
                }
            } catch (e: Exception) {
                itemView.findViewById<LinearLayout>(R.id.node3lay).visibility = View.GONE
            }

            // Sets the final button text and stores cartType as the view tag. onAddToCartClick
            // later compares that tag with 0 and 2.
            bindCartButtonText(
                listData[i].cartType,
                itemView.findViewById(R.id.tvAddToCart),
                mActivity,
                listData[i]
            )

            // Each listener captures mActivity, listData and i at bind time. A click acts on
            // whatever listData holds at index i when the click happens.
            itemView.findViewById<TextView>(R.id.tvAddToCartOrange).setOnClickListener { view ->
                onOrangeCartClick(mActivity, listData, i, view)
            }

            itemView.findViewById<TextView>(R.id.tvAddToCart).setOnClickListener { view ->
                onAddToCartClick(this, mActivity, listData, i, view)
            }

            itemView.findViewById<RelativeLayout>(R.id.directionLayout).setOnClickListener { view ->
                onDirectionsClick(mActivity, listData, i, view)
            }

            itemView.findViewById<LinearLayout>(R.id.mainlay).setOnClickListener { view ->
                onItemClick(mActivity, listData, i, view)
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Empty text uses GONE rather than INVISIBLE, so the hidden view takes no space in the row.
     */
    private fun setTextOrHide(text: String, view: TextView) {
        if (text.isNotEmpty()) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    // The tag keeps the cart type so the click handler knows which action to run
    private fun bindCartButtonText(
        cartType: Int,
        view: TextView,
        activity: Activity,
        data: ResultPageData?
    ) {
        // Types 0 and 1 share the add_to_cart string. Type 2 uses gbpdata.actionText when it is
        // non-blank. It falls back to "Get Best Price" when data, gbpdata or actionText is null,
        // or when the text is blank. Any other type leaves the view's text unchanged.
        when (cartType) {
            0, 1 -> view.text = activity.getString(R.string.add_to_cart)
            2 -> {
                if (data != null && data.gbpdata != null && data.gbpdata.actionText != null) {
                    val actionText = data.gbpdata.actionText
                    if (actionText.trim().isNotEmpty()) {
                        view.text = data.gbpdata.actionText
                    } else {
                        view.text = "Get Best Price"
                    }
                } else {
                    view.text = "Get Best Price"
                }
            }
        }
        // The tag is stored for every cart type, including types the when above does not label.
        // The click handler therefore sees the raw cartType.
        view.tag = cartType
    }

    /**
     * Adds the item through MainActivity.addToCart only when a network is available. If there is
     * no network, it shows the internet_on toast instead. With any host Activity other than
     * MainActivity, the click has no effect. The view parameter is not read.
     */
    private fun onOrangeCartClick(
        mActivity: Activity,
        listData: ArrayList<ResultPageData>,
        i: Int,
        view: View
    ) {
        try {
            if (NetworkUtils.getInstance()
                    .isNetworkAvailable(VectorApp.getInstance())
            ) {
                if (mActivity is MainActivity) {
                    mActivity.addToCart(listData[i])
                }
            } else {
                HomepageUtils.showToastSafely(
                    mActivity,
                    mActivity.resources.getString(R.string.internet_on)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logInfo("exception", Unit.toString())
        }
    }

    private fun onAddToCartClick(
        holder: MarketplaceItemViewHolder,
        mActivity: Activity,
        listData: ArrayList<ResultPageData>,
        i: Int,
        view: View
    ) {
        // Reads the tag written by bindCartButtonText. Tag 0 opens the order screen through
        // MainActivity.openItemOrder with the item and its list position, after the same network
        // check as the orange button. Tag 2 runs the best-price flow. Any other tag does nothing
        // here.
        if (holder.itemView.findViewById<TextView>(R.id.tvAddToCart).tag == 0) {
            try {
                if (NetworkUtils.getInstance()
                        .isNetworkAvailable(VectorApp.getInstance())
                ) {
                    if (mActivity is MainActivity) {
                        mActivity.openItemOrder(
                            listData[i],
                            i
                        )
                    }
                } else {
                    HomepageUtils.showToastSafely(
                        mActivity,
                        mActivity.resources.getString(R.string.internet_on)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logInfo("exception", Unit.toString())
            }
        } else if (holder.itemView.findViewById<TextView>(R.id.tvAddToCart).tag == 2) {
            try {
                // The best-price flow needs a non-null gbpdata and an actionUrl that is non-blank
                // after trimming. Otherwise the click has no effect.
                if (listData[i].gbpdata != null && listData[i].gbpdata.actionUrl != null) {
                    if (listData[i].gbpdata.actionUrl.trim()
                            .length > 0
                    ) {
                        try {
                            // Lead tracking runs in its own try. A failure, such as a host that is
                            // not MainActivity or a trackingJson that is not a JSON object, is
                            // caught so that the navigation below still runs.
                            val lTracker = LeadsTracker.getInstance()
                            lTracker.setPincode((mActivity as MainActivity).pincode)
                            lTracker.sendB2bLead(
                                listData[i], "", 0,
                                "best deal", "map_sfdtlpg", listData[i].trackingId, listData[i].trackingCategory,
                                JSONObject(
                                    listData[i].trackingJson
                                ),
                                mActivity.lastAddress,
                                mActivity.currentCategory
                            )

                        } catch (e: Exception) {
                        }

                        // Logged-in users open the deal page, others log in first and are redirected
                        if (HomepageUtils.isLoggedIn()) {
                            HomepageUtils.launchInternalWebview(
                                mActivity,
                                listData[i].gbpdata.actionUrl, "Justdial"
                            )
                        } else {
                            // For users who are not logged in, calledFrom and the deal URL (as
                            // redirectlink) are packed into a JSON string under the
                            // VERIFICATIONOBJ extra. LoginActivity is then started for a result
                            // with request code 1209, which comes back to the host Activity's
                            // onActivityResult.
                            val loginIntent = Intent(mActivity, LoginActivity::class.java)
                            val verificationObj = JSONObject()
                            try {
                                verificationObj.put("calledFrom", "mp_get_best_deal")
                                verificationObj.put(
                                    "redirectlink",
                                    listData[i].gbpdata.actionUrl
                                )
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            loginIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
                            mActivity.startActivityForResult(loginIntent, 1209)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Tracks a directions lead, then tries turn-by-turn navigation in Google Maps to the listing's
     * coordinates. If that fails, it falls back to a route in MainActivity.
     */
    private fun onDirectionsClick(
        mActivity: Activity,
        listData: ArrayList<ResultPageData>,
        i: Int,
        view: View
    ) {
        try {
            val lTracker = LeadsTracker.getInstance()
            lTracker.setPincode((mActivity as MainActivity).pincode)
            lTracker.sendB2bLead(
                listData[i], "", 0,
                "directions", "map_sfdtlpg", listData[i].trackingId, listData[i].trackingCategory,
                JSONObject(
                    listData[i].trackingJson
                ),
                mActivity.lastAddress,
                mActivity.currentCategory
            )
        } catch (e: Exception) {
        }

        try {
            // latitude and longitude are parsed to Double before being joined into the URI, for
            // example "google.navigation:q=19.07,72.87". A parse failure here jumps to the same
            // fallback as a missing Maps app.
            val gmmIntentUri = Uri.parse(
                "google.navigation:q=" + listData[i].latitude
                    .toDouble() + "," + listData[i].longitude
                    .toDouble()
            )
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Restricting the intent to the Maps package makes startActivity throw
            // ActivityNotFoundException when that app is absent. That exception is what sends
            // control into the catch below.
            mapIntent.setPackage("com.google.android.apps.maps")
            mActivity.startActivity(mapIntent)
        } catch (e: Exception) {
            // Google Maps is not available, show the route in the app's own map
            val intent = Intent(VectorApp.getInstance(), MainActivity::class.java)
            // Parsing the destination has its own try, so a bad coordinate still opens the in-app
            // map, just without the destLat and destLon extras.
            try {
                intent.putExtra("destLat", listData[i].latitude.toDouble())
                intent.putExtra("destLon", listData[i].longitude.toDouble())
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            try {
                // When isLocationEnabled is true, the custom coordinates go under the
                // customuserLat and customuserLon keys. Otherwise the stored latitude and
                // longitude go under userLat and userLon. If reading location state throws, the
                // userLat and userLon keys are used.
                if (VectorApp.getInstance().isLocationEnabled) {
                    intent.putExtra("customuserLat", VectorApp.getInstance().minLatitude)
                    intent.putExtra("customuserLon", VectorApp.getInstance().minLongitude)
                } else {
                    intent.putExtra("userLat", VectorApp.getInstance().getLatitude())
                    intent.putExtra("userLon", VectorApp.getInstance().getLongitude())
                }
            } catch (e1: Exception) {
                intent.putExtra("userLat", VectorApp.getInstance().getLatitude())
                intent.putExtra("userLon", VectorApp.getInstance().getLongitude())
            }

            intent.putExtra("destName", listData[i].name)
            intent.putExtra("routeType", "routeDrive")
            intent.putExtra("frmmap", true)
            intent.putExtra("singleDetailsPage", true)
            VectorApp.getInstance().setActive(true)
            mActivity.startActivity(intent)
        }
    }

    /**
     * Tracks a listing lead, then opens the details page through DeepLinkRouter. The city, area,
     * pincode, address cache, check-in and check-out dates and map details JSON are all read from
     * MainActivity. Tracking is best effort, but the routing call is not inside a try, and every
     * context argument depends on the host being MainActivity.
     */
    private fun onItemClick(
        mActivity: Activity,
        listData: ArrayList<ResultPageData>,
        i: Int,
        view: View
    ) {
        try {
            val lTracker = LeadsTracker.getInstance()
            lTracker.setPincode((mActivity as MainActivity).pincode)
            lTracker.sendB2bLead(
                listData[i], "", 0,
                "listing", "map_sfdtlpg", listData[i].trackingId, listData[i].trackingCategory,
                JSONObject(
                    listData[i].trackingJson
                ),
                mActivity.lastAddress,
                mActivity.currentCategory
            )
        } catch (e: Exception) {
        }

        // The empty string and searchResultPageTag are passed unchanged to openDetailsPage.
        // mapDetailsJson is turned into a string with toString before it is passed.
        DeepLinkRouter.getInstance()
            .openDetailsPage(
                listData[i],
                mActivity,
                (mActivity as MainActivity).city2,
                mActivity.placeArea,
                mActivity.pincode, "",
                mActivity.addressCache,
                mActivity.checkInDate,
                mActivity.checkOutDate,
                DeepLinkRouter.searchResultPageTag,
                mActivity.mapDetailsJson.toString()
            )
    }

}
