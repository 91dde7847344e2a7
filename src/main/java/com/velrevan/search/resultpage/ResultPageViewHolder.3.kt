/*
 * Binds one search result row: it fills the quick-info chip strip, the address line, the result
 * tag strip and the info list inside the item view from a ResultPageModel, inflating one child
 * layout per list entry. Each bind method first clears its container, because the holder is reused
 * across positions, then adds children and shows the container. When the list is null or empty it
 * hides the container instead. Clicks on the address and info lines go to the holder's openDetail
 * through the companion helpers or ResultClickListener, carrying the best-deal strings passed into
 * the bind calls. Each section runs inside a try block, so an exception mid-loop keeps the
 * children already added and skips the rest.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.FontSpan
import com.velrevan.search.tabsearch.TabSearchCallback
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import java.util.ArrayList

class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflation context for the tag and info loops; bindInfoItems inflates with this field, not
     * with its own activity parameter.
     */
    private var activity: Activity? = null
    private lateinit var calledFrom: String
    private lateinit var tabSearch: TabSearchCallback
    private var companyIds = ArrayList<String>()

    /**
     * Builds one chip per quick-info tag, each with its text and an optional icon, in the
     * iquickinfotags strip. A null or empty list hides the strip.
     */
    private fun bindQuickInfoTags(model: ResultPageModel) {
        val quickInfoTags = model.quickInfoTaglist
        if (quickInfoTags != null && quickInfoTags.size >= 1) {
            try {
                // Old chips from the position this holder showed before are dropped first, or they
                // would pile up alongside the new ones.
                itemView.findViewById<LinearLayout>(R.id.iquickinfotags).removeAllViews()
                val qtlength = quickInfoTags.size
                for (i in 0 until qtlength) {
                    val ftv =
                        LayoutInflater.from(activity).inflate(R.layout.iquick_tag_item, null)
                    val tv_quick = ftv.findViewById<TextView>(R.id.iquick_text)
                    val iv_quick = ftv.findViewById<ImageView>(R.id.iquick_img)
                    tv_quick.text = quickInfoTags[i].quickText
                    // Only chips at index 2 and later get the start margin of 11; the first two
                    // keep the layout's own spacing.
                    if (i > 1)
                        (ftv.layoutParams as RelativeLayout.LayoutParams).marginStart = 11
                    // The icon loads only when it is non-null and not blank after trimming spaces
                    // and control characters; otherwise the image view stays as inflated.
                    if (quickInfoTags[i].icon != null && quickInfoTags[i].icon!!.trim { it <= ' ' }.isNotEmpty()) {
                        ImageLoader.instance.loadImageOrGif(
                            iv_quick, quickInfoTags[i].icon, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                        )
                    }
                    itemView.findViewById<LinearLayout>(R.id.iquickinfotags).addView(ftv)
                    // The strip is shown inside the loop, so it becomes visible as soon as the
                    // first chip is added.
                    itemView.findViewById<LinearLayout>(R.id.iquickinfotags).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }

        } else {
            // Hiding the strip here also covers a recycled holder whose previous row had chips.
            itemView.findViewById<LinearLayout>(R.id.iquickinfotags).visibility = View.GONE
        }
    }

    /**
     * Shows the best available address, with an optional " - prefix" suffix, as a tinted clickable
     * line. A click opens the detail screen with the given position and best-deal strings.
     */
    private fun bindAddress(
        position: Int,
        activity: Activity,
        model: ResultPageModel,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bd_msg: String,
        bd_caption: String
    ) {
        try {
            // Picks the first valid value in order primary, secondary, then plain address. For
            // example, an invalid primaryAddress and a valid secondaryAddress gives the secondary
            // one, and the plain address is used without a validity check.
            val address = when {
                HomepageUtils.isValidString(model.primaryAddress) ->
                    model.primaryAddress
                HomepageUtils.isValidString(model.secondaryAddress) ->
                    model.secondaryAddress
                else ->
                    model.address
            }

            if (HomepageUtils.isValidString(address)) {
                val ssb = SpannableStringBuilder()
                // The address is parsed as HTML, so markup in it renders as styled text; the
                // trailing space separates it from the prefix appended next.
                val ss = SpannableString(Html.fromHtml("$address "))
                val fcs = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.publicProfile_secondarty))
                ss.setSpan(fcs, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The secondary colour and the clickable span both cover the whole address, so
                // touching any part of it counts as a tap on the span.
                ss.setSpan(AltColorClickableSpan(), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(ss)
                // The prefix is appended only when it is non-blank after trimming, e.g. "Near
                // Park" becomes " - Near Park " after the address text.
                val searchPrefix = model.searchPrefix!!.trim { it <= ' ' }
                if (searchPrefix.isNotEmpty()) {
                    val ssPref = SpannableString(" - $searchPrefix ")
                    ssb.append(ssPref)
                }
                // LinkMovementMethod lets the clickable span inside the text receive touch events;
                // without it the span would not react.
                itemView.findViewById<TextView>(R.id.icomp_address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.icomp_address).setText(ssb, TextView.BufferType.SPANNABLE)
                itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.VISIBLE
            } else if (model.searchPrefix != null && model.searchPrefix?.trim()?.isNotEmpty() == true) {
                // No valid address: the line shows only the " - prefix " part, built the same way
                // as in the branch above.
                val searchPrefixCus = model.searchPrefix!!.trim { it <= ' ' }
                val ssb = SpannableStringBuilder()
                if (searchPrefixCus.isNotEmpty()) {
                    val ssPref = SpannableString(" - $searchPrefixCus ")
                    ssb.append(ssPref)
                }
                itemView.findViewById<TextView>(R.id.icomp_address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.icomp_address).setText(ssb, TextView.BufferType.SPANNABLE)
                itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.GONE
            }
            // The listener is set whichever branch ran, including when the view was hidden, and it
            // always calls onAddressClick with this bind's arguments.
            itemView.findViewById<TextView>(R.id.icomp_address).setOnClickListener {
                onAddressClick(
                    this, position, model, activity, bestDealOriginText,
                    bestDealText, bestdeal, bd_msg, bd_caption, it
                )
            }
        } catch (ignored: Exception) {
            // Any exception during binding hides the address line, so no partly built text is left
            // visible.
            itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.GONE
        }

    }

    /**
     * Builds one coloured label per result tag in the resulttagi strip. A tag with an image shows
     * the image instead of its text label.
     */
    private fun bindResultTags(model: ResultPageModel) {
        val tagList = model.tag
        if (tagList != null && tagList.size >= 1) {
            try {
                val tag2 = "here tag2 $tagList"
                // Cleared first so tags from the row this holder showed earlier do not remain.
                itemView.findViewById<LinearLayout>(R.id.resulttagi).removeAllViews()
                val qtlength = tagList.size
                for (i in 0 until qtlength) {
                    val tag21 = "here tag21 $i " + tagList[i].tagName
                    val ftv =
                        LayoutInflater.from(activity).inflate(R.layout.ires_tag_item, null)
                    val tv_quick = ftv.findViewById<TextView>(R.id.tag_text)
                    val tag_img = ftv.findViewById<ImageView>(R.id.tag_img)
                    // Each label gets a fresh copy of the rounded background, tinted with the
                    // tag's bgColour. Color.parseColor throws on a malformed value, and the catch
                    // then stops the remaining tags.
                    tv_quick.setBackgroundResource(R.drawable.icomp_holo_tag)
                    (tv_quick.background as GradientDrawable).setColor(Color.parseColor(tagList[i].bgColour))
                    tv_quick.setTextColor(Color.parseColor(tagList[i].txtColour))
                    tv_quick.text = tagList[i].tagName
                    if (tagList[i].tag_image != null
                        && tagList[i].tag_image!!.trim { it <= ' ' }.isNotEmpty()
                    ) {
                        // URLs containing ".gif" are played once through Ion; other images go
                        // through the shared loader with rounded scaling.
                        if (tagList[i].tag_image!!.contains(".gif")) {
                            Ion.with(tag_img).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE)
                                .load(tagList[i].tag_image)
                                .withBitmapInfo()
                        } else {
                            ImageLoader.instance.loadImageOrGif(tag_img, tagList[i].tag_image, 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL)
                        }
                        // When an image is present, the text label is hidden so only the image
                        // represents the tag.
                        tv_quick.visibility = View.GONE
                    }
                    itemView.findViewById<LinearLayout>(R.id.resulttagi).addView(ftv)
                    itemView.findViewById<LinearLayout>(R.id.resulttagi).visibility = View.VISIBLE
                    // The enclosing inode3lay is made visible too, because the tag strip sits
                    // inside it.
                    itemView.findViewById<LinearLayout>(R.id.inode3lay).visibility = View.VISIBLE
                }

            } catch (ignored: Exception) {
            }
        } else {
            // Only the tag strip is hidden here; inode3lay keeps whatever visibility it had.
            itemView.findViewById<LinearLayout>(R.id.resulttagi).visibility = View.GONE
        }
    }

    /**
     * Adds one row per info item to iinfolay. Depending on which of tagText and desc are present,
     * a row shows a styled title plus description in one two-line text, the description alone, or
     * the title alone. Every row's title text opens the detail screen through ResultClickListener.
     */
    private fun bindInfoItems(
        position: Int, activity: Activity, model: ResultPageModel, bestDealOriginText: String,
        bestDealText: String, bestdeal: String, bd_msg: String, bd_caption: String
    ) {
        val infotitem = model.infoArrayList
        if (infotitem != null && infotitem.size >= 1) {
            val herer_data = "heere data $infotitem"
            try {
                // One builder is shared by all iterations and cleared at the end of each, so it
                // holds only the current item's title and description.
                val ssb = SpannableStringBuilder()
                ssb.clear()
                itemView.findViewById<LinearLayout>(R.id.iinfolay).removeAllViews()
                val qtlengthei = infotitem.size
                for (i in 0 until qtlengthei) {
                    val ftv =
                        LayoutInflater.from(this.activity).inflate(R.layout.iinfo_item, null)
                    val tv_info = ftv.findViewById<TextView>(R.id.iquick_text)
                    val iv_info = ftv.findViewById<ImageView>(R.id.iquick_img)
                    val tv_info_desc = ftv.findViewById<TextView>(R.id.iquick_desc)

                    // The title gets a 12dp size converted to pixels with the display density,
                    // e.g. density 2.0 gives a 24px span, plus a font span and an optional colour
                    // from tagTextColor.
                    if (infotitem[i].tagText != null && infotitem[i].tagText?.trim()?.isNotEmpty() == true) {
                        val ss = SpannableString(infotitem[i].tagText + " ")

                        ss.setSpan(
                            AbsoluteSizeSpan((12 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()),
                            0,
                            ss.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        ss.setSpan(
                            com.velrevan.search.jdmart.FontSpan(13),
                            0,
                            ss.length,
                            0
                        );
                        if (infotitem[i].tagTextColor != null && infotitem[i].tagTextColor?.trim()?.isNotEmpty() == true) {
                            ss.setSpan(
                                ForegroundColorSpan(Color.parseColor(infotitem[i].tagTextColor)),
                                0,
                                ss.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        ssb.append(ss)
                    }
                    // With both title and description, the description (11dp, HTML-parsed) is
                    // appended to the title so both flow in tv_info, which is capped at 2 lines
                    // with an end ellipsis.
                    if (infotitem[i].tagText != null && infotitem[i].tagText?.trim()?.isNotEmpty() == true &&
                        infotitem[i].desc != null && infotitem[i].desc?.trim()?.isNotEmpty() == true
                    ) {
                        // quotes equal to "1" wraps the description in double quotes before HTML
                        // parsing; any other value, or none, leaves it unquoted.
                        val ss = if (infotitem[i].quotes != null && infotitem[i].quotes?.trim()?.isNotEmpty() == true) {
                            if (infotitem[i].quotes == "1") {
                                SpannableString(Html.fromHtml("\"" + infotitem[i].desc + "\""))
                            } else {
                                SpannableString(Html.fromHtml("" + infotitem[i].desc))
                            }
                        } else {
                            SpannableString(Html.fromHtml("" + infotitem[i].desc))
                        }
                        ss.setSpan(
                            AbsoluteSizeSpan((11 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()),
                            0,
                            ss.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        ss.setSpan(FontSpan(14), 0, ss.length, 0)
                        ssb.append(ss)
                        tv_info.movementMethod = LinkMovementMethod.getInstance()
                        tv_info.setText(ssb, TextView.BufferType.SPANNABLE)
                        tv_info.maxLines = 2
                        tv_info.ellipsize = TextUtils.TruncateAt.END
                        tv_info_desc.visibility = View.GONE
                    } else if (infotitem[i].desc != null && infotitem[i].desc?.trim()?.isNotEmpty() == true) {
                        // Description only: it goes into tv_info_desc as plain text, not parsed as
                        // HTML, and the title view is hidden.
                        if (infotitem[i].quotes != null && infotitem[i].quotes?.trim()?.isNotEmpty() == true) {
                            if (infotitem[i].quotes == "1") {
                                tv_info_desc.text = infotitem[i].desc

                                // Only quoted descriptions get the layout listener, which is given
                                // the model and the item index i.
                                tv_info_desc.viewTreeObserver.addOnGlobalLayoutListener(
                                    EllipsizeTextListener(tv_info_desc, model, i)
                                )

                                tv_info_desc.visibility = View.VISIBLE
                                tv_info.visibility = View.GONE
                            } else {
                                tv_info_desc.text = infotitem[i].desc
                                tv_info_desc.visibility = View.VISIBLE
                                tv_info.visibility = View.GONE
                            }
                        } else {
                            tv_info_desc.text = infotitem[i].desc
                            tv_info_desc.visibility = View.VISIBLE
                            tv_info.visibility = View.GONE
                        }
                    } else {
                        //here item title
                        tv_info.movementMethod = LinkMovementMethod.getInstance()
                        // No description: tv_info shows the builder, which holds the styled title
                        // when tagText is non-blank and is empty otherwise.
                        tv_info.setText(ssb, TextView.BufferType.SPANNABLE)
                        tv_info.visibility = View.VISIBLE
                        tv_info_desc.visibility = View.GONE
                    }
                    // Clearing here keeps this item's spans out of the next row; the TextView
                    // keeps its own copy from setText with BufferType.SPANNABLE.
                    ssb.clear()

                    if (infotitem[i].icon != null && infotitem[i].icon!!.trim { it <= ' ' }.isNotEmpty()) {
                        ImageLoader.instance.loadImageOrGif(
                            iv_info, infotitem[i].icon, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                        )
                    }
                    // Each row gets its own listener instance carrying this bind's position, model
                    // and best-deal strings.
                    tv_info.setOnClickListener(
                        ResultClickListener(this, position, model, activity, bestDealOriginText,
                            bestDealText, bestdeal, bd_msg, bd_caption)
                    )

                    itemView.findViewById<LinearLayout>(R.id.iinfolay).addView(ftv)
                    itemView.findViewById<LinearLayout>(R.id.iinfolay).visibility = View.VISIBLE
                }
            } catch (ignored: Exception) {
                val herer_data3 = "heere data 3 $ignored"
            }
        } else {
            // A null or empty info list hides the whole info block for this row.
            itemView.findViewById<LinearLayout>(R.id.iinfolay).visibility = View.GONE
        }
    }

    /**
     * Click helpers shared by all holders; each receives the holder explicitly and forwards to its
     * openDetail.
     */
    companion object {
        /**
         * Opens the detail screen for the row, passing 0 as the second argument and the model's
         * orig_image_tag. The clicked view is accepted but not used.
         */
        private fun onAddressClick(
            holder: ResultPageViewHolder,
            position: Int,
            resultPageModel: ResultPageModel,
            activity: Activity,
            bestDealOriginText: String,
            bestDealText: String,
            bestdeal: String,
            bd_msg: String,
            bd_caption: String,
            view: View
        ) {
            holder.openDetail(
                position,
                0,
                resultPageModel.orig_image_tag,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestdeal,
                bd_msg,
                bd_caption
            )
        }

        /**
         * Forwards to openDetail with exactly the same arguments as onAddressClick, so a tag tap
         * opens the same detail screen.
         */
        private fun onTagClick(
            holder: ResultPageViewHolder,
            position: Int,
            resultPageModel: ResultPageModel,
            activity: Activity,
            bestDealOriginText: String,
            bestDealText: String,
            bestdeal: String,
            bd_msg: String,
            bd_caption: String,
            view: View
        ) {
            holder.openDetail(
                position,
                0,
                resultPageModel.orig_image_tag,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestdeal,
                bd_msg,
                bd_caption
            )
        }

        /**
         * Also forwards to openDetail with the same arguments, so the best-deal strings reach the
         * detail screen unchanged.
         */
        private fun onBestDealClick(
            holder: ResultPageViewHolder,
            position: Int,
            resultPageModel: ResultPageModel,
            activity: Activity,
            bestDealOriginText: String,
            bestDealText: String,
            bestdeal: String,
            bd_msg: String,
            bd_caption: String,
            view: View
        ) {
            holder.openDetail(
                position,
                0,
                resultPageModel.orig_image_tag,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestdeal,
                bd_msg,
                bd_caption
            )
        }
    }
}
