/*
 * Lists transaction filter values for MarketplaceFilterDialog and lets the user pick one. Each row
 * asks the dialog two things: whether its key has a filter applied, which shows the tick, and
 * whether it is the selected key, which sets the background color. A tap refreshes the list and
 * passes the key to selectKey, so the dialog owns all selection state.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.model.MPTxnFilterValue
import com.velrevan.search.marketplace.ui.MarketplaceFilterDialog

class TxnFilterAdapter(activity: Activity, private var dataList: ArrayList<MPTxnFilterValue>, tag: String?, key:String?, selectedlistkey: String?, private var frg: MarketplaceFilterDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount(): Int
    {
        // A null list counts as empty.
        return if(dataList != null) dataList.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try{
            // Binding errors are printed, and the row is left as it was.
            if(holder is FilterViewHolder){
                holder.bind(dataList,position,frg)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =  LayoutInflater.from(parent.context).inflate(R.layout.result_filter_key_item, parent, false)
        return FilterViewHolder(view)
    }

    /**
     * Each position reports its own view type, so a holder is only recycled for rows at the same
     * position. onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView:TextView = itemView.findViewById(R.id.textView)
        private val tickView:AppCompatImageView = itemView.findViewById(R.id.tick)
        private val superLayout:RelativeLayout = itemView.findViewById(R.id.superLay)

        /**
         * A failure while reading or binding the item is swallowed, which can leave the row only
         * partly set.
         */
        fun bind(dataList: ArrayList<MPTxnFilterValue>, position: Int,frg: MarketplaceFilterDialog){
            try {
                textView.text = dataList.get(position).displayText
                val key = dataList.get(position).key
                if(frg.hasFilterKey(key)){
                    tickView.visibility = View.VISIBLE
                }else{
                    tickView.visibility = View.GONE
                }
                if(frg.isSelectedKey(dataList.get(position).key)) {
                    superLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }else{
                    superLayout.setBackgroundColor(Color.parseColor("#f0f5f8"))
                }
                superLayout.setOnClickListener {
                    onItemClicked(this@TxnFilterAdapter, frg, dataList, position, it)
                }
            }catch (e: Exception){

            }
        }
        /**
         * The list refresh requested first runs on a later layout pass. Rows therefore rebind from
         * the dialog's state after selectKey has run.
         */
        private fun  onItemClicked(adapter:TxnFilterAdapter,frg:MarketplaceFilterDialog,dataList: ArrayList<MPTxnFilterValue>,position: Int,view: View){
            adapter.notifyDataSetChanged()
            val key = dataList.get(position).key
            frg.selectKey(key, position)

        }
    }
}
