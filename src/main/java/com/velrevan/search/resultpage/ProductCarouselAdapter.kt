/*
 * Renders a horizontal list of product cards from RealEstateResultPageListModel entries, each with
 * an image, a styled price line and a name. onCreateViewHolder inflates the card and the holder
 * caches its views, then onBindViewHolder fills them and attaches a tap handler. A tap sends a
 * lead impression through LeadsTracker, using the item's eventData JSON and the adapter-wide
 * searchSource. It then calls openProductDetails, which parses the same eventData into arguments
 * for a ProductDetailsTabFragment. The search id, referral, pin code, city and area from the
 * constructor go unchanged into both the tracking call and the fragment bundle.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment
import com.velrevan.search.tracking.LeadsTracker

import org.json.JSONObject

class ProductCarouselAdapter(private val realEstateResultPageListModel: ArrayList<RealEstateResultPageListModel>, private val mActivity: Activity,private val mSearchId: String,
                             private val mSearchRefferal:String, private val mPinCode:String,private val mCity:String,private val mArea:String) : RecyclerView.Adapter<ProductCarouselAdapter.ProductCarouselViewHolder>() {
    /**
     * Source code sent with each lead impression. It starts as "311", is replaced by an item's vid
     * on tap, and keeps that value for later taps on items that have no vid.
     */
    private var searchSource: String

    init {
        this.searchSource="311"

    }
    override fun getItemCount(): Int {
        return realEstateResultPageListModel.size
    }

    override fun onBindViewHolder(holder: ProductCarouselViewHolder, position: Int) {
        // A non-empty URL is loaded with every variant disk-cached, and a null or empty one loads
        // the default category drawable, so the ImageView gets a new image on every bind.
        var img=realEstateResultPageListModel[position].image
        if(!img.isNullOrEmpty()) {
            Glide.with(VectorApp.getInstance())
                .load(img)
                .placeholder(R.drawable.ic_nljd_placeholder)
                .crossFade()
                .centerCrop()
                .error(R.drawable.ic_category_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.logo)
        }
        else
            Glide.with(VectorApp.getInstance()).load(R.drawable.ic_category_default).into(holder.logo)

        // The price line has three cases: price with unit, price alone, or no price with
        // displayName4 as a fallback. When price and displayName4 are both blank, the price view
        // is cleared.
        var normalText = realEstateResultPageListModel[position].price
        var discountedText = realEstateResultPageListModel[position].unit
        var mrpText = realEstateResultPageListModel[position].displayName4
        var productName = realEstateResultPageListModel[position].displayName1

        if(!normalText.isNullOrBlank()) {
            // Both parts are joined with no separator. For example, price "500" and unit "/piece"
            // give "500/piece", with "500" in black and "/piece" in search_time_text_color at
            // 13dp.
            if(!discountedText.isNullOrBlank()) {

                val builder = SpannableStringBuilder()

                val normalSpannable: Spannable = SpannableString(normalText)
                normalSpannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.black)),
                    0,  // start
                    normalSpannable.length,  // end
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  // the span will not extend as you edit the text
                )
                builder.append(normalSpannable)

                val discountedSpannable: Spannable = SpannableString(discountedText)
                discountedSpannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.search_time_text_color)),
                    0,  // start
                    discountedSpannable.length,  // end
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  // the span will not extend as you edit the text
                )

                // The true flag makes 13 a dp size, so the unit keeps the same physical size
                // across densities while the price keeps the TextView's own size.
                discountedSpannable.setSpan(AbsoluteSizeSpan(13,true),
                    0, discountedSpannable.length, 0);
                builder.append(discountedSpannable)

                holder.price.setText(builder, TextView.BufferType.SPANNABLE)
            }  else {
                holder.price.setText(normalText)
            }
        } else if(!mrpText.isNullOrBlank()){
            //mrp Text
            val builder = SpannableStringBuilder()

            // With no price, displayName4 is shown alone in the grey colour at 12dp, one step
            // smaller than the unit in the price case.
            val mrpSpannable: Spannable = SpannableString(mrpText)
            mrpSpannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.search_time_text_color)),
                0,  // start
                mrpSpannable.length,  // end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  // the span will not extend as you edit the text
            )
            mrpSpannable.setSpan(AbsoluteSizeSpan(12, true), 0, mrpSpannable.length, 0);
            builder.append(mrpSpannable)

            holder.price.setText(builder, TextView.BufferType.SPANNABLE)
        } else {
            holder.price.text = ""
        }
        if(!productName.isNullOrBlank()){
            holder.displayName1.text=productName
        } else {
            holder.displayName1.text = ""
        }

        // Tracking runs in its own try, so a null or malformed eventData only skips the
        // impression, and openProductDetails is still called afterwards.
        holder.mainLayout.setOnClickListener {
            try{
                var json = JSONObject(realEstateResultPageListModel[position].eventData!!)
                if( realEstateResultPageListModel[position].vid!=null){
                    // The model's vid overrides searchSource before the impression is sent, so
                    // this tap is tracked with the item's own source.
                    searchSource =realEstateResultPageListModel[position].vid!!
                }
                val tracker = LeadsTracker.getInstance()
                tracker.setPincode(mPinCode)
                tracker.sendLeadsImpression("mNationalCatid", "", mSearchId, mSearchRefferal, mCity, mArea, "b2b_plisting_carousel", "rsltpge", json, searchSource)
            }catch(e:Exception){

            }
            openProductDetails(realEstateResultPageListModel[position])
        }
    }

    /**
     * eventData must be a JSON object containing a "product" object. pid, pdname and docid come
     * from that inner object and ncatid from the top level, and optString gives "" for any missing
     * key. If eventData is null or has no "product", the outer catch ends the method and no screen
     * opens.
     */
    private fun openProductDetails(model:RealEstateResultPageListModel){
        try {
            val fragment = ProductDetailsTabFragment()
            val bundle = Bundle()
            bundle.putString("shopCase", "spcall")
            bundle.putString("shopAsFlag", "1")
            bundle.putString("shopEnFlag", "1")

            var jsonFull= JSONObject(model.eventData!!)
            var property = jsonFull.getJSONObject("product")
            bundle.putString("shopEnid", property.optString("pid"))

            bundle.putString("national_catid",jsonFull.optString("ncatid"))
            bundle.putString("shopSearch",property.optString("pdname"))
            bundle.putString("docid", property.optString("docid"))


            // The card title, displayName1, is also passed to the details screen, wrapped as a
            // one-field JSON string under "jsondata".
            try{
                var jsondata=JSONObject()
                jsondata.put("name",model.displayName1)
                bundle.putString("jsondata",jsondata.toString()) }
            catch (e:Exception){ e.printStackTrace()}
            bundle.putString("CITY",mCity)
            bundle.putString("AREA",mArea)
            bundle.putBoolean("isResult", true)
            try {
                bundle.putString("from_page", "rsltpge")
                bundle.putString(
                    "SEARCH_REFERRAL_TYPE",
                    mSearchRefferal
                )
            }catch (e:Exception){e.printStackTrace()}

            VectorApp.getInstance().openFragmentScreen(
                mActivity,
                fragment,
                bundle,
                DeepLinkRouter.productDetailTag,
                JSONObject()
            )
        }catch (e:Exception){}
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCarouselViewHolder {
        val view =
            LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.carousel_product_item, parent, false)
        return ProductCarouselViewHolder(view)
    }


    /**
     * Looks up the logo, price, name and card views once per inflated card, so binding does not
     * repeat findViewById.
     */
    inner class ProductCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val logo: ImageView = itemView.findViewById(R.id.iv_logo)
        val price: TextView = itemView.findViewById(R.id.tv_price)
        val displayName1: TextView = itemView.findViewById(R.id.tv_display_name_1)

        init {
            val getBestDeal: TextView = itemView.findViewById(R.id.tv_get_best_deal)
        }

        val mainLayout: CardView = itemView.findViewById(R.id.main_lay)

    }
}
