/*
 * Binds one marketplace product row in a result-page RecyclerView. bindProduct fills the row from
 * a MarketPlaceResultPageListModel: the name, stock label, badges, image, rating, prices and fifth
 * line. It then calls bindAttributes, bindAddToCart and bindSpecs, and finally wires the click
 * listeners. Views are looked up once in the field initializers and reused on every rebind, so
 * each branch sets visibility explicitly to clear whatever a previously bound product left behind.
 * The MarketPlaceResultPage argument is shared state: its productJsonMap supplies badge flags, its
 * compare list drives the select button, and its search and location fields go into the detail
 * Intent.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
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
import com.velrevan.search.resultpage.SwipeLayoutManager
import com.velrevan.search.resultpage.SwipeRevealLayout
import com.velrevan.search.tracking.LeadsTracker
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Every view field is nullable because findViewById returns null when an id is not in the inflated
 * layout. All later uses force-unwrap with !!, so a missing view throws, and the enclosing
 * try/catch absorbs it.
 */
class ProductListViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each holder owns its own SwipeLayoutManager, and bindProduct registers this row's swipe
     * layout with it under the product pid on every bind.
     */
    private val swipeManager = SwipeLayoutManager()

    private var productNameTxt: TextView? = itemView.findViewById(R.id.productNameTxt)
    private var ratingTxt: TextView? = itemView.findViewById(R.id.ratingTxt)
    private var ratingCountTxt: TextView? = itemView.findViewById(R.id.ratingCountTxt)
    private var spdprice: TextView? = itemView.findViewById(R.id.spdprice)
    private var mrpprice: TextView? = itemView.findViewById(R.id.mrpprice)
    private var mrpLayout: TextView? = itemView.findViewById(R.id.mrpLayout)
    private var discountprice: TextView? = itemView.findViewById(R.id.discountprice)
    private var addCartBtn: TextView? = itemView.findViewById(R.id.addCartBtn)

    /**
     * Kotlin runs property initializers and init blocks in source order, so this lookup happens
     * after the eight fields above and before the ones declared below.
     */
    init {
        itemView.findViewById<TextView>(R.id.addToCartAnim)
    }

    private var addToCartLayout: RelativeLayout? = itemView.findViewById(R.id.add_to_cart)
    private var lineFiveTxt: TextView? = itemView.findViewById(R.id.line_five)
    private var txtAttributes: TextView? = itemView.findViewById(R.id.txt_attributes)
    private var sponsoredTxt: TextView? = itemView.findViewById(R.id.sponsored_txt)
    private var ratingStar: RatingBar? = itemView.findViewById(R.id.ratingStar)
    private var prodImg: ImageView? = itemView.findViewById(R.id.prodImg)
    private var imgBestbuy: ImageView? = itemView.findViewById(R.id.img_bestbuy)
    private var imgJdchoice: ImageView? = itemView.findViewById(R.id.img_jdchoice)
    private var topDivider: View? = itemView.findViewById(R.id.top_divider)
    private var selectLayout: RelativeLayout? = itemView.findViewById(R.id.select_layout)
    private var selectPlus: AppCompatImageView? = itemView.findViewById(R.id.select_plus)
    private var selectText: TextView? = itemView.findViewById(R.id.select_text)
    private var clickLayout: RelativeLayout? = itemView.findViewById(R.id.clickLayout)
    private var bookmarkLayout: FrameLayout? = itemView.findViewById(R.id.bookmark_layout)
    private var bottomDivider: View? = itemView.findViewById(R.id.bottom_divider)
    /**
     * Badge image whose top margin bindProduct rewrites on every bind.
     */
    private var badgeImage: AppCompatImageView? = itemView.findViewById(R.id.temp)
    private var swipeLayout: SwipeRevealLayout? = itemView.findViewById(R.id.swipe_layout)
    private var outOfStock: TextView? = itemView.findViewById(R.id.out_of_stock_txt)
    private var spdLayout: RelativeLayout? = itemView.findViewById(R.id.spdLayout)
    private var ratingOuterLayout: LinearLayout? = itemView.findViewById(R.id.ratingOuterLayout)
    private var llSpecifications: FlowLayout? = itemView.findViewById(R.id.ll_specifications)

    /**
     * Fills every part of the row for the product at pos. Each section sits in its own try/catch
     * so that a bad field skips only that section. The outer try ends the whole bind if an
     * unguarded step throws, for example when prodlist is null at the stock check.
     */
    fun bindProduct(activity: Activity, prodlist: MarketPlaceResultPageListModel?, pos: Int, showSelect: Boolean, marketplaceResult: MarketPlaceResultPage) {
        try {
            // With tpPx at 0 the computed margin is always 0 px whatever the density; for example,
            // 0 * 2.75 gives 0.
            val tpPx = 0
            // The first row and all other rows take identical steps: both dividers are hidden, the
            // badge margin is reset and the swipe layout is registered.
            if (pos == 0) {
                topDivider!!.visibility = View.GONE
                bottomDivider!!.visibility = View.GONE
                try {
                    val params = badgeImage!!.layoutParams as FrameLayout.LayoutParams
                    params.topMargin = (tpPx * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    badgeImage!!.layoutParams = params
                    // A null prodlist throws here and is swallowed locally, but the force-unwrap
                    // at the stock check below throws again into the outer catch.
                    swipeManager.registerLayout(swipeLayout, prodlist!!.pid)
                } catch (e: Exception) { }
            } else {
                topDivider!!.visibility = View.GONE
                bottomDivider!!.visibility = View.GONE
                try {
                    val params = badgeImage!!.layoutParams as FrameLayout.LayoutParams
                    params.topMargin = (tpPx * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    badgeImage!!.layoutParams = params
                    swipeManager.registerLayout(swipeLayout, prodlist!!.pid)
                } catch (e: Exception) { }
            }

            // instock is compared as a string, so only exactly "1" hides the out-of-stock label;
            // any other value, including null, shows it.
            if ("1" == prodlist!!.instock) {
                outOfStock!!.visibility = View.GONE
            } else {
                outOfStock!!.visibility = View.VISIBLE
            }

            val pdisp = prodlist.pdisp
            productNameTxt!!.text = pdisp

            try {
                // All three badges are reset first so a recycled row never keeps a badge from the
                // product it showed before.
                imgBestbuy!!.visibility = View.GONE
                imgJdchoice!!.visibility = View.GONE
                sponsoredTxt!!.visibility = View.GONE

                // Badge flags come from the page-level JSON keyed by pid, not from the list model;
                // a missing map, a missing key or a null entry all leave the badges hidden.
                if (marketplaceResult.productJsonMap != null &&
                    marketplaceResult.productJsonMap.containsKey(prodlist.pid) &&
                    marketplaceResult.productJsonMap[prodlist.pid] != null) {

                    val prodJson = marketplaceResult.productJsonMap[prodlist.pid]
                    // optJSONObject yields null when "product" is absent or not an object, which
                    // the else branch below handles.
                    val jpr = prodJson!!.optJSONObject("product")

                    if (jpr != null) {
                        // The flags are checked in priority order and optInt defaults to 0, so at
                        // most one badge shows. For example, bestbuy 0, jdchoice 1 and sponsored 1
                        // shows only the jdchoice logo.
                        if (1 == jpr.optInt("bestbuy", 0)) {
                            imgJdchoice!!.visibility = View.VISIBLE
                            // The best-buy drawable is drawn through the imgJdchoice view, and
                            // imgBestbuy stays GONE from the reset above.
                            HomepageUtils.setImageResourceCompat(activity, imgJdchoice, R.drawable.ic_bestbuy)
                        } else if (1 == jpr.optInt("jdchoice", 0)) {
                            imgJdchoice!!.visibility = View.VISIBLE
                            HomepageUtils.setImageResourceCompat(activity, imgJdchoice, R.drawable.jdchoice_logo)
                        } else if (1 == jpr.optInt("sponsored", 0)) {
                            sponsoredTxt!!.visibility = View.VISIBLE
                        } else {
                            imgBestbuy!!.visibility = View.GONE
                            imgJdchoice!!.visibility = View.GONE
                            sponsoredTxt!!.visibility = View.GONE
                        }
                    } else {
                        imgBestbuy!!.visibility = View.GONE
                        imgJdchoice!!.visibility = View.GONE
                        sponsoredTxt!!.visibility = View.GONE
                    }
                } else {
                    imgBestbuy!!.visibility = View.GONE
                    imgJdchoice!!.visibility = View.GONE
                    sponsoredTxt!!.visibility = View.GONE
                }
            } catch (e: Exception) { }

            // The URL is built before paimage is validated, but it is used only when paimage
            // passes the checks below.
            val i = prodlist.baseImagePath + prodlist.paimage
            try {
                // A null or empty paimage, or the literal strings "null" or "0", all fall through
                // to the placeholder drawable.
                if (prodlist.paimage != null &&
                    prodlist.paimage.isNotEmpty() &&
                    !prodlist.paimage.equals("null", ignoreCase = true) &&
                    !prodlist.paimage.equals("0", ignoreCase = true)) {

                    prodImg!!.layout(0, 0, 0, 0)
                    // Glide is given the application instance as context, so the request follows
                    // the app lifecycle rather than the activity. DiskCacheStrategy.ALL keeps both
                    // the source and the transformed image on disk.
                    val glideReq = Glide
                        .with(VectorApp.getInstance())
                        .load(i)
                        .placeholder(R.drawable.no_image_placeholder)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    glideReq.into(prodImg!!)
                } else {
                    Glide.with(VectorApp.getInstance())
                        .load(R.drawable.no_image_placeholder)
                        .into(prodImg!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Glide.with(VectorApp.getInstance())
                    .load(R.drawable.no_image_placeholder)
                    .into(prodImg!!)
            }

            try {
                // Ratings arrive as strings. An empty value or "0" hides the whole rating block,
                // and a non-numeric value throws from toFloat into the catch below, which only
                // logs.
                if (prodlist.rating.isNotEmpty() && !prodlist.rating.equals("0", ignoreCase = true)) {
                    val rating = prodlist.rating.toFloat()
                    // A string such as "0.0" passes the text check but parses to 0f, so this
                    // second test hides it as well.
                    if (rating != 0f) {
                        val ratingValue = rating.toFloat()
                        ratingTxt!!.text = ratingValue.toString()
                        // The numeric rating text is set but kept hidden; the star bar and the
                        // count are what show.
                        ratingTxt!!.visibility = View.GONE
                        ratingCountTxt!!.visibility = View.VISIBLE
                        ratingStar!!.visibility = View.VISIBLE
                        ratingStar!!.setStar(ratingValue)

                        // With numofrating "1" the count reads " 1 " plus the ratte string, and
                        // with "25" it reads " 25 " plus the ratings string. Zero or less clears
                        // the count text, and a non-numeric value throws into the catch below.
                        if (prodlist.numofrating.toInt() == 1) {
                            val numStar = " " + prodlist.numofrating + " " + VectorApp.getInstance().resources.getString(R.string.ratte)
                            ratingCountTxt!!.text = numStar
                        } else if (prodlist.numofrating.toInt() > 1) {
                            val numStar = " " + prodlist.numofrating + " " + VectorApp.getInstance().resources.getString(R.string.ratings)
                            ratingCountTxt!!.text = numStar
                        } else {
                            ratingCountTxt!!.text = ""
                        }
                        ratingOuterLayout!!.visibility = View.VISIBLE
                    } else {
                        ratingStar!!.setStar(0f)
                        ratingStar!!.visibility = View.GONE
                        ratingTxt!!.visibility = View.GONE
                        ratingCountTxt!!.visibility = View.GONE
                        ratingOuterLayout!!.visibility = View.GONE
                    }
                } else {
                    ratingStar!!.setStar(0f)
                    ratingStar!!.visibility = View.GONE
                    ratingTxt!!.visibility = View.GONE
                    ratingCountTxt!!.visibility = View.GONE
                    ratingOuterLayout!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Price binding
            try {
                // A pmrp of zero or less hides the whole price block, and a non-numeric pmrp
                // throws into the outer catch, which also hides every price view.
                if (prodlist.pmrp.toDouble() > 0) {
                    spdLayout!!.visibility = View.VISIBLE
                    // This branch runs when dprice has non-blank text. A null or blank dprice
                    // falls to the else branch, where dpmrp becomes the only price shown.
                    if (prodlist.dprice != null && prodlist.dprice.trim().isNotEmpty()) {
                        try {
                            spdprice!!.text = prodlist.dprice
                            spdprice!!.visibility = View.VISIBLE

                            // The struck-out MRP and the discount appear only when pprice is
                            // positive and below pmrp.
                            if (prodlist.pprice.toDouble() > 0 && prodlist.pmrp.toDouble() > prodlist.pprice.toDouble()) {
                                mrpprice!!.visibility = View.VISIBLE
                                mrpprice!!.text = prodlist.dpmrp
                                mrpLayout!!.visibility = View.VISIBLE
                                // A percentage of MRP: with pmrp 1000 and pprice 750 this gives
                                // (250 * 100) / 1000 = 25.0.
                                val discount = ((prodlist.pmrp.toDouble() - prodlist.pprice.toDouble()) * 100) / prodlist.pmrp.toDouble()

                                // Discount text from the model takes precedence over the computed
                                // value whenever it is non-null.
                                if (prodlist.ddiscount != null) {
                                    discountprice!!.visibility = View.VISIBLE
                                    discountprice!!.text = prodlist.ddiscount
                                } else if (discount > 0) {
                                    discountprice!!.visibility = View.VISIBLE
                                    // String.format uses the default locale, so 25.0 becomes
                                    // "25.00 % Off" here, with that locale's decimal separator.
                                    discountprice!!.text = "%.2f".format(discount) + " % Off"
                                } else {
                                    discountprice!!.visibility = View.GONE
                                }
                            } else {
                                mrpprice!!.visibility = View.GONE
                                mrpLayout!!.visibility = View.GONE
                                discountprice!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            // A parse failure inside this block hides only the MRP and discount;
                            // spdprice keeps whatever was already set above.
                            mrpprice!!.visibility = View.GONE
                            mrpLayout!!.visibility = View.GONE
                            discountprice!!.visibility = View.GONE
                        }
                    } else {
                        spdprice!!.text = prodlist.dpmrp
                        spdprice!!.visibility = View.VISIBLE
                        mrpprice!!.visibility = View.GONE
                        mrpLayout!!.visibility = View.GONE
                        discountprice!!.visibility = View.GONE
                    }
                } else {
                    spdprice!!.visibility = View.GONE
                    mrpprice!!.visibility = View.GONE
                    mrpLayout!!.visibility = View.GONE
                    discountprice!!.visibility = View.GONE
                    spdLayout!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                spdprice!!.visibility = View.GONE
                mrpprice!!.visibility = View.GONE
                mrpLayout!!.visibility = View.GONE
                discountprice!!.visibility = View.GONE
                spdLayout!!.visibility = View.GONE
            }

            // The fifth line shows only when it has non-blank text.
            if (prodlist.linefive != null && prodlist.linefive.trim().isNotEmpty()) {
                lineFiveTxt!!.text = prodlist.linefive
                lineFiveTxt!!.visibility = View.VISIBLE
            } else {
                lineFiveTxt!!.visibility = View.GONE
            }

            // Each helper has its own try/catch, so a failure in one does not stop the others.
            // bindAddToCart also sets the name's line limit, which bindProduct itself never
            // touches.
            bindAttributes(activity, prodlist, pos)
            bindAddToCart(activity, prodlist, pos, marketplaceResult)
            bindSpecs(activity, prodlist, pos, marketplaceResult)

            // Select layout setup
            try {
                // The compare button's look comes from whether the page's compare list already
                // holds this product. The plus icon is hidden in both states.
                if (showSelect) {
                    selectLayout!!.visibility = View.VISIBLE
                    if (marketplaceResult.isInCompareList(prodlist)) {
                        selectLayout!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.rounded_rectangle_selected_plus)
                        selectText!!.setTextColor(Color.parseColor("#ffffff"))
                        selectText!!.text = VectorApp.getInstance().resources.getString(R.string.txt_selected)
                        selectPlus!!.visibility = View.GONE
                    } else {
                        selectLayout!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.rounded_rectangle_select_plus)
                        selectText!!.setTextColor(Color.parseColor("#111111"))
                        selectText!!.text = VectorApp.getInstance().resources.getString(R.string.txt_compare)
                        selectPlus!!.visibility = View.GONE
                    }
                } else {
                    selectLayout!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Listeners are reassigned on every bind, replacing the previous ones, so each lambda
            // captures the product currently shown in this row.
            selectLayout!!.setOnClickListener {
                onSelectClick(marketplaceResult, prodlist, it)
            }

            // A tap on the row body either toggles compare or opens the detail screen, depending
            // on showSelect.
            clickLayout!!.setOnClickListener {
                onDetailClick(showSelect, marketplaceResult, prodlist, activity, it)
            }

            bookmarkLayout!!.setOnClickListener {
                onWishlistClick(activity, prodlist, it)
            }

        } catch (e: Exception) { }
    }

    /**
     * Builds one styled attribute line from the HTML fragments node1 and node2. Sizes are in dp
     * scaled by density, so a node1font of "14" at density 2.0 gives AbsoluteSizeSpan(28) in
     * pixels. A missing, zero or unparsable size falls back to 12 dp, which is 24 px at density
     * 2.0.
     */
    fun bindAttributes(activity: Activity, prodlist: MarketPlaceResultPageListModel?, pos: Int) {
        try {
            val fontSize = 12

            if (prodlist!!.attrData != null) {
                val ssb = SpannableStringBuilder()

                if (prodlist.attrData.node1 != null && prodlist.attrData.node1.trim().isNotEmpty()) {
                    // Html.fromHtml turns the markup into styled text, and the trailing space
                    // separates node1 from the node2 text appended after it.
                    val span = SpannableString(Html.fromHtml(prodlist.attrData.node1 + " "))

                    try {
                        // The size string goes through toLong before toInt. A non-numeric value
                        // throws and the catch applies the 12 dp default instead.
                        if (prodlist.attrData.node1font != null && prodlist.attrData.node1font.toLong() > 0) {
                            span.setSpan(AbsoluteSizeSpan((prodlist.attrData.node1font.toLong().toInt() * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            span.setSpan(AbsoluteSizeSpan((fontSize * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: Exception) {
                        span.setSpan(AbsoluteSizeSpan((fontSize * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    // node1 gets SecondaryFontSpan(1), while node2 following it gets
                    // SecondaryFontSpan(3); both use the dark_gray_txt colour over their full
                    // length.
                    span.setSpan(SecondaryFontSpan(1), 0, span.length, 0)
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_gray_txt)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.append(span)

                    if (prodlist.attrData.node2 != null && prodlist.attrData.node2.trim().isNotEmpty()) {
                        val span2 = SpannableString(Html.fromHtml("" + prodlist.attrData.node2))

                        try {
                            if (prodlist.attrData.node2font != null && prodlist.attrData.node2font.toLong() > 0) {
                                span2.setSpan(AbsoluteSizeSpan((prodlist.attrData.node2font.toLong().toInt() * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                span2.setSpan(AbsoluteSizeSpan((fontSize * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } catch (e: Exception) {
                            span2.setSpan(AbsoluteSizeSpan((fontSize * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        span2.setSpan(SecondaryFontSpan(3), 0, span2.length, 0)
                        span2.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_gray_txt)), 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ssb.append(span2)

                        // LinkMovementMethod makes links carried in the HTML respond to taps; it
                        // is set on every path that shows the text.
                        txtAttributes!!.movementMethod = LinkMovementMethod.getInstance()
                        txtAttributes!!.setText(ssb, TextView.BufferType.SPANNABLE)
                        txtAttributes!!.visibility = View.VISIBLE
                    } else {
                        txtAttributes!!.movementMethod = LinkMovementMethod.getInstance()
                        txtAttributes!!.setText(ssb, TextView.BufferType.SPANNABLE)
                        txtAttributes!!.visibility = View.VISIBLE
                    }
                } else if (prodlist.attrData.node2 != null && prodlist.attrData.node2.trim().isNotEmpty()) {
                    val span = SpannableString(Html.fromHtml(prodlist.attrData.node2 + " "))

                    try {
                        if (prodlist.attrData.node2font != null && prodlist.attrData.node2font.toLong() > 0) {
                            span.setSpan(AbsoluteSizeSpan((prodlist.attrData.node2font.toLong().toInt() * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            span.setSpan(AbsoluteSizeSpan((fontSize * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: Exception) {
                        span.setSpan(AbsoluteSizeSpan((fontSize * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    span.setSpan(SecondaryFontSpan(1), 0, span.length, 0)
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_gray_txt)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.append(span)

                    txtAttributes!!.movementMethod = LinkMovementMethod.getInstance()
                    txtAttributes!!.setText(ssb, TextView.BufferType.SPANNABLE)
                    txtAttributes!!.visibility = View.VISIBLE
                } else {
                    // The attribute line is hidden when attrData is null or neither node has
                    // non-blank text.
                    txtAttributes!!.visibility = View.GONE
                }
            } else {
                txtAttributes!!.visibility = View.GONE
            }
        } catch (e: Exception) { }
    }

    /**
     * Rebuilds the specification chips from speclist on every bind.
     */
    fun bindSpecs(activity: Activity, prodlist: MarketPlaceResultPageListModel?, pos: Int, marketplaceResult: MarketPlaceResultPage) {
        try {
            if (prodlist!!.speclist != null && prodlist.speclist.size > 0) {
                llSpecifications!!.visibility = View.VISIBLE
                // Old children are removed first, or a recycled row would keep the chips of the
                // product it showed before.
                llSpecifications!!.removeAllViews()

                for (i in 0 until prodlist.speclist.size) {
                    // Only entries with non-blank values become chips. If every value is blank,
                    // the layout stays visible with no children.
                    if (prodlist.speclist[i].`val` != null && prodlist.speclist[i].`val`.trim().isNotEmpty()) {
                        // The chip is inflated against llSpecifications with attachToRoot false,
                        // so it takes FlowLayout layout params, and it is added explicitly below.
                        val specView = LayoutInflater.from(VectorApp.getInstance())
                            .inflate(R.layout.item_specifications, llSpecifications, false)

                        val specificationsValue = specView.findViewById<TextView>(R.id.value_specifications)
                        specificationsValue!!.text = prodlist.speclist[i].`val`
                        llSpecifications!!.addView(specView)
                    }
                }
            } else {
                llSpecifications!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure hides the whole specification row, even if some chips were already
            // added.
            llSpecifications!!.visibility = View.GONE
        }
    }

    /**
     * Chooses the cart state from isAddToCart. A value of 0 or 1 shows the button with an
     * unlimited product name, and 2 hides the button but keeps the name unlimited. Null or any
     * other value hides the button and clamps the name to two lines ending in an ellipsis.
     */
    fun bindAddToCart(activity: Activity, prodlist: MarketPlaceResultPageListModel?, pos: Int, marketplaceResult: MarketPlaceResultPage) {
        try {
            if (prodlist!!.isAddToCart == 0 ||
                (prodlist.isAddToCart != null && 1 == prodlist.isAddToCart)) {

                addToCartLayout!!.visibility = View.VISIBLE
                addCartBtn!!.visibility = View.VISIBLE
                productNameTxt!!.maxLines = Integer.MAX_VALUE
                productNameTxt!!.ellipsize = null

                // The listener captures the bind-time pos, which is passed on to
                // openPreFilledProduct.
                addCartBtn!!.setOnClickListener {
                    onAddToCartClick(marketplaceResult, prodlist, pos, it)
                }
            } else if (prodlist.isAddToCart != null && 2 == prodlist.isAddToCart) {
                addToCartLayout!!.visibility = View.GONE
                addCartBtn!!.visibility = View.GONE
                productNameTxt!!.maxLines = Integer.MAX_VALUE
                productNameTxt!!.ellipsize = null
            } else {
                addToCartLayout!!.visibility = View.GONE
                addCartBtn!!.visibility = View.GONE
                productNameTxt!!.maxLines = 2
                productNameTxt!!.ellipsize = TextUtils.TruncateAt.END
            }
        } catch (e: Exception) { }
    }

    /**
     * The click handlers keep no holder state and receive everything they need as parameters from
     * the lambdas set in bindProduct and bindAddToCart.
     */
    companion object {
        /**
         * Hands the product and its list position to the result page, which opens the prefilled
         * product.
         */
        private fun onAddToCartClick(resultPage: MarketPlaceResultPage, prodlist: MarketPlaceResultPageListModel, position: Int, v: View) {
            resultPage.openPreFilledProduct(prodlist, position)
        }

        /**
         * Toggles the product in the page's compare list and then refreshes the compare fragment;
         * any exception is only logged.
         */
        private fun onSelectClick(resultPage: MarketPlaceResultPage, prodlist: MarketPlaceResultPageListModel, v: View) {
            try {
                resultPage.toggleCompare(prodlist, false)
                resultPage.refreshCompareFragment()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * In compare mode a row tap does what the select button does and returns before any
         * tracking or navigation.
         */
        private fun onDetailClick(showSelect: Boolean, resultPage: MarketPlaceResultPage, prodlist: MarketPlaceResultPageListModel, activity: Activity, v: View) {
            if (showSelect) {
                resultPage.toggleCompare(prodlist, false)
                resultPage.refreshCompareFragment()
                return
            }

            try {
                // pincode is assigned on the tracker before the click is sent. A null city makes
                // city!! throw, which skips tracking but lets the navigation below continue.
                LeadsTracker.getInstance().apply {
                    setPincode(resultPage.pincode)
                    sendClickTracker(prodlist, "", prodlist.listPos, "plisting", prodlist.ll, resultPage.city!!, resultPage.area, resultPage.getProductJson(prodlist))
                }
            } catch (e: Exception) { }

            try {
                // Logs a "select_item" analytics event keyed by "click"; a failure is swallowed
                // and does not block opening the detail screen.
                val attributes = HashMap<String, String>()
                attributes["click"] = "select_item"
                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "select_item")
            } catch (e: Exception) { }

            // The extras are keyed by plain strings, so renaming a key here changes what the
            // receiving screen gets under that name.
            var intentDetail = Intent(activity, MPProductDetailActivity::class.java)
            intentDetail.putExtra("pid", prodlist.pid)
            intentDetail.putExtra("SEARCH", resultPage.searchText)
            intentDetail.putExtra("PINCODE", resultPage.pincode)
            intentDetail.putExtra("CITY", resultPage.city)
            intentDetail.putExtra("AREA", resultPage.area)
            intentDetail.putExtra("ADDRESSID", resultPage.localityName)
            intentDetail.putExtra("LAT", resultPage.latitude)
            intentDetail.putExtra("from_page", DeepLinkRouter.FROM_PAGE_MARKETPLACE)
            intentDetail.putExtra("LON", resultPage.longitude)

            // ADDRESS is added only when the page has an onDemandServiceController.
            if (resultPage.onDemandServiceController != null) {
                val mapperJON = Gson()
                val add = mapperJON.toJson(resultPage.onDemandServiceController)
                intentDetail.putExtra("ADDRESS", add)
            }

            intentDetail.putExtra("DOCID", prodlist.docid)
            try {
                // If putting the model fails, the catch lets the Intent go out without pddata
                // rather than aborting the navigation.
                intentDetail.putExtra("pddata", prodlist)
            } catch (e: Exception) { }

            try {
                // The flag is added only when the page was opened from the main auto-suggest;
                // otherwise the extra is left out entirely.
                if (resultPage.isFromMainAutoSuggest) {
                    intentDetail.putExtra("frmmainautosuggest", true)
                }
            } catch (e: Exception) { }

            try {
                // Only the "hk" key is forwarded, in a fresh JSON object, so a filterJson of
                // {"hk":"abc","x":1} becomes the queryjson {"hk":"abc"}. A blank hk adds nothing.
                if (resultPage.filterJson != null) {
                    val hk = resultPage.filterJson!!.optString("hk", "")
                    if (hk.trim().isNotEmpty()) {
                        val filter = JSONObject()
                        filter.put("hk", resultPage.filterJson!!.optString("hk", ""))
                        intentDetail.putExtra("queryjson", filter.toString())
                    }
                }
            } catch (e: Exception) { }

            activity.startActivity(intentDetail)
            // The transition override is called right after startActivity, as the platform needs
            // for it to apply to this launch.
            activity.overridePendingTransition(R.anim.right_out, R.anim.slide_left_out)
        }

        /**
         * Casts the activity to MarketPlaceResultPage before saving the product. When the host is
         * another activity type, the ClassCastException is swallowed and the tap does nothing.
         */
        private fun onWishlistClick(activity: Activity, prodlist: MarketPlaceResultPageListModel, v: View) {
            try {
                (activity as MarketPlaceResultPage).saveSharedUrl(prodlist)
            } catch (e: Exception) { }
        }
    }
}
