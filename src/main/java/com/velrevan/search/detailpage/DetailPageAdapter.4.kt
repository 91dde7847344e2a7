/*
 * Binds a detail page's rating summary card: up to four per-category average ratings with animated
 * progress bars, the overall rating and review-count texts, and a header showing who rated the
 * listing with a circular avatar and a nested list of rating values. Data comes from two lateinit
 * sources, the parsed response in detailsPojo2 and the hosting DetailActivity, so both must be
 * assigned before bindHeader runs or the first access throws. Each group of views is filled inside
 * its own try block, so a parse or lookup failure in one group is printed and later groups still
 * bind.
 */
package com.velrevan.search.detailpage

import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.AppHelper
import java.util.Locale

class DetailPageAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ReviewTabListener, ResponseListener {
    /**
     * Supplies the header inputs (ratedText, sourceId, searchText, ratingValues) and serves as the
     * Glide context.
     */
    private lateinit var detailActivity: DetailActivity
    /**
     * Parsed response whose results carry the category ratings, overall rating, review count and
     * review texts read by bindHeader.
     */
    private lateinit var detailsPojo2: NewDetailsPojo

    /**
     * Holds the card's views; bindHeader dereferences every field with !!, so each must be
     * non-null by the time binding starts, and the private setters leave assignment to this class
     * alone.
     */
    class CardViewHolder protected constructor() :
        RecyclerView.ViewHolder(null!!) {
        var rootView: View? = null
            private set
        var headerLayout: RelativeLayout? = null
            private set
        var iconView: ImageView? = null
            private set
        var titleText: TextView? = null
            private set
        var subtitleText: TextView? = null
            private set
        var primaryText: TextView? = null
            private set
        var actionTextView: TextView? = null
            private set
        var actionText: TextView? = null
            private set
        var contentLayout: LinearLayout? = null
            private set
        var cardRecycler: RecyclerView? = null
            private set
    }

    /**
     * Keeps the Sectiontab it was created for next to its views, so binding code can read both
     * from one holder.
     */
    inner class ServiceViewHolder(
        itemView: View,
        val sectionTab: Sectiontab
    ) :
        RecyclerView.ViewHolder(itemView) {
        val serviceGrid: LinearLayout
        val moreServiceText: TextView

        /**
         * Views are looked up once at construction and reused on every bind, so both ids must
         * exist in the inflated layout.
         */
        init {
            serviceGrid = itemView.findViewById(R.id.serviceGrid)
            moreServiceText = itemView.findViewById(R.id.tv_more_service)
        }
    }

    /**
     * Fills a CardViewHolder from detailsPojo2 and detailActivity in three independent stages:
     * category ratings, review texts, then the rater header and nested rating list.
     */
    private fun bindHeader(cardHolder: CardViewHolder) {
        val holder = cardHolder
        val cpojo = detailsPojo2.results.ratingnewBeans
        // A null list and an empty list both hide ratingLayout, so the card shows no stale
        // category bars.
        if (cpojo != null) {
            try {
                if (cpojo.size > 0) {
                    holder.rootView!!.findViewById<View>(R.id.ratingLayout).visibility = View.VISIBLE
                    // index is the entry's position; only positions 0 to 3 have matching view ids,
                    // so entries past the fourth are iterated but match no branch.
                    val litr = cpojo.iterator()
                    var index = 0
                    while (litr.hasNext()) {
                        val crpojo = litr.next()
                        when (index) {
                            0 -> {
                                val categoryText = holder.rootView!!.findViewById<TextView>(R.id.category_name1)
                                val ratValue = holder.rootView!!.findViewById<TextView>(R.id.rating_txt1)
                                val custom_dialog_timepick_progress =
                                    holder.rootView!!.findViewById<ProgressBar>(R.id.customDialogTimePickProgress)
                                // Null or empty avgrat gives 0; a non-numeric string makes toFloat
                                // throw, the catch below ends the loop and later categories stay
                                // unbound.
                                val progressValue =
                                    if (crpojo.avgrat != null && !crpojo.avgrat.isEmpty()) crpojo.avgrat.toFloat() else 0f
                                // A zero rating leaves the rating text as it was, while the bar
                                // still animates to 0.
                                if (progressValue != 0f) {
                                    val str = progressValue.toString()
                                    // Cuts the Float's string to three characters, truncating
                                    // rather than rounding: 4.25 gives "4.25" then "4.2", 3.99
                                    // gives "3.9", and 4.0 keeps "4.0".
                                    if (str.trim { it <= ' ' }.length > 3) {
                                        val st = str.substring(0, 3)
                                        ratValue.text = st
                                    } else {
                                        ratValue.text = str
                                    }
                                }
                                // Maps a 0 to 5 rating onto 0 to 100 for the bar, animated from 0
                                // over 1000 ms: 4.2 gives 84, 3.5 gives 70.
                                val anim: Animation = ProgressBarAnimation(
                                    custom_dialog_timepick_progress, 0f, (progressValue / 5 * 100).toInt()
                                )
                                anim.duration = 1000
                                custom_dialog_timepick_progress.startAnimation(anim)
                                // The category label is set only when rateType is non-blank,
                                // lower-cased with the default locale and then word-capitalized.
                                var categoryValue = ""
                                if (crpojo.rateType != null) {
                                    categoryValue = crpojo.rateType
                                    if (categoryValue.trim { it <= ' ' }.length > 0) {
                                        categoryText.text =
                                            AppHelper.capitalizeWords(crpojo.rateType.lowercase(Locale.getDefault()))
                                    }
                                }
                            }
                            // Same computation as the first entry, aimed at the second set of ids.
                            1 -> {
                                val categoryText1 = holder.rootView!!.findViewById<TextView>(R.id.category_name2)
                                val ratValue1 = holder.rootView!!.findViewById<TextView>(R.id.rating_txt2)
                                val custom_dialog_timepick_progress1 =
                                    holder.rootView!!.findViewById<ProgressBar>(R.id.customDialogTimePickProgress1)
                                val progressValue1 = if (!crpojo.avgrat.isEmpty()) crpojo.avgrat.toFloat() else 0f
                                if (progressValue1 != 0f) {
                                    val str1 = progressValue1.toString()
                                    if (str1.trim { it <= ' ' }.length > 3) {
                                        val st1 = str1.substring(0, 3)
                                        ratValue1.text = st1
                                    } else {
                                        ratValue1.text = str1
                                    }
                                }

                                val anim1: Animation = ProgressBarAnimation(
                                    custom_dialog_timepick_progress1, 0f, (progressValue1 / 5 * 100).toInt()
                                )
                                anim1.duration = 1000
                                custom_dialog_timepick_progress1.startAnimation(anim1)
                                categoryText1.text =
                                    AppHelper.capitalizeWords(crpojo.rateType.lowercase(Locale.getDefault()))
                            }
                            // Same computation, aimed at the third set of ids.
                            2 -> {
                                val categoryText2 = holder.rootView!!.findViewById<TextView>(R.id.category_name3)
                                val ratValue2 = holder.rootView!!.findViewById<TextView>(R.id.rating_txt3)
                                val custom_dialog_timepick_progress2 =
                                    holder.rootView!!.findViewById<ProgressBar>(R.id.customDialogTimePickProgress2)
                                val progressValue2 = if (!crpojo.avgrat.isEmpty()) crpojo.avgrat.toFloat() else 0f
                                if (progressValue2 != 0f) {
                                    val str2 = progressValue2.toString()
                                    if (str2.trim { it <= ' ' }.length > 3) {
                                        val st2 = str2.substring(0, 3)
                                        ratValue2.text = st2
                                    } else {
                                        ratValue2.text = str2
                                    }
                                }

                                val anim2: Animation = ProgressBarAnimation(
                                    custom_dialog_timepick_progress2, 0f, (progressValue2 / 5 * 100).toInt()
                                )
                                anim2.duration = 1000
                                custom_dialog_timepick_progress2.startAnimation(anim2)
                                categoryText2.text =
                                    AppHelper.capitalizeWords(crpojo.rateType.lowercase(Locale.getDefault()))
                            }
                            // Same computation, aimed at the fourth and last set of ids.
                            3 -> {
                                val categoryText3 = holder.rootView!!.findViewById<TextView>(R.id.category_name4)
                                val ratValue3 = holder.rootView!!.findViewById<TextView>(R.id.rating_txt4)
                                val custom_dialog_timepick_progress3 =
                                    holder.rootView!!.findViewById<ProgressBar>(R.id.customDialogTimePickProgress3)
                                val progressValue3 = if (!crpojo.avgrat.isEmpty()) crpojo.avgrat.toFloat() else 0f
                                if (progressValue3 != 0f) {
                                    val str3 = progressValue3.toString()
                                    if (str3.trim { it <= ' ' }.length > 3) {
                                        val st3 = str3.substring(0, 3)
                                        ratValue3.text = st3
                                    } else {
                                        ratValue3.text = str3
                                    }
                                }
                                val anim3: Animation = ProgressBarAnimation(
                                    custom_dialog_timepick_progress3, 0f, (progressValue3 / 5 * 100).toInt()
                                )
                                anim3.duration = 1000
                                custom_dialog_timepick_progress3.startAnimation(anim3)
                                categoryText3.text =
                                    AppHelper.capitalizeWords(crpojo.rateType.lowercase(Locale.getDefault()))
                            }
                        }
                        // Advances once per entry so each entry lands in the next view set.
                        index++
                    }
                } else {
                    holder.rootView!!.findViewById<View>(R.id.ratingLayout).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            holder.rootView!!.findViewById<View>(R.id.ratingLayout).visibility = View.GONE
        }

        try {
            // The review label text is copied as is, before any parsing that could throw.
            holder.actionTextView!!.text = detailsPojo2.results.rev_text

            try {
                // A positive comprating shows its Float form, so "4" displays as "4.0"; zero or
                // negative hides the subtitle, and an unparseable value throws into the catch,
                // leaving the subtitle untouched.
                val comprat = detailsPojo2.results.comprating.toFloat()
                if (comprat > 0) {
                    holder.subtitleText!!.text = comprat.toString()
                } else {
                    holder.subtitleText!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (detailsPojo2.results.totalReviews != null) {
                    // The review texts are bound only when totalReviews is non-blank and not
                    // exactly "0"; otherwise primaryText and actionText keep their current state.
                    if (detailsPojo2.results.totalReviews.trim { it <= ' ' }.length > 0 && detailsPojo2.results.totalReviews != "0") {
                        val clickableSpan = NoUnderlineClickableSpan()

                        val map: LinkedHashMap<String, Any> = LinkedHashMap()
                        // reviewtextdata is rendered as HTML markup; when null or empty,
                        // primaryText is hidden instead.
                        if (detailsPojo2.results.reviewtextdata != null && detailsPojo2.results.reviewtextdata.length > 0) {
                            holder.primaryText!!.text =
                                Html.fromHtml(detailsPojo2.results.reviewtextdata)
                        } else {
                            holder.primaryText!!.visibility = View.GONE
                        }

                        try {
                            // The count is prefixed to the localized review label, so "12" yields
                            // "12 " followed by the R.string.vew_review_txt text.
                            if (HomepageUtils.isNonEmpty(detailsPojo2.results.totalReviews)
                                && !"0".equals(detailsPojo2.results.totalReviews, ignoreCase = true)
                            ) {
                                holder.actionText!!.setText(
                                    detailsPojo2.results.totalReviews + " " + VectorApp.getInstance()
                                        .resources.getString(R.string.vew_review_txt)
                                )
                            } else {
                                holder.actionText!!.setText(
                                    VectorApp.getInstance().resources.getString(R.string.vew_review_txt)
                                )
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
        }

        // set header data
        try {
            // The header is shown only when ratedText is non-empty; an empty value hides
            // headerLayout in the else branch.
            if (detailActivity.ratedText != "") {
                try {
                    // The avatar loads only for a non-blank sourceId; the request receives a
                    // CircleTransformation and a FallbackImageListener bound to this holder before
                    // it targets iconView.
                    if (detailActivity.sourceId != "" && detailActivity.sourceId
                            .trim { it <= ' ' }.length > 0
                    ) {
                        val builder = Glide.with(
                            detailActivity
                        ).load(detailActivity.sourceId)
                        builder.F(CircleTransformation(VectorApp.getInstance()))
                        builder.listener(FallbackImageListener(holder))
                        builder.into(holder.iconView!!)
                    }
                } catch (ex2: Exception) {
                    ex2.printStackTrace()
                }

                try {
                    // split only at the first "rated"
                    val split = detailActivity.ratedText.split("rated".toRegex(), 2)
                        .toTypedArray()
                    // With limit 2, "X rated this 4 stars" splits into "X " and " this 4 stars";
                    // the first part is resolved against searchText, then " rated" and the
                    // remainder are joined back. Without "rated", split[1] is out of range and the
                    // catch shows the raw ratedText.
                    val updateTxt =
                        HomepageUtils.resolveContactName2(detailActivity.searchText, split[0]) + " rated" + split[1]
                    holder.titleText!!.setText(updateTxt)
                } catch (ex2: Exception) {
                    ex2.printStackTrace()
                    holder.titleText!!.setText(detailActivity.ratedText)
                }
                holder.headerLayout!!.visibility = View.VISIBLE
            } else {
                holder.headerLayout!!.visibility = View.GONE
            }

            // A non-empty ratingValues shows contentLayout and attaches a new DoubleListAdapter on
            // every bind; null or empty hides the layout.
            if (detailActivity.ratingValues != null && detailActivity.ratingValues
                    .size > 0
            ) {
                holder.contentLayout!!.setVisibility(View.VISIBLE)
                val ratingAdapter =
                    DoubleListAdapter(detailActivity.ratingValues)
                holder.cardRecycler!!.adapter = ratingAdapter
            } else {
                holder.contentLayout!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
