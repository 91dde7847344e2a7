/*
 * Shows either a product's description or its spec list, chosen by the section type passed to
 * setSectionType; until that call the adapter reports no items. getItemViewType returns the
 * position, so onCreateViewHolder receives the position as viewType and uses it to index specs.
 * Each row can therefore pick its own layout: a placeholder for a "Price" spec or for a missing
 * description, and a spec or description row otherwise. onBindViewHolder fills only the spec and
 * description holders and leaves placeholders as inflated.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.BasicViewHolder
import com.velrevan.search.marketplace.productdetail.model.DescriptionData
import com.velrevan.search.marketplace.productdetail.model.Spec
import text.html.parser.HtmlParser
import java.util.ArrayList

/**
 * Product-spec / description adapter.
 */
class SpecAdapter(
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val specs: ArrayList<Spec>,
    private val descriptionData: DescriptionData?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 1 = description section, 2 = spec list section
    private var sectionType = -1

    /**
     * The description section is a single row; the spec section has one row per spec, including
     * any "Price" spec that is later turned into a placeholder.
     */
    override fun getItemCount(): Int = when (sectionType) {
        1 -> 1
        2 -> specs.size
        else -> 0
    }

    /**
     * Using the position as view type gives every row its own pool, so RecyclerView does not reuse
     * a holder across different positions.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * The adapter is not notified here, so a change made after the list is shown takes effect only
     * once the adapter is notified.
     */
    fun setSectionType(type: Int) { sectionType = type }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // BasicViewHolder placeholders match neither branch and are left untouched.
            when (holder) {
                is SpecViewHolder -> holder.bindSpec(specs, position)
                is DescriptionViewHolder -> holder.bindDescription(descriptionData)
            }
        } catch (ignore: Exception) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return try {
            when (sectionType) {
                1 -> {
                    // The description row is inflated when either desc or contentHtml is non-empty
                    // as judged by HomepageUtils.isNonEmpty; with both empty or no data, an empty
                    // placeholder takes its place.
                    if ((descriptionData != null && descriptionData.desc != null && HomepageUtils.isNonEmpty(descriptionData.desc)) || (descriptionData?.contentHtml != null && HomepageUtils.isNonEmpty(descriptionData.contentHtml))) {
                        val rowview = LayoutInflater.from(parent.context).inflate(R.layout.product_spec_desc, parent, false)
                        DescriptionViewHolder(rowview)
                    } else {
                        val rowview = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
                        BasicViewHolder(rowview)
                    }
                }
                2 -> {
                    // The comparison is exact and case-sensitive, so only a spec named "Price"
                    // becomes a placeholder; a null displayName does not match.
                    if ("Price".equals(specs[viewType].displayName, false)) {
                        val rowview = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
                        BasicViewHolder(rowview)
                    } else {
                        val rowview = LayoutInflater.from(parent.context).inflate(R.layout.product_spec_item, parent, false)
                        SpecViewHolder(rowview)
                    }
                }
                else -> {
                    val rowview = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
                    BasicViewHolder(rowview)
                }
            }
        } catch (ignore: Exception) {
            val rowview = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
            BasicViewHolder(rowview)
        }
    }

    class SpecViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerTextView: TextView = itemView.findViewById(R.id.header_text_view)
        private val descTextView: TextView = itemView.findViewById(R.id.desc_text_view)

        /**
         * The header and value are each hidden when empty, so a recycled row never shows an
         * earlier spec's text.
         */
        fun bindSpec(dataList: ArrayList<Spec>, position: Int) {
            try {
                if (HomepageUtils.isNonEmpty(dataList[position].displayName)) {
                    headerTextView.text = dataList[position].displayName
                    headerTextView.visibility = View.VISIBLE
                } else {
                    headerTextView.visibility = View.GONE
                }
                if (HomepageUtils.isNonEmpty(dataList[position].displayValue)) {
                    descTextView.text = dataList[position].displayValue
                    descTextView.visibility = View.VISIBLE
                } else {
                    descTextView.visibility = View.GONE
                }
            } catch (ignored: Exception) {}
        }
    }

    class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descTextView: TextView = itemView.findViewById(R.id.desc_text_view)
        private val descHtmlTextView: TextView = itemView.findViewById(R.id.desc_html_text_view)

        /**
         * desc and contentHtml are each parsed by a new HtmlParser and shown or hidden
         * independently, so either can appear alone.
         */
        fun bindDescription(data: DescriptionData?) {
            try {
                if (data != null && HomepageUtils.isNonEmpty(data.desc)) {
                    descTextView.text = HtmlParser().parse(data.desc)
                    descTextView.visibility = View.VISIBLE
                } else {
                    descTextView.visibility = View.GONE
                }
                if (data != null && HomepageUtils.isNonEmpty(data.contentHtml)) {
                    descHtmlTextView.text = HtmlParser().parse(data.contentHtml)
                    descHtmlTextView.visibility = View.VISIBLE
                } else {
                    descHtmlTextView.visibility = View.GONE
                }
            } catch (ignored: Exception) {}
        }
    }
}
