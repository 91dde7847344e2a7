/*
 * Renders one price-range chip in the marketplace filter list and lets a tap toggle that range.
 * bind writes the raw range name, rewrites it into a label shaped by open ends and the filter's
 * sunit, styles the chip from the result page's isFilterMatched, then installs a click handler
 * that tracks and calls toggleFilter. The result page owns the selection state; this holder reads
 * it at bind time and again at tap time.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.tracking.LeadsTracker

class PriceFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Resolved once per holder; every use asserts non-null, so the layout must contain text_price.
     */
    private var priceText: TextView? = itemView.findViewById(R.id.text_price)
    
    fun bind(
        activity: Activity,
        model: MarketPlaceResultPageListModel?,
        i: Int,
        marketplaceResult: MarketPlaceResultPage,
        productname: String
    ) {
        try {
            // The raw name goes in first, so if any later formatting step throws, the chip still
            // shows the unformatted range and not text left from a recycled row.
            priceText!!.text = productname
            
            try {
                val s: String
                // "-999999999" marks an open end of the price range
                val str = "-999999999"
                // A name starting with the marker is an upper bound only: for the marker followed
                // by "-5000", removing the marker and its trailing hyphen leaves "5000", shown as
                // "5000 & Below" after the unit.
                if (productname.startsWith(str)) {
                    s = productname.replace("-999999999-", "")
                    // Any unit other than "rs" (case ignored) is printed as given; "rs" is
                    // replaced by the rupee string resource and the number goes through
                    // formatUsNumber, falling back to the raw text if that throws.
                    if (!"rs".equals(model!!.getmFilterData().sunit, ignoreCase = true)) {
                        priceText!!.text = model.getmFilterData().sunit + " " + s + " & Below"
                    } else {
                        try {
                            priceText!!.text = VectorApp.getInstance()
                                .getResources().getString(R.string.market_rupee_symbol) + " " +
                                    HomepageUtils.formatUsNumber(s) + " & Below"
                        } catch (e: Exception) {
                            priceText!!.text = VectorApp.getInstance()
                                .getResources().getString(R.string.market_rupee_symbol) + " " +
                                    s + " & Below"
                        }
                    }
                } else if (productname.endsWith(str)) {
                    // The marker carries its own leading hyphen, so "5000" followed by the marker
                    // becomes "5000" and is shown with "& Above".
                    s = productname.replace(str, "")
                    if (!"rs".equals(model!!.getmFilterData().sunit, ignoreCase = true)) {
                        priceText!!.text = model.getmFilterData().sunit + s + " & Above"
                    } else {
                        try {
                            priceText!!.text = VectorApp.getInstance()
                                .getResources().getString(R.string.market_rupee_symbol) +
                                    HomepageUtils.formatUsNumber(s) + " & Above"
                        } catch (e: Exception) {
                            priceText!!.text = VectorApp.getInstance()
                                .getResources().getString(R.string.market_rupee_symbol) +
                                    s + " & Above"
                        }
                    }
                } else {
                    // Neither end is open, so the name is read as a closed "low-high" range.
                    val that: Boolean = "rs".equals(model!!.getmFilterData().sunit, ignoreCase = true)
                    val that2: String
                    if (!that) {
                        priceText!!.text = model.getmFilterData().sunit + " " + productname
                    } else {
                        try {
                            that2 = productname
                            // Splitting "1000-5000" gives ["1000", "5000"]; each part is parsed as
                            // a Double and formatted, with the rupee symbol before each bound and
                            // " - " between them. Only the first two parts are used.
                            val strArr = that2.split("-")
                            if (strArr.size > 1) {
                                try {
                                    priceText!!.text = VectorApp.getInstance().getResources()
                                            .getString(R.string.market_rupee_symbol) +
                                            HomepageUtils.formatNumber(strArr[0].toDouble()) +
                                            " - " +
                                            VectorApp.getInstance().getResources()
                                                .getString(R.string.market_rupee_symbol) +
                                            HomepageUtils.formatNumber(strArr[1].toDouble())
                                } catch (e: Exception) {
                                    // A bound that is not a number falls back to the raw parts in
                                    // the same layout.
                                    priceText!!.text = VectorApp.getInstance().getResources()
                                            .getString(R.string.market_rupee_symbol) +
                                            strArr[0] +
                                            " - " +
                                            VectorApp.getInstance().getResources()
                                                .getString(R.string.market_rupee_symbol) +
                                            strArr[1]
                                }
                            } else {
                                // With no hyphen there is a single value, shown after the symbol
                                // with no space.
                                priceText!!.text = VectorApp.getInstance().getResources()
                                    .getString(R.string.market_rupee_symbol) + productname
                            }
                        } catch (e: Exception) {
                            priceText!!.text = VectorApp.getInstance().getResources()
                                    .getString(R.string.market_rupee_symbol) + " " + productname
                        }
                    }
                }
                
                // model was asserted non-null above, so the smart cast holds; a null model would
                // already have thrown into the catch below, skipping styling and the click
                // handler.
                val selected = marketplaceResult.isFilterMatched(model.getmFilterData(), i)
                // Both branches set background, colour and font because holders are reused;
                // setting only one state would leave the previous row's style on the chip.
                if (selected) {
                    priceText!!.setBackgroundResource(R.drawable.bg_filter_orange_rounded)
                    priceText!!.setTextColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.fil_selected_text_color)
                    )
                    priceText!!.setTypeface(
                        ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_medium)
                    )
                } else {
                    priceText!!.setBackgroundResource(R.drawable.item_filter_disable)
                    priceText!!.setTextColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.fil_text_color)
                    )
                    priceText!!.setTypeface(
                        ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular)
                    )
                }
                
                // Replaces any listener from an earlier bind and captures this bind's model and
                // position i.
                priceText!!.setOnClickListener {
                    try {
                        // The match is checked again at tap time, before toggling, so the event
                        // name describes the change about to happen: "remove_price filter" when
                        // the range is applied, "price filter" when it is not.
                        if (marketplaceResult.isFilterMatched(model!!.getmFilterData(), i)) {
                            LeadsTracker.getInstance().apply {
                                setPincode(marketplaceResult.pincode)
                                sendNewLeadsCall(
                                    "remove_price filter",
                                    DeepLinkRouter.searchResultPageTag,
                                    marketplaceResult.city, marketplaceResult.area,
                                    marketplaceResult.categoryName,
                                    marketplaceResult.searchText, "",
                                    marketplaceResult.searchReferral, 0
                                )
                            }
                        } else {
                            LeadsTracker.getInstance().apply {
                                setPincode(marketplaceResult.pincode)
                                sendNewLeadsCall(
                                    "price filter",
                                    DeepLinkRouter.searchResultPageTag,
                                    marketplaceResult.city, marketplaceResult.area,
                                    marketplaceResult.categoryName,
                                    marketplaceResult.searchText, "",
                                    marketplaceResult.searchReferral, 0
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // Runs after tracking and outside its try, so a tracking failure never stops
                    // the toggle.
                    marketplaceResult.toggleFilter(model!!.getmFilterData(), i)
                }
            } catch (e: Exception) {
                // Any failure while formatting, styling or wiring the click is only printed; the
                // chip keeps whatever was set before the failure.
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }
}
