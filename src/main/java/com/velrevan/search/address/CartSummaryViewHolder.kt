/*
 * Binds a CartSummary to a footer row that shows an item count, a price line and a continue card.
 * Views are looked up once in init and reused on every bind. On each bind the whole price layout
 * is hidden when there is nothing to show; otherwise the count and the price are each shown or
 * hidden on their own. Tapping the card logs an analytics event and then calls proceedToCheckout
 * on the given fragment.
 */
package com.velrevan.search.address

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils

class CartSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var countText: TextView? = null
    private var priceText: TextView? = null
    private var summaryLayout: RelativeLayout? = null
    private var buttonCard: CardView? = null

    init {
        countText = itemView.findViewById(R.id.priceToPay)
        priceText = itemView.findViewById(R.id.priceText)
        val button = itemView.findViewById<TextView>(R.id.buttonText)
        summaryLayout = itemView.findViewById(R.id.cartPriceLayout)
        buttonCard = itemView.findViewById(R.id.cardLayout)
    }

    fun bind(activity: Activity?, data: CartSummary?, fragment: OdsSummaryFragment) {
        try {
            // The layout is hidden when data is null, or when the count is null or "0" and the
            // price is also null or 0. For example, count "0" with price 250 keeps the layout
            // visible, hides the count and shows the price.
            if (data == null || (data.getCount() == null || data.getCount() == "0") && (data.getPrice() == null || data.getPrice() == 0)) {
                summaryLayout!!.visibility = View.GONE
            } else {
                summaryLayout!!.visibility = View.VISIBLE
                // The count is a String, so only the exact text "0" counts as empty; a value like
                // "00" is still shown.
                if (data.getCount() != null && data.getCount() != "0") {
                    countText!!.setVisibility(View.VISIBLE)
                    countText!!.setText(data.getCount().toString())
                } else {
                    countText!!.setVisibility(View.GONE)
                }
                if (data.getPrice() != null && data.getPrice() != 0) {
                    priceText!!.setVisibility(View.VISIBLE)
                    // The price and the optional total-price text are joined with no separator, so
                    // price 499 with text "Total" shows "499Total".
                    priceText!!.setText(
                            data.getPrice().toString() +
                                    (if (HomepageUtils.isNonEmpty(data.getTotalPriceText())) data.getTotalPriceText() else "")
                    )
                } else {
                    priceText!!.setVisibility(View.GONE)
                }
            }

            // Setting the listener on every bind replaces the one from an earlier bind, so the
            // card always acts on the latest fragment.
            buttonCard!!.setOnClickListener { v: View ->
                try {
                    // Analytics sits in its own try so that a failure while building or sending
                    // the event never stops the checkout call below.
                    val parmas = Bundle()
                    parmas.putString("page_type", "Summary Page")
                    parmas.putString("cta_header", "Continue")
                    parmas.putString("cta_position", "Footer")
                    // Any exception raised while reading the previous order's name is swallowed by
                    // the empty catch, and the event is then not sent.
                    parmas.putString("cta_name", "continue_" + VectorApp.getInstance()
                            .getPreviousOrder().getNcatid())
                    AnalyticsEvents.trackEvent("cta_click", parmas)
                } catch (e: Exception) {
                }
                try {
                    fragment.proceedToCheckout()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // Any failure while binding leaves the views as the last successful bind set them.
            e.printStackTrace()
        }
    }
}
