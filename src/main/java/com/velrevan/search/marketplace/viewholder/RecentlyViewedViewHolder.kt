/*
 * Binds one recently viewed marketplace product row in a RecyclerView. The constructor looks up
 * every child view once, and bind fills them from a MarketPlaceResultPageListModel each time the
 * row is reused. bind runs in a fixed order: swipe lock and footer, stock label, name, image via
 * Glide, rating, price block, line five, then bindAttributes for the styled attribute line, and
 * last it hides the placeholder layout. Most sections set visibility on both branches, because a
 * recycled row keeps whatever the previous item left. Most sections catch their own exceptions, so
 * a bad field hides or defaults that section, and an outer catch swallows the rest.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.resultpage.MRatingBar
import com.velrevan.search.resultpage.SwipeLayoutManager
import com.velrevan.search.resultpage.SwipeRevealLayout
import com.velrevan.search.util.AppLogger2

/**
 * Holds nullable references to the row's child views, all assigned in init. bind and
 * bindAttributes dereference them with !!, so the layout must contain every id looked up in init.
 * If one is missing, the binding throws and the exception is swallowed.
 */
class RecentlyViewedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every view field starts null, and only init assigns it; findViewById leaves a field null
     * when the layout has no such id.
     */
    private var ratingText: TextView? = null
    private var ratingCountText: TextView? = null
    private var mrpText: TextView? = null
    private var priceText: TextView? = null
    private var strikePriceText: TextView? = null
    private var discountText: TextView? = null
    private var lineFiveText: TextView? = null
    private var attrText: TextView? = null
    /**
     * Shown on every successful rating bind, with zero stars passed to setStar when the item has
     * no rating.
     */
    private var ratingBar: MRatingBar? = null
    /**
     * Visible unless the item's instock field is exactly "1".
     */
    private var stockText: TextView? = null
    private var nameText: TextView? = null
    private var imageView: ImageView? = null
    private var footerView: View? = null
    /** The containers found in init; each is null when the layout has no view with that id. */
    var topLayout: RelativeLayout? = null
    var bottomLayout: RelativeLayout? = null
    private var dividerView: View? = null
    /**
     * bind calls setLockDrag(true) on this for every item it binds.
     */
    private var swipeLayout: SwipeRevealLayout? = null
    /**
     * Parent of the price texts; it is hidden together with them when pmrp is not positive or
     * cannot be parsed.
     */
    private var priceLayout: RelativeLayout? = null
    /**
     * Hidden at the very end of bind, and only when every earlier step finished without falling
     * into the outer catch, so a failed bind leaves it showing.
     */
    private var placeholderLayout: RelativeLayout? = null

    /**
     * Runs once per holder; the lookups depend on itemView being inflated from the row layout that
     * defines these ids.
     */
    init {
        SwipeLayoutManager()
        nameText = itemView.findViewById(R.id.tv_name)
        ratingText = itemView.findViewById(R.id.tv_rating)
        ratingCountText = itemView.findViewById(R.id.tv_rating_count)
        mrpText = itemView.findViewById(R.id.tv_mrp)
        priceText = itemView.findViewById(R.id.tv_price)
        strikePriceText = itemView.findViewById(R.id.strike_price)
        discountText = itemView.findViewById(R.id.discount)
        lineFiveText = itemView.findViewById(R.id.lineFive)
        attrText = itemView.findViewById(R.id.attr_text)
        ratingBar = itemView.findViewById(R.id.ratingbar)
        imageView = itemView.findViewById(R.id.iv_product_image)
        footerView = itemView.findViewById(R.id.footerView)
        topLayout = itemView.findViewById(R.id.topLayout)
        placeholderLayout = itemView.findViewById(R.id.prodplaceholder)
        val fakeImage = itemView.findViewById<AppCompatImageView>(R.id.iv_product_image_shadow)
        val fakeText = itemView.findViewById<TextView>(R.id.fake_text)
        bottomLayout = itemView.findViewById(R.id.bottomLayout)
        val tvProductImage = itemView.findViewById<FrameLayout>(R.id.tv_product_image)
        dividerView = itemView.findViewById(R.id.dividerView)
        val tvProductImageFake = itemView.findViewById<AppCompatImageView>(R.id.iv_product_image_fake)
        swipeLayout = itemView.findViewById(R.id.swipe_cart_layout_parent)
        stockText = itemView.findViewById(R.id.stock_text)
        priceLayout = itemView.findViewById(R.id.tv_price_layout)
    }

    /**
     * resultItemModel must be non-null, because its !! sits inside the outer try and a null item
     * leaves the row unbound with the placeholder still visible. imageBasePath is joined directly
     * in front of img to build the image URL, so any separator must already be part of one of
     * them.
     */
    fun bind(activity: Activity, resultItemModel: MarketPlaceResultPageListModel?, imageBasePath: String) {

        try {
            swipeLayout!!.setLockDrag(true)
            footerView!!.visibility = View.GONE

            // Kotlin == on strings is null-safe, so a null, "0" or any other value than "1" shows
            // the stock label.
            if ("1" == resultItemModel!!.instock) {
                stockText!!.visibility = View.GONE

            } else {
                stockText!!.visibility = View.VISIBLE

            }

            nameText!!.text = resultItemModel.cname


            // Built before the validity check, so with a null img this string is the base path
            // followed by "null". It is only loaded when img passes the check below.
            val url = imageBasePath + resultItemModel.img

            AppLogger2.logMessage("Recently viewed image::$url")

            try {
                // Treats null, empty, the literal "null" and "0" (in any letter case for "null")
                // as no image, and loads the bundled placeholder drawable instead.
                if (resultItemModel.img != null && resultItemModel.img.length > 0 && !resultItemModel.img.equals("null", ignoreCase = true) && !resultItemModel.img.equals("0", ignoreCase = true)) {
                    imageView!!.layout(0, 0, 0, 0)
                    // The Glide context is the VectorApp instance, not the activity passed to
                    // bind.
                    val requestBuilder = Glide.with(VectorApp.getInstance()).load(url)
                    requestBuilder.placeholder(R.drawable.similar_product_no_image)
                    requestBuilder.dontAnimate()
                    requestBuilder.centerCrop()
                    // DiskCacheStrategy.ALL keeps both the fetched source and the resized result
                    // in Glide's disk cache.
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    // The listener returns false from both callbacks, so Glide still delivers the
                    // image or failure to imageView as usual.
                    requestBuilder.listener(ImageLoadListener())
                    requestBuilder.into(imageView!!)
                } else {
                    val requestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.place_holder)
                    requestBuilder.into(imageView!!)
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
                // Any exception while building the request also falls back to the placeholder
                // drawable, so the image slot is never left without a load.
                val requestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.place_holder)
                requestBuilder.into(imageView!!)
            }

            // bind rating views
            try {
                // check if rating is not empty or 0 and we have to display rating bar
                // else display no rating view

                if (resultItemModel.rating.length <= 0 || resultItemModel.rating.equals("0", ignoreCase = true) || resultItemModel.rating.toFloat() == 0.0f) {

                    // Reached for an empty rating, "0", or any value that parses to zero, such as
                    // "0.0": the bar shows zero stars and both rating texts hide. A null or
                    // non-numeric rating throws, and the catch below likewise shows zero stars
                    // and hides the count.
                    ratingBar!!.setStar(0.0f)
                    ratingBar!!.visibility = View.VISIBLE
                    ratingText!!.visibility = View.GONE
                    ratingCountText!!.visibility = View.GONE
                } else {
                    // get the rating to display
                    val rating = resultItemModel.rating
                    // For example, "4.5" becomes 4.5f. That value goes to ratingText and to
                    // setStar on the bar.
                    val restaurantRating = rating.toFloat()
                    // set rating view to text view
                    ratingText!!.text = restaurantRating.toString()
                    ratingText!!.visibility = View.GONE
                    // set number of rating votes
                    ratingCountText!!.visibility = View.VISIBLE
                    // make rating bar view visible
                    ratingBar!!.visibility = View.VISIBLE
                    // set rating to rating bar
                    ratingBar!!.setStar(restaurantRating)

                    // numofrating must parse as an Int. "1" gives " 1 " plus the singular rating
                    // string, and "12" gives " 12 " plus the plural ratings string. Zero or less
                    // hides the count text, and a parse failure jumps to the rating
                    // catch after the bar is already set.
                    val ratCount = resultItemModel.numofrating
                    if (ratCount.toInt() == 1) {
                        ratingCountText!!.text = " " + resultItemModel.numofrating + " " + VectorApp.getInstance().resources.getString(R.string.rating)
                    } else if (ratCount.toInt() > 1) {
                        ratingCountText!!.text = " " + resultItemModel.numofrating + " " + VectorApp.getInstance().resources.getString(R.string.ratings)
                    } else {
                        ratingCountText!!.visibility = View.GONE
                    }

                }

            } catch (exception: Exception) {
                exception.printStackTrace()
                ratingBar?.setStar(0.0f)
                ratingCountText?.visibility = View.GONE
            }

            // bind prices views
            try {

                // A pmrp above zero shows the price block. Zero, a negative value, null or
                // unparsable text hides every price view, either through the else branch or
                // through the catch below.
                if (resultItemModel.pmrp.toDouble() > 0) {
                    priceLayout!!.visibility = View.VISIBLE

                    // A null or blank dprice shows only the dpmrp text. The sale price, strike and
                    // discount views are hidden.
                    if (resultItemModel.dprice == null || resultItemModel.dprice.trim().length == 0) {
                        mrpText!!.text = (resultItemModel.dpmrp)
                        mrpText!!.visibility = (View.VISIBLE)
                        priceText!!.visibility = (View.GONE)
                        strikePriceText!!.visibility = (View.GONE)
                        discountText!!.visibility = (View.GONE)
                    } else {
                        // Reached when dprice has text. If pprice fails to parse, the
                        // inner catch hides the sale views but leaves the mrp text that was just
                        // set visible.
                        try {
                            mrpText!!.text = (resultItemModel.dpmrp)
                            mrpText!!.visibility = (View.VISIBLE)
                            if (resultItemModel.pmrp.toDouble() > resultItemModel.pprice.toDouble()) {
                                priceText!!.visibility = (View.VISIBLE)
                                priceText!!.text = (resultItemModel.dprice)
                                strikePriceText!!.visibility = (View.VISIBLE)

                                // Percent off comes from the raw values. For example, pmrp 1000
                                // and pprice 750 give diff 250 and discper 25.0, which shows as
                                // "25.0 %". The Double is printed as is, without rounding.
                                val diff = resultItemModel.pmrp.toDouble() - resultItemModel.pprice.toDouble()
                                val discper = diff * 100 / resultItemModel.pmrp.toDouble()

                                if (discper > 0) {
                                    discountText!!.visibility = (View.VISIBLE)
                                    discountText!!.text = (discper.toString() + " %")

                                } else {
                                    discountText!!.visibility = (View.GONE)
                                }
                            } else {
                                // A pprice equal to or above pmrp means no markdown, so only the
                                // mrp text remains.
                                priceText!!.visibility = (View.GONE)
                                strikePriceText!!.visibility = (View.GONE)
                                discountText!!.visibility = (View.GONE)
                            }

                        } catch (e1: Exception) {
                            priceText!!.visibility = (View.GONE)
                            strikePriceText!!.visibility = (View.GONE)
                            discountText!!.visibility = (View.GONE)
                        }

                    }
                } else {
                    mrpText!!.visibility = (View.GONE)
                    priceText!!.visibility = (View.GONE)
                    strikePriceText!!.visibility = (View.GONE)
                    discountText!!.visibility = (View.GONE)
                    priceLayout!!.visibility = (View.GONE)
                }
            } catch (e: Exception) {
                // Any failure in the price block, such as an unparsable pmrp, hides all four price
                // texts and their layout.
                mrpText!!.visibility = (View.GONE)
                priceText!!.visibility = (View.GONE)
                strikePriceText!!.visibility = (View.GONE)
                discountText!!.visibility = (View.GONE)
                priceLayout!!.visibility = (View.GONE)
            }

            // Line five shows only when it is non-blank; text made only of whitespace counts as
            // empty.
            if (resultItemModel.linefive != null && resultItemModel.linefive.trim().length > 0) {
                lineFiveText!!.text = resultItemModel.linefive
                lineFiveText!!.visibility = (View.VISIBLE)
            } else {
                lineFiveText!!.visibility = (View.GONE)
            }

            // bindAttributes swallows its own exceptions, so the placeholder hide below still runs
            // when the attribute data is bad.
            bindAttributes(activity, resultItemModel)

            placeholderLayout!!.visibility = (View.GONE)
        } catch (exception: Exception) {

        }

    }

    /**
     * Builds one spannable line from node1 and node2 of getAttrData(), and parses both as HTML.
     * With both non-blank, node1 comes first with a default size of 14, followed by node2 with a
     * default of 15. With node1 blank or null, node2 appears alone, styled as node1 would be. Any
     * exception, including one from a null model, is swallowed and leaves attrText as it was.
     */
    fun bindAttributes(activity: Activity, resultItemModel: MarketPlaceResultPageListModel?) {
        try {

            val attrData = resultItemModel!!.getAttrData()

            if (attrData != null) {

                // A fresh builder on each call, so no text carries over from the recycled row's
                // previous item.
                val attrBuilder = SpannableStringBuilder()

                if (attrData.node1 != null && attrData.node1.trim().length > 0) {

                    // The trailing space separates node1 from any node2 appended after it.
                    val attrParent1 = SpannableString(Html.fromHtml(attrData.node1 + " "))
                    try {
                        // node1font is used only when it parses as a Long above zero, and it is
                        // scaled by display density into an absolute pixel size. For example, "16"
                        // on a density 2.0 screen gives 32 px. Non-numeric text throws, and the
                        // catch applies the same 14 default as a null or non-positive value.
                        if (attrData.node1font != null && attrData.node1font.toLong() > 0) {
                            // set text size
                            attrParent1.setSpan(
                                    AbsoluteSizeSpan(
                                            (attrData.node1font.toLong().toInt() * VectorApp.getInstance().resources
                                                    .displayMetrics.density).toInt()),
                                    0, attrParent1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        } else {
                            // set text size
                            attrParent1.setSpan(
                                    AbsoluteSizeSpan(
                                            (14 * VectorApp.getInstance().resources
                                                    .displayMetrics.density).toInt()),
                                    0, attrParent1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        }

                    } catch (e1: Exception) {
                        // set text size
                        attrParent1.setSpan(
                                AbsoluteSizeSpan(
                                        (14 * VectorApp.getInstance().resources
                                                .displayMetrics.density).toInt()),
                                0, attrParent1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    }


                    attrParent1.setSpan(SecondaryFontSpan(1), 0, attrParent1.length, 0)

                    // set text color
                    attrParent1.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0,
                            attrParent1.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // node1 is appended first, so its spans keep their offsets inside the builder.
                    attrBuilder.append(attrParent1)

                    if (attrData.node2 != null && attrData.node2.trim().length > 0) {

                        // node2 ends the line, so it gets no trailing space. Its default size is
                        // 15 rather than 14, and its SecondaryFontSpan argument is 3 instead of 1.
                        val attrParent2 = SpannableString(Html.fromHtml("" + attrData.node2))

                        try {
                            // Same rule as node1font: a positive Long times density, otherwise the
                            // default, here 15 times density.
                            if (attrData.node2font != null && attrData.node2font.toLong() > 0) {

                                // set text size
                                attrParent2.setSpan(
                                        AbsoluteSizeSpan(
                                                (attrData.node2font.toLong().toInt() * VectorApp.getInstance().resources
                                                        .displayMetrics.density).toInt()),
                                        0, attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                // set text size
                                attrParent2.setSpan(
                                        AbsoluteSizeSpan(
                                                (15 * VectorApp.getInstance().resources
                                                        .displayMetrics.density).toInt()),
                                        0, attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                        } catch (e1: Exception) {
                            // set text size
                            attrParent2.setSpan(
                                    AbsoluteSizeSpan(
                                            (15 * VectorApp.getInstance().resources
                                                    .displayMetrics.density).toInt()),
                                    0, attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }


                        attrParent2.setSpan(SecondaryFontSpan(3), 0, attrParent2.length, 0)

                        // set text color
                        attrParent2.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0,
                                attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        attrBuilder.append(attrParent2)
                    }

                    // LinkMovementMethod lets any link spans produced by Html.fromHtml respond to
                    // taps in attrText.
                    attrText!!.movementMethod = LinkMovementMethod.getInstance()
                    // BufferType.SPANNABLE keeps the size, font and color spans on the displayed
                    // text.
                    attrText!!.setText(attrBuilder, TextView.BufferType.SPANNABLE)
                    attrText!!.visibility = View.VISIBLE
                } else {
                    // node1 is blank or null, so node2 takes the first position, with a trailing
                    // space, a default size of 14 and SecondaryFontSpan(1).
                    if (attrData.node2 != null) {
                        if (attrData.node2 != null && attrData.node2.trim().length > 0) {

                            val attrParent2 = SpannableString(Html.fromHtml(attrData.node2 + " "))

                            try {
                                if (attrData.node2font != null && attrData.node2font.toLong() > 0) {
                                    // set text size
                                    attrParent2.setSpan(
                                            AbsoluteSizeSpan(
                                                    (attrData.node2font.toLong().toInt() * VectorApp.getInstance().resources
                                                            .displayMetrics.density).toInt()),
                                            0, attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                                } else {
                                    // set text size
                                    attrParent2.setSpan(
                                            AbsoluteSizeSpan(
                                                    (14 * VectorApp.getInstance().resources
                                                            .displayMetrics.density).toInt()),
                                            0, attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                                }

                            } catch (e1: Exception) {
                                // set text size
                                attrParent2.setSpan(
                                        AbsoluteSizeSpan(
                                                (14 * VectorApp.getInstance().resources
                                                        .displayMetrics.density).toInt()),
                                        0, attrParent2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                            attrParent2.setSpan(SecondaryFontSpan(1), 0, attrParent2.length, 0)

                            // set text color
                            attrParent2.setSpan(
                                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0,
                                    attrParent2.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            attrBuilder.append(attrParent2)

                            attrText!!.movementMethod = LinkMovementMethod.getInstance()
                            attrText!!.setText(attrBuilder, TextView.BufferType.SPANNABLE)
                            attrText!!.visibility = View.VISIBLE
                        } else {
                            // Both nodes are blank, so the attribute line is hidden.
                            attrText!!.visibility = View.GONE
                        }
                    } else {
                        // node1 is blank and node2 is null, so there is nothing to show.
                        attrText!!.visibility = View.GONE
                    }


                }


            } else {
                // A null getAttrData() result hides the attribute line entirely.
                attrText!!.visibility = View.GONE
            }

        } catch (exception: Exception) {

        }

    }

    /**
     * Returning false from both callbacks leaves Glide's default handling in place: a loaded
     * drawable or a failure is still applied to the target. The listener adds no logging or side
     * effects of its own.
     */
    internal class ImageLoadListener : RequestListener<String, GlideDrawable> {
        /**
         * Load failures are not recorded here; Glide's own error handling for the target still
         * applies.
         */
        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        /**
         * The memory-cache and first-resource flags are ignored; every successful load is treated
         * the same way.
         */
        override fun onResourceReady(
                glideDrawable: GlideDrawable?, model: String?, target: Target<GlideDrawable>,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean): Boolean {
            return false
        }
    }

}
