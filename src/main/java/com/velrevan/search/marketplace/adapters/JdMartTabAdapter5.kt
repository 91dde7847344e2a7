/*
 * Binds a section's product list into fixed-width cards laid two across the screen. Each card gets
 * a tinted background, a label, a square image loaded through Glide, a single price and a list of
 * spec rows. Card data comes from sectionData.data, and sectionData also supplies the image base
 * path and the tracking context used on click. A tap first sends a lead-click event through
 * LeadsTracker, with isJDMart choosing the B2B or the tab variant, and then hands the item's link
 * to DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.tracking.LeadsTracker

/**
 * Takes the host Activity for colors, window metrics and routing. The section's data list drives
 * the item count, and the flag selects which lead event a click sends.
 */
class JdMartTabAdapter5(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val isJDMart: Boolean
) : RecyclerView.Adapter<JdMartTabAdapter5.ProductViewHolder>() {

    /**
     * Caches the card's child views once per inflated layout so that binding does not repeat
     * findViewById lookups.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val header: TextView = itemView.findViewById(R.id.tvHeader)
        val subHeader: TextView = itemView.findViewById(R.id.tvSubHeader)
        val detailsLayout: LinearLayout = itemView.findViewById(R.id.tvDetails)
        val price: TextView = itemView.findViewById(R.id.tvPrice)
        val imageContainer: RelativeLayout = itemView.findViewById(R.id.rlImage)
        val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parentLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.jd_mart_tabs_layout_item, parent, false)
        return ProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null data list yields zero rows instead of throwing.
        return sectionData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = sectionData.data[position]
        // Tints the card background in place: a parseable tab_color fills it, otherwise it is
        // filled white, and in both cases the stroke is set to zero width. If the background is
        // not a GradientDrawable or the color string cannot be parsed, the exception is swallowed
        // and the background keeps whatever color it had.
        try {
            if (item.tab_color != null && item.tab_color.isNotEmpty()) {
                if (holder.parentLayout.background != null) {
                    // Get the GradientDrawable from the background and set color
                    val drawable = holder.parentLayout.background.mutate() as GradientDrawable
                    drawable.setColor(Color.parseColor(item.tab_color))
                    drawable.setStroke(0, ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                }
            } else {
                if (holder.parentLayout.background != null) {
                    // Get the GradientDrawable from the background and set color
                    val drawable = holder.parentLayout.background.mutate() as GradientDrawable
                    drawable.setColor(ContextCompat.getColor(activity, `in`.juspay.hypersdk.R.color.white))
                    drawable.setStroke(0, ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                }
            }

        }catch (e:Exception){
        }
        // --- Text handling ---
        if (item.lbl != null && !TextUtils.isEmpty(item.lbl)) {
            // A label that is null or empty hides the header entirely rather than leaving a blank
            // line.
            holder.header.text = item.lbl
            holder.header.visibility = View.VISIBLE
        } else {
            holder.header.visibility = View.GONE
        }


        // The image URL is the section's imgBasePath followed directly by the item's img, with no
        // separator inserted between them.
        val img_url = sectionData.imgBasePath + item.img
        // --- Image container resize ---
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        var screenWidth = displayMetrics.widthPixels

        // Card width is half of the screen width after 54dp is removed. For example, 1080px at
        // density 3 gives 1080 - 162 = 918, halved to 459px. If this throws, screenWidth stays at
        // the full screen width.
        try {
            screenWidth -= (54 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            screenWidth /= 2
        } catch (e: Exception) {
        }

        // Resize parent layout width to the computed item width
        val parentParams = holder.parentLayout.layoutParams
        parentParams.width = screenWidth
        holder.parentLayout.layoutParams = parentParams

        val layoutParams = holder.imageContainer.layoutParams
        // The square image side is the card width minus 5dp on each side. With the 459px card at
        // density 3 that is 459 - 30 = 429px, used for both width and height.
        val imageSize = screenWidth - (5 * 2 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        holder.imageContainer.layoutParams = layoutParams

        // Loads the resolved URL into the icon with a square placeholder and caches all image
        // variants on disk. The listener returns false in both callbacks, so Glide's default
        // handling of the result or error is kept.
        Glide.with(VectorApp.getInstance())
            .load(HomepageUtils.resolveImageUrl(activity, img_url, ""))
            .placeholder(R.drawable.square_placeholder)
            .dontAnimate()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(ImageLoadListener())
            .into(holder.icon)
        // --- Price handling ---
        val priceOffer = item.priceOffer
        val priceMrp = item.priceMrp
        // Shows exactly one price: the offer price whenever it is non-empty, otherwise the MRP.
        // For example, offer 499 with MRP 699 shows 499, an empty offer with MRP 699 shows 699,
        // and when neither has text the view is hidden.
        if (priceOffer != null && priceMrp != null) {
            if (priceOffer.isNotEmpty() && priceMrp.isNotEmpty()) {
                holder.price.text = priceOffer
                holder.price.visibility = View.VISIBLE
            }
            else if (priceOffer.isNotEmpty()) {
                holder.price.text = priceOffer
                holder.price.visibility = View.VISIBLE
            }
            else if (priceMrp.isNotEmpty()) {
                holder.price.text = priceMrp
                holder.price.visibility = View.VISIBLE
            }
            else{
                holder.price.visibility = View.GONE
            }
        }
        else{
            // At least one price is null here, so the view starts hidden and is shown only if the
            // non-null one has text.
            holder.price.visibility = View.GONE
            if (priceOffer != null && priceOffer.isNotEmpty()) {
                holder.price.text = priceOffer
                holder.price.visibility = View.VISIBLE
            }
            else if (priceMrp != null && priceMrp.isNotEmpty()) {
                holder.price.text = priceMrp
                holder.price.visibility = View.VISIBLE
            }
        }


        // --- Specs ---
        val specs = item.specs
        if (specs != null) {
            if (specs.isNotEmpty()) {
                holder.subHeader.visibility = View.VISIBLE
                holder.detailsLayout.visibility = View.VISIBLE
                holder.detailsLayout.removeAllViews()
                // Specs are joined by the token |~|. The first piece becomes the sub-header and
                // each later piece is inflated as its own row in detailsLayout; for example,
                // Red|~|Cotton|~|XL gives sub-header Red and rows Cotton and XL.
                val specArray = specs.split("|~|")
                for (i in specArray.indices) {
                    if (i == 0) {
                        holder.subHeader.text = specArray[i]
                    } else {
                        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val view = inflater.inflate(R.layout.product_details_item, null)
                        val tv = view.findViewById<TextView>(R.id.spec)
                        tv.text = specArray[i]
                        holder.detailsLayout.addView(view)
                    }
                }
            } else {
                // An empty specs string hides both the sub-header and the details rows, the same
                // as a null one.
                holder.subHeader.visibility = View.GONE
                holder.detailsLayout.visibility = View.GONE
            }
        } else {
            holder.subHeader.visibility = View.GONE
            holder.detailsLayout.visibility = View.GONE
        }

        // --- Click listener ---
        holder.itemView.setOnClickListener {
            // The item and position are captured at bind time, so the click reports the position
            // this card had when it was bound.
            onItemClicked(item, position, it)
        }
    }

    /**
     * Records the click as a lead and then opens the item. The pincode is set on the shared
     * tracker before either event is sent, so it accompanies that event.
     */
    private fun onItemClicked(
        singleItem: JdMartTabListItemData,
        position: Int,
        view: View
    ) {
        var strategy_name = ""
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        if (isJDMart){
            // The strategy name is built from the section's ctidType and its view-all title, with
            // spaces turned into hyphens. For example, ctidType X and title Top Picks give
            // ctid_5_X_Top-Picks_product.
            strategy_name = "ctid_5_" + sectionData.ctidType + "_" + sectionData.viewall.ctitle.replace(" ","-") + "_product"
            leadsTracker.sendJdMartB2bLeadClick(
                sectionData,
                singleItem,
                "",
                position,
                sectionData.ll,
                strategy_name,
                sectionData.city,
                sectionData.area,
                singleItem.eventData
            )
        } else {
            // Non-B2B sections send the tab lead event with a fixed Click action and no strategy
            // name.
            leadsTracker.sendJdMartTabLeadClick(
                sectionData,
                singleItem,
                "",
                position,
                "Click",
                sectionData.ll,
                sectionData.city,
                sectionData.area,
                singleItem.eventData
            )
        }
        // Routing runs after tracking on both branches and passes the item and section along with
        // the link.
        DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)
    }

    /**
     * A Glide request listener for string models; returning false from both callbacks tells Glide
     * the event was not consumed.
     */
    private class ImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(
            e: Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

}
