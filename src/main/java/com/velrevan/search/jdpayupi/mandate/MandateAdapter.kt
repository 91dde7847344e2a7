/*
 * Feeds mandate rows into a RecyclerView, where one adapter instance shows only one kind of row,
 * chosen by the constructor's viewType. A viewType of 0 inflates the active-mandate layout, 1 the
 * company layout, and any other value the detail-row layout used by the pending holder. The owner
 * replaces the whole list through setMandates. Each bind first fills the payee icon through
 * bindIcon, then hands the holder its index, the mandate, the activity and a last-row flag.
 */
package com.velrevan.search.jdpayupi.mandate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.DetailRowBindingBase
import com.velrevan.search.databinding.ItemActiveMandateBinding
import com.velrevan.search.databinding.ItemMandateCompanyBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdpayupi.mandate.model.MandateDtl

/**
 * viewType is fixed for the adapter's life. This adapter does not override getItemViewType, so the
 * viewType that RecyclerView passes to onCreateViewHolder is always 0 and is not used.
 */
class MandateAdapter(
    private val viewType: Int,
    private val activity: Activity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setMandates is called.
     */
    private var mandates: List<MandateDtl> = ArrayList()

    override fun getItemCount(): Int {
        return mandates.size
    }

    /**
     * Shows either a remote logo or a one-letter fallback in the same slot, and toggles the two
     * views so exactly one is visible. For example, a null logoUrl with name "power" hides imgIcon
     * and shows "p" in txtIcon.
     */
    fun bindIcon(
        imgIcon: ImageView, logoUrl: String?, name: String?,
        txtIcon: TextView
    ) {
        if (!logoUrl.isNullOrEmpty()) {
            // The load is started from the application instance rather than the activity, and the
            // URL is first passed through resolveImageUrl with an empty third argument.
            val builder = Glide.with(VectorApp.getInstance()).load(
                HomepageUtils.resolveImageUrl(activity, logoUrl, "")
            )
            builder.error(R.drawable.placeholder)
            builder.dontAnimate()
            // ALL keeps both the original and the transformed image in Glide's disk cache.
            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            builder.into(imgIcon)
            imgIcon.visibility = View.VISIBLE
            txtIcon.visibility = View.GONE
        } else {
            if (!name.isNullOrEmpty()) {
                // Only the first character is used. When name is null or empty, txtIcon is
                // cleared.
                txtIcon.text = "" + name[0]
            } else {
                txtIcon.text = ""
            }
            imgIcon.visibility = View.GONE
            txtIcon.visibility = View.VISIBLE
        }
    }

    /**
     * The list is kept by reference. notifyDataSetChanged then rebinds every row, since no
     * per-item diff is computed.
     */
    fun setMandates(mandateList: List<MandateDtl>) {
        this.mandates = mandateList
        notifyDataSetChanged()
    }

    /**
     * All three branches do the same work. The last argument is true only for the final position;
     * with 5 mandates, only index 4 gets true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        when (holder) {
            is ActiveMandateViewHolder -> {
                bindIcon(
                    holder.mBinding.ivIcon, mandates[index].image, mandates[index].payeeName,
                    holder.mBinding.ivTextIcon
                )
                holder.bind(
                    index, holder, mandates[index], activity, index == mandates.size - 1
                )
            }
            is MandateCompanyViewHolder -> {
                bindIcon(
                    holder.mBinding.ivIcon, mandates[index].image, mandates[index].payeeName,
                    holder.mBinding.ivTextIcon
                )
                holder.bind(
                    index, holder, mandates[index], activity, index == mandates.size - 1
                )
            }
            is PendingMandateViewHolder -> {
                bindIcon(
                    holder.mBinding.ivIcon, mandates[index].image, mandates[index].payeeName,
                    holder.mBinding.ivTextIcon
                )
                holder.bind(
                    index, holder, mandates[index], activity, index == mandates.size - 1
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the constructor's viewType, not the parameter, so every holder this adapter
        // creates is of the same class.
        when (this.viewType) {

            0 -> {
                val binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_active_mandate, parent, false
                ) as ItemActiveMandateBinding
                return ActiveMandateViewHolder(binding)
            }

            1 -> {
                val binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_mandate_company, parent, false
                ) as ItemMandateCompanyBinding
                return MandateCompanyViewHolder(binding)
            }

            else -> {
                // This branch covers 2 and every other value not matched above.
                val rowBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.detail_row, parent, false
                ) as DetailRowBindingBase
                return PendingMandateViewHolder(rowBinding)
            }
        }
    }
}
