/*
 * Binds one row of a marketplace order list: store name, product image, quantity badge, product
 * name, coloured status, order date and a star rating with an optional rate/review prompt. bind
 * reads everything from data[i], hands the rating part to bindRating and wires row and review-text
 * clicks to OrderActionCallback, passing i as the position. A rating change is rounded to a whole
 * star and shown at once. It is forwarded to submitRating only when the network is available and
 * the user is logged in. Exceptions are caught at several levels, so a malformed entry leaves the
 * row partly bound instead of crashing the list.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.callbacks.OrderActionCallback
import com.velrevan.search.model2.TransactionResponse
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.JDCustomRatingBar
import com.velrevan.search.util.NetworkUtils
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These views are looked up once, when the holder is created, and reused on every bind. So
     * each bind has to set the text and visibility in every branch.
     */
    private val superLayout: LinearLayout = itemView.findViewById(R.id.super_lay);
    private val storeLayout: RelativeLayout = itemView.findViewById(R.id.store_layout);
    private val storeTextView: TextView = itemView.findViewById(R.id.store_text_view);
    private val productImage: ImageView = itemView.findViewById(R.id.pd_image_view);
    private val countTextView: TextView = itemView.findViewById(R.id.count_text_view);
    private val productNameTextView: TextView = itemView.findViewById(R.id.pd_name_text_view);
    private val reviewLayout: LinearLayout = itemView.findViewById(R.id.review_layout);
    private val ratingBar: JDCustomRatingBar = itemView.findViewById(R.id.rating_bar);
    private val writeReviewTextView: TextView = itemView.findViewById(R.id.write_review_text_view);
    private val orderStatusTextView: TextView = itemView.findViewById(R.id.order_status_text_view);
    private val dateTextView: TextView = itemView.findViewById(R.id.date_text_view);


    /**
     * i indexes data and doubles as the position given to callbacks. An entry that is null, or
     * whose getData() is null, gets no bindings and no click listeners.
     */
    fun bind(i:Int,data:ArrayList<TransactionResponse.BookingResult>,mCallback:OrderActionCallback,mActivity:Activity) {

        try {
            if (data[i] != null&&data[i].getData() != null) {
            // Only storeFlag "1" shows the store line. The company name is URL-decoded as UTF-8,
            // so "A%20B" and "A+B" both become "A B".
            if ("1".equals(data[i].getData().storeFlag)) {
                storeLayout.visibility = View.VISIBLE
                if (data[i].getData().getStoreInfo() != null
                    && HomepageUtils.isNonEmpty(data[i].getData().getStoreInfo().companyName)
                ) {
                    storeTextView.text = URLDecoder.decode(data[i].getData().getStoreInfo().companyName, "UTF-8")
                } else {
                    // Clearing the text keeps a recycled row from showing the previous store's
                    // name.
                    storeTextView.text = ""
                }
            } else {
                storeLayout.visibility = View.GONE
            }


            if (data[i].getData().getMpOrderData() != null) {


                if (HomepageUtils.isNonEmpty(data[i].getData().getMpOrderData().imageUrl)) {

                    var url = data[i].getData().getMpOrderData().imageUrl
                    // A URL that already starts with the media host prefix is loaded as it is. Any
                    // other value is treated as a relative path and prefixed, so "p/1.jpg" becomes
                    // the prefix plus "p/1.jpg".
                    if (url.startsWith("https://images.media.example/")) {
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            productImage,
                            data[i].getData().getMpOrderData().imageUrl,
                            0,
                            0,
                            ImageLoader.SCALE_CENTER_CROP,
                            R.drawable.placeholder_brand,
                            Priority.NORMAL,
                            )

                    } else {
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            productImage,
                            "https://images.media.example/" + data[i].getData().getMpOrderData().imageUrl,
                            0,
                            0,
                            ImageLoader.SCALE_CENTER_CROP,
                            R.drawable.placeholder_brand,
                            Priority.NORMAL,
                            )
                    }
                } else {
                    Glide.clear(productImage)
                    productImage.setImageResource(R.drawable.placeholder_brand)
                }

                // The count badge shows only for a quantity above 1: 3 shows "3", while 1 or 0
                // hides it.
                if (data[i].getData().getMpOrderData().quantity > 1) {
                    countTextView.text = "" + data[i].getData().getMpOrderData().quantity
                    countTextView.visibility = View.VISIBLE
                } else {
                    countTextView.visibility = View.GONE
                }

                if (HomepageUtils.isNonEmpty(data[i].getData().getMpOrderData().productDisplayname)) {
                    productNameTextView.text = data[i].getData().getMpOrderData().productDisplayname
                    productNameTextView.visibility = View.VISIBLE
                } else {
                    productNameTextView.visibility = View.GONE
                }

                if (data[i].getData().getMpOrderData().status != null &&
                    HomepageUtils.isNonEmpty(data[i].getData().getMpOrderData().status.txt)
                ) {
                    orderStatusTextView.visibility = View.VISIBLE
                    orderStatusTextView.text = data[i].getData().getMpOrderData().status.txt
                    // color_code goes to Color.parseColor, which accepts forms such as "#RRGGBB".
                    // An unparseable value falls back to the fad_after_color_mp colour.
                    if (HomepageUtils.isNonEmpty(data[i].getData().getMpOrderData().status.color_code)
                    ) {
                        try {
                            orderStatusTextView
                                .setTextColor(Color.parseColor(data[i].getData().getMpOrderData().status.color_code))
                        } catch (e: Exception) {
                            orderStatusTextView.setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.fad_after_color_mp,
                                ),
                            )
                        }
                    } else {
                        // With no colour code, the status falls back to the app's
                        // fad_after_color_mp colour.
                        orderStatusTextView.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.fad_after_color_mp,
                            ),
                        )
                    }
                } else {
                    orderStatusTextView.visibility = View.GONE
                }
                // Preformatted date text takes priority, and the raw orderPlacedOn timestamp is
                // used only when that text is empty.
                if (HomepageUtils.isNonEmpty(data[i].getData().getMpOrderData().orderPlacedOnTxt)) {
                    dateTextView.visibility = View.VISIBLE
                    dateTextView.text = data[i].getData().getMpOrderData().orderPlacedOnTxt
                } else if (HomepageUtils.isNonEmpty(data[i].getData().getMpOrderData().orderPlacedOn)) {
                    try {
                        // The pattern must match orderPlacedOn exactly and is parsed in the
                        // device's default time zone. The milliseconds from getTime are divided by
                        // 1000 because formatTimeAgo receives seconds.
                        var simpleDateFormat: SimpleDateFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                        val date = simpleDateFormat.parse(data[i].getData().getMpOrderData().orderPlacedOn)

                        dateTextView.text =
                            date.let { HomepageUtils.formatTimeAgo(it.getTime()/ 1000, true) }
                        dateTextView.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        // If parsing fails, the raw timestamp string is shown as it is.
                        dateTextView
                            .text = data[i].getData().getMpOrderData().orderPlacedOn
                        dateTextView.visibility = View.VISIBLE
                        e.printStackTrace()
                    }



                } else {
                    dateTextView.visibility = View.GONE
                }

                // The rating is bound only when order data exists, since bindRating reads it
                // without checking.
                bindRating(i, data,mCallback,mActivity)
            }

            // A row click first tracks "sf_order" and then opens the order by id and position. Any
            // failure, such as missing order data, is swallowed, so the click simply does nothing.
            superLayout.setOnClickListener {
                try {
                    mCallback.onTrackClick("sf_order")
                    mCallback.openOrderDetail(data[i].getData().getMpOrderData().getOrderId(),i)
                } catch (e: Exception) {
                }
            }
            writeReviewTextView.setOnClickListener {
                // A click on the review text passes the position and this row's order data to the
                // callback.
                mCallback.openRateBusiness(i, data[i].getData().getMpOrderData())
            }
        }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * bindRating reads the user rating and pending action from data[i]'s order data, sets the
     * stars, shows or hides the review prompt and installs the listener that submits new ratings.
     */
    fun bindRating(i:Int,data:ArrayList<TransactionResponse.BookingResult>,mCallback:OrderActionCallback,mActivity:Activity) {
        try {
            if (data[i].getData().getMpOrderData().getRating() != null) {

                var rating = data[i].getData().getMpOrderData().getRating().getUserRating()
                // A null or blank user rating shows 0 stars. A non-numeric string makes toFloat
                // throw, the catch absorbs it, and the bar keeps whatever it showed before.
                if (rating == null||rating.trim { it <= ' ' }.isEmpty()) {
                    try {
                        ratingBar.setStar(0.0f);
                    } catch (e:Exception){ }
                } else {
                    try {
                        ratingBar.setStar(rating.toFloat());
                    } catch (e:Exception){ }
                }


                // A pending action of "rating" or "review", in any letter case, shows the review
                // layout, and any other non-blank value hides it. A blank or null action hides it
                // too and installs no listener.
                if (data[i].getData().getMpOrderData().getRating().getPendingAction() !=null &&
                    data[i].getData().getMpOrderData().getRating().getPendingAction().trim { it <= ' ' }
                        .isNotEmpty()
                ) {

                    if ("rating".equals(
                            data[i].getData().getMpOrderData().getRating().getPendingAction(),
                            true,
                        ) == true
                    ) {
                        reviewLayout.visibility = View.VISIBLE
                    } else if ("review".equals(
                            data[i].getData().getMpOrderData().getRating().getPendingAction(),
                            true,
                        ) == true
                    ) {
                        reviewLayout.visibility = View.VISIBLE
                    } else {
                        reviewLayout.visibility = View.GONE
                    }
                    // This listener replaces any earlier one on this recycled bar. It captures
                    // this bind's i and data, so a later rating change reports this row.
                    ratingBar.setOnRatingChangeListener(JDCustomRatingBar.OnRatingChangeListener { rating ->
                        // Round the chosen rating to the nearest whole star
                        val rating = rating.toDouble()
                        var newStar = 0f
                        // The value is rounded half up to a whole star: 1.4 becomes 1, 1.5 becomes
                        // 2 and 4.5 becomes 5. Anything below 1.5, including 0, becomes 1.
                        if (rating < 1.5) {
                            newStar = 1.0f
                        } else if (rating < 2.5) {
                            newStar = 2.0f
                        } else if (rating < 3.5) {
                            newStar = 3.0f
                        } else if (rating < 4.5) {
                            newStar = 4.0f
                        } else {
                            newStar = 5.0f
                        }
                        try {
                            // The rounded star is shown before the network check, so the bar
                            // reflects the choice even when nothing is submitted.
                            ratingBar.setStar(newStar)
                            if (NetworkUtils.getInstance().isNetworkAvailable(mActivity) == true) {
                                val isLoggedIn = HomepageUtils.isLoggedIn()
                                // A logged-out user sees the new stars, but no submission is made
                                // and no message is shown.
                                if (isLoggedIn == true) {
                                    mCallback.submitProductRating(newStar,i,data[i].getData().getMpOrderData(),data[i].getData().getStoreInfo())
                                }
                            } else {
                                // When offline, only the no-connection toast is shown and the
                                // rating is not sent.
                                HomepageUtils.showToastSafely(
                                    mActivity,
                                    VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
                                )
                            }
                        } catch (e:Exception){}
                    })
                } else {
                    reviewLayout.visibility = View.GONE
                }
            } else {
                reviewLayout.visibility = View.GONE
            }
        } catch (e:Exception){}
    }
}
