/*
 * Shows a product's offers in four fixed rows: cashback, bank, wallet and store, in that order.
 * Each row's position, plus 4 when its offer is null, is its view type, which tells
 * onCreateViewHolder which offer the row stands for. It inflates a blank placeholder when that
 * offer is null and an OffersSectionHolder otherwise. The holder shows the offer's heading and
 * fills a nested list, using StoreListAdapter for store offers and StoreOfferAdapter for the
 * other three, and passes city, area and pincode through to them. Exceptions while creating or
 * binding rows are caught and never leave the adapter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.BlankViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreData

/**
 * Adapter for displaying Offers List
 */
class OffersAdapter(
    private val activity: Activity,
    private var dataList: MPDetailsOffersData,
    val mCity: String?,
    val mArea: String?,
    val mPincode: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Blank placeholder holders are not bound. Exceptions from bind are printed and then dropped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is OffersSectionHolder) {

                holder.bind(dataList, position, activity)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {

            // This is set to 1–4 only when the offer for this view type exists, and only the -1
            // check below reads it. Example: viewType 5, a null bank_offer, stays at -1 and
            // yields a blank row.
            var hasAtleastOneOffer = -1
            if (0 == viewType) {
                if (dataList.cashback_offer != null) hasAtleastOneOffer = 1
            }
            if (1 == viewType) {
                if (dataList.bank_offer != null) hasAtleastOneOffer = 2
            }
            if (2 == viewType) {
                if (dataList.wallet_offer != null) hasAtleastOneOffer = 3
            }
            if (3 == viewType) {
                if (dataList.store_offer != null) hasAtleastOneOffer = 4
            }

            if (-1 == hasAtleastOneOffer) {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
                return BlankViewHolder(view)
            }

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_offer_data, parent, false)
            return OffersSectionHolder(view)
        } catch (e: Exception) {
        }

        // Reached only when inflating above threw, in which case the row falls back to the blank
        // layout.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
        return BlankViewHolder(view)
    }

    /**
     * The position doubles as the view type when that offer exists, and a missing offer gets the
     * position plus 4. A holder built for one offer slot is never recycled into another slot, and
     * a slot whose offer appears or disappears gets a holder with the matching layout.
     */
    override fun getItemViewType(position: Int) = if (when (position) {
            0 -> dataList.cashback_offer
            1 -> dataList.bank_offer
            2 -> dataList.wallet_offer
            else -> dataList.store_offer
        } != null) position else position + 4


    /**
     * This only swaps the reference and notifies nothing, so the caller must refresh the adapter
     * before rows pick up the new data. Holders already created keep the blank or real layout
     * chosen for their view type.
     */
    fun setOffersData(data: MPDetailsOffersData) {
        this.dataList = data
    }

    /**
     * There are always four rows, even when offers are null, because null offers become blank
     * rows.
     */
    override fun getItemCount() = 4

    inner class OffersSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameTextView: TextView = itemView.findViewById<View>(R.id.name_text_view) as TextView

        private val recyclerView: RecyclerView = itemView.findViewById<View>(R.id.recycler_view) as RecyclerView

        private var boundData: MPDetailsOffersData? = null

        /**
         * The position picks which offer's heading and list are shown. A holder exists only for an
         * offer that was non-null when the holder was created, and the !! reads below rely on
         * that.
         */
        fun bind(dataList: MPDetailsOffersData, position: Int, activity: Activity) {
            try {

                // The heading is shown only when the offer exists and HomepageUtils.isNonEmpty
                // accepts its heading. Every branch sets the visibility, so a rebound row does not
                // keep a stale heading.
                if (0 == position) {
                    if (dataList.cashback_offer != null) {
                        if (HomepageUtils.isNonEmpty(dataList.cashback_offer!!.heading)) {
                            nameTextView.visibility = View.VISIBLE
                            nameTextView.text = dataList.cashback_offer!!.heading
                        } else {
                            nameTextView.visibility = View.GONE
                        }
                    } else {
                        nameTextView.visibility = View.GONE
                    }
                }

                if (1 == position) {
                    if (dataList.bank_offer != null) {
                        if (HomepageUtils.isNonEmpty(dataList.bank_offer!!.heading)) {
                            nameTextView.visibility = View.VISIBLE
                            nameTextView.text = dataList.bank_offer!!.heading
                        } else {
                            nameTextView.visibility = View.GONE
                        }
                    } else {
                        nameTextView.visibility = View.GONE
                    }
                }


                if (2 == position) {
                    if (dataList.wallet_offer != null) {
                        if (HomepageUtils.isNonEmpty(dataList.wallet_offer!!.heading)) {
                            nameTextView.visibility = View.VISIBLE
                            nameTextView.text = dataList.wallet_offer!!.heading
                        } else {
                            nameTextView.visibility = View.GONE
                        }
                    } else {
                        nameTextView.visibility = View.GONE
                    }
                }

                if (3 == position) {
                    if (dataList.store_offer != null) {
                        if (HomepageUtils.isNonEmpty(dataList.store_offer!!.heading)) {
                            nameTextView.visibility = View.VISIBLE
                            nameTextView.text = dataList.store_offer!!.heading
                        } else {
                            nameTextView.visibility = View.GONE
                        }
                    } else {
                        nameTextView.visibility = View.GONE
                    }
                }


                // The layout manager is created once per holder; LinearLayoutManager defaults to a
                // vertical list.
                if (recyclerView.layoutManager == null) {
                    val layoutManager = LinearLayoutManager(activity)
                    recyclerView.layoutManager = layoutManager

                }

                // The nested adapter is built on this holder's first bind and again whenever the
                // offers data has been replaced; binds with the same data just notify it.
                if (recyclerView.adapter == null || boundData !== dataList) {
                    boundData = dataList

                    if (3 == position) {
                        val storeDataList: ArrayList<MPDetailsStoreData>? = dataList.store_offer!!.data

                        var storeListAdapter: StoreListAdapter? = null
                        // With no store data the nested adapter stays null, so the next bind tries
                        // to build it again.
                        if (storeDataList != null) {
                            storeListAdapter = StoreListAdapter(
                                activity, storeDataList, mCity,
                                mArea, mPincode
                            )
                        }
                        recyclerView.adapter = storeListAdapter

                    } else if (0 == position) {
                        // The cashback, bank and wallet rows all use StoreOfferAdapter with the
                        // same trailing false; only the data list differs.
                        recyclerView.adapter = StoreOfferAdapter(
                            activity,
                            dataList.cashback_offer!!.data,
                            mCity,
                            mArea, mPincode, false
                        )


                    } else if (1 == position) {
                        recyclerView.adapter = StoreOfferAdapter(
                            activity,
                            dataList.bank_offer!!.data,
                            mCity,
                            mArea, mPincode, false
                        )


                    } else if (2 == position) {
                        recyclerView.adapter = StoreOfferAdapter(
                            activity,
                            dataList.wallet_offer!!.data,
                            mCity,
                            mArea, mPincode, false
                        )


                    }

                } else {
                    recyclerView.adapter!!.notifyDataSetChanged()
                }

            } catch (e: Exception) {
            }

        }


    }
}
