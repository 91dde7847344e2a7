/*
 * Binds one best-deal card in a RecyclerView list and turns the buyer's input on it into an action
 * URL. bind reads four optional lines from the BdWithQue model: line_1 is the title, line_2 the
 * description, line_3 the quantity box and unit drop-down, and line_4 the submit label. It also
 * attaches the click and spinner listeners. The spinner callback and the quantity text feed the
 * fields selectedUnit and qtyText, which submitBestDeal later reads to build a JSON answer. Every
 * click is also reported through AnalyticsTracker.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.FontSpan
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.adapters.DropDownAdapter
import com.velrevan.search.jdmart.model.BdWithQue
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageData

import org.json.JSONObject

/**
 * RecyclerView ViewHolder for best deal.
 */
class BestDealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AdapterView.OnItemSelectedListener {

    /**
     * Set only in bind, and the listeners that bind attaches read it, so it is always initialised
     * before any click or spinner callback runs.
     */
    lateinit var bestDealData: BdWithQue
    private val bestDealImage: ImageView = itemView.findViewById(R.id.img_best_deal)
    private val titleView: TextView = itemView.findViewById (R.id.txt_title)
    private val descriptionView: TextView = itemView.findViewById (R.id.txt_discription)
    private val qtyLayout: LinearLayout = itemView.findViewById(R.id.lin_qty)
    private val qtyEdit: EditText = itemView.findViewById(R.id.edt_qty)
    private val unitsLayout: RelativeLayout = itemView.findViewById(R.id.rel_units)
    private val unitsSpinner: Spinner = itemView.findViewById(R.id.spinner_units)
    private val bestDealLabel: TextView = itemView.findViewById(R.id.txt_best_deal)
    /**
     * Defaults to the first entry of the unit list when bind builds the drop-down, and
     * onItemSelected replaces it after that; it stays empty when the card has no units.
     */
    private var selectedUnit: String = ""
    /**
     * Cleared by bind: submitBestDeal refreshes it from the edit box only when line_3 holds a
     * text-type question, and otherwise reuses whatever value it already holds.
     */
    private var qtyText = ""

    /**
     * Logs the click first, then builds the answer "qty unit" from qtyText and selectedUnit,
     * attaches it as JSON to line_4's action URL and opens that URL; the view argument is not
     * read.
     */
    private fun submitBestDeal(activity: Activity, view: View?) {
        val hMap = HashMap<String,String>()
        hMap[AnalyticsTracker.LL] = "b2b_prsltpg"
        hMap[AnalyticsTracker.LI] = "get_best_deal_carousel"
        hMap[AnalyticsTracker.CLICKTRACKER_VID] = "311"
        JdMartUtils.log("tracker hashmap=>$hMap")
        AnalyticsTracker.getInstance().trackClick(hMap)

        val outPutJSON = JSONObject()

        // The quantity is read from the box only for a text-type question with a non-empty label,
        // so a card without that question contributes no typed quantity.
        if (bestDealData.data.line_3 != null
                && bestDealData.data.line_3.data != null
                && bestDealData.data.line_3.data.node1 != null
                && bestDealData.data.line_3.data.node1.type != null
                && bestDealData.data.line_3.data.node1.type.isNotEmpty()
                && bestDealData.data.line_3.data.node1.type == "text"
                && bestDealData.data.line_3.data.node1.lbl.isNotEmpty()) {
            //Add in Json only quantity value..
            qtyText = qtyEdit.text.toString()
        }

        var finalUrl = bestDealData.data.line_4.data.node1.action_ulr
        val strSelectedQty = StringBuilder("")
        if (qtyText.isNotEmpty()) {
            strSelectedQty.append(qtyText)
        }

        // A unit is appended only after a quantity, so a unit on its own never forms an answer.
        if (selectedUnit.isNotEmpty() && strSelectedQty.isNotEmpty()) {
            strSelectedQty.append(" ").append(selectedUnit)
        }

        // Example: qtyText "5" and selectedUnit "kg" give qid = line_3's node1 id and ans = "5
        // kg".
        if (strSelectedQty.isNotEmpty()) {
            outPutJSON.put("qid", bestDealData.data.line_3.data.node1.id)
            outPutJSON.put("ans", strSelectedQty.toString())
        }

        // The JSON is appended as-is after "&jdans=", which assumes the action URL already carries
        // a query string, e.g. "...?x=1&jdans={"qid":...,"ans":"5 kg"}".
        if (outPutJSON.length() > 0) {
            finalUrl = "$finalUrl&jdans=$outPutJSON"
            JdMartUtils.log("best deal action url1=>$finalUrl")
        }
        JdMartUtils.log("best deal action url2=>$finalUrl")

        // An empty action URL opens nothing, but the click has already been logged above.
        if (finalUrl.isNotEmpty()) {
            HomepageUtils.openActionUrl(activity, finalUrl, "Searchly")
        }
    }

    /**
     * Only logs an analytics click for the quantity box; it does not change qtyText or any view.
     */
    private fun trackQtyClick(view: View?) {
        val hMap = HashMap<String,String>()
        hMap[AnalyticsTracker.LL] = "b2b_prsltpg"
        hMap[AnalyticsTracker.LI] = "click_qty"
        hMap[AnalyticsTracker.CLICKTRACKER_VID] = "311"
        JdMartUtils.log("tracker hashmap=>$hMap")
        AnalyticsTracker.getInstance().trackClick(hMap)
    }

    /**
     * Builds the title as up to two styled spans, line_1's node1 then node2, and shows titleView
     * only when the combined text is not blank. Any exception, such as a malformed colour string,
     * is logged and leaves titleView as bind last set it.
     */
    private fun bindTitle(que : BdWithQue , activity: Activity) {
        try {
            val str=SpannableStringBuilder()
            if (que.data.line_1.data.node1 != null) {
                // The trailing space separates node1's text from node2's text when both are
                // appended.
                val span= SpannableString("${que.data.line_1.data.node1.text} ")
                // Converts 13 dp to pixels by hand, e.g. 13 × density 2.0 = 26 px.
                span.setSpan(AbsoluteSizeSpan((13* VectorApp.getInstance().resources.displayMetrics.density).toInt()),0,span.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // A non-empty font_face selects FontSpan(11), anything else selects FontSpan(12);
                // the face name itself is never read.
                if (que.data.line_1.data.node1.font_face != null && que.data.line_1.data.node1.font_face.isNotEmpty()) {
                    span.setSpan(FontSpan(11), 0, span.length, 0)
                } else {
                    span.setSpan(FontSpan(12), 0, span.length, 0)
                }

                //set color
                if (que.data.line_1.data.node1.font_colour != null && que.data.line_1.data.node1.font_colour.isNotEmpty()) {
                    // A colour without a leading hash gets one added, so "ff0000" becomes
                    // "#ff0000" before Color.parseColor, which throws on strings it cannot parse.
                    var font = que.data.line_1.data.node1.font_colour
                    if (!font.startsWith("#")) {
                        font = "#$font"
                    }

                    span.setSpan(ForegroundColorSpan(Color.parseColor(font)), 0,span.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else {
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.jd_color_black)), 0,span.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                str.append(span)
                // node2 is added only when its text is not blank after trimming, so a title of
                // spaces alone never adds a second span.
                if (que.data.line_1.data.node2 != null
                        && que.data.line_1.data.node2.text.trim().isNotEmpty()) {

                    val spanify= SpannableString(que.data.line_1.data.node2.text)
                    spanify.setSpan(AbsoluteSizeSpan((13* VectorApp.getInstance().resources.displayMetrics.density).toInt()),0,spanify.length
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (que.data.line_1.data.node2.font_face != null && que.data.line_1.data.node2.font_face.isNotEmpty()){
                        spanify.setSpan(FontSpan(11), 0,spanify.length, 0)
                    }else{
                        spanify.setSpan(FontSpan(12), 0,spanify.length, 0)
                    }

                    // Unlike node1, node2's font_colour is not null-checked here before
                    // isNotEmpty.
                    if (que.data.line_1.data.node2.font_colour.isNotEmpty()) {
                        var font = que.data.line_1.data.node2.font_colour
                        if (!font.startsWith("#")) {
                            font = "#$font"
                        }

                        spanify.setSpan(ForegroundColorSpan(Color.parseColor(font)),0,spanify.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    else {
                        spanify.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.jd_color_black)),0,spanify.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    str.append(spanify)
                }

                // LinkMovementMethod lets any clickable spans in the title respond to touches.
                titleView.movementMethod = LinkMovementMethod.getInstance()
                if (str.toString().trim().isNotEmpty()) {
                    titleView.setText(str, TextView.BufferType.SPANNABLE)
                    titleView.visibility = View.VISIBLE
                }
                else {
                    titleView.visibility = View.GONE
                }
            }
            else {
                titleView.visibility = View.GONE
            }
        }
        catch (e : Exception) {
            JdMartUtils.log("spannable exception=>${e.message}")
        }

    }

    /**
     * Fills every part of the card from data.bestDealWithQue and attaches the listeners. Any
     * exception is caught and logged, and it skips every later
     * step, the listeners included.
     */
    fun bind(activity: Activity, data: ResultPageData) {
        try {
            bestDealData = data.bdParams
            selectedUnit = ""
            qtyText = ""
            if (bestDealData.data != null) {

                // The three title blocks can all match: with text in both nodes, bindTitle runs
                // three times and each run rebuilds the same spanned title, so the last call
                // decides what is shown.
                if (bestDealData.data.line_1 != null
                        && bestDealData.data.line_1.data != null
                        && bestDealData.data.line_1.data.node1 != null
                        && bestDealData.data.line_1.data.node1.text.isNotEmpty()) {
                        titleView.text = bestDealData.data.line_1.data.node1.text
                    bindTitle(bestDealData,activity)
                }
                if (bestDealData.data.line_1 != null
                        && bestDealData.data.line_1.data != null
                        && bestDealData.data.line_1.data.node2 != null
                        && bestDealData.data.line_1.data.node2.text.isNotEmpty()) {
                        titleView.text = bestDealData.data.line_1.data.node2.text
                    bindTitle(bestDealData,activity)
                }
                if (bestDealData.data.line_1 != null
                        && bestDealData.data.line_1.data != null
                        && bestDealData.data.line_1.data.node1 != null
                        && bestDealData.data.line_1.data.node1.text.isNotEmpty()
                        && bestDealData.data.line_1.data.node2 != null
                        && bestDealData.data.line_1.data.node2.text.isNotEmpty()) {
                        titleView.text = "${bestDealData.data.line_1.data.node1.text} ${bestDealData.data.line_1.data.node2.text}"
                    bindTitle(bestDealData,activity)
                }

                //Set best deal description..
                if (bestDealData.data.line_2 != null) {

                    val line2 = bestDealData.data.line_2

                    // The description shows only node1's non-empty text, and a missing line_2
                    // hides it too.
                    if (line2.data.node1 != null
                            && line2.data.node1.text.isNotEmpty()) {
                        descriptionView.visibility = View.VISIBLE
                        descriptionView.text = line2.data.node1.text
                    }
                    else {
                        descriptionView.visibility = View.GONE
                    }

                    //set color..
                    if (line2.data.node1 != null
                            && line2.data.node1.font_colour.isNotEmpty()) {
                        if (line2.data.node1.font_colour.startsWith("#")) {
                            parseColorOrNull(line2.data.node1.font_colour)?.let { descriptionView.setTextColor(it) }
                        }
                        else {
                            parseColorOrNull("#${line2.data.node1.font_colour}")?.let { descriptionView.setTextColor(it) }
                        }
                    }
                }
                else {
                    descriptionView.visibility = View.GONE
                }

                //set Quantity part..
                if (bestDealData.data.line_3 != null) {
                    val line3 = bestDealData.data.line_3

                    // The quantity row is shown whenever line_3 exists; the checks below hide its
                    // parts one by one.
                    qtyLayout.visibility = View.VISIBLE
                    // The edit box is shown only for a "text" question that has a placeholder; for
                    // any other type its visibility is left unchanged.
                    if (line3.data.node1 != null
                            && line3.data.node1.type != null
                            && line3.data.node1.type.isNotEmpty()
                            && line3.data.node1.type == "text") {
                        if (line3.data.node1.placeholder != null
                                && line3.data.node1.placeholder.isNotEmpty()) {
                            qtyEdit.hint = line3.data.node1.placeholder
                            qtyEdit.visibility = View.VISIBLE
                        }
                        else {
                            qtyEdit.visibility = View.GONE
                        }
                    }

                    // The unit spinner is built only for a "drop-down" node with at least one
                    // unit, and that first unit becomes the preselected selectedUnit.
                    if (line3.data.node2 != null
                            && line3.data.node2.type != null
                            && line3.data.node2.type.isNotEmpty()
                            && line3.data.node2.type == "drop-down") {
                        if (line3.data.node2.unit != null
                                && line3.data.node2.unit.isNotEmpty()) {
                            unitsLayout.visibility = View.VISIBLE
                            val dropDownAdapter = DropDownAdapter(activity, line3.data.node2.unit)
                            selectedUnit = line3.data.node2.unit[0]

                            unitsSpinner.adapter = dropDownAdapter
                            unitsSpinner.setOnItemSelectedListener(this)
                        }
                        else {
                            unitsLayout.visibility = View.GONE
                        }
                    }

                    // A question label with no units (node2 missing or its unit list null) sets
                    // weightSum to 1, so only one child shares the row, and hides the units.
                    if (line3.data.node1 != null
                            && line3.data.node1.lbl.isNotEmpty()
                            && (line3.data.node2 == null || line3.data.node2.unit == null )) {
                        qtyLayout.weightSum = 1.0f
                        unitsLayout.visibility = View.GONE
                    }

                    // The reverse case: units but no question label hides the edit box and gives
                    // the row to the spinner alone.
                    if (line3.data.node2 != null
                            && line3.data.node2.unit != null
                            && line3.data.node2.unit.isNotEmpty()
                            && (line3.data.node1 == null || line3.data.node1.lbl.isEmpty())){
                        qtyLayout.weightSum = 1.0f
                        qtyEdit.visibility = View.GONE
                    }
                }
                else {
                    qtyLayout.visibility = View.GONE
                }


                // line_4 styles the submit label: background, text and text colour, each applied
                // only when supplied.
                if (bestDealData.data.line_4 != null ) {
                    val line4 = bestDealData.data.line_4

                    //Set submit label bg color
                    if (line4.data.node1 != null
                            && line4.data.node1.bg_color.isNotEmpty()) {
                        if (line4.data.node1.bg_color.startsWith("#")) {
                            if (parseColorOrNull(line4.data.node1.bg_color) != null) applyBackground(activity,line4.data.node1.bg_color)

                        }
                        else {
                            if (parseColorOrNull("#${line4.data.node1.bg_color}") != null) applyBackground(activity,"#${line4.data.node1.bg_color}")
                        }
                    }

                    //Set submit label..
                    if (line4.data.node1 != null
                            && line4.data.node1.lbl.isNotEmpty()) {
                        bestDealLabel.text = line4.data.node1.lbl
                    }

                    //Set label color..
                    if (line4.data.node1 != null
                            && line4.data.node1.font_colour.isNotEmpty()) {
                        if (line4.data.node1.font_colour.startsWith("#")) {
                            parseColorOrNull(line4.data.node1.font_colour)?.let { bestDealLabel.setTextColor(it) }
                        }
                        else {
                            parseColorOrNull("#${line4.data.node1.font_colour}")?.let { bestDealLabel.setTextColor(it) }
                        }
                    }
                }
                
                // The image is loaded only when a URL exists; otherwise the ImageView is
                // cleared.
                if(bestDealData.img.isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(bestDealImage, bestDealData.img, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH)
                }
                else {
                    Glide.clear(bestDealImage)
                    bestDealImage.setImageDrawable(null)
                }

                //Attach click on submit button..
                bestDealLabel.setOnClickListener { view -> submitBestDeal(activity, view) }

                //Track click on edittext..
                qtyEdit.setOnClickListener { view -> trackQtyClick(view) }

            }
        }
        catch (e: Exception) {
            // Only the message is logged, so an exception here leaves the card partly bound.
            JdMartUtils.log("BestDealQty exception =>${e.message}")
        }
    }

    /**
     * Called by unitsSpinner after bind registers this holder; it logs a click that changes the
     * unit and stores the chosen unit for submitBestDeal.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (bestDealData.data.line_3.data.node2.unit[position] != selectedUnit) {
            val hMap = HashMap<String,String>()
            hMap[AnalyticsTracker.LL] = "b2b_prsltpg"
            hMap[AnalyticsTracker.LI] = "click_unit"
            hMap[AnalyticsTracker.CLICKTRACKER_VID] = "311"
            JdMartUtils.log("tracker hashmap=>$hMap")
            AnalyticsTracker.getInstance().trackClick(hMap)
        }

        // position indexes the same unit list that bind passed to DropDownAdapter, so the two must
        // stay in the same order.
        selectedUnit = bestDealData.data.line_3.data.node2.unit[position]
        JdMartUtils.log("spinner selected item=>$selectedUnit")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        //nothing to do..
    }

    /**
     * Returns the parsed colour, or null when the string cannot be parsed.
     */
    private fun parseColorOrNull(colour: String): Int? =
            try { Color.parseColor(colour) } catch (e: IllegalArgumentException) { null }

    /**
     * Gives the submit label a filled rounded rectangle; bgColor must already start with "#", as
     * bind ensures, or Color.parseColor throws.
     */
    fun applyBackground(activity: Activity, bgColor: String) {
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor(bgColor))
        drawable.shape = GradientDrawable.RECTANGLE
        // The corner radius is 6 dp in pixels, e.g. 12 px at density 2.0.
        drawable.cornerRadius = 6 * VectorApp.getInstance().resources.displayMetrics.density

        bestDealLabel.background = drawable
    }
}
