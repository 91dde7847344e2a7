/*
 * Shows product cards for a JD Mart section. Each card is almost as wide as the screen and lists
 * its specs as a description followed by bullet rows. Binding reads each entry of
 * sectionData.data, builds the spec rows in code and loads the product image. A tap sends one of
 * two lead-click events depending on isJDMart, then routes the item's link through DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R
import kotlin.math.roundToInt

/**
 * This adapter is used for jdmart product section.
 */
class JdMartProductAdapter(private val activity: Activity,
                           private val sectionData: JdmartTabListData,
                           viewType:Int,
                           private val isJDMart:Boolean
) : RecyclerView.Adapter<JdMartProductAdapter.ProductViewHolder>() {

    /**
     * Looks up the card's child views once per holder, so binds reuse them without searching the
     * tree again.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.mobile_icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val detailsLayout: LinearLayout = itemView.findViewById(R.id.tvDetails)
        val bar: LinearLayout = itemView.findViewById(R.id.mainLayout)
        val price: TextView = itemView.findViewById(R.id.price)
    }

    /**
     * A null data list gives zero items, which keeps the data assertion in onBindViewHolder from
     * being reached.
     */
    override fun getItemCount(): Int {
        return if (sectionData.data != null) sectionData.data!!.size else 0
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val singleItem = sectionData.data!![position]

        holder.title.text = singleItem.lbl
        holder.price.text = singleItem.priceOffer
        val imgUrl = sectionData.imgBasePath + singleItem.img
        val displayMetrics = DisplayMetrics()
        activity.getWindowManager().defaultDisplay.getMetrics(displayMetrics)
        val itemWidth = displayMetrics.widthPixels
        // The card takes 90% of the screen width. For example, 1080 px minus a rounded 108 px
        // leaves 972 px.
        val padding = (itemWidth*0.10).roundToInt()
        val newWidth=itemWidth-padding
        holder.itemView.layoutParams.width =newWidth

        // Asks for a new layout so the changed width takes effect on a recycled view.
        holder.itemView.requestLayout()
        val spec  = singleItem.specs
        holder.desc.text = ""
        for (j in holder.detailsLayout.childCount - 1 downTo 0) {
            if (holder.detailsLayout.getChildAt(j).tag == "specRow") holder.detailsLayout.removeViewAt(j)
        }

        if(spec!=null) {
            if(spec.length > 0) {


                // The first spec goes to the description, the rest become bullet rows
                val specArray = singleItem.specs?.split("|~|")
                for (i in specArray!!.indices)
                {
                    if(i==0)
                    {
                        holder.desc.text = specArray!!.get(i)
                    }
                    else {

                        // Each extra spec becomes a new TextView in detailsLayout, styled here in
                        // code rather than inflated from a layout.
                        var spec: TextView = TextView(activity)
                        spec.text = "\u2022" + " " + specArray!!.get(i)
                        spec.setTextColor(ContextCompat.getColor(
                            activity,
                            R.color.black
                        ))
                        // The float overload of setTextSize treats the value as sp, so this gives
                        // 11sp.
                        spec.setTextSize(11.toFloat())

                        spec.setLineSpacing(7f, 1f)

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        // These margins are raw pixels, not dp, so the 6 px gap looks smaller on
                        // denser screens.
                        params.setMargins(0, 6, 0, 0)

                        var font =
                            ResourcesCompat.getFont(activity, R.font.proxima_nova_regular) as Typeface


                        spec.setTypeface(font)

                        spec.layoutParams = params
                        spec.tag = "specRow"

                        holder.detailsLayout.addView(spec)


                    }
                }
            }
        }

        // Zero is passed for both size arguments, and no_result_marketplace is the fallback
        // drawable.
        ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon, imgUrl, 0,0, ImageLoader.SCALE_ROUNDED , R.drawable.no_result_marketplace, Priority.NORMAL)

        holder.itemView.setOnClickListener(View.OnClickListener { v -> onItemClick(singleItem, position, v) })

    }

    /**
     * Both branches send the same arguments, and isJDMart only chooses between the B2B event and
     * the tab event. Routing always follows tracking.
     */
    private fun onItemClick(singleItem: JdMartTabListItemData, position: Int, v: View?){
        var leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        if(isJDMart){
            leadsTracker.sendJdMartB2bLeadClick(sectionData,singleItem,"",position,
                "Click",sectionData.ll,sectionData.city,sectionData.area,singleItem.eventData);

        }else {
            leadsTracker.sendJdMartTabLeadClick(sectionData,singleItem,"",position,
                "Click",sectionData.ll,sectionData.city,sectionData.area,singleItem.eventData);
        }
        DeepLinkRouter.getInstance().routeUrl(activity,singleItem.link,singleItem,sectionData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // The view is inflated without attaching it, because RecyclerView adds it to the parent.
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(
            R.layout.product_layout,
            parent, false
        )
        return ProductViewHolder(inflatedView)
    }
}
