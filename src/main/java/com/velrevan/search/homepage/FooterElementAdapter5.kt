/*
 * Shows a list of footer elements in a RecyclerView, picking a layout and holder for each element
 * from its string displayType. Since getItemViewType returns the position, each element gets its
 * own view type, and onCreateViewHolder reads the element back from the list by that view type. It
 * then inflates the matching layout and binds the holder at once with the shared activity, city
 * and area. onBindViewHolder does nothing, so all of a row's content is set when its holder is
 * created.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseRecyclerBinding
import com.velrevan.search.databinding.FooterLayoutBinding
import com.velrevan.search.databinding.IconListItemBinding
import com.velrevan.search.util.AppLogger2

/**
 * The list is read by index on every create, so its order and size must not change while the
 * adapter is attached unless the RecyclerView is told of the change.
 */
class FooterElementAdapter5(mActivity: Activity, mFooterElementList: ArrayList<HomeSection2>,mCity: String,mArea: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These four fields hold the constructor arguments. Every holder's bind call gets activity,
     * city and area along with its own element, all unwrapped with !!.
     */
    private var activity: Activity? = mActivity
    private var footerElements: ArrayList<HomeSection2>? = mFooterElementList
    private var city: String? = mCity
    private var area: String? = mArea

    /**
     * Returns the list size. An empty list gives 0 rows, so onCreateViewHolder is never called.
     */
    override fun getItemCount(): Int {
        return  footerElements!!.size
    }

    /**
     * Left empty because each holder is bound in onCreateViewHolder, where a view type stands for
     * exactly one position.
     */
    override fun onBindViewHolder(holder:  RecyclerView.ViewHolder, position: Int) {
    }

    // Each position gets its own view type, so onCreateViewHolder can look up the element by viewType
    override fun getItemViewType(position:Int): Int {
        return position
    }

    /**
     * The viewType is a position, so footerElements[viewType] is the element for this row. For
     * example, an element at index 3 with displayType "6" gives view type 3, footer_Type 6,
     * footer_carousel_layout and a bound FooterCarouselViewHolder.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        // Indexing here and below throws if viewType is outside the list, which holds only while
        // view types come from getItemViewType on the same list.
        AppLogger2.logMessage("View type=>"+footerElements!![viewType].displayType)

        // Stays -1 when displayType matches none of the listed strings, including null or an empty
        // string, and that case falls through to the blank row.
        var footer_Type = -1
        // Turns the string into an int. Matching is exact, so "06" or " 6" stays -1. "14" is
        // mapped, but no branch below handles 14, so it also ends in the blank row.
        when (footerElements!![viewType].displayType) {
            "9" -> footer_Type = 9
            "12" -> footer_Type = 12
            "1" -> footer_Type = 1
            "2" -> footer_Type = 2
            "3" -> footer_Type = 3
            "4" -> footer_Type = 4
            "5" -> footer_Type = 5
            "6" -> footer_Type = 6
            "17" -> footer_Type = 17
            "16" -> footer_Type = 16
            "7" -> footer_Type = 7
            "8" -> footer_Type = 8
            "10" -> footer_Type = 10
            "11" -> footer_Type = 11
            "13" -> footer_Type = 13
            "18" -> footer_Type = 18
            "19" -> footer_Type = 19
            "20" -> footer_Type = 20
            "14" -> footer_Type = 14


        }


        // The branches below are separate ifs, not else-ifs. Each one returns, so at most one
        // runs, and their order does not change the result.
        if(12 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_display_type_12,parent,false)
            val holder = HomeDisplayType12Holder(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(11 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_layout_6,parent,false)
            val holder = FooterElementViewHolder7(view)
            holder.bindFooter(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(9 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.full_banner_layout,parent,false)
            val holder = FooterElementViewHolder2(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(8 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_section,parent,false)
            val holder = FooterSectionViewHolder(view)
            holder.bindFooter(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(7 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_element_layout,parent,false)
            val holder = FooterElementHolder(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        // Holders for 1 to 13 are built on a plainly inflated View, and each is bound right after
        // it is made, through bind, bindFooter or bindFooterElement depending on the holder.
        if(6 == footer_Type){

            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_carousel_layout,parent,false)
            val holder = FooterCarouselViewHolder(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(2 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_element_layout_4,parent,false)
            val holder = FooterElementViewHolder4(view)
            holder.bindFooterElement(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(1 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.accordian_layout,parent,false)
            val holder = FooterElementViewHolder3(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(3 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_view_3,parent,false)
            val holder = FooterViewHolder4(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(4 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_display_type_4,parent,false)
            val holder = HomeDisplayType4ViewHolder(view)
            holder.bindFooterElement(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(5 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_display_type_5,parent,false)
            val holder = HomeDisplayType5ViewHolder(view)
            holder.bindFooterElement(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(10 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_layout_2,parent,false)
            val holder = FooterElementViewHolder6(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(13 == footer_Type){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_actions,parent,false)
            val holder = FooterActionsViewHolder(view)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        // Types 16 to 20 inflate through DataBindingUtil, and their holders take the generated
        // binding object instead of a raw View.
        if(16 == footer_Type){
            val mFooterLayoutBinding = DataBindingUtil.inflate<FooterLayoutBinding>(LayoutInflater.from(parent.context), R.layout.footer_layout, parent, false)
            val holder = FooterViewHolder2(mFooterLayoutBinding)
            holder.bindFooter(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(18 == footer_Type){
            val mBaseRecyclerBinding = DataBindingUtil.inflate<BaseRecyclerBinding>(LayoutInflater.from(parent.context), R.layout.base_recycler, parent, false)
            val holder = FooterViewHolder3(mBaseRecyclerBinding)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        // Types 17, 19 and 20 all inflate icon_list_item with the same binding class but give it
        // to different holders, so the row's look there depends on the holder's bind code.
        if(17 == footer_Type){
            val mFooterElementLayout5Binding = DataBindingUtil.inflate<IconListItemBinding>(LayoutInflater.from(parent.context), R.layout.icon_list_item, parent, false)
            val holder = FooterElementViewHolder5(mFooterElementLayout5Binding)
            holder.bindFooter(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        // Type 19 uses FooterElementViewHolder, which differs from FooterElementViewHolder5 in
        // type 17, even though both get an IconListItemBinding.
        if(19 == footer_Type){
            val mFooterElementLayout5Binding = DataBindingUtil.inflate<IconListItemBinding>(LayoutInflater.from(parent.context), R.layout.icon_list_item, parent, false)
            val holder = FooterElementViewHolder(mFooterElementLayout5Binding)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        if(20 == footer_Type){
            val mFooterElementLayout6Binding = DataBindingUtil.inflate<IconListItemBinding>(LayoutInflater.from(parent.context), R.layout.icon_list_item, parent, false)
            val holder = FooterElementHolder2(mFooterElementLayout6Binding)
            holder.bind(activity!!,city!!,area!!,footerElements!![viewType])
            return holder
        }
        else{
            // Builds a no_data_layout row without binding, so the element at this position shows
            // nothing from its own data.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.no_data_layout,parent,false)
            return BlankViewHolder(view)
        }


    }



}
