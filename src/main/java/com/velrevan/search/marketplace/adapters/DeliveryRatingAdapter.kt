/*
 * Shows a list of yes/no delivery questions and highlights the answer the callback reports for
 * each one. The adapter holds the question list and a `DeliveryRatingCallback`. It reads each
 * row's current answer through `getRatingText`. A tap is reported back through the callback, then
 * every row is rebound so the highlight follows whatever the callback now returns.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.BlankViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.DeliveryRatingCallback
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingData

class DeliveryRatingAdapter(activity: Activity, private var dataList: ArrayList<MPDeliveryRatingData>, private var mCallback: DeliveryRatingCallback): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Returning the position gives every row its own view type. RecyclerView pools holders by view
     * type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the rating row fails to inflate, a blank holder takes that slot and
        // `onBindViewHolder` leaves it untouched.
        return try {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.delivery_rating_yesno_item, parent, false)
            RatingViewHolder(view)

        } catch (e: Exception) {
            // Fall back to an empty view if the rating row cannot be inflated
            val inflaterLiner = LayoutInflater.from(parent.context)
                .inflate(R.layout.dummy_view, parent, false)
            BlankViewHolder(inflaterLiner)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Only rating rows are bound. Blank fallback holders have nothing to fill.
        if (holder is RatingViewHolder) {
            holder.bind(position,dataList,mCallback)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * This is `inner` so the click handlers can pass `this@DeliveryRatingAdapter` for the refresh
     * after a tap.
     */
    inner class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val questionText: TextView = itemView.findViewById(R.id.question_text_view)
        private val yesText: TextView = itemView.findViewById(R.id.yes_text_view)
        private val noText: TextView = itemView.findViewById(R.id.no_text_view)

        fun bind(position: Int, dataList:  ArrayList<MPDeliveryRatingData>, mCallback: DeliveryRatingCallback) {
            // A null entry in the list leaves the row's views and listeners as the layout created
            // them.
            if (dataList.get(position) != null) {
                // The question text is hidden when `display` is empty, so the row then shows only
                // the two answers.
                if (HomepageUtils.isNonEmpty(dataList.get(position).display)) {
                    questionText.text = dataList.get(position).display
                    questionText.visibility = View.VISIBLE
                } else {
                    questionText.visibility = View.GONE
                }

                // The answer comes from the callback, not from the item, so the highlight always
                // reflects the callback's current state. The selected side gets the accent border
                // and white text, and the other side gets the plain background and normal colour.
                if ("Yes" == mCallback.getRatingText(dataList.get(position))) {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), yesText, R.drawable.rating_selected_border_accent_background)
                    HomepageUtils.applyBackground(VectorApp.getInstance(), noText, R.drawable.rating_not_selected_background)

                    yesText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.white
                        )
                    )
                    noText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.rating_normal_text_color_mp
                        )
                    )
                } else if ("No" == mCallback.getRatingText(dataList.get(position))) {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), yesText, R.drawable.rating_not_selected_background)
                    HomepageUtils.applyBackground(VectorApp.getInstance(), noText, R.drawable.rating_selected_border_accent_background)

                    yesText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.rating_normal_text_color_mp
                        )
                    )
                    noText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.white
                        )
                    )
                } else {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), yesText, R.drawable.rating_not_selected_background)
                    HomepageUtils.applyBackground(VectorApp.getInstance(), noText, R.drawable.rating_not_selected_background)

                    yesText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.rating_normal_text_color_mp
                        )
                    )
                    noText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.rating_normal_text_color_mp
                        )
                    )
                }
                // Listeners are replaced on every bind so they capture this row's position and the
                // current list and callback.
                yesText.setOnClickListener { onYesClick(mCallback, dataList, position,this@DeliveryRatingAdapter, it) }
                noText.setOnClickListener { onNoClick(mCallback, dataList, position,this@DeliveryRatingAdapter, it) }
            }
        }
        /**
         * A yes tap calls `onRatingUpdated`, then refreshes the whole list. This redraws every
         * row, because the callback may change answers that other rows display.
         */
        private fun onYesClick(callback: DeliveryRatingCallback, dataList : ArrayList<MPDeliveryRatingData>, position: Int, deliveryRatingAdapter: DeliveryRatingAdapter, it: View) {
            try {
                // An out-of-range position or a callback exception is printed and swallowed, and
                // in that case no refresh happens.
                val item = dataList[position]
                callback.onRatingUpdated(item)
                deliveryRatingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * A no tap calls `onRatingSubmitted` on the callback, then refreshes the whole list in the
         * same way as a yes tap.
         */
        private fun onNoClick(callback: DeliveryRatingCallback, dataList : ArrayList<MPDeliveryRatingData>, position: Int, deliveryRatingAdapter: DeliveryRatingAdapter, it: View) {
            try {
                val item = dataList[position]
                callback.onRatingSubmitted(item)
                deliveryRatingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
