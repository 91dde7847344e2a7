/*
 * Fills an order price summary card: MRP, delivery charge, total, an item-count label and, only
 * when totaldis is above zero, the discount rows and a "You will save" line. A delivery block
 * shows summaryInfo's message with its value coloured in place, or the plain message when that
 * styling fails. All work runs inside one try, so a failure is logged and any views not yet
 * reached keep their previous contents.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.databinding.BaseDetailBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.model.Summary

/**
 * Only the binding's root is used, and views are looked up by id on each bind.
 */
class SummaryViewHolder(itemView: BaseDetailBinding) : RecyclerView.ViewHolder(itemView.root) {
    fun bindSummary(activity: Activity, itemData: Summary) {
        try {
            itemView.findViewById<TextView>(R.id.productpricetext).text = itemData.price.dpmrp.toString()
            itemView.findViewById<TextView>(R.id.deliverycharges).text = itemData.price.finalDelivery
            // totaldis is parsed as a float; "0" hides both discount views, and a non-number
            // throws to the outer catch, which skips everything below.
            if (itemData.price.totaldis.toFloat() > 0) {
                itemView.findViewById<TextView>(R.id.discountpricetext).text = itemData.price.dptotaldis
                itemView.findViewById<TextView>(R.id.discountpricetext).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.discountprice).visibility = View.VISIBLE

            } else {
                itemView.findViewById<TextView>(R.id.discountpricetext).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.discountprice).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.totalamounttext).text = itemData.price.finalPrice
            // uniqueItems equal to 1 reads "Product Price (1 item)", while 3 reads "Product Price
            // (3 items)".
            if (itemData.uniqueItems == "1") {
                itemView.findViewById<TextView>(R.id.productdet).text = "Product Price (" + itemData.uniqueItems + " item)"
            } else {
                itemView.findViewById<TextView>(R.id.productdet).text = "Product Price (" + itemData.uniqueItems + " items)"
            }
            if (itemData.price.totaldis.toFloat() > 0) {
                // Builds "You will save <dptotaldis> on this order.", with only the amount styled
                // by SecondaryFontSpan(3) and the productrating colour.
                val ss2 = SpannableStringBuilder()
                val spanOne1 = SpannableString("You will save ")
                ss2.append(spanOne1)
                val spanTwo1 = SpannableString(itemData.price.dptotaldis)
                spanTwo1.setSpan(SecondaryFontSpan(3), 0, spanTwo1.length, 0)
                val colorTwo1 = ContextCompat.getColor(activity, R.color.productrating)
                spanTwo1.setSpan(ForegroundColorSpan(colorTwo1), 0, spanTwo1.length, 0)
                ss2.append(spanTwo1)
                val spanOne12 = SpannableString(" on this order.")
                ss2.append(spanOne12)

                itemView.findViewById<TextView>(R.id.saveprice).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.saveprice).setText(ss2, TextView.BufferType.SPANNABLE)
                itemView.findViewById<TextView>(R.id.saveprice).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.saveprice).visibility = View.GONE
            }
            val deltime = itemData.summaryInfo
            if (deltime != null) {
                // A null summaryInfo or a blank message hides the whole delivery block.
                if (itemData.summaryInfo!!.msg.trim().length > 0) {
                    itemView.findViewById<RelativeLayout>(R.id.delmain).visibility = View.VISIBLE
                    try {
                        // A value longer than one character is highlighted inside the message. msg
                        // is split at the first literal occurrence of value and rebuilt as part 0,
                        // then the coloured value, then part 1. For "Arrives in 2 days" and "2
                        // days" the parts are "Arrives in " and "", because Kotlin's split keeps
                        // the trailing empty part.
                        if (itemData.summaryInfo!!.value.trim().length > 1) {
                            val words1 = itemData.summaryInfo!!.msg.split(itemData.summaryInfo!!.value, limit = 2).toTypedArray()
                            val tvt1 = SpannableStringBuilder()
                            val sp11 = SpannableString(words1[0])
                            tvt1.append(sp11)
                            val sp2 = SpannableString(itemData.summaryInfo!!.value)
                            // color must be a form Color.parseColor accepts, such as "#RRGGBB";
                            // otherwise it throws and the catch below shows the plain message.
                            val colorTwo = Color.parseColor(itemData.summaryInfo!!.color)
                            sp2.setSpan(ForegroundColorSpan(colorTwo), 0, sp2.length, 0)
                            tvt1.append(sp2)
                            val sp1 = SpannableString(words1[1])
                            tvt1.append(sp1)
                            itemView.findViewById<TextView>(R.id.delivery).movementMethod = LinkMovementMethod.getInstance()
                            itemView.findViewById<TextView>(R.id.delivery).setText(tvt1, TextView.BufferType.SPANNABLE)
                        } else {
                            itemView.findViewById<TextView>(R.id.delivery).text = itemData.summaryInfo!!.msg
                        }
                    } catch (e: Exception) {
                        // A value not found in msg leaves only one part, so words1[1] throws and
                        // this fallback shows the unstyled message.
                        itemView.findViewById<TextView>(R.id.delivery).text = itemData.summaryInfo?.msg
                    }
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.delmain).visibility = View.GONE
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.delmain).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any other failure is only logged; views not yet set keep their previous contents.
            JdMartUtils.log("alex here dis err $e")
        }

    }
}
