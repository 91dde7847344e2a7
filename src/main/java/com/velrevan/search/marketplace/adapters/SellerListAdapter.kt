/*
 * Lists sellers from dataList as selectable cards, each showing name, price and EMI text, plus a
 * tick for the selected seller. The selection is not stored in this adapter. A tap passes the
 * seller's docid to the StringValueCallback through setSearchHint and redraws every row. Each row
 * then compares its own docid with the callback's getSearchQuery() to pick the tick icon. Each
 * position is its own view type, and a blank row replaces a card whose layout fails to load.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.BlankViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.StringValueCallback
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data

class SellerListAdapter(
    val activity: Activity,
    private val dataList: ArrayList<Data>,
    private val mCallback: StringValueCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SellerViewHolder) {
            // Blank holders produced by the fallback in onCreateViewHolder are skipped here and
            // never bound.
            holder.bind(position, dataList, mCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return try {

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_card_seller_layout, parent, false)
            SellerViewHolder(view)
        } catch (e: Exception) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_blank_layout, parent, false)
            BlankViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Because the view type is the position, holders are only reused for the same position.
        return position
    }

    inner class SellerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.txt_choose_name)
        private val priceText: TextView = itemView.findViewById(R.id.txt_price)
        private val payText: TextView = itemView.findViewById(R.id.txt_pay_wise)
        private val tickImage: ImageView = itemView.findViewById(R.id.img_tick)
        private val superLayout: ConstraintLayout = itemView.findViewById(R.id.super_lay)

        private fun onSelect(
            mCallback: StringValueCallback,
            dataList: java.util.ArrayList<com.velrevan.search.marketplace.productdetail.model.emimodel.Data>,
            position: Int,
            it: View
        ) {
            // This notifyDataSetChanged belongs to the enclosing adapter, so every row rebinds and
            // rechecks its tick against the callback. If the callback throws, the exception is
            // swallowed and no rows are redrawn.
            try {
                mCallback.setSearchHint(dataList[position].docid)
                notifyDataSetChanged()
            } catch (e: Exception) {

            }

        }

        fun bind(
            position: Int,
            dataList: java.util.ArrayList<com.velrevan.search.marketplace.productdetail.model.emimodel.Data>,
            mCallback: StringValueCallback
        ) {
            try {
                if (dataList.get(position) != null) {

                    // Each text view is hidden when its value is null or blank, instead of showing
                    // an empty line.
                    if (dataList[position].companyname != null && dataList[position].companyname.trim().isNotEmpty()) {
                        nameText.visibility = View.VISIBLE
                        nameText.text = dataList[position].companyname
                    } else {
                        nameText.visibility = View.GONE
                    }
                    if (dataList[position].dpprice != null && dataList[position].dpprice.trim().isNotEmpty()) {
                        priceText.visibility = View.VISIBLE
                        priceText.text = dataList[position].dpprice
                    } else {
                        priceText.visibility = View.GONE
                    }
                    if (dataList[position].demi != null && dataList[position].demi.value != null && dataList[position].demi.value.trim().isNotEmpty()) {
                        payText.visibility = View.VISIBLE
                        // With both parts present, for example value "500" and subtxt "mo", the
                        // text becomes "500/mo". Without a subtxt, only the value is shown.
                        if (dataList[position].demi.subtxt != null && dataList[position].demi.subtxt.trim().isNotEmpty()) {
                            payText.text =
                                dataList[position].demi.value + "/" + dataList[position].demi.subtxt
                        } else {
                            payText.text = dataList[position].demi.value
                        }
                    } else {
                        payText.visibility = View.GONE
                    }

                    // Marks the seller whose docid matches the current selection
                    if (mCallback.getSearchQuery() != null && dataList[position].docid != null && dataList[position].docid.equals(
                            mCallback.getSearchQuery(),
                            false
                        )
                    ) {
                        HomepageUtils.setImageResourceCompat(
                            activity,
                            tickImage,
                            R.drawable.ic_circle_selection
                        )
                    } else {
                        HomepageUtils.setImageResourceCompat(
                            activity,
                            tickImage,
                            R.drawable.ic_circle_unselected
                        )
                    }

                    // The listener captures the list and position from this bind, and onSelect
                    // reads the docid from them at tap time.
                    superLayout.setOnClickListener {
                        onSelect(mCallback, dataList, position, it)
                    }

                }
            } catch (e: Exception) {

            }
        }
    }

}
