/*
 * Shows a company's offers in a RecyclerView, either as compact list rows or as richer cards,
 * chosen once for the whole adapter by islist. onCreateViewHolder inflates one of two row layouts,
 * OfferViewHolder looks up the views that layout has, and onBindViewHolder fills them. It loads
 * the offer image with Glide and shows pricing only on cards. A tap on either row type ends in
 * openOffer, which opens the offer's URL in an in-app web view or starts OfferDetailActivity with
 * company and page data, then reports a lead impression through trackOfferClick.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.listeners.ClickListener
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.social.SocialActionListener2
import com.velrevan.search.tracking.LeadsTracker

/**
 * islist must stay the same for the adapter's life, because onCreateViewHolder and the holder's
 * init each pick views by it. docId, compname, compcity and compImage are only forwarded to the
 * detail screen, and the social-action callbacks below do nothing.
 */
class OfferAdapter3 (
    private val offerList: List<DetailsVendorOfferData>,
    val activity: Activity, val islist:Boolean,
    private val docId: String,
    private val compname: String,
    private val compcity: String,
    private val compImage: String,
    private val mNewDetailsPojo: NewDetailsPojo
) : RecyclerView.Adapter<OfferAdapter3.OfferViewHolder>(),
    ClickListener, SocialActionListener2 {

    override fun getItemCount(): Int = offerList.size

    /**
     * Sends one lead impression built from the page's city, area, search id and referral plus the
     * clicked offer's event string. The tracker's pincode is set first so the impression carries
     * it. Any exception is printed and swallowed, so a tracking problem never interrupts opening
     * the offer.
     */
    private fun trackOfferClick(event:String){
        try {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(mNewDetailsPojo.results.spincode)

            leadsTracker.sendLeadImpression(
                mNewDetailsPojo.results.city,
                mNewDetailsPojo.results.area,
                event,
                mNewDetailsPojo.search_id,
                mNewDetailsPojo.searchreferal,
                "offerclick_overview",
                "dtlpg",
                mNewDetailsPojo!!.results.vid
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // A null or empty img skips both Glide branches and shows the default comp drawable
        // instead.
        if (offerList[position].img!=null && offerList[position].img.length > 0) {
            // Cards load a raw Bitmap so the scale type can be chosen from the image's shape
            // before it is displayed.
            if(!islist) {
                val glide = Glide.with(VectorApp.getInstance())
                    .load(offerList[position].img).asBitmap()
                glide.dontAnimate()
                glide  .into(object : BitmapImageViewTarget(holder.offerLogo) {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        val bitmap = resource!!
                        // Portrait images are fitted whole. Landscape or square ones narrower than
                        // 361 dp are cropped to fill: a bitmap whose width converts to 300 dp gets
                        // CENTER_CROP, while one at 400 dp gets the scale type the view was
                        // inflated with.
                        if (bitmap.height > bitmap.width) {
                            holder.offerLogo.scaleType = ImageView.ScaleType.FIT_CENTER
                        } else {
                            if (HomepageUtils.pxToDp(bitmap.width.toFloat(), activity) < 361.0f) {
                                holder.offerLogo.scaleType = ImageView.ScaleType.CENTER_CROP
                            } else {
                                holder.offerLogo.scaleType = holder.defaultScaleType
                            }
                        }
                        holder.offerLogo.setImageBitmap(bitmap)
                    }
                })
            } else {
                // Every call configures the same request builder, so these settings all apply to
                // the into() call below: a placeholder while loading, comp on failure, and
                // DiskCacheStrategy.ALL caching both source and transformed images.
                val tempdrawable = Glide.with (VectorApp.getInstance())
                    .load (offerList[position].img)
                tempdrawable.placeholder(R.drawable.white_bg_circle)
                tempdrawable.centerCrop()
                tempdrawable.fitCenter()
                tempdrawable.error(R.drawable.comp)
                tempdrawable.diskCacheStrategy(DiskCacheStrategy.ALL)
                tempdrawable.into(holder.offerLogo)
            }

        } else {
            val tempdrawable = Glide.with (VectorApp.getInstance())
                .load (R.drawable.comp)
            tempdrawable.into(holder.offerLogo)
        }


        holder.offerHeading.text = offerList[position].heading
        holder.offerDesc.text = offerList[position].desc
        holder.offerDate.text = offerList[position].date
        // The status is shown with a leading bullet character.
        holder.offerStatus.text = "\u2022 ${offerList[position].status}"

        // A given colour must be a string Color.parseColor accepts, such as "#2E7D32"; without
        // one the text goes back to the layout's colour.
        offerList[position].statusColor?.let {
            holder.offerStatus.setTextColor(Color.parseColor(it))
        } ?: holder.offerStatus.setTextColor(holder.defaultStatusColors)
        // Only one of these two views exists in each mode, so the ?. calls leave the other unset;
        // both routes end in openOffer.
        holder.constraintLayout?.setOnClickListener {
            onGroupClicked(position, it)
        }
        holder.listLayout?.setOnClickListener {
            onLayoutClicked(position, it)
        }


        // The caption and pricing extras exist only in the card layout.
        if(!islist) {
            if (offerList[position].imgtext==null || offerList[position].imgtext.length == 0) {
                holder.imageText.visibility=View.GONE

            } else {
                holder.imageText.text=offerList[position].imgtext
                holder.imageText.visibility=View.VISIBLE
            }
            try {
                // hide descritpion if discounted data is there
                if(!(offerList[position].discounted_price==null || offerList[position].discounted_price.isNullOrEmpty())) {
                    holder.offerDesc.visibility = View.GONE
                    holder.discountedPrice?.visibility = View.VISIBLE
                    holder.discountedPrice?.text = offerList[position].discounted_price

                    // Price and percentage are each shown only when present; for example,
                    // discounted "499" with price "799" shows both prices and the divider between
                    // them.
                    if(!(offerList[position].price==null || offerList[position].price.isNullOrEmpty())) {
                        holder.price?.visibility = View.VISIBLE
                        holder.divider?.visibility = View.VISIBLE
                        holder.price?.text = offerList[position].price
                    } else {
                        holder.price?.visibility = View.GONE
                        holder.divider?.visibility = View.GONE
                    }

                    if(!(offerList[position].discount_percentage==null || offerList[position].discount_percentage.isNullOrEmpty())) {
                        holder.discountPercentage?.visibility = View.VISIBLE
                        holder.discountPercentage?.text = offerList[position].discount_percentage
                    } else {
                        holder.discountPercentage?.visibility = View.GONE
                    }
                } else {
                    holder.offerDesc.visibility = View.VISIBLE
                    holder.discountedPrice?.visibility = View.GONE
                    holder.price?.visibility = View.GONE
                    holder.divider?.visibility = View.GONE
                    holder.discountPercentage?.visibility = View.GONE
                }
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * Picks the row layout by islist, inflating with the application context rather than the
     * parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        if(islist) {
            // list row layout
            val layoutInflater = LayoutInflater.from(VectorApp.getInstance())
            val description = layoutInflater.inflate(R.layout.detailofferitem, parent, false)
            return OfferViewHolder(description)
        }
        else {
            // non-list row layout
            val layoutInflater = LayoutInflater.from(VectorApp.getInstance())
            val description = layoutInflater.inflate(R.layout.detailofferitemvertical, parent, false)
            return OfferViewHolder(description)
        }
    }
    /**
     * Views common to both layouts are lateinit and always looked up. Card-only views stay null
     * for list rows, which is why binding reaches them through ?. calls.
     */
    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var offerLogo: ImageView
        lateinit var offerDate: TextView
        lateinit var offerDesc: TextView
        lateinit var offerHeading: TextView
        lateinit var offerStatus: TextView
        lateinit var defaultStatusColors: ColorStateList
        lateinit var defaultScaleType: ImageView.ScaleType

        var constraintLayout: ConstraintLayout? = null
        var listLayout: RelativeLayout? = null
        lateinit var imageText: TextView
        var discountedPrice: TextView? = null
        var price: TextView? = null
        var discountPercentage: TextView? = null
        var divider: View? = null

        init {
            offerLogo = itemView.findViewById(R.id.offerlogo)
            offerDate = itemView.findViewById(R.id.offerdate)
            offerDesc = itemView.findViewById(R.id.offerdes)
            offerHeading = itemView.findViewById(R.id.offerhead)
            offerStatus = itemView.findViewById(R.id.offerstatus)
            defaultStatusColors = offerStatus.textColors
            defaultScaleType = offerLogo.scaleType
            if(islist) {
                listLayout = itemView.findViewById(R.id.listLayout)
            }
            else {
                constraintLayout = itemView.findViewById(R.id.constraintLayout)
                discountedPrice = itemView.findViewById(R.id.discountedPrice)
                price = itemView.findViewById(R.id.price)
                discountPercentage = itemView.findViewById(R.id.discountPercentage)
                divider = itemView.findViewById(R.id.divider)

            }
            // Looked up for both layouts, though only cards write to it in onBindViewHolder.
            imageText = itemView.findViewById(R.id.imageText)


        }

    }

    /**
     * Both click handlers ignore the tapped view and open the offer at that position.
     */
    private fun onGroupClicked(position: Int, view: View) {
        openOffer(position)
    }

    private fun onLayoutClicked(position: Int, view: View) {
        openOffer(position)
    }

    override fun onSocialAction(
        position: Int,
        isLiked: Boolean,
        isShared: Boolean,
        isSaved: Boolean,
        isFollowed: Boolean,
        count: Int
    ) {

    }

    override fun onSocialRefresh() {
    }

    /**
     * An offer with inapp equal to "1" and a non-blank redirection_url opens in the internal web
     * view and returns early. Any other offer, including one whose URL is only spaces, falls
     * through to OfferDetailActivity. Both paths end by tracking the offer's eventData.
     */
    fun openOffer(position: Int) {
        if ("1" == this.offerList[position].inapp && this.offerList[position].redirection_url != null
        ) {
            val redirurl: String = this.offerList[position].redirection_url
            // getTrimmedLength ignores surrounding whitespace, so a URL of "  " counts as blank.
            if (TextUtils.getTrimmedLength(redirurl) > 0) {
                HomepageUtils.launchInternalWebview(this.activity, this.offerList[position].redirection_url, "Example Search")
                trackOfferClick(offerList[position].eventData )
                return
            }
        }
        val intent = Intent(this.activity, OfferDetailActivity::class.java)
        val bundle = Bundle()
        // The offer itself goes as a Serializable, alongside the constructor's company fields and
        // the area from the page results.
        bundle.putSerializable("data", this.offerList[position])
        bundle.putString("docId", this.docId)
        bundle.putString("compname", this.compname)
        bundle.putString("compcity", this.compcity)
        bundle.putString("compImage", this.compImage)
        bundle.putString("compArea", mNewDetailsPojo.results.area)

        // Page-wide details are attached only when the host is DetailActivity. An exception while
        // gathering them keeps whatever was added before the failure, and the screen still opens.
        if (activity is DetailActivity) {
            try {
                bundle.putSerializable("newDetailsPojo", mNewDetailsPojo)
                bundle.putSerializable("results", mNewDetailsPojo.results)
                bundle.putSerializable("an", (activity as DetailActivity).reviewPagerAdapter)
                bundle.putString("jsondata", (activity as DetailActivity).getDetailsJson2().toString())
                bundle.putString("resultResponse", (activity as DetailActivity).getTabsJson()!!.toString())
                bundle.putString("mBestDealObject", (activity as DetailActivity).bdApiObject.toString())

                // hotel price
                if ((activity as DetailActivity).jsonArray != null) {
                    bundle.putString("hotelPriceJsonArray", (activity as DetailActivity).jsonArray
                            .toString())
                }
                if ((activity as DetailActivity).jsonObject != null) {
                    bundle.putString("hotelPriceMainNode", (activity as DetailActivity).jsonObject
                            .toString())
                }
            }catch(e:Exception){

            }

        }

        // The data is nested under the "bundle" extra, so the receiving screen must read it from
        // there.
        intent.putExtra("bundle", bundle)
        this.activity.startActivity(intent)
        // The custom transition is set right after startActivity so it applies to this launch.
        activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        trackOfferClick(offerList[position].eventData )
    }

}
