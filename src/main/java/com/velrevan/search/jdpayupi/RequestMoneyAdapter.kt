/*
 * Shows pending UPI collect requests, each row with the payee name, amount and expiry, plus either
 * a loaded picture or a coloured placeholder. Tapping the name, approve or reject passes the
 * request and that view's text to listener.onBankSelected, then removeAt drops the row. removeAt
 * deletes the row from the same list given to the constructor, refreshes the shifted rows and
 * broadcasts the remaining count. Placeholder colours are picked at random from
 * JdPayActivity.iconIds once per item. Each colour is stored in the item's position field,
 * so a row keeps its colour when rebound.
 */
package com.velrevan.search.jdpayupi

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import java.util.Random

class RequestMoneyAdapter(data: ArrayList<UpiCollectRequest>, listner: BankSelectListener2) : RecyclerView.Adapter<RequestMoneyAdapter.RequestMoneyViewHolder>(){

    private val items = data
    private val listener = listner
    private val random = Random()
    /**
     * Drawable resource ids used directly as background resources for the placeholder container.
     */
    private val colors = JdPayActivity.iconIds

    class RequestMoneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val statusView = itemView.findViewById<TextView>(R.id.paymentstatus)
        val noteView = itemView.findViewById<TextView>(R.id.note)
        val expiryView = itemView.findViewById<TextView>(R.id.time)
        val amountView = itemView.findViewById<TextView>(R.id.amount)
        val approveView = itemView.findViewById<TextView>(R.id.approve)
        val rejectView = itemView.findViewById<TextView>(R.id.reject)
        val imageView = itemView.findViewById<AppCompatImageView>(R.id.transcation_image)
        val layout = itemView.findViewById<LinearLayout>(R.id.container)
        val container = itemView.findViewById<RelativeLayout>(R.id.container_parent)

    }

    override fun onBindViewHolder(holder: RequestMoneyViewHolder, i: Int) {
        val model = items.get(i)
        holder.imageView.visibility = View.VISIBLE
        holder.container.visibility = View.GONE
        // The logo is preferred over the image; the placeholder is used only when both are null or
        // empty.
        if (model.logo != null && model.logo!!.length > 0) {
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.imageView, model.logo, 0, 0,
                    ImageLoader.SCALE_BLUR, R.drawable.failed_payment, Priority.NORMAL)
        } else if (model.image != null && model.image!!.length > 0) {
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.imageView, model.image, 0, 0,
                    ImageLoader.SCALE_BLUR, R.drawable.failed_payment, Priority.NORMAL)
        } else {
            // No picture: show a coloured placeholder with the payee's initial
            try {
                holder.imageView.visibility = View.GONE
                holder.container.visibility = View.VISIBLE
                // A position of 0 means no colour has been chosen yet; any other value is a
                // previously stored resource id.
                if (items.get(i).position != 0) {
                    holder.container.setBackgroundResource(items.get(i).position)
                } else {
                    val min = 0
                    val max = colors.size - 1
                    // nextInt(max + 1 - min) + min is nextInt(colors.size); with 5 colours the
                    // index is 0 to 4. An empty colours list makes nextInt throw, and the catch
                    // below then skips the rest of the placeholder, including the name text.
                    val index = random.nextInt(max + 1 - min) + min
                    items.get(i).position = colors[index]
                    holder.container.setBackgroundResource(items.get(i).position)

                }
                if (model.payeeName != null && model.payeeName!!.length > 0) {
                    // The placeholder text is written into noteView, passed through
                    // HomepageUtils.firstLetterUpper.
                    holder.noteView.setText(HomepageUtils.firstLetterUpper(model.payeeName!!))
                }
            } catch (e: Exception) {
            }

        }



        if (model.payeeName != null && model.payeeName!!.length > 0) {
            holder.statusView.setVisibility(View.VISIBLE)
            holder.statusView.setText(HomepageUtils.toTitleCase2(model.payeeName!!))
        } else {
            holder.statusView.setVisibility(View.GONE)
        }

        if (model.txnAmount != null && model.txnAmount!!.length > 0) {
            // A txnAmount of "500" displays as "Requested ₹ 500".
            holder.amountView.setVisibility(View.VISIBLE)
            holder.amountView.setText("Requested " + "\u20B9 " + model.txnAmount)
        } else {
            holder.amountView.setVisibility(View.GONE)
        }

        if (model.expDate != null && model.expDate!!.length > 0) {
            holder.expiryView.setVisibility(View.VISIBLE)
            holder.expiryView.setText("Expiry on : " + model.expDate)
        } else {
            holder.expiryView.setVisibility(View.GONE)
        }


        // The listener receives the tapped view's displayed text as the action label, so changing
        // a label's text changes what onBankSelected gets.
        holder.nameView.setOnClickListener(View.OnClickListener {
            listener.onBankSelected(model, holder.nameView.text.toString())
            removeAt(i)
        })


        holder.approveView.setOnClickListener(View.OnClickListener {
            listener.onBankSelected(model, holder.approveView.text.toString())
            removeAt(i)
        })


        holder.rejectView.setOnClickListener(View.OnClickListener {
            listener.onBankSelected(model, holder.rejectView.text.toString())
            removeAt(i)
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RequestMoneyViewHolder {
        return RequestMoneyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.upi_request_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size


    }


    /**
     * Removes the row at i, then notifies the removal and rebinds from i onward so later rows pick
     * up their new indexes. Finally it broadcasts "UPI_COLLECT_LIST_RECEIVER_INTENT" with the
     * remaining count as a string, for example "2" after removing one of three.
     */
    private fun removeAt(i: Int){
        try {
            items.removeAt(i)
            notifyItemRemoved(i)
            notifyItemRangeChanged(i, items.size)
            val intent = Intent("UPI_COLLECT_LIST_RECEIVER_INTENT")
            intent.putExtra("notifcount", "" + items.size)
            // Any exception, such as an index past the end, is swallowed; if removal fails,
            // nothing is notified or broadcast.
            VectorApp.getInstance().sendBroadcast(intent)
        }catch (e: Exception){}

    }

}
