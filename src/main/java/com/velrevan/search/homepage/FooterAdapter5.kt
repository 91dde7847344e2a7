package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterAdapter5(
    private var activity: Activity?,
    private var title: String?,
    private var subtitle: String?,
    footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerElement: HomeSection2? = footerElement

    private var items: List<HomeTile2> = this.footerElement!!.items

    fun updateFooter(footerElement: HomeSection2){
        this.footerElement = footerElement
        items = this.footerElement!!.items
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_display_type_1_rent_hire, parent, false)
        return HomeFooterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeFooterViewHolder) {
            val itemView = holder
            itemView.bind(activity, title, subtitle, items[position], items.size, footerElement!!)
        }
    }




    override fun getItemCount(): Int {
        return if (items != null) {
            items.size
        } else {
            0
        }
    }


}
