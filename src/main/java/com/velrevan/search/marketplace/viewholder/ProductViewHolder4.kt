/*
 * Binds one marketplace product row into a recycled RecyclerView item view, with every view looked
 * up once when the holder is built. bindProduct is the entry point: it fills stock, name, badges,
 * image, rating, price and line five, then calls bindAttributes, bindCartButton and hideTagFlow,
 * then sets compare-mode state and click listeners. Badge flags come from the result page's
 * productJsonMap keyed by pid, and compare membership, tracking and location data come from that
 * same page object. Clicks go through companion helpers that add to cart, toggle compare or open
 * the product detail screen. Most sections set visibility in every branch because the holder is
 * reused across rows, and most steps catch their own exceptions so one bad field affects only its
 * own section.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.utils.FlowLayout
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.resultpage.RatingBar
import com.velrevan.search.tracking.LeadsTracker

import com.google.gson.Gson

import org.json.JSONObject

/**
 * Holds references to the row's views and rebinds them for whatever product the adapter passes in,
 * so no state from an earlier row may be assumed.
 */
class ProductViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val productName: TextView = itemView.findViewById(R.id.muser_name)
    private val ratingText: TextView = itemView.findViewById(R.id.mtxtrate)
    private val ratingCountText: TextView = itemView.findViewById(R.id.mrating)
    private val priceText: TextView = itemView.findViewById(R.id.mtxt_app)
    private val mrpText: TextView = itemView.findViewById(R.id.mtxt_undr)
    /**
     * Strike marker shown and hidden together with mrpText, so the MRP reads as struck through
     * only when a lower selling price exists.
     */
    private val strikeText: TextView = itemView.findViewById(R.id.mstriketxt)
    /**
     * Shows either the server-supplied ddiscount text or a percentage computed in bindProduct.
     */
    private val discountText: TextView = itemView.findViewById(R.id.mtxt_logo)
    private val addToCartButton: TextView = itemView.findViewById(R.id.txt_addtocart)
    private val addToCartLayout: RelativeLayout = itemView.findViewById(R.id.mlayadd2cart)
    /**
     * Free-text fifth line, shown only when linefive has non-blank content.
     */
    private val lineFiveText: TextView = itemView.findViewById(R.id.txt_linefive)
    private val attrText: TextView = itemView.findViewById(R.id.mtxtpname1)
    private val ratingBar: RatingBar = itemView.findViewById(R.id.mratecount)
    private val productImage: ImageView = itemView.findViewById(R.id.mlist_img)
    private val sponsoredBadge: ImageView = itemView.findViewById(R.id.sponsored_icon)
    private val bestBuyBadge: ImageView = itemView.findViewById(R.id.bestbuy_logo)
    private val divider: View = itemView.findViewById(R.id.view_list)
    /**
     * Compare select area: it is visible only in compare mode, and tapping it toggles this product
     * in the compare list.
     */
    private val actionLayout: RelativeLayout = itemView.findViewById(R.id.mlayselect)
    /**
     * Nullable lookup; bindProduct dereferences it with !!, so a layout without this view throws
     * inside the compare block, and that block's catch prints the trace.
     */
    private val actionIcon: AppCompatImageView? = itemView.findViewById(R.id.mselect)
    private val actionText: TextView = itemView.findViewById(R.id.slecttxt)
    /**
     * Row action area whose click either toggles compare (in compare mode) or opens the product
     * detail screen.
     */
    private val actionButton: RelativeLayout = itemView.findViewById(R.id.mlayselect1)
    private val stockLabel: TextView = itemView.findViewById(R.id.mavailable_tag)
    private val priceLayout: RelativeLayout = itemView.findViewById(R.id.price_layout)
    private val ratingLayout: LinearLayout = itemView.findViewById(R.id.llrate)
    /**
     * Tag container that hideTagFlow hides on every bind.
     */
    private val tagFlow: FlowLayout = itemView.findViewById(R.id.take_tag)

    init {
        // These views are looked up but not kept
        itemView.findViewById<TextView>(R.id.addToCartAnim)
        itemView.findViewById<AppCompatImageView>(2131368681)
    }

    /**
     * Click helpers take the result page and model as arguments, so the listeners set in each bind
     * capture the current row's values rather than holder fields.
     */
    companion object {
        /**
         * Hands the model and its adapter position to the result page, which opens the product
         * with its options already filled in.
         */
        private fun onAddToCartClick(marketplaceResult: MarketPlaceResultPage, model: MarketPlaceResultPageListModel, position: Int, view: View) {
            marketplaceResult.openPreFilledProduct(model, position)
        }

        /**
         * Toggles the model's compare membership and then refreshes the compare panel; the refresh
         * must follow the toggle so the panel shows the new list, and any failure is printed and
         * otherwise ignored.
         */
        private fun onSelectClick(marketplaceResult: MarketPlaceResultPage, model: MarketPlaceResultPageListModel, view: View) {
            try {
                marketplaceResult.toggleCompare(model, false)
                marketplaceResult.refreshCompareFragment()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * In compare mode a tap only toggles compare, exactly like onSelectClick, and returns
         * before any tracking or navigation happens.
         */
        private fun openProductDetail(compareMode: Boolean, marketplaceResult: MarketPlaceResultPage, model: MarketPlaceResultPageListModel, activity: Activity, view: View) {
            if (compareMode) {
                marketplaceResult.toggleCompare(model, false)
                marketplaceResult.refreshCompareFragment()
                return
            }
            // Click tracking runs in its own try with an empty catch, so a tracking failure,
            // including a null city hitting the !! below, never blocks navigation to the detail
            // screen.
            try {
                val tracker = LeadsTracker.getInstance()
                tracker.setPincode(marketplaceResult.pincode)
                val listPos = model.listPos
                val ll = model.ll
                val city = marketplaceResult.city!!
                val area = marketplaceResult.area
                val json = marketplaceResult.getProductJson(model)
                // Sends the click with list position, the ll value, city, area and the product
                // JSON under the "plisting" source label.
                tracker.sendClickTracker(model, "", listPos, "plisting", ll, city, area, json)
            } catch (e: Exception) {
            }

            // The detail screen gets the pid, search text and the full location context (pincode,
            // city, area, coordinates, locality) so it can load the same product for the same
            // place.
            val intent = Intent(activity, MPProductDetailActivity::class.java)
            intent.putExtra("pid", model.pid)
            intent.putExtra("from_page", DeepLinkRouter.SHOPPING_TAG)
            intent.putExtra("SEARCH", marketplaceResult.searchText)
            intent.putExtra("PINCODE", marketplaceResult.pincode)
            intent.putExtra("CITY", marketplaceResult.city)
            intent.putExtra("AREA", marketplaceResult.area)
            intent.putExtra("LAT", marketplaceResult.latitude)
            intent.putExtra("LON", marketplaceResult.longitude)
            intent.putExtra("ADDRESSID", marketplaceResult.localityName)
            // ADDRESS is added only when the page has an on-demand service controller, serialised
            // through Gson().toJson.
            if (marketplaceResult.onDemandServiceController != null) {
                intent.putExtra("ADDRESS", Gson().toJson(marketplaceResult.onDemandServiceController))
            }
            intent.putExtra("DOCID", model.docid)
            // Attaching the whole model is best effort; if it fails, the intent still carries pid
            // and DOCID.
            try {
                intent.putExtra("pddata", model)
            } catch (e: Exception) {
            }
            // The auto-suggest flag is set only when true, so a missing extra means false to the
            // reader.
            try {
                if (marketplaceResult.isFromMainAutoSuggest()) {
                    intent.putExtra("frmmainautosuggest", true)
                }
            } catch (e: Exception) {
            }
            activity.startActivity(intent)
            // Must follow startActivity to apply the slide-in-from-right transition to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Shows the add-to-cart area only when isAddToCart is 0 or 1; 2, null or any other value hides
     * both the layout and the button. A null model throws at model!! and the empty catch leaves
     * the previous row's visibility in place.
     */
    fun bindCartButton(activity: Activity, model: MarketPlaceResultPageListModel?, position: Int, marketplaceResult: MarketPlaceResultPage) {
        try {
            if (model!!.isAddToCart == 0 || (model.isAddToCart != null && 1 == model.isAddToCart)) {
                addToCartLayout.visibility = View.VISIBLE
                addToCartButton.visibility = View.VISIBLE
                // The listener is set again on every bind so it captures this row's model and
                // position, replacing the one from the recycled row.
                addToCartButton.setOnClickListener { view ->
                    onAddToCartClick(marketplaceResult, model, position, view)
                }
            } else {
                if (model.isAddToCart != null && 2 == model.isAddToCart) {
                    addToCartLayout.visibility = View.GONE
                    addToCartButton.visibility = View.GONE
                } else {
                    addToCartLayout.visibility = View.GONE
                    addToCartButton.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills every part of the row for one model. A null model fails at the first model!! and the
     * outer empty catch skips the whole bind, leaving the views as the previous row left them.
     */
    fun bindProduct(activity: Activity, model: MarketPlaceResultPageListModel?, position: Int, compareMode: Boolean, marketplaceResult: MarketPlaceResultPage) {
        try {
            // The divider is hidden for every position, the first row included.
            if (position == 0) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.GONE
            }

            // Only an instock value of exactly "1" hides the out-of-stock label; null, "0" or any
            // other string shows it.
            if ("1" == model!!.instock) {
                stockLabel.visibility = View.GONE
            } else {
                stockLabel.visibility = View.VISIBLE
            }

            productName.text = model.pdisp

            try {
                // Both badges are reset first so a badge from a recycled row never carries over
                // when this product has none.
                sponsoredBadge.visibility = View.GONE
                bestBuyBadge.visibility = View.GONE
                // Badge priority is bestbuy, then jdchoice, then sponsored: a product flagged both
                // bestbuy and sponsored shows only the best-buy image. bestBuyBadge is reused with
                // a different drawable for the jdchoice case.
                if (marketplaceResult.productJsonMap != null && marketplaceResult.productJsonMap.containsKey(model.pid) && marketplaceResult.productJsonMap[model.pid] != null) {
                    val productData = marketplaceResult.productJsonMap[model.pid] as JSONObject
                    val productObj = productData.optJSONObject("product")
                    if (productObj != null) {
                        if (1 == productObj.optInt("bestbuy", 0)) {
                            bestBuyBadge.visibility = View.VISIBLE
                            HomepageUtils.setImageResourceCompat(activity, bestBuyBadge, R.drawable.new_best_buyy)
                        } else if (1 == productObj.optInt("jdchoice", 0)) {
                            bestBuyBadge.visibility = View.VISIBLE
                            HomepageUtils.setImageResourceCompat(activity, bestBuyBadge, R.drawable.marketplace_jdlogo)
                        } else {
                            if (1 == productObj.optInt("sponsored", 0)) {
                                sponsoredBadge.visibility = View.VISIBLE
                            } else {
                                sponsoredBadge.visibility = View.GONE
                                bestBuyBadge.visibility = View.GONE
                            }
                        }
                    } else {
                        sponsoredBadge.visibility = View.GONE
                        bestBuyBadge.visibility = View.GONE
                    }
                } else {
                    sponsoredBadge.visibility = View.GONE
                    bestBuyBadge.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                // An empty path, or the literal strings "null" or "0", counts as having no image;
                // otherwise the URL is baseImagePath + paimage with nocategory passed to
                // placeholder.
                val imagePath = model.paimage
                if (imagePath != null && imagePath.isNotEmpty() && !imagePath.equals("null", ignoreCase = true) && !imagePath.equals("0", ignoreCase = true)) {
                    Glide.with(VectorApp.getInstance())
                        .load(model.baseImagePath + imagePath)
                        .placeholder(R.drawable.nocategory)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(productImage)
                } else {
                    Glide.with(VectorApp.getInstance())
                        .load(R.drawable.noimage)
                        .into(productImage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Glide.with(VectorApp.getInstance())
                    .load(R.drawable.noimage)
                    .into(productImage)
            }
            try {
                // A rating that is empty, "0" or parses to 0 (such as "0.0") hides the whole
                // rating block. For "4.5", the star bar is set to 4.5 and ratingText is filled but
                // kept hidden.
                val rating = model.rating
                if (rating.isNotEmpty() && !rating.equals("0", ignoreCase = true) && rating.toFloat() != 0f) {
                    val ratingValue = rating.toFloat()
                    ratingText.text = ratingValue.toString()
                    ratingText.visibility = View.GONE
                    ratingCountText.visibility = View.VISIBLE
                    ratingBar.visibility = View.VISIBLE
                    ratingBar.setStar(ratingValue)
                    // numofrating "1" gives " 1 " plus the singular rating string, "12" gives " 12
                    // " plus the plural ratings string, and 0 or less clears the text. A
                    // non-numeric count throws, and the catch prints it and hides the rating
                    // block.
                    if (model.numofrating.toInt() == 1) {
                        ratingCountText.text = " " + model.numofrating + " " + VectorApp.getInstance().getResources().getString(R.string.rating)
                    } else if (model.numofrating.toInt() > 1) {
                        ratingCountText.text = " " + model.numofrating + " " + VectorApp.getInstance().getResources().getString(R.string.ratings)
                    } else {
                        ratingCountText.text = ""
                    }
                    ratingLayout.visibility = View.VISIBLE
                } else {
                    ratingBar.setStar(0f)
                    ratingBar.visibility = View.GONE
                    ratingText.visibility = View.GONE
                    ratingCountText.visibility = View.GONE
                    ratingLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ratingLayout.visibility = View.GONE
            }

            try {
                // The price block appears only when pmrp parses above zero; a non-numeric pmrp
                // throws and the outer catch hides all price views.
                if (model.pmrp.toDouble() > 0) {
                    priceLayout.visibility = View.VISIBLE
                    // A non-blank dprice takes the selling-price path; a null or blank one
                    // falls back to showing dpmrp alone, with no strike or discount.
                    if (model.dprice != null && !model.dprice.trim().isEmpty()) {
                        try {
                            priceText.text = model.dprice
                            priceText.visibility = View.VISIBLE
                            // MRP, strike and discount appear only when a positive pprice is below
                            // pmrp.
                            if (model.pprice.toDouble() > 0 && model.pmrp.toDouble() > model.pprice.toDouble()) {
                                mrpText.visibility = View.VISIBLE
                                mrpText.text = model.dpmrp
                                strikeText.visibility = View.VISIBLE
                                // Worked example: pmrp 1000 and pprice 750 give (250 * 100) / 1000
                                // = 25.0, shown as "25.00 % Off", but only when ddiscount is null;
                                // a non-null ddiscount is shown as is.
                                val discount = ((model.pmrp.toDouble() - model.pprice.toDouble()) * 100) / model.pmrp.toDouble()
                                if (model.ddiscount != null) {
                                    discountText.visibility = View.VISIBLE
                                    discountText.text = model.ddiscount
                                } else if (discount > 0) {
                                    discountText.visibility = View.VISIBLE
                                    discountText.text = String.format("%.2f", discount) + " % Off"
                                } else {
                                    discountText.visibility = View.GONE
                                }
                            } else {
                                mrpText.visibility = View.GONE
                                strikeText.visibility = View.GONE
                                discountText.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            mrpText.visibility = View.GONE
                            strikeText.visibility = View.GONE
                            discountText.visibility = View.GONE
                        }
                    } else {
                        priceText.text = model.dpmrp
                        priceText.visibility = View.VISIBLE
                        mrpText.visibility = View.GONE
                        strikeText.visibility = View.GONE
                        discountText.visibility = View.GONE
                    }
                } else {
                    priceText.visibility = View.GONE
                    mrpText.visibility = View.GONE
                    strikeText.visibility = View.GONE
                    discountText.visibility = View.GONE
                    priceLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                priceText.visibility = View.GONE
                mrpText.visibility = View.GONE
                strikeText.visibility = View.GONE
                discountText.visibility = View.GONE
                priceLayout.visibility = View.GONE
            }

            if (model.linefive != null && model.linefive.trim().length > 0) {
                lineFiveText.text = model.linefive
                lineFiveText.visibility = View.VISIBLE
            } else {
                lineFiveText.visibility = View.GONE
            }

            // These helpers run after the core fields, each with its own try, so a failure in one
            // does not undo the fields already bound.
            bindAttributes(activity, model, position)
            bindCartButton(activity, model, position, marketplaceResult)
            hideTagFlow(activity, model, position, marketplaceResult)

            // In compare mode, the select area is styled from the current compare list: blue with
            // white "selected" text when the product is already in it, otherwise the list_compare
            // background with dark "select" text. The icon is hidden in both cases.
            try {
                if (compareMode) {
                    actionLayout.visibility = View.VISIBLE
                    if (marketplaceResult.isInCompareList(model)) {
                        actionLayout.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.linear_blue_cmp)
                        actionText.setTextColor(Color.parseColor("#ffffff"))
                        actionText.text = VectorApp.getInstance().getResources().getString(R.string.selected)
                        actionIcon!!.visibility = View.GONE
                    } else {
                        actionLayout.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.list_compare)
                        actionText.setTextColor(Color.parseColor("#111111"))
                        actionText.text = VectorApp.getInstance().getResources().getString(R.string.select)
                        actionIcon!!.visibility = View.GONE
                    }
                } else {
                    actionLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Both listeners are attached whatever the mode, so the select area keeps a live
            // listener even while it is hidden.
            actionLayout.setOnClickListener { view ->
                onSelectClick(marketplaceResult, model, view)
            }

            actionButton.setOnClickListener { view ->
                openProductDetail(compareMode, marketplaceResult, model, activity, view)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds one spannable line from attrData.node1 and node2, each parsed as HTML. Sizes are
     * treated as dp and multiplied by screen density: node1font "12" at density 2.0 gives a 24 px
     * span.
     */
    fun bindAttributes(activity: Activity, model: MarketPlaceResultPageListModel?, position: Int) {
        try {
            val attrData = model!!.attrData
            if (attrData != null) {
                val density = VectorApp.getInstance().getResources().getDisplayMetrics().density
                val ss = SpannableStringBuilder()
                // When node1 is present it gets a trailing space, a default size of 14, and
                // SecondaryFontSpan(1); a following node2 gets no space, a default size of 15 and
                // SecondaryFontSpan(3).
                if (attrData.node1 != null && attrData.node1.trim().length > 0) {
                    val ss1 = SpannableString(Html.fromHtml(attrData.node1 + " "))
                    try {
                        // A non-numeric font value throws in toLong, and the catch applies the
                        // same default size as the else branch.
                        if (attrData.node1font != null && attrData.node1font.toLong() > 0) {
                            ss1.setSpan(AbsoluteSizeSpan((attrData.node1font.toLong().toInt() * density).toInt()), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            ss1.setSpan(AbsoluteSizeSpan((14 * density).toInt()), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: Exception) {
                        ss1.setSpan(AbsoluteSizeSpan((14 * density).toInt()), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    ss1.setSpan(SecondaryFontSpan(1), 0, ss1.length, 0)
                    ss1.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_listing_price_text)), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.append(ss1)
                    if (attrData.node2 != null && attrData.node2.trim().length > 0) {
                        val ss2 = SpannableString(Html.fromHtml("" + attrData.node2))
                        try {
                            if (attrData.node2font != null && attrData.node2font.toLong() > 0) {
                                ss2.setSpan(AbsoluteSizeSpan((attrData.node2font.toLong().toInt() * density).toInt()), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                ss2.setSpan(AbsoluteSizeSpan((15 * density).toInt()), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } catch (e: Exception) {
                            ss2.setSpan(AbsoluteSizeSpan((15 * density).toInt()), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        ss2.setSpan(SecondaryFontSpan(3), 0, ss2.length, 0)
                        ss2.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_listing_price_text)), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ss.append(ss2)
                    }
                    // LinkMovementMethod lets any links in the HTML-parsed text respond to taps.
                    attrText.movementMethod = LinkMovementMethod.getInstance()
                    attrText.setText(ss, TextView.BufferType.SPANNABLE)
                    attrText.visibility = View.VISIBLE
                } else if (attrData.node2 != null && attrData.node2.trim().length > 0) {
                    val ss2 = SpannableString(Html.fromHtml(attrData.node2 + " "))
                    try {
                        if (attrData.node2font != null && attrData.node2font.toLong() > 0) {
                            ss2.setSpan(AbsoluteSizeSpan((attrData.node2font.toLong().toInt() * density).toInt()), 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            ss2.setSpan(AbsoluteSizeSpan((14 * density).toInt()), 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: Exception) {
                        ss2.setSpan(AbsoluteSizeSpan((14 * density).toInt()), 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    ss2.setSpan(SecondaryFontSpan(1), 0, ss2.length, 0)
                    ss2.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_listing_price_text)), 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.append(ss2)
                    attrText.movementMethod = LinkMovementMethod.getInstance()
                    attrText.setText(ss, TextView.BufferType.SPANNABLE)
                    attrText.visibility = View.VISIBLE
                } else {
                    attrText.visibility = View.GONE
                }
            } else {
                attrText.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The tag flow is hidden on every bind, whatever the model or page holds.
     */
    fun hideTagFlow(activity: Activity, model: MarketPlaceResultPageListModel?, position: Int, marketplaceResult: MarketPlaceResultPage) {
        tagFlow.visibility = View.GONE
    }
}
