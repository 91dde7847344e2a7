/*
 * Fills one search-result row of a RecyclerView from a ResultPageModel. bind first stores the
 * filter state, listener, swipe manager and caller tag in fields. It then walks the model block by
 * block, setting each optional view's text, image, colour and visibility, and hands the remaining
 * sections to the bindAddress, bindThumbnail, bindResultText, bindInfoTab or bindCallButtons,
 * bindSwipeLayout, bindInfo and tag/rating helpers before wiring the row click. Remote images go
 * through Glide with full disk caching, or through Ion when the URL ends in gif so it animates.
 * Most blocks sit in try/catch that swallow the error, so one bad colour or URL leaves only that
 * block in its prior state.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.util.AppLogger2
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode

/**
 * Each view is looked up by id with findViewById on every bind, and no references are cached.
 * Because rows are recycled, each block has to set its views both on and off, or a row keeps what
 * the previous row showed.
 */
class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set on every bind and asserted non-null. It is read by the name block's tag check and passed
     * to the cash-image click and to bindSwipeLayout.
     */
    lateinit var model: CompanyFilterState
    /**
     * Assigned from bind's myAdapter, which is asserted non-null.
     */
    lateinit var adapter: OnPositionSelectedListener
    /**
     * Kept nullable because bind accepts a null fragment and stores it unchanged.
     */
    private var fragment: TabSearchCallback? = null
    private var activity: Activity? = null
    /**
     * lateinit, so reading it before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeLayoutManager: SwipeLayoutManager
    /**
     * Widget type from bind. Zero selects the small top margin, and any other value selects the
     * large one.
     */
    private var viewType = 0
    /**
     * Caller tag. bind replaces a blank value with a default before use.
     */
    private var calledFrom: String = ""

    private var NotifyData = false
    /**
     * lateinit. Reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter2: ResultInfoTabAdapter

    /**
     * Most parameters are declared nullable, but resultPageModel, model, myAdapter,
     * swipeLayoutManager2, callm, mActivity and the five search strings are all dereferenced with
     * !! somewhere in the body. A null in any of them throws NullPointerException, leaving the row
     * partly updated.
     */
    fun bind(resultPageModel: ResultPageModel?, mActivity: Activity?, mWidgetType: Int, myAdapter: OnPositionSelectedListener?,
             mSearchTextLData: String?, mselploc: String?, mpstnm: String?, mcitnm: String?,
             mterm: String?, model: CompanyFilterState?, mfragment: TabSearchCallback?, swipeLayoutManager2: SwipeLayoutManager?, callm: String?) {
        this.model = model!!
        this.adapter = myAdapter!!
        this.swipeLayoutManager = swipeLayoutManager2!!
        this.calledFrom = callm!!
        // A tag that is empty or only whitespace counts as missing, so "  " is replaced just as ""
        // is.
        if (calledFrom.trim().isEmpty()) {
            calledFrom = "rsltpge"
        }
        var msg = "here ll " + calledFrom

        this.fragment = mfragment
        this.activity = mActivity
        this.viewType = mWidgetType
        // Margins are given in pixels, computed as dp × density and truncated. At density 3.0,
        // viewType 0 gets a 6 px top margin and every other type gets 48 px. The layout params
        // object is changed in place rather than replaced.
        if (viewType == 0) {
            val params = itemView.findViewById<RelativeLayout>(R.id.sublay)
                .getLayoutParams() as RelativeLayout.LayoutParams
            params.setMargins(
                0, (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                0, 0
            )
        } else {
            val params = itemView.findViewById<RelativeLayout>(R.id.sublay)
                .getLayoutParams() as RelativeLayout.LayoutParams
            params.setMargins(
                0, (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                0, 0
            )

        }
        // node31 shows only for non-blank text. Both null and whitespace-only values hide it.
        if (resultPageModel!!.attrData.getmNode31() != null) {
            if (resultPageModel.attrData.getmNode31().trim().isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.node31).setText(resultPageModel.attrData.getmNode31())
                itemView.findViewById<TextView>(R.id.node31).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.node31).setVisibility(View.GONE)
            }
        } else {
            itemView.findViewById<TextView>(R.id.node31).setVisibility(View.GONE)
        }
        // Records that the image path was taken, so the text path below is skipped for node34.
        var nodeimg = false;
        if (resultPageModel.attrData.getmNode34() != null && resultPageModel.attrData.getmNode34()
                .trim().isNotEmpty()&& resultPageModel.attrData.getmNode34().startsWith("https://")
        ) {
            // An https node is shown as an image; the text form is skipped even if loading fails
            nodeimg=true
            try {
                var url= resultPageModel.attrData.getmNode34()
                // The extension test ignores case, so both ".gif" and ".GIF" go to Ion for looping
                // animation. Anything else, including a null extension, is loaded as a static
                // bitmap through Glide.
                val ext = ImageLoaderHelper.getExtension(url)
                if (ext != null && ext!!.endsWith("gif", ignoreCase = true)) {
                    // Ion loads straight into the node34image view. ANIMATE keeps the GIF looping,
                    // unlike the tag image further down, which plays only once.
                    Ion.with(itemView.findViewById<ImageView>(R.id.node34image))
                        .error(0)
                        .animateGif(AnimateGifMode.ANIMATE)
                        .load(url)
                        .withBitmapInfo()
                } else {
                    // The request is built on the application instance, so its lifecycle is the
                    // application's and not the hosting activity's.
                    val request1 = Glide.with(VectorApp.getInstance())
                        .load(url)
                        .asBitmap()
                    // The user-status string becomes part of the cache key. The same URL under a
                    // different status is therefore fetched and cached as a separate entry instead
                    // of being served from disk.
                    val signature = StringSignature(
                        VectorApp.getInstance().getUserStatus()
                    )
                    request1.signature(signature)
                    request1.diskCacheStrategy(DiskCacheStrategy.ALL)
                    request1.T(NoOpBitmapListener4())
                    request1.into(itemView.findViewById<ImageView>(R.id.node34image))

                }
                // Visibility changes only after the load calls return. If anything above throws,
                // the catch leaves these views as the previous bind set them, and nodeimg stays
                // true, so no text fallback is shown either.
                itemView.findViewById<TextView>(R.id.node34).setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.node34image).setVisibility(View.VISIBLE)
            } catch (e: Exception) {
            }
        }
        // Text path, reached when the value is not an https URL.
        if(!nodeimg)
        {
            if (resultPageModel.attrData.getmNode34() != null && resultPageModel.attrData.getmNode34()
                    .trim().isNotEmpty()
            ) {
                try {
                    // Only the first two bullet-separated parts are used. For "A•B•C", A gets the
                    // node colour, " • B" gets the default colour, and C is dropped. A value with
                    // no bullet yields one element and takes the plain-text branch.
                    val proarr: Array<String> =
                        resultPageModel.attrData.getmNode34().split("•").toTypedArray()
                    if (proarr.size > 1) {
                        var builder = SpannableStringBuilder()
                        // Each part goes through Html.fromHtml, so markup inside the segment
                        // becomes styled spans.
                        var str1: Spannable =
                            SpannableString(Html.fromHtml("" + proarr[0]))
                        // The custom colour applies only when node details exist and nodeColor is
                        // non-blank. Otherwise the first part uses the default tag border colour.
                        if (resultPageModel.attrData.getmNodeDetails() != null
                            && resultPageModel.attrData.getmNodeDetails().nodeColor != null
                            && resultPageModel.attrData.getmNodeDetails().nodeColor.trim().isNotEmpty()
                        ) {
                            // Color.parseColor throws for strings it cannot read, such as an
                            // unknown colour name. The catch then paints the first part in the
                            // default colour instead.
                            try {
                                str1.setSpan(
                                    ForegroundColorSpan(Color.parseColor(resultPageModel.attrData.getmNodeDetails().nodeColor)),
                                    0,
                                    str1.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } catch (e: Exception) {
                                str1.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            mActivity!!,
                                            R.color.tagbordercolor
                                        )
                                    ),
                                    0,
                                    str1.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                        } else
                            str1.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        mActivity!!,
                                        R.color.tagbordercolor
                                    )
                                ),
                                0,
                                str1.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        // The second part always uses the default colour, whatever nodeColor
                        // holds.
                        var str2: Spannable =
                            SpannableString(Html.fromHtml(" \u2022 " + proarr[1]))
                        str2.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.tagbordercolor
                                )
                            ),
                            0,
                            str2.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        builder.append(str1)
                        builder.append(str2)

                        // LinkMovementMethod makes any link spans that came from the HTML tappable
                        // inside the TextView.
                        itemView.findViewById<TextView>(R.id.node34).movementMethod =
                            LinkMovementMethod.getInstance()
                        itemView.findViewById<TextView>(R.id.node34)
                            .setText(builder, TextView.BufferType.SPANNABLE);
                    } else {
                        // A single segment is set as raw text with no HTML parsing, and the whole
                        // view is coloured.
                        itemView.findViewById<TextView>(R.id.node34)
                            .setText(resultPageModel.attrData.getmNode34())

                        // A bad nodeColor fails in parseColor, and this catch falls back to the
                        // default colour. The application instance is used as the context here,
                        // not the activity.
                        try {
                            if (resultPageModel.attrData.getmNodeDetails() != null && resultPageModel.attrData.getmNodeDetails().nodeColor != null && resultPageModel.attrData.getmNodeDetails().nodeColor.trim().isNotEmpty()) {
                                itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                    Color.parseColor(
                                        resultPageModel.attrData.getmNodeDetails().nodeColor
                                    )
                                )

                            } else {
                                itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                    ContextCompat.getColor(
                                        VectorApp.getInstance(),
                                        R.color.tagbordercolor
                                    )
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.tagbordercolor
                                )
                            )
                        }
                    }
                } catch (e: Exception) {

                    // Reached when the spannable path throws, for example from a null activity at
                    // its !! checks. The plain text and colour are then applied as in the
                    // single-segment branch.
                    itemView.findViewById<TextView>(R.id.node34)
                        .setText(resultPageModel.attrData.getmNode34())

                    try {
                        if (resultPageModel.attrData.getmNodeDetails() != null && resultPageModel.attrData.getmNodeDetails().nodeColor != null && resultPageModel.attrData.getmNodeDetails().nodeColor.trim().isNotEmpty()) {
                            itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                Color.parseColor(
                                    resultPageModel.attrData.getmNodeDetails().nodeColor
                                )
                            )

                        } else {
                            itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.tagbordercolor
                                )
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        itemView.findViewById<TextView>(R.id.node34).setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.tagbordercolor
                            )
                        )
                    }

                }

                // Both text outcomes end with the text shown and the image hidden, the reverse of
                // the image path.
                itemView.findViewById<TextView>(R.id.node34).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.node34image).setVisibility(View.GONE)
            } else {
                // With no node34 value, both its text and image are hidden. node3lay is left
                // unchanged, because other blocks may have shown it.
                itemView.findViewById<TextView>(R.id.node34).setVisibility(View.GONE)
                itemView.findViewById<ImageView>(R.id.node34image).setVisibility(View.GONE)

            }
        }

        // Verification badge. The view is made visible before the Glide load starts, so a load
        // that fails inside Glide still leaves the view visible.
        if (resultPageModel != null && resultPageModel.attrData != null && resultPageModel.attrData.getmJdVerified() != null
            && resultPageModel.attrData.getmJdVerified().trim().isNotEmpty()
        ) {
            try {
                itemView.findViewById<ImageView>(R.id.veifiedlay).setVisibility(View.VISIBLE)
                val request = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData.getmJdVerified())
                    .asBitmap()
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
                request.T(NoOpBitmapListener())
                request.into(itemView.findViewById<ImageView>(R.id.veifiedlay))
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
            } catch (e: Exception) {
            }
        } else {
            itemView.findViewById<ImageView>(R.id.veifiedlay).setVisibility(View.GONE)
        }

        // Same pattern as the badge above, for the getmJdTrusted image in jdtrustedlay.
        if (resultPageModel != null && resultPageModel.attrData != null && resultPageModel.attrData.getmJdTrusted() != null
            && resultPageModel.attrData.getmJdTrusted().trim().isNotEmpty()
        ) {
            try {
                itemView.findViewById<ImageView>(R.id.jdtrustedlay).setVisibility(View.VISIBLE)
                val request = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData.getmJdTrusted())
                    .asBitmap()
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
                request.T(NoOpBitmapListener2())
                request.into(itemView.findViewById<ImageView>(R.id.jdtrustedlay))
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)

            } catch (e: Exception) {
            }
        } else {
            itemView.findViewById<ImageView>(R.id.jdtrustedlay).setVisibility(View.GONE)
        }
        // The outer catch hides the image when reading jdpayObj itself throws. The inner catch
        // swallows load and listener errors after the view has already been made visible.
        try {
            if (resultPageModel.jdpayObj == null || resultPageModel.jdpayObj.getImg() == null
                || resultPageModel.jdpayObj.getImg().trim().isEmpty()
            ) {
                itemView.findViewById<ImageView>(R.id.jdcash).setVisibility(View.GONE)
            } else {
                try {
                    itemView.findViewById<ImageView>(R.id.jdcash).setVisibility(View.VISIBLE)
                    val request = Glide.with(VectorApp.getInstance())
                        .load(resultPageModel.jdpayObj.getImg())
                        .asBitmap()
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                    request.T(NoOpBitmapListener3())
                    request.into(itemView.findViewById<ImageView>(R.id.jdcash))
                    // A non-blank redirect URL makes a tap call onNotifyClick with the filter
                    // state, the model and the tapped view. Otherwise the tap goes to noOp. A
                    // listener is set in both cases, so a recycled row never keeps the previous
                    // row's handler. The lambda's itemView parameter shadows the holder property,
                    // so it is the tapped view that gets passed.
                    if (resultPageModel.jdpayObj.getRedirectionUrl() != null
                        && resultPageModel.jdpayObj.getRedirectionUrl().trim().length > 0
                    ) {
                        itemView.findViewById<ImageView>(R.id.jdcash).setOnClickListener(View.OnClickListener { itemView ->
                            onNotifyClick(
                                model,
                                resultPageModel,
                                itemView
                            )
                        })
                    } else {
                        itemView.findViewById<ImageView>(R.id.jdcash).setOnClickListener(View.OnClickListener { itemView ->
                            noOp(
                                itemView
                            )
                        })
                    }
                    itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            itemView.findViewById<ImageView>(R.id.jdcash).setVisibility(View.GONE)

        }
        // The displayed name is getNameln when non-blank, otherwise companyName. The tag and
        // activity checks do not change which text is set.
        if (resultPageModel.getNameln() != null && resultPageModel.getNameln().trim().isNotEmpty()) {
            try {
                if (mActivity != null && !mActivity.isFinishing() && model.getTags() != null && model.getTags().contains(
                        resultPageModel.getTitle()
                    )
                ) {
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.getNameln())
                } else {
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.getNameln())
                }
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.comp_name).setText(resultPageModel.getNameln())
            }
        } else {
            try {
                if (mActivity != null && !mActivity.isFinishing() && model.getTags() != null && model.getTags().contains(
                        resultPageModel.getTitle()
                    )
                ) {
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.companyName)
                } else
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.companyName)
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.comp_name).setText(resultPageModel.companyName)
            }
        }
        // The verified icon shows only for the exact string "1". "true", " 1" or null all hide it.
        if (resultPageModel.getCompVerified() != null && resultPageModel.getCompVerified().equals(
                "1"
            )
        ) {
            itemView.findViewById<AppCompatImageView>(R.id.comp_image_verified)
                .setVisibility(View.VISIBLE)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.comp_image_verified)
                .setVisibility(View.GONE)
        }
        try {
            // A rating shows only when it is non-blank, not "0", and parses to a non-zero float,
            // so "0.0" is treated as no rating. A non-numeric value such as "abc" throws in
            // toFloat, and the outer catch leaves the rating views untouched.
            if (resultPageModel.getCompRating() != null && resultPageModel.getCompRating()
                    .trim().isNotEmpty() && resultPageModel.getCompRating()
                    .trim() != "0" && resultPageModel.getCompRating()
                    .toFloat() != 0f
            ) {
                itemView.findViewById<LinearLayout>(R.id.ratingvaluelay).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.ratinglay).setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.no_ratestar)
                    .setVisibility(View.GONE)
                // A one-character rating gains a decimal, so "4" shows as "4.0". "4.5" is shown as
                // given.
                if (resultPageModel.getCompRating().length == 1) {
                    itemView.findViewById<TextView>(R.id.ratingvalue)
                        .setText(resultPageModel.getCompRating() + ".0")

                } else {
                    itemView.findViewById<TextView>(R.id.ratingvalue)
                        .setText(resultPageModel.getCompRating())
                }
                // The badge colour is changed only when the background is a GradientDrawable and
                // the colour parses. Either failure is swallowed, and the background keeps its
                // earlier colour.
                if (resultPageModel.getRateColor() != null) {
                    if (resultPageModel.getRateColor().trim().isNotEmpty()) {
                        try {
                            (itemView.findViewById<LinearLayout>(R.id.ratinglay)
                                .getBackground() as GradientDrawable).setColor(
                                Color.parseColor(
                                    resultPageModel.getRateColor()
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                itemView.findViewById<TextView>(R.id.ratingvalue).setGravity(Gravity.CENTER)
                // The review count text is shown only when present. A blank count hides ratingtext
                // even though a rating is shown.
                if (resultPageModel.getTotalReviews() != null && resultPageModel.getTotalReviews()
                        .trim().isNotEmpty()
                ) {
                    // Singular wording applies only to exactly "1". "10" starts with 1 but has
                    // length 2, so it takes the plural.
                    if (resultPageModel.getTotalReviews()
                            .startsWith("1") && resultPageModel.getTotalReviews().length == 1
                    ) {
                        itemView.findViewById<TextView>(R.id.ratingtext).setText(
                            resultPageModel.getTotalReviews() + " " + VectorApp.getInstance()
                                .getResources().getString(R.string.Review)
                        )
                    } else {
                        itemView.findViewById<TextView>(R.id.ratingtext).setText(
                            resultPageModel.getTotalReviews() + " " + VectorApp.getInstance()
                                .getResources().getString(R.string.Reviews)
                        )
                    }
                    itemView.findViewById<TextView>(R.id.ratingtext).setVisibility(View.VISIBLE)
                } else {
                    itemView.findViewById<TextView>(R.id.ratingtext).setVisibility(View.GONE)
                }

            } else {
                // No-rating state: the empty star and the value container are shown, the coloured
                // badge is hidden, and ratingtext gets the no-rating string. The visibility of
                // ratingtext is not set in this branch.
                itemView.findViewById<TextView>(R.id.ratingtext).setText(
                    VectorApp.getInstance().getResources().getString(R.string.norating)
                )
                itemView.findViewById<LinearLayout>(R.id.ratinglay).setVisibility(View.GONE)
                itemView.findViewById<AppCompatImageView>(R.id.no_ratestar)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.ratingvaluelay).setVisibility(View.VISIBLE)

            }
        } catch (e: Exception) {

        }

        // Only the first hotel-details entry is read. Its price goes through Html.fromHtml, so
        // markup such as entities or bold renders.
        if (resultPageModel.getmHoteldetails() != null) {
            if (resultPageModel.getmHoteldetails().get(0).getmPrice() != null
                && resultPageModel.getmHoteldetails().get(0).getmPrice().trim().isNotEmpty()
            ) {
                var price = resultPageModel.getmHoteldetails().get(0).getmPrice()
                itemView.findViewById<TextView>(R.id.ipricehotel).setText(Html.fromHtml(price.trim()))
                itemView.findViewById<RelativeLayout>(R.id.ipriceLay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.ipriceLay).setVisibility(View.GONE)
            }
        }

        // The search strings are asserted non-null here, so a null in any of them ends the bind
        // before the thumbnail and the later blocks.
        bindAddress(
            mWidgetType, mActivity!!, resultPageModel, mSearchTextLData!!, mselploc!!, mpstnm!!,
            mcitnm!!, mterm!!
        )
        AppLogger2.logMessage("milo here dataop11 " + resultPageModel.companyName + " " + resultPageModel.sortOrder2)

        // The thumbnail is bound after the address and before the tag block.
        bindThumbnail(resultPageModel)
        AppLogger2.logMessage("milo here dataop1 " + resultPageModel.companyName + " " + resultPageModel.sortOrder2)
        // Special tag. Setting its minimum height to 130 dp reserves room for it, so at density
        // 2.0 the row is at least 260 px tall.
        if (resultPageModel.sptag != null) {
            try {
                AppLogger2.logMessage("milo here dataops " + resultPageModel.companyName + " " + resultPageModel.sptag)
                itemView.findViewById<RelativeLayout>(R.id.taglay).setVisibility(View.VISIBLE)
                itemView.findViewById<RelativeLayout>(R.id.linearrel).minimumHeight =
                    (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                if (resultPageModel.sptag.tag_image != null && resultPageModel.sptag.tag_image.trim()
                        .isNotEmpty()
                ) {
                    // Unlike the node34 check, this test is case-sensitive and requires ".gif".
                    // Matching URLs animate once through Ion, and other URLs go through
                    // ImageLoaderHelper with rounded scaling at normal priority.
                    if (resultPageModel.sptag.tag_image.endsWith(".gif")) {
                        Ion.with(itemView.findViewById<ImageView>(R.id.tagimg))
                            .error(0)
                            .animateGif(AnimateGifMode.ANIMATE_ONCE)
                            .load(resultPageModel.sptag.tag_image)
                            .withBitmapInfo()
                    } else {
                        ImageLoaderHelper.getInstance().loadImageOrGif(
                            itemView.findViewById<ImageView>(R.id.tagimg),
                            resultPageModel.sptag.tag_image,
                            0,
                            0, ImageLoaderHelper.SCALE_ROUNDED, 0,
                            Priority.NORMAL
                        )
                    }
                    itemView.findViewById<TextView>(R.id.tagtext).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(R.id.tagimg).setVisibility(View.VISIBLE)
                } else {
                    // Text tag. Re-applying the shape resource before recolouring gives this view
                    // a drawable to colour. A missing or bad colour string throws in parseColor,
                    // and the catch below leaves taglay visible in whatever partial state was
                    // reached.
                    itemView.findViewById<TextView>(R.id.tagtext)
                        .setBackgroundResource(R.drawable.rating_shape_4)
                    (itemView.findViewById<TextView>(R.id.tagtext).getBackground() as GradientDrawable)
                        .setColor(Color.parseColor(resultPageModel.sptag.tagBackground)) // Will change the shape color
                    itemView.findViewById<TextView>(R.id.tagtext)
                        .setTextColor(Color.parseColor(resultPageModel.sptag.tagTextColor))

                    itemView.findViewById<TextView>(R.id.tagtext)
                        .setText(resultPageModel.sptag.tagText)
                    itemView.findViewById<TextView>(R.id.tagtext).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(R.id.tagimg).setVisibility(View.GONE)

                }

                itemView.findViewById<RelativeLayout>(R.id.taglay).setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                var ser = "here tag ppe " + e
            }
        } else {
            itemView.findViewById<RelativeLayout>(R.id.taglay).setVisibility(View.GONE)
        }
        AppLogger2.logMessage("milo here dataop000 " + resultPageModel.companyName + " " + resultPageModel.opStringde)
        // The opening status is shown with a trailing space and its optional colour. A null or
        // blank status hides the status container.
        if (resultPageModel.opStringde != null) {
            if (resultPageModel.opStringde.status != null && resultPageModel.opStringde.status.trim()
                    .isNotEmpty()
            ) {
                itemView.findViewById<TextView>(R.id.optext).setText(resultPageModel.opStringde.status + " ")
                if (resultPageModel.opStringde.color != null) {
                    itemView.findViewById<TextView>(R.id.optext)
                        .setTextColor(Color.parseColor(resultPageModel.opStringde.color))
                }
                itemView.findViewById<LinearLayout>(R.id.oplay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<LinearLayout>(R.id.oplay).setVisibility(View.GONE)
            }
            // The description gets a trailing space like the status. A null description hides
            // opdes.
            if (resultPageModel.opStringde.getDescription() != null) {
                itemView.findViewById<TextView>(R.id.opdes)
                    .setText(resultPageModel.opStringde.getDescription() + " ")
            } else {
                itemView.findViewById<TextView>(R.id.opdes).setVisibility(View.GONE)
            }
            AppLogger2.logMessage("milo here dataop2 " + resultPageModel.companyName + " " + resultPageModel.opStringde)

        } else {
            itemView.findViewById<LinearLayout>(R.id.oplay).setVisibility(View.GONE)
        }
        // bindResultText needs both attribute data and an activity. node1 is hidden only when
        // attribute data is missing.
        if (resultPageModel.attrData != null) {
            if (mActivity != null) {
                bindResultText(
                    mWidgetType,
                    mActivity,
                    resultPageModel,
                    mSearchTextLData,
                    mselploc,
                    mpstnm,
                    mcitnm,
                    mterm
                )
            }
        } else {
            itemView.findViewById<TextView>(R.id.node1).setVisibility(View.GONE)
        }
        // Info tabs and call buttons are alternatives. A model with at least one tab gets
        // bindInfoTab and no call buttons. An empty tab list gets bindCallButtons.
        if (resultPageModel.tabs.size > 0) {
            if (mActivity != null) {
                bindInfoTab(
                    resultPageModel,
                    mActivity,
                    mWidgetType,
                    mSearchTextLData,
                    mselploc,
                    mpstnm,
                    mcitnm,
                    mterm
                )
            }
        } else {
            if (mActivity != null) {
                bindCallButtons(resultPageModel, mActivity, mWidgetType)
            }
        }

        // Runs for every row, using the filter state stored above.
        bindSwipeLayout(resultPageModel, model)

        if (mActivity != null) {
            bindInfo(
                mWidgetType,
                mActivity,
                resultPageModel,
                mSearchTextLData,
                mselploc,
                mpstnm,
                mcitnm,
                mterm
            )
        }

        // These three helpers run unconditionally on every bind, whatever the earlier blocks
        // showed.
        bindQuickInfoTags(resultPageModel)
        bindTags(resultPageModel)
        bindFriendRating(resultPageModel)
        // The row click is re-set on every bind, so a tap always targets the model bound last. It
        // passes the widget type, the search strings and the tapped view to onBestDealClick2.
        itemView.findViewById<RelativeLayout>(R.id.super_lay).setOnClickListener { view ->
            onBestDealClick2(
                mWidgetType,
                resultPageModel, mActivity, mSearchTextLData, mselploc, mpstnm, mcitnm, mterm,
                view
            )
            true
        }

    }

}
