/*
 * Renders one autosuggest row in a RecyclerView. bind fills the title, subtitle, delete icon and
 * spec chips from an AutoSuggestModel, then installs click listeners that route to three private
 * handlers. A row click saves the suggestion through the fragment and, after a 200 ms delay, opens
 * either a free-text search or a deep link. A delete click asks the fragment to remove the recent
 * entry, and a chip click opens the suggestion filtered by one spec value. Views are looked up
 * once in init and reused for every bind, so most branches set visibility explicitly to clear what
 * a previous row left behind.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.HeaderLayoutHelper
import com.velrevan.search.jdmart.model.AutoSuggestModel
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest
import com.velrevan.search.webview.PrefUtil
import com.visa.R

import org.json.JSONObject

import java.util.HashMap
import java.util.HashSet

/**
 * ViewHolder for a single AutoSuggest list row.
 *
 * Shows: text (with bold formatting), subtitle, recent-delete icon,
 * spec value chips, and handles clicks for recent vs non-recent items.
 */
class AutoSuggestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These views are resolved once when the holder is created and rebound on every call to bind.
     */
    private val titleText: TextView
    private val subtitleText: TextView
    private val deleteIcon: AppCompatImageView
    private val specContainer: LinearLayout
    private val itemContainer: RelativeLayout

    init {
        titleText = itemView.findViewById(R.id.text)
        subtitleText = itemView.findViewById(R.id.text_description)
        deleteIcon = itemView.findViewById(R.id.iv_delete_icon)
        itemView.findViewById<ImageView>(2131362580)
        specContainer = itemView.findViewById(R.id.specContainer)
        itemContainer = itemView.findViewById(R.id.rl_product_details_main_container)
    }

    fun bind(
        activity: Activity,
        data: AutoSuggestModel?,
        tabType: Int,
        fragment: MarketPlaceAutoSuggest?
    ) {
        try {
            // A null model throws here. The outer catch prints the exception, and the recycled
            // views keep whatever the previous row showed.
            data!!
            // Kotlin's nullable equals with ignoreCase returns false for a null freetext, so only
            // "1" in any case counts as free text.
            val isFreeText = data.freetext.equals("1", ignoreCase = true)

            // --- Title (bold formatting) ---
            if (isFreeText && data.value != null && data.value.toString().trim { it <= ' ' }.isNotEmpty()) {
                HomepageUtils.setBoldHtmlText(
                    "${data.value.stripBoldTags()}", titleText
                )
                subtitleText.text = ""
                subtitleText.visibility = View.INVISIBLE
            } else if (data.value != null && data.value.toString().isNotEmpty()) {
                // The suffix is built only for recent items whose asflg is null or outside 1..6.
                // Example: city "Pune" differs from the stored jd_user_city "Mumbai", areaname is
                // "Kothrud" and datacity is empty, which gives " - Kothrud,Pune". If the city
                // matches, only " - Kothrud" is added. If the city matches and there is no
                // areaname, nothing is added.
                var titleSuffix = ""
                if (data.isFrmRecent) {
                    val flag = data.asflg
                    if (flag == null || flag.toLong() !in 1..6) {
                        val userCity = data.city
                        // The stored city defaults to an empty string when unset. The comparison
                        // ignores case.
                        if (userCity != null && !userCity.equals(
                                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""),
                                ignoreCase = true
                            )
                        ) {
                            if (data.areaname != null && data.areaname.isNotEmpty()) {
                                titleSuffix = if (data.datacity != null && data.datacity.isNotEmpty()) {
                                    " - ${data.areaname},${data.datacity}"
                                } else {
                                    " - ${data.areaname},${data.city}"
                                }
                            } else if (data.datacity != null && data.datacity.isNotEmpty()) {
                                titleSuffix = " - ${data.datacity}"
                            } else {
                                titleSuffix = " - ${data.city}"
                            }
                        } else if (data.areaname != null && data.areaname.isNotEmpty()) {
                            titleSuffix = " - ${data.areaname}"
                        }
                    }
                }
                // For non-recent rows titleSuffix is always empty, so they show disp1 alone.
                // Recent rows show value without bold tags, followed by the suffix.
                if (!data.isFrmRecent) {
                    HomepageUtils.setHtmlTextCompat("${data.disp1}$titleSuffix", titleText)
                } else {
                    HomepageUtils.setBoldHtmlText(
                        "${data.value.stripBoldTags()}$titleSuffix", titleText
                    )
                }
            }

            // --- Delete icon for recent items ---
            if (data.isFrmRecent) {
                deleteIcon.visibility = View.VISIBLE
                deleteIcon.setOnClickListener {
                    onDeleteClick(fragment, data, tabType, it)
                }
            } else {
                deleteIcon.visibility = View.GONE
            }

            // --- Subtitle / parent category + Spec values ---
            try {
                // Rows with specflg "1" show chips in place of a subtitle, so the subtitle is GONE
                // rather than INVISIBLE.
                if ("1".equals(data.specflg, ignoreCase = true)) {
                    subtitleText.visibility = View.GONE
                } else {
                    // parentc takes priority over disp2 unless type is 4. Both are rendered as
                    // HTML.
                    if (data.parentc != null && data.parentc.toString().trim { it <= ' ' }.isNotEmpty()
                        && (data.type == null || data.type != 4L)
                    ) {
                        subtitleText.text = Html.fromHtml(data.parentc)
                        subtitleText.visibility = View.VISIBLE
                    } else if (data.disp2 != null && data.disp2.isNotEmpty()) {
                        subtitleText.text = Html.fromHtml(data.disp2)
                        subtitleText.visibility = View.VISIBLE
                    } else {
                        subtitleText.visibility = View.INVISIBLE
                    }
                }

                // --- Spec value chips ---
                if (data.specflg != null && data.specflg.equals("1", ignoreCase = true)
                    && data.specval != null && data.specval.isNotEmpty()
                ) {
                    specContainer.removeAllViews()
                    specContainer.visibility = View.VISIBLE

                    val windowManager =
                        activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val metrics = DisplayMetrics()
                    display.getMetrics(metrics)
                    // The title is measured first so that its measuredWidth reflects the text just
                    // set above.
                    HeaderLayoutHelper.measureView(titleText)
                    // The chip budget is the screen width minus the title width minus 100 px.
                    // Example: a 1080 px screen and a 400 px title leave 580. A 200 px chip fits
                    // and leaves 580 - (200 + 4 dp in px). A later chip wider than the rest is
                    // skipped, but the loop continues, so a narrower chip after it can still be
                    // added.
                    var remainingWidth =
                        metrics.widthPixels - titleText.measuredWidth - 100
                    val inflater = LayoutInflater.from(activity)

                    for (i in data.specval.indices) {
                        if (remainingWidth <= 0) break
                        // The chip is inflated without attaching it to the container, so it is
                        // added only if it fits.
                        val chipView = inflater.inflate(R.layout.spec_value_tab, specContainer, false)
                        val chipText = chipView.findViewById<TextView>(2131369316)
                        chipText.text = data.specval[i].sdn
                        HeaderLayoutHelper.measureView(chipView)
                        val measured = chipView.measuredWidth
                        if (measured < remainingWidth) {
                            specContainer.addView(chipView)
                            // The index is handed to the click handler to pick the matching
                            // specval entry.
                            val idx = i // capture
                            chipView.setOnClickListener {
                                onSpecValueClick(activity, data, idx, tabType, it)
                            }
                            remainingWidth -= measured + HomepageUtils.dpToPx(4f, activity).toInt()
                        }
                    }
                } else {
                    specContainer.removeAllViews()
                    specContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                specContainer.removeAllViews()
                specContainer.visibility = View.GONE
            }

            // --- Click ---
            itemContainer.setOnClickListener { v ->
                onItemClick(activity, fragment, data, tabType, v)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The recent search is saved synchronously before the delayed navigation. Handler() posts to
     * the looper of the calling thread, which is the thread that delivered the click.
     */
    private fun onItemClick(
        activity: Activity,
        fragment: MarketPlaceAutoSuggest?,
        data: AutoSuggestModel,
        tabType: Int,
        anchor: View
    ) {
        HomepageUtils.hideKeyboardDelayed(activity)
        fragment?.saveRecentSearch(data, tabType)

        JdMartUtils.log("Alex here jgjhkhkjhkhk on click 6868687  7867768" + data.freetext)

        Handler().postDelayed({
            try {
                val isFreeText = "1" == data.freetext
                if (isFreeText) {
                    // org.json removes a key when put is given a null value, so a missing pincode,
                    // address, userlat or userlong simply leaves that key out. The supplier flag
                    // is added only on the supplier tab.
                    val attrMap = JSONObject().apply {
                        try {
                            put("marketplace_flag", "1")
                            put("type", tabType)
                            put("frmautosuggest", "1")
                            if (tabType == MarketPlaceAutoSuggest.CONSTANTS.getSupplierTabType()) {
                                put("supplier", "1")
                            }
                            put("marketplacetabtype", tabType)
                            put("pincode", data.pincode)
                            put("address", data.addressdata)
                            put("userlat", data.userlat)
                            put("userlong", data.userlong)
                        } catch (e: Exception) { /* ignore */ }
                    }
                    // A free-text search is opened with oval as the query text, together with the
                    // attributes built above.
                    AnalyticsTracker.getInstance(com.velrevan.search.VectorApp.getInstance())
                        .openSearch(activity, data.city, data.areaname, data.oval, "0", HomepageUtils.categoryId, attrMap)
                } else {
                    // The autosuggest type is overwritten on the shared model before routing. This
                    // means the same model object now carries the marketplace type.
                    data.autosuggesttype =
                        MarketPlaceAutoSuggest.CONSTANTS.getMarketplaceAutoSuggestType()
                    DeepLinkRouter.getInstance().openFromPage(activity, data, tabType, HashMap<String, HashSet<String>>())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)
    }

    /**
     * The fragment must be non-null, because the !! throws otherwise.
     */
    private fun onDeleteClick(
        fragment: MarketPlaceAutoSuggest?,
        data: AutoSuggestModel,
        tabType: Int,
        anchor: View
    ) {
        fragment!!.removeRecentSearch(data, tabType)
    }

    /**
     * Builds a filter map holding one entry: the chosen spec's sid maps to a set containing its
     * sn. Example: sid "color" and sn "red" give {"color": {"red"}}.
     */
    private fun onSpecValueClick(
        activity: Activity,
        data: AutoSuggestModel,
        specIndex: Int,
        tabType: Int,
        anchor: View
    ) {
        HomepageUtils.hideKeyboardDelayed(activity)
        val specMap = HashMap<String, HashSet<String>>()
        val value = HashSet<String>()
        value.add(data.specval[specIndex].sn)
        specMap[data.specval[specIndex].sid] = value
        data.autosuggesttype = MarketPlaceAutoSuggest.CONSTANTS.getMarketplaceAutoSuggestType()
        DeepLinkRouter.getInstance()
            .onMarketPlaceSuggestionClick(activity, data, tabType, specMap, false)
    }

    /**
     * stripBoldTags removes only the exact lowercase <b> and </b> tags, so "<B>" stays. A null
     * receiver returns null.
     */
    companion object Formatter2 {

        /** The same stripping for callers that format a stored suggestion text. */
        fun format(text: String?): String? = text.stripBoldTags()

        /**
         * Strips bold HTML tags (<b>, </b>) from text.
         */
        fun String?.stripBoldTags(): String? {
            if (this == null) return null
            return try {
                replace("<b>", "").replace("</b>", "")
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }
}
