/*
 * Shows one section's items as small fixed-size tiles. Each tile has a 64dp square image inside a
 * 66dp-wide clickable column, which sits in a 78dp-wide container, plus an optional label and an
 * optional border. All sizes are converted from dp to pixels using the application's display
 * density. One layout serves every row; isJDMart only changes which lead event a click sends
 * before DeepLinkRouter opens the item's link. The whole click path is wrapped in a try block, so
 * a tracking or routing exception is printed to the log rather than thrown.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

 class JdMartSectionAdapter5(private val activity: Activity, private val section: JdmartTabListData, viewType: Int,private val isJDMart:Boolean) : RecyclerView.Adapter<JdMartSectionAdapter5.JdMartSectionViewHolder>() {

    class JdMartSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView=itemView.findViewById(R.id.imageview)
        val titleLabel: TextView=itemView.findViewById(R.id.title_lbl)
        val tvTag:TextView=itemView.findViewById(R.id.tvTag)
        val imageContainer: RelativeLayout=itemView.findViewById(R.id.image_container)
        val subParentLayout: LinearLayout=itemView.findViewById(R.id.subParentLay)
        val coordinatorLayout: RelativeLayout=itemView.findViewById(R.id.coordinatorLayout)
    }

    override fun getItemCount(): Int {
        // A section with null data shows no tiles.
        if (section.data != null) return section.data.size
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdMartSectionViewHolder {

            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_jdmart_sub_section_0010, parent, false)

        return JdMartSectionViewHolder(v)
    }

    override fun onBindViewHolder(holder: JdMartSectionViewHolder, position: Int) {
        // The !! cannot fail here, because getItemCount returns 0 whenever data is null, so bind
        // is never called.
        val singleItem = section!!.data!![position]
        if (!singleItem.lbl.isNullOrEmpty()) {
            holder.titleLabel.text=singleItem.lbl
            holder.titleLabel.visibility=View.VISIBLE
        } else {
            holder.titleLabel.visibility=View.GONE
        }



        // The tag view is hidden on every bind, whatever the item holds.
        holder.tvTag.visibility=View.GONE

        var imgUrl = section.imgBasePath + singleItem.img
        val params= holder.image.layoutParams as RelativeLayout.LayoutParams
        val width = 64
        val height = 64

        // At density 2.75, 64dp becomes 176px.
        val xWidth = (width * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        val xHeight = (height * VectorApp.getInstance().resources.displayMetrics.density).toInt()

        params.width=xWidth
        params.height=xHeight
        holder.image.layoutParams=params
        // The same LayoutParams object is given to both the image and its container, so both share
        // its size and rules.
        holder.imageContainer.layoutParams=params
        // A border is drawn only when border equals "1". The container's background must be a
        // GradientDrawable; otherwise the cast throws and the catch skips the border. The stroke
        // is 1px wide.
        if (section.border.equals("1")){
            try {
                val background = holder.imageContainer.background.mutate() as GradientDrawable
                if (section.borderColor!=null) background.setStroke(1, Color.parseColor(section.borderColor))

            }catch (e:Exception){

            }
            holder.imageContainer.layoutParams=params
        }

        // At density 3.0, the container becomes 234px wide and the clickable column 198px wide.
        holder.coordinatorLayout.layoutParams.width= (78* VectorApp.getInstance().resources.displayMetrics.density).toInt()
        holder.subParentLayout.layoutParams.width= (66* VectorApp.getInstance().resources.displayMetrics.density).toInt()


        // This cast requires subParentLay to sit directly inside a RelativeLayout.
        val p= holder.subParentLayout.layoutParams as RelativeLayout.LayoutParams
        p.marginEnd= (16* VectorApp.getInstance().resources.displayMetrics.density).toInt()
        holder.subParentLayout.layoutParams=p

        ImageLoader.getInstance().loadImageWithDefaultListener(
            holder.image, imgUrl, 0, 0,
            ImageLoader.SCALE_BLUR, R.drawable.logo_place_holder, Priority.NORMAL
        )


        val outValue = TypedValue()
        // Resolving the theme attribute gives the drawable resource id for the standard touch
        // feedback. Only the inner column gets it, because the container's background is cleared
        // with 0.
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

        holder.subParentLayout.setBackgroundResource(outValue.resourceId)
        holder.coordinatorLayout.setBackgroundResource(0)


        holder?.subParentLayout?.setOnClickListener {
            try {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(section.pincode)
                if (isJDMart){
                    val ctidType=section.ctidType
                    val lbl=singleItem.lbl ?: ""
                    // Spaces in the label become hyphens, so ctidType "12" and label "Red Shoes"
                    // give "ctid_255_12_Red-Shoes_product".
                    val ll="ctid_255_${ctidType}_${lbl.replace(" ","-")}_product"
                    JdMartUtils.log("li 255,${section.ctidType} =>$ll")

                    leadsTracker.sendJdMartB2bLeadClick(  section,singleItem,"",position,"Click",
                        ll,
                        section.city,
                        section.area,
                        singleItem.eventData
                    )
                }else {
                    // Non-JdMart tiles send the tab lead with the section's own ll tag instead of
                    // a built one.
                    leadsTracker.sendJdMartTabLeadClick(
                        section, singleItem, "",
                        position, "Click",
                        section.ll,
                        section.city,
                        section.area,
                        singleItem.eventData
                    )
                }
                JdMartUtils.log("255-> 2=>${singleItem.link}")
                val deepLinkRouter = DeepLinkRouter.getInstance();

                // Routing runs after the lead is sent. If tracking throws, routing is skipped.
                deepLinkRouter.routeUrl(activity,singleItem.link,singleItem,section)
            }catch (e:Exception){
                e.printStackTrace()
            }


        }

    }

}
