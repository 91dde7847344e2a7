/*
 * Lays out the pair of action buttons at the bottom of one search-result row and wires each button
 * to a click handler. bindCallButtons first resets both buttons to hidden with white backgrounds,
 * then recolours them from the shared sponsored items, then picks one of several layouts. The
 * choice depends on the row model's call status, its announcement texts and its vertical data, and
 * on the category id, source and area name of callBack. Each layout sets the container's
 * visibility, its weightSum, which children are visible, their texts, the first button's right
 * margin and the listeners. Any exception thrown while binding is swallowed, so the row keeps
 * whatever state was set before the failure.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tabsearch.TabSearchCallback

/**
 * Holds one result row's item view; its binding code finds every child view with findViewById on
 * each bind rather than caching the views.
 */
class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var tabSearchFragment: TabSearchCallback? = null
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: OnPositionSelectedListener
    /**
     * Starts as an empty string until something assigns it.
     */
    private var calledFrom = ""
    private val fromPage: String
    /**
     * lateinit as well; bindCallButtons takes its own activity parameter and its click lambdas use
     * that parameter, not this field.
     */
    private lateinit var activity: Activity

    // Sets up the call and price buttons of a result row and attaches their click handlers.
    private fun bindCallButtons(v: ResultPageModel, activity: Activity, i: Int) {

        // Converts dp to pixels for the gap between the two buttons; the density comes from the
        // application instance, not from the row's context.
        val scale = VectorApp.getInstance().resources.displayMetrics.density

        try {
            // The gap is 11 dp truncated to whole pixels, for example a density of 2.75 gives
            // 30.25, stored as 30 px.
            val margin = (11 * scale).toInt()

            // RecyclerView reuses holders, so the container and both buttons are hidden first;
            // each branch below then shows only what its row needs and no state leaks from the
            // previously bound row.
            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility = View.GONE

            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility = View.GONE

            // Resets the first button's background layer to white before any sponsored colour is
            // applied; if the background is not a LayerDrawable holding a GradientDrawable under
            // that layer id, the cast throws and the reset is skipped.
            try {
                val callMyLay1 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                val shapesMyLay1 = callMyLay1.background as LayerDrawable
                val gradientDrawableMyLay1 = shapesMyLay1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                gradientDrawableMyLay1.setColor(Color.parseColor("#FFFFFF"))
            }catch (e: Exception)
            {

            }

            // Same white reset for the second button, in its own try so a failure on the first
            // button does not prevent it.
            try {
                val callMyLay1 = itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                val shapesMyLay1 = callMyLay1.background as LayerDrawable
                val gradientDrawableMyLay1 = shapesMyLay1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                gradientDrawableMyLay1.setColor(Color.parseColor("#FFFFFF"))
            }catch (e: Exception)
            {

            }

            // The first sponsored item decides which button it colours: an extra of "call" targets
            // the first button, anything else (including null extra) targets the second.
            if (callBack.sponsoredItems != null && callBack.sponsoredItems.size > 0) {


                if (callBack.sponsoredItems[0] != null) {
                    if (callBack.sponsoredItems[0].extra.equals("call")) {
                        // A null or blank bgColor leaves the white reset in place; textColor is
                        // not checked, so an unparseable textColor makes parseColor throw after
                        // the background has already changed, leaving a coloured background with
                        // the old text colour.
                        if (callBack.sponsoredItems[0].bgColor != null && callBack.sponsoredItems[0].bgColor.trim().isNotEmpty()) {

                            try {
                                val callMy11 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                val shapesMy1 = callMy11.background as LayerDrawable
                                val gradientDrawableMy1 = shapesMy1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                                gradientDrawableMy1.setColor(Color.parseColor(callBack.sponsoredItems[0].bgColor))
                                itemView.findViewById<TextView>(R.id.calltextnew).setTextColor(
                                    Color.parseColor(callBack.sponsoredItems[0].textColor)
                                )

                                // In the call case the phone icon is tinted with the same text
                                // colour so icon and label match.
                                itemView.findViewById<AppCompatImageView>(R.id.callnew).setColorFilter(
                                    Color.parseColor(callBack.sponsoredItems[0].textColor)
                                )
                            }catch (e: Exception)
                            {

                            }


                        }
                    } else {
                        // Non-call first item colours the second button's background and the
                        // getprice label instead.
                        if (callBack.sponsoredItems[0].bgColor != null && callBack.sponsoredItems[0].bgColor.trim().isNotEmpty()) {

                            try {
                                val callMy11 = itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                val shapesMy1 = callMy11.background as LayerDrawable
                                val gradientDrawableMy1 = shapesMy1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                                gradientDrawableMy1.setColor(Color.parseColor(callBack.sponsoredItems[0].bgColor))
                                itemView.findViewById<TextView>(R.id.getprice).setTextColor(
                                    Color.parseColor(callBack.sponsoredItems[0].textColor)
                                )
                            }catch (e: Exception)
                            {

                            }


                        }
                    }



                }



                // A second sponsored item always recolours the second button; when the first item
                // was not "call" both write the same views and the second item wins, e.g. items
                // [price-red, price-blue] leave the second button blue.
                if (callBack.sponsoredItems.size > 1) {
                    if (callBack.sponsoredItems[1] != null) {
                        if (callBack.sponsoredItems[1].bgColor != null && callBack.sponsoredItems[1].bgColor.trim().isNotEmpty()) {

                            try {
                                val callMy11 = itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                val shapesMy1 = callMy11.background as LayerDrawable
                                val gradientDrawableMy1 = shapesMy1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                                gradientDrawableMy1.setColor(Color.parseColor(callBack.sponsoredItems[1].bgColor))
                                itemView.findViewById<TextView>(R.id.getprice).setTextColor(
                                    Color.parseColor(callBack.sponsoredItems[1].textColor)
                                )
                            }catch (e: Exception)
                            {

                            }


                        }
                    }
                }

            }

            // Call status "1" selects the branch that can show an announcement-driven layout; any
            // other value, including null, falls to the final else.
            if (v.getCallStatus() != null && v.getCallStatus() == "1") {
                if (v.getAnnouncement() != null) {
                    // Only when all three announcement texts are blank after trimming does the row
                    // use the same vertical-data layouts as the no-announcement case, with their
                    // own handlers.
                    if (v.getAnnouncement().getText().trim()
                            .isNullOrEmpty() && v.getAnnouncement().getMiddleText().trim()
                            .isNullOrEmpty() && v.getAnnouncement().getLowerText().trim()
                            .isNullOrEmpty()
                    ) {
                        // Vertical data present means its first entry supplies a button label; the
                        // entry is cast to VerticalDataBean, and a different type throws
                        // ClassCastException, caught by the outer try with the buttons still
                        // hidden from the reset.
                        if (v.getVerticalData() != null && v.getVerticalData().size > 0) {
                            // This category-and-source test recurs in every branch: category id
                            // "1" plus a non-blank source adds a source-labelled button; otherwise
                            // at most one button is shown.
                            if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                                // With both pieces available the first button shows the vertical
                                // label and the second shows the source text.
                                itemView.findViewById<TextView>(R.id.calltextnew).text =
                                    (v.getVerticalData()[0] as VerticalDataBean).getButton_text()
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    callBack.getSource()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                // weightSum 2 goes with both children visible and 1 with a single
                                // visible child, so the visible buttons fill the row together.
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    2.0f

                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                // Each layout attaches its own handler pair; the handlers receive
                                // this holder, the model, the activity and the adapter position i.
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view -> onPauseDetailClick(this, v, activity, i, view) }
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    .setOnClickListener { view ->
                                        onOpenClick(this, v, activity, i, view)
                                    }

                                // The right margin on the first button is the gap between the two;
                                // this one is outside a nested try, so a LayoutParams that is not
                                // LinearLayout.LayoutParams aborts the rest of the bind through
                                // the outer catch.
                                val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                val params = data22.layoutParams as LinearLayout.LayoutParams
                                params.rightMargin = margin
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    .layoutParams = params


                            } else {


                                // Without a usable source only the second button is shown,
                                // labelled with the vertical text, and the first stays GONE.
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    1.0f
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view -> onPauseOpenSafeClick(this, v, activity, i, view) }
                            }
                        } else {


                            // No vertical data: the source, if present, becomes the single visible
                            // button's label.
                            if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    callBack.getSource()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    1.0f


                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view -> onPauseLaunchClick(this, v, activity, i, view) }
                            } else {

                                // Neither vertical data nor a source means no buttons at all, so
                                // the whole container is hidden.
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.GONE

                            }


                        }
                    } else {


                        // A non-blank announcement always shows the first button; the second
                        // depends on vertical data or source below.
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.VISIBLE
                        // The daily prompt is checked only for the row at position 0, passing the
                        // message view, the connect-seller include and the no_calculate_visit
                        // string.
                        if (i==0) {
                            HomepageUtils.checkDailyPrompt(
                                itemView.findViewById<TextView>(R.id.text_message),
                                itemView.findViewById<View>(R.id.include_connect_seller),
                                activity.getString(R.string.no_calculate_visit), "ResultPageNormalType"
                            )
                        }
                        else
                        {
                            // Other positions hide the connect-seller include explicitly, because
                            // a recycled holder may still show it from position 0.
                            itemView.findViewById<View>(R.id.include_connect_seller).visibility=View.GONE
                        }
                        // A non-blank area name replaces the first button's text; otherwise the
                        // first button keeps whatever text it already had.
                        if (callBack != null && callBack.getAreaName() != null && !callBack.getAreaName()
                                .trim().isNullOrEmpty()
                        ) {


                            itemView.findViewById<TextView>(R.id.calltextnew).text =
                                callBack.getAreaName()
                        }

                        // Vertical data adds the second button labelled with the first entry's
                        // button text beside the area button.
                        if (v.getVerticalData() != null && v.getVerticalData().size > 0) {


                            itemView.findViewById<TextView>(R.id.getprice).text =
                                (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                2.0f
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseOpenClick(this, v, activity, i, view)
                                }
                            // Here the margin update is wrapped, so a LayoutParams cast failure
                            // only skips the gap and the listeners are still bound.
                            try {
                                val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                val params = data22.layoutParams as LinearLayout.LayoutParams
                                params.rightMargin = margin
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    .layoutParams = params
                            } catch (e: java.lang.Exception) {

                            }
                        } else {
                            // Without vertical data, a category "1" source fills the second button
                            // instead, again with a two-button layout.
                            if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    callBack.getSource()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    2.0f


                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view ->
                                        onPauseCallClick(
                                            this,
                                            v,
                                            activity,
                                            i,
                                            view
                                        )
                                    }
                                try {
                                    val data22 =
                                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    val params = data22.layoutParams as LinearLayout.LayoutParams
                                    params.rightMargin = margin
                                    itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                        .layoutParams = params
                                } catch (e: java.lang.Exception) {

                                }
                            } else {


                                // Only the area button remains: the container is kept visible with
                                // weightSum 1 and the second button is hidden.
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    1.0f
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.GONE
                                // The listener is cleared because a recycled holder could
                                // otherwise keep a handler bound to an earlier row's model.
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener(null)
                                try {
                                    val data22 =
                                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    val params = data22.layoutParams as LinearLayout.LayoutParams
                                    // Margin 0 because there is no neighbouring button to separate
                                    // from, and a recycled holder may carry the 11 dp gap from a
                                    // previous bind.
                                    params.rightMargin = 0
                                    itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                        .layoutParams = params

                                } catch (e: java.lang.Exception) {

                                }
                            }


                        }


                        // In every announcement layout the first button's click goes to
                        // onCallTextClick; it is set after the inner branches so it applies
                        // regardless of which one ran.
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).setOnClickListener { view ->

                            onCallTextClick(this, v, activity, i, view)

                        }
                    }
                } else {


                    // A null announcement repeats the same three-way choice as the
                    // blank-announcement case, with a different set of handlers.
                    if (v.getVerticalData() != null && v.getVerticalData().size > 0) {



                        // Two-button form: vertical label on the first button, source on the
                        // second, with the 11 dp gap.
                        if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                            itemView.findViewById<TextView>(R.id.calltextnew).text =
                                (v.getVerticalData()[0] as VerticalDataBean).getButton_text()
                            itemView.findViewById<TextView>(R.id.getprice).text =
                                callBack.getSource()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                2.0f

                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseShareClick(this, v, activity, i, view)
                                }

                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                .setOnClickListener { view ->

                                    onOpenQuietClick(this, v, activity, i, view)
                                }

                            val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                            val params = data22.layoutParams as LinearLayout.LayoutParams
                            params.rightMargin = margin
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).layoutParams =
                                params


                        } else {

                            // Single button from vertical data when no usable source exists.
                            itemView.findViewById<TextView>(R.id.getprice).text =
                                (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                1.0f
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseOpenQuietClick(this, v, activity, i, view)
                                }
                        }
                    } else {


                        // Source-only single button when there is no vertical data.
                        if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()
                        ) {
                            itemView.findViewById<TextView>(R.id.getprice).text =
                                callBack.getSource()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                1.0f
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseRateClick(this, v, activity, i, view)
                                }
                        } else {
                            // Nothing to show, so the container stays hidden as the reset left it,
                            // set again here explicitly.
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.GONE
                        }


                    }
                }
            } else {


                // Any call status other than "1" uses the same choice once more, ignoring the
                // announcement, with its own handler set.
                if (v.getVerticalData() != null && v.getVerticalData().size > 0) {



                    // Two-button form with the vertical label and the source text.
                    if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.calltextnew).text =
                            (v.getVerticalData()[0] as VerticalDataBean).getButton_text()
                        itemView.findViewById<TextView>(R.id.getprice).text =
                            callBack.getSource()

                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                            2.0f

                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                            .setOnClickListener { view ->
                                onPauseEnquireClick(this, v, activity, i, view)
                            }

                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                            .setOnClickListener { view ->

                                onOpenSilentClick(this, v, activity, i, view)
                            }

                        // Gap applied outside a nested try here too, so a cast failure ends
                        // binding through the outer catch.
                        val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                        val params = data22.layoutParams as LinearLayout.LayoutParams
                        params.rightMargin = margin
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).layoutParams =
                            params


                    } else {

                        // Single vertical-data button when the category is not "1" or the source
                        // is blank.
                        itemView.findViewById<TextView>(R.id.getprice).text =
                            (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                            1.0f
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                            .setOnClickListener { view ->
                                onPauseOpenSilentClick(this, v, activity, i, view)
                            }
                    }
                } else {


                    // Source-only single button when there is no vertical data.
                    if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()
                    ) {
                        itemView.findViewById<TextView>(R.id.getprice).text =
                            callBack.getSource()

                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                            1.0f
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                            .setOnClickListener { view ->
                                onPauseMapClick(this, v, activity, i, view)
                            }
                    } else {
                        // Neither is available, so the buttons container is hidden; any exception
                        // anywhere above ends up in the outer catch and is dropped silently.
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.GONE
                    }


                }
            }

        } catch (e: java.lang.Exception) {

        }
    }

}
