/*
 * Fills a key-insights card with an optional suggestion label and separate pros and cons sections,
 * each with a title colour, an image, a vertical list and a More/Less toggle. bind shows each
 * section only when its data is present and keeps the two adapters in fields. The click handlers
 * in the companion object flip a flag stored on the ResultsBean rather than on the holder, relabel
 * the button and refresh the matching adapter. A toggle button becomes visible only for more than
 * three items, and for pros the adapter is created whenever the list is non-empty, so a visible
 * button always has an adapter to refresh.
 */
package com.velrevan.search.detailpage.ads

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.databinding.ProsConsBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.adapters.ProsConsAdapter
import com.velrevan.search.detailpage.adapters.ProsConsAdapter2
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.jdmart.JdMartUtils
import com.google.gson.Gson

class ProsConsHolder(private val itemBinding: ProsConsBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    lateinit var prosAdapter: ProsConsAdapter
    lateinit var consAdapter: ProsConsAdapter2

    /**
     * Accepts the colour with or without '#', so "FF0000" becomes "#FF0000". An empty string
     * leaves the colour unchanged, and a value that cannot be parsed throws inside parseColor,
     * which is caught and logged.
     */
    private fun setTextColorFromHex(view: TextView, colorHex: String) {
        try {
            if (colorHex.isNotEmpty()) {
                // The check looks for '#' anywhere in the string, not only at its start.
                if (colorHex.contains("#")) {
                    view.setTextColor(Color.parseColor(colorHex))
                } else {
                    view.setTextColor(Color.parseColor("#" + colorHex))
                }
            }
        } catch (e: Exception) {
            JdMartUtils.log("Text Color Exception=>" + e.message)
        }
    }
    fun bind(mainData: NewDetailsPojo, activity: DetailActivity) {

        try {
            val resultData: ResultsBean = mainData.getResults()
            if (resultData.keyInsightBtnText.isNotEmpty()) {
                itemBinding.keyInsightLayout.visibility = View.VISIBLE
                itemBinding.txtSuggesion.visibility = View.VISIBLE
                itemBinding.txtSuggesion.text = resultData.keyInsightBtnText
                setTextColorFromHex(itemBinding.txtSuggesion, resultData.keyInsightBtnClr)
            }
            itemBinding.keyInsightsHeader.text = resultData.keyInsightsHeader

            if (resultData.pros != null) {
                itemBinding.prosImage.visibility = View.VISIBLE
                itemBinding.txtPros.visibility = View.VISIBLE
                itemBinding.prosList.visibility = View.VISIBLE

                val pros = resultData.pros
                JdMartUtils.log("prons data=>" + Gson().toJson(pros))
                itemBinding.txtPros.text = pros.title
                setTextColorFromHex(itemBinding.txtPros, pros.colorHex)

                val imgUrl = pros.imageUrl
                if (imgUrl.length > 0) {
                    Glide.with(activity).load(imgUrl).into(itemBinding.prosImage)
                }

                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                // set adapter
                if (pros.items.isNotEmpty()) {
                    // The pros adapter is created only for a non-empty list. The More button needs
                    // more than three items, so prosAdapter is set whenever that button can be
                    // tapped.
                    prosAdapter = ProsConsAdapter(pros.items, mainData)
                    itemBinding.prosList.layoutManager = layoutManager
                    itemBinding.prosList.adapter = prosAdapter
                }

                // show more
                if (pros.items.size > 3) {
                    // The threshold is three, so 4 items show the toggle and 3 items do not.
                    itemBinding.prosMoreButton.visibility = View.VISIBLE
                }
            }

            if (resultData.cons != null) {
                itemBinding.consImage.visibility = View.VISIBLE
                itemBinding.txtCons.visibility = View.VISIBLE
                itemBinding.consList.visibility = View.VISIBLE
                itemBinding.consLabel.visibility = View.VISIBLE

                val cons = resultData.cons
                itemBinding.txtCons.text = cons.title
                setTextColorFromHex(itemBinding.txtCons, cons.colorHex)

                val imgUrl = cons.imageUrl
                if (imgUrl.length > 0) {
                    Glide.with(activity).load(imgUrl).into(itemBinding.consImage)
                }

                // Unlike pros, the cons adapter is created even when the list is empty.
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                // set adapter
                consAdapter = ProsConsAdapter2(cons.items, mainData)
                itemBinding.consList.layoutManager = layoutManager
                itemBinding.consList.adapter = consAdapter
                JdMartUtils.log("cons size=>" + cons.items.size)
                if (cons.items.size > 3) {
                    itemBinding.consMoreButton.visibility = View.VISIBLE
                }
            }

            // show more listener
            itemBinding.prosMoreButton.setOnClickListener { onProsMoreClicked(resultData, this, it) }
            // Each lambda passes this holder and the bean it captured, so the static handlers can
            // reach the binding, the adapters and the flags.
            itemBinding.consMoreButton.setOnClickListener { onConsMoreClicked(resultData, this, it) }

        } catch (e: Exception) {
            // A failure partway through leaves the sections set so far as they are and only logs
            // the message.
            JdMartUtils.log("Bind Exception=>" + e.message)
        }
    }

    companion object {

        /**
         * Flips pronsMoreClicked on the bean and sets the label to the other action: "Less" while
         * expanded, "More" while collapsed.
         */
        private fun onProsMoreClicked(bean:  ResultsBean, holder: ProsConsHolder, view: View) {
            if(bean.pronsMoreClicked){
                bean.pronsMoreClicked = false
                holder.itemBinding.prosMoreButton.text = "More"
            } else {
                bean.pronsMoreClicked = true
                holder.itemBinding.prosMoreButton.text = "Less"
            }
            // Rebinds every pros row after the flag changes; this needs prosAdapter to be
            // initialized.
            holder.prosAdapter.notifyDataSetChanged()

        }
        /**
         * This mirrors the pros toggle but uses cronsMoreClicked and the cons adapter.
         */
        private fun onConsMoreClicked(bean: ResultsBean, holder: ProsConsHolder, view: View) {
            if(bean.cronsMoreClicked){
                bean.cronsMoreClicked = false
                holder.itemBinding.consMoreButton.text = "More"
            } else {
                bean.cronsMoreClicked = true
                holder.itemBinding.consMoreButton.text = "Less"
            }
            holder.consAdapter.notifyDataSetChanged()
        }
    }
}
