/*
 * Lists product variant sections, each row a VariantSectionHolder bound to one Universal entry.
 * Each holder gets the activity, image path, click listener and selected-variants map when it is
 * created, so selection state is shared by reference with whoever owns that map. setUniversalList
 * swaps in new data and the selectable flag, then redraws every row.
 */
package com.velrevan.search.marketplace.productdetail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.VariantSectionHolder
import com.velrevan.search.marketplace.productdetail.listener.VariantItemClickListener
import com.velrevan.search.marketplace.productdetail.model.Universal
import com.velrevan.search.marketplace.productdetail.model.VariantData
import com.velrevan.search.util.AppLogger2

class VariantAdapter(
    mActivity: Activity,
    imagePath: String,
    variantItemClickedListener: VariantItemClickListener,
    selectedVariantMap: HashMap<String, VariantData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity = mActivity
    private val imagePath = imagePath

    private val listener: VariantItemClickListener = variantItemClickedListener
    private var universalList: List<Universal> = ArrayList()
    /**
     * Replaced in init by the caller's map, so it refers to the caller's HashMap and not to a
     * private copy.
     */
    private var selectedVariants :HashMap<String, VariantData> = HashMap()
    private var selectable: Boolean = true
    init {
        selectedVariants = selectedVariantMap
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewTypes = VariantSectionHolder
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.product_variant_item, parent, false)
        return VariantSectionHolder(view, activity, imagePath, listener, selectedVariants)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is VariantSectionHolder) {
            // selectable is passed on every bind, so a new value from setUniversalList reaches all
            // rows on the next redraw.
            holder.bind(universalList[position], selectable)
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is never reused at
     * another position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int {
        // Logs the list size each time RecyclerView asks for the count.
        AppLogger2.logMessage("VariantAdapter::" + universalList.size)
        return universalList.size
    }

    fun setUniversalList(universal: List<Universal>, sel: Boolean) {
        this.universalList = universal
        this.selectable = sel
        notifyDataSetChanged()
    }


    /**
     * No notify is sent, and holders already built keep the map they received in
     * onCreateViewHolder.
     */
    fun setSelectedVariants(selectedVariantMap: HashMap<String, VariantData>) {
            selectedVariants = selectedVariantMap
    }

}
