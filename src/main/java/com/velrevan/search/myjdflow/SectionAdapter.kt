/*
 * Renders a vertical list of sections, each row showing the section key as its title, a nested
 * vertical list of the section's results, an optional safety notice and an optional banner sized
 * from its aspect ratio. The nested adapter is built once per view holder and refilled on later
 * binds, receiving the layout type, the FlowCommunicator and the section's position. updateData
 * swaps the list without notifying, so callers must trigger the redraw themselves.
 */
package com.velrevan.search.myjdflow

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.visa.R

class SectionAdapter(context: Activity,
                     sections: ArrayList<SectionModel>?,
                     layoutType: String?,
                     mFlow2Communicator: FlowCommunicator) //Constructor
    : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    /**
     * A null list makes getItemCount report 0, so onBindViewHolder is only reached while the list
     * is non-null.
     */
    private var sections: ArrayList<SectionModel>?
    private var context: Activity?
    private val communicator: FlowCommunicator
    /**
     * This default is overwritten in the init block, so a null layoutType from the caller stays
     * null.
     */
    private var layoutType: String? = "Grid-List"

    init {
        this.context = context
        this.sections = sections
        this.layoutType=layoutType
        this.communicator=mFlow2Communicator
    }
    override fun getItemCount(): Int {
        return sections?.size ?: 0
    }

    override fun onBindViewHolder(sectionViewHolder: SectionViewHolder, i: Int) {
        val section = sections!![i]
        sectionViewHolder.titleView.text = section.key

        // With nested scrolling off, the inner list leaves scrolling to the outer one.
        sectionViewHolder.nestedRecyclerView.setHasFixedSize(true)
        sectionViewHolder.nestedRecyclerView.isNestedScrollingEnabled = false

        val layoutManager = LinearLayoutManager(context,
                RecyclerView.VERTICAL,false)

        sectionViewHolder.nestedRecyclerView.layoutManager = layoutManager
        var adapter: FlowAdapter? = null
        // The first bind of a holder creates the nested adapter; if context is null the let yields
        // null and the nested list is left without an adapter.
        if (sectionViewHolder.nestedRecyclerView.adapter == null)
        {
            adapter= context?.let { FlowAdapter(it,
                    section, layoutType, communicator, i) }
            sectionViewHolder.nestedRecyclerView.adapter = adapter
        }
        else if (sectionViewHolder.nestedRecyclerView.adapter is FlowAdapter) {
            adapter=sectionViewHolder.nestedRecyclerView.adapter as FlowAdapter
            adapter!!.updateData(section, layoutType,i)
            (sectionViewHolder.nestedRecyclerView.adapter as FlowAdapter).notifyDataSetChanged()
        }

        // The safety block is shown whenever covid is present; each of its text, sub-text and
        // image is written when non-empty and cleared otherwise.
        if (section.covid!=null) {
            sectionViewHolder.safetyLayout.visibility = View.VISIBLE
            val safetyInfo = section.covid
            if (HomepageUtils.isNonEmpty(safetyInfo!!.text))
                sectionViewHolder.safetyTextView.text = safetyInfo.text
            else
                sectionViewHolder.safetyTextView.text = ""
            if (HomepageUtils.isNonEmpty(safetyInfo.subText))
                sectionViewHolder.safetySubTextView.text = safetyInfo.subText
            else
                sectionViewHolder.safetySubTextView.text = ""
            if (HomepageUtils.isNonEmpty(safetyInfo.image))
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(sectionViewHolder.safetyImageView,
                    safetyInfo.image,
                    0,
                    0,
                    ImageLoaderHelper.SCALE_NONE,
                    0,
                    Priority.NORMAL)
            else
                Glide.clear(sectionViewHolder.safetyImageView)
        } else {
            sectionViewHolder.safetyLayout.visibility = View.GONE
        }

        // The banner needs both an object and a non-empty image address; otherwise the image view
        // is hidden.
        if (section.banner!=null && HomepageUtils.isNonEmpty(section.banner?.image)) {
            sectionViewHolder.guaranteeImageView.visibility = View.VISIBLE
            if (HomepageUtils.isNonEmpty(section.banner?.aspectRatio)) {
                // aspect ratio comes as "width:height"; the banner spans the screen width less 40dp
                val arr = section.banner?.aspectRatio!!.split(":")
                // Example: ratio "16:9" on a 1080-pixel screen where 40dp converts to 120 pixels
                // gives width 960 and height (9/16)*960 = 540.
                val w = arr[0].toFloat()
                val h = arr[1].toFloat()
                val displayMetrics = DisplayMetrics()
                context!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels - HomepageUtils.dpToPx(40f, context).toInt()
                val height = ((h / w) * width).toInt()
                // The cast requires the banner image view's parent in the row layout to be a
                // RelativeLayout.
                val params = (sectionViewHolder.guaranteeImageView.layoutParams as RelativeLayout.LayoutParams)
                params.height = height
                params.width = width
                sectionViewHolder.guaranteeImageView.layoutParams = params
            }
            // The address is trimmed before loading; with no aspect ratio the view keeps the size
            // its layout already had.
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(sectionViewHolder.guaranteeImageView,
                    section.banner?.image?.trim().toString(),
                    0,
                    0,
                    ImageLoaderHelper.SCALE_NONE,
                    0,
                    Priority.NORMAL)
        } else {
            sectionViewHolder.guaranteeImageView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SectionViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.section_custom_row_layout, viewGroup, false)
        return SectionViewHolder(view)
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val titleView: TextView
        val nestedRecyclerView: RecyclerView
        var guaranteeImageView: AppCompatImageView
        var safetyImageView: AppCompatImageView
        var safetyTextView: TextView
        var safetySubTextView: TextView
        var safetyLayout: LinearLayout

        init {
            titleView = itemView.findViewById(R.id.title)
            nestedRecyclerView = itemView.findViewById(R.id.nested_recycler)
            safetyImageView = itemView.findViewById(R.id.safety_image_view)
            safetyTextView= itemView.findViewById(R.id.safety_text_view)
            safetySubTextView= itemView.findViewById(R.id.safety_sub_text_view)
            safetyLayout= itemView.findViewById(R.id.safety_layout)
            guaranteeImageView = itemView.findViewById(R.id.guantee_image_view)
        }
    }

    fun updateData(sections: ArrayList<SectionModel>?, layoutType: String?) {
        this.sections=sections
        this.layoutType=layoutType
    }
}
