/*
 * Binds one grid cell of the brand filter on the marketplace result page: the product name, an
 * image loaded through Glide with placeholder fallbacks, and selected or unselected styling
 * decided by asking the page whether this position's filter matches. A tap records a "brand
 * filter" or "remove_brand filter" lead, depending on the current state, and then asks the page to
 * toggle that filter. The page owns the filter state, and the holder only reads it through
 * isFilterMatched. Failures during binding are swallowed, which can leave a cell only partly
 * updated.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

/**
 * The views are nullable but force-unwrapped in bind; a missing view throws inside bind's outer
 * try and is silently dropped.
 */
class ProductViewHolder7(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private var imageView: ImageView? = itemView.findViewById(R.id.image)
    private var productNameView: TextView? = itemView.findViewById(R.id.product_name)
    private var cardLayout: LinearLayout? = itemView.findViewById(R.id.show_app)
    private var backgroundLayout: RelativeLayout? = itemView.findViewById(R.id.background_layout)
    private var checkIcon: AppCompatImageView? = itemView.findViewById(R.id.check_icon)

    fun bind(
        activity: Activity,
        model: MarketPlaceResultPageListModel?,
        position: Int,
        marketplaceResult: MarketPlaceResultPage,
        productname: String,
        productimage: String
    ) {
        try {
            productNameView!!.text = productname
            
            try {
                // An image counts as missing when it is empty or is the text "null" or "0" in any
                // case; such cells get the product placeholder.
                if (productimage.isNotEmpty() && !productimage.equals("null", true) && !productimage.equals("0", true)) {
                    imageView!!.layout(0, 0, 0, 0)
                    
                    val resolvedImage = HomepageUtils.resolveImageUrl(activity, productimage, "")
                    // The load is tied to the application context rather than the activity, and
                    // the result is cached on disk in all forms.
                    Glide.with(VectorApp.getInstance())
                        .load(resolvedImage)
                        .placeholder(R.drawable.ic_mall_placeholder10)
                        .dontAnimate()
                        .centerCrop()
                        .transform(RoundedCornersTransform(activity, 12, 0, RoundedCornersTransform.ImageScale.ALL))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ImageLoadListener())
                        .into(imageView!!)
                } else {
                    Glide.with(VectorApp.getInstance())
                        .load(R.drawable.ic_product_placeholder)
                        .into(imageView!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Glide.with(VectorApp.getInstance())
                    .load(R.drawable.ic_product_placeholder)
                    .into(imageView!!)
            }

            // model is force-unwrapped; a null model throws into the outer catch, leaving the name
            // and image set but the styling and click listener from the previous binding.
            if (marketplaceResult.isFilterMatched(model!!.getmFilterData(), position)) {
                backgroundLayout!!.setBackgroundResource(R.drawable.bg_mall_selected_grid12)
                productNameView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.Purple))
                // The check icon is hidden in both states, so selection shows only through the
                // background and the text colour.
                checkIcon!!.visibility = View.GONE
            } else {
                backgroundLayout!!.setBackgroundResource(R.drawable.bg_mall_unselected_grid12)
                productNameView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_87))
                checkIcon!!.visibility = View.GONE
            }

            cardLayout!!.setOnClickListener { view ->
                try {
                    // The filter state is read again at tap time, so the lead label matches the
                    // state just before the toggle, not the state at bind time.
                    if (marketplaceResult.isFilterMatched(model!!.getmFilterData(), position)) {
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(marketplaceResult.getPincode())
                        leadsTracker.sendNewLeadsCall(
                            "remove_brand filter",
                            DeepLinkRouter.searchResultPageTag,
                            marketplaceResult.getCity(),
                            marketplaceResult.getArea(),
                            marketplaceResult.getCategoryName(),
                            marketplaceResult.getSearchText(),
                            "",
                            marketplaceResult.getSearchReferral(),
                            0
                        )
                    } else {
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(marketplaceResult.getPincode())
                        leadsTracker.sendNewLeadsCall(
                            "brand filter",
                            DeepLinkRouter.searchResultPageTag,
                            marketplaceResult.getCity(),
                            marketplaceResult.getArea(),
                            marketplaceResult.getCategoryName(),
                            marketplaceResult.getSearchText(),
                            "",
                            marketplaceResult.getSearchReferral(),
                            0
                        )
                    }
                } catch (e: Exception) {
                    // Ignore tracking errors
                }

                // Runs after tracking, even if tracking failed. This line is outside both try
                // blocks, because the click runs after bind has returned.
                marketplaceResult.toggleBrandFilter(model!!.getmFilterData(), position)
            }
            
        } catch (e: Exception) {
        }
    }
    
    /**
     * Both callbacks return false, so Glide goes on with its default handling of the loaded image
     * or the failure.
     */
    class ImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }
}
