/*
 * Shows one row per store from dataList, each with the store name and a nested, collapsible list
 * of that store's offers. Every position is its own view type, so RecyclerView only reuses a
 * holder for the same position. That lets each StoreViewHolder keep its nested
 * StoreOfferAdapter, and that adapter's state, across rebinds. The nested adapter's
 * enabled flag is the expanded state: bind reads it to choose the arrow icon, and a tap on the
 * arrow row flips it and refreshes the nested list. City, area and pincode are passed through to
 * each nested adapter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.BlankViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreData

class StoreListAdapter(private val activity: Activity, private val dataList: ArrayList<MPDetailsStoreData>,val mCity : String?,val mArea : String?,val mPincode : String?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is StoreViewHolder) {
                // Exceptions during binding are printed and the row is left as it stands, so one
                // bad entry does not stop the rest of the list.
                holder.bind(dataList, position,activity)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the store layout cannot be inflated or one of its views is not found, a blank row is
        // shown instead. Such a row is never bound, because it is not a StoreViewHolder.
        return try {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_layout, parent, false)
            StoreViewHolder(view)
        }catch (e : Exception){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_blank_layout, parent, false)
            BlankViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row a distinct view type, so a holder is only
        // recycled back into the position it was created for.
        return position
    }

    inner class StoreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView = itemView.findViewById(R.id.name_text_view)

        private val arrowText: TextView = itemView.findViewById(R.id.arrow_text_view)
        private val arrowImage: ImageView = itemView.findViewById(R.id.arrow_image_view)
        private val linearLayout : LinearLayout = itemView.findViewById(R.id.arrow_layout)
        private val recyclerView : RecyclerView = itemView.findViewById(R.id.recycler_view)

        init {
            val superLayout : RelativeLayout = itemView.findViewById(R.id.super_lay)
        }


        fun bind(dataList: ArrayList<MPDetailsStoreData>, position: Int,activity: Activity) {
            try {
                // The layout manager is attached only once, on the first bind of this holder.
                if(recyclerView.layoutManager == null){
                    recyclerView.layoutManager = LinearLayoutManager(activity)

                }
                if (dataList[position] != null) {
                    if (HomepageUtils.isNonEmpty(dataList[position].companyname)){
                        nameText.visibility = View.VISIBLE
                        nameText.text = dataList[position].companyname
                    }else{
                        nameText.visibility = View.GONE
                    }
                    if (dataList[position].data != null && dataList[position].data!!.size > 0){
                        linearLayout.visibility = View.VISIBLE
                        // For example, a store with 3 offers shows the arrow and the text "3
                        // offers". A store with exactly one offer shows "1 offer" and hides the
                        // arrow.
                        if ( dataList[position].data!!.size >1){
                            arrowImage.visibility = View.VISIBLE
                            // The downward_arrow icon goes with enabled true and ic_arrow_down_a
                            // goes with false. On the first bind no nested adapter exists yet, so
                            // downward_arrow matches the enabled = true value the adapter is
                            // created with below.
                            if (recyclerView!!.adapter!= null && recyclerView!!.adapter!! is StoreOfferAdapter){
                                arrowImage.visibility = View.VISIBLE
                                if((recyclerView.adapter as StoreOfferAdapter).getEnabled()) {
                                    HomepageUtils.setImageResourceCompat(activity,arrowImage,R.drawable.downward_arrow)
                                }
                                else {
                                    HomepageUtils.setImageResourceCompat(activity,arrowImage,R.drawable.ic_arrow_down_a)
                                }
                            }else{
                                HomepageUtils.setImageResourceCompat(activity,arrowImage,R.drawable.downward_arrow)

                            }
                            arrowText.text = dataList[position].data!!.size.toString() + " offers"
                        }else{
                            arrowText.text = "1 offer"
                            arrowImage.visibility = View.GONE
                        }
                        // The nested adapter is built once from this store's offers. Later binds
                        // only refresh it, which keeps its enabled flag as the user left it.
                        if (recyclerView!!.adapter == null){
                            val adapter = StoreOfferAdapter(activity,dataList[position].data!!,mCity,mArea,mPincode,true)
                            adapter.setEnabled(true)
                            recyclerView!!.adapter =adapter
                        }else{
                            recyclerView!!.adapter!!.notifyDataSetChanged()
                        }

                    }else{
                        linearLayout.visibility = View.GONE
                    }
                    // Toggles the offer list's expanded state
                    linearLayout.setOnClickListener {
                        try {
                            // Toggling only applies when there is more than one offer. The icon is
                            // switched first based on the current flag, then the flag is inverted
                            // and the nested list is redrawn.
                            if (dataList[position].data!!.size >1 && recyclerView!!.adapter != null && recyclerView!!.adapter!! is StoreOfferAdapter){
                                if ((recyclerView.adapter as StoreOfferAdapter).getEnabled()){
                                    HomepageUtils.setImageResourceCompat(activity,arrowImage,R.drawable.ic_arrow_down_a)
                                }else{
                                    HomepageUtils.setImageResourceCompat(activity,arrowImage,R.drawable.downward_arrow)

                                }
                                (recyclerView.adapter as StoreOfferAdapter).setEnabled(if ((recyclerView.adapter as StoreOfferAdapter).getEnabled()) false else true)
                                recyclerView!!.adapter!!.notifyDataSetChanged()
                            }
                        }catch (e : Exception){

                        }
                    }

                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

}
