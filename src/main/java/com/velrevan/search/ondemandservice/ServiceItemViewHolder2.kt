/*
 * Binds a service row, with its prices, duration and cart controls. bindItem reads everything from
 * the first thumbnail of dataList[i], fills the texts and then calls updateCartState to choose
 * between the add button and the count stepper. A click on add, plus or minus disables all three
 * buttons and sends the wanted quantity through FlowCommunicator.onResultClicked with index i.
 * Only the next bindItem or updateCartState call enables the buttons again, so the caller must
 * make one of those calls after the request ends. Exceptions are caught and dropped.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.FlowCommunicator
import com.velrevan.search.util.NetworkUtils

class ServiceItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val descriptionText: TextView
    private val addButton: TextView
    private val cartCountLayout: LinearLayout
    private val minusButton: ImageView
    private val cartCountText: TextView
    private val plusButton: ImageView
    private val mrpText: TextView
    private val offerPriceText: TextView
    private val durationText: TextView
    private val dotImage: ImageView

    init {

        descriptionText = itemView.findViewById(R.id.service_disc)

        addButton = itemView.findViewById(R.id.serviceCartButton)
        cartCountLayout = itemView.findViewById(R.id.cart_count_lay)
        minusButton = itemView.findViewById(R.id.cartMinus)
        cartCountText = itemView.findViewById(R.id.cartNumber)
        plusButton = itemView.findViewById(R.id.cartPlus)
        mrpText = itemView.findViewById(R.id.mrpPrice)
        offerPriceText = itemView.findViewById(R.id.offer_price)
        durationText = itemView.findViewById(R.id.duration_text_view)
        dotImage = itemView.findViewById(R.id.dot_image_view)
    }

    fun bindItem(activity: Activity?, dataList: ArrayList<TabListData>, city: String?, area: String?, communicator: FlowCommunicator, i: Int) {
        try {

            // The controls are enabled first, because a recycled holder may still have them
            // disabled from a cart request it made for another row.
            addButton.isEnabled = true
            minusButton.isEnabled = true
            plusButton.isEnabled = true
            /********************** BIND DATA  ****************************/
            if (HomepageUtils.isNonEmpty(dataList[i]!!.header)) {
                descriptionText.text = dataList[i]?.header!!
            }
            // The MRP is shown with a rupee sign and formatted by formatUsNumber. If formatting
            // throws, the raw string is shown instead. A null or empty MRP hides the view.
            if (dataList[i]!!.thumbnails!![0].selectedMrpPrice != null) {
                if (dataList[i]!!.thumbnails!![0].selectedMrpPrice!!.isNotEmpty()) {
                    mrpText.visibility = View.VISIBLE
                    try {
                        mrpText.text = "₹" + HomepageUtils.formatUsNumber(dataList[i]!!.thumbnails!![0].selectedMrpPrice)
                    } catch (e: Exception) {
                        mrpText.text = "₹" + dataList[i]!!.thumbnails!![0].selectedMrpPrice;
                    }
                } else {
                    mrpText.visibility = View.GONE
                }

            } else {
                mrpText.visibility = View.GONE
            }

            // The offer price is preferred as the main price. When this condition fails, the MRP
            // takes its place and the separate MRP text is hidden, so the same amount does not
            // appear twice. If neither price is present, the offer text is hidden.
            offerPriceText.visibility = View.VISIBLE
            if (dataList[i]!!.thumbnails!![0].selectedOfferPrice != null && dataList[i]!!.thumbnails!![0].selectedOfferPrice!!.isNotEmpty() && dataList[i]!!.thumbnails!![0].selectedOfferPrice!!.trim() != "0") {
                try {
                    offerPriceText.text = "₹" + HomepageUtils.formatUsNumber(dataList[i]!!.thumbnails!![0].selectedOfferPrice)
                } catch (e: Exception) {
                    offerPriceText.text = "₹" + dataList[i]!!.thumbnails!![0].selectedOfferPrice
                }

            } else if (dataList[i]!!.thumbnails!![0].selectedMrpPrice != null && dataList[i]!!.thumbnails!![0].selectedMrpPrice!!.isNotEmpty()) {
                try {
                    offerPriceText.text = "₹" + HomepageUtils.formatUsNumber(dataList[i]!!.thumbnails!![0].selectedMrpPrice!!)
                } catch (e: Exception) {
                    offerPriceText.text = "₹" + dataList[i]!!.thumbnails!![0].selectedMrpPrice!!
                }
                mrpText.visibility = View.GONE
            } else
                offerPriceText.visibility = View.GONE

            // The duration and the dot before it are always shown or hidden together.
            if (HomepageUtils.isNonEmpty(dataList[i]!!.thumbnails!![0].selectedDuration)) {
                dotImage.visibility = View.VISIBLE
                durationText.visibility = View.VISIBLE
                durationText.text = dataList[i]!!.thumbnails!![0].selectedDuration
            } else {
                durationText.visibility = View.GONE
                dotImage.visibility = View.GONE
            }

            // The label from the data replaces the layout's button text only when it is non-empty.
            if (HomepageUtils.isNonEmpty(dataList[i]!!.thumbnails!![0].buttonText)) {
                addButton.text = dataList[i]!!.thumbnails!![0].buttonText
            }

            // This is called after the texts are filled, so that the add button or the stepper
            // matches the current quantity.
            updateCartState(dataList[i]!!, i)

            /********************** ON CLICK LISTENERS  ****************************/
            addButton.setOnClickListener(View.OnClickListener {
                try {
                    if (NetworkUtils.getInstance().isConnected(activity)) {
                        this.addButton.isEnabled = false
                        this.minusButton.isEnabled = false
                        this.plusButton.isEnabled = false
                        // Adding always requests a quantity of 1; the other arguments are fixed at
                        // null, an empty string and 0.
                        communicator.onResultClicked(null, "", 1, i, 0)
                    } else
                        HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.no_internet))
                } catch (e: Exception) {
                }
            })
            // Plus is capped at 3. At quantity 2 a click sends 3, and at 3 it shows the
            // maximum-quantity toast. The quantity is read from dataList when the click happens,
            // not when the row was bound.
            plusButton.setOnClickListener(View.OnClickListener {
                try {
                    if (dataList[i]!!.thumbnails!![0].quantity < 3) {
                        if (NetworkUtils.getInstance().isConnected(activity)) {
                            this.addButton.isEnabled = false
                            this.minusButton.isEnabled = false
                            this.plusButton.isEnabled = false
                            communicator.onResultClicked(null, "", dataList[i]!!.thumbnails!![0].quantity + 1, i,0)
                        } else
                            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.no_internet))
                    } else
                        HomepageUtils.showBottomToast(activity, activity!!.getResources().getString(R.string.maximum_quantity))
                } catch (e: Exception) {
                }
            })
            // Minus sends quantity − 1 only when the quantity is above zero, so quantity 1 sends
            // 0. At zero the click does nothing and shows no toast.
            minusButton.setOnClickListener(View.OnClickListener {
                try {
                    if (dataList[i]!!.thumbnails!![0].quantity > 0) {
                        if (NetworkUtils.getInstance().isConnected(activity)) {
                            this.addButton.isEnabled = false
                            this.minusButton.isEnabled = false
                            this.plusButton.isEnabled = false
                            communicator.onResultClicked(null, "", dataList[i]!!.thumbnails!![0].quantity - 1, i,0)
                        } else
                            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.no_internet))
                    }
                } catch (e: Exception) {
                }
            })
        } catch (e: Exception) {
        }

    }

    /**
     * Enables all buttons, then shows the stepper if the first thumbnail's quantity is above zero
     * and the add button otherwise. For example, quantity 2 hides the add button and shows "2" in
     * the stepper.
     */
    fun updateCartState(tabData: TabListData, i: Int) {
        addButton.isEnabled = true
        minusButton.isEnabled = true
        plusButton.isEnabled = true
        if (tabData.thumbnails!![0].quantity > 0) {
            addButton.visibility = View.GONE
            cartCountLayout.visibility = View.VISIBLE
            cartCountText.text = tabData.thumbnails!![0].quantity.toString()
        } else {
            addButton.visibility = View.VISIBLE
            cartCountLayout.visibility = View.GONE
        }
    }
}
