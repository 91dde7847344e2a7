/*
 * Shows a listing's opening hours in a bottom sheet that opens fully expanded. During view
 * creation it reads the details object from the hosting DetailActivity, fills a heading and a
 * two-colour status line, and lists one row per entry of hopData.hop. The sheet and its inner
 * adapter share the pojo field. The adapter reads pojo on every count and bind, so it must be set
 * before the list lays out.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.RecyclerTextBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.OpenNow

class OpenNowSheet : BottomSheetDialogFragment() {
    lateinit var binding: RecyclerTextBinding
    /**
     * Assigned only in onCreateView from the host activity; outside code can read it but not
     * replace it.
     */
    var pojo: NewDetailsPojo? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog runs, for the dialog to use the
        // transparent bottom sheet theme.
        setStyle(
            STYLE_NORMAL,
            R.style.MyTransparentBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded once it is shown
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(com.peldelia.android.R.id.design_bottom_sheet)
            // design_bottom_sheet is the sheet container inside BottomSheetDialog; if it is not
            // found, the !! throws inside the show listener.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.open_now_layout,
            container,
            false
        )
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerList.layoutManager = layoutManager
        // Requires the host to be a DetailActivity; any other host throws a ClassCastException,
        // which is not caught.
        pojo = (activity as DetailActivity).detailsPojo
        try {
            // A missing pojo or heading is swallowed, so the title keeps whatever text the layout
            // gives it.
            binding.titleText.text = pojo!!.results.hopData.heading
        } catch (e: Exception) {
        }
        try {
            val s1 =
                pojo?.results?.hopData?.status?.let { SpannableStringBuilder(it) }
            // Both parts are needed: if either status or statusval is null, its !! throws, the
            // catch skips the rest, and the subtitle is left unset.
            s1!!.setSpan(
                ForegroundColorSpan(Color.parseColor("#189600")),
                0,
                s1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val s2 =
                pojo?.results?.hopData?.statusval?.let { SpannableStringBuilder(it) }
            s2!!.setSpan(
                ForegroundColorSpan(Color.parseColor("#111111")),
                0,
                s2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The two spans keep their colours when joined, so status "Open" plus statusval " till
            // 9 pm" shows one line with each part in its own colour.
            val statusText = SpannableStringBuilder().append(s1).append(s2)
            binding.subtitleText.text = statusText
        } catch (e: Exception) {
        }
        // The adapter is attached last, after pojo has been assigned above.
        binding.recyclerList.adapter = OpenNowAdapter()

        return binding.root
    }

    inner class OpenNowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // Row count comes straight from the hop list; a null pojo throws here, outside any
            // catch.
            return pojo!!.results.hopData.hop.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                if (holder is OpenNowViewHolder) {
                    // A failed cast or an out-of-range index is swallowed, so that row is left as
                    // inflated.
                    val openNow = pojo!!.results.hopData.hop[position] as OpenNow
                    // Today's entry is shown with the second font, other days with the first
                    if (openNow.today == null || openNow.today!!.toInt() != 1) {
                        holder.dayView.typeface =
                            ResourcesCompat.getFont(VectorApp.getInstance(), R.font.open_now_regular)
                        holder.hoursView.typeface =
                            ResourcesCompat.getFont(VectorApp.getInstance(), R.font.open_now_regular)
                    } else {
                        holder.dayView.typeface =
                            ResourcesCompat.getFont(VectorApp.getInstance(), R.font.open_now_bold)
                        holder.hoursView.typeface =
                            ResourcesCompat.getFont(VectorApp.getInstance(), R.font.open_now_bold)
                    }
                    holder.dayView.text = openNow.day
                    // Each hours entry is appended after a newline whenever the view already has
                    // text, so ["9-1", "2-6"] shows as two lines.
                    holder.hoursView.text = ""
                    for (hours in openNow.hoursArray) {
                        if (holder.hoursView.text.toString().isNotEmpty()) {
                            holder.hoursView.text = holder.hoursView.text.toString() + "\n" + hours
                        } else {
                            holder.hoursView.text = hours
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches rows itself.
            val inflated = LayoutInflater.from(parent.context)
                .inflate(R.layout.agg_details_openhours_item, parent, false)
            return OpenNowViewHolder(inflated)
        }

        inner class OpenNowViewHolder(layoutView: View) : RecyclerView.ViewHolder(layoutView) {
            val dayView: TextView = itemView.findViewById<TextView>(R.id.tvopen_now)
            val hoursView: TextView = itemView.findViewById<TextView>(R.id.tvopennowTime)

        }
    }

}
