/*
 * Turns a list of CategoryData into RecyclerView rows whose holder type depends on each item's
 * ctid. Because getItemViewType returns the position itself, every row has its own view type. So
 * onCreateViewHolder receives the position, picks a holder from the ctid and binds it on creation,
 * and onBindViewHolder then has nothing to do.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

/**
 * Adapter for the service items of a [CategoryData] list.
 *
 * Handles items:
 * - ctid="60"  → [ImageCardHolder]
 * - ctid="61"  → [ResultGroupViewHolder]
 * - anything else → [EmptyViewHolder]
 *
 */
class ServiceItemAdapter(
    private var activity: Activity,
    private var items: MutableList<CategoryData>?,
    private var city: String?,
    private var area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        if (items != null) {
            return items!!.size
        } else {
            return 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes each row a distinct view type, so RecyclerView never reuses
        // a holder made for one position at another.
        return position
    }

    private val typeSimple: Int = 60
    private val typeDetailed: Int = 61

    /**
     * The second parameter is named position but carries the view type, which equals the position
     * because of getItemViewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {

        var viewType: Int = 0
        if (items != null) {
            if (items!!.get(position) != null) {
                var ctid: String? = items!!.get(position).ctid
                if (ctid != null) {
                    if (ctid.trim { it <= ' ' }.length > 0) {
                        try {
                            // A ctid of "60" gives 60, and a non-numeric one such as "x" throws
                            // and gives -1. A blank or null ctid leaves 0. Anything other than 60
                            // or 61 falls through to the empty holder.
                            viewType = ctid.toInt()
                        } catch (e: Exception) {
                            viewType = -1
                        }
                        if (viewType == typeSimple) {
                            viewType = typeSimple
                        } else if (viewType == typeDetailed) {
                            viewType = typeDetailed
                        }
                    }
                }
            } else {
                viewType = 0
            }
        } else {
            viewType = 0
        }


        if (viewType == typeSimple) {
            val v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.type_ctid_60, parent, false)
            val holder: ImageCardHolder = ImageCardHolder(v)
            holder.bind(
                activity,
                items!!.get(position)
                , city,
                area
            )
            return holder


        } else if (viewType == typeDetailed) {
            val v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.type_ctid_61, parent, false)
            val holder: ResultGroupViewHolder = ResultGroupViewHolder(v)
            holder.bindResult(
                activity,
                items!!.get(position)
                , city, area
            )
            return holder


        } else {
            val v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.type_dummy, parent, false)
            val holder: EmptyViewHolder = EmptyViewHolder(v)
            return holder
        }
    }

    /**
     * No-op bind: per-item binding is done in [onCreateViewHolder] above.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
    }


}
