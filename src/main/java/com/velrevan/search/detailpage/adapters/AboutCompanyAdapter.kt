/*
 * Shows the about-company sections as rows, each with a subtitle (the section name) and a title
 * (the first value's name), and can let the user open the full section in a bottom sheet.
 * setCollapsed sets the display mode and setItems supplies the data and triggers a full rebind. In
 * collapsed mode the title is held to seven lines, and the footer is hidden when there is no value
 * or the text measures under seven lines. Otherwise the footer is always hidden. Tapping the
 * footer logs an event and opens AboutCompanyBottomSheet for that row's Data.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.TripleTextBinding
import com.velrevan.search.detailpage.AboutCompanyBottomSheet
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Data
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Valuearr
import com.velrevan.search.social.TextLayoutHelper

class AboutCompanyAdapter(private val activity: Activity, private val companyName: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<Data>()

    /**
     * This replaces the whole list and redraws every row, so changes are not animated.
     */
    fun setItems(data: List<Data>) {
        this.items = data
        notifyDataSetChanged()
    }

    /**
     * collapsed is read only in onBindViewHolder and setCollapsed does not notify. It has to be
     * set before setItems, or before the next rebind, to take effect.
     */
    private var collapsed: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<TripleTextBinding>(
            layoutInflater,
            R.layout.triple_text,
            parent,
            false
        )
        return AboutViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return items.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder !is AboutViewHolder) return

        // Collapsed rows limit the title to seven lines with an end ellipsis, and decide whether
        // the footer stays, based on the measured line count of the first value.
        if (collapsed) {
            holder.binding.titleText.maxLines = 7
            holder.binding.titleText.ellipsize = TextUtils.TruncateAt.END
            if (items[position].valuearr.isEmpty()) {
                holder.binding.footerText.visibility = View.GONE
            } else {
                // The line count is measured from the text of the first Valuearr, not from the
                // view's current text. For example, a value that measures 5 lines hides the
                // footer, while one that measures 9 lines shows it.
                val lines=TextLayoutHelper.getLineCount(activity, holder.binding.titleText, 40, (items[position].valuearr[0] as Valuearr).name)
                if (lines < 7) {
                    holder.binding.footerText.visibility=View.GONE
                } else {
                    holder.binding.footerText.visibility=View.VISIBLE
                }
            }
        } else {
            // Expanded rows show the full title, so the footer is always hidden.
            holder.binding.titleText.maxLines = Int.MAX_VALUE
            holder.binding.titleText.ellipsize = null
            holder.binding.footerText.visibility = View.GONE
        }


        if(items[position].name.isNotEmpty()) {
            holder.binding.subtitleText.text = items[position].name.trim()
            holder.binding.subtitleText.visibility = View.VISIBLE
        }
        else
            holder.binding.subtitleText.visibility = View.GONE

        // The title shows only when the first value has a non-empty name, and is hidden otherwise.
        if(items[position].valuearr.isNotEmpty() && (items[position].valuearr[0] as Valuearr).name.isNotEmpty()) {
            holder.binding.titleText.text = (items[position].valuearr[0] as Valuearr).name.trim()
            holder.binding.titleText.visibility = View.VISIBLE
        }
        else
            holder.binding.titleText.visibility = View.GONE

        // The listener captures the bound position, so a tap opens the section that was bound at
        // that position.
        holder.binding.footerText.setOnClickListener(View.OnClickListener { onReadMoreClick(position, v = it) })
    }

    /**
     * This acts only inside a DetailActivity, which provides the tracking call and the fragment
     * manager for the bottom sheet. The tracked label uses the section name and falls back to
     * companyName when the name is empty.
     */
    private fun onReadMoreClick(position: Int, v: View) {
        if (activity is DetailActivity) {
            if(items[position].name.isNotEmpty()) {
                activity.trackTabClick("About_Readmore_" + items[position].name)
            }else{
                activity.trackTabClick("About_Readmore_" + companyName)
            }
            val bottomSheet = AboutCompanyBottomSheet(companyName, items[position])
            bottomSheet.show(activity.supportFragmentManager, "aboutcompany")
        }

    }


    inner class AboutViewHolder(val binding: TripleTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setCollapsed(isCollapsed: Boolean) {
        collapsed = isCollapsed
    }
}
