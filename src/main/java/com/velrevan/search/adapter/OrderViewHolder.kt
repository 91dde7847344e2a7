/*
 * Binds one marketplace booking entry to an order row in a RecyclerView. bind reads data[position]
 * and its nested data object to show or hide the image, title, description, subtitle, status
 * badge, info icon, status text and a single action button. Each optional view is shown only when
 * its source value passes HomepageUtils.isNonEmpty; otherwise it is set to GONE, so a recycled row
 * shows no leftover content. Tapping the details area, or the action button in some states, opens
 * OrderDetailsFragment with the order id through VectorApp.openFragmentScreen. Info taps and pay,
 * purchase or remind taps go to the OrderActionCallback, and remindTapCount, kept for the holder's
 * lifetime, gates the status "1" branch of the button handler.
 */
package com.velrevan.search.adapter

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.listener.OrderActionCallback
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment
import com.velrevan.search.model2.TransactionResponse
import com.velrevan.search.resultpage.ImageLoaderHelper
import org.json.JSONObject

/**
 * Looks up its child views once at construction so each later bind call only updates them.
 */
class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Fields are nullable because findViewById returns null for an id missing from the inflated
     * layout; bind dereferences them with !!, so a missing view throws and bind's outer catch ends
     * that bind.
     */
    private val imageContainer: RelativeLayout?
    private val image: ImageView?
    private val title: TextView?
    private val subtitle: TextView?
    private val description: TextView?
    private val badge: TextView?
    private val infoIcon: ImageView?
    private val actionButton: TextView?
    private val statusText: TextView?
    private val detailsLayout: LinearLayout?

    // Set once the remind action has been sent from this holder
    private var remindTapCount = 0

    init {
        imageContainer = itemView.findViewById(R.id.image_container)
        // Looked up but not kept
        itemView.findViewById<ImageView>(R.id.image_overlay)
        image = itemView.findViewById(R.id.image)
        // Looked up but not kept
        itemView.findViewById<TextView>(R.id.header_label)
        // The title is read from the suggestion id and the subtitle from suggestion_label.
        title = itemView.findViewById(R.id.suggestion)
        subtitle = itemView.findViewById(R.id.suggestion_label)
        description = itemView.findViewById(R.id.description)
        badge = itemView.findViewById(R.id.badge)
        infoIcon = itemView.findViewById(R.id.info_icon)
        actionButton = itemView.findViewById(R.id.button)
        statusText = itemView.findViewById(R.id.status_text)
        detailsLayout = itemView.findViewById(R.id.details_layout)
    }

    /**
     * The click lambdas below capture position and the data list, so a tap reads data[position]
     * from that list at the moment of the tap, not at bind time.
     */
    fun bind(position: Int, data: List<TransactionResponse.BookingResult>, listener: OrderActionCallback, activity: Activity) {
        try {
            // When the entry or its data is null nothing is touched, and the row keeps whatever
            // the previous bind set.
            if (data[position] != null && data[position].data != null) {
                // Image
                if (HomepageUtils.isNonEmpty(data[position].data.imageUrl)) {
                    imageContainer!!.visibility = View.VISIBLE
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                        image, data[position].data.imageUrl, 0, 0,
                        ImageLoaderHelper.SCALE_NONE, R.drawable.placeholder_new,
                        Priority.HIGH
                    )
                } else {
                    imageContainer!!.visibility = View.GONE
                }

                // Title
                if (HomepageUtils.isNonEmpty(data[position].data.title)) {
                    title!!.text = data[position].data.title
                    title!!.visibility = View.VISIBLE
                } else {
                    title!!.visibility = View.GONE
                }

                // Description
                if (HomepageUtils.isNonEmpty(data[position].data.description)) {
                    description!!.text = data[position].data.description
                    description!!.visibility = View.VISIBLE
                } else {
                    description!!.visibility = View.GONE
                }

                // Subtitle/Label
                if (HomepageUtils.isNonEmpty(data[position].data.subtitle)) {
                    subtitle!!.text = data[position].data.subtitle
                    subtitle!!.visibility = View.VISIBLE
                } else {
                    subtitle!!.visibility = View.GONE
                }

                // Badge
                if (HomepageUtils.isNonEmpty(data[position].status1)) {
                    badge!!.text = data[position].status1
                    badge!!.visibility = View.VISIBLE
                    // The badge text color changes only when bookingStatusColor is non-empty;
                    // otherwise the current text color is left as it is.
                    if (HomepageUtils.isNonEmpty(data[position].bookingStatusColor)) {
                        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                        // on anything else, which the outer catch absorbs, so the views after this
                        // step are not updated in that case.
                        badge!!.setTextColor(Color.parseColor(data[position].bookingStatusColor))
                    }
                } else {
                    badge!!.visibility = View.GONE
                }

                // Info icon
                if (data[position].data.infoDetails != null && data[position].data.infoDetails.items != null &&
                    data[position].data.infoDetails.items.size > 0 && data[position].data.infoDetails.items[0] != null &&
                    HomepageUtils.isNonEmpty(data[position].data.infoText)) {
                    // The icon appears only when both checks pass: infoDetails has a non-null
                    // first item and infoText is non-empty.
                    infoIcon!!.visibility = View.VISIBLE
                } else {
                    infoIcon!!.visibility = View.GONE
                }

                // Status text
                if (HomepageUtils.isNonEmpty(data[position].data.statusText)) {
                    statusText!!.text = data[position].data.statusText
                    statusText!!.visibility = View.VISIBLE
                } else {
                    statusText!!.visibility = View.GONE
                }

                // Details layout click
                detailsLayout!!.setOnClickListener { v ->
                    try {
                        // The fragment gets the order id under "orderId", and the same bundle is
                        // also handed to openFragmentScreen.
                        val fragment: Fragment = OrderDetailsFragment()
                        val bundle = Bundle()
                        bundle.putString("orderId", data[position].data.orderId)
                        fragment.arguments = bundle
                        VectorApp.getInstance().openFragmentScreen(
                            activity, fragment, bundle,
                            DeepLinkRouter.manageOrderDetailTag, JSONObject()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Info icon click
                infoIcon!!.setOnClickListener { v ->
                    try {
                        // The callback receives the nested data object, not the whole
                        // BookingResult.
                        listener.onInfoClick(data[position].data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Action button
                if (data[position].data.buttonData != null && data[position].data.buttonData.size > 0 &&
                    data[position].data.buttonData[0] != null) {
                    // Only the first buttonData entry is ever shown or acted on.
                    actionButton!!.visibility = View.VISIBLE
                    actionButton!!.text = data[position].data.buttonData[0].text

                    val buttonLabel = data[position].data.buttonData[0].text
                    // Labels containing "Remind" are styled by status: "1" gets the white rounded
                    // look, any other status the grey one. Other labels are styled from bgcolour.
                    if (buttonLabel.contains("Remind")) {
                        if (data[position].data.buttonData[0].status.equals("1")) {
                            actionButton!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.white_area_rounded_21)
                            actionButton!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_444444))
                        } else {
                            actionButton!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.grey_area_rounded_21)
                            actionButton!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_666666))
                        }
                    } else {
                        // A bgcolour containing "#FFFFFF" uses the white rounded drawable and
                        // fixed text color instead of the raw colors.
                        if (data[position].data.buttonData[0].bgcolour.contains("#FFFFFF")) {
                            actionButton!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.white_area_rounded_21)
                            actionButton!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_444444))
                        } else {
                            // setBackgroundColor replaces the rounded drawable with a flat color,
                            // and both colour strings go through Color.parseColor.
                            actionButton!!.setBackgroundColor(Color.parseColor(data[position].data.buttonData[0].bgcolour))
                            actionButton!!.setTextColor(Color.parseColor(data[position].data.buttonData[0].textColour))
                        }
                    }

                    // Example outcomes: status "1" with text "Remind seller" and remindTapCount 0
                    // calls the callback once and greys the button. Status "1" with text "Pay now"
                    // or type "purchase" calls the callback. Status "1" with any other text opens
                    // order details. Any other status opens details unless the text contains
                    // "Remind".
                    actionButton!!.setOnClickListener { v ->
                        try {
                            if (data[position].data.buttonData[0].status.equals("1")) {
                                // Once remindTapCount is non-zero, every status "1" tap on this
                                // holder is ignored, including pay and details taps, because this
                                // check wraps all of them.
                                if (remindTapCount == 0) {
                                    if (data[position].data.buttonData[0].text.contains("Remind")) {
                                        // The counter is raised before the callback, so a second
                                        // tap is ignored even if the callback throws.
                                        remindTapCount++
                                        listener.onProductAction(data[position].data.buttonData[0], position)
                                        // The grey style is applied here straight away, matching
                                        // how a non-"1" remind button is drawn, without waiting
                                        // for the list to rebind.
                                        actionButton!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.grey_area_rounded_21)
                                        actionButton!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_666666))
                                    } else {
                                        if (data[position].data.buttonData[0].text.contains("Pay") ||
                                            data[position].data.buttonData[0].type.equals("purchase")) {
                                            listener.onProductAction(data[position].data.buttonData[0], position)
                                        } else {
                                            try {
                                                val fragment: Fragment = OrderDetailsFragment()
                                                val bundle = Bundle()
                                                bundle.putString("orderId", data[position].data.orderId)
                                                fragment.arguments = bundle
                                                VectorApp.getInstance().openFragmentScreen(
                                                    activity, fragment, bundle,
                                                    DeepLinkRouter.manageOrderDetailTag, JSONObject()
                                                )
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A remind button whose status is not "1" does nothing when
                                // tapped.
                                if (!data[position].data.buttonData[0].text.contains("Remind")) {
                                    try {
                                        val fragment: Fragment = OrderDetailsFragment()
                                        val bundle = Bundle()
                                        bundle.putString("orderId", data[position].data.orderId)
                                        fragment.arguments = bundle
                                        VectorApp.getInstance().openFragmentScreen(
                                            activity, fragment, bundle,
                                            DeepLinkRouter.manageOrderDetailTag, JSONObject()
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // With no usable first button entry the button is hidden, and its old click
                    // listener stays attached but cannot be tapped.
                    actionButton!!.visibility = View.GONE
                }
            }
        } catch (ignore: Exception) {
        }
    }
}
