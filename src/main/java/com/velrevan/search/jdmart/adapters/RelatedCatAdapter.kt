/*
 * Shows related categories as avatar tiles, each with a title and an image, and routes a tap on a
 * tile to that category's link. The adapter gets a fixed category list at construction and reads
 * only from it. The mainModel's product detail data gives the search id, referral and common event
 * data for tracking. A tap does something only when the host is a ProductDetailActivity, whose
 * city, area, fromPage and searchReferral feed the lead event and the deep-link call.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.databinding.ConstraintAvatarBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.ProductDetails.model.RelatedCatModel
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

class RelatedCatAdapter(
    private val activity: Activity,
    private val relatedCats: List<RelatedCatModel>,
    private val mainModel: ProductDetailAdapterModel
) : RecyclerView.Adapter<RelatedCatAdapter.RelatedCatHolder>() {

    class RelatedCatHolder(val binding: ConstraintAvatarBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedCatHolder {
        /**
         * The last argument is false because RecyclerView attaches the row view to the parent
         * itself.
         */
        val binding = DataBindingUtil.inflate<ConstraintAvatarBinding>(
                LayoutInflater.from(parent.context),
                R.layout.constraint_avatar,
                parent,
                false)
        return RelatedCatHolder(binding)
    }

    override fun onBindViewHolder(holder: RelatedCatHolder, position: Int) {
        // Any exception during binding is caught and dropped, so the row keeps whatever was set
        // before the failing step.
        try{
            AppLogger2.logMessage("onbindviewholder called")
            val model = relatedCats[position]
            holder.binding.addressText.text = model.name
            val list = model.cimg
            Glide.clear(holder.binding.avatarImage)
            holder.binding.avatarImage.setImageDrawable(null)
            // Only the first cimg entry is used, and only if its image string is non-empty; an
            // empty list or an empty string skips the image load.
            if(list.isNotEmpty()){
                val item = model.cimg[0]
                val str = item.image
                if(str.length > 0)
                    ImageLoader.getInstance().loadImageWithRequestListener(
                        holder.binding.avatarImage,
                        model.cimg[0].image,
                        0,
                        6,
                        ImageLoader.SCALE_NONE,
                        R.drawable.ic_no_image,
                        Priority.NORMAL,
                        null
                    )
            }
            // The listener is set again on every bind, so a recycled holder always opens the model
            // it currently shows.
            holder.binding.contentLayout.setOnClickListener {
                openCategory(model)
            }
        }catch (e:Exception){

        }
    }

    override fun getItemCount(): Int {
        return relatedCats.size
    }

    /**
     * Called only from a tile's click listener, with the model bound to that tile.
     */
    private fun openCategory(model: RelatedCatModel) {
        try{
            // The type check also smart-casts activity, which gives access to city, area, fromPage
            // and searchReferral; any other host ignores the tap.
            if (activity is ProductDetailActivity){
                val leadsTracker = LeadsTracker.getInstance()
                JdMartUtils.log("search id related category=>"+ mainModel.productDetailModel.searchId + " " + mainModel.productDetailModel.searchReferel)
                // The lead event is sent before navigating, with empty strings and 0 for the
                // fields this click does not fill.
                leadsTracker.sendB2bLeadCall(
                    "click_related_category",
                    DeepLinkRouter.b2bPdpSource,
                    activity.city,
                    activity.area,
                    mainModel.productDetailModel.searchId,
                    "", "",
                    mainModel.productDetailModel.searchReferel,
                    0,
                    mainModel.productDetailModel.commonEventData
                    )
                // The category's url is passed as a string together with the host's fromPage and
                // searchReferral, so the opened page gets the same origin details.
                val deepLinkRouter = DeepLinkRouter.getInstance()
                deepLinkRouter.handleDeepLink(activity, model.url.toString(),
                    activity.fromPageValue, activity.searchReferral)
            }
        }catch (e:Exception){}
    }

}
