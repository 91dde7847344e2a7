/*
 * Binds one marketplace product row from a list of ResultPageData into a RecyclerView item,
 * switching between a standard layout and a best-deal layout by the item's actionType. bind is the
 * only public entry point: it fills text fields through setTextOrHide, rebuilds the attribute icon
 * strip through loadAttributeIcons, sets the action button label through setActionButton and
 * formats prices through bindPrice. The button's tag is set while binding and read later by its
 * click listener, which then either opens an order or tracks a lead and opens a web page or the
 * login screen. Vendor-name clicks get listeners only when the host activity is MainActivity,
 * whose fields supply the lead-tracking and catalogue-routing context.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.PriceData
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Keeps no state besides itemView, and every child view is looked up by id on each use. A recycled
 * row keeps whatever text, visibility, color and listeners an earlier bind gave it unless the
 * current bind sets them again.
 */
class ProductViewHolder6(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Collapses the view with GONE rather than INVISIBLE, so an empty value takes no layout space.
     * A string of only spaces is not empty and is still shown.
     */
    private fun setTextOrHide(data: String, textView: TextView) {
        if (data.isNotEmpty()) {
            textView.text = data
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Decides which case applies from the raw numeric strings pmrp and pprice, but always displays
     * the preformatted dpmrp or dpprice. For example, pmrp "500" with pprice "500" shows dpmrp
     * alone, pmrp "500" with pprice "400" shows dpprice with dpmrp struck through, and an empty or
     * zero pmrp hides the whole price block.
     */
    private fun bindPrice(priceData: PriceData) {
        if (priceData.pmrp.isNotEmpty() && priceData.pprice.isNotEmpty() && priceData.pmrp.toDouble() == priceData.pprice.toDouble()) {
            // Only one price
            itemView.findViewById<TextView>(R.id.tvPrice).text = priceData.dpmrp
            itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvStrikePrice).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.layoutPrice).visibility = View.VISIBLE

        } else if (priceData.pmrp.isNotEmpty() && priceData.pmrp.toFloat() > 0f) {
            itemView.findViewById<RelativeLayout>(R.id.layoutPrice).visibility = View.VISIBLE

            if (priceData?.pprice != null) {
                // An empty or zero selling price falls back to showing only dpmrp, and the return
                // skips the strike-through logic below.
                if (priceData.pprice.isEmpty() || priceData.pprice.toFloat() == 0f) {
                    itemView.findViewById<TextView>(R.id.tvPrice).text = priceData.dpmrp
                    itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvStrikePrice).visibility = View.GONE
                    return
                }
            }

            // If pprice fails to parse inside this block, only the strike price is hidden, and
            // tvPrice keeps the dpprice already set.
            try {
                itemView.findViewById<TextView>(R.id.tvPrice).text = priceData?.dpprice
                itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE

                // The struck price appears only when the MRP is above the selling price. With pmrp
                // 400 and pprice 500, dpprice is shown alone.
                if (priceData.pprice.toDouble() > 0f && priceData.pmrp.toDouble() > priceData.pprice.toDouble()) {
                    // Show strikethrough original price
                    itemView.findViewById<TextView>(R.id.tvStrikePrice).visibility = View.VISIBLE
                    // The span covers the whole dpmrp string, from index 0 to its length.
                    val spannableString = SpannableString(priceData.dpmrp)
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        priceData.dpmrp.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    itemView.findViewById<TextView>(R.id.tvStrikePrice).text = spannableString
                } else {
                    itemView.findViewById<TextView>(R.id.tvStrikePrice).visibility = View.GONE
                }

            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.tvStrikePrice).visibility = View.GONE
            }
        } else {
            // Reached when pmrp is empty or parses to zero or less, so the price row is hidden
            // entirely.
            itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvStrikePrice).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.layoutPrice).visibility = View.GONE
        }
    }

    /**
     * Clears the container first so that a recycled row does not add icons on top of those from a
     * previous item. Each non-empty URL then becomes one ImageView, and empty entries are skipped
     * without leaving a gap.
     */
    private fun loadAttributeIcons(
        ivGroup: LinearLayout,
        attributes: List<String>,
        mActivity: Activity
    ) {
        ivGroup.removeAllViews()

        for (attrIcon in attributes) {
            if (attrIcon.length > 0) {
                var finalUrl: String = attrIcon
                if (finalUrl.startsWith("http://")) {
                    finalUrl = finalUrl.replace("http://", "https://")
                }

                val iv = ImageView(mActivity)
                // LayoutParams takes raw pixels, so each icon is 40 by 40 px with 7 px side
                // margins whatever the screen density.
                val size: Int = 40
                val layoutParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(size, size)
                layoutParams.setMargins(7, 0, 7, 0)
                iv.layoutParams = layoutParams

                // The image loads asynchronously with center crop at normal priority. The view is
                // added to the group straight away and fills in when the load completes.
                ImageLoader.getInstance()
                    .loadImageWithDefaultListener(
                        iv,
                        finalUrl,
                        0,
                        0,
                        ImageLoader.SCALE_CENTER_CROP,
                        0,
                        Priority.NORMAL
                    )

                ivGroup.addView(iv)
            }
        }
    }


    /**
     * Writes the same label to the visible button and to addToCartAnim. Values 0 and 1 give the
     * Add to Cart label. Value 2 uses gbpdata.actionText when it has non-blank text and otherwise
     * falls back to the best-price label. Any other value leaves the previous text but still sets
     * the tag.
     */
    private fun setActionButton(
        value: Int,
        tvAddToCart: TextView,
        mActivity: Activity,
        v: ResultPageData?,
        addToCartAnim: TextView
    ) {
        when (value) {
            0, 1 -> {
                tvAddToCart.text = mActivity.getString(R.string.Add_to_Cart)
                addToCartAnim.text = mActivity.getString(R.string.Add_to_Cart)
            }

            2 -> {
                val actionText = v?.gbpdata?.actionText
                if (actionText != null) {
                    if (actionText.trim().isNotEmpty()) {
                        tvAddToCart.text = actionText
                        addToCartAnim.text = actionText
                    } else {
                        tvAddToCart.text = mActivity.getString(R.string.get_best_price)
                        addToCartAnim.text = mActivity.getString(R.string.get_best_price)
                    }
                } else {
                    tvAddToCart.text = mActivity.getString(R.string.get_best_price)
                    addToCartAnim.text = mActivity.getString(R.string.get_best_price)
                }

            }
        }
        // The tag tells the click listener which action the button performs
        tvAddToCart.tag = value
    }

    /**
     * Fills every view for listData[i]. i must be a valid index. The whole body runs inside one
     * try, so an exception from parsing, casting or a missing view stops binding partway through
     * and the catch removes the click listeners. Views set before the failure show the new item,
     * and the rest keep older values. The click lambdas capture listData and i, so they read the
     * list at click time.
     */
    fun bind(mActivity: Activity, i: Int, listData: ArrayList<ResultPageData>) {

        try {
            // Hides the divider only under the last row of the list.
            if (i == listData.size - 1) {
                itemView.findViewById<View>(R.id.divider).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            }


            setTextOrHide(listData[i].deliveryTime, itemView.findViewById<TextView>(R.id.tvDelivery))

            // Rating and name go into both the plain views and the BD-suffixed views, so whichever
            // layout is visible has them.
            setTextOrHide(listData[i].compRating, itemView.findViewById<TextView>(R.id.tvRatingValue))
            setTextOrHide(listData[i].compRating, itemView.findViewById<TextView>(R.id.tvRatingValueBD))
            setTextOrHide(listData[i].name, itemView.findViewById<TextView>(R.id.tvVendorName))
            setTextOrHide(listData[i].name, itemView.findViewById<TextView>(R.id.tvVendorNameBD))
            setTextOrHide(listData[i].area, itemView.findViewById<TextView>(R.id.tvVendorArea))



            // When offer is null, the offer views keep whatever a previous bind left in them.
            if (listData[i].offer != null) {
                setTextOrHide(
                    listData[i].offer.text,
                    itemView.findViewById<TextView>(R.id.tvOffer)
                )
                setTextOrHide(
                    listData[i].offer.text,
                    itemView.findViewById<TextView>(R.id.tvOfferBD)
                )
            }

            // Action type 2 uses the best-deal layout
            if (listData[i].actionType == 2) {
                // Hides the standard price, details and icon blocks and shows the best-deal ones,
                // so only one icon strip gets loaded.
                itemView.findViewById<RelativeLayout>(R.id.rlPrice).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlDetails).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ivGroup).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ivGroupBestDeals).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rlDetailsBestDeal).visibility =
                    View.VISIBLE
                loadAttributeIcons(
                    itemView.findViewById<LinearLayout>(R.id.ivGroupBestDeals),
                    listData[i].marketplaceattrdata,
                    mActivity
                )
                // Only one of tvDeliveryFee and tvDeliveryFeeBD is made visible. A null
                // deliveryFee leaves both untouched, and empty fee text hides both.
                if (listData[i].deliveryFee != null) {
                    if (listData[i].deliveryFee!!.text.length > 0) {
                        itemView.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD).text =
                            listData[i].deliveryFee!!.text
                        // apply is used only to refer to the color as this, and its result is
                        // discarded. Color.parseColor throws IllegalArgumentException for a
                        // malformed value that starts with "#", which ends bind through the outer
                        // catch.
                        listData[i].deliveryFee!!.color.apply {
                            if (this != null) {
                                if (this.length != 0 && this.startsWith("#")) {
                                    itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD)
                                        .setTextColor(Color.parseColor(this))
                                }
                            }
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
                    }
                }
            } else {
                // Mirrors the best-deal branch, with the plain and BD-suffixed views swapped.
                loadAttributeIcons(
                    itemView.findViewById<LinearLayout>(R.id.ivGroup),
                    listData[i].marketplaceattrdata,
                    mActivity
                )
                itemView.findViewById<LinearLayout>(R.id.ivGroupBestDeals).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlDetailsBestDeal).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ivGroup).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rlDetails).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rlPrice).visibility = View.VISIBLE


                if (listData[i].deliveryFee != null) {
                    if (listData[i].deliveryFee!!.text.length > 0) {
                        itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvDeliveryFee).text =
                            listData[i].deliveryFee!!.text
                        listData[i].deliveryFee!!.color.apply {
                            if (this != null) {
                                if (this.length != 0 && this.startsWith("#")) {
                                    itemView.findViewById<TextView>(R.id.tvDeliveryFee)
                                        .setTextColor(Color.parseColor(this))
                                }
                            }
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD).visibility = View.GONE
                    }
                }
            }




            val value: Int = listData[i].actionType

            // Has to run before the listener below is attached, because the listener reads the tag
            // this call sets.
            setActionButton(
                value,
                itemView.findViewById<TextView>(R.id.tvAddToCart),
                mActivity,
                listData[i],
                itemView.findViewById<TextView>(R.id.addToCartAnim)
            )


            if (listData[i].priceData != null) {
                // When priceData is null, the price views keep their earlier state.
                bindPrice(listData[i].priceData!!)
            }
            // Runs after bindPrice, so it overrides it. With no delivery time and an empty
            // formatted price, the whole price row is hidden.
            if (listData[i].deliveryTime.isEmpty() && listData[i].priceData!=null && listData[i].priceData!!.dpprice.isEmpty()) {
                itemView.findViewById<RelativeLayout>(R.id.rlPrice).visibility = View.GONE
            }

            val tvAddToCart: TextView = itemView.findViewById<TextView>(R.id.tvAddToCart)
            // Reads the tag at click time rather than capturing value. The boxed Int tag is
            // compared with == through equals, so tag 0 matches 0.
            tvAddToCart.setOnClickListener {
                if (tvAddToCart.tag == 0) {
                    try {
                        // Checks the network before opening the order. Hosts other than
                        // MainActivity do nothing on this click.
                        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                            if (mActivity is MainActivity) {
                                mActivity.openItemOrder(listData[i], i)
                            }
                        } else {
                            HomepageUtils.showToastSafely(
                                mActivity,
                                mActivity.resources.getString(R.string.noInternet)
                            )
                        }
                    } catch (e: Exception) {
                        DebugLog.logInfo("exception", e.toString())
                    }
                } else if (tvAddToCart.tag == 2) {
                    try {

                        // Tracking has its own try so that a failure does not block the navigation
                        // below. Failures include the cast of mActivity to MainActivity and a
                        // missing jsonCache entry for the title, which cannot be cast to
                        // JSONObject.
                        var c = LeadsTracker.getInstance();
                        var source = "map_sfdtlpg"
                        c.setPincode((mActivity as MainActivity).pincode)
                        c.sendB2bLead(
                            listData[i],
                            "",
                            0,
                            "best deal",
                            source,
                            listData[i].docId,
                            listData[i].area,
                            mActivity.jsonCache[listData[i].title] as JSONObject,
                            mActivity.lastAddress,
                            mActivity.currentCategory
                        );
                    } catch (e: Exception) {

                    }

                    try {


                        // Navigates only when actionUrl is non-blank. A logged-in user gets the
                        // internal webview. Anyone else goes to LoginActivity with a JSON extra
                        // carrying the calling context and the redirect link.
                        val actionUrl = listData[i].gbpdata?.actionUrl
                        if (actionUrl != null) {
                            if (actionUrl.trim().isNotEmpty()) {
                                if (HomepageUtils.isLoggedIn()) {
                                    AppLogger2.logMessage("sam here click ")
                                    HomepageUtils.launchInternalWebview(mActivity, actionUrl, "Lookwise")
                                } else {
                                    val intent: Intent = Intent(mActivity, LoginActivity::class.java)
                                    val object1 = JSONObject()
                                    try {
                                        object1.put(
                                            "calledFrom",
                                            "mp_get_best_deal"
                                        )
                                        object1.put("redirectlink", actionUrl);
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                    intent.putExtra("VERIFICATIONOBJ", object1.toString())
                                    // The login result comes back through the activity's
                                    // onActivityResult with this request code, not to this holder.
                                    mActivity.startActivityForResult(intent, 1209)
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // The smart cast inside this check lets the lambdas read MainActivity fields without a
            // cast. Other hosts get no vendor-name listeners.
            if (mActivity is MainActivity) {
                // Tracks the lead with type "listing", where the action button uses "best deal",
                // and then opens the catalogue even if tracking threw.
                itemView.findViewById<TextView>(R.id.tvVendorName).setOnClickListener {
                    try {
                        var c = LeadsTracker.getInstance();
                        var source = "map_sfdtlpg"
                        c.setPincode(mActivity.pincode)
                        c.sendB2bLead(
                            listData[i],
                            "",
                            0,
                            "listing",
                            source,
                            listData[i].docId,
                            listData[i].area,
                            mActivity.jsonCache[listData[i].title] as JSONObject,
                            mActivity.lastAddress,
                            mActivity.currentCategory
                        );
                    } catch (e: Exception) {

                    }
                    AppLogger2.logMessage("sam here clicklist ")
                    // The string template turns a null mapDetailsJson into the text "null", never
                    // a null argument.
                    DeepLinkRouter.getInstance().openCatalogueFromItem(
                        listData[i],
                        mActivity,
                        mActivity.city2,
                        mActivity.placeArea,
                        mActivity.pincode,
                        "",
                        mActivity.addressCache,
                        mActivity.checkInDate,
                        mActivity.checkOutDate, DeepLinkRouter.searchResultPageTag,"${mActivity.mapDetailsJson}"
                    )

                }
                // Same tracking and catalogue routing as the plain vendor name, so a change to one
                // listener needs the same change here.
                itemView.findViewById<TextView>(R.id.tvVendorNameBD).setOnClickListener {
                    try {
                        var c = LeadsTracker.getInstance();
                        var source = "map_sfdtlpg"
                        c.setPincode(mActivity.pincode)
                        c.sendB2bLead(
                            listData[i],
                            "",
                            0,
                            "listing",
                            source,
                            listData[i].docId,
                            listData[i].area,
                            mActivity.jsonCache[listData[i].title] as JSONObject,
                            mActivity.lastAddress,
                            mActivity.currentCategory
                        );
                    } catch (e: Exception) {

                    }
                    DeepLinkRouter.getInstance().openCatalogueFromItem(
                        listData[i],
                        mActivity,
                        mActivity.city2,
                        mActivity.placeArea,
                        mActivity.pincode,
                        "",
                        mActivity.addressCache,
                        mActivity.checkInDate,
                        mActivity.checkOutDate, DeepLinkRouter.searchResultPageTag,"${mActivity.mapDetailsJson}"
                    )

                }

            }
        } catch (e: Exception) {
            itemView.findViewById<TextView>(R.id.tvAddToCart)?.setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.tvVendorName)?.setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.tvVendorNameBD)?.setOnClickListener(null)
        }

    }
}
