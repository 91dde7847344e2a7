/*
 * Binds one search-result card. Each bind step reads a ResultPageModel and fills, shows or hides
 * one section of the holder's view. The tag and highlight sections are cleared and rebuilt from
 * freshly inflated rows on every bind. Clicks on the address area and on highlight titles go to
 * onCardClick or ItemClickListener, carrying the same position and best-deal strings. The activity
 * and helper fields start null and must be assigned before the binders that read them run. A
 * separate check compares today's date with a date stored in preferences to decide whether the
 * adapter enables reviews.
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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.FontSpan
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Card holder that binds the address, swipe, tag, info and review parts of a result and wires their clicks.
class ResultPageViewHolder2(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Serves as the inflater context in bindTags and, through this.activity, in bindInfo. It is
     * separate from the activity parameter that bindAddress and bindInfo pass on to click
     * handlers, and it stays null until assigned.
     */
    private var activity: Activity? = null
    /**
     * bindSwipeLayout asserts this is non-null with !!, so it must be assigned before that binder
     * runs or a NullPointerException is thrown.
     */
    private var helper: SwipeLayoutManager? = null
    private var tabSearchFragment: TabSearchCallback? = null

    /**
     * Computed once, when the holder is constructed: "tab_search" when the view's own context is a
     * TabSearchActivity, otherwise "home_filter". Any exception during the check gives an empty
     * string. The is-check sees only the direct context object, so an activity wrapped in another
     * context yields "home_filter".
     */
    private val calledFrom: String? =
        try {
            (if (view!!.context is TabSearchActivity) "tab_search" else "home_filter") as String?
        } catch (e: Exception) {
            ""
        }

    /**
     * Picks the first non-empty of the display, alternate and plain addresses and shows it, with
     * the trimmed search prefix appended in the distance view. If there is no address but a
     * non-blank prefix, only the prefix is shown. If both are missing, the address row is hidden.
     * The click listener is attached in every case.
     */
    private fun bindAddress(
        position: Int,
        activity: Activity,
        model: ResultPageModel,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bdMsg: String,
        bestDealCaption: String
    ) {
        // Any exception is swallowed, so a failure partway through leaves the address views as far
        // as they were updated.
        try {
            var address = ""
            // Order of precedence, for example: display address "" and alternate "MG Road" give
            // "MG Road". The plain address is used even when it is empty too, and the emptiness
            // check below handles that.
            if (HomepageUtils.isNonEmpty(model.getDisplayAddress())) {
                address = model.getDisplayAddress()
            } else if (HomepageUtils.isNonEmpty(model.getAlternateAddress())) {
                address = model.getAlternateAddress()
            } else {
                address = model.getAddress()
            }
            if (HomepageUtils.isNonEmpty(address)) {
                view.findViewById<TextView>(R.id.comp_address).setText(address)
                // trim with it <= ' ' strips spaces and control characters from both ends. A null
                // prefix becomes "", so the distance text is left untouched.
                var srn = (model.getSearchPrefix() ?: "").trim { it <= ' ' }
                if (srn.length != 0) {
                    // Example: the prefix " 2.3 km " becomes " - 2.3 km", which sits after the
                    // address text.
                    srn = " - $srn"
                    view.findViewById<TextView>(R.id.comp_distance).setText(srn)
                }
                view.findViewById<RelativeLayout>(R.id.comp_addresslay)
                    .setVisibility(View.VISIBLE)
            } else if (model.getSearchPrefix() != null && model.getSearchPrefix().trim({ it <= ' ' }).isNotEmpty()) {
                var srn = model.getSearchPrefix().trim { it <= ' ' }
                if (srn.length != 0) {
                    srn = " - $srn"
                    view.findViewById<TextView>(R.id.comp_distance).setText(srn)
                }
                view.findViewById<RelativeLayout>(R.id.comp_addresslay)
                    .setVisibility(View.VISIBLE)
            } else {
                view.findViewById<RelativeLayout>(R.id.comp_addresslay).setVisibility(View.GONE)
            }
            // Attached whatever the row's visibility. It forwards the position and the best-deal
            // strings to onCardClick, with 0 as the second argument.
            view.findViewById<RelativeLayout>(R.id.comp_addresslay)
                .setOnClickListener(
                    View.OnClickListener {
                        onCardClick(
                            position,
                            0,
                            model,
                            activity,
                            bestDealOriginText,
                            bestDealText,
                            bestdeal,
                            bdMsg,
                            bestDealCaption
                        )
                    })
        } catch (e: Exception) {
        }

    }

    /**
     * Passes the card's swipe layout and its title to helper. It then wires the share button,
     * which reports a "share" / "listing_swipe" action to the filter state and then calls
     * shareResult for this model.
     */
    private fun bindSwipeLayout(model: ResultPageModel, filterState: CompanyFilterState?) {
        helper!!.registerLayout(
            view.findViewById<SwipeRevealLayout>(R.id.swipe_layout),
            model.getTitle()
        )
        view.findViewById<RelativeLayout>(R.id.share_layout)
            .setOnClickListener(
                View.OnClickListener {
                    // The !! on filterState is evaluated only when the button is tapped, so a null
                    // state fails at click time rather than at bind time.
                    filterState!!.onFilterApplied("share", "listing_swipe")
                    shareResult(model)
                })
    }

    /**
     * For each tag, inflates one item_resulttag row, applies its colours and name or replaces the
     * name with an image, and appends the row to resulttag. A null or empty tag list hides the
     * container.
     */
    private fun bindTags(model: ResultPageModel) {
        if (model.getTag() != null && model.getTag().size >= 1) {
            try {
                var layoutInflater: LayoutInflater
                // Clearing first keeps a recycled holder from showing the previous result's tags
                // alongside the new ones.
                view.findViewById<LinearLayout>(R.id.resulttag).removeAllViews()

                for (i in 0 until model.getTag().size) {
                    layoutInflater =
                        LayoutInflater.from(activity)
                    // Inflating with a null parent ignores the row root's layout params. The row
                    // takes the container's defaults when it is added.
                    val view2 = layoutInflater.inflate(R.layout.item_resulttag, null)
                    val tagtxt = view2.findViewById<View>(R.id.res_tag_text) as TextView

                    val tagimg = view2.findViewById<View>(R.id.res_tag_image) as ImageView
                    // The background is set before the cast below, which needs round_res_tag to
                    // inflate as a GradientDrawable. Any other drawable type throws into the catch
                    // and ends tag binding.
                    tagtxt.setBackgroundResource(R.drawable.round_res_tag)
                    if ((model.getTag().get(i) as ResultTag).getBgColour() != null && (model.getTag()
                            .get(i) as ResultTag
                            ).getBgColour().trim { it <= ' ' }.isNotEmpty()
                    ) {
                        val shape = tagtxt.getBackground() as GradientDrawable
                        shape.setColor(
                            Color.parseColor(
                                (model.getTag().get(i) as ResultTag
                                        ).getBgColour()
                            )
                        )
                    }
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A null or
                    // malformed text colour throws, the outer catch stops the loop, and no later
                    // tags are added.
                    tagtxt.setTextColor(
                        Color.parseColor(
                            (model.getTag().get(i) as ResultTag)
                                .getTxtColour()
                        )
                    )
                    tagtxt.setText((model.getTag().get(i) as ResultTag).getTagName())
                    if ((model.getTag().get(i) as ResultTag).getTagImage() != null) {
                        if ((model.getTag().get(i) as ResultTag).getTagImage()
                                .trim { it <= ' ' }.length > 0
                        ) {
                            // When a non-blank image URL is present, the text label is hidden and
                            // the image stands in for it.
                            tagtxt.setVisibility(View.GONE)
                            val url = (model.getTag().get(i) as ResultTag).getTagImage()
                            // Any URL containing ".gif" goes through Ion, animated once, with 0
                            // passed as the error resource. Other URLs go through Glide with every
                            // disk cache strategy and a RoundedCornersTransform built with 2 and
                            // 0.
                            if (url.contains(".gif")) {
                                Ion.with(tagimg).error(0)
                                    .animateGif(AnimateGifMode.ANIMATE_ONCE)
                                    .load((model.getTag().get(i) as ResultTag).getTagImage())
                                    .withBitmapInfo()
                            } else {
                                Glide.with(VectorApp.getInstance())
                                    .load((model.getTag().get(i) as ResultTag).getTagImage())
                                    .M()
                                    .P()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .F(RoundedCornersTransform(VectorApp.getInstance(), 2, 0))
                                    .into(tagimg)
                            }

                        }
                    }
                    // The row is added and both containers are made visible on every iteration.
                    // Only the first time has any effect on visibility.
                    view.findViewById<LinearLayout>(R.id.resulttag).addView(view2)
                    view.findViewById<LinearLayout>(R.id.resulttag)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
            }

        } else {
            // Only the tag container is hidden here; node3lay keeps whatever visibility it had
            // before.
            view.findViewById<LinearLayout>(R.id.resulttag).setVisibility(View.GONE)
        }
    }

    /**
     * For each highlight, inflates a resulttaginfolayout row. When a row has both tag text and a
     * description, the title shows styled tag text followed by an HTML description. When it has
     * only a description, the info view shows the plain text. When it has only tag text, the title
     * shows that. Each row gets an optional icon and a title click handler.
     */
    private fun bindInfo(
        position: Int,
        activity: Activity,
        model: ResultPageModel,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bdMsg: String,
        bestDealCaption: String
    ) {
        if (model.getInfoArrayList() != null && model.getInfoArrayList().size >= 1) {

            try {
                var layoutInflater: LayoutInflater
                var string: SpannableString
                var spannable: Spannable
                val spanbuilder: SpannableStringBuilder
                // One builder is shared by all rows. It is cleared after each row so that one
                // highlight's text never carries into the next.
                spanbuilder = SpannableStringBuilder()
                spanbuilder.clear()
                view.findViewById<LinearLayout>(R.id.infolay).removeAllViews()
                for (i in 0 until model.getInfoArrayList().size) {
                    layoutInflater =
                        LayoutInflater.from(this.activity)
                    val view2 = layoutInflater.inflate(R.layout.resulttaginfolayout, null)
                    val title = view2.findViewById<View>(R.id.titletxt) as TextView
                    val icon = view2.findViewById<View>(R.id.info_image) as ImageView
                    val info = view2.findViewById<View>(R.id.info) as TextView
                    if ((model.getInfoArrayList().get(i) as ResultHighlight).getTagText() != null && (model.getInfoArrayList()
                            .get(i) as ResultHighlight
                            ).getTagText().trim { it <= ' ' }.isNotEmpty()
                    ) {
                        // The trailing space keeps the tag text apart from the description
                        // appended after it.
                        spannable = SpannableString(
                            (model.getInfoArrayList().get(i) as ResultHighlight)
                                .getTagText() + " "
                        )
                        // The size is 12 times the display density, in pixels, so it matches 12dp.
                        // toInt truncates: density 2.0 gives 24 px, and density 1.33 gives 15.96,
                        // which becomes 15.
                        spannable.setSpan(
                            AbsoluteSizeSpan((12 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()),
                            0,
                            spannable.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(FontSpan(13), 0, spannable.length, 0)
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getTagTextColor() != null && (model.getInfoArrayList()
                                .get(i) as ResultHighlight
                                ).getTagTextColor().trim { it <= ' ' }.isNotEmpty()
                        ) {
                            spannable.setSpan(
                                ForegroundColorSpan(
                                    Color.parseColor(
                                        (model.getInfoArrayList().get(i) as ResultHighlight)
                                            .getTagTextColor()
                                    )
                                ),
                                0,
                                spannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        spanbuilder.append(spannable)
                    }

                    // Both tag text and description are non-blank: the title shows tag plus
                    // description and the info view is hidden.
                    if (model.getInfoArrayList().get(i) != null && (model.getInfoArrayList().get(i) as ResultHighlight).getTagText() != null && (model.getInfoArrayList()
                            .get(i) as ResultHighlight
                            ).getTagText().trim { it <= ' ' }.isNotEmpty() && (model.getInfoArrayList().get(i) as ResultHighlight).getDesc() != null && (model.getInfoArrayList()
                            .get(i) as ResultHighlight
                            ).getDesc().trim { it <= ' ' }.isNotEmpty()
                    ) {
                        // A quotes value of "1" wraps the description in double quotes. Any other
                        // non-blank value and a blank value both lead to the same unquoted result.
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes() != null && (model.getInfoArrayList()
                                .get(i) as ResultHighlight
                                ).getQuotes().trim { it <= ' ' }.isNotEmpty()
                        ) {
                            if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes()
                                    .equals("1")
                            ) {
                                // The quotes are added outside the markup before Html.fromHtml
                                // parses it. A description of "<b>Great</b>" therefore shows as
                                // bold Great between literal quote marks.
                                string = SpannableString(
                                    Html.fromHtml(
                                        "\"" + (model.getInfoArrayList().get(i) as ResultHighlight)
                                            .getDesc() + "\""
                                    )
                                )
                            } else {
                                string = SpannableString(
                                    Html.fromHtml(
                                        (model.getInfoArrayList().get(i) as ResultHighlight)
                                            .getDesc()
                                    )
                                )
                            }
                            // Descriptions use 11 times the density: density 3.0 gives 33 px, a
                            // little smaller than the 12dp tag text.
                            string.setSpan(
                                AbsoluteSizeSpan((11 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()),
                                0,
                                string.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            string.setSpan(
                                FontSpan(14),
                                0,
                                string.length,
                                0
                            )
                            spanbuilder.append(string)
                            // LinkMovementMethod makes link spans produced by Html.fromHtml
                            // respond to taps inside the title.
                            title.setMovementMethod(LinkMovementMethod.getInstance())
                            title.setText(spanbuilder, TextView.BufferType.SPANNABLE)
                            // The combined text is capped at two lines, with an ellipsis at the
                            // end when it overflows.
                            title.setMaxLines(2)
                            title.setEllipsize(TextUtils.TruncateAt.END)
                            info.setVisibility(View.GONE)
                        } else {
                            string = SpannableString(
                                Html.fromHtml(
                                    (model.getInfoArrayList().get(i) as ResultHighlight)
                                        .getDesc()
                                )
                            )
                            string.setSpan(
                                AbsoluteSizeSpan((11 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()),
                                0,
                                string.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            string.setSpan(
                                FontSpan(14),
                                0,
                                string.length,
                                0
                            )
                            spanbuilder.append(string)
                            title.setMovementMethod(LinkMovementMethod.getInstance())
                            title.setText(spanbuilder, TextView.BufferType.SPANNABLE)
                            title.setMaxLines(2)
                            title.setEllipsize(TextUtils.TruncateAt.END)
                            info.setVisibility(View.GONE)
                        }
                    } else {

                        // There is no tag text but there is a description: the raw description
                        // goes to the info view without HTML parsing, and the title is hidden.
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getDesc() != null && (model.getInfoArrayList()
                                .get(i) as ResultHighlight
                                ).getDesc().trim { it <= ' ' }.isNotEmpty()
                        ) {

                            if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes() != null && (model.getInfoArrayList().get(i) as ResultHighlight).getQuotes().trim { it <= ' ' }.isNotEmpty()) {

                                if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes().equals("1")) {
                                    info.setText((model.getInfoArrayList().get(i) as ResultHighlight).getDesc())
                                    // Only quoted descriptions get an EllipsizeTextListener, which
                                    // receives the row index. It is registered on the view tree's
                                    // global layout events.
                                    info.getViewTreeObserver()
                                        .addOnGlobalLayoutListener(
                                            EllipsizeTextListener(
                                                info,
                                                model,
                                                i
                                            )
                                        )
                                    info.setVisibility(View.VISIBLE)
                                    title.setVisibility(View.GONE)
                                } else {
                                    info.setText((model.getInfoArrayList().get(i) as ResultHighlight).getDesc())
                                    info.setVisibility(View.VISIBLE)
                                    title.setVisibility(View.GONE)
                                }

                            } else {
                                info.setText((model.getInfoArrayList().get(i) as ResultHighlight).getDesc())
                                info.setVisibility(View.VISIBLE)
                                title.setVisibility(View.GONE)
                            }
                        } else {
                            // Reached when the description is blank. The title shows the builder,
                            // which holds the styled tag text, or is empty if there was no tag
                            // text either.
                            title.setMovementMethod(LinkMovementMethod.getInstance())
                            title.setText(spanbuilder, TextView.BufferType.SPANNABLE)
                            title.setVisibility(View.VISIBLE)
                            info.setVisibility(View.GONE)
                        }
                    }
                    // Resets the shared builder before the next row, whichever branch ran above.
                    spanbuilder.clear()
                    if ((model.getInfoArrayList().get(i) as ResultHighlight).getIcon() != null) {
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getIcon()
                                .trim { it <= ' ' }.length > 0
                        ) {
                            // Loads non-blank icon URLs through ImageLoader with rounded scaling,
                            // zeros for the other numeric arguments, and normal priority.
                            ImageLoader.getInstance()
                                .loadImageOrGif(
                                    icon,
                                    (model.getInfoArrayList().get(i) as ResultHighlight).getIcon(),
                                    0, 0, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL
                                )
                        }
                    }
                    // Gives the title the same position, activity and best-deal arguments as the
                    // address click, along with this holder.
                    title.setOnClickListener(
                        ItemClickListener(
                            this,
                            position,
                            model,
                            activity,
                            bestDealOriginText,
                            bestDealText,
                            bestdeal,
                            bdMsg,
                            bestDealCaption
                        )
                    )
                    view.findViewById<LinearLayout>(R.id.infolay).addView(view2)
                    view.findViewById<LinearLayout>(R.id.infolay).setVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
            }

        } else {
            // A null or empty highlight list hides the whole info container.
            view.findViewById<LinearLayout>(R.id.infolay).setVisibility(View.GONE)

        }
    }

    /**
     * Reads a saved date string, formats today with the same pattern, and parses both back to
     * dates. When they match and no review-name preference is stored, it enables reviews on the
     * adapter. If there is no saved date, nothing changes.
     */
    @Throws(ParseException::class)
    private fun showReviewIfNeeded() {
        AppLogger2.logMessage("show review called")

        val saved_date = PrefUtil.getStringDefault(
            VectorApp.getInstance(),
            "ResultInfoTabAdapter",
            ""
        );
        val currentDate = Calendar.getInstance().time
        // The English locale pins the month to a three-letter English abbreviation, so the stored
        // text and today's text parse the same way on any device language.
        val formatter = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
        val dateString = formatter.format(currentDate)

        var dateSaved: Date? = null
        var dateCurrent: Date? = null
        // An empty saved string, which is the default when the preference is absent, skips the
        // whole check.
        if (saved_date.length > 0) {
            // Formatting today and parsing it back drops the time of day, so the comparison works
            // by calendar day.
            dateCurrent = formatter.parse(dateString)
            // A saved string that does not match the pattern throws ParseException, which the
            // @Throws declaration passes to callers.
            dateSaved = formatter.parse(saved_date)
            if (dateCurrent.compareTo(dateSaved) == 0) {
                val ar_name = PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "ResultInfoTabAdapterReview",
                    ""
                );
                // Same day and an empty review-name preference: reviews are enabled on the
                // adapter.
                if (ar_name.length == 0) {
                    AppLogger2.logMessage("review visible -1");
                    getAdapter().setReviewEnabled(true);
                } else if (formatter.parse(dateString).before(formatter.parse(saved_date))) {
                    AppLogger2.logMessage("review visible -2");
                    getAdapter().setReviewEnabled(true);
                }
            }
        }
    }

}
