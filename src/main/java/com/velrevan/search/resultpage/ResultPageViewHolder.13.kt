/*
 * Binds one search-result card inside a RecyclerView list, reading a ResultPageModel and setting
 * the visibility, text, colors and images of the card's views. bind walks the card from top to
 * bottom: the top margin, the verified, trusted and cash badges, the rating, the price, the tag
 * badge, the name and the opening status. Part of the work is handed to helper binders that
 * receive the same best-deal strings, the activity and the position. Later steps read views set by
 * earlier ones: the badge row is decided only after the badges and result tags are bound, and the
 * name's right margin depends on that decision and on the tag badge. The holder keeps its own
 * state across binds, because RecyclerView reuses it for different rows.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.social.Container
import com.velrevan.search.tabsearch.TabSearchCallback
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode

// Holder for one result card: binds the verified, trusted and cash badges, rating, price,
// tag, name and opening status views, then the name margins and the click listener.
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val calledFrom = ""
    private var fromPage = ""
    /**
     * Titles of results whose name got the wide 90dp right margin. The list lives as long as this
     * holder, so it grows over every row the holder has shown, and any later row with a matching
     * title keeps the wide margin.
     */
    private var companyIds: ArrayList<String> = ArrayList()
    lateinit var listener: OnPositionSelectedListener
    /**
     * Position from the most recent bind. It is overwritten on each call.
     */
    private var lastPosition = 0
    private var tabSearch: TabSearchCallback? = null
    private var activity: Activity? = null

    /**
     * Must be called for every row the holder shows. A recycled view still carries the previous
     * row's visibility, listeners and layout params, so each section either sets or hides its
     * views. The order matters: the badge-row check near the end reads the visibility left by the
     * badge blocks and by bindResultTags.
     */
    fun bind(
        resultPageModel: ResultPageModel,
        activity: Activity,
        position: Int,
        callback: OnPositionSelectedListener,
        bestDealOriginText: String,
        bestDealText: String,
        bestDeal: String,
        bdMsg: String,
        bdCaption: String,
        resultPageView: ResultPageView,
        tabCallback: TabSearchCallback,
        From: String
    ) {
        setCallback(resultPageView)
        setFriendClickCallback(callback)
        fromPage = From
        // A blank or whitespace-only From falls back to "rsltpge". The predicate trim strips every
        // character up to and including the space, control characters too.
        if (fromPage.trim { it <= ' ' }.isEmpty()) {
            fromPage = "rsltpge"
        }
        this.tabSearch = tabCallback
        this.activity = activity
        lastPosition = position
        // The first card gets a 5dp top margin and every other card gets 18dp, converted to pixels
        // through the display density. For example, at density 2.0 this gives 10px and 36px. The
        // existing layout params object is changed in place.
        if (position == 0) {
            val proparams =
                itemView.findViewById<View>(R.id.isublay).layoutParams as RelativeLayout.LayoutParams
            proparams.setMargins(
                0,
                (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                0,
                0
            )
        } else {
            val proparams =
                itemView.findViewById<View>(R.id.isublay).layoutParams as RelativeLayout.LayoutParams
            proparams.setMargins(
                0,
                (18 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                0,
                0
            )
        }

        // The verified badge is shown only when attrData has a non-blank image URL. Glide loads it
        // as a bitmap with disk caching for all variants, and VerifiedImageCallback receives the
        // load result. inode3lay is made visible here, but the final badge-row check near the end
        // of bind settles its visibility again.
        if (resultPageModel.attrData != null && resultPageModel.attrData!!.getmJdVerified() != null && !resultPageModel.attrData!!.getmJdVerified()!!.trim { it <= ' ' }
                .isEmpty()) {
            try {
                itemView.findViewById<View>(R.id.iveifiedlay).visibility = View.VISIBLE

                val requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData!!.getmJdVerified())
                    .asBitmap()
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.listener(VerifiedImageCallback())
                requestBuilder.into(itemView.findViewById<View>(R.id.iveifiedlay) as ImageView)

                itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE

            } catch (ee: Exception) {

            }

        } else {
            itemView.findViewById<View>(R.id.iveifiedlay).visibility = View.GONE
        }

        // Uses the same pattern as the verified badge, with the trusted image URL and
        // TrustedImageCallback.
        if (resultPageModel.attrData != null && resultPageModel.attrData!!.getmJdTrusted() != null && !resultPageModel.attrData!!.getmJdTrusted()!!.trim { it <= ' ' }
                .isEmpty()) {
            try {
                itemView.findViewById<View>(R.id.ijdtrustedlay).visibility = View.VISIBLE

                val requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData!!.getmJdTrusted())
                    .asBitmap()
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.listener(TrustedImageCallback())
                requestBuilder.into(itemView.findViewById<View>(R.id.ijdtrustedlay) as ImageView)

                itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE


            } catch (ex: Exception) {

            }

        } else {
            itemView.findViewById<View>(R.id.ijdtrustedlay).visibility = View.GONE
        }


        // The outer catch hides the cash badge when reading jdpayObj itself fails. The inner try
        // covers only the loading and click wiring.
        try {
            if (resultPageModel.jdpayObj != null && resultPageModel.jdpayObj!!.img != null && !resultPageModel.jdpayObj!!.img!!.trim { it <= ' ' }
                    .isEmpty()) {
                // Failures while showing the badge leave it as it is
                try {
                    itemView.findViewById<View>(R.id.ijdcash).visibility = View.VISIBLE

                    val requestBuilder =
                        Glide.with(VectorApp.getInstance()).load(resultPageModel.jdpayObj!!.img).asBitmap()
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    requestBuilder.listener(CashImageCallback())

                    requestBuilder.into(itemView.findViewById<View>(R.id.ijdcash) as ImageView)


                    // The listener is replaced on every bind, so a recycled view never keeps the
                    // previous row's click target. A non-blank redirection URL routes taps to
                    // notifyItemSelected, and anything else goes to ignoreClick.
                    if (resultPageModel.jdpayObj!!.redirectionUrl != null && !resultPageModel.jdpayObj!!.redirectionUrl!!.trim { it <= ' ' }
                            .isEmpty()) {
                        itemView.findViewById<View>(R.id.ijdcash).setOnClickListener { view ->
                            notifyItemSelected(
                                resultPageView, resultPageModel, view
                            )
                        }
                    } else {
                        itemView.findViewById<View>(R.id.ijdcash).setOnClickListener { view ->
                            ignoreClick(
                                view
                            )
                        }
                    }

                    itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE
                } catch (ex: Exception) {
                }

            } else {
                itemView.findViewById<View>(R.id.ijdcash).visibility = View.GONE
            }
        } catch (ee: Exception) {
            itemView.findViewById<View>(R.id.ijdcash).visibility = View.GONE
        }

        // Only the exact string "1" shows the company verified mark. Null, "true" and " 1" all
        // hide it.
        if (resultPageModel.compVerified == "1") {
            itemView.findViewById<View>(R.id.icomp_image_verified).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.icomp_image_verified).visibility = View.GONE
        }

        try {
            // The conditions are checked in order and stop at the first failure, so "0" is
            // rejected before any parsing. A value such as "0.0" passes the string checks but
            // parses to 0f, and it takes the no-rating branch. A non-numeric value makes toFloat
            // throw, and the outer catch then leaves the rating views as they were.
            if (resultPageModel.compRating != null && !resultPageModel.compRating!!.trim { it <= ' ' }
                    .isEmpty() && resultPageModel.compRating!!.trim { it <= ' ' } != "0" && resultPageModel.compRating!!
                    .toFloat() != 0f) {
                itemView.findViewById<View>(R.id.iratingvaluelay).visibility = View.VISIBLE

                itemView.findViewById<View>(R.id.iratinglay).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.ino_ratestar).visibility = View.GONE

                // A one-character rating gets ".0" appended, so "4" is shown as "4.0". Longer
                // values such as "4.5" or "10" are shown unchanged.
                if (resultPageModel.compRating!!.length == 1) {
                    (itemView.findViewById<View>(R.id.iratingvalue) as TextView).text =
                        resultPageModel.compRating + ".0"
                } else {
                    (itemView.findViewById<View>(R.id.iratingvalue) as TextView).text =
                        resultPageModel.compRating
                }

                // The rating badge background is tinted with rateColor. An unparseable color, or a
                // background that is not a GradientDrawable, is caught and leaves the old tint in
                // place.
                if (resultPageModel.rateColor != null && !resultPageModel.rateColor!!.trim().isEmpty()) {
                    try {
                        val shape = itemView.findViewById<View>(R.id.iratinglay).background
                        (shape as GradientDrawable)
                            .setColor(Color.parseColor(resultPageModel.rateColor))
                    } catch (e: Exception) {

                    }
                }

                (itemView.findViewById<View>(R.id.iratingvalue) as TextView).gravity =
                    Gravity.CENTER
                if (resultPageModel.totalReviews != null && !resultPageModel.totalReviews!!.trim { it <= ' ' }
                        .isEmpty()) {
                    // One string resource is used only when totalReviews is exactly "1". Every
                    // other count, including "11" or "21", gets the other resource.
                    if (resultPageModel.totalReviews!!.contains("1") && resultPageModel.totalReviews!!.length == 1) {
                        (itemView.findViewById<View>(R.id.iratingtext) as TextView).text =
                            resultPageModel.totalReviews + " " + VectorApp.getInstance().resources.getString(
                                2131887798
                            )
                    } else {
                        (itemView.findViewById<View>(R.id.iratingtext) as TextView).text =
                            resultPageModel.totalReviews + " " + VectorApp.getInstance().resources.getString(
                                2131887810
                            )
                    }
                    (itemView.findViewById<View>(R.id.iratingtext) as TextView).visibility =
                        View.VISIBLE
                } else {
                    (itemView.findViewById<View>(R.id.iratingtext) as TextView).visibility =
                        View.GONE
                }

            } else {
                (itemView.findViewById<View>(R.id.iratingtext) as TextView).text =
                    VectorApp.getInstance().resources.getString(2131887592)
                // With no usable rating, the rating text is still filled, while the value badge is
                // hidden and the no-rate star is shown instead.
                itemView.findViewById<View>(R.id.iratinglay).visibility = View.GONE
                itemView.findViewById<View>(R.id.ino_ratestar).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.iratingvaluelay).visibility = View.GONE
            }
        } catch (e: Exception) {

        }

        bindBestDealViews(
            position,
            activity,
            resultPageModel,
            bestDealOriginText,
            bestDealText,
            bestDeal,
            bdMsg,
            bdCaption
        )

        // Only the first hotel detail's price is used, and it is interpreted as HTML. When
        // getmHoteldetails is null, this block does not touch priceLay.
        if (resultPageModel.getmHoteldetails() != null) {
            if (resultPageModel.getmHoteldetails()!![0].getmPrice() != null && !resultPageModel.getmHoteldetails()!![0].getmPrice()!!.trim { it <= ' ' }
                    .isEmpty()) {
                (itemView.findViewById<View>(R.id.pricehotel) as TextView).setText(
                    Html.fromHtml(
                        resultPageModel.getmHoteldetails()!![0].getmPrice()!!.trim { it <= ' ' })
                )
                itemView.findViewById<View>(R.id.priceLay).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.priceLay).visibility = View.GONE
            }
        }

        (itemView.findViewById<View>(R.id.comp_image_recycler) as Container).adapter = null

        // The Container's adapter is cleared just before this call, so the previous row's images
        // are dropped before this row's images are bound.
        bindImageRecycler(
            position,
            activity,
            resultPageModel,
            bestDealOriginText,
            bestDealText,
            bestDeal,
            bdMsg,
            bdCaption
        )

        // Exactly one of the two binders runs: info tabs when the model has at least one tag, and
        // buttons otherwise.
        if (resultPageModel.tagList != null && resultPageModel.tagList!!.size > 0) {
            bindInfoTabs(
                resultPageModel, activity, position, bestDealOriginText, bestDealText, bestDeal,
                bdMsg, bdCaption
            )

        } else {
            bindButtons(resultPageModel, activity, position)
        }

        // The tag badge prefers an image over text. A non-blank tag_image shows the image and
        // hides the text. Otherwise a non-blank tagName shows a colored text badge, and with
        // neither the whole tag area is hidden.
        try {
            if (resultPageModel.sptag != null) {
                val tagImageText = "here tag pp " + resultPageModel.sptag!!.tag_image

                if (resultPageModel.sptag!!.tag_image != null && !resultPageModel.sptag!!.tag_image!!.trim { it <= ' ' }
                        .isEmpty()) {

                    // The suffix test is case-sensitive, so ".GIF" goes through ImageLoader. The
                    // Ion path plays the GIF once and uses 0 as its error resource.
                    if (resultPageModel.sptag!!.tag_image!!.endsWith(".gif")) {
                        Ion.with(itemView.findViewById<View>(R.id.itagimg) as ImageView)
                            .error(0)
                            .animateGif(AnimateGifMode.ANIMATE_ONCE)
                            .load(resultPageModel.sptag!!.tag_image)
                            .withBitmapInfo()

                    } else {

                        val loadingText = "here tag pp " + resultPageModel.sptag!!.tag_image
                        // Non-GIF images go through ImageLoader with rounded scaling at normal
                        // Glide priority.
                        ImageLoader.getInstance().loadImageOrGif(
                            itemView.findViewById<View>(R.id.itagimg) as ImageView,
                            resultPageModel.sptag!!.tag_image,
                            0,
                            2,
                            ImageLoader.SCALE_ROUNDED,
                            0,
                            Priority.NORMAL
                        )
                        val loadedText = "here tag pp " + resultPageModel.sptag!!.tag_image

                    }

                    (itemView.findViewById<View>(R.id.itagtext) as TextView).visibility =
                        View.GONE

                    itemView.findViewById<View>(R.id.itagimg).visibility = View.VISIBLE

                    itemView.findViewById<View>(R.id.itaglay).visibility = View.VISIBLE

                } else {
                    // Both colors go through Color.parseColor, which throws
                    // IllegalArgumentException for an unrecognised color string. The catch below
                    // then skips the remaining steps, so itaglay keeps whatever visibility it had.
                    if (resultPageModel.sptag!!.tagName != null && !resultPageModel.sptag!!.tagName!!.trim()
                            .isEmpty()) {
                        val tagNameText = "here tag pp1 " + resultPageModel.sptag!!.tagName


                        (itemView.findViewById<View>(R.id.itagtext) as TextView).setBackgroundResource(
                            2131234350
                        )
                        ((itemView.findViewById<View>(R.id.itagtext) as TextView).background as GradientDrawable).setColor(
                            Color.parseColor(resultPageModel.sptag!!.tagBgColor)
                        )

                        (itemView.findViewById<View>(R.id.itagtext) as TextView).setTextColor(
                            Color.parseColor(resultPageModel.sptag!!.tagTextColor)
                        )


                        (itemView.findViewById<View>(R.id.itagtext) as TextView).setText(resultPageModel.sptag!!.tagName)
                        (itemView.findViewById<View>(R.id.itagtext) as TextView).visibility =
                            View.VISIBLE


                        itemView.findViewById<View>(R.id.itagimg).visibility = View.GONE
                        itemView.findViewById<View>(R.id.itaglay).visibility = View.VISIBLE


                    } else {
                        itemView.findViewById<View>(R.id.itaglay).visibility = View.GONE
                    }

                }


            } else {
                itemView.findViewById<View>(R.id.itaglay).visibility = View.GONE
            }
        } catch (ee: Exception) {
            val tagErrorText = "here tag ppe " + ee
        }


        // The name comes from nameln when it is non-blank, and from name otherwise.
        if (resultPageModel.nameln != null && !resultPageModel.nameln!!.trim { it <= ' ' }
                .isEmpty()) {
            try {
                if (!activity.isFinishing && resultPageView.tags != null && resultPageView.tags!!.contains(resultPageModel.title)) {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.nameln
                    )
                } else {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.nameln
                    )
                }
            } catch (ee: Exception) {
                (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                    resultPageModel.nameln
                )
            }

        } else {
            try {
                if (!activity.isFinishing && resultPageView.tags != null && resultPageView.tags!!.contains(resultPageModel.title)) {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.name
                    )
                } else {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.name
                    )
                }
            } catch (ee: Exception) {
                (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                    resultPageModel.name
                )
            }

        }

        // Status text gets a trailing space and is recolored only when a color is given. The
        // description is set whether or not a status exists. ioplay is hidden only when opStringde
        // is null, so a present object with a blank status leaves ioplay's visibility unchanged.
        if (resultPageModel.opStringde != null) {
            if (resultPageModel.opStringde!!.status != null && !resultPageModel.opStringde!!.status!!.trim()
                    .isEmpty()) {
                (itemView.findViewById<View>(R.id.ioptext) as TextView).text =
                    resultPageModel.opStringde!!.status + " "

                itemView.findViewById<View>(R.id.ioplay).visibility = View.VISIBLE

                if (resultPageModel.opStringde!!.color != null) {
                    (itemView.findViewById<View>(R.id.ioptext) as TextView).setTextColor(
                        Color.parseColor(
                            resultPageModel.opStringde!!.color
                        )
                    )
                }
            }
            if (resultPageModel.opStringde!!.des != null) {
                (itemView.findViewById<View>(R.id.iopdes) as TextView).text =
                    resultPageModel.opStringde!!.des + " "
            }
        } else {
            itemView.findViewById<View>(R.id.ioplay).visibility = View.GONE
        }

        // When attrData is null, its section inode1 is hidden instead of bound.
        if (resultPageModel.attrData != null) {
            bindAttrText(
                position,
                activity,
                resultPageModel,
                bestDealOriginText,
                bestDealText,
                bestDeal,
                bdMsg,
                bdCaption
            )
        } else {
            itemView.findViewById<View>(R.id.inode1).visibility = View.GONE
        }



        bindInfoItems(
            position,
            activity,
            resultPageModel,
            bestDealOriginText,
            bestDealText,
            bestDeal,
            bdMsg,
            bdCaption
        )

        bindQuickInfoTags(resultPageModel)

        bindFriendRating(resultPageModel)

        // This must run before the badge-row check below, because that check reads the visibility
        // of resulttagi.
        bindResultTags(resultPageModel)

        try {


            // The badge row is shown only when at least one of the verified, trusted, cash or
            // result-tag views is visible. This overrides the VISIBLE values set in the badge
            // blocks above.
            if (itemView.findViewById<View>(R.id.iveifiedlay).visibility != View.VISIBLE && itemView.findViewById<View>(
                    R.id.ijdtrustedlay
                ).visibility != View.VISIBLE
                && itemView.findViewById<View>(R.id.ijdcash).visibility != View.VISIBLE &&
                itemView.findViewById<View>(R.id.resulttagi).visibility != View.VISIBLE
            ) {
                itemView.findViewById<View>(R.id.inode3lay).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE
            }

            // Leave room on the right of the name for the tag when the badge row is hidden
            if (itemView.findViewById<View>(R.id.inode3lay).visibility == View.GONE && itemView.findViewById<View>(
                    R.id.itaglay
                ).visibility == View.VISIBLE
            ) {
                // When the badge row is hidden but the tag badge is shown, the name gets a 90dp
                // right margin, and its title is remembered in companyIds. For example, at density
                // 3.0 this is 270px of right margin, against 30px for the default 10dp.
                companyIds.add(resultPageModel.title)
                var params = (itemView.findViewById<View>(R.id.icomp_name)).layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, (90 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                ( itemView.findViewById<View>(R.id.icomp_name)).layoutParams = params

            } else if (companyIds.contains(resultPageModel.title)) {

                // A title recorded on an earlier bind keeps the 90dp margin even when the current
                // layout would otherwise get 10dp.
                var params = (itemView.findViewById<View>(R.id.icomp_name)).layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, (90 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                ( itemView.findViewById<View>(R.id.icomp_name)).layoutParams = params

            } else {
                // The default right margin is 10dp.
                var params = (itemView.findViewById<View>(R.id.icomp_name)).layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                ( itemView.findViewById<View>(R.id.icomp_name)).layoutParams = params
            }
        } catch (e: Exception) {
            val marginErrorText = "check margin01 $e"
        }

        // Tapping the whole card calls openImageView with this holder and the values captured from
        // this bind. The next bind replaces the listener, so a tap always uses the row currently
        // shown.
        itemView.findViewById<View>(R.id.isuper_lay).setOnClickListener(View.OnClickListener { view ->
            openImageView(this@ResultPageViewHolder,
                position,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestDeal,
                bdMsg,
                bdCaption,
                view
            )
        })

    }

}
