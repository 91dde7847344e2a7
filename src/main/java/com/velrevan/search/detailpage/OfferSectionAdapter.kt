/*
 * Builds a list of offer sections, with one row for each key of the offer map. Each row holds a
 * title and a nested RecyclerView, and its adapter depends on the key. Keys 1 to 4 select
 * vouchers, cash, vendor offers and online offers. The cash section draws on jdCash instead of the
 * map. The voucher adapter made during binding is kept so refreshVouchers can redraw a single
 * voucher later.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.OfferSectionBinding
import com.velrevan.search.detailpage.detailsbean.CommonOfferData
import com.velrevan.search.detailpage.detailsbean.DetailsPageJdCash
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo

class OfferSectionAdapter(
    private val list: HashMap<Int, List<DetailsVendorOfferData>>,
    private val commonOfferData: CommonOfferData,
    private val activity: Activity,
    private val mNewDetailsPojo: NewDetailsPojo,
    private val jdCash: DetailsPageJdCash?,
    private val voucherListener: VoucherAdapter2.VoucherActionListener?,
) :
    RecyclerView.Adapter<OfferSectionAdapter.OfferSectionViewHolder>() {
    /**
     * Row order follows the HashMap's key iteration order and is fixed once in init. Later changes
     * to the map add or remove no rows.
     */
    private val sectionTypes = ArrayList<Int>()
    /**
     * This is set only when a type 1 section is bound and is replaced on each rebind, so
     * refreshVouchers needs that section to have been bound first.
     */
    private var voucherAdapter: VoucherAdapter2? = null

    init {
        for ((key, _) in list) {
            sectionTypes.add(key)
        }
    }

    override fun getItemCount(): Int {
        return sectionTypes.size
    }
    public fun refreshVouchers(position: Int){
       voucherAdapter!!.notifyItemChanged(position)
    }
    override fun onBindViewHolder(holder: OfferSectionViewHolder, position: Int) {
        // Keys outside 1 to 4 leave the row's title and nested adapter as they are.
        when (sectionTypes.get(position)) {
            1 -> {
                // Every bind builds a new nested adapter, so the child list is rebuilt whenever
                // the row is rebound.
                voucherAdapter =
                    VoucherAdapter2(
                        list.get(sectionTypes[position])!!,
                        false,
                        activity,
                        null,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        voucherListener
                    )
                holder.binding.title.text = commonOfferData.vouchertext
                holder.binding.recyclerView.setAdapter(voucherAdapter)


            }
            2 -> {
                // Key 2 ignores its map entry and needs a non-null jdCash.
                holder.binding.title.text = commonOfferData.jdcashtext
                holder.binding.recyclerView
                    .setAdapter(JdCashAdapter(jdCash!!, activity, mNewDetailsPojo))
            }
            3 -> {
                holder.binding.title.text = commonOfferData.vendor_offerstext
                holder.binding.recyclerView
                    .setAdapter(OfferAdapter2(list.get(sectionTypes[position])!!, activity, mNewDetailsPojo))
            }
            4 -> {
                holder.binding.title.text = commonOfferData.online_offerstext
                holder.binding.recyclerView
                    .setAdapter(
                        OfferAdapter(
                            list.get(sectionTypes[position])!!,
                            activity,
                            mNewDetailsPojo,
                            null
                        )
                    )
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferSectionViewHolder {
        val from = LayoutInflater.from(parent.context)
        return OfferSectionViewHolder(
            DataBindingUtil.inflate(
                from,
                R.layout.common_offer_list_item,
                parent,
                false
            )
        )

    }

    inner class OfferSectionViewHolder(val binding: OfferSectionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
