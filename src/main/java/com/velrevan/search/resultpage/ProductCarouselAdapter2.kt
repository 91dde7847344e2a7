/*
 * Binds a list of marketplace product models into RecyclerView rows that show an image, a name and
 * price labels, and opens MPProductDetailActivity when a row is tapped. onCreateViewHolder
 * inflates each row, the holder looks up its views once and wires the click listener, and
 * onBindViewHolder fills the image and name before bindPriceViews handles the prices. A tap logs
 * an analytics event chosen by from and may overwrite the app-wide areaName, first from the item's
 * shared URL and then from locationObject. It then launches the detail screen, taking location
 * extras from locationObject when present and from the constructor's city, area and pincode
 * otherwise.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject

/**
 * mBasePath is prefixed to every image path, from picks the analytics category, and a non-null
 * locationObject replaces mCity, mArea and mPincode on click and also causes location preferences
 * to be written.
 */
class ProductCarouselAdapter2(val marketPlaceResultPageListModel: ArrayList<MarketPlaceResultPageListModel>,private val mBasePath:String,val mActivity: Activity,val mCity: String,val mArea: String,val mPincode: String,val locationObject: JSONObject?,val from: String) :
    RecyclerView.Adapter<ProductCarouselAdapter2.ProductViewHolder>() {

    /**
     * Binding and clicks both read the list by position, so the list must not change without the
     * adapter being notified.
     */
    override fun getItemCount(): Int = marketPlaceResultPageListModel.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        // The URL is mBasePath joined to the image path with no separator, e.g. "img/" plus
        // "p1.jpg" gives "img/p1.jpg". A null image path or an empty base path takes the fixed
        // drawable branch instead.
        if (marketPlaceResultPageListModel.get(position).getPaimage() != null && mBasePath.length > 0) {
            // Loads through the application context rather than mActivity, and caches on disk with
            // DiskCacheStrategy.ALL.
            Glide.with(VectorApp.getInstance())
                .load(mBasePath + marketPlaceResultPageListModel.get(position).getPaimage())
                .placeholder(R.drawable.similar_product_no_image)
                .crossFade()
                .centerCrop()
                .error(2131233378)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.productLogo)
        } else {
            // Loading the fixed drawable into the view replaces any pending request, so a recycled
            // row does not keep the previous product's image.
            Glide.with(VectorApp.getInstance())
                .load(2131233378)
                .into(holder.productLogo)
        }
        holder.productName.setText(marketPlaceResultPageListModel.get(position).getCname())
        bindPriceViews(holder,marketPlaceResultPageListModel.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Inflates with the application context, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        val inflater = LayoutInflater.from(VectorApp.getInstance())
        val view = inflater.inflate(R.layout.mp_result_page_horizontal_item, parent, false)
        return ProductViewHolder(view)
    }

    /**
     * Inner so that the click listener can read the adapter's list, activity, location values and
     * from.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productLogo: ImageView = itemView.findViewById(R.id.iv_product_logo)
        val productName: TextView = itemView.findViewById(R.id.tv_product_name)
        val strikePrice: TextView=itemView.findViewById(R.id.tv_strike_price)
        val strikePriceThrough: TextView=itemView.findViewById(R.id.tv_strike_price_through)
        val percentageOff: TextView=itemView.findViewById(R.id.tv_percentage_off)
        val price: TextView=itemView.findViewById(R.id.tv_price)
        init {
            val buyNow: TextView = itemView.findViewById(R.id.tv_buy_now)
            // The whole row is the click target. adapterPosition is read at click time, so it
            // refers to the item currently bound to the row, not the one present when the holder
            // was created.
            itemView.setOnClickListener {

                // Analytics failures are swallowed so navigation still happens. A from value of
                // "dtlpage" logs under "dtlpg", and any other value logs under "rsltpge".
                try {
                    if(from=="dtlpage"){
                        AnalyticsTracker.getInstance().trackEvent("dtlpg","prod_carousal")
                    }else{
                        AnalyticsTracker.getInstance().trackEvent("rsltpge","prod_carousal")
                    }
                } catch (e: Exception) {
                }

                try{
                    val sharedtUrl = marketPlaceResultPageListModel.get(adapterPosition).getSharedt_url()
                    if(sharedtUrl != null){

                        // A jdtracker query parameter in the shared URL that is non-blank after
                        // trimming becomes the app-wide areaName. Any error in this step is
                        // ignored.
                        val optionalQueryParams = DeepLinkRouter.getInstance().parseQueryParams(mActivity, sharedtUrl)

                        if(optionalQueryParams!=null ){
                            if( optionalQueryParams.get("jdtracker")!=null){
                                if (optionalQueryParams.get("jdtracker")!!.trim().toString().length > 0){
                                    VectorApp.getInstance().areaName = optionalQueryParams.get("jdtracker")!!.trim().toString()
                                }
                            }
                        }
                    }
                }catch (e: Exception){
                }
                // Runs after the URL step, so a non-blank jdtracker in locationObject overrides
                // the URL's value. The check trims the value, but the stored string is the
                // untrimmed one.
                try{
                    if(locationObject != null){
                        if (locationObject!!.optString("jdtracker", "").trim().toString().length > 0){
                            VectorApp.getInstance().areaName = locationObject!!.optString("jdtracker", "")
                        }
                    }
                }catch (e: Exception){
                }


                if(locationObject != null){

                    // Maps locationObject keys to stored keys: pcode becomes pincode, lat becomes
                    // xlat, long becomes xlon, and area fills both area and oval. addrid and
                    // addtag are always empty, and org.json's optString gives "" for any missing
                    // key.
                    val jsonObject1 = JSONObject()
                    jsonObject1.put("city", locationObject!!.optString("city"))
                    jsonObject1.put("area", locationObject!!.optString("area"))
                    jsonObject1.put("dcity", locationObject!!.optString("dcity"))
                    jsonObject1.put("pincode", locationObject!!.optString("pcode"))
                    jsonObject1.put("oval", locationObject!!.optString("area"))
                    jsonObject1.put("addrid", "")
                    jsonObject1.put("addtag", "")
                    jsonObject1.put("xlat", locationObject!!.optString("lat"))
                    jsonObject1.put("xlon", locationObject!!.optString("long"))
                    // The same JSON string is written under both preference keys.
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jsonObject1.toString())
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", jsonObject1.toString())

                    // In this branch the extras come from locationObject's pcode, city and area,
                    // not from the constructor values.
                    val intent = Intent(mActivity, MPProductDetailActivity::class.java)
                    intent.putExtra("pid", marketPlaceResultPageListModel.get(adapterPosition).getPid())
                    intent.putExtra("PINCODE",locationObject!!.optString("pcode"))
                    intent.putExtra("CITY", locationObject!!.optString("city"))
                    intent.putExtra("AREA", locationObject!!.optString("area"))
                    mActivity.startActivity(intent)
                }else{
                    // Without locationObject no preferences are written, and the constructor's
                    // pincode, city and area are sent instead.
                    val intent = Intent(mActivity, MPProductDetailActivity::class.java)
                    intent.putExtra("pid", marketPlaceResultPageListModel.get(adapterPosition).getPid())
                    intent.putExtra("PINCODE", mPincode)
                    intent.putExtra("CITY", mCity)
                    intent.putExtra("AREA", mArea)
                    mActivity.startActivity(intent)
                }
            }
        }
    }


    /**
     * Decides which price labels appear. A non-positive MRP hides every price view. A non-null
     * blank display price shows dpmrp alone. Otherwise dprice is shown, and the strike and
     * discount labels appear only when pprice is positive and below pmrp. Hidden views use
     * INVISIBLE, so the row keeps their space.
     */
    private fun bindPriceViews(holder: ProductViewHolder, model: MarketPlaceResultPageListModel){

        try{

            // A null or non-numeric pmrp throws, and the outer catch then hides every price view.
            if(java.lang.Double.parseDouble(model.getPmrp()) > 0){

                // A display price that is present but blank is treated as no discount, so the
                // formatted MRP becomes the main price.
                if(model.getDprice() != null && model.getDprice().trim().length == 0){
                    holder.price.text = model.getDpmrp()
                    holder.price.visibility = View.VISIBLE

                    holder.strikePrice.visibility = View.INVISIBLE
                    holder.strikePriceThrough.visibility = View.INVISIBLE
                    holder.percentageOff.visibility = View.INVISIBLE

                }else{


                    try{

                        holder.price.text = model.getDprice()
                        holder.price.visibility = View.VISIBLE

                        // Example: pmrp "500" and pprice "400" pass both tests, so the MRP text is
                        // shown struck through.
                        if(java.lang.Double.parseDouble(model.getPprice()) > 0 && java.lang.Double.parseDouble(model.getPmrp()) > java.lang.Double.parseDouble(model.getPprice())){


                            holder.strikePrice.visibility = View.VISIBLE
                            holder.strikePriceThrough.visibility = View.VISIBLE
                            holder.strikePrice.text = model.getDpmrp()
                            holder.strikePriceThrough.text = model.getDpmrp()
                            // Example: (500 - 400) * 100 / 500 gives 20.0.
                            var perDiff = (java.lang.Double.parseDouble(model.getPmrp())- java.lang.Double.parseDouble(model.getPprice()))*100
                            perDiff = perDiff/java.lang.Double.parseDouble(model.getPmrp())


                            // A non-null server discount string always wins, even if blank.
                            // Otherwise the computed value is shown, e.g. "20.00 % Off", formatted
                            // in the default locale.
                            if(model.getDdiscount() != null){
                                holder.percentageOff.visibility = View.VISIBLE
                                holder.percentageOff.text = model.getDdiscount()
                            }else{
                                if(perDiff > 0){
                                    holder.percentageOff.visibility = View.VISIBLE
                                    holder.percentageOff.text = String.format("%.2f",perDiff) + " % Off"
                                }else{
                                    holder.percentageOff.visibility = View.INVISIBLE
                                }
                            }
                        }else{

                            holder.strikePrice.visibility = View.INVISIBLE
                            holder.strikePriceThrough.visibility = View.INVISIBLE
                            holder.percentageOff.visibility = View.INVISIBLE

                        }
                    }catch (e:Exception){
                        // The main price was already set to dprice before pprice failed to parse,
                        // so only the strike and discount labels are hidden.
                        holder.strikePrice.visibility = View.INVISIBLE
                        holder.strikePriceThrough.visibility = View.INVISIBLE
                        holder.percentageOff.visibility = View.INVISIBLE

                    }
                }
            }else{
                // The main price is hidden as well, unlike the blank-dprice case.
                holder.price.visibility = View.INVISIBLE

                holder.strikePrice.visibility = View.INVISIBLE
                holder.strikePriceThrough.visibility = View.INVISIBLE
                holder.percentageOff.visibility = View.INVISIBLE
            }

        }catch (e:Exception){
            holder.price.visibility = View.INVISIBLE
            holder.strikePrice.visibility = View.INVISIBLE
            holder.strikePriceThrough.visibility = View.INVISIBLE
            holder.percentageOff.visibility = View.INVISIBLE
        }




    }


}
