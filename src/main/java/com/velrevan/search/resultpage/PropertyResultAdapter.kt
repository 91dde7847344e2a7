/*
 * Binds real-estate listings into cards showing an image, a rent/sell label, a price and three
 * detail lines. Each holder attaches one click listener when it is created and resolves its item
 * through adapterPosition at tap time, not at bind time. A tap sends a lead impression built from
 * the item's eventData "property" object. It then opens the item's btnUrl through
 * AnalyticsTracker, with HomepageUtils.fallbackUrl as the fallback.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker

import org.json.JSONObject

class PropertyResultAdapter(val realEstateResultPageListModel: ArrayList<RealEstateResultPageListModel>, val mActivity: Activity,val mSearchId: String,val mSearchRefferal:String,
                            val mPinCode:String,val mCity:String,val mArea:String) : RecyclerView.Adapter<PropertyResultAdapter.PropertyViewHolder>(){
    /**
     * Source code for lead impressions. It starts as "88", is overwritten by any tapped property's
     * vid, and keeps that value for later taps that carry none.
     */
    var searchSource: String
    init {
        this.searchSource="88"
    }

    override fun getItemCount(): Int {
        return realEstateResultPageListModel.size
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {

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

        holder.rentSell.setText(realEstateResultPageListModel[position].postedAs)
        // Views are filled one slot ahead of the model. displayName1 shows the price, displayName2
        // and displayName3 show the model's displayName1 and displayName2, and displayName4
        // combines the model's displayName3 and displayName4.
        holder.displayName1.setText(realEstateResultPageListModel[position].price)//price
        holder.displayName2.setText(realEstateResultPageListModel[position].displayName1)
        holder.displayName3.setText(realEstateResultPageListModel[position].displayName2)
        var areaPropep = realEstateResultPageListModel[position].displayName3
        var area=realEstateResultPageListModel[position].displayName4
        // Two present parts are joined with the area_bullet string between spaces, so "A" and "B"
        // become "A", space, bullet, space, "B". A single present part is shown alone, and with
        // neither present the view is cleared.
        if(!areaPropep.isNullOrEmpty() && !area.isNullOrEmpty())
            holder.displayName4.setText(areaPropep+" "+mActivity.getString(R.string.area_bullet)+" "+area)
        else if(!areaPropep.isNullOrEmpty())
            holder.displayName4.setText(areaPropep)
        else if(!area.isNullOrEmpty())
            holder.displayName4.setText(area)
        else
            holder.displayName4.setText("")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        val view =
            LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.property_result_item_new, parent, false)
        return PropertyViewHolder(view)
    }
    inner class PropertyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val logo: ImageView = itemView.findViewById(R.id.iv_logo)
        val rentSell: TextView = itemView.findViewById(R.id.tv_rent_sell)
        val displayName1: TextView = itemView.findViewById(R.id.tv_display_name_1)
        val displayName2: TextView = itemView.findViewById(R.id.tv_display_name_2)
        val displayName3: TextView = itemView.findViewById(R.id.tv_display_name_3)
        val displayName4: TextView = itemView.findViewById(R.id.tv_display_name_4)
        init {
            itemView.setOnClickListener{
                try {
                    // eventData must be JSON with a "property" object. If it is null or lacks that
                    // object, the catch skips the impression, but the link below still opens.
                    var json=JSONObject(realEstateResultPageListModel[adapterPosition].eventData!!)
                    var eventDataProperty =json.getJSONObject("property")
                    if (eventDataProperty.has("vid")) {
                        var vid=eventDataProperty.getString("vid")
                        searchSource =vid
                    }
                    var li=""
                    // li is passed as the lead type and stays an empty string when the property
                    // has no "li" key.
                    if (eventDataProperty.has("li")) {
                        li=eventDataProperty.getString("li")
                    }
                    val tracker = LeadsTracker.getInstance()
                    tracker.setPincode(mPinCode)
                    tracker.sendLeadsImpression("mNationalCatid", "", mSearchId, mSearchRefferal, mCity, mArea, li, "rsltpge", json, searchSource)
                }catch (e:Exception){}
                // With a null btnUrl, a tap does nothing beyond tracking.
                if(realEstateResultPageListModel[adapterPosition].btnUrl!=null) {
                    AnalyticsTracker.getInstance().openLink(mActivity, realEstateResultPageListModel[adapterPosition].btnUrl, null, HomepageUtils.fallbackUrl)
                    }
            }
        }
    }
}
