/*
 * Shows a fixed strip of four offer tabs (cashback, bank, wallet and store, in that order) and
 * highlights the one OffersFragment reports as selected. Each position is its own view type, so
 * onCreateViewHolder can decide per position whether the matching offer exists and fall back to a
 * blank holder when it does not. Binding reads the tab heading and compares the position with
 * fragment.selectedTab. It also wires a click that asks the fragment to select that tab and then
 * rebinds every row so the highlight moves.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.BlankViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.model.BankOffer
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreOffers
import com.velrevan.search.marketplace.ui.OffersFragment

/**
 * Keeps the Activity for colors and the fragment that owns the selected-tab state; dataList only
 * seeds offersData.
 */
class OffersAdapter2(
    var activity: Activity,
    dataList: MPDetailsOffersData,
    private val frg: OffersFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read during both creation and binding; its four offer fields decide which slots get a real
     * tab view.
     */
    var offersData: MPDetailsOffersData = dataList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Blank holders receive no binding. Any exception while binding is printed and
            // otherwise ignored.
            if (holder is OfferTabViewHolder) {
                holder.bind(offersData, position, frg)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {
            var tabType = -1
            // viewType equals position, so 0 to 3 map to cashback, bank, wallet and store. tabType
            // only records whether the matching offer is non-null: the values 5 to 8 are compared
            // against -1 and used for nothing else.
            if (viewType == 0 && offersData.cashback_offer != null) {
                tabType = 5
            }
            if (1 == viewType && offersData.bank_offer != null) {
                tabType = 6
            }
            if (2 == viewType && offersData.wallet_offer != null) {
                tabType = 7
            }
            if (3 == viewType && offersData.store_offer != null) {
                tabType = 8
            }

            // A missing offer, or any exception while inflating, yields a blank holder, so that
            // slot shows nothing instead of a tab.
            if (-1 == tabType) {
                val blankView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dummy_view, parent, false)
                return BlankViewHolder(blankView)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_mp_detail_offer_header, parent,
                    false)
                return OfferTabViewHolder(view)
            }
        } catch (ex: Exception) {
            val blankView =
                LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
            return BlankViewHolder(blankView)
        }
    }

    override fun getItemCount(): Int {
        // There are always four slots, even when offers are missing; absent ones become blank
        // views rather than shrinking the list.
        return 4
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every slot its own view type, so a holder created for one
        // offer is only reused at that same position.
        return position
    }

    /**
     * Declared inner so it can read the adapter's activity and call the adapter's
     * notifyDataSetChanged.
     */
    inner class OfferTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tabName: TextView
        private val selectedLine: View
        private val superLayout: ConstraintLayout

        init {
            tabName = itemView.findViewById(R.id.tvTabName)
            selectedLine = itemView.findViewById(R.id.selectedLine)
            superLayout = itemView.findViewById(R.id.super_lay)
        }

        /**
         * The !! reads rely on onCreateViewHolder having created this holder only when the offer
         * for this position was non-null. A null still throws, but the outer catch swallows it and
         * the tab is left unbound.
         */
        fun bind(dataList: MPDetailsOffersData, position: Int, fragment: OffersFragment) {
            try {
                if (position == 0) {
                    val data: BankOffer = dataList.cashback_offer!!
                    if (HomepageUtils.isNonEmpty(data.heading)) {
                        tabName.visibility = View.VISIBLE
                        tabName.text = data.heading
                    } else {
                        tabName.visibility = View.GONE
                    }
                }
                if (1 == position) {
                    val data: BankOffer = dataList.bank_offer!!
                    if (HomepageUtils.isNonEmpty(data.heading)) {
                        tabName.visibility = View.VISIBLE
                        tabName.text = data.heading
                    } else {
                        tabName.visibility = View.GONE
                    }
                }
                if (2 == position) {
                    val data: BankOffer = dataList.wallet_offer!!
                    if (HomepageUtils.isNonEmpty(data.heading)) {
                        tabName.visibility = View.VISIBLE
                        tabName.text = data.heading
                    } else {
                        tabName.visibility = View.GONE
                    }
                }
                if (3 == position) {
                    val data: MPDetailsStoreOffers = dataList.store_offer!!
                    if (HomepageUtils.isNonEmpty(data.heading)) {
                        tabName.visibility = View.VISIBLE
                        tabName.text = data.heading
                    } else {
                        tabName.visibility = View.GONE
                    }
                }
                // Selection is derived from the fragment on every bind, so the adapter keeps no
                // selection state of its own.
                updateSelection(position == fragment.selectedTab)
                superLayout.setOnClickListener {
                    try {
                        fragment.selectTab(position)
                        // Rebinding all four rows lets the old tab lose its highlight and the new
                        // one gain it in one pass.
                        notifyDataSetChanged()
                    } catch (ex: Exception) {
                    }
                }
            } catch (ex: Exception) {
            }
        }

        /**
         * Selected tabs get shade_3 text in the semi-bold face with a shade_3 underline.
         * Unselected tabs use theme_color text in the regular face with a white underline.
         */
        fun updateSelection(isSelected: Boolean) {
            try {
                if (isSelected) {
                    tabName.setTextColor(ContextCompat.getColor(activity, R.color.shade_3))
                    val typeface = ResourcesCompat.getFont(
                        VectorApp.getInstance(),
                        R.font.nunito_sans_semi_bold
                    )
                    tabName.setTypeface(typeface)
                    selectedLine.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.shade_3
                        )
                    )
                } else {
                    tabName.setTextColor(ContextCompat.getColor(activity, R.color.theme_color))
                    val typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.nunito_sans)
                    tabName.setTypeface(typeface)
                    selectedLine.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            `in`.juspay.hypersdk.R.color.white
                        )
                    )
                }
            } catch (ex: Exception) {
            }
        }
    }
}
