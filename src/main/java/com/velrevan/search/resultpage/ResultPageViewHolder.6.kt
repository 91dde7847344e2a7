/*
 * Builds the action-button row of one search-result item in a RecyclerView. It clears the row,
 * resets the two button backgrounds, then recolors them from callBack.verticalBtnSpec. It then
 * chooses which buttons appear using resultPageModel.flag, the texts of resultPageModel.an,
 * resultPageModel.verticalData and callBack's best-price fields. Clicks are wired to callBusiness,
 * openVerticalCta or openBestPrice. Because a ViewHolder's itemView is reused for other rows, each
 * path sets visibility, text and click listeners explicitly rather than relying on what the
 * previous bind left behind.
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
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tabsearch.TabSearchCallback

/**
 * Holds one result row's views; bindButtons looks every view up again by id from itemView on each
 * call instead of caching them.
 */
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val wasmCallPermissionDenied: String
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listener: OnPositionSelectedListener
    /**
     * Nullable and null until assigned; bindButtons does not read it.
     */
    private var tabSearch: TabSearchCallback? = null
    private var calledFrom: String = ""
    /**
     * bindButtons takes its own activity parameter, and inside that method the name refers to the
     * parameter, not to this field.
     */
    private var activity: Activity? = null

    /**
     * Has three stages: hide the row and reset colors, apply colors from callBack.verticalBtnSpec,
     * then choose a layout. In the layout, icalllaychild1 is the left button (call, or vertical
     * CTA) and icalllaychild2 the right one (vertical CTA or best price). The whole body sits in
     * one try, so any exception stops the remaining steps silently and leaves the row as far as it
     * got.
     */
    private fun bindButtons(resultPageModel: ResultPageModel, activity: Activity, position: Int) {
        val marginValue = 11f
        val displayMetrics = VectorApp.getInstance().resources.displayMetrics
        // Turns the 11dp gap into pixels. At density 2.0 that is 22f, so rightMargin becomes 22.
        // At density 2.75 it is 30.25f, and toInt() truncates it to 30.
        val px = marginValue * (displayMetrics.density)
        try {

            // Everything starts hidden so a recycled row never shows buttons from the item it
            // displayed before; the branches below make visible only what this item needs.
            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility = View.GONE
            // Resets the fill of the inneritem layer in icalllaychild1 to "#FFFFFF". A color
            // applied for an earlier item therefore does not carry over when this item has no
            // spec. The local try means a background that is not a LayerDrawable, or a layer that
            // is not a GradientDrawable, only skips the reset.
            try {
                val calltabwhite = itemView.findViewById<RelativeLayout>(R.id.icalllaychild1)
                val calldrawablewhite = calltabwhite.background as LayerDrawable

                val redcolorwhite = calldrawablewhite.findDrawableByLayerId(R.id.inneritem) as GradientDrawable

                redcolorwhite.setColor(Color.parseColor("#FFFFFF"))
            } catch (e: Exception) {
            }

            // Does the same reset for icalllaychild2, in its own try so a failure on one button
            // does not block the other.
            try {
                val calltab = itemView.findViewById<RelativeLayout>(R.id.icalllaychild2)
                val calldrawable = calltab.background as LayerDrawable

                val redcolor = calldrawable.findDrawableByLayerId(R.id.inneritem) as GradientDrawable

                redcolor.setColor(Color.parseColor("#FFFFFF"))

            } catch (e: Exception) {
            }
            // The spec only recolors the buttons and never changes which ones are shown. An empty
            // or null list keeps the reset colors.
            if (callBack.verticalBtnSpec != null && callBack.verticalBtnSpec.size > 0) {
                if (callBack.verticalBtnSpec[0] != null) {
                    // The first spec entry targets the left button only when its extra equals
                    // "call". Any other value makes it color the right button instead.
                    if (callBack.verticalBtnSpec[0].extra.equals("call")) {
                        val debugText = "here data21 " + callBack.verticalBtnSpec[0].bgColor
                        // A blank bgColor skips the entry entirely, so its textColor is ignored
                        // too.
                        if (callBack.verticalBtnSpec[0].bgColor != null && callBack.verticalBtnSpec[0].bgColor.trim().length > 0) {
                            try {
                                val calltabwhite = itemView.findViewById<RelativeLayout>(R.id.icalllaychild1)
                                val calldrawablewhite = calltabwhite.background as LayerDrawable
                                val redcolorwhite = calldrawablewhite.findDrawableByLayerId(R.id.inneritem) as GradientDrawable
                                // Background, then label color, then icon tint. If
                                // Color.parseColor throws on textColor, the background already set
                                // stays and the two text tints keep their previous values.
                                redcolorwhite.setColor(Color.parseColor(callBack.verticalBtnSpec[0].bgColor))
                                itemView.findViewById<TextView>(R.id.icalltextnew).setTextColor(Color.parseColor(callBack.verticalBtnSpec[0].textColor))
                                itemView.findViewById<AppCompatImageView>(R.id.icallnew).setColorFilter(Color.parseColor(callBack.verticalBtnSpec[0].textColor))
                            } catch (e: Exception) {
                                val errorText = "here data211 " + e
                            }
                        }
                    } else {
                        val debugText = "here data21 " + callBack.verticalBtnSpec[0].bgColor
                        // With a non-"call" first entry, the right button's background and the
                        // igetprice label take its colors, and the left button keeps the reset
                        // fill.
                        if (callBack.verticalBtnSpec[0].bgColor != null && callBack.verticalBtnSpec[0].bgColor.trim().length > 0) {
                            try {
                                val calltab = itemView.findViewById<RelativeLayout>(R.id.icalllaychild2)
                                val calldrawable = calltab.background as LayerDrawable
                                val redcolor = calldrawable.findDrawableByLayerId(R.id.inneritem) as GradientDrawable
                                redcolor.setColor(Color.parseColor(callBack.verticalBtnSpec[0].bgColor))
                                itemView.findViewById<TextView>(R.id.igetprice).setTextColor(Color.parseColor(callBack.verticalBtnSpec[0].textColor))
                            } catch (e: Exception) {
                                val errorText = "here data0211 " + e
                            }
                        }
                    }
                }

                // Runs after the first entry, so when both entries carry a color the second one's
                // colors are the ones left on the right button.
                if (callBack.verticalBtnSpec.size > 1 && callBack.verticalBtnSpec[1] != null && callBack.verticalBtnSpec[1].bgColor != null && callBack.verticalBtnSpec[1].bgColor.trim().length > 0) {
                    try {
                        val calltab = itemView.findViewById<RelativeLayout>(R.id.icalllaychild2)
                        val calldrawable = calltab.background as LayerDrawable
                        val redcolor = calldrawable.findDrawableByLayerId(R.id.inneritem) as GradientDrawable
                        redcolor.setColor(Color.parseColor(callBack.verticalBtnSpec[1].bgColor))
                        itemView.findViewById<TextView>(R.id.igetprice).setTextColor(Color.parseColor(callBack.verticalBtnSpec[1].textColor))
                    } catch (e: Exception) {
                        val errorText = "here data311 " + e
                    }
                }
            }
            // Hides the row again so that each branch below starts from a known state and decides
            // for itself whether to show it.
            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
            // The call button can appear only when flag is exactly "1", an is non-null, and at
            // least one of its three texts is non-blank. Otherwise the code falls through to
            // branches that offer only the vertical and best-price buttons.
            if (resultPageModel.flag != null && resultPageModel.flag == "1") {
                if (resultPageModel.an != null) {
                    // For example, text1 "  " with text2 "Call now" passes, because trim() empties
                    // only the first.
                    if (resultPageModel.an.text1.trim().length > 0 || resultPageModel.an.text2.trim().length > 0 || resultPageModel.an.text3.trim().length > 0) {
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility = View.VISIBLE
                        // Only the first row of the list runs the connect-seller prompt check.
                        // Every other row hides that view explicitly, since a recycled row may
                        // previously have been row 0.
                        if (position == 0) {
                            HomepageUtils.checkDailyPrompt(itemView.findViewById<TextView>(R.id.text_message),
                                    itemView.findViewById<View>(R.id.iinclude_connect_seller),
                                    activity.getString(R.string.connect_seller_txt),
                                    "ResultPageNormalType")
                        } else
                            itemView.findViewById<View>(R.id.iinclude_connect_seller).visibility = View.GONE

                        // The label is replaced only when callText is non-blank; otherwise
                        // icalltextnew keeps whatever text it already shows.
                        if (callBack != null && callBack.callText != null) {
                            if (callBack.callText.trim().length > 0) {
                                itemView.findViewById<TextView>(R.id.icalltextnew).text = callBack.callText
                            }
                        }
                        // When the item has vertical data, its first entry's button_text fills the
                        // right button, which sits beside the call button.
                        if (resultPageModel.verticalData!=null&&resultPageModel.verticalData.size>0){
                            itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            // weightSum follows the number of visible buttons in this row: 2f with
                            // both buttons, 1f with one.
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                            // The lambda captures this bind's resultPageModel, and setting it
                            // replaces any listener from an earlier bind.
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                            }
                            // The gap between the two buttons is a right margin on the left
                            // button. It is written back through layoutParams so the view requests
                            // a new layout, and a parent that does not supply
                            // LinearLayout.LayoutParams only skips the margin.
                            try {
                                var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                lp.rightMargin=px.toInt()
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                            } catch (e: Exception) {
                            }
                        }else{
                            // Best price is offered only when callBack is non-null, its categoryId
                            // equals "1" and bestPriceText is non-blank. The same three-part test
                            // recurs in every branch below.
                            if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                                itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    openBestPrice(resultPageModel)
                                }
                                try {
                                    var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                    lp.rightMargin=px.toInt()
                                    itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                                } catch (e: Exception) {
                                }
                            }
                            else{
                                // With nothing to pair, the call button fills the row alone.
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.GONE
                                // The right button's listener is removed here, so an earlier
                                // item's handler cannot fire from a hidden view.
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener(null)
                                try {
                                    var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                    // Setting the margin back to 0 undoes the gap a previous
                                    // two-button bind may have left on this recycled view.
                                    lp.rightMargin=0
                                    itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                                } catch (e: Exception) {
                                }
                            }
                        }

                        // Set after all the sub-branches, so in this path the left button always
                        // places the call, whichever right button was chosen.
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                            callBusiness(resultPageModel)
                        }
                    } else {
                        // Neither text is set: only the vertical and best price buttons are offered
                        if (resultPageModel.verticalData != null && resultPageModel.verticalData.size > 0) {
                            // The same test decides whether the vertical CTA and best price share
                            // the row, or whether one of them shows alone on the right.
                            if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                                // No call button is offered here, so the left button's
                                // icalltextnew label is reused for the vertical CTA text and its
                                // click opens that CTA instead of calling.
                                itemView.findViewById<TextView>(R.id.icalltextnew).text = resultPageModel.verticalData[0].button_text
                                itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    openBestPrice(resultPageModel)
                                }
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                                    openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                                }
                                // Unlike the call path, this cast has no local try, so a
                                // ClassCastException ends the whole bind through the outer catch.
                                var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                lp.rightMargin=px.toInt()
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                            } else {
                                // A lone vertical CTA is always shown on the right button, with
                                // the left one gone and the weightSum at 1f.
                                itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                                }
                            }
                        } else {
                            // Without vertical data, only the best-price button can appear, alone
                            // on the right.
                            if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                                itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    openBestPrice(resultPageModel)
                                }
                            }
                            else{
                                // No call, vertical or best-price content leaves the whole row
                                // hidden.
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // flag is "1" but an is null: the choice below matches the branch taken when
                    // flag is not "1".
                    if (resultPageModel.verticalData != null && resultPageModel.verticalData.size>0){
                        if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                            itemView.findViewById<TextView>(R.id.icalltextnew).text = resultPageModel.verticalData[0].button_text
                            itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                openBestPrice(resultPageModel)
                            }
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                                openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                            }
                            var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                            lp.rightMargin=px.toInt()
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                        } else {
                            itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE

                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                            }
                        }
                    } else {
                        // A best-price-only row again shows only the right button.
                        if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                            itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                openBestPrice(resultPageModel)
                            }
                        }
                        else{
                            // Neither vertical data nor best price is available, so the row stays
                            // hidden.
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                        }
                    }
                }
            } else {
                // flag is null or not "1": no call button is offered. Vertical data with best
                // price gives two buttons, and either one alone sits on the right.
                if (resultPageModel.verticalData != null && resultPageModel.verticalData.size>0){
                    if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                        itemView.findViewById<TextView>(R.id.icalltextnew).text = resultPageModel.verticalData[0].button_text
                        itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                            openBestPrice(resultPageModel)
                        }
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                            openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                        }
                        var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                        lp.rightMargin=px.toInt()
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                    } else {
                        itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE

                        // The lone right button opens the vertical CTA labelled with
                        // verticalData[0].button_text.
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                            openVerticalCta(resultPageModel, resultPageModel.verticalData[0].button_text)
                        }
                    }
                } else {
                    // Only best price is left to offer, shown on the right at weightSum 1f.
                    if (callBack != null && callBack.categoryId == "1" && callBack.bestPriceText != null && callBack.bestPriceText.trim().length > 0) {
                        itemView.findViewById<TextView>(R.id.igetprice).text = callBack.bestPriceText
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                            openBestPrice(resultPageModel)
                        }
                    }
                    else{
                        // Nothing to show for this item, so the row stays gone.
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

}
