/*
 * Lists MobileBusinessData items below a fixed header row and checks the item whose docid equals
 * selectedId. A tap reports that item's docid and compname to FilterCallback, then dismisses the
 * bottom sheet. Position 0 is always the header, so item i appears at position i+1.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import java.util.ArrayList

internal class SelectionAdapter(
    private var activity: Activity?, private var callback: FilterCallback?,
    private var items: ArrayList<MobileBusinessData>?,
    private var selectedId: String?, private var frag: BottomSheetDialogFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 can never equal an item's view type, because items use their positions, 1 and up.
     */
    private val headerViewType: Int = -1


    override fun getItemCount(): Int {
        // A null or empty list gives no rows at all, not even the header. Three items give four
        // rows.
        var count = if (items != null && items!!.size>0) {1 + items!!.size} else 0

        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            return headerViewType
        } else {
            return position
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectionViewHolder) {
            // Only item rows bind. Position 1 shows items[0], and the header holder is left as
            // inflated.
            holder.bind(activity,callback, items!![position-1],selectedId, frag)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (headerViewType == viewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_header_layout, parent, false)
            return HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.selection_item_layout, parent, false)
            return SelectionViewHolder(view)
        }
    }

    internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    internal class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView = itemView.findViewById(R.id.name)
        private var checkBox: CheckBox = itemView.findViewById(R.id.check)
        private var container: LinearLayout = itemView.findViewById(R.id.container)
        fun bind(activity: Activity?, callback: FilterCallback?, data: MobileBusinessData, selectedId: String?, frag: BottomSheetDialogFragment) {

            nameView.text = data.compname

            // The check box is set both ways because holders are reused. A reused row would
            // otherwise keep an earlier row's check.
            if (data.docId.equals(selectedId)) {
                checkBox.isChecked = true
            } else {
                checkBox.isChecked = false
            }

            container.setOnClickListener {

                // If callback is null, nothing is reported, but the sheet is still dismissed.
                callback?.onFilterSelected(data.docId, data.compname)

                frag.dismiss()
            }
        }
    }

}
