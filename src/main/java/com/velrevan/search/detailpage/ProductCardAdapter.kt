/*
 * Binds RealEstateResultPageListModel entries to product cards showing an image, a name, a price
 * or a fallback subtitle, an optional description and a button label. Price text is built with
 * spans so the unit appears gray and at a separate size after the amount. The card and its button
 * have separate click handlers. The card reports a tab click and opens getUrl, while the button
 * sends analytics and opens getBtnUrl, both through AnalyticsTracker.openLink with
 * HomepageUtils.fallbackUrl. The search id, referral, pincode, city and area constructor
 * parameters are not stored.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.RealEstateResultPageListModel

/**
 * RecyclerView adapter for product cards carousel.
 */
class ProductCardAdapter(
    val realEstateResultPageListModel: ArrayList<RealEstateResultPageListModel>,
    val mActivity: Activity,
    mSearchId: String,
    mSearchRefferal: String,
    mPinCode: String,
    mCity: String,
    mArea: String
) : RecyclerView.Adapter<ProductCardAdapter.ProductCardViewHolder>() {

    override fun getItemCount(): Int {
        return realEstateResultPageListModel.size
    }

    override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
        // A null or empty image shows ic_deals instead of loading anything.
        if (realEstateResultPageListModel[position].image != null && realEstateResultPageListModel[position].image!!.isNotEmpty()) {
            val requestOptions = Glide.with(VectorApp.getInstance())
                .load(realEstateResultPageListModel[position].image)
            // These calls configure one request before into starts it for the logo view.
            requestOptions.error(R.drawable.in_place_holder_flow_error)
            requestOptions.dontAnimate()
            requestOptions.placeholder(R.drawable.ic_deals)
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
            requestOptions.into(holder.logo)
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.ic_deals)
                .into(holder.logo)
        }

        holder.name.text = realEstateResultPageListModel[position].displayName1

        // A price of "Request" in any letter case, or an empty price, takes the else branch. For
        // example, "Request" is shown as the subtitle while the price view is hidden.
        if (!realEstateResultPageListModel[position].price.equals("Request", ignoreCase = true) && realEstateResultPageListModel[position].price!!.isNotEmpty()) {
            holder.price.visibility = View.VISIBLE
            if (realEstateResultPageListModel[position].unit!!.isNotEmpty()) {
                // The unit is appended to the price in a smaller, gray font
                val wholeString = realEstateResultPageListModel[position].price + realEstateResultPageListModel[position].unit
                // With price "4500" and unit " per sq.ft", the whole string has 14 characters, and
                // every span below covers indices 4 to 14, the unit only.
                val spannable = SpannableString(wholeString)

                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the same
                // style.
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(mActivity, R.color.text_dark_gray)
                    ),
                    realEstateResultPageListModel[position].price!!.length,
                    wholeString.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                spannable.setSpan(
                    FontIndexSpan(13),
                    realEstateResultPageListModel[position].price!!.length,
                    wholeString.length,
                    0
                )

                // getDimensionPixelSize rounds the dimension to whole pixels, and the
                // single-argument AbsoluteSizeSpan treats its size as pixels.
                val absoluteSize = mActivity.resources.getDimensionPixelSize(R.dimen.font_size_invoice_subtotal)
                spannable.setSpan(
                    AbsoluteSizeSpan(absoluteSize),
                    realEstateResultPageListModel[position].price!!.length,
                    wholeString.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                holder.price.text = spannable
            } else {
                holder.price.text = realEstateResultPageListModel[position].price
            }
            // Both branches set the visibility of price and subtitle explicitly, so a recycled
            // card never keeps the previous item's layout.
            holder.subtitle.visibility = View.GONE
        } else {
            holder.subtitle.text = realEstateResultPageListModel[position].price
            holder.price.visibility = View.GONE
            holder.subtitle.visibility = View.VISIBLE
        }

        // An empty displayName3 hides the description rather than leaving a blank line.
        if (realEstateResultPageListModel[position].displayName3!!.isNotEmpty()) {
            holder.description.visibility = View.VISIBLE
            holder.description.text = realEstateResultPageListModel[position].displayName3
        } else {
            holder.description.visibility = View.GONE
        }

        holder.button.text = realEstateResultPageListModel[position].buttonName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
        // attachToRoot is false because RecyclerView attaches the card itself.
        val view = LayoutInflater.from(VectorApp.getInstance())
            .inflate(R.layout.details_products_inflate, parent, false)
        return ProductCardViewHolder(view)
    }

    inner class ProductCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.iv_logo)
        val name: TextView = itemView.findViewById(R.id.tv_display_name_1)
        val price: TextView = itemView.findViewById(R.id.tv_price)

        // Looked up but not used further
        private val priceSlash: TextView = itemView.findViewById(R.id.tv_price_slash)
        private val priceCount: TextView = itemView.findViewById(R.id.tv_price_count)

        val subtitle: TextView = itemView.findViewById(R.id.tv_display_name_2)
        val description: TextView = itemView.findViewById(R.id.tv_display_name_3)
        val button: TextView = itemView.findViewById(R.id.tv_button)

        init {
            // A tap on the clickable button is consumed by the button's listener, so it does not
            // also trigger the card's listener.
            itemView.setOnClickListener { handleCardClick(this, it) }
            button.setOnClickListener { handleButtonClick(this, it) }
        }

        private fun handleCardClick(holder: ProductCardViewHolder, view: View) {
            // Tab tracking happens only when the host is a DetailActivity. Any other host just
            // opens the link.
            if (mActivity is DetailActivity) {
                (mActivity as DetailActivity).trackTabClick("product_carousel")
            }

            // A null getUrl means the tap does nothing beyond tracking. Otherwise openLink gets a
            // null third argument and the shared fallbackUrl.
            if (realEstateResultPageListModel[holder.adapterPosition].url != null) {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    realEstateResultPageListModel[holder.adapterPosition].url,
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
        }

        private fun handleButtonClick(holder: ProductCardViewHolder, view: View) {
            if (mActivity is DetailActivity) {
                (mActivity as DetailActivity).sendAnalyticsData(
                    (mActivity as DetailActivity).pageName + "_products",
                    "get_best_price"
                )
            }

            // The button opens its own getBtnUrl, which is separate from the card's getUrl. A null
            // value opens nothing.
            if (realEstateResultPageListModel[holder.adapterPosition].btnUrl != null) {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    realEstateResultPageListModel[holder.adapterPosition].btnUrl,
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
        }
    }
}
